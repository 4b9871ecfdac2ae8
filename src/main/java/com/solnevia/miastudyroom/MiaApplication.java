/*
 * Application singleton that holds process-wide state: the current instance, the server config, a
 * WebSocket sequence counter, a server clock offset and the list of live activities. onCreate does
 * only the setup that must exist early, and init() runs the rest once; after that, background
 * notices, push binding and config refresh become active. loginStart and logout send the user to
 * the right home screen or back to the login screen, reconnecting or closing the WebSocket and the
 * push binding as they go. Foreground tracking counts started activities, so the app can post an
 * event and tell the server when the last one stops.
 */
package com.solnevia.miastudyroom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.libs.net.HttpRequest;
import com.solnevia.miastudyroom.act.LoginActivity;
import com.solnevia.miastudyroom.act.SwichRoleActivity;
import com.solnevia.miastudyroom.bean.MiaConfigBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeReceiver;
import com.solnevia.miastudyroom.doodle.doodleview.manager.TimUtils;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 应用入口：界面栈、服务器时间、登录后的首页选择、全局配置
 */
public class MiaApplication extends Application {

    /**
     * Set in onCreate, so getApp returns null only before the Application has been created.
     */
    private static MiaApplication app;

    /**
     * 服务端下发的开关，没有拿到前使用默认值
     */
    public static MiaConfigBean config = new MiaConfigBean();

    /**
     * WebSocket 请求序列号
     */
    public static long SEQ = 0;

    /**
     * 服务器时间戳(毫秒)和收到它时的本地开机时间(毫秒)，由 ping 返回更新
     */
    private static long TIMESTAMP = 0;
    /**
     * Holds SystemClock.elapsedRealtime from the moment TIMESTAMP was taken. Both have separate
     * setters, and if only one is updated, serverTimeStamp drifts by the gap between them.
     */
    private static long Local_TIMESTAMP = 0;

    /**
     * A StringBuffer rather than a StringBuilder, so appends from several threads are serialized.
     */
    public StringBuffer cacheLog = new StringBuffer();

    /**
     * Activities in the order they were added; every access synchronizes on this list.
     */
    private final List<Activity> acts = new ArrayList<>();
    private Activity topAct;
    /**
     * Goes up on each activity start and down on each stop. It is touched only from the lifecycle
     * callbacks, which run on the main thread.
     */
    private int startedCount;
    /**
     * Becomes true on the first init() call and is never reset, so the body of init runs once per
     * process.
     */
    private boolean isInit;
    /**
     * Null until push registration succeeds. bindPushToken reads it to bind the token, and logout
     * reads it to unbind.
     */
    private String pushToken;

