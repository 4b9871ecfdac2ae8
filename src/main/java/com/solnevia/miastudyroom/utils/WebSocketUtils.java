/*
 * Keeps one app-wide websocket session over a bound MiWebSocketClientService. It starts and binds
 * the service, sends a connect or reconnect command when the socket opens, and after a zero-code
 * reply marks the session CONNECTED and starts a heartbeat, a request-timeout sweep and a
 * five-second reconnect check. Requests go through send, which stamps a seq, records the request
 * and its listener under that seq and writes JSON; onReceive, fed by the service listener, routes
 * each response to its listener on the main thread and drops the entry. Server pushes carry a
 * numeric seq that should follow requestSeq by one: out-of-order pushes wait in myResultList while
 * a pull.msg request fetches the gap, and pushes reach listeners registered per method through
 * addServerRequestListener. closeConnect returns state to STOPED, fails every pending request and
 * stops the heartbeat and sweep, and reconnect only starts a new attempt from STOPED with a stored
 * user, a token and the network flag set.
 */
package com.solnevia.miastudyroom.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.libs.bean.DeviceUuidFactory;
import com.solnevia.libs.websocket.MiWebSocketClientService;
import com.solnevia.libs.websocket.WebResultSupport;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.bean.HeartbeatBean;
import com.solnevia.miastudyroom.bean.PullMsgBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.onWebSocketErrorEvent;
import com.solnevia.miastudyroom.bean.web.WebBaseRequestBean;
import com.solnevia.miastudyroom.bean.web.WebConnectBean;
import com.solnevia.miastudyroom.bean.web.WebSyncBean;
import com.solnevia.miastudyroom.constant.ApiConstant;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeReceiver;
import com.solnevia.miastudyroom.manager.NetManage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Single instance reached through getInstance. Its Handlers split the work three ways: the
 * heartbeat runs on the looper of the thread that constructs the instance, every listener callback
 * runs on the main thread, and timeouts run on a private HandlerThread. A java.util.Timer runs
 * ConnectionCheck on its own thread.
 */
public class WebSocketUtils {
    /**
     * Source-only marker annotation with no value list, so it does not restrict which ints are
     * passed as a state.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CONNECT_STATE {
    }

    /**
     * Values held in state; send and isConnected accept the session only when it is CONNECTED.
     */
    public static final int STOPED = 0x1;     // 关闭状态
    public static final int CONNECTING = 0x2; // 连接中
    public static final int CONNECTED = 0x3;  // 连接成功
    /**
     * Also passed to send as the timeout of each looped ping, so an unanswered ping is dropped
     * from mRequestMap by the sweep after about the same 20 s, when the next ping goes out.
     */
    private static final long HEART_BEAT_RATE = 20000;//每隔20秒进行一次对长连接的心跳检测
    /**
     * Lazily created by getInstance under the class lock.
     */
    private static WebSocketUtils mWebSocket;


    /**
     * 获取webSocket的连接重试次数
     */
    public int getConnectRetryCount() {
        // Counts attempts started by reconnect since the last zero-code connect reply, which
        // resets it to zero.
        return connectRetryCount;
    }

    private MiWebSocketClientService jWebSClientService; // websocket 客户端服务
    private MiWebSocketClientService.MiWebSocketClientBinder binder; // websocket 绑定服务

    public boolean isConnected() {
        // True only after a zero-code connect or reconnect reply; an open socket alone is not
        // enough.
        return this.state == CONNECTED;
    }

    /**
     * Both methods are called on the main thread. onWebRequest is used for a zero-code response.
     * onWebRequestErr receives the server's code otherwise, or -999 when the request could not be
     * sent, timed out or was pending when the session closed.
     */
    public interface OnWebRequestListener { // 请求回调
        void onWebRequest(String method, Object data); // 请求正常返回结果

        void onWebRequestErr(int code, String method, String err); // 请求异常返回结果
    }

    /**
     * Guarded by synchronizing on this map itself. Within one method's list a subscriber object
     * appears at most once, and removeServerRequestListener drops lists that become empty.
     */
    private Map<String, ArrayList<ServerNotifyObject>> serverNotify = new HashMap<>(); // 服务器主动推送返回请求列表

    /**
     * Pairs a subscriber's identity object with its callback; the object is only compared by
     * reference, so it serves as the key for replacing or removing the callback.
     */
    private class ServerNotifyObject {
        public ServerNotifyObject(Object obj, String _method, OnServiceRequest listen) {
            object = obj;
            method = _method;
            listener = listen;
        }

        Object object;
        String method;
        OnServiceRequest listener;
    }

    /**
     * Receives server pushes on the main thread. For sync pushes, data is a JsonObject, which is
     * empty when the payload could not be parsed.
     */
    public interface OnServiceRequest { // 服务器返回请求回调
        void onServiceResponse(String method, Object data);
    }

    /**
     * 设置是否强制登录并重新连接
     */
    public void setForceConnect(boolean forceConnect) {
        // The flag goes into the next WebConnectBean and makes connect send "connect" even during
        // a room meeting; a zero-code connect reply clears it. reconnect does nothing while the
        // session is CONNECTING or CONNECTED, so the flag then waits for the next attempt.
        this.forceConnect = forceConnect;
        MiaLog.logE("WebSocketUtils", "强制登录，重新连接");
        this.reconnect();
    }

