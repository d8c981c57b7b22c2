/*
 * Connects a Unity game to an external login, payment and account platform and to
 * ThinkingAnalytics tracking, and sends results back through JavaCSharpBridge.SendMsgToUnity.
 * onCreate stores the activity and starts platform init once. On success, the init callback builds
 * the analytics instance and the ad adapter, marks the SDK ready and tells Unity. The same
 * callback object later delivers login, account-switch, share, like, rating and payment results.
 * Unity calls in through channelLogin, payItem, u8ActionTrackEvent, customEvent and
 * callChannelVoidFunWithArg; the last dispatches on a function-name string. Shared state is the
 * activity, the held user, the init status and the last role payload, which account-switch
 * tracking replays.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.oversea.ab_firstarea.f.sdk.Lxhw_AreaPlatform;
import com.oversea.ab_firstarea.net.model.ProductDetail;
import com.oversea.ab_firstplatform.Lxhw_Platform;
import com.oversea.ab_firstplatform.init.Lxhw_SDKCallBack;
import com.oversea.ab_firstplatform.plugin.pay.Lxhw_PayParams;
import com.oversea.ab_firstplatform.plugin.user.Lxhw_UserExtraData;
import com.oversea.ab_firstplatform.verify.Lxhw_XUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//谈玩渠道
public class ChannelTanWan implements ChannelInterface {

    /**
     * Language codes accepted by setSDKLanguage, which maps each one to a platform integer; zh-HK
     * and zh-TW share one value there.
     */
    public static final String LANGUAGE_FOLLOW_SYSTEM = "all"; // 跟随系统
    public static final String LANGUAGE_CHINESE_SIMPLIFIED = "zh-CN"; // 简体中文
    public static final String LANGUAGE_CHINESE_TRADITIONAL = "zh-TW"; // 繁体中文
    public static final String LANGUAGE_CHINESE_HK = "zh-HK"; // 繁体中文
    public static final String LANGUAGE_EN = "en"; // 英文
    public static final String LANGUAGE_TH = "th"; // 泰语
    public static final String LANGUAGE_VI = "vi"; // 越南语
    public static final String LANGUAGE_KO = "ko"; // 韩语
    public static final String LANGUAGE_JA = "ja"; // 日语
    public static final String LANGUAGE_DE = "de"; // 德语
    public static final String LANGUAGE_RU = "ru"; // 俄语
    public static final String LANGUAGE_ES = "es"; // 西班牙语


    private static final String TAG = "ChannelTanWanGoogle";
    private Activity mainActivity;
    private Bundle saveBundle;
    private AdAdapter adAdapter;
    private ThinkingAnalyticsSDK tDataInstance;
    /**
     * Held platform user: SDKLogin sets it on success and onSwitchAccount clears it. channelLogin
     * uses it to skip a new platform login, and payItem reads its country code.
     */
    private Lxhw_XUserInfo mUser;
    private long mStartTime;
    /**
     * Last role payload that u8ActionTrackEvent accepted and parsed; exitGameTrack replays it as
     * event type 5 when the account is switched.
     */
    private String mExtraData;
    /**
     * Only initSDK and its callback write this field. isSdkInit treats only 1 as ready, so
     * in-progress and failed both read as not ready. Init is never retried after a failure,
     * because initSDK returns for any value other than -1.
     */
    private int sdkInitStatus = -1; //sdk初始化状态 -1是未初始化，0是初始化中，1是初始化成功，2是初始化失败


    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public Bundle getSaveBundle() {
        return saveBundle;
    }

    public void setSaveBundle(Bundle saveBundle) {
        this.saveBundle = saveBundle;
    }

    private ThinkingAnalyticsSDK getDataInstance() {
        return this.tDataInstance;
    }

    private boolean isSdkInit() {
        if (sdkInitStatus == 1) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the UI thread. It sends preset analytics properties, a login_call event and the
     * channel resource string to Unity. It then either starts a platform login, whose user arrives
     * in onLoginResult, or replays SDKLogin with the held user, so Unity gets the login messages
     * again without a new platform prompt.
     */
    @Override
    public void channelLogin() {

        getMainActivity().runOnUiThread(() -> {
            //发送登录前的属性
            SendPreProperties();
            customEvent("login_call", "");

            //渠道名称
            String channel = Utils.getResourceString(getMainActivity(), "R.string.boom_games_tw_channel");

            JavaCSharpBridge.SendMsgToUnity("ReceiveSDKFlag", channel);

            Utils.Loge("boom games tw channel:", channel);
            if (mUser == null) {
                twUserEventTrack("game_launch_sdk_init");
                Lxhw_Platform.getInstance().login(mainActivity);
            } else {
                SDKLogin(mUser);
            }
        });
    }

    /**
     * Turns the Unity order JSON into platform pay parameters and uses defaults for absent keys:
     * server id 1, amounts and level 0. VIP is always 0 and the product type is always coin. The
     * outcome comes back through onPayResult. Malformed JSON is only logged, so no payment starts
     * and Unity gets no PayResult.
     */
    @Override
    public void payItem(String payData) {

        Utils.Loge("payItem", payData);

        try {
            JSONObject data = new JSONObject(payData);
            Lxhw_PayParams params = new Lxhw_PayParams();
            String productStoreId = data.optString("payStoreId", "");
            params.setProductId(productStoreId);//商品id
            params.setCpOrderID(data.optString("id", ""));//订单号
            params.setProduct_type(Lxhw_PayParams.ProductType.COIN);//商品类型.金币...
            params.setAmount(data.optInt("amount", 0));
            params.setBalance(data.optInt("gold", 0));
            params.setProductName(data.optString("body", ""));//商品名称
            params.setProductDesc(data.optString("detail", ""));
            params.setServerId(data.optString("server_id", "1"));
            params.setServerName(data.optString("serverName", "正式服"));
            params.setRoleId(data.optString("uin", ""));
            params.setRoleName(data.optString("roleName", ""));
            params.setRoleLevel(data.optInt("roleLv", 0));
            params.setVip("0");
            // The country code is appended only when a user is held and the extension is
            // non-empty. For example, extension a,b with country code US becomes a,b,US. An empty
            // extension stays empty.
            String gameExtensionParams = data.optString("wanZiExtension", "");
            //拼接国家码
            if (mUser != null && !TextUtils.isEmpty(gameExtensionParams)) {
                gameExtensionParams = gameExtensionParams + "," + mUser.getCountryCode();
            }
            params.setExtension(gameExtensionParams);
            Utils.Loge("payItem getExtension", params.getExtension());
            Lxhw_Platform.getInstance().pay(mainActivity, params);
        } catch (Exception exception) {
            Utils.Loge("payItem exc", exception.toString());

        }


    }

    @Override
    public void bindAccount(String params) {

    }

    /**
     * Does nothing; platform init is started from onCreate.
     */
    @Override
    public void channelSdkInit() {

    }


    /**
     * Must run before the other methods, because most paths dereference the stored activity. A
     * later call stores the new activity and bundle, but initSDK ignores it, so the platform is
     * not initialized twice.
     */
    @Override
    public void onCreate(Activity mainActivity, Bundle savedInstanceState) {
        setMainActivity(mainActivity);
        setSaveBundle(savedInstanceState);
        initSDK();
    }

    private void initSDK() {
        if (sdkInitStatus != -1) {
            return;//非第一次调用初始化
        }
        // Setting 0 before the asynchronous init means a repeat onCreate while init is still
        // running also returns early.
        sdkInitStatus = 0;
        Lxhw_Platform.getInstance().initSdk(mainActivity, new Lxhw_SDKCallBack() {
            @Override
            public void onInitResult(boolean success) {
                if (success) {
                    Log.v(TAG, "init success");
                    // Analytics and the ad adapter are created before status becomes 1, so a later
                    // SDKInit query that sees the ready state finds both in place.
                    initTData();
                    adAdapter = new AdAdapter(ChannelTanWan.this);
                    adAdapter.startIronSourceInitTask();
                    sdkInitStatus = 1;
                    getMainActivity().runOnUiThread(() -> {
                        // The SDKInit command can send this message again, so Unity can still
                        // learn of readiness if it was not listening at this point.
                        JavaCSharpBridge.SendMsgToUnity("ReceiverSDKInit", "");
                    });
                } else {
                    Utils.Loge(TAG, "sdk init fail");
                    // Unity receives no init message on failure, and the status stays 2 for the
                    // life of this object.
                    sdkInitStatus = 2;
                }
            }


            @Override
            public void onSwitchAccount() {
                // Starts a new platform login and clears the held user so channelLogin will not
                // replay the old one. It then tells Unity to log out and records the last role
                // payload as an exit event.
                Lxhw_Platform.getInstance().login(mainActivity);
                mUser = null;
                JavaCSharpBridge.SendMsgToUnity("ChannelLogout", "true");
                exitGameTrack();
                Utils.Loge(TAG, "onSwitchAccount...");
            }

            @Override
            public void onBindResult(boolean success) {
                Utils.Loge(TAG, "onBindResult:" + success);
            }

            @Override
            public void onLoginResult(Lxhw_XUserInfo user) {
                if (null != user) {
                    Utils.Loge(TAG, "onLoginResult uid=" + user.getUid() + ", CountryCode:" + user.getCountryCode());
                }
                // A null user is passed on too; SDKLogin treats it as a failed login.
                SDKLogin(user);
            }

            @Override
            public void onShareResult(boolean success) {
                Utils.Loge(TAG, "onShareResult " + success);
                // The share, like and rating results each reach Unity as the text true or false,
                // sent on the UI thread.
                getMainActivity().runOnUiThread(() -> {
                    JavaCSharpBridge.SendMsgToUnity("onShareResult", String.valueOf(success));
                });
            }

            @Override
            public void onDianzanResult(boolean success) {
                Utils.Loge(TAG, "onDianzanResult： " + success);
                getMainActivity().runOnUiThread(() -> {
                    JavaCSharpBridge.SendMsgToUnity("onLikeResult", String.valueOf(success));
                });
            }

            @Override
            public void onPingFenResult(boolean success) {
                Utils.Loge(TAG, "onPingFenResult：" + success);
                getMainActivity().runOnUiThread(() -> {
                    JavaCSharpBridge.SendMsgToUnity("onScoreResult", String.valueOf(success));
                });
            }

            //支付回调监听
            @Override
            public void onPayResult(int resultCode, String msg) {

                // Builds a PayResult JSON for Unity. Code 16 sends code 2 with empty info, while
                // 17 and 18 send code 1 with a reason text. Code 19 and any unlisted code send
                // nothing, so Unity hears no result when only the web checkout page closes.
                switch (resultCode) {
                    case 16: //支付成功
                        Utils.Loge(TAG, "pay success");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 2);
                            jsonObject.put("info", "");
                            JavaCSharpBridge.SendMsgToUnity("PayResult", jsonObject.toString());
                        } catch (Exception e) {
                        }
                        break;
                    case 17: //支付失败
                        Utils.Loge(TAG, "pay fail:" + msg);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 1);
                            jsonObject.put("info", "支付失败:" + msg);
                            JavaCSharpBridge.SendMsgToUnity("PayResult", jsonObject.toString());
                        } catch (Exception e) {
                        }
                        break;
                    case 18: //支付取消
                        Utils.Loge(TAG, "pay cancel");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 1);
                            jsonObject.put("info", "取消支付");
                            JavaCSharpBridge.SendMsgToUnity("PayResult", jsonObject.toString());
                        } catch (Exception e) {
                        }
                        break;
                    case 19: //web结算页关闭
                        Utils.Loge(TAG, "pay web close");
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        // The lifecycle hooks from here down forward each activity callback to the platform.
        // onBackPressed, onWindowFocusChanged and onBackClick have no body.
        Lxhw_Platform.getInstance().onPause(getMainActivity());
    }

    @Override
    public void onResume() {
        Lxhw_Platform.getInstance().onResume(getMainActivity());
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Lxhw_Platform.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed, so the activity's own handling still
        // runs.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Lxhw_Platform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Lxhw_Platform.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        Lxhw_Platform.getInstance().onDestroy(getMainActivity());
    }

    @Override
    public void onStop() {
        Lxhw_Platform.getInstance().onStop(getMainActivity());
    }

    @Override
    public void onStart() {
        Lxhw_Platform.getInstance().onStart(getMainActivity());
    }

    @Override
    public void onRestart() {
        Lxhw_Platform.getInstance().onRestart(getMainActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        Lxhw_Platform.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Lxhw_Platform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Overwrites user properties from a JSON object string. Malformed JSON is logged, and nothing
     * is sent before the analytics instance exists.
     */
    @Override
    public void setUserData(String commandParams) {
        try {
            JSONObject jsonObject = new JSONObject(commandParams);
            if (this.tDataInstance != null) {
                this.tDataInstance.user_set(jsonObject);
            }
        } catch (Exception ex) {
            Utils.Loge("ExceptionSetUserData", ex.toString());
        }

    }

    @Override
    public void u8ActionTrackEvent(String eventType, String trackParamString) {

        try {
            // Types outside 1 to 5 return before parsing, so they are neither submitted nor stored
            // for the exit replay.
            if (!Arrays.asList("1", "2", "3", "4", "5").contains(eventType)) {
                return;//不采集事件类型
            }
            Utils.Loge(TAG + "action trackEvent", "event_name:" + eventType + ", arg:" + trackParamString);
            JSONObject param = new JSONObject(trackParamString);
            //处理事件
            Lxhw_UserExtraData extData = new Lxhw_UserExtraData();
            // The position in this list picks the data type, so type 3 becomes data type 3. Every
            // type that passes the filter above lands on one of the five cases.
            int eventIndex = Arrays.asList("1", "2", "3", "4", "5", "6").indexOf(eventType);
            switch (eventIndex) {
                case 0:
                    extData.setDataType(1);
                    break;
                case 1:
                    extData.setDataType(2);
                    break;
                case 2:
                    extData.setDataType(3);
                    break;
                case 3:
                    extData.setDataType(4);
                    break;
                case 4: //退出游戏
                    extData.setDataType(5);
                    break;
            }
            // Payload keys are matched exactly as written, mixing RoleLv and RoleId with a
            // lowercase roleName. Missing coin and server id default to the text 0.
            extData.setRoleLevel(param.optString("RoleLv", ""));
            extData.setRoleID(param.optString("RoleId", ""));
            extData.setRoleName(param.optString("roleName", ""));
            extData.setRemain_coin(param.optString("MoneyNum", "0"));
            extData.setServerId(param.optString("ServerId", "0"));
            extData.setServerName(param.optString("ServerName", ""));
            // Stored only after the JSON parsed, so exitGameTrack replays a payload that parsed
            // here before.
            this.mExtraData = trackParamString;
            Lxhw_Platform.getInstance().submitExtendData(getMainActivity(), extData);
            Utils.Loge(TAG + "action trackEvent", extData.toString());

        } catch (Throwable e) {
            Utils.Loge(TAG + ",action trackEvent" + " exception:", e.toString());
        }
    }

    @Override
    public void trackEvent(String event_name, String arg) {

    }

    /**
     * Drops the event, with a log, until init success creates the analytics instance. When details
     * is not a JSON object string, for example the empty string channelLogin passes, the event
     * still goes out with an empty property object.
     */
    @Override
    public void customEvent(String event_name, String details) {
        if (tDataInstance == null) {
            Utils.Loge("tDataInstance", "tDataInstance == null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(details);
            tDataInstance.track(event_name, jsonObject);
        } catch (Exception e) {
            tDataInstance.track(event_name, new JSONObject());
        }
    }


    @Override
    public void customEventByAdjust(String eventToken, String revenue) {

    }

    @Override
    public void callChannelVoidFunction(final String funcName) {

    }

    /**
     * Runs each Unity command on the UI thread. Unknown names match no case and are only logged.
     * Analytics commands are skipped while the analytics instance is null. A userSetOnce parse
     * error is swallowed.
     */
    @Override
    public void callChannelVoidFunWithArg(final String funcName, final String arg) {
        getMainActivity().runOnUiThread(() -> {
            switch (funcName) {
                // Replies only when init has succeeded. While init is running or after it failed,
                // Unity gets nothing here.
                case "SDKInit":
                    //返回初始化结果
                    if (isSdkInit() == true) {
                        getMainActivity().runOnUiThread(() -> {
                            JavaCSharpBridge.SendMsgToUnity("ReceiverSDKInit", "");
                        });
                    }
                    break;
                case "showUserCenter":
                    Lxhw_Platform.getInstance().showAccountCenter(getMainActivity());
                    break;
                case "showCustomerService":
                    Lxhw_Platform.getInstance().showCustomerService(getMainActivity());
                    break;
                case "setSuperProperties":
                    setSuperProperties(arg);
                    break;
                case "ShuShuTimeEventWithName":
                    if (tDataInstance != null) {
                        tDataInstance.timeEvent(arg);
                    }
                    break;
                // Sets the analytics account id to arg.
                case "setRoleIdToAdjust":
                    if (tDataInstance != null) {
                        tDataInstance.login(arg);
                    }
                    break;
                // Both names lead to the same platform switchLogin call.
                case "switchAccount":
                case "OtherDevicesLogin":
                    Lxhw_Platform.getInstance().switchLogin(getMainActivity());
                    break;
                case "like":
                    Lxhw_Platform.getInstance().dianzan(getMainActivity());
                    break;

                case "survey":
                    Lxhw_AreaPlatform.getInstance().showSurveyViewController();
                    break;

                case "faceBookShareLink": //fb分享
                    faceBookShareLink(arg);
                    break;
                case "showRewardedVideo": //激励视频
                    // Posted to the UI thread again and skipped while the adapter is null, which
                    // holds until init succeeds.
                    getMainActivity().runOnUiThread(() -> {
                        if (adAdapter != null) {
                            adAdapter.showRewardedVideo(arg);
                        }
                    });
                    break;
                case "queryProductDetailsAsync": //查询商品详情
                    queryProductDetailsAsync(arg);
                    break;
                case "setSDKLanguage": //切换语言
                    setSDKLanguage(arg);
                    break;
                case "lauchGoogleReview": //进入google内置评分
                    lauchGoogleReview(arg);
                    break;
                case "userSetOnce"://设置用户属性
                    try {
                        if (tDataInstance != null) {
                            JSONObject jsonObject = new JSONObject(arg);
                            tDataInstance.user_setOnce(jsonObject);
                        }
                    } catch (Exception e) {
                    }
                    break;

                case "actionEventTrack": //事件埋点
                    twActionEventTrack(arg);
                    break;


            }
            Utils.Loge(TAG, funcName + "  " + arg);
        });
    }

    /**
     * Maps a language code to the platform integer; for example, ko becomes 6. An unlisted code
     * leaves -99, which is still passed to the platform. A null code throws, because a String
     * switch dereferences its argument.
     */
    private void setSDKLanguage(String languageCode) {
        int value = -99;
        switch (languageCode) {
            case LANGUAGE_FOLLOW_SYSTEM:
                value = 0;
                break;
            case LANGUAGE_EN:
                value = 1;
                break;
            case LANGUAGE_CHINESE_SIMPLIFIED:
                value = 2;
                break;
            case LANGUAGE_CHINESE_HK:
            case LANGUAGE_CHINESE_TRADITIONAL:
                value = 3;
                break;
            case LANGUAGE_TH:
                value = 4;
                break;
            case LANGUAGE_VI:
                value = 5;
                break;
            case LANGUAGE_KO:
                value = 6;
                break;
            case LANGUAGE_JA:
                value = 7;
                break;
            case LANGUAGE_DE:
                value = 8;
                break;
            case LANGUAGE_RU:
                value = 9;
                break;
            case LANGUAGE_ES:
                value = 10;
                break;
        }
        Lxhw_Platform.getInstance().setGameLanguage(getMainActivity(), value);
    }

    /**
     * Ignores its argument and reads the platform's cached product list. It replies through
     * CommonReceive with a JSON array. An absent or empty list, or any error while building the
     * array, sends an empty string instead.
     */
    private void queryProductDetailsAsync(String jsonArray) {
        Utils.Loge(TAG + ",queryProductDetailsAsync" + " arg:", jsonArray);
        List<ProductDetail> productDetailList = Lxhw_Platform.getInstance().getProductDetailList();
        if (productDetailList == null || productDetailList.isEmpty()) {
            SendCommonReceive("ReceiverProductDetails", "");
            return;
        }
        try {
            JSONArray products = new JSONArray();
            for (ProductDetail item : productDetailList) {
                JSONObject product = new JSONObject();
                product.put("productId", item.getProductId());
                product.put("productName", item.getName());
                product.put("productDes", item.getDescription());
                // Prices arrive in millionths of the currency unit, so 4990000 divided by 1000000f
                // gives 4.99, sent as the text 4.99.
                product.put("price", item.getPriceAmountMicros() / 1000000f + "");//因为获取到的是微单位
                product.put("currency", item.getPriceCurrencyCode());
                product.put("formattedPrice", item.getFormattedPrice());
                products.put(product);
            }
            SendCommonReceive("ReceiverProductDetails", products.toString());
            Utils.Loge(TAG + ",queryProductDetailsAsync" + " result: ", products.toString());
        } catch (Throwable e) {
            SendCommonReceive("ReceiverProductDetails", "");
            Utils.Loge(TAG + ",queryProductDetailsAsync", e.toString());
        }
    }

    /**
     * Parses an object with eventName and eventParam, turns each parameter into a string, and
     * passes the result to both tracking helpers below. A missing eventName becomes just custom_.
     */
    private void twActionEventTrack(String arg) {
        try {
            Utils.Loge(TAG, "twActionEvent arg: " + arg);
            JSONObject json = new JSONObject(arg);
            String eventName = json.optString("eventName", "");
            HashMap<String, Object> paramsMap = new HashMap<>();
            JSONObject eventObj = json.optJSONObject("eventParam");
            if (null != eventObj && eventObj.length() > 0) {
                Iterator<String> keys = eventObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values of any type, nested objects and numbers included, are stored as their
                    // string form.
                    paramsMap.put(key, eventObj.optString(key, ""));
                }

            }
            // Adds the custom_ prefix only when it is absent; for example, level_up becomes
            // custom_level_up, while custom_level_up is unchanged.
            if (eventName.startsWith("custom_") == false)
                eventName = "custom_" + eventName;

            //appflyer 埋点
            twActionAppFlyer(eventName, paramsMap);
            //FireBase 埋点
            twActionFireBase(eventName, paramsMap);
        } catch (Throwable e) {
            Utils.Loge(TAG + ",twActionEvent", e.toString());
        }
    }


    /**
     * Has no body, so events passed here go nowhere.
     */
    private void twActionFireBase(String eventName, HashMap<String, Object> paramsMap) {
    }


    /**
     * Hands the prefixed name and the string map to the platform's event tracking for the main
     * activity.
     */
    private void twActionAppFlyer(String eventName, HashMap<String, Object> paramsMap) {
        Lxhw_Platform.getInstance().onTrackEventAF(getMainActivity(), eventName, paramsMap);
    }

    /**
     * Ignores arg and starts the platform share for the main activity; any throwable is logged.
     */
    private void faceBookShareLink(String arg) {
        try {
            Lxhw_Platform.getInstance().fbShare(mainActivity);
        } catch (Throwable e) {
            Utils.Loge(TAG + ",faceBookShareLink", e.toString());
        }
    }

    /**
     * Ignores arg and opens the platform's in-app review; any throwable is logged.
     */
    private void lauchGoogleReview(String arg) {
        try {
            Lxhw_Platform.getInstance().openGooglePlayInappReview(getMainActivity());
        } catch (Throwable e) {
            Utils.Loge(TAG + ",lauchGoogleReview", e.toString());
        }
    }

    /**
     * TA: 登录前发送预加属性
     */
    private void SendPreProperties() {
        // Skipped before analytics exists. Both login paths call it, so Unity gets the preset
        // properties ahead of the login messages.
        if (tDataInstance == null) return;
        JavaCSharpBridge.SendMsgToUnity("ReceiverPresetProperties",
                tDataInstance.getPresetProperties().toEventPresetProperties().toString());
    }

    /**
     * Wraps an ad callback name and argument as FunName and Arg for Unity's AdHandler. Unlike
     * SendCommonReceive, it sends on the calling thread.
     */
    public void HandlerAdWithArg(String funcName, String arg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("FunName", funcName);
            jo.put("Arg", arg);
        } catch (Exception e) {
        }
        JavaCSharpBridge.SendMsgToUnity("AdHandler", jo.toString());
        Utils.Loge(TAG, funcName + "  " + arg);
    }

    /**
     * TA,初始化
     */
    private void initTData() {
        // Both values come from string resources. The instance built from them replaces any
        // earlier one and takes the device id as its visitor id.
        String appId = Utils.getResourceString(getMainActivity(), "R.string.boom_games_ta_app_id");
        String serverUrl = Utils.getResourceString(getMainActivity(), "R.string.boom_games_ta_server_url");
        //初始化 ThinkingAnalytics SDK
        TDConfig config = TDConfig.getInstance(getMainActivity(), appId, serverUrl);

        tDataInstance = ThinkingAnalyticsSDK.sharedInstance(config);
        // 用设备ID作为访客ID
        tDataInstance.identify(tDataInstance.getDeviceId());

        // Enables automatic install, start, end, screen-view, click and crash events.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<ThinkingAnalyticsSDK.AutoTrackEventType>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        ThinkingAnalyticsSDK.sharedInstance(getMainActivity(), appId).enableAutoTrack(eventTypeList);

        /**
         * 用户首次触发该属性设置的某一事件时，才会对该事件相应属性进行设置，后续触发不再设置。
         */

        try {
            // userType goes through set-once, while user_type1 goes through a normal set, so only
            // user_type1 is overwritten by later writes such as the one in SDKLogin.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userType", "TanWan");
            tDataInstance.user_setOnce(jsonObject);
            setUserData("user_type1", "TanWan");
        } catch (Exception e) {
        }


        getAndroidId();


    }

    /**
     * TA,设置super属性
     *
     * @param commandParams
     */
    private void setSuperProperties(String commandParams) {
        // Attaches these properties to later analytics events. Malformed JSON is logged and
        // ignored, and a null instance only logs.
        try {
            JSONObject jsonObject = new JSONObject(commandParams);

            if (this.tDataInstance == null) {
                Utils.Loge("tDataInstance", "tDataInstance == null");
            } else
                this.tDataInstance.setSuperProperties(jsonObject);

        } catch (Exception ex) {
            Utils.Loge("setSuperProperties", ex.toString());
        }
    }

    /**
     * TA采集退出游戏
     */
    private void exitGameTrack() {
        // Tracks nothing until u8ActionTrackEvent has stored a payload. The replay passes the same
        // type filter and submits data type 5.
        if (!TextUtils.isEmpty(mExtraData))
            u8ActionTrackEvent("5", mExtraData);


    }

    /**
     * SDK登录成功后
     *
     * @param user
     */

    private void SDKLogin(Lxhw_XUserInfo user) {
        // A null user logs a failed login_result event and sends SDKLoginFail to Unity; the held
        // user is left as it was.
        if (null == user) {
            JSONObject loginResult = new JSONObject();
            try {
                loginResult.put("result", "失败");
                loginResult.put("fail_reason", "");
            } catch (Exception exception) {

            }
            customEvent("login_result", loginResult.toString());
            getMainActivity().runOnUiThread(() -> {
                JavaCSharpBridge.SendMsgToUnity("SDKLoginFail", "");
            });


        } else {

            // Stored before posting, because the UI-thread runnable reads this field rather than
            // the parameter.
            this.mUser = user;
            getMainActivity().runOnUiThread(() -> {
                String userId = String.valueOf(mUser.getUid());
                String userToken = mUser.getToken();


                //发送登录前的属性
                SendPreProperties();
                // Unity then receives, in order: the uid, HasVerified 1, ReceiverUserInfo with
                // UserID and UserName, and a CommonReceive isOverseas 1.
                JavaCSharpBridge.SendMsgToUnity("ReceiverChannelLoginCallBack", userId);
                JavaCSharpBridge.SendMsgToUnity("HasVerified", "1");

                JSONObject loginResult = new JSONObject();
                try {
                    loginResult.put("result", "成功");
                    loginResult.put("login_id", userId);
                    loginResult.put("login_type", "Tanwan");
                } catch (Exception exception) {

                }
                customEvent("login_result", loginResult.toString());
                //ta
                if (tDataInstance != null) {
                    // Ties later analytics events to the platform uid instead of only the device
                    // id set at init.
                    tDataInstance.login(userId);
                }
                setUserData("other_account", userId);
                setUserData("user_type1", "TanWan");
                mStartTime = System.currentTimeMillis();
                JSONObject data = new JSONObject();
                try {
                    data.put("UserID", mUser.getUid());
                    data.put("UserName", mUser.getAccount());
                } catch (Exception e) {
                }
                Utils.Loge(TAG, data.toString());
                JavaCSharpBridge.SendMsgToUnity("ReceiverUserInfo", data.toString());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("verified_status", true);
                    // Goes through the JSON-string overload, which overwrites verified_status with
                    // true.
                    setUserData(jsonObject.toString());
                } catch (Exception e) {
                }

                Utils.Loge("SDKLoginSDKLoginSDKLogin", "SDKLogin");

                SendCommonReceive("isOverseas", "1");

            });

        }
    }
    /**
     * Has no body, so the call from channelLogin records nothing.
     */
    private void twUserEventTrack(String action) {
    }

    /**
     * Set-once helper for one string property; it does nothing before analytics exists and only
     * logs errors.
     */
    private void user_SetOnce(String key, String value) {
        if (tDataInstance == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);

            tDataInstance.user_setOnce(jsonObject);
            Utils.Loge(TAG, "user_SetOnce " + jsonObject.toString());
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * TA采集设置用户属性
     */
    public void setUserData(String key, String value) {
        // Builds a one-key object and overwrites that user property. Nothing is sent before
        // analytics exists.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            if (this.tDataInstance != null) {
                this.tDataInstance.user_set(jsonObject);
                Utils.Loge(TAG, "setUserData " + jsonObject.toString());
            }
        } catch (Exception ex) {
            Utils.Loge("ExceptionSetUserData", ex.toString());
        }
    }

    private void getAndroidId() {
    }

    /**
     * Wraps a function name and argument as FunName and Arg for Unity's CommonReceive. It always
     * posts to the UI thread, whatever thread calls it.
     */
    private void SendCommonReceive(String FunName, String Arg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("FunName", FunName);
            jo.put("Arg", Arg);
        } catch (Exception e) {
        }
        getMainActivity().runOnUiThread(() -> {
            JavaCSharpBridge.SendMsgToUnity("CommonReceive", jo.toString());
        });
    }

}
