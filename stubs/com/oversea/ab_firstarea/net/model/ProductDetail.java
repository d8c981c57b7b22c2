// Stand-in for the channel SDK's store product, with its price in micro-units.
package com.oversea.ab_firstarea.net.model;

public class ProductDetail {
    private final String productId;
    private final String name;
    private final String description;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String formattedPrice;

    public ProductDetail(String productId, String name, String description, long priceAmountMicros,
                         String priceCurrencyCode, String formattedPrice) {
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.formattedPrice = formattedPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }
}
