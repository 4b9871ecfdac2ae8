// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMConversationType (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
