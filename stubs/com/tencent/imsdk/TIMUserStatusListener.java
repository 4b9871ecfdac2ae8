// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMUserStatusListener (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
