// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMElemType (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public enum TIMElemType {
    Custom, GroupTips
}
