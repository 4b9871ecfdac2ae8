// Stand-in for the Tencent push SDK's com.tencent.android.tpush.XGIOperateCallback (not served here).
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    /** 注册时 data 为设备 token */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