    public static MiaApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Two different SpUtil classes, one from each package, must both be initialized before
        // anything reads preferences.
        SpUtil.init(this);
        com.solnevia.libs.util.SpUtil.init(this);
        // 闪屏页在 init() 之前就用 x.task() 计时
        x.Ext.init(this);
        x.Ext.setDebug(isDebug());
        // Restores the saved server environment number, falling back to ServiceHelper's current
        // value, which is 1 at startup, so later URL building uses the saved environment.
        ServiceHelper.setHttpConfig(SpUtil.get().getInt(SpUtil.CONFIG_URL, ServiceHelper.getHttpConfig()));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Testing <= 0 and resetting to 0 keeps the count from going negative if stops
                // ever outnumber starts. The background event is always posted locally, but the
                // server is told only after init and only with a logged-in user.
                if (startedCount <= 0) {
                    startedCount = 0;
                    // 进入后台
                    new MsgEvent(MsgEvent.APP_FOREGROUND).setData(false).post();
                    if (isInit && UserBean.get().hasUser()) {
                        JsonObject body = new JsonObject();
                        body.addProperty("is_background", true);
                        NetManage.get().sendMsg("user.background.status", body);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 同意协议后才执行的初始化：网络、WebSocket、图片、推送、配置
     */
    public void init() {
        // Repeat calls return at once, so init can be called from more than one place.
        if (isInit) {
            return;
        }
        isInit = true;
        HttpRequest.init(this);
        ImgUtil.get();
        NetStateChangeReceiver.getInstance();
        WebSocketUtils.getInstance();
        // Registration is asynchronous: the token is stored and bound only when onSuccess fires,
        // and a failure is only logged.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                MiaLog.logi("MiaApplication", "push token:" + data);
                // A null data clears the token, so bindPushToken and logout skip their push
                // requests.
                pushToken = data == null ? null : data.toString();
                bindPushToken();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                MiaLog.logE("MiaApplication", "push register fail:" + errCode + "," + msg);
            }
        });
        updateConfig();
    }

    public boolean isDebug() {
        // FLAG_DEBUGGABLE comes from the packaged manifest, so the result follows how the app was
        // built.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void loginStart(Activity activity) {
        loginStart(activity, false);
    }

    /**
     * 按保存的角色打开首页：1 学生 2 老师，还没有角色的去选择角色。
     *
     * @param back true 时首页压在当前页面之上，返回还能回到当前页面；false 时清空任务栈
     */
    public void loginStart(Activity activity, boolean back) {
        // The saved role wins. ROLE_NOR means none was saved, so the role on the current UserBean
        // is tried next, and anything other than the student or teacher role leads to role
        // selection.
        int role = SpUtil.get().getInt(SpUtil.ROLE, UserBean.ROLE_NOR);
        if (role == UserBean.ROLE_NOR) {
            role = UserBean.get().getRole();
        }
        Class<?> home;
        if (role == UserBean.ROLE_STU) {
            home = StuHomeActivity.class;
        } else if (role == UserBean.ROLE_TEAC) {
            home = TeacHomeActivity.class;
        } else {
            home = SwichRoleActivity.class;
        }
        Intent intent = new Intent(activity, home);
        if (!back) {
            // NEW_TASK together with CLEAR_TASK removes every existing activity, so the home
            // screen becomes the only one in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        // Each login also refreshes the config and reconnects the socket when the network is up
        // but the socket is down.
        updateConfig();
        if (WebSocketUtils.getInstance().isNetworkConnected() && !WebSocketUtils.getInstance().isConnected()) {
            WebSocketUtils.getInstance().reconnect();
        }
    }

    public void logout() {
        logout(this);
    }

    /**
     * 解绑推送、断开长连接和 IM、清除本地用户和 token，回到登录页
     */
    public void logout(Context context) {
        // The unbind request goes out first, while UserBean still has a user and before SpUtil is
        // reset.
        if (!TextUtils.isEmpty(pushToken) && UserBean.get().hasUser()) {
            NetManage.get().pushToken(pushToken, false, new NetListener(false));
        }
        WebSocketUtils.getInstance().closeConnect();
        TimUtils.getInstance().reset(null);
        SpUtil.get().reset();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 上报推送 token，需要已登录且已拿到 token
     */
    public void bindPushToken() {
        // If the token arrives before login, nothing is sent here, and the call has to be repeated
        // once SpUtil reports a login.
        if (!TextUtils.isEmpty(pushToken) && SpUtil.get().getIsLogin()) {
            NetManage.get().pushToken(pushToken, true, new NetListener(false));
        }
    }

    public void updateConfig() {
        NetManage.get().getConfig(new NetListener(false) {
            @Override
            public void onResult(JSONObject jsonObject) {
                MiaConfigBean bean = GsonUtils.getGson().fromJson(jsonObject.toString(), MiaConfigBean.class);
                // A null parse result keeps the previous config, so config is never set to null
                // here.
                if (bean != null) {
                    config = bean;
                }
            }
        });
    }

    // ==================== 界面栈 ===================
    public void addAct(Activity activity) {
        synchronized (acts) {
            acts.add(activity);
        }
    }

    public void delAct(Activity activity) {
        synchronized (acts) {
            acts.remove(activity);
            // Removing the top activity promotes the last-added activity that remains, or null if
            // none remain. For example, with acts [A,B,C] and top C, delAct(C) makes B the top.
            if (topAct == activity) {
                topAct = acts.isEmpty() ? null : acts.get(acts.size() - 1);
            }
        }
    }

    public boolean hasAct(Activity activity) {
        synchronized (acts) {
            return acts.contains(activity);
        }
    }

    public boolean hasAct(Class<?> cls) {
        synchronized (acts) {
            for (Activity act : acts) {
                // Matches the exact class, not subclasses, and skips activities that are already
                // finishing.
                if (act.getClass() == cls && !act.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Read without locking; the value reflects the last setTopAct or delAct.
     */
    public Activity getTopAct() {
        return topAct;
    }

    public void setTopAct(Activity activity) {
        topAct = activity;
    }

    /**
     * 是否有界面在前台
     */
    public boolean isShowing() {
        // True while at least one activity is between onStart and onStop.
        return startedCount > 0;
    }

    // ==================== 服务器时间 ===================
    public void setTIMESTAMP(long timestamp) {
        TIMESTAMP = timestamp;
    }

    public void setLocal_TIMESTAMP(long localTimestamp) {
        Local_TIMESTAMP = localTimestamp;
    }

    /**
     * 服务器当前时间(毫秒)；还没有校时用本地时间
     */
    public static long serverTimeStamp() {
        // Until a server time has been set, falls back to the device wall clock.
        if (TIMESTAMP <= 0) {
            return System.currentTimeMillis();
        }
        // elapsedRealtime keeps counting regardless of wall-clock changes. For example, with
        // TIMESTAMP 1,000,000 set when elapsedRealtime was 5,000, a read at elapsedRealtime 8,000
        // returns 1,003,000.
        return TIMESTAMP + SystemClock.elapsedRealtime() - Local_TIMESTAMP;
    }

    /**
     * 带小数部分的服务器时间(毫秒)，同一毫秒内的先后也能区分
     */
    public static double doubleServerTimeStamp() {
        // Nanosecond uptime becomes fractional milliseconds, so 5,000,250,000 ns gives 5000.25 ms.
        double now = SystemClock.elapsedRealtimeNanos() / 1000000d;
        if (TIMESTAMP <= 0) {
            // Without server time, this is the wall clock minus whole-millisecond uptime plus
            // fractional uptime, which is the wall clock with sub-millisecond detail.
            return System.currentTimeMillis() - SystemClock.elapsedRealtime() + now;
        }
        // The same offset as serverTimeStamp, reordered so the fractional uptime is added last.
        return TIMESTAMP - Local_TIMESTAMP + now;
    }
}
