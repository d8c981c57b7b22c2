/*
 * Tests the launched channel only through log lines: what Unity was sent, and what the SDKs and
 * analytics logged. Most tests drive the channel as Unity does. Others play the SDK's answers
 * straight into the platform's callback to reach cases Unity cannot trigger. Tests that depend on
 * posted work call idle before reading.
 */
package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oversea.ab_firstarea.net.model.ProductDetail;
import com.oversea.ab_firstplatform.Lxhw_Platform;
import com.oversea.ab_firstplatform.init.Lxhw_SDKCallBack;
import com.oversea.ab_firstplatform.verify.Lxhw_XUserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ChannelTanWanTest extends LaunchedGameTest {
    private static final String SDK = "Lxhw_Platform";
    /**
     * A role as Unity sends it, with id r9, level 12 and server 3. Later assertions look for
     * roleID=r9 and roleLevel=12 in what reached the SDK.
     */
    private static final String ROLE = "{\"RoleId\":\"r9\",\"RoleLv\":\"12\",\"roleName\":\"Ann\",\"ServerId\":\"3\"}";

    /**
     * Invoking this callback stands in for the SDK answering an init, login or payment, without
     * any request being made.
     */
    private static Lxhw_SDKCallBack sdkCallBack() {
        return Lxhw_Platform.getInstance().getCallBack();
    }

    @Test
    public void launchBringsTheChannelUpAndForwardsTheLifecycle() {
        // The launch alone has already sent one ReceiverSDKInit, and pausing the activity must
        // reach the SDK as an onPause line.
        assertEquals(1, unity("ReceiverSDKInit").size());
        controller.pause();
        assertTrue(logs(SDK).contains("onPause"));

        // Once init has succeeded, SDKInit answers Unity again whatever its argument, which makes
        // two messages.
        channel.callChannelVoidFunWithArg("SDKInit", "x");
        assertEquals(2, unity("ReceiverSDKInit").size());
    }

    @Test
    public void aFailedInitStaysSilentAndDropsAnalytics() {
        ChannelTanWan failing = new ChannelTanWan();
        failing.onCreate(controller.get(), null);
        // The failing result is played after the second channel's onCreate, so it answers that
        // channel's init.
        sdkCallBack().onInitResult(false);

        failing.callChannelVoidFunWithArg("SDKInit", "");
        failing.customEvent("before_init", "{}");
        failing.callChannelVoidFunWithArg("showRewardedVideo", "ca-app-pub-0000000000000000/0000000000");
        // Only the launch's ReceiverSDKInit is present. There is no AdHandler message, even for a
        // well-formed AdMob unit, and no track record for before_init.
        assertEquals(1, unity("ReceiverSDKInit").size());
        assertTrue(unity("AdHandler").isEmpty());
        assertTrue(logs("ThinkingAnalyticsSDK", "{\"#type\":\"track\",\"#event_name\":\"before_init\"").isEmpty());
    }

    @Test
    public void loginSignsInAndASecondLoginReplaysTheUser() {
        channel.channelLogin();
        idle();
        String uid = Lxhw_XUserInfo.getInstance().getUid();
        assertEquals(Collections.singletonList("tanwan"), unity("ReceiveSDKFlag"));
        assertEquals(Collections.singletonList(uid), unity("ReceiverChannelLoginCallBack"));
        assertEquals(Collections.singletonList("1"), unity("HasVerified"));
        assertTrue(unity("ReceiverUserInfo").get(0).contains(uid));
        assertEquals("[{\"FunName\":\"isOverseas\",\"Arg\":\"1\"}]", unity("CommonReceive").toString());
        assertEquals(2, unity("ReceiverPresetProperties").size());

        // The second login makes no new SDK login call, yet Unity gets the same uid a second time.
        channel.channelLogin();
        idle();
        assertEquals(1, logs(SDK, "login").size());
        assertEquals(Arrays.asList(uid, uid), unity("ReceiverChannelLoginCallBack"));
    }

    @Test
    public void aLoginWithoutUserFails() {
        // A null user counts as a failure: Unity gets SDKLoginFail with an empty message and no
        // login callback.
        sdkCallBack().onLoginResult(null);
        assertEquals(Collections.singletonList(""), unity("SDKLoginFail"));
        assertTrue(unity("ReceiverChannelLoginCallBack").isEmpty());
    }

    @Test
    public void switchAccountLogsOutResendsTheRoleAsExitAndReopensLogin() {
        // A role is sent first so that switchAccount has something to resend. The second
        // submission is that role with dataType 5, and login is called once to reopen the sign-in.
        channel.u8ActionTrackEvent("2", ROLE);
        channel.callChannelVoidFunWithArg("switchAccount", "");
        idle();
        assertEquals(Collections.singletonList("true"), unity("ChannelLogout"));
        List<String> submitted = logs(SDK, "submitExtendData");
        assertTrue(submitted.get(1).startsWith("submitExtendData {dataType=5, roleLevel=12, roleID=r9"));
        assertEquals(1, logs(SDK, "login").size());
    }

    @Test
    public void payGoesToTheSdkAndItsAnswerToUnity() {
        // payStoreId p1, id o7 and amount 100 become productId, cpOrderID and amount, with product
        // type COIN. The SDK's refusal comes back as code 1, with the channel's text placed before
        // the SDK's message.
        channel.payItem("{\"payStoreId\":\"p1\",\"id\":\"o7\",\"amount\":100,\"uin\":\"r9\"}");
        idle();
        assertTrue(logs(SDK, "pay").get(0).startsWith("pay {productId=p1, cpOrderID=o7, product_type=COIN, amount=100"));
        assertEquals("[{\"code\":1,\"info\":\"支付失败:not paid\"}]", unity("PayResult").toString());
    }

    @Test
    public void payResultCodesAndABadPayload() {
        // Codes map as 16 to 2 and 18 to 1, and 19 sends nothing, so only two PayResult messages
        // appear.
        sdkCallBack().onPayResult(16, "");
        sdkCallBack().onPayResult(18, "");
        sdkCallBack().onPayResult(19, "");
        assertEquals("[{\"code\":2,\"info\":\"\"}, {\"code\":1,\"info\":\"取消支付\"}]", unity("PayResult").toString());

        // A payload that is not JSON reaches no SDK pay call and adds no PayResult.
        channel.payItem("not json");
        idle();
        assertTrue(logs(SDK, "pay").isEmpty());
        assertEquals(2, unity("PayResult").size());
    }

    @Test
    public void roleDataTypesOneToFiveReachTheSdk() {
        // Types 6 and 0 are dropped: five submissions arrive, with dataType 1 to 5 in order. The
        // role id also becomes the user info's game uid.
        for (String type : Arrays.asList("1", "2", "3", "4", "5", "6", "0")) {
            channel.u8ActionTrackEvent(type, ROLE);
        }
        List<String> submitted = logs(SDK, "submitExtendData");
        assertEquals(5, submitted.size());
        for (int i = 0; i < 5; i++) {
            assertTrue(submitted.get(i).startsWith("submitExtendData {dataType=" + (i + 1) + ","));
        }
        assertEquals("r9", Lxhw_XUserInfo.getInstance().getGameUid());
    }

    @Test
    public void productDetailsComeFromTheSdkInUnits() throws Exception {
        // This is the SDK's own list, so it is emptied before the first query and after the
        // second, leaving other tests unaffected.
        List<ProductDetail> products = Lxhw_Platform.getInstance().getProductDetailList();
        products.clear();
        channel.callChannelVoidFunWithArg("queryProductDetailsAsync", "[\"p1\"]");
        // The first query meets an empty list and answers an empty Arg. This product's 1990000 is
        // in millionths, so the second query reports the price as 1990000 / 1000000 = "1.99".
        products.add(new ProductDetail("p1", "Gems", "100 gems", 1990000, "USD", "$1.99"));
        channel.callChannelVoidFunWithArg("queryProductDetailsAsync", "[\"p1\"]");
        products.clear();

        List<String> received = unity("CommonReceive");
        assertEquals("", new JSONObject(received.get(0)).getString("Arg"));
        JSONObject product = new JSONArray(new JSONObject(received.get(1)).getString("Arg")).getJSONObject(0);
        assertEquals("1.99", product.getString("price"));
        assertEquals("p1", product.getString("productId"));
        assertEquals("$1.99", product.getString("formattedPrice"));
    }

    @Test
    public void languageCodesMapToTheSdksNumbers() {
        for (String code : Arrays.asList("all", "en", "zh-HK", "zh-TW", "es", "pt")) {
            channel.callChannelVoidFunWithArg("setSDKLanguage", code);
        }
        // Both Chinese region codes map to 3, and pt, which has no mapping here, gives -99.
        assertEquals(Arrays.asList("setGameLanguage 0", "setGameLanguage 1", "setGameLanguage 3",
                "setGameLanguage 3", "setGameLanguage 10", "setGameLanguage -99"), logs(SDK, "setGameLanguage"));
    }

    @Test
    public void actionEventsGetTheCustomPrefixOnce() {
        channel.callChannelVoidFunWithArg("actionEventTrack", "{\"eventName\":\"level_up\",\"eventParam\":{\"lv\":5}}");
        channel.callChannelVoidFunWithArg("actionEventTrack", "{\"eventName\":\"custom_x\"}");
        // level_up gains the custom_ prefix, custom_x keeps its single prefix, and a missing
        // eventParam arrives as {}.
        assertEquals(Arrays.asList("onTrackEventAF custom_level_up {lv=5}", "onTrackEventAF custom_x {}"),
                logs(SDK, "onTrackEventAF"));
    }

    @Test
    public void sdkScreensAndSocialAnswers() {
        for (String command : Arrays.asList("showUserCenter", "showCustomerService", "survey", "like",
                "faceBookShareLink", "lauchGoogleReview")) {
            channel.callChannelVoidFunWithArg(command, "");
        }
        idle();
        // The user center and customer service reach the SDK, the survey reaches the area
        // platform, and like, share and review each answer Unity with false.
        assertTrue(logs(SDK).containsAll(Arrays.asList("showAccountCenter", "showCustomerService")));
        assertEquals(Collections.singletonList("showSurveyViewController"), logs("Lxhw_AreaPlatform"));
        assertEquals(Collections.singletonList("false"), unity("onLikeResult"));
        assertEquals(Collections.singletonList("false"), unity("onShareResult"));
        assertEquals(Collections.singletonList("false"), unity("onScoreResult"));
    }

    @Test
    public void analyticsMergeSuperPropertiesDurationAndUserProperties() throws Exception {
        // The super property, the timing of battle and the role id used as account id must all
        // show on the battle record.
        channel.callChannelVoidFunWithArg("setSuperProperties", "{\"server\":\"s1\"}");
        channel.callChannelVoidFunWithArg("ShuShuTimeEventWithName", "battle");
        channel.callChannelVoidFunWithArg("setRoleIdToAdjust", "role7");
        channel.customEvent("battle", "{\"win\":true}");
        channel.setUserData("{\"vip\":3}");
        channel.callChannelVoidFunWithArg("userSetOnce", "{\"first_server\":\"s1\"}");
        channel.callChannelVoidFunWithArg("userSetOnce", "{\"first_server\":\"s2\"}");

        List<String> records = logs("ThinkingAnalyticsSDK", "{\"#type\"");
        JSONObject battle = new JSONObject(logs("ThinkingAnalyticsSDK", "{\"#type\":\"track\",\"#event_name\":\"battle\"").get(0));
        JSONObject properties = battle.getJSONObject("properties");
        assertEquals("role7", battle.getString("#account_id"));
        assertEquals("s1", properties.getString("server"));
        assertTrue(properties.getBoolean("win"));
        assertTrue(properties.has("#duration"));
        // Of the last three records, user_set carries vip 3 and the first userSetOnce keeps s1.
        // The second userSetOnce finds first_server already set, so its properties are empty.
        assertTrue(records.get(records.size() - 3).contains("\"#type\":\"user_set\"") && records.get(records.size() - 3).contains("{\"vip\":3}"));
        assertTrue(records.get(records.size() - 2).contains("{\"first_server\":\"s1\"}"));
        assertTrue(records.get(records.size() - 1).contains("\"properties\":{}"));
    }
}
