// Stand-in for the channel SDK's reward record: the revenue of the rewarded ad.
package com.oversea.ab_firstarea.net.model;

public class RewardItemBean {
    private String netWorkName;
    private String areaCode;
    private String countryCode;
    private double money;
    private int precision;

    public String getNetWorkName() {
        return netWorkName;
    }

    public void setNetWorkName(String netWorkName) {
        this.netWorkName = netWorkName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    @Override
    public String toString() {
        return "RewardItemBean{netWorkName=" + netWorkName + ", areaCode=" + areaCode + ", countryCode="
                + countryCode + ", money=" + money + ", precision=" + precision + "}";
    }
}
