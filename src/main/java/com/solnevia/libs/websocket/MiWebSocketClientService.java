/*
 * A bound service that owns at most one WebSocket client at a time and forwards its open, message,
 * close and error events to a single listener. Callers reach the service through
 * MiWebSocketClientBinder, set the listener, then call initSocketClient, which closes any earlier
 * client before connecting to the server root with its scheme changed to ws or wss. Methods that
 * touch client are synchronized on the service, and each callback checks that it comes from the
 * current client, so events from a replaced connection are dropped. On Android 8.0 and above, a
 * start command also puts the service in the foreground.
 */
package com.solnevia.libs.websocket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.solnevia.libs.ServiceHelper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 持有一个 WebSocket 客户端的服务。地址由服务器根地址换成 ws/wss 得到。
 */
public class MiWebSocketClientService extends Service {

    private static final String TAG = "MiWebSocketClientService";
    private static final String CHANNEL_ID = "mia_websocket";

    /**
     * Returned from every onBind; getService hands back this same service instance.
     */
    private final MiWebSocketClientBinder binder = new MiWebSocketClientBinder();
    private WebSocketClient client;
    /**
     * Only one listener is kept: a new one replaces the old one, and null silences all events.
     */
    private OnMiWebSocketClientServiceListener listener;

    public interface OnMiWebSocketClientServiceListener {
        void onOpen();

        void onMessage(String message);

        void onClose();

        void onErr(Exception e);
    }

    public class MiWebSocketClientBinder extends Binder {
        public MiWebSocketClientService getService() {
            return MiWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 8.0 以上以前台服务启动，需要尽快 startForeground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Creating a channel whose id already exists does not add a second channel, so
                // this can run on every start command.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "连接", NotificationManager.IMPORTANCE_MIN));
            }
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .build();
            startForeground(1, notification);
        }
        return START_STICKY;
    }

    public void setMiWebSocketClientServiceListener(OnMiWebSocketClientServiceListener listener) {
        this.listener = listener;
    }

    /**
     * http://host:port/ -> ws://host:port/，https -> wss
     */
    private static String buildWebSocketUrl() {
        String http = ServiceHelper.buildHttpKey();
        if (http.startsWith("http")) {
            return "ws" + http.substring(4);
        }
        return http;
    }

    /**
     * 关闭旧连接，新建客户端并开始连接
     */
    public synchronized void initSocketClient() {
        // Closing first sets client to null, so later callbacks from the old connection fail the
        // client == this check.
        closeConnect();
        String url = buildWebSocketUrl();
        if (url.isEmpty()) {
            Log.e(TAG, "没有服务器地址");
            return;
        }
        client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                if (client == this && listener != null) {
                    listener.onOpen();
                }
            }

            @Override
            public void onMessage(String message) {
                if (client == this && listener != null) {
                    listener.onMessage(message);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.i(TAG, "onClose " + code + " " + reason);
                if (client == this && listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onError(Exception ex) {
                if (client == this && listener != null) {
                    listener.onErr(ex);
                }
            }
        };
        // connect() returns at once; the result arrives later through onOpen or onError.
        client.connect();
    }

    public synchronized boolean isOpen() {
        return client != null && client.isOpen();
    }

    public synchronized void sendMsg(String msg) {
        // A message sent while the socket is not open is logged and lost; nothing queues it.
        if (isOpen()) {
            client.send(msg);
        } else {
            Log.e(TAG, "未连接，丢弃消息 " + msg);
        }
    }

    public synchronized void closeConnect() {
        if (client != null) {
            WebSocketClient old = client;
            // client is cleared before close(), so the onClose that this close triggers sees a
            // different client and does not reach the listener.
            client = null;
            old.close();
        }
    }

    @Override
    public void onDestroy() {
        closeConnect();
        super.onDestroy();
    }
}
