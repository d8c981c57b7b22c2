// Stand-in for the channel SDK's platform (a sign-in, billing and ad platform that no registry
// serves). Init succeeds; results come back posted to the main looper: login signs in a guest user
// of this device, switchLogin asks to switch, pay answers unpaid (17), share, like and review
// answer false. Everything else it is told is logged.
package com.oversea.ab_firstplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oversea.ab_firstarea.net.model.ProductDetail;
import com.oversea.ab_firstplatform.init.Lxhw_SDKCallBack;
import com.oversea.ab_firstplatform.plugin.pay.Lxhw_PayParams;
import com.oversea.ab_firstplatform.plugin.user.Lxhw_UserExtraData;
import com.oversea.ab_firstplatform.verify.Lxhw_XUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Lxhw_Platform {
    private static final String TAG = "Lxhw_Platform";
    /** The pay result of a payment that was not made. */
    public static final int PAY_FAIL = 17;

    private static Lxhw_Platform instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ProductDetail> productDetailList = new ArrayList<>();
    private Lxhw_SDKCallBack callBack;

    public static synchronized Lxhw_Platform getInstance() {
        if (instance == null) {
            instance = new Lxhw_Platform();
        }
        return instance;
    }

    /** The callback that initSdk kept, through which the SDK answers. */
    public Lxhw_SDKCallBack getCallBack() {
        return callBack;
    }

    public void initSdk(Activity activity, Lxhw_SDKCallBack callBack) {
        this.callBack = callBack;
        Lxhw_XSDK.getInstance().setContext(activity.getApplicationContext());
        log("initSdk");
        mainHandler.post(() -> callBack.onInitResult(true));
    }

    public void login(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("lxhw_guest", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString("uid", uid).apply();
        }
        Lxhw_XUserInfo user = new Lxhw_XUserInfo(uid, "guest_" + uid.substring(0, 8),
                UUID.randomUUID().toString(), Locale.getDefault().getCountry());
        Lxhw_XUserInfo.setInstance(user);
        log("login guest " + uid);
        mainHandler.post(() -> callBack.onLoginResult(user));
    }

    public void switchLogin(Activity activity) {
        log("switchLogin");
        mainHandler.post(() -> callBack.onSwitchAccount());
    }

    public void pay(Activity activity, Lxhw_PayParams params) {
        log("pay " + params);
        mainHandler.post(() -> callBack.onPayResult(PAY_FAIL, "not paid"));
    }

    public void fbShare(Activity activity) {
        log("fbShare");
        mainHandler.post(() -> callBack.onShareResult(false));
    }

    public void dianzan(Activity activity) {
        log("dianzan");
        mainHandler.post(() -> callBack.onDianzanResult(false));
    }

    public void openGooglePlayInappReview(Activity activity) {
        log("openGooglePlayInappReview");
        mainHandler.post(() -> callBack.onPingFenResult(false));
    }

    /** The products known to the store; empty until some are added to it. */
    public List<ProductDetail> getProductDetailList() {
        return productDetailList;
    }

    public void submitExtendData(Activity activity, Lxhw_UserExtraData data) {
        Lxhw_XUserInfo.getInstance().setGameUid(data.getRoleID());
        log("submitExtendData " + data);
    }

    public void setGameLanguage(Activity activity, int language) {
        log("setGameLanguage " + language);
    }

    public void showAccountCenter(Activity activity) {
        log("showAccountCenter");
    }

    public void showCustomerService(Activity activity) {
        log("showCustomerService");
    }

    public void onTrackEventAF(Context context, String eventName, Map<String, Object> values) {
        log("onTrackEventAF " + eventName + " " + values);
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged " + newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    private void log(String msg) {
        Log.i(TAG, msg);
    }
}
