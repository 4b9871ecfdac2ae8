// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMConversation (not served here; plain
// stand-in, see TIMManager): sending to a group the user has joined delivers the message to the
// message listeners in this process.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        final int code;
        if (manager.getLoginUser() == null) {
            code = 6014;
        } else if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isJoined(peer)) {
            code = 10007;
        } else {
            code = 0;
            msg.sender = manager.getLoginUser();
            msg.timestamp = System.currentTimeMillis() / 1000;
            // Any conversation type, C2C included, reaches this process's own message listeners
            // rather than a peer.
            manager.deliver(msg);
        }
        TIMManager.sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (code == 0) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(code, code == 6014 ? "not logged in" : "not a group member");
                }
            }
        });
    }
}
