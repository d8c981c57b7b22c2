/*
 * Creates the channel in onCreate and registers it with the bridge before the channel's own
 * onCreate runs. Most callbacks reach the channel after the activity's super call. Destroy and
 * back press reach it first. A key press reaches super only when the channel leaves it unhandled.
 */
package com.LanvaVia.Game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity: it makes the channel, hands it to Unity through JavaCSharpBridge and
 * forwards the activity's lifecycle to it.
 */
public class MainActivity extends UnityPlayerActivity {

    private ChannelInterface channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate creates a fresh ChannelTanWan, so a recreated activity gets a new channel,
        // and the bridge then points to it.
        channel = new ChannelTanWan();
        // Registered before channel.onCreate, so the channel can already be reached through
        // getChannel while its own onCreate runs.
        JavaCSharpBridge.setChannel(channel);
        channel.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        channel.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channel.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        channel.onStop();
    }

    @Override
    protected void onDestroy() {
        // The channel is shut down before super.onDestroy, while the activity is still intact.
        channel.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        channel.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        channel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        channel.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        channel.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The channel hears the back press before super.onBackPressed, which may finish the
        // activity.
        channel.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        channel.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The || short-circuits, so when the channel returns true the activity's default key
        // handling never runs.
        return channel.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
