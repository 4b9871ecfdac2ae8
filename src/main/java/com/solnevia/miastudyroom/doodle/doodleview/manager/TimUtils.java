/*
 * Runs one Tencent IM session as a state machine: fetch login credentials from the app server,
 * initialise the SDK, log in, join one room group, then route incoming custom messages to chat or
 * whiteboard handlers. stateCheck is the central dispatcher, and each asynchronous SDK or network
 * callback moves `state` on and calls stateCheck again, so init, login and join chain forward
 * without further calls from outside. applyJoinGroup supplies the room and credentials and starts
 * the chain, reset tears the SDK down, and sendVectors sends over the joined group's conversation.
 * The shared fields `state`, `tencentInfo`, `mRoomId`, `mConversation` and `currentUserId` are
 * read by whichever callback runs next.
 */
package com.solnevia.miastudyroom.doodle.doodleview.manager;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.tim.TimMessageDataBaseBean;
import com.solnevia.miastudyroom.bean.tim.TimReceiveMessageBaseBean;
import com.solnevia.miastudyroom.bean.web.WebJoinRoomBean;
import com.solnevia.miastudyroom.doodle.doodleview.bean.ResultTimInfoBean;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.session.SessionWrapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Singleton obtained through getInstance; every field is instance state mutated both by public
 * calls and by SDK and network callbacks, so each step acts on whatever those callbacks last left
 * behind.
 */
public class TimUtils {
    private static TimUtils sInstance;
    private static String TAG = TimUtils.class.getSimpleName();
    List<TIMMessage> localMessage;
    /**
     * Only callers change this counter, through addNotReadMessageCount and resetReadMessageCount;
     * received messages do not bump it here.
     */
    private int mNotReadMessageCount = 0;

    public int getNotReadMessageCount() {
        return mNotReadMessageCount;
    }

    public void resetReadMessageCount() {
        mNotReadMessageCount = 0;
    }

    public void addNotReadMessageCount() {
        mNotReadMessageCount++;
    }

    public void setOnChatMessageListener(OnChatMessageListener onChatMessageListener) {
        this.onChatMessageListener = onChatMessageListener;
    }

