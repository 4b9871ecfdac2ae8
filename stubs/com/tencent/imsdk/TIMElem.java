// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMElem (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
