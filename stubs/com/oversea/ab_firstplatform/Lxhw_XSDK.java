// Stand-in for the channel SDK's core: it holds the application context that initSdk was given.
package com.oversea.ab_firstplatform;

import android.content.Context;

public class Lxhw_XSDK {
    private static final Lxhw_XSDK instance = new Lxhw_XSDK();

    private Context context;

    public static Lxhw_XSDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }
}
