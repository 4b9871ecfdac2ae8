// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMValueCallBack (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
