// Small working replacement for ThinkingData's analytics SDK (no registry reached here serves it): one instance per
// app id; track merges the preset and super properties and, after timeEvent, #duration;
// user_set and user_setOnce keep the user's properties (set-once keeps the first value);
// identify and login set the ids. Each record is logged as one JSON line.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
    }

    private final TDConfig config;
    private final SharedPreferences preferences;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();
    private final Map<String, Long> eventStarts = new HashMap<>();
    private String distinctId;
    private String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        preferences = config.context.getSharedPreferences("thinking_analytics", Context.MODE_PRIVATE);
        distinctId = getDeviceId();
        // serverUrl is only logged here. Nothing is ever sent to it, whereas the real SDK uploads
        // its events to that server.
        Log.i(TAG, "instance " + config.appId + " for " + config.serverUrl);
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = instances.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, instance);
        }
        return instance;
    }

    /** The instance that sharedInstance(config) made for this app id. */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return instances.get(appId);
    }

    /** An id of this device, made on first use and kept. */
    public String getDeviceId() {
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /** Read anew on each call, so a caller may add to what it gets. */
    public TDPresetProperties getPresetProperties() {
        return new TDPresetProperties(config.context, getDeviceId());
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    /** Tracks ta_app_install on the first start of the app and ta_app_start on every start. */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        if (eventTypes.contains(AutoTrackEventType.APP_INSTALL) && !preferences.getBoolean("installed", false)) {
            preferences.edit().putBoolean("installed", true).apply();
            track("ta_app_install", new JSONObject());
        }
        if (eventTypes.contains(AutoTrackEventType.APP_START)) {
            track("ta_app_start", new JSONObject());
        }
    }

    public void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    /** Starts timing the event: its next track carries #duration in seconds. */
    public void timeEvent(String eventName) {
        eventStarts.put(eventName, SystemClock.elapsedRealtime());
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = getPresetProperties().toEventPresetProperties();
        merge(all, superProperties);
        merge(all, properties);
        Long start = eventStarts.remove(eventName);
        if (start != null) {
            put(all, "#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        }
        record("track", eventName, all);
    }

    public void user_set(JSONObject properties) {
        merge(userProperties, properties);
        record("user_set", null, properties);
    }

    /**
     * Keys already set on this instance are filtered out, and only the new ones are recorded. The
     * real SDK sends every given property and leaves it to its server to keep the first value.
     */
    public void user_setOnce(JSONObject properties) {
        JSONObject first = new JSONObject();
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!userProperties.has(key)) {
                put(first, key, properties.opt(key));
            }
        }
        merge(userProperties, first);
        record("user_setOnce", null, first);
    }

    private void record(String type, String eventName, JSONObject properties) {
        JSONObject record = new JSONObject();
        put(record, "#type", type);
        put(record, "#event_name", eventName);
        put(record, "#time", System.currentTimeMillis());
        put(record, "#distinct_id", distinctId);
        put(record, "#account_id", accountId);
        put(record, "properties", properties);
        Log.i(TAG, record.toString());
    }

    private static void merge(JSONObject into, JSONObject from) {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(into, key, from.opt(key));
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
