// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMGroupEventListener (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
