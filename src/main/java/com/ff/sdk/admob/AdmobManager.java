/*
 * Loads and shows AdMob rewarded ads through a lazily created singleton, and reports the revenue
 * they earn. Each show request loads a fresh ad on the UI thread and holds a progress dialog until
 * the load succeeds or fails. On success the ad is shown at once, and load, show, dismiss and
 * reward outcomes go to the caller's AdCallback and to tracking events. The current ad and the
 * revenue captured from its paid event are shared fields: the paid listener fills itemBean, and
 * the reward listener reads it to post a revenue report to the server and pass it to the callback.
 * Each paid event also logs Firebase revenue events and keeps a running total in shared
 * preferences until that total reaches 0.01.
 */
package com.ff.sdk.admob;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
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

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmobManager extends AbstractAdmobManager {
    private static final String TAG = "AdmobUtils";
    /**
     * The ad from the latest successful load. It is null before any load, after a failed load, and
     * once the ad is dismissed or fails to show, which is the state showAd checks.
     */
    private RewardedAd rewardedAd;
    /**
     * Revenue data from the current ad's paid event. It is cleared on each new load, so it stays
     * null until that ad's own paid event arrives.
     */
    private RewardItemBean itemBean;
    /**
     * Sent inside the ext JSON of the revenue report. Of these four fields, only
     * adSourceInstanceName is reassigned in this class, by the paid listener.
     */
    private String waterfallName="";
    private String placement="";
    private String dspName="";
    private String adSourceInstanceName="";

    /**
     * Created lazily by getInstance, which checks, locks on the class and checks again, so
     * concurrent first calls build a single instance.
     */
    private static AdmobManager mInstance;

    public static AdmobManager getInstance() {
        if (mInstance == null) {
            synchronized (AdmobManager.class) {
                if (mInstance == null) {
                    mInstance = new AdmobManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        LLog.i_noControl(TAG, "admob init");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initAd(activity);
            }
        });
    }

    @Override
    public void showRewardedAd(Activity activity, String adUnitId, AdCallback callback) {
        loadAd(activity, adUnitId, callback);
    }

    private void loadAd(Activity activity, String adUnitId, AdCallback callback) {
        // An empty or null id fails fast through the callback before any dialog is shown, so no
        // dialog is left open.
        if (TextUtils.isEmpty(adUnitId)) {
            LLog.e_noControl(TAG, "loadAd adUnitId is isEmpty");
            if(callback!=null){
                callback.onAdFailedToLoad("adUnitId is isEmpty");
            }
            return;
        }
        LLog.i_Control(TAG, "admob loadAd: " + adUnitId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog shown here is cancelled in both load outcomes below.
                Lxhw_DialogManage.getInstance().showDialog();
                AdRequest adRequest = new AdRequest.Builder().build();
                boolean test = adRequest.isTestDevice(activity);
                LLog.i_Control(TAG, "loadAd isTest: " + test);
                RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        LLog.e_noControl(TAG, "onAdFailedToLoad: " + error.toString());
                        // Clearing the field keeps a stale ad from being shown. The tracking event
                        // joins the error code and message as "code ;message".
                        rewardedAd = null;
                        if(callback!=null){
                            callback.onAdFailedToLoad(error.toString());
                        }
                        Lxhw_DialogManage.getInstance().cancelDialog();
                        Lxhw_AreaPlatform.getInstance().onTrackEventKeyValue(activity, "custom_sdk_rewardad_error", error.getCode() +" ;"+ error.getMessage());
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // A previous ad's revenue must not be reported for this one.
                        itemBean = null;
                        // The paid listener is attached before the ad is shown, so revenue events
                        // for this ad reach itemBean.
                        rewardedAd.setOnPaidEventListener(paidEventListener);
                        LLog.i_Control(TAG, "onAdLoaded: "+ad.getResponseInfo().toString());
                        showAd(activity, callback);
                        Lxhw_DialogManage.getInstance().cancelDialog();
                    }
                });
            }
        });

    }

    /**
     * Requires rewardedAd to be non-null. showAd calls it right before show, so these callbacks
     * belong to the ad about to appear.
     */
    private void setFullScreenContentCallback(AdCallback callback){
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                LLog.i_noControl(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                LLog.i_noControl(TAG, "Ad dismissed fullscreen content.");
                // The ad is single-use; dropping it here means a later show needs a new load.
                rewardedAd = null;
                if(callback!=null){
                    callback.onAdDismissed();
                }
                Lxhw_AreaPlatform.getInstance().onTrackEventConst(Lxhw_XSDK.getInstance().getContext(), "custom_sdk_rewardad_close");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                LLog.e_noControl(TAG, "Ad failed to show fullscreen content: " + adError.toString());
                rewardedAd = null;
                if(callback!=null){
                    // Show failures reach the caller through the same onAdFailedToLoad method as
                    // load failures.
                    callback.onAdFailedToLoad(adError.toString());
                }
                Lxhw_AreaPlatform.getInstance().onTrackEventKeyValue(Lxhw_XSDK.getInstance().getContext(), "custom_sdk_rewardad_error", adError.getCode() +" ;"+ adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                LLog.i_Control(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                LLog.i_Control(TAG, "Ad showed fullscreen content.");
                Lxhw_AreaPlatform.getInstance().onTrackEventConst(Lxhw_XSDK.getInstance().getContext(), "custom_sdk_rewardad_present");
            }
        });
    }

    /**
     * Reads the shared rewardedAd. If it is null, the failure goes to the callback and to
     * tracking, with no retry.
     */
    private void showAd(Activity activity, AdCallback callback) {
        if (rewardedAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setFullScreenContentCallback(callback);
                    LLog.i_noControl(TAG, "showAd");
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            LLog.i_Control(TAG, "The user earned the reward.");
                            // A report is sent only if this ad's paid event arrived before the
                            // reward. Otherwise nothing is posted, and the callback gets an empty
                            // RewardItemBean instead of null.
                            if (itemBean != null) {
                                upload(itemBean.getNetWorkName(),
                                        itemBean.getAreaCode(),
                                        itemBean.getCountryCode(),
                                        itemBean.getMoney(),
                                        itemBean.getPrecision());
                            }
                            if(callback!=null){
                                RewardItemBean rewardBean = itemBean==null? new RewardItemBean() : itemBean;
                                callback.onUserEarnedReward(rewardBean);
                                LLog.i_Control(TAG, rewardBean.toString());
                            }
                        }
                    });
                }
            });
        } else {
            if(callback!=null){
                callback.onAdFailedToLoad("The rewarded ad wasn't ready yet.");
            }
            Lxhw_AreaPlatform.getInstance().onTrackEventKeyValue(activity, "custom_sdk_rewardad_error", "The rewarded ad wasn't ready yet.");
            LLog.e_noControl(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Builds the common "report" params and adds revenue, user identifiers and an ext JSON string
     * of ad source details. It then signs them and posts them to AD_UPLOAD_URL; the outcome is
     * only logged.
     */
    private void upload(String networkName, String areaCode, String countryCode, double money, int precision) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        Map<String, Object> params = httpParamsCommon.createCommonParams("report");
        params.put("advert_platform_name", networkName);
        params.put("area_code", areaCode);
        params.put("currency_code", countryCode);
        params.put("money", money);
        params.put("precision", precision);
        params.put("platform_uid", Lxhw_XUserInfo.getInstance().getSdkId());
        params.put("game_uid", Lxhw_XUserInfo.getInstance().getGameUid());
        params.put("aggregation_name", "admob");
        JSONObject jsonObject=new JSONObject();
        try {
            // Each null field becomes an empty string, so every ext key is present in the JSON.
            jsonObject.put("placement",placement==null?"":placement);
            jsonObject.put("dspName",dspName==null?"":dspName);
            jsonObject.put("adSourceInstanceName",adSourceInstanceName== null ? "" : adSourceInstanceName);
            jsonObject.put("waterfallName", waterfallName==null?"" : waterfallName);
        } catch (JSONException e) {

        }
        params.put("ext", jsonObject.toString());

        // addSign receives the map only after every field, ext included, has been added.
        httpParamsCommon.addSign(params, "/cashout/income/log");
        HttpRequestCenter.getInstance().doRequestCommonAddHead("report", params,AreaBaseService.AD_UPLOAD_URL, new HttpRequestCallBack() {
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

    /**
     * Turns an AdMob paid event into itemBean and into Firebase revenue events. An exception
     * thrown before itemBean is rebuilt leaves the previous value in place.
     */
    private OnPaidEventListener paidEventListener = new OnPaidEventListener() {
        @Override
        public void onPaidEvent(AdValue adValue) {
            try {
                long valueMicros = adValue.getValueMicros() ;
                // Divides micros by 1,000,000; for example, 2500 micros gives 0.0025. Dividing by
                // a power of ten always terminates, so this BigDecimal.divide call cannot throw.
                double revenue = new BigDecimal(valueMicros).divide(new BigDecimal(1000000)).doubleValue();
                String countryCode = adValue.getCurrencyCode();
                int precision = adValue.getPrecisionType();
                LLog.i_noControl(TAG, "valueMicros:" + valueMicros  + "m:"+ revenue);

                // The network name and instance name come from the adapter that served the loaded
                // ad. The instance name is kept in a field so upload can put it in the ext JSON.
                AdapterResponseInfo adapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                String networkName = adapterResponseInfo.getAdSourceName();
                adSourceInstanceName = adapterResponseInfo.getAdSourceInstanceName();

                LLog.i_Control(TAG, "revenue:" + revenue
                        + "\ncountryCode:" + countryCode
                        + "\nnetworkName:" + networkName
                        + "\nadSourceInstanceName:" + adSourceInstanceName
                        + "\nprecision:" + precision
                        + "\n"
                );
                // A new bean is built for each event, so a later paid event for the same ad
                // replaces the earlier one. The area code is always set to an empty string.
                itemBean = new RewardItemBean();
                itemBean.setMoney(revenue);
                itemBean.setCountryCode(countryCode);
                itemBean.setNetWorkName(networkName);
                itemBean.setAreaCode("");
                itemBean.setPrecision(precision);
                uploadARO(adValue);
            }catch (Exception e){
            }

        }
    };

    /**
     * Logs this impression's revenue to Firebase with its precision label, then adds it to a float
     * total kept in shared preferences under TaichiTroasCache.
     */
    private void uploadARO(AdValue adValue) {
        try{
            Bundle params = new Bundle();
            // Uses the same micros-to-units conversion as the listener, recomputed here with plain
            // double division.
            double revenue = adValue.getValueMicros()  / 1000000.0;
            params.putDouble("value", revenue);
            params.putString("currency", "USD");
            int precision = adValue.getPrecisionType();
            String precisionString = "";
            // Maps the SDK precision constant to its name; any other value is labelled Invalid.
            switch (precision){
                case AdValue.PrecisionType.ESTIMATED:
                    precisionString="ESTIMATED";
                    break;
                case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                    precisionString="PUBLISHER_PROVIDED";
                    break;
                case AdValue.PrecisionType.PRECISE:
                    precisionString="PRECISE";
                    break;
                case AdValue.PrecisionType.UNKNOWN:
                    precisionString="UNKNOWN";
                    break;
                default:
                    precisionString="Invalid";
                    break;
            }
            params.putString("precisionType", precisionString);
            FirebaseControl.getInstance().setLogEvent("Ad_Impression_Revenue", params);
            //累计收益达到0.01时，上报全部收益
            float aroCache = ImageUtils.getFloatKeyForValue(Lxhw_XSDK.getInstance().getContext(), "TaichiTroasCache");
            // Example: a cached 0.008 plus 0.0025 gives 0.0105, which meets the threshold, so the
            // total is logged and the cache is reset to 0. A cached 0.008 plus 0.001 gives 0.009,
            // which is stored for the next event. The sum is a float, so values close to 0.01 are
            // subject to rounding.
            float totalRevenue = (float) (aroCache + revenue);
            if(totalRevenue >= 0.01){
                // 上报收益
                Bundle totalParams = new Bundle();
                totalParams.putDouble("value", totalRevenue);
                totalParams.putString("currency", "USD");
                FirebaseControl.getInstance().setLogEvent("Total_Ads_Revenue_001", totalParams);
                //清空数据
                ImageUtils.setSharePreferences(Lxhw_XSDK.getInstance().getContext(), "TaichiTroasCache", 0.0f);
            }else {
                //设置数据
                ImageUtils.setSharePreferences(Lxhw_XSDK.getInstance().getContext(), "TaichiTroasCache", totalRevenue);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void openDebugView(Activity activity) {
        MobileAds.openAdInspector(activity, new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(AdInspectorError adInspectorError) {
                // Error will be non-null if there was an issue and the Ad Inspector cannot be
                // opened.
            }
        });
    }

    private void initAd(Activity activity) {
        // Once the SDK reports initialization complete, logs each adapter's name, description and
        // latency; nothing else in this class depends on this callback.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    LLog.i_Control(TAG, String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
    }
}
