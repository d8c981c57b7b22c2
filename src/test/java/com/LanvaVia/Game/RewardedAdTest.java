/*
 * Tests rewarded video from the channel down to its reports. Each ad's paid value is set
 * beforehand through static setters on RewardedAd and MaxRewardedAd. Results are then read from
 * Unity's AdHandler messages, Firebase log lines, a stored revenue cache, and a local HTTP server
 * that receives the reward report.
 */
package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.ff.sdk.admob.AdmobManager;
import com.ff.sdk.max.AppLovinManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.oversea.ab_firstarea.net.model.RewardItemBean;
import com.oversea.ab_firstarea.net.service.AreaBaseService;
import com.oversea.ab_firstarea.plugin.ad.AbstractAdmobManager;
import com.oversea.ab_firstarea.plugin.ad.AdCallback;
import com.oversea.ab_firstplatform.Lxhw_XSDK;
import com.sun.net.httpserver.HttpServer;
import com.xsdk.ab_firstbase.statisics.util.ImageUtils;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RewardedAdTest extends LaunchedGameTest {
    /**
     * One unit carries the AdMob prefix and one does not, so AdAdapter sends them to different
     * managers.
     */
    private static final String ADMOB_UNIT = "ca-app-pub-0000000000000000/0000000000";
    private static final String MAX_UNIT = "max0000000000000";
    /**
     * What Unity should see after a good show: the reward of 0.02, then the dismissal, both on
     * AdHandler.
     */
    private static final String REWARD_AND_CLOSE =
            "[{\"FunName\":\"onUserEarnedReward\",\"Arg\":\"0.02\"}, {\"FunName\":\"onAdDismissed\",\"Arg\":\"\"}]";

    private void showThroughTheChannel(String unit) {
        channel.callChannelVoidFunWithArg("showRewardedVideo", unit);
        idle();
    }

    /**
     * Calls a manager directly, bypassing the channel, and collects the reward items so the tests
     * can read fields that never reach Unity.
     */
    private List<RewardItemBean> showAsTheSdk(AbstractAdmobManager manager, String unit) {
        List<RewardItemBean> rewards = new ArrayList<>();
        manager.showRewardedAd(controller.get(), unit, new AdCallback() {
            @Override
            public void onAdFailedToLoad(String error) {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onUserEarnedReward(RewardItemBean item) {
                rewards.add(item);
            }
        });
        idle();
        return rewards;
    }

    @Test
    public void admobRewardedVideoThroughTheChannel() {
        // 20000 micros are 0.02 USD, which is the Arg that REWARD_AND_CLOSE expects.
        RewardedAd.setPaidValue(new AdValue(AdValue.PrecisionType.PRECISE, "USD", 20000));
        showThroughTheChannel(ADMOB_UNIT);
        assertEquals(REWARD_AND_CLOSE, unity("AdHandler").toString());
        // AdMob's revenue reaches Firebase as Ad_Impression_Revenue. The MAX test below looks for
        // ad_impression instead.
        assertEquals(1, logs("FirebaseControl", "Ad_Impression_Revenue").size());
    }

    @Test
    public void maxRewardedVideoThroughTheChannel() {
        // MAX revenue is given in whole dollars, not micros.
        MaxRewardedAd.setRevenue(0.02, "exact");
        showThroughTheChannel(MAX_UNIT);
        assertEquals(REWARD_AND_CLOSE, unity("AdHandler").toString());
        assertEquals(1, logs("FirebaseControl", "ad_impression").size());
    }

    @Test
    public void anEmptyUnitFailsAtOnce() {
        // An empty unit fails without any idle, so the failure is sent to Unity synchronously.
        channel.callChannelVoidFunWithArg("showRewardedVideo", "");
        assertEquals("[{\"FunName\":\"onAdFailedToLoad\",\"Arg\":\"adUnitId is isEmpty\"}]", unity("AdHandler").toString());
    }

    @Test
    public void debugViewsOpen() {
        AdmobManager.getInstance().openDebugView(controller.get());
        AppLovinManager.getInstance().openDebugView(controller.get());
        assertEquals(Arrays.asList("openAdInspector"), logs("MobileAds"));
        assertTrue(logs("AppLovinSdk").contains("showMediationDebugger"));
    }

    /**
     * Each show starts from a cache of 0.004. Adding 7500 micros gives 0.004 + 0.0075 = 0.0115,
     * which reaches 0.01 and logs Total_Ads_Revenue_001. Adding 3000 gives 0.007, which stays
     * below 0.01 and remains in the cache. Both plugins behave the same, so there are two totals.
     */
    @Test
    public void revenueIsTotalledUntilItReachesOneCent() {
        Context context = Lxhw_XSDK.getInstance().getContext();
        for (int plugin = 0; plugin < 2; plugin++) {
            for (long micros : new long[]{7500, 3000}) {
                ImageUtils.setSharePreferences(context, "TaichiTroasCache", 0.004f);
                RewardedAd.setPaidValue(new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", micros));
                MaxRewardedAd.setRevenue(micros / 1e6, "estimated");
                showThroughTheChannel(plugin == 0 ? ADMOB_UNIT : MAX_UNIT);
            }
        }
        List<String> totals = logs("FirebaseControl", "Total_Ads_Revenue_001");
        assertEquals(2, totals.size());
        assertTrue(totals.get(0).contains("value=0.0115") && totals.get(1).contains("value=0.0115"));
        assertEquals(0.007f, ImageUtils.getFloatKeyForValue(context, "TaichiTroasCache"), 1e-6f);
    }

    @Test
    public void precisionsAreNamedForFirebaseAndNumberedForTheReport() {
        // The ints 0 to 3 name UNKNOWN, ESTIMATED, PUBLISHER_PROVIDED and PRECISE, and 9 gives
        // Invalid.
        for (int precision : new int[]{0, 1, 2, 3, 9}) {
            RewardedAd.setPaidValue(new AdValue(precision, "USD", 1000));
            showAsTheSdk(AdmobManager.getInstance(), ADMOB_UNIT);
        }
        List<String> names = new ArrayList<>();
        for (String event : logs("FirebaseControl", "Ad_Impression_Revenue")) {
            names.add(event.replaceAll(".*precisionType=(\\w+).*", "$1"));
        }
        assertEquals(Arrays.asList("UNKNOWN", "ESTIMATED", "PUBLISHER_PROVIDED", "PRECISE", "Invalid"), names);

        List<Integer> numbers = new ArrayList<>();
        // MAX's precision strings map back to the numbers 0 to 3, and an unknown string gives 0.
        for (String precision : new String[]{"undefined", "estimated", "publisher_defined", "exact", "other"}) {
            MaxRewardedAd.setRevenue(0.001, precision);
            numbers.add(showAsTheSdk(AppLovinManager.getInstance(), MAX_UNIT).get(0).getPrecision());
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 0), numbers);
    }

    @Test
    public void theRewardIsReportedToTheServer() throws Exception {
        BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request is queued as its path plus the URL-decoded form body, so the checks can
        // search plain key=value text.
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                reports.add(exchange.getRequestURI().getPath() + " "
                        + URLDecoder.decode(new String(body.readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            }
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // AD_UPLOAD_URL is a static field. It is pointed at the local server here and restored in
        // finally, so other tests keep the normal value.
        String url = AreaBaseService.AD_UPLOAD_URL;
        AreaBaseService.AD_UPLOAD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/cashout/income/log";
        try {
            // Role type 1 with RoleId r9 supplies the game_uid that the report must carry.
            channel.u8ActionTrackEvent("1", "{\"RoleId\":\"r9\"}");
            RewardedAd.setPaidValue(new AdValue(AdValue.PrecisionType.PRECISE, "EUR", 20000));
            showThroughTheChannel(ADMOB_UNIT);
            // The report arrives asynchronously, so poll waits up to ten seconds. If nothing comes
            // it returns null, and the contains checks then throw.
            String admob = reports.poll(10, TimeUnit.SECONDS);
            MaxRewardedAd.setRevenue(0.02, "exact");
            showThroughTheChannel(MAX_UNIT);
            String max = reports.poll(10, TimeUnit.SECONDS);

            // The AdMob report keeps the ad's own currency (EUR here) and gives PRECISE as
            // precision 3.
            for (String field : Arrays.asList("/cashout/income/log ", "aggregation_name=admob", "currency_code=EUR",
                    "money=0.02", "precision=3", "game_uid=r9", "advert_platform_name=Stand-in", "\"placement\":\"\"")) {
                assertTrue(admob, admob.contains(field));
            }
            for (String field : Arrays.asList("aggregation_name=max", "currency_code=USD", "money=0.02", "precision=3",
                    "\"waterfallName\":\"Default Waterfall\"")) {
                assertTrue(max, max.contains(field));
            }
            // Both reports must carry a sign of exactly 32 lowercase hex digits.
            assertTrue(admob.matches(".*sign=[0-9a-f]{32}.*") && max.matches(".*sign=[0-9a-f]{32}.*"));
        } finally {
            AreaBaseService.AD_UPLOAD_URL = url;
            server.stop(0);
        }
    }
}
