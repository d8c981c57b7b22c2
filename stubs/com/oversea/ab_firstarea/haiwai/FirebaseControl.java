// Stand-in for the channel SDK's Firebase Analytics bridge: each event is logged with its values.
package com.oversea.ab_firstarea.haiwai;

import android.os.Bundle;
import android.util.Log;

public class FirebaseControl {
    private static final String TAG = "FirebaseControl";
    private static final FirebaseControl instance = new FirebaseControl();

    public static FirebaseControl getInstance() {
        return instance;
    }

    public void setLogEvent(String eventName, Bundle params) {
        StringBuilder values = new StringBuilder();
        for (String key : params.keySet()) {
            values.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, eventName + values);
    }
}
