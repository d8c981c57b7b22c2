// Stand-in for Meta Audience Network's settings (no served version has setDataProcessingOptions):
// the options are logged.
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

public class AdSettings {

    /**
     * Only logs; the SDK applies these options to later ad requests.
     */
    public static void setDataProcessingOptions(String[] options) {
        Log.i("AdSettings", "setDataProcessingOptions " + Arrays.toString(options));
    }
}
