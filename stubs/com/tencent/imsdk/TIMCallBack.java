// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMCallBack (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
