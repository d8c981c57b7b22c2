/*
 * The contract every channel fulfils. MainActivity calls the lifecycle methods in step with its
 * own callbacks, and Unity calls the rest with string arguments, often JSON.
 * callChannelVoidFunction and callChannelVoidFunWithArg carry further commands by name, such as
 * SDKInit or showRewardedVideo in the tests.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * A channel layer between Unity and a channel SDK. MainActivity forwards its lifecycle to it, and
 * Unity calls the rest through JavaCSharpBridge.getChannel().
 */
public interface ChannelInterface {

    void channelLogin();

    void payItem(String payData);

    void bindAccount(String params);

    void channelSdkInit();

    /**
     * MainActivity calls this once per activity, right after its super.onCreate and before any
     * other lifecycle method, and passes itself.
     */
    void onCreate(Activity mainActivity, Bundle savedInstanceState);

    void onPause();

    void onResume();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * Returning true marks the key as handled, and MainActivity then skips its own
     * super.onKeyDown.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackClick();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();

    void onStop();

    void onStart();

    void onRestart();

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setUserData(String commandParams);

    void u8ActionTrackEvent(String eventType, String trackParamString);

    void trackEvent(String event_name, String arg);

    void customEvent(String event_name, String details);

    void customEventByAdjust(String eventToken, String revenue);

    void callChannelVoidFunction(String funcName);

    /**
     * UnityConsole can reach only interface methods whose parameters are all strings, this one
     * among them.
     */
    void callChannelVoidFunWithArg(String funcName, String arg);
}