    /**
     * Registers or replaces obj's callback for method; any null argument makes the call a no-op.
     * Example: two calls with the same obj and method leave one entry holding the second listener.
     */
    public void addServerRequestListener(Object obj, String method, OnServiceRequest listener) {
        synchronized (serverNotify) {
            if (obj == null || method == null || listener == null) {
                return;
            }
            ArrayList<ServerNotifyObject> objects = serverNotify.get(method);
            // A new list is put into the map only when a subscriber is added below, so an empty
            // list is never stored from here.
            if (objects == null) {
                objects = new ArrayList<>();
            }
            boolean isFind = false;
            for (ServerNotifyObject object : objects) {
                // Identity comparison: two equal but distinct objects count as separate
                // subscribers.
                if (object.object == obj) {
                    object.listener = listener;
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                objects.add(new ServerNotifyObject(obj, method, listener));
                serverNotify.put(method, objects);
            }
        }
    }

    /**
     * Removes obj's entry from one method's list, or from every method's list when method is null;
     * a list left empty is removed from the map.
     */
    public void removeServerRequestListener(Object obj, String method) {
        synchronized (serverNotify) {
            if (obj == null) {
                return;
            }

            if (method == null) {
                // Keys are copied first because the loop may remove entries from serverNotify,
                // which would break iteration over keySet directly.
                ArrayList<String> keist = new ArrayList<>();
                keist.addAll(serverNotify.keySet());
                for (String _method : keist) {
                    ArrayList<ServerNotifyObject> servers = serverNotify.get(_method);
                    if (servers != null) {
                        boolean isFind = false;
                        for (ServerNotifyObject object : servers) {
                            if (object.object == obj) {
                                // Removing inside the for-each is followed at once by break, so
                                // the iterator never advances over the changed list.
                                servers.remove(object);
                                isFind = true;
                                break;
                            }
                        }
                        if (isFind) {
                            if (servers.size() > 0) {
                                serverNotify.put(_method, servers);
                            } else {
                                serverNotify.remove(_method);
                            }
                        }
                    }
                }
                return;
            } else {
                ArrayList<ServerNotifyObject> servers = serverNotify.get(method);
                if (servers != null) {
                    boolean isFind = false;
                    for (ServerNotifyObject object : servers) {
                        if (object.object == obj) {
                            servers.remove(object);
                            isFind = true;
                            break;
                        }
                    }
                    if (isFind) {
                        if (servers.size() > 0) {
                            serverNotify.put(method, servers);
                        } else {
                            serverNotify.remove(method);
                        }
                    }
                }
            }
        }
    }

    /**
     * Seq of the last server push delivered in order; a push is handled at once only when its seq
     * equals this plus one. It is set to 0 on offline, and on first connect to the reply's
     * last_seq, or 0 when that is not positive.
     */
    private long requestSeq = 0; // 当前seq号

    /**
     * The no-argument Handler binds to the looper of the thread that creates the singleton; it
     * runs heartBeatRunnable.
     */
    private Handler myHandler = new Handler(); //心跳
    /**
     * Every listener callback is posted through this, so callers always see callbacks on the main
     * thread.
     */
    private Handler myDataHandler = new Handler(Looper.getMainLooper()); // UI线程
    /**
     * This map and mRequestMap are both keyed by the request seq and written under the mRequestMap
     * lock. The timeout sweep, onReceive and closeConnect remove from both together.
     */
    private Map<String, OnWebRequestListener> mListenerMap = new HashMap<>(); // 请求回调监听列表
    private Map<String, WebBaseRequestBean> mRequestMap = new HashMap<>(); // 当前请求列表
    /**
     * Prefix for seqs built by forceSend, which records nothing in the request maps, so replies
     * under this prefix find no listener.
     */
    private String DefaultTag = "applocation"; // seq前缀
    /**
     * Cleared by a zero-code connect reply.
     */
    private boolean forceConnect; // 是否强制登录

    /**
     * 请求入口
     */
    public void send(String method, Object data, int millisecond, OnWebRequestListener listener) {
        // Builds a request envelope, records it under a new seq and writes it to the socket. When
        // method is null, the service is missing or the session is not CONNECTED, nothing is sent
        // and the listener, if any, gets -999 on the main thread. A timeout of 0 means 8000 ms.
        if (method != null && jWebSClientService != null && state == CONNECTED) {
            if (millisecond == 0) {
                millisecond = 8000; //设置请求超时时间
            }

            WebBaseRequestBean messageBean = new WebBaseRequestBean();  // 请求参数结构
            // MiaApplication.SEQ is advanced for every request here and in forceSend. Example:
            // user id 42 with SEQ going from 7 to 8 gives seq "42_8".
            MiaApplication.SEQ += 1;
            messageBean.setVer(3);
            String token = UserBean.get().getUser_id() + "";
            String seq = token + "_" + MiaApplication.SEQ;
            messageBean.setSeq(seq);
            messageBean.setEndtype("android");
            messageBean.setLanuage("zh_CN");
            messageBean.setMethod(method);
            messageBean.setType("request");
            // A null or empty-string payload is replaced by an empty JSON object, so the data
            // field is always filled.
            if (data != null && !data.equals("")) {
                messageBean.setData(data);
            } else {
                messageBean.setData(new JsonObject());
            }
            messageBean.setGuid(DeviceUuidFactory.getInstance(mWebConntext).getDeviceUuid().toString());
            // The JSON is taken before setTimeout and setFirstTime run, so those two values serve
            // only the timeout sweep and are not in this message.
            String json = GsonUtils.getGson().toJson(messageBean); // GSON序列化为String

            messageBean.setTimeout(millisecond);
            messageBean.setFirstTime(System.currentTimeMillis());

            synchronized (mRequestMap) { // 请求监听存放Map
                mRequestMap.put(seq, messageBean);
                if (listener != null) {
                    mListenerMap.put(seq, listener);
                }
            }
            // Sent only once registered: an answer can come back before this thread goes on.
            jWebSClientService.sendMsg(json);
        } else { // 请求参数不全返回异常
            // A null listener means the request is dropped without any callback.
            if (listener != null) {
                myDataHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onWebRequestErr(-999, method, "网络连接异常");
                    }
                });
            }
        }
    }

    /**
     * Runs every second on the work thread once a connect succeeds. Each pending request older
     * than its timeout is removed from both maps, and its listener gets -999 "请求超时" on the main
     * thread. Example: a pull.msg sent with 3000 ms at time T fails on the first sweep after
     * T+3000.
     */
    private Runnable workRunnable = new Runnable() { //请求超时线程
        @Override
        public void run() {
            synchronized (mRequestMap) {
                // Keys are copied so entries can be removed from mRequestMap inside the loop.
                List<String> keys = new ArrayList<>();
                keys.addAll(mRequestMap.keySet());
                for (final String seq : keys) {
                    final WebBaseRequestBean messageBean = mRequestMap.get(seq);
                    if (messageBean != null) {
                        if (System.currentTimeMillis() - messageBean.getFirstTime() > messageBean.getTimeout()) { // 判断时间差超过请求设置时间
                            MiaLog.logE(" WebSocketUtils", "remove:" + messageBean.getMethod() + "===" + messageBean.getTimeout()); // 打印日志
                            if (seq != null) { //判断seq不为空
                                final OnWebRequestListener listener = mListenerMap.get(seq); // 根据Map对应seq获取该请求监听
                                if (listener != null) { //判断监听不为空
                                    myDataHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onWebRequestErr(-999, messageBean.getMethod(), "请求超时");
                                        }
                                    });
                                }
                                mRequestMap.remove(seq); // 清除Map数据
                                mListenerMap.remove(seq);
                            }
                        }
                    }
                }
            }
            // Reschedules itself without condition; closeConnect ends the loop by removing the
            // pending post.
            mWorkHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Created once by createWorkThread on a background looper; it runs the timeout sweep and the
     * connect timeouts off the main thread.
     */
    private Handler mWorkHandler; // 工作线程Handler
    private HandlerThread handlerThread; // 线程

    /**
     * Holds pushes that arrived out of order, in arrival order, until handlePullMsgResult can
     * deliver them. Its lock also guards every write of pullNumber.
     */
    private List<WebResultSupport> myResultList = new ArrayList<>(); //webResultSupport集合
    /**
     * 接收webSocket返回结果
     * Service 接收
     */
    public void onReceive(String strMessage) {

        // Parses one message from the service. A response is routed as a connect or reconnect
        // reply, a ping reply or an ordinary reply, and its seq is then cleared from both request
        // maps. Any other message is a server push handled by seq order.
        final WebResultSupport webResult = GsonUtils.getGson().fromJson(strMessage, WebResultSupport.class); // JSON解析WebResultSupport

        MiaLog.logi("WebSocketUtils", "广播返回：" + webResult.toString()); // 打印广播日志

        // getType and getMethod are dereferenced directly, so every message must carry both
        // fields.
        if (webResult.getType().equalsIgnoreCase("response")) {
            final String seq = webResult.getSeq();
            if (webResult.getMethod().equalsIgnoreCase("connect") || webResult.getMethod().equalsIgnoreCase("reconnect")) { // webSocket 连接/重连

                handleConnectResult(webResult);

            } else if (webResult.getMethod().equalsIgnoreCase("ping")) { // webSocket 判断连接

                // The reply time is paired with pingSentTime in WebPingResult to estimate the
                // local time matching the server's timestamp.
                isSuccess = true;
                pingReplyTime = SystemClock.elapsedRealtime();

                HeartbeatBean results = GsonUtils.getGson().fromJson(webResult.getData().toString(), HeartbeatBean.class);
                WebPingResult(results);
            } else { // 通用类型 请求广播移除webSocket结果
                // The listener is found by the reply's seq. A reply with no matching entry, such
                // as one whose request already timed out, is dropped.
                final OnWebRequestListener onWebRequestListener = mListenerMap.get(seq);
                if (onWebRequestListener != null) {
                    myDataHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 0 is success; any other code goes to onWebRequestErr with the
                            // server's err text.
                            if (webResult.getCode() == 0) {
                                onWebRequestListener.onWebRequest(webResult.getMethod(), webResult.getData());
                            } else if (onWebRequestListener != null) {
                                onWebRequestListener.onWebRequestErr(webResult.getCode(), webResult.getMethod(), webResult.getErr());
                            }
                        }
                    });
                }
            }
            //移除
            synchronized (mRequestMap) {
                // This also runs for connect and ping replies, so the ping entry recorded by send
                // is cleared when its answer arrives.
                mRequestMap.remove(seq);
                mListenerMap.remove(seq);
            }
        } else { //不是返回request
            MiaLog.logi("WebSocketUtils", requestSeq + " 服务器推送过来包：" + webResult);

            // After closeConnect the state is STOPED, so ConnectionCheck may start a new attempt
            // later. The event with code 840 lets subscribers react to the forced logout.
            if (webResult.getMethod().equals("offline") || webResult.getMethod().equals("squeeze.offline")) { //判断返回方法为offline 或squeeze.offline 离线

                MiaLog.logi("WebSocketUtils", " offline 离线："); //打印offline离线
                closeConnect(); //断网
                requestSeq = 0;
                EventBus.getDefault().post(new onWebSocketErrorEvent(840)); // 发送断网状态事件
            } else {
                // Integer.valueOf throws for a seq that is not an integer string, so every other
                // push must carry a numeric seq.
                int seq = Integer.valueOf(webResult.getSeq()); // 获取当前序列号
                //返回 类型是通知类 提取序列号进行消息丢包处理
                if (myResultList.size() == 0 && requestSeq + 1 == seq) { // 判断返回集合大小为零且当前序列号加1等于返回序列号  直接处理
                    requestSeq = seq; // 赋值当前序列号

                    notifyServerRequest(webResult.getMethod(), webResult.getData()); // 处理判断webSocket service 网络结果

                    return; // 退出
                }
                if (seq >= 0) { // 序列号大于等于零
                    synchronized (myResultList) {
                        myResultList.add(webResult); // 添加webResult返回List集合
                    }
                    CheckNeedPullMsg(); // 判断数据丢包 服务器拉取历史消息
                } else if (seq < 0) { // 序列号小于零直接处理
                    notifyServerRequest(webResult.getMethod(), webResult.getData()); // 处理判断webSocket service 网络结果
                }
            }
        }
    }

    /**
     * Set true on each ping reply and false right after each looped ping is sent.
     */
    private Boolean isSuccess = false;

    /**
     * Both this and pingSentTime come from SystemClock.elapsedRealtime, so their midpoint is on
     * the same clock.
     */
    private long pingReplyTime; // ping回复时间
    private long pingSentTime; // ping发送时间
    /**
     * Sends a ping carrying requestSeq so the reply can report the server's latest push seq, then
     * reposts itself every HEART_BEAT_RATE on myHandler. The first ping after connecting is sent
     * directly by handleConnectResult. When the session is not CONNECTED, send drops the ping, but
     * the loop keeps posting until closeConnect or a socket close or error removes it.
     */
    private Runnable heartBeatRunnable = new Runnable() {   // Ping 设置发送心跳连接
        @Override
        public void run() {
            //发送心跳包
            HeartbeatBean heartbeatBean = new HeartbeatBean();
            heartbeatBean.setLast_msg_seq(requestSeq);
            pingSentTime = SystemClock.elapsedRealtime();
            send("ping", heartbeatBean, (int) HEART_BEAT_RATE, null);//设置参数，指定间隔时间
            myHandler.postDelayed(this, HEART_BEAT_RATE);
            isSuccess = false;
        }
    };


    /**
     * Delivers one push to the subscribers of its method, each on the main thread. A sync push is
     * unwrapped: its inner method picks the subscribers and its data becomes a JsonObject. A sync
     * is skipped when its from equals the sessionId of this connection.
     */
    private void notifyServerRequest(String method, final Object data) { // webSocket service 返回结果
        if (method != null) { // 判断方法不为空
            synchronized (serverNotify) {
                if (method.equalsIgnoreCase("sync")) {  //判断方法为广播同步
                    // data is turned back into text with toString and parsed into WebSyncBean,
                    // which supplies from, method and data.
                    final WebSyncBean webSyncBean = GsonUtils.getGson().fromJson(data.toString(), WebSyncBean.class);
                    if (webSyncBean.from != null) { //判断来源不为空
                        if (!webSyncBean.from.equalsIgnoreCase(sessionId)) { //不是本连接发出的同步
                            ArrayList<ServerNotifyObject> servers = serverNotify.get(webSyncBean.method); //获取服务器主动通知对象 列表
                            if (servers != null) {
                                for (final ServerNotifyObject object : servers) {
                                    myDataHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (object.listener != null) {
                                                    Object sync = webSyncBean.data;
                                                    JsonObject jsonObject = new JsonObject();
                                                    // A string payload is parsed as a JSON object,
                                                    // falling back to an empty one when it is not valid.
                                                    // A JsonObject is passed through, and any other type
                                                    // yields an empty object.
                                                    if (sync instanceof String) {
                                                        try {
                                                            jsonObject = new JsonParser().parse(sync.toString()).getAsJsonObject();
                                                        } catch (Exception e) {
                                                            jsonObject = new JsonObject();
                                                        }
                                                    } else if (sync instanceof JsonObject) {
                                                        jsonObject = (JsonObject) sync;
                                                    }
                                                    object.listener.onServiceResponse(webSyncBean.method, jsonObject);
                                                }
                                            } catch (Exception e) {
                                                //防止在回调处理中抛出异常
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    ArrayList<ServerNotifyObject> servers = serverNotify.get(method); //获取服务器主动通知对象 列表
                    if (servers != null) {
                        for (final ServerNotifyObject object : servers) {
                            myDataHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (object.listener != null) {
                                        // Non-sync pushes pass data through unchanged, in whatever
                                        // form the parser produced.
                                        object.listener.onServiceResponse(method, data);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否需要拉消息
     */
    private void CheckNeedPullMsg() { // webSocket service 发送webSocket指令 检查是否消息丢包 socket 拉取消息
        // Starts a pull only when pullNumber is -1, meaning no pull is in flight, and only then
        // uses the head of myResultList to pick the end of the gap. The request asks for seqs
        // requestSeq+1 to pullNumber. Its success, and its failure while connected, both go
        // through handlePullMsgResult, which calls back here, so pulling repeats until the buffer
        // is empty or drained in order.
        boolean needpull = false;
        synchronized (myResultList) {
            if (myResultList.size() > 0) { // 判断当前webSocket链接返回数据
                WebResultSupport widdleResult = myResultList.get(0); // 获取中间值
                if (pullNumber < 0) { // 判断拉取消息包小于0
                    // The gap ends at the seq just before the first buffered push, but never below
                    // requestSeq+1, so at least one seq is requested. Example: requestSeq 5 and
                    // head seq 9 give pullNumber 8 and a pull of 6 to 8; a head seq of 4 gives 3,
                    // which is raised to 6.
                    pullNumber = Integer.valueOf(widdleResult.getSeq()) - 1;
                    if (pullNumber < requestSeq + 1) {
                        pullNumber = requestSeq + 1;
                    }
                    needpull = true;
                }
            }
        }
        if (needpull) { // 判断是否需要重新拉取数据
            HeartbeatBean mine = new HeartbeatBean();
            MiaLog.logi("WebSocketUtils", "CheckNeedPullMsg requestSeq：" + (requestSeq + 1));
            MiaLog.logi("WebSocketUtils", "CheckNeedPullMsg发送 pullNumber：" + pullNumber);

            mine.setStart_seq(requestSeq + 1); //原来序列号+1
            mine.setEnd_seq(pullNumber); //给拉取消息包Num赋值
            send("pull.msg", mine, 3000, new OnWebRequestListener() { //socket 拉取消息
                @Override
                public void onWebRequest(String method, Object data) {
                    handlePullMsgResult(data);
                }

                @Override
                public void onWebRequestErr(int code, String method, String err) {
                    MiaLog.logi("WebSocketUtils", "CheckNeedPullMsg 失败 pullNumber：" + pullNumber);
                    // While connected, the error is handled like an empty pull result. Otherwise
                    // the pull is abandoned by resetting pullNumber, and buffered pushes stay in
                    // place.
                    if (isConnected()) {
                        handlePullMsgResult(null);
                    } else {
                        synchronized (myResultList) {
                            pullNumber = -1;
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies a pull result under the myResultList lock. Pulled messages are delivered in list
     * order, requestSeq jumps to pullNumber even if some seqs were missing, and pullNumber returns
     * to -1. Buffered pushes are then drained: the next seq is delivered, stale ones are
     * discarded, and a later gap stops the drain so CheckNeedPullMsg pulls again.
     */
    private void handlePullMsgResult(Object data) { // 服务器拉取历史消息
        synchronized (myResultList) { // 线程同步
            // pullNumber may already be -1 if a ping reply reset it meanwhile; in that case only
            // the drain below runs.
            if (pullNumber >= 0) {
                if (data != null) {
                    PullMsgBean bean = GsonUtils.getGson().fromJson(data.toString(), PullMsgBean.class);
                    if (bean.getMsg_list() != null) {
                        for (PullMsgBean.MsgListBean widdle : bean.getMsg_list()) {
                            notifyServerRequest(widdle.getMethod(), widdle.getData());
                        }
                    }
                } else {
                    // A failed pull posts a refresh notice to NetStateChangeReceiver observers on
                    // the main thread, since requestSeq still jumps past the skipped seqs.
                    myDataHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NetStateChangeReceiver.getInstance().notifyWebObserver(true, "拉取消息失败，触发一次会议刷新"); //重连
                        }
                    });
                }
                MiaLog.logi("WebSocketUtils", "PULL前requestSeq：" + requestSeq + " pullNumber赋值: " + pullNumber);
                requestSeq = pullNumber; //seq 赋值拉消息返回序列号码
                pullNumber = -1;
            }

            // Example: requestSeq 5, pullNumber 8 and buffer [9, 7, 11]. After the pull requestSeq
            // is 8, 9 is delivered, 7 is dropped as stale and 11 stops the drain with requestSeq
            // 9, so the next pull covers 10 to 10.
            long pullSeq = requestSeq;
            while (myResultList.size() > 0) {
                WebResultSupport webResult = myResultList.get(0);
                long seq = Integer.valueOf(webResult.getSeq());
                if ((pullSeq + 1) == seq) {
                    notifyServerRequest(webResult.getMethod(), webResult.getData());

                    myResultList.remove(0);
                    pullSeq = seq;
                } else if (seq > pullSeq) {
                    break;
                } else {
                    myResultList.remove(0);
                }
            }
            requestSeq = pullSeq;
            MiaLog.logi("WebSocketUtils", "PULL后requestSeq：" + requestSeq);
        }
        // Called outside the lock; it starts another pull only when pushes are still buffered.
        CheckNeedPullMsg(); // 检查本地消息
    }


    /**
     * Handles a ping reply. When the server sends a timestamp, the local time at the midpoint of
     * the round trip is stored next to it; for example, sent at 1000 ms and answered at 1200 ms
     * gives 1100. If last_msg_seq is ahead of requestSeq and no pull runs, seqs requestSeq+1 to
     * last_msg_seq are pulled. If requestSeq is ahead, it is set back to the server's value and
     * observers are asked to refresh.
     */
    private void WebPingResult(HeartbeatBean result) {

        long last_seq = result.getLast_msg_seq();
        if (result.getTimestamp() > 0) {
            long mysserve = (pingReplyTime + pingSentTime) / 2;
            MiaApplication.getApp().setLocal_TIMESTAMP(mysserve);
            MiaApplication.getApp().setTIMESTAMP(result.getTimestamp());

        }
        MiaLog.logi("WebSocketUtils", "服务端接收列表的最新msg序列号：" + last_seq + "本地序列号：" + requestSeq);
        if (last_seq >= requestSeq + 1 && pullNumber < 0) {
            boolean needpull = false;
            synchronized (myResultList) {
                // pullNumber is checked again inside the lock, since CheckNeedPullMsg may have set
                // it after the first check.
                if (pullNumber < 0) {
                    pullNumber = last_seq;
                    needpull = true;
                }
            }
            if (needpull) { // 数据丢包处理
                MiaLog.logi("WebSocketUtils", "ping CheckNeedPullMsg requestSeq：" + (requestSeq + 1));
                MiaLog.logi("WebSocketUtils", "ping CheckNeedPullMsg发送 pullNumber：" + pullNumber);

                HeartbeatBean mine = new HeartbeatBean();
                mine.setStart_seq(requestSeq + 1);
                mine.setEnd_seq(pullNumber);
                send("pull.msg", mine, 3000, new OnWebRequestListener() { //Socket 拉取数据
                    @Override
                    public void onWebRequest(String method, Object data) {
                        handlePullMsgResult(data);
                    }

                    @Override
                    public void onWebRequestErr(int code, String method, String err) {
                        MiaLog.logi("Service", "CheckNeedPullMsg 失败 pullNumber：" + pullNumber);
                        if (isConnected()) {
                            handlePullMsgResult(null);
                        } else {
                            synchronized (myResultList) {
                                pullNumber = -1;
                            }
                        }
                    }
                });
            }
        } else if (requestSeq > last_seq) {
            // Any pull in flight is forgotten here; when its result arrives it finds pullNumber -1
            // and only drains the buffer.
            synchronized (myResultList) {
                requestSeq = last_seq;
                pullNumber = -1;
            }
            myDataHandler.post(new Runnable() {
                @Override
                public void run() {
                    NetStateChangeReceiver.getInstance().notifyWebObserver(true, "消息序列号异常，刷新一次数据"); //重连
                }
            });

        }
    }

    /**
     * Holds -1 when no pull is in flight; every write happens under the myResultList lock.
     */
    private long pullNumber = -1;  // 需要拉取到的消息序列号

    /**
     * The application context; it supplies the device UUID placed in every request's guid.
     */
    private Context mWebConntext = MiaApplication.getApp();
    /**
     * Handles the reply to connect or reconnect. The connect timeout is cancelled first, so it
     * cannot tear down the session set up here. A non-zero code closes the session: 1003 and 1004
     * go to the UI as error events, and other codes retry through reconnect, with 1005 first
     * clearing IS_IN_ROOM_MEETING so the retry sends connect. Code 0 stores the session id, sets
     * CONNECTED and starts the heartbeat, timeout sweep and reconnect timer.
     */
    private void handleConnectResult(WebResultSupport result) { // 判断连接服务器成功与否
        int code = result.getCode();
        if (mWorkHandler != null && connectRunnable != null) {
            mWorkHandler.removeCallbacks(connectRunnable);
        }
        connectRunnable = null;
        if (code != 0) {
            MiaLog.logi("WebSocketUtils", "WebSocketUtils +" + result.getMethod() + "失败:" + code);
            closeConnect();
            if (code == 1003) { // 被挤下线
                EventBus.getDefault().post(new onWebSocketErrorEvent(code));
            } else if (code == 1004) {
                EventBus.getDefault().post(new onWebSocketErrorEvent(code));
            } else if (code == 1005) { // 重连
                ApiConstant.IS_IN_ROOM_MEETING = false;
                MiaLog.logE("WebSocketUtils", "已离开会议，重新连接");
                reconnect();
            } else {
                MiaLog.logE("WebSocketUtils", "connect失败，重新连接");
                reconnect();
            }

        } else { // 成功初始化
            // result.getData() is handed straight to Gson; session_id and last_seq are read from
            // it.
            WebConnectBean connectBean = GsonUtils.getGson().fromJson(result.getData(), WebConnectBean.class); //   获取webSocket链接结果
            this.sessionId = connectBean.getSession_id(); // 获取广播id
            state = CONNECTED; // 已连接

            forceConnect = false;
            // A reconnect keeps requestSeq, so pushes continue from the last one delivered. A
            // fresh connect resets requestSeq to the server's last_seq, or to 0 when that is not
            // positive.
            if (result.getMethod().equalsIgnoreCase("reconnect")) { // 判断是否重连
                MiaLog.logi("WebSocketUtils", "WebSocketUtils 重连成功");
                NetStateChangeReceiver.getInstance().notifyWebObserver(true, "websocket连接成功"); //重连
            } else { //首次连接
                MiaLog.logi("WebSocketUtils", "WebSocketUtils 首次连接成功:" + code);
                requestSeq = 0;
                if (connectBean.getLast_seq() > 0) {
                    requestSeq = connectBean.getLast_seq();
                }
                NetStateChangeReceiver.getInstance().notifyWebObserver(false, "websocket连接成功"); //首次连接
            }
            this.connectRetryCount = 0;
            JsonObject body = new JsonObject();
            body.addProperty("is_background", false); // 当前不在后台
            // Sent through NetManage rather than send, with is_background false.
            NetManage.get().sendMsg("user.background.status", body);
            HeartbeatBean heartbeatBean = new HeartbeatBean(); //心跳
            heartbeatBean.setLast_msg_seq(requestSeq);
            pingSentTime = SystemClock.elapsedRealtime();
            // The first ping goes out at once with a 3000 ms timeout, so the server's last seq is
            // compared right after connecting; later pings follow the 20 s loop.
            send("ping", heartbeatBean, 3000, null);
            myHandler.postDelayed(heartBeatRunnable,
                    HEART_BEAT_RATE);
            // The timeout sweep starts one second later and runs until closeConnect removes it.
            mWorkHandler.postDelayed(workRunnable, 1000);
            // Creates the Timer only while mTimer is null, so repeated connects share one
            // ConnectionCheck.
            startTimer();
        }

    }

    public boolean isNetworkConnected() {
        return isNetworkConnected;
    }

    /**
     * Always closes the current session first. Only a true value then calls reconnect, so after a
     * false value the session stays STOPED, and ConnectionCheck also skips it until the flag is
     * true again.
     */
    public void setNetworkConnected(boolean networkConnected) {
        isNetworkConnected = networkConnected;
        this.closeConnect();
        if (isNetworkConnected) {
            MiaLog.logE("WebSocketUtils", "网络正常，重新连接");
            this.reconnect();//重新连接
        }
    }

    private boolean isNetworkConnected = true; // 设置网络连接状态

    //实例Service
    private WebSocketUtils() {
        // Starts the service, binds it and creates the work thread; binding finishes later in
        // serviceConnection.
        this.init();
    }


    /**
     * Synchronized on the class, so concurrent first calls cannot create two instances.
     */
    public static synchronized WebSocketUtils getInstance() {
        if (mWebSocket == null) {
            mWebSocket = new WebSocketUtils();
        }
        return mWebSocket;
    }


    /**
     * Writes a command while the socket is open, whatever the state; connect needs this because
     * state is still CONNECTING. Nothing is recorded in the request maps, so no timeout or
     * listener applies, and null or empty data leaves the data field unset.
     */
    private void forceSend(String method, Object data) { //不检查连接状态直接发送 用于连接/断开指令
        if (jWebSClientService != null && jWebSClientService.isOpen()) {
            WebBaseRequestBean messageBean = new WebBaseRequestBean(); //发送请求
            MiaApplication.SEQ = MiaApplication.SEQ + 1;  //当前序列号加1
            messageBean.setVer(3);
            messageBean.setSeq(DefaultTag + "_" + MiaApplication.SEQ); //seq
            messageBean.setEndtype("android");
            messageBean.setLanuage("zh_CN");
            messageBean.setMethod(method);
            messageBean.setType("request");
            if (data != null && !data.equals("")) {
                messageBean.setData(data);
            }
            messageBean.setGuid(DeviceUuidFactory.getInstance(mWebConntext).getDeviceUuid().toString());
            jWebSClientService.sendMsg(GsonUtils.getGson().toJson(messageBean)); //传入请求结构 json解析成String

        } else {
            MiaLog.logE("WebSocketUtils", "连接异常，无法发送命令 " + method);
        }
    }

    private Runnable connectRunnable;
    private String sessionId = null; // 服务器广播id

    /**
     * Moves from STOPED to CONNECTING in reconnect, to CONNECTED in handleConnectResult, and back
     * to STOPED in closeConnect.
     */
    private int state = STOPED;
    int connectRetryCount = 0;

    // 重新连接
    public void reconnect() {
        // Needs a stored user id; otherwise nothing happens. With the service bound, a missing
        // token or network closes the session instead. From STOPED with a closed socket, it sets
        // CONNECTING, opens the socket and arms a 3 s timeout that closes and retries if the
        // attempt is still CONNECTING or the socket is closed. When the service is not bound, init
        // runs once, and isInit makes onServiceConnected call reconnect after binding.
        MiaLog.logi("WebSocketUtils", "WebUtilsConnect utils:尝试重新连接");
        long userId = SpUtil.get().ownUid();
        if (userId > 0) {
            if (binder != null && jWebSClientService != null) {
                String token = SpUtil.get().getKeyToken();
                if (isNetworkConnected && token != null && !token.isEmpty()) {
                    jWebSClientService = binder.getService();
                    if (state == STOPED && !jWebSClientService.isOpen()) { // 判断当前链接断开
                        MiaLog.logi("WebSocketUtils", "WebUtilsConnect utils:启动连接");
                        state = CONNECTING;
                        connectRetryCount++;
                        jWebSClientService.initSocketClient(); // 初始化链接
                        if (mWorkHandler != null) { // 设置 线程去 进行链接
                            if (connectRunnable != null) {
                                mWorkHandler.removeCallbacks(connectRunnable);
                            }
                            connectRunnable = new Runnable() {//连接超时
                                @Override
                                public void run() {
                                    // Retries whole attempts every 3 s until onOpen or a connect
                                    // reply cancels this runnable.
                                    if (state == CONNECTING || jWebSClientService == null || !jWebSClientService.isOpen()) { // 判断链接已关闭
                                        closeConnect(); //断开
                                        reconnect(); //重连接
                                    }
                                }
                            };

                            mWorkHandler.postDelayed(connectRunnable, 3000);
                        }
                    }
                } else {
                    this.closeConnect();
                }
            } else { //重试机制
                if (!isInit) {
                    binder = null;
                    jWebSClientService = null;
                    isInit = true;
                    this.init();
                }
            }
        }
    }

    private boolean isInit = false;
    /**
     * On binding, keeps the binder and service and routes socket events back here. An open socket
     * leads to the connect command, and messages go to onReceive. A close or error of a CONNECTED
     * session closes it and reconnects only during a room meeting. Both close and error notify
     * disconnect observers whatever the state.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {//服务与活动成功绑定
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MiaLog.logE("WebSocketUtils", "服务与活动成功绑定");
            try {
                binder = (MiWebSocketClientService.MiWebSocketClientBinder) service;
                jWebSClientService = binder.getService();  // 绑定链接
                jWebSClientService.setMiWebSocketClientServiceListener(new MiWebSocketClientService.OnMiWebSocketClientServiceListener() { //设置链接开始 关闭 error
                    @Override
                    public void onOpen() {
                        MiaLog.logE("WebSocketUtils", " WebSocketUtils isopened");
                        WebSocketUtils.this.onOpen();
                    }

                    @Override
                    public void onMessage(String message) {
                        WebSocketUtils.this.onReceive(message);
                    }

                    @Override
                    public void onClose() {
                        MiaLog.logE("WebSocketUtils", "连接断开");
                        if (state == CONNECTED) {
                            closeConnect();
                            myHandler.removeCallbacks(heartBeatRunnable);
                            if (ApiConstant.IS_IN_ROOM_MEETING) { // 判断当前处于正常会议页面
                                MiaLog.logE("WebSocketUtils", "房间内/正常断开自动重连");
                                reconnect();
                            }
                        }

                        NetStateChangeReceiver.getInstance().notifyWebDisObserver("websocket断开"); //正常断开

                    }

                    @Override
                    public void onErr(Exception e) {
                        MiaLog.logE("WebSocketUtils", "连接异常:" + e.getMessage());
                        if (state == CONNECTED) {
                            closeConnect();
                            myHandler.removeCallbacks(heartBeatRunnable);
                            if (ApiConstant.IS_IN_ROOM_MEETING) { // 判断当前处于正常会议页面
                                reconnect(); //重连
                            }
                        }
                        NetStateChangeReceiver.getInstance().notifyWebDisObserver("websocket断开"); //断开
                    }
                });
            } catch (Exception e) {
            }
            // isInit is true only when reconnect ran init because the service was not bound, so
            // the deferred attempt starts now.
            if (isInit) {
                reconnect();
            }
            isInit = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) { //服务与活动成功断开
            MiaLog.logE("WebSocketUtils", "服务与活动成功断开");
        }
    };

    /**
     * Called when the socket opens. It cancels the open timeout, then sends the connect command
     * only if this attempt is still CONNECTING and a token and user id exist. Every other case,
     * including an exception from connect, closes the session.
     */
    private void onOpen() { //webSocket连接开始 回调接口实现
        if (mWorkHandler != null && connectRunnable != null) {
            mWorkHandler.removeCallbacks(connectRunnable);
        }
        connectRunnable = null;
        MiaLog.logE("WebSocketUtils", "connect state " + state);
        if (state == CONNECTING && binder != null && jWebSClientService != null) { // 判断当前连接开始已和连接
            MiaLog.logE("WebSocketUtils", "WebSocketUtils send connect");
            String token = SpUtil.get().getKeyToken();
            long userId = SpUtil.get().ownUid();
            if (token != null && !token.isEmpty() && userId > 0) {
                jWebSClientService = binder.getService();
                if (jWebSClientService.isOpen()) { // 是否开启
                    MiaLog.logE("WebSocketUtils", " isOpen: true"); // 打印日志
                    try {
                        connect(token, userId); // 执行链接
                    } catch (Exception e) {
                        MiaLog.logE("WebSocketUtils", "" + e);
                        closeConnect();
                    }
                    return;
                }
            }
        }
        closeConnect(); // close 关闭
    }

    //连接 开始
    private void connect(String token, long userId) {
        // Sends "reconnect" during a room meeting unless forceConnect is set, and "connect"
        // otherwise. It then arms a 3 s timeout that handleConnectResult cancels when a reply
        // arrives; until then state stays CONNECTING.
        if (jWebSClientService == null) {
            MiaLog.logE("WebSocketUtils", "Web Socket服务为空");
            return;
        }
        if (token != null && !token.isEmpty() && userId > 0) {
            WebConnectBean connectBean = new WebConnectBean();
            connectBean.setToken(token);
            connectBean.setUser_id(userId);
            connectBean.setApp_version("2");
            connectBean.setForce(forceConnect);
            if (forceConnect || !ApiConstant.IS_IN_ROOM_MEETING) {
                MiaLog.logi("WebSocketUtils", "WebUtilsConnect() utils:onOpen()非会议中");
                forceSend("connect", connectBean);
            } else {
                MiaLog.logi("WebSocketUtils", "WebUtilsConnect utils:onOpen()会议中快速重连");
                forceSend("reconnect", connectBean);
            }
            if (mWorkHandler != null) {
                connectRunnable = new Runnable() {//连接超时
                    @Override
                    public void run() {
                        if (state == CONNECTING || jWebSClientService == null || !jWebSClientService.isOpen()) { // 判断连接断开
                            MiaLog.logE("WebSocketUtils", "连接超时，重新连接");
                            closeConnect();
                            reconnect(); // 重连接
                        }
                    }
                };
                mWorkHandler.postDelayed(connectRunnable, 3000); //连接时间超过3秒
            }
        } else {
            closeConnect();
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. The boolean result is only logged, and
     * serviceConnection receives the binder later.
     */
    private void bindService() {
        Intent bindIntent = new Intent(MiaApplication.getApp(), MiWebSocketClientService.class);
        boolean isBind = MiaApplication.getApp().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        MiaLog.logi("WebSocketUtils", "绑定服务是否成功:" + isBind);
    }

    /**
     * Runs only before binding. On API 21 and later it schedules a periodic JobScheduler job with
     * id 1 for the same service class, using the platform minimum period on API 24 and later and 5
     * minutes before that. It then starts the service, as a foreground service on API 26 and
     * later.
     */
    private void startMiWebSClientService() { // socket 客户端
        if (binder == null) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobInfo.Builder b = new JobInfo.Builder(1, new ComponentName(MiaApplication.getApp(), MiWebSocketClientService.class));
                b.setMinimumLatency(0).setBackoffCriteria(30000, 0x0000);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    b.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis());
                } else {
                    b.setPeriodic(TimeUnit.MINUTES.toMillis(5));
                }

                JobScheduler jobScheduler = (JobScheduler) MiaApplication.getApp().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null) {
                    jobScheduler.schedule(b.build());
                }
            }

            Intent startIntent = new Intent(MiaApplication.getApp(), MiWebSocketClientService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MiaApplication.getApp().startForegroundService(startIntent); //8.0及以上启动前台服务
            } else {
                MiaApplication.getApp().startService(startIntent); //启动服务
            }
        }
    }

    /**
     * Does nothing once a binder exists, so repeated calls do not start or bind the service again.
     */
    public void init() { // init 初始化 webSocket room方法
        if (binder == null) {
            startMiWebSClientService(); //服务
            bindService(); //绑定服务
            createWorkThread(); //创建线程
        }
    }

    /**
     * Creates one background looper named myTimeOut.looper per instance; mWorkHandler posts the
     * sweep and the connect timeouts to it.
     */
    private void createWorkThread() { // 创建Thread 线程
        if (handlerThread == null) {
            handlerThread = new HandlerThread("myTimeOut.looper");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            mWorkHandler = new Handler(looper);
        }
    }

    /**
     * Tells the server "disconnect" only for a CONNECTED session outside a room meeting. It then
     * sets STOPED, stops the sweep and heartbeat, and closes the socket. Finally every pending
     * request fails with -999 on the main thread, and both maps are cleared.
     */
    public void closeConnect() { //断网处理
        MiaLog.logi("WebSocketUtils", "WebUtilsConnect closeConnect:断开连接");

        int oldState = state;
        if (jWebSClientService != null && jWebSClientService.isOpen() && state == CONNECTED && !ApiConstant.IS_IN_ROOM_MEETING) { //判断是否关闭
            forceSend("disconnect", null);
        }
        state = STOPED;
        // Keeps the connect timeout armed when closing from CONNECTING, and its reference, so
        // that the next attempt's reconnect takes it off before it posts its own.
        if (oldState != CONNECTING) {
            if (mWorkHandler != null && connectRunnable != null) {
                mWorkHandler.removeCallbacks(connectRunnable);
            }
            connectRunnable = null;
        }
        mWorkHandler.removeCallbacks(workRunnable);
        if (myHandler != null && heartBeatRunnable != null) {
            myHandler.removeCallbacks(heartBeatRunnable);
        }
        // state is already STOPED here, so send takes its not-connected branch and, with a null
        // listener, writes nothing.
        send("disconnect", null, 0, null);
        if (jWebSClientService != null) {
            jWebSClientService.closeConnect(); //关闭
        }
        synchronized (mRequestMap) { //map 集合
            for (final String seq : mListenerMap.keySet()) {
                final OnWebRequestListener listener = mListenerMap.get(seq);
                if (listener != null) {
                    String method = "";
                    WebBaseRequestBean messageBean = mRequestMap.get(seq);
                    if (messageBean != null && messageBean.getMethod() != null) { //判断方法不为空
                        method = messageBean.getMethod();
                    }
                    final String errMethod = method;
                    myDataHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onWebRequestErr(-999, errMethod, "网络连接异常");
                        }
                    });
                }
            }
            mRequestMap.clear();
            mListenerMap.clear();
        }
        // With no user logged in, mTimer is cleared so the next successful connect creates a new
        // ConnectionCheck timer.
        if (SpUtil.get().ownUid() <= 0) { //判断是未登录
            this.mTimer = null;
        }
    }

    private Timer mTimer;

    /**
     * 检测连接
     */
    private void startTimer() {
        // Creates one Timer that runs ConnectionCheck immediately and then every 5000 ms; later
        // calls do nothing while mTimer is set.
        if (this.mTimer == null) {
            this.mTimer = new Timer();
            this.mTimer.schedule(new ConnectionCheck(), 0, 5000);
        }
    }

    /**
     * Runs on the Timer's thread. While STOPED with the network flag, a token and a user id, it
     * calls reconnect, except outside a room meeting when the user has no phone number.
     */
    class ConnectionCheck extends TimerTask {
        @Override
        public void run() {
            if (!isConnected()) {
                if (state == STOPED) {
                    String token = SpUtil.get().getKeyToken();
                    long userId = SpUtil.get().ownUid();
                    if (isNetworkConnected && token != null && !token.isEmpty() && userId > 0) {
                        String phone = UserBean.get().getPhone();
                        if (!ApiConstant.IS_IN_ROOM_MEETING && (phone == null || phone.length() <= 0)) {
                            return;
                        }
                        reconnect();
                    }
                }
            }
        }
    }

    public volatile int sum = 0;

}
