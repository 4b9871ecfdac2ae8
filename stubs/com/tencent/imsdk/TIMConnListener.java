// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMConnListener (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
