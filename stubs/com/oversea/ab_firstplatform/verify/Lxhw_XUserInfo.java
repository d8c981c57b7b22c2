// Stand-in for the channel SDK's signed-in user; getInstance() is the current one.
package com.oversea.ab_firstplatform.verify;

public class Lxhw_XUserInfo {
    private static Lxhw_XUserInfo instance = new Lxhw_XUserInfo("", "", "", "");

    private final String uid;
    private final String account;
    private final String token;
    private final String countryCode;
    private String gameUid = "";

    public Lxhw_XUserInfo(String uid, String account, String token, String countryCode) {
        this.uid = uid;
        this.account = account;
        this.token = token;
        this.countryCode = countryCode;
    }

    public static Lxhw_XUserInfo getInstance() {
        return instance;
    }

    public static void setInstance(Lxhw_XUserInfo user) {
        instance = user;
    }

    public String getUid() {
        return uid;
    }

    /** The user's id on the SDK's platform. */
    public String getSdkId() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The role id that the game last submitted. */
    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }
}
