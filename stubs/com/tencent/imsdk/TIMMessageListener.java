// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMMessageListener (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** 返回 true 时后面的 listener 不再收到这些消息 */
    boolean onNewMessages(List<TIMMessage> msgs);
}
