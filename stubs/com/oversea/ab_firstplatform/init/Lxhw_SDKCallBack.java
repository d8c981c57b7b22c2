// Stand-in for the channel SDK's callback: how the SDK answers the game.
package com.oversea.ab_firstplatform.init;

import com.oversea.ab_firstplatform.verify.Lxhw_XUserInfo;

public interface Lxhw_SDKCallBack {

    void onInitResult(boolean success);

    void onSwitchAccount();

    void onBindResult(boolean success);

    void onLoginResult(Lxhw_XUserInfo user);

    void onShareResult(boolean success);

    void onDianzanResult(boolean success);

    void onPingFenResult(boolean success);

    void onPayResult(int resultCode, String msg);
}
