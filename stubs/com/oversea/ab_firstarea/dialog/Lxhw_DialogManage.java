// Stand-in for the channel SDK's loading dialog: showing and cancelling it are logged.
package com.oversea.ab_firstarea.dialog;

import android.util.Log;

public class Lxhw_DialogManage {
    private static final String TAG = "Lxhw_DialogManage";
    private static final Lxhw_DialogManage instance = new Lxhw_DialogManage();

    public static Lxhw_DialogManage getInstance() {
        return instance;
    }

    public void showDialog() {
        Log.i(TAG, "showDialog");
    }

    public void cancelDialog() {
        Log.i(TAG, "cancelDialog");
    }
}
