/*
 * Runs rewarded video ads through AppLovin MAX for the caller's AdCallback and reports each ad's
 * revenue. showRewardedAd does not show an ad at once. It loads one through loadAd, and onAdLoaded
 * then calls showAd, so each request loads a fresh ad and shows it as soon as it is ready. The
 * revenue listener fills itemBean and the placement, DSP and waterfall fields, logs Firebase
 * events through uploadARO and keeps a running total in shared preferences. onUserRewarded then
 * sends the stored bean to the server through upload and hands it to the callback. One singleton
 * holds all this state, so a later request overwrites the state of an earlier one.
 */
package com.ff.sdk.max;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.oversea.ab_firstarea.dialog.Lxhw_DialogManage;
import com.oversea.ab_firstarea.f.sdk.Lxhw_AreaPlatform;
import com.oversea.ab_firstarea.haiwai.FirebaseControl;
import com.oversea.ab_firstarea.http.HttpParamsCommon;
import com.oversea.ab_firstarea.http.HttpRequestCallBack;
import com.oversea.ab_firstarea.http.HttpRequestCenter;
import com.oversea.ab_firstarea.net.model.RewardItemBean;
import com.oversea.ab_firstarea.net.service.AreaBaseService;
import com.oversea.ab_firstarea.plugin.ad.AbstractAdmobManager;
import com.oversea.ab_firstarea.plugin.ad.AdCallback;
import com.oversea.ab_firstplatform.Lxhw_XSDK;
import com.oversea.ab_firstplatform.model.BaseBean;
import com.oversea.ab_firstplatform.verify.Lxhw_XUserInfo;
import com.xsdk.ab_firstbase.statisics.util.ImageUtils;
import com.xsdk.ab_firstbase.statisics.util.LLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLovinManager extends AbstractAdmobManager {
    private static final String TAG = "AdmobUtils";

    private static AppLovinManager mInstance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building a manager.
     */
    public static AppLovinManager getInstance() {
        if (mInstance == null) {
            synchronized (AppLovinManager.class) {
                if (mInstance == null) {
                    mInstance = new AppLovinManager();
                }
            }
        }
        return mInstance;
    }


    @Override
    public void init(final Activity activity) {
        LLog.i_noControl(TAG, "MAX init");
        // All SDK setup runs on the activity's UI thread, and the mediation provider is set on the
        // SDK instance before initializeSdk starts. The initialization listener only logs, so
        // callers get no signal when setup completes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes an empty option list to the Facebook Audience Network settings before the
                // AppLovin SDK is started.
                AdSettings.setDataProcessingOptions(new String[]{
                });
                AppLovinSdk.getInstance(activity).setMediationProvider("max");
                AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                        // AppLovin SDK is initialized
                        LLog.i_Control(TAG, "AppLovinSdk init success");
                    }
                });
            }
        });
    }

    @Override
    public void showRewardedAd(Activity activity, String adUnitId, AdCallback adCallback) {
        // Loading and showing are one step here: loadAd registers listeners whose onAdLoaded calls
        // showAd. The caller therefore sees either a load or display failure, or later the
        // dismissal and the reward.
        loadAd(activity, adUnitId, adCallback);
    }


    /**
     * Revenue data for the current ad. It is built in onAdRevenuePaid, cleared in onAdLoaded and
     * read by onUserRewarded. Null means no revenue event has arrived since the load; then nothing
     * is uploaded and the callback gets an empty RewardItemBean.
     */
    private RewardItemBean itemBean;

    /**
     * The last ad object created by loadAd. showAd checks and shows this field, so each new
     * request replaces the one before.
     */
    private MaxRewardedAd rewardedAd;
    private int retryAttempt;


    /**
     * These values go into the ext JSON of upload. They start empty, and placement and dspName are
     * replaced on every revenue event, so an upload carries values from the most recent revenue
     * event of any ad.
     */
    private String waterfallName = "";
    private String placement = "";
    private String dspName = "";
    private String adSourceInstanceName = "";

    private void loadAd(Activity activity, String adUnitId, AdCallback callback) {
        // An empty or null ad unit ID fails at once through the callback, without touching the UI
        // thread, the loading dialog or the SDK.
        if (TextUtils.isEmpty(adUnitId)) {
            LLog.e_noControl(TAG, "MAX loadAd adUnitId is isEmpty");
            if (callback != null) {
                callback.onAdFailedToLoad("adUnitId is isEmpty");
            }
            return;
        }
        LLog.i_Control(TAG, "MAX loadAd: " + adUnitId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog stays up until onAdLoaded, onAdLoadFailed or
                // onAdDisplayFailed cancels it.
                Lxhw_DialogManage.getInstance().showDialog();

                // Listeners are set again on every request, and each set captures this request's
                // activity and callback.
                rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
                rewardedAd.setListener(new MaxRewardedAdListener() {

                    /**
                     * 启动广告后触发
                     * @param maxAd Information about the ad.
                     */
                    @Override
                    public void onRewardedVideoStarted(MaxAd maxAd) {
                        LLog.i_Control(TAG, "RewardedVideoStarted");

                    }

                    /**
                     * 广告点击
                     * @param maxAd Information about the ad.
                     */
                    @Override
                    public void onAdClicked(MaxAd maxAd) {

                    }

                    /**
                     * 广告关闭
                     * @param maxAd Information about the ad.
                     */
                    @Override
                    public void onAdHidden(MaxAd maxAd) {
                        LLog.i_Control(TAG, "onAdHidden");
                        if (callback != null) {
                            callback.onAdDismissed();
                        }
                    }

                    /**
                     * 用户奖励后的回调
                     * @param maxAd Information about the ad.
                     * @param maxReward Reward for the ad.
                     */
                    @Override
                    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                        LLog.i_Control(TAG, "MAX The user earned the reward.");
                        //上报收益
                        if (itemBean != null) {
                            // The server upload happens only when a revenue event has built
                            // itemBean. The bean's country code field, which holds "USD", is sent
                            // as currency_code, and the SDK's country code is sent as area_code.
                            upload(itemBean.getNetWorkName(), itemBean.getAreaCode(),
                                    itemBean.getCountryCode(), itemBean.getMoney(), itemBean.getPrecision());
                        }

                        if (callback != null) {
                            // The callback never receives null: when no revenue event has been
                            // seen since the load, it gets a new empty RewardItemBean.
                            callback.onUserEarnedReward(itemBean == null ? new RewardItemBean() : itemBean);
                            LLog.i_Control(TAG, String.valueOf(itemBean));
                        }
                    }

                    /**
                     * 广告播放完毕时被调用
                     * @param maxAd Information about the ad.
                     */
                    @Override
                    public void onRewardedVideoCompleted(MaxAd maxAd) {
                        LLog.i_Control(TAG, "MAX onRewardedVideoCompleted");
                        // The end of playback is tracked under the close event name. The actual
                        // close reaches the caller separately, through onAdHidden.
                        Lxhw_AreaPlatform.getInstance().onTrackEventConst(Lxhw_XSDK.getInstance().getContext(), "custom_sdk_rewardad_close");
                    }

                    /**
                     * 广告展示后被调用
                     * @param maxAd Information about the ad.
                     */
                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {
                        LLog.i_Control(TAG, "MAX onAdDisplayed");
                        Lxhw_AreaPlatform.getInstance().onTrackEventConst(Lxhw_XSDK.getInstance().getContext(), "custom_sdk_rewardad_present");
                    }

                    /**
                     * 广告加载成功后被调用
                     * @param maxAd Information about the ad.
                     */
                    @Override
                    public void onAdLoaded(MaxAd maxAd) {
                        Lxhw_DialogManage.getInstance().cancelDialog();
                        retryAttempt = 0;
                        // A previous ad's revenue must not be reported for this one.
                        itemBean = null;
                        // Showing is chained to the load, so the ad appears as soon as it is
                        // loaded and the caller makes no separate show call.
                        showAd(activity, callback);
                        LLog.i_Control(TAG, "MAX onAdLoaded: " + maxAd.getNetworkName());
                    }

                    /**
                     * 广告加载失败后被调用
                     * @param s Ad Unit ID for the ad that failed to load.
                     * @param maxError Error Describes why the ad failed to load.
                     */
                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        Lxhw_DialogManage.getInstance().cancelDialog();
                        LLog.e_Control(TAG, "MAX onAdLoadFailed: " + maxError.getCode() + ", msg: " + maxError.getMessage());
                        Lxhw_AreaPlatform.getInstance()
                                .onTrackEventKeyValue(activity, "custom_sdk_rewardad_error", maxError.getCode() + " ;" + maxError.getMessage());
                        if (callback != null) {
                            // Only the message reaches the caller; the error code goes only to the
                            // log and the tracked event.
                            callback.onAdFailedToLoad(maxError.getMessage());
                        }
                    }

                    /**
                     * 广告展示失败后被调用
                     * @param maxAd Information about the ad.
                     * @param maxError Error Describes why the ad failed to display.
                     */
                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                        Lxhw_DialogManage.getInstance().cancelDialog();
                        // Rewarded ad failed to display.
                        LLog.e_Control(TAG, "MAX onAdDisplayFailed: " + maxError.getCode() + ", msg: " + maxError.getMessage());
                        Lxhw_AreaPlatform.getInstance()
                                .onTrackEventKeyValue(activity, "custom_sdk_rewardad_error", maxError.getCode() + " ，" + maxError.getMessage());
                        if (callback != null) {
                            // A display failure reaches the caller through the same
                            // onAdFailedToLoad callback as a load failure.
                            callback.onAdFailedToLoad(maxError.getMessage());
                        }
                    }
                });

                rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                    /**
                     * 获取收益
                     */
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        //1.获取广告收益的方法
                        double revenue = ad.getRevenue();
                        // The country code comes from the SDK configuration, not from the ad
                        // itself.
                        String countryCode = AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode();
                        String networkName = ad.getNetworkName();

                        //2.其他参数添加
                        placement = ad.getPlacement();
                        // waterfallName is replaced only when the ad has a waterfall; otherwise it
                        // keeps the name from an earlier ad.
                        if (ad.getWaterfall() != null) {
                            waterfallName = ad.getWaterfall().getName();
                        }
                        dspName = ad.getDspName();
                        String revenuePrecision = ad.getRevenuePrecision();

                        int precision = 0;//默认未定义
                        // Maps the SDK's precision string to a number: exact gives 3,
                        // publisher_defined gives 2 and estimated gives 1. undefined or any other
                        // string leaves 0. For example, an ad reporting "estimated" is uploaded
                        // with precision 1.
                        switch (revenuePrecision) {
                            case "undefined":
                                precision = 0;
                                break;
                            case "exact":
                                precision = 3;
                                break;
                            case "publisher_defined":
                                precision = 2;
                                break;
                            case "estimated":
                                precision = 1;
                                break;
                        }

                        LLog.i_Control(TAG, "revenue:" + revenue + "\ncountryCode:" + countryCode + "\nnetworkName:" + networkName + "\nplacement:" + placement + "\nDspName:" + dspName + "\nrevenuePrecision:" + revenuePrecision);
                        // This replaces the bean on every revenue event. onUserRewarded reads
                        // whatever bean was last set here since this ad loaded.
                        itemBean = new RewardItemBean();
                        itemBean.setMoney(revenue);
                        itemBean.setCountryCode("USD");
                        itemBean.setNetWorkName(networkName);
                        //3.自定义添加的字段变量
                        itemBean.setPrecision(precision);
                        itemBean.setAreaCode(countryCode);
                        // Firebase logging runs on every revenue event, whether or not the user is
                        // later rewarded.
                        uploadARO(ad);

                    }
                });
                // Load the ad
                rewardedAd.loadAd();
            }
        });

    }

    private void showAd(Activity activity, AdCallback callback) {
        // This is called from onAdLoaded, so the ad is normally ready. If it is not, the caller
        // gets a load failure, and the same message is tracked and logged.
        if (rewardedAd != null && rewardedAd.isReady()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLog.i_noControl(TAG, "MAX showAd");
                    // Showing is posted to the UI thread again, because showAd may be reached from
                    // an SDK callback thread.
                    rewardedAd.showAd();
                }
            });
        } else {
            if (callback != null) {
                callback.onAdFailedToLoad("The rewarded ad wasn't ready yet.");
            }
            Lxhw_AreaPlatform.getInstance().onTrackEventKeyValue(activity, "custom_sdk_rewardad_error", "The rewarded ad wasn't ready yet.");
            LLog.e_noControl(TAG, "MAX The rewarded ad wasn't ready yet.");
        }
    }

    private void upload(String networkName, String areaCode, String countryCode, double money, int precision) {
        //上传服务器
        HttpParamsCommon paramsCommon = new HttpParamsCommon();
        // createCommonParams supplies the shared request fields for the report action, and the ad
        // fields are added to that map before it is signed.
        Map<String, Object> map = paramsCommon.createCommonParams("report");
        map.put("advert_platform_name", networkName);
        map.put("area_code", areaCode);
        map.put("currency_code", countryCode);
        map.put("money", money);
        map.put("precision", precision);
        map.put("platform_uid", Lxhw_XUserInfo.getInstance().getSdkId());
        map.put("game_uid", Lxhw_XUserInfo.getInstance().getGameUid());
        map.put("aggregation_name", "max");

        //上传自定义字段
        JSONObject object = new JSONObject();
        try {
            // Null values become empty strings so that every key is present in the ext JSON, since
            // org.json drops a key whose value is null.
            object.put("placement", placement == null ? "" : placement);
            object.put("dspName", dspName == null ? "" : dspName);
            object.put("adSourceInstanceName", adSourceInstanceName == null ? "" : adSourceInstanceName);
            object.put("waterfallName", waterfallName == null ? "" : waterfallName);
        } catch (JSONException e) {
        }
        map.put("ext", object.toString());

        // The map is signed only after every field, ext included, has been added.
        paramsCommon.addSign(map, "/cashout/income/log");
        // The response is only logged. A failed report is not retried and does not reach the ad
        // callback.
        HttpRequestCenter.getInstance().doRequestCommonAddHead("report", map, AreaBaseService.AD_UPLOAD_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String response) {
                try {
                    LLog.v_Control(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpRequestFail(BaseBean baseBean) {
                LLog.v_noControl("report " + baseBean.getCode() + " " + baseBean.getMessage());
            }
        });
    }

    @Override
    public void openDebugView(Activity activity) {
        // Opens AppLovin's mediation debugger screen for the SDK instance tied to this activity.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }


    /**
     * 上报广告收益事件
     * @param ad
     */
    private void uploadARO(MaxAd ad) {
        try {
            // The same revenue value feeds both the per-impression events and the running total
            // below.
            double aroValue = ad.getRevenue();
            //广告上报字段：Ad_platform ,Ad_source ,Ad_format ,Ad_unit_name ,value ,currency
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");//接入的N方平台，Max
            bundle.putString("ad_source", ad.getNetworkName());
            bundle.putString("ad_format", ad.getFormat().getLabel());
            bundle.putString("ad_unit_name", ad.getAdUnitId());//广告ID
            bundle.putDouble("value", aroValue);
            bundle.putString("currency", "USD");
            // One bundle is logged under two event names: the standard ad_impression and a custom
            // revenue event.
            FirebaseControl.getInstance().setLogEvent("ad_impression", bundle);//上报默认收益事件
            FirebaseControl.getInstance().setLogEvent("Ad_Impression_Revenue", bundle);//上报自定义收益事件

            //累计收益达到阈值触发上报
            float aroCache = ImageUtils.getFloatKeyForValue(Lxhw_XSDK.getInstance().getContext(), "TaichiTroasCache");
            float totalRevenue = (float) (aroCache + aroValue);
            // Example: a cached 0.004 plus an ad worth 0.007 gives 0.011, which reaches 0.01, so
            // Total_Ads_Revenue_001 is logged with 0.011 and the cache resets to 0. A cached 0.004
            // plus 0.003 gives 0.007, which is stored for the next ad.
            if (totalRevenue >= 0.01d) {
                bundle = new Bundle();
                bundle.putDouble("value", totalRevenue);
                bundle.putString("currency", "USD");
                FirebaseControl.getInstance().setLogEvent("Total_Ads_Revenue_001", bundle);
                ImageUtils.setSharePreferences(Lxhw_XSDK.getInstance().getContext(), "TaichiTroasCache", 0f);
            } else {
                ImageUtils.setSharePreferences(Lxhw_XSDK.getInstance().getContext(), "TaichiTroasCache", totalRevenue);
            }
        } catch (Exception e) {
        }

    }


}
