// Small working replacement for ThinkingData's analytics SDK (no registry reached here serves it): the settings
// of one project, named by its app id.
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    final Context context;
    final String appId;
    final String serverUrl;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        // Only these three settings are kept; the real class also has modes such as debug.
        return new TDConfig(context.getApplicationContext(), appId, serverUrl);
    }
}
