// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMManager (not served here). Plain stand-in:
// no IM server is reached. init and login succeed for the user given; group messages sent through a
// TIMConversation are delivered, in this process, to the registered TIMMessageListeners. Callbacks
// arrive later on the main thread, as the SDK's do.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMManager {
    private static final String TAG = "TIMManager";
    private static final TIMManager sInstance = new TIMManager();
    static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser;

    public static TIMManager getInstance() {
        return sInstance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        // context is unused, and only the config is kept.
        sdkConfig = config;
        log("init sdkAppId=" + config.getSdkAppId());
        return true;
    }

    public void unInit() {
        sdkConfig = null;
        loginUser = null;
    }

    public boolean isInited() {
        return sdkConfig != null;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig == null ? new TIMUserConfig() : userConfig;
    }

    TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        if (!isInited()) {
            post(callback, 6013, "sdk not initialized");
            return;
        }
        // Any non-empty userSig passes; unlike the SDK, no signature is checked.
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(callback, 6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        log("login " + identifier);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userConfig.connListener != null) {
                    userConfig.connListener.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    public void logout(TIMCallBack callback) {
        log("logout " + loginUser);
        loginUser = null;
        TIMGroupManager.getInstance().clear();
        post(callback, 0, null);
    }

    /** 当前登录的用户，未登录时为 null */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** 把消息交给本进程内注册的 listener（主线程） */
    void deliver(final TIMMessage msg) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> msgs = Collections.singletonList(msg);
                for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                    if (listener.onNewMessages(msgs)) break;
                }
            }
        });
    }

    /** code 为 0 时 onSuccess，否则 onError */
    static void post(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) return;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    void log(String msg) {
        if (sdkConfig == null || sdkConfig.isLogPrint()) {
            Log.i(TAG, msg);
        }
    }
}