    /**
     * Gets text, image and gift messages from timMessageListener; onSendMessage is never invoked
     * from this class.
     */
    OnChatMessageListener onChatMessageListener;
    /**
     * Non-null only after a join succeeds, or after join error 10013. sendVectors needs it, and
     * incoming board messages are dropped while it is null.
     */
    TIMConversation mConversation = null;
    /**
     * Registered in initTim and unregistered in reset; both use this same instance, so removal
     * matches the earlier registration.
     */
    TIMMessageListener timMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            // Walks every element of every message, but only custom elements are decoded; all
            // other element types are ignored.
            int size = msgs.size();
            for (int i = 0; i < size; i++) {
                TIMMessage msg = msgs.get(i);
                for (int j = 0; j < msg.getElementCount(); j++) {
                    TIMElem elem = msg.getElement(j);
                    if (elem.getType() == TIMElemType.Custom) {
                        TIMCustomElem customElem = (TIMCustomElem) elem;
                        // Decodes with the platform default charset, the same one sendVectors uses
                        // when encoding with getBytes().
                        String result = new String(customElem.getData());
                        JsonObject jsonObject;
                        try {
                            jsonObject = new JsonParser().parse(result).getAsJsonObject();
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        // Replaces a nested data value with its JSON text, so {"data":{"x":1}}
                        // becomes {"data":"{\"x\":1}"} and the base bean receives data as a
                        // string.
                        if (jsonObject.has("data")) {
                            jsonObject.addProperty("data", jsonObject.get("data").toString());
                        }
                        String msgJson = jsonObject.toString();
                        TimReceiveMessageBaseBean msgBean = null;
                        try {
                            // A payload that does not match the bean leaves msgBean null, and that
                            // element is skipped. A body that is not a JSON object fails earlier,
                            // in the parse above, and that element is skipped there too.
                            msgBean = GsonUtils.getGson().fromJson(msgJson, TimReceiveMessageBaseBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (msgBean != null) {
                            MiaLog.logE(TAG, "onFromDataTim onNewMessages: " + msgBean.toString());
                            // Chat types are parsed from the raw `result`, not from `msgJson`, so
                            // the chat bean still receives data as a nested object.
                            if (msgBean.isType(TimMessageDataBaseBean.TYPE_TEXT) || msgBean.isType(TimMessageDataBaseBean.TYPE_IMAGE) || msgBean.isType(TimMessageDataBaseBean.TYPE_GIFT)) {
                                try {
                                    TimMessageDataBaseBean timMessageDataBaseBean = GsonUtils.getGson().fromJson(result, TimMessageDataBaseBean.class);
                                    if (onChatMessageListener != null) {
                                        onChatMessageListener.onReceiveMessage(timMessageDataBaseBean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (msgBean.isType(TimMessageDataBaseBean.TYPE_VECTOR) ||
                                    msgBean.isType(TimMessageDataBaseBean.TYPE_SWITCHPAGE)) {
                                // Board messages that arrive before the group is joined are
                                // dropped; continue skips only this element, and later elements of
                                // the same message are still examined.
                                if (mConversation == null) {
                                    continue;
                                }
                                BoardManagerControl.getInstance().onFromDataTim(msgBean, msg.getSender());
                            }
                        }
                    }
                }
            }
            // Returning false leaves the messages available to any further listeners registered
            // with the SDK.
            return false;
        }
    };
    @TIM_State
    protected int state = TIM_NOT_INIT;
    private NetManage netManage;
    /**
     * Login credentials, filled either by the server response in loadLoginInfo or from the web
     * room data in applyJoinGroup; reset sets them back to null.
     */
    private ResultTimInfoBean tencentInfo;
    /**
     * Group id to join. reset does not clear it, so a chain restarted after a reset ends by
     * joining the same room again.
     */
    private String mRoomId;
    OnTimListener mStateListener;
    /**
     * Numeric IM user id set after login; -1 means none. stateCheck compares it with the stored
     * own uid to detect an account switch.
     */
    private long currentUserId = -1;

    /**
     * Synchronised so that concurrent first calls create only one instance.
     */
    public static synchronized TimUtils getInstance() {
        if (sInstance == null) {
            sInstance = new TimUtils();
        }
        return sInstance;
    }

    public void setStateListener(OnTimListener listener) {
        mStateListener = listener;
    }

    /**
     * With the numeric state values this is true only for TIM_WAIT_LOGIN (2) and TIM_LOGIN_ING
     * (3).
     */
    public boolean canLogin() {
        return state >= TIM_WAIT_LOGIN && state < TIM_WAIT_GROUP;
    }

    /**
     * True for TIM_WAIT_GROUP, TIM_JOIN_ING and TIM_IN_GROUP (4–6), which are the logged-in
     * states; the error states (9–11) are excluded.
     */
    public boolean canLogout() {
        return state >= TIM_WAIT_GROUP && state < TIM_QUIT_ING;
    }

    /**
     * True only for TIM_WAIT_GROUP (4) and TIM_JOIN_ING (5).
     */
    public boolean canJoin() {
        return state >= TIM_WAIT_GROUP && state < TIM_IN_GROUP;
    }

    public boolean isError() {
        return state == TIM_LOGIN_ERR || state == TIM_JOIN_ERR;
    }

    // 是否已经进入群组
    public boolean isInGroup() {
        return state == TIM_IN_GROUP;
    }

    /**
     * Clears credentials and user id first, so the next stateCheck finds tencentInfo null and
     * fetches fresh credentials through loadLoginInfo.
     */
    public void reset(final TIMCallBack callback) {
        mConversation = null;
        tencentInfo = null;
        currentUserId = -1;
        // When logged in, the logout is asynchronous; both outcomes do the same teardown (state
        // back to TIM_NOT_INIT, listener removed, SDK uninitialised) before forwarding the result.
        if (canLogout()) {
            state = TIM_LOGGING_OUT;
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    state = TIM_NOT_INIT;
                    TIMManager.getInstance().removeMessageListener(timMessageListener);
                    TIMManager.getInstance().unInit();
                    if (callback != null) {
                        callback.onError(code, desc);
                    }
                }

                @Override
                public void onSuccess() {
                    state = TIM_NOT_INIT;
                    TIMManager.getInstance().removeMessageListener(timMessageListener);
                    TIMManager.getInstance().unInit();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            // When not logged in, teardown happens only if the SDK was initialised, otherwise
            // `state` keeps its value. The callback's onSuccess then runs synchronously before
            // reset returns.
            if (TIMManager.getInstance().isInited()) {
                state = TIM_NOT_INIT;
                TIMManager.getInstance().removeMessageListener(timMessageListener);
                TIMManager.getInstance().unInit();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    public ResultTimInfoBean getTencentInfo() {
        return tencentInfo;
    }

    public void setTencentInfo(ResultTimInfoBean tencentInfo) {
        this.tencentInfo = tencentInfo;
    }

    /**
     * Fetches credentials from the app server with retries: with a start of 0, a failed request
     * leads to attempts at 1, 2 and 3, so four requests in all, and then onTimInitResult(false).
     */
    public void loadLoginInfo(final int retryCount) {
        // Nothing is fetched while the app has no logged-in user id.
        if (UserBean.get().getUser_id() <= 0) {
            return;
        }
        // 登录前置条件 1 未初始化 2初始化失败
        if (state == TIM_NOT_INIT || state == TIM_INIT_ERR || tencentInfo == null) {
            if (netManage == null) {
                netManage = new NetManage();
            }
            netManage.getTimLoginInfo(MiaApplication.getApp(), new ResultListener() {
                @Override
                public void onSuccess(ResultSupport result) {
                    MiaLog.logi(TAG, "getTimLoginInfo = " + result.toString());
                    try {
                        // Code 0 means success: the parsed credentials are stored and stateCheck
                        // then drives init and login.
                        if (result.getCode() == 0) {
                            ResultTimInfoBean tencentInfo = GsonUtils.getGson().fromJson(result.getData().toString(), ResultTimInfoBean.class);
                            TimUtils.this.tencentInfo = tencentInfo;
                            stateCheck();
                        } else {
                            if (retryCount < 3) {
                                loadLoginInfo(retryCount + 1);
                            } else {
                                if (mStateListener != null) {
                                    mStateListener.onTimInitResult(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure here is only printed, with no retry and no listener
                        // call, so the chain stops.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(NetError error) {
                    MiaLog.logE(TAG, "getTimLoginInfo =  onError");
                    if (retryCount < 3) {
                        loadLoginInfo(retryCount + 1);
                    } else {
                        if (mStateListener != null) {
                            mStateListener.onTimInitResult(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Decides and starts the next step for the current state; it runs again after every step
     * completes.
     */
    private void stateCheck() {
        long uid = SpUtil.get().ownUid();
        // With no stored own uid, the IM session is torn down and nothing else happens.
        if (uid <= 0) {
            reset(null);
            return;
        }
        // Account switch: tear down, then rerun. reset sets currentUserId to -1, so the rerun does
        // not take this branch again.
        if (currentUserId > 0 && currentUserId != uid) {
            reset(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    stateCheck();
                }

                @Override
                public void onSuccess() {
                    stateCheck();
                }
            });
            return;
        }
        // States not listed here (in-flight steps, TIM_IN_GROUP, TIM_JOIN_ERR) do nothing, because
        // the pending callbacks call stateCheck themselves.
        switch (state) {
            case TIM_NOT_INIT:
            case TIM_INIT_ERR:
                // No credentials: fetch them and report init failure for now; loadLoginInfo's
                // success path calls stateCheck again.
                if (tencentInfo == null) {
                    loadLoginInfo(0);
                    if (mStateListener != null) {
                        mStateListener.onTimInitResult(false);
                    }
                } else {
                    if (state == TIM_INIT_ERR) {
                        state = TIM_NOT_INIT;
                    }
                    initTim();
                }
                break;
            case TIM_WAIT_LOGIN:
            case TIM_LOGIN_ERR:
                // Login needs both user id and signature; without them, fetch fresh credentials
                // and report login failure for now.
                if (tencentInfo == null || tencentInfo.getUser_id() == null || tencentInfo.getUser_sig() == null) {
                    loadLoginInfo(0);
                    if (mStateListener != null) {
                        mStateListener.onTimLoginResult(false);
                    }
                } else {
                    if (state == TIM_LOGIN_ERR) {
                        state = TIM_WAIT_LOGIN;
                    }
                    loginTim();
                }
                break;
            case TIM_WAIT_GROUP:
                // Logged in but no room yet: the chain waits here until applyJoinGroup sets
                // mRoomId and calls stateCheck.
                if (mRoomId == null || mRoomId.isEmpty()) {
                    MiaLog.logE(TAG, "TIM 会议号无效，不加入任何群组 = ");
                    return;
                } else {
                    onJoinGroup();
                }
                break;
        }
    }

    private void initTim() {
        // Already past init, so only report success.
        if (state != TIM_NOT_INIT && state != TIM_INIT_ERR) {
            if (mStateListener != null) {
                mStateListener.onTimInitResult(true);
            }
            return;
        }
        boolean isInit = false;
        // Runs only in the main app process; elsewhere isInit stays false, state is unchanged and
        // no listener is told anything.
        if (SessionWrapper.isMainProcess(MiaApplication.getApp())) { // 判断是否位于主进程
            if (tencentInfo == null || tencentInfo.getSdk_app_id() == null) {
                state = TIM_INIT_ERR;
                return;
            }

            // The app id must be numeric text; otherwise Integer.valueOf throws
            // NumberFormatException out of this method.
            TIMSdkConfig config = new TIMSdkConfig(Integer.valueOf(tencentInfo.getSdk_app_id()))
                    .enableLogPrint(false)
                    .setLogLevel(6)
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/mia/"); // 日志根路径
            isInit = TIMManager.getInstance().init(MiaApplication.getApp(), config);
            // A failed init returns to TIM_NOT_INIT, not TIM_INIT_ERR.
            state = isInit ? TIM_WAIT_LOGIN : TIM_NOT_INIT;
            MiaLog.logE(TAG, " isInit = " + isInit);
            if (mStateListener != null) {
                mStateListener.onTimInitResult(isInit);
            }
        }
        // User config and the message listener are installed before login, and then stateCheck,
        // now in TIM_WAIT_LOGIN, calls loginTim.
        if (isInit) {
            // 设置 TIMUserStatusListener
            TIMUserConfig userConfig = new TIMUserConfig()
                    .setUserStatusListener(new TIMUserStatusListener() {
                        @Override
                        public void onForceOffline() {
                            //被其他终端踢下线
                            MiaLog.logi(TAG, "onForceOffline");
                            // Either teardown outcome is reported as a failed login; nothing here
                            // logs back in automatically.
                            reset(new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    if (mStateListener != null) {
                                        mStateListener.onTimLoginResult(false);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (mStateListener != null) {
                                        mStateListener.onTimLoginResult(false);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUserSigExpired() {
                            //票据过期需要重新登录
                            MiaLog.logi(TAG, "onUserSigExpired");
                            // Handled the same way as a forced offline: full teardown, then a
                            // failed-login report.
                            reset(new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    if (mStateListener != null) {
                                        mStateListener.onTimLoginResult(false);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (mStateListener != null) {
                                        mStateListener.onTimLoginResult(false);
                                    }
                                }
                            });
                        }
                    })
                    .setConnectionListener(new TIMConnListener() {
                        @Override
                        public void onConnected() {
                            MiaLog.logi(TAG, "onConnected");
                        }

                        @Override
                        public void onDisconnected(int code, String desc) {
                            MiaLog.logi(TAG, "onDisconnected");
                        }

                        @Override
                        public void onWifiNeedAuth(String name) {
                            MiaLog.logi(TAG, "onWifiNeedAuth");
                        }
                    })
                    .setGroupEventListener(new TIMGroupEventListener() {
                        @Override
                        public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                            MiaLog.logi(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                        }
                    });
            //开启消息已读通知
            userConfig.enableReadReceipt(true);
            //设置用户配置
            TIMManager.getInstance().setUserConfig(userConfig);
            TIMManager.getInstance().addMessageListener(timMessageListener);
            stateCheck();
        }
    }

    /**
     * Logs in with the stored credentials, or restarts the chain when the SDK already holds
     * another user.
     */
    private void loginTim() {
        if (tencentInfo == null) {
            if (mStateListener != null) {
                mStateListener.onTimLoginResult(false);
            }
            return;
        }
        // 判断用户是否变化了
        String currentUser = TIMManager.getInstance().getLoginUser();
        // The compare ignores case; on a mismatch, a full reset plus stateCheck refetches
        // credentials and restarts from init.
        if (currentUser != null && !currentUser.equalsIgnoreCase(tencentInfo.getUser_id())) {
            reset(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    stateCheck();
                }

                @Override
                public void onSuccess() {
                    stateCheck();
                }
            });
        } else {
            // Only TIM_WAIT_LOGIN starts a login; switching to TIM_LOGIN_ING makes repeated calls
            // no-ops until the callback arrives.
            if (state == TIM_WAIT_LOGIN) {
                state = TIM_LOGIN_ING;
                MiaLog.logE(TAG, "login tim getKeyTimUserId: " + tencentInfo.getUser_id());
                TIMManager.getInstance().login(
                        tencentInfo.getUser_id(),
                        tencentInfo.getUser_sig(),
                        new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                MiaLog.logE(TAG, "login failed. code: " + code + " errmsg: " + desc);
                                // For these codes the chain restarts from scratch. State is
                                // TIM_LOGIN_ING, so reset takes its non-logout branch, sets
                                // TIM_NOT_INIT and calls onSuccess, and stateCheck then sees null
                                // credentials and calls loadLoginInfo(0).
                                if (code == 6004 || code == 60013 || code == 7504 || code == 6017 || code == 6208) {
                                    reset(new TIMCallBack() {
                                        @Override
                                        public void onError(int i, String s) {
                                            stateCheck();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            stateCheck();
                                        }
                                    });
                                } else {
                                    // State becomes TIM_LOGIN_ERR only when a listener is set;
                                    // otherwise it stays TIM_LOGIN_ING.
                                    if (mStateListener != null) {
                                        state = TIM_LOGIN_ERR;
                                        mStateListener.onTimLoginResult(false);
                                    }
                                }
                            }

                            @Override
                            public void onSuccess() {
                                MiaLog.logE(TAG, "tim login succ");
                                state = TIM_WAIT_GROUP;
                                if (tencentInfo == null) {
                                    return;
                                }
                                // The user id must be numeric text for Integer.valueOf; the value
                                // is stored for later account-switch checks.
                                currentUserId = Integer.valueOf(tencentInfo.getUser_id());
                                if (mStateListener != null) {
                                    mStateListener.onTimLoginResult(true);
                                }
                                // Now in TIM_WAIT_GROUP, stateCheck joins mRoomId if one is set.
                                stateCheck();
                            }
                        });
            }
        }
    }

    private void onJoinGroup() {
        if (mRoomId == null || mRoomId.isEmpty()) {
            return;
        }
        if (state != TIM_WAIT_GROUP) {
            return;
        }
        // TIM_JOIN_ING makes repeated calls return early until the callback resolves.
        state = TIM_JOIN_ING;
        TIMGroupManager.getInstance().applyJoinGroup(mRoomId, "join", new TIMCallBack() {
            @Override
            public void onError(int code, String errmsg) {
                MiaLog.logE(TAG, "applyJoinGroup err code = " + code + ", desc = " + errmsg);
                // Error 10013 is handled exactly like a successful join.
                if (code == 10013) {
                    mConversation = TIMManager.getInstance().getConversation(
                            TIMConversationType.Group, mRoomId);
                    state = TIM_IN_GROUP;
                    // There is no TIM_IN_GROUP case in stateCheck, so this call only repeats its
                    // uid and account-switch checks.
                    stateCheck();
                    quitOtherGroup();
                    if (mStateListener != null) {
                        mStateListener.onTimJoinGroupResult(true);
                    }
                } else if (code == 6014 || code == 6013) {
                    reset(new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            stateCheck();
                        }

                        @Override
                        public void onSuccess() {
                            stateCheck();
                        }
                    });
                } else {
                    // Other errors return to TIM_WAIT_GROUP with no automatic retry; a later
                    // applyJoinGroup or stateCheck tries again.
                    state = TIM_WAIT_GROUP;
                    if (mStateListener != null) {
                        mStateListener.onTimJoinGroupResult(false);
                    }
                }
            }

            @Override
            public void onSuccess() {
                MiaLog.logE(TAG, "applyJoinGroup success");
                mConversation = TIMManager.getInstance().getConversation(
                        TIMConversationType.Group, mRoomId);
                state = TIM_IN_GROUP;
                stateCheck();
                quitOtherGroup();
                if (mStateListener != null) {
                    mStateListener.onTimJoinGroupResult(true);
                }
            }
        });
    }

    /**
     * Requires a conversation, a room and TIM_IN_GROUP. Either outcome clears room and
     * conversation and returns to TIM_WAIT_GROUP, so nothing rejoins until applyJoinGroup sets a
     * new room.
     */
    public void quitGroup() {
        if (mConversation == null) {
            return;
        }
        if (mRoomId == null) {
            return;
        }
        if (state != TIM_IN_GROUP) {
            return;
        }
        TIMGroupManager.getInstance().quitGroup(mRoomId, new TIMCallBack() {
            @Override
            public void onError(int code, String errmsg) {
                MiaLog.logE(TAG, "quitGroup err code = " + code + ", desc = " + errmsg);
                mConversation = null;
                mRoomId = null;
                state = TIM_WAIT_GROUP;
            }

            @Override
            public void onSuccess() {
                MiaLog.logE(TAG, "quitGroup onSuccess ");
                mConversation = null;
                mRoomId = null;
                state = TIM_WAIT_GROUP;
            }
        });

    }

    /**
     * Leaves every joined group except mRoomId, compared ignoring case. mRoomId is read when the
     * list arrives, so if it is null then, every group is left. List errors and quit results are
     * ignored.
     */
    private void quitOtherGroup() {
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                if (timGroupBaseInfos.size() > 0) {
                    for (TIMGroupBaseInfo info : timGroupBaseInfos) {
                        boolean bExist = true;
                        if (mRoomId != null && info.getGroupId().equalsIgnoreCase(mRoomId)) {
                            bExist = false;
                        }
                        if (bExist) {
                            TIMGroupManager.getInstance().quitGroup(info.getGroupId(), null);
                        }
                    }
                }
            }
        });
    }

    /**
     * A null or empty room id is reported as a failed join. The credentials from the web bean
     * replace any held ones before the state is examined.
     */
    public void applyJoinGroup(String roomId, WebJoinRoomBean.TencentLoginInfoBean tencentLoginInfoBean) {
        if (roomId == null || roomId.isEmpty()) {
            if (mStateListener != null) {
                mStateListener.onTimJoinGroupResult(false);
            }
            return;
        }
        tencentInfo = new ResultTimInfoBean();
        tencentInfo.setAccount_type(tencentLoginInfoBean.getAccount_type());
        tencentInfo.setSdk_app_id(tencentLoginInfoBean.getSdk_app_id());
        tencentInfo.setUser_id(tencentLoginInfoBean.getUser_id());
        tencentInfo.setUser_sig(tencentLoginInfoBean.getUser_sig());
        mRoomId = roomId;
        mConversation = null;
        // For TIM_JOIN_ING and TIM_IN_GROUP (5–6), dropping back to TIM_WAIT_GROUP makes
        // stateCheck join the new room; the previous group is left afterwards by quitOtherGroup.
        if (state >= TIM_JOIN_ING && state <= TIM_IN_GROUP) {
            state = TIM_WAIT_GROUP;
            mRoomId = roomId;
            stateCheck();
        } else if (state == TIM_JOIN_ERR) {
            state = TIM_WAIT_GROUP;
            mRoomId = roomId;
            stateCheck();
        } else if (state == TIM_INIT_ERR || state == TIM_LOGIN_ERR) {
            reset(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    mRoomId = roomId;
                    stateCheck();
                }

                @Override
                public void onSuccess() {
                    mRoomId = roomId;
                    stateCheck();
                }
            });
        } else {
            mRoomId = roomId;
            stateCheck();
        }
    }

    /**
     * A null string throws from trim(); a blank one, a failed addElement or a missing conversation
     * returns without calling the listener.
     */
    public void sendVectors(String vectors, final TIMCallBack messageListener) {

        if (TextUtils.isEmpty(vectors.trim())) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        // Encoded with the platform default charset, matching the decoding in timMessageListener.
        customElem.setData(vectors.getBytes());
        if (msg.addElement(customElem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        if (mConversation != null) {
            mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    MiaLog.logE(TAG, "tim code = " + code + " desc = " + desc);
                    if (messageListener != null) {
                        messageListener.onError(code, desc);
                    }
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    MiaLog.logE(TAG, "tim = " + msg.toString());
                    if (messageListener != null) {
                        messageListener.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * Step results for init, login and group join; a false can be reported while a retry or
     * refetch is still in progress.
     */
    public interface OnTimListener {
        // tim sdk初始化结果
        void onTimInitResult(boolean state);

        // 登录结果
        void onTimLoginResult(boolean state);

        // 加入群组结果
        void onTimJoinGroupResult(boolean state);
    }

    /**
     * Source-only marker on the `state` field; it declares no allowed values, so nothing is
     * checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TIM_State {
    }

    /**
     * canLogin, canLogout, canJoin and applyJoinGroup compare these values as numeric ranges, so
     * renumbering them changes those checks. The error states (9–11) sit above every range.
     */
    private static final int TIM_NOT_INIT = 0x1;      //Tim 未初始化

    private static final int TIM_WAIT_LOGIN = 0x2;    //Tim 等待登录
    private static final int TIM_LOGIN_ING = 0x3;      //Tim 正在登录

    private static final int TIM_WAIT_GROUP = 0x4;    //等待进入群组
    private static final int TIM_JOIN_ING = 0x5;      //正在进入群组
    private static final int TIM_IN_GROUP = 0x6;      //Tim 已经登录完成，并加入群组

    private static final int TIM_QUIT_ING = 0x7;      // tim正在退出群组
    private static final int TIM_LOGGING_OUT = 0x8;   // tim正在取消登录

    private static final int TIM_INIT_ERR = 0x9;       //Tim 初始化错误
    private static final int TIM_LOGIN_ERR = 0xa;      //Tim 登录错误
    private static final int TIM_JOIN_ERR = 0xb;       //Tim 加入群组错误

    /**
     * Chat message callbacks; this class calls only onReceiveMessage.
     */
    public interface OnChatMessageListener {
        void onSendMessage(TimMessageDataBaseBean messageDataBaseBean);

        void onReceiveMessage(TimMessageDataBaseBean messageDataBaseBean);
    }

}
