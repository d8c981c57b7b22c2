// Small working replacement for ThinkingData's analytics SDK (no registry reached here serves it): the properties
// that every event carries, read from this device.
package cn.thinkingdata.android;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

public class TDPresetProperties {
    private final JSONObject properties = new JSONObject();

    /**
     * Fills only these fields, where the real SDK's preset properties also include others, such as
     * the app version and network type.
     */
    TDPresetProperties(Context context, String deviceId) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try {
            properties.put("#device_id", deviceId);
            properties.put("#os", "Android");
            properties.put("#os_version", Build.VERSION.RELEASE);
            properties.put("#manufacturer", Build.MANUFACTURER);
            properties.put("#device_model", Build.MODEL);
            properties.put("#screen_width", metrics.widthPixels);
            properties.put("#screen_height", metrics.heightPixels);
            properties.put("#system_language", Locale.getDefault().getLanguage());
            properties.put("#zone_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject toEventPresetProperties() {
        return properties;
    }
}
