// Stand-in for the channel SDK's pay order: what the game sets, kept in order for the log.
package com.oversea.ab_firstplatform.plugin.pay;

import java.util.LinkedHashMap;
import java.util.Map;

public class Lxhw_PayParams {

    public enum ProductType {
        COIN
    }

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setProductId(String productId) {
        values.put("productId", productId);
    }

    public void setCpOrderID(String cpOrderID) {
        values.put("cpOrderID", cpOrderID);
    }

    public void setProduct_type(ProductType productType) {
        values.put("product_type", productType);
    }

    public void setAmount(int amount) {
        values.put("amount", amount);
    }

    public void setBalance(int balance) {
        values.put("balance", balance);
    }

    public void setProductName(String productName) {
        values.put("productName", productName);
    }

    public void setProductDesc(String productDesc) {
        values.put("productDesc", productDesc);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(int roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setVip(String vip) {
        values.put("vip", vip);
    }

    public void setExtension(String extension) {
        values.put("extension", extension);
    }

    public String getExtension() {
        return (String) values.get("extension");
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
