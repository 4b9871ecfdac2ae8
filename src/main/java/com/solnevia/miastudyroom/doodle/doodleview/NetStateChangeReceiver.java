/*
 * Keeps one shared receiver that polls the device network type every second and tells registered
 * observers whenever that type changes, also passing connected or not to WebSocketUtils. Creating
 * the instance registers it with the application for connectivity broadcasts and starts the
 * polling at once; no method here stops the polling. Web connect and disconnect events arrive
 * through notifyWebObserver and notifyWebDisObserver, which forward them to the same observer
 * list.
 */
package com.solnevia.miastudyroom.doodle.doodleview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.doodle.doodleview.manager.TimUtils;
import com.solnevia.miastudyroom.utils.NetworkUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * 记录本地网络状态
     */
    public static final int NETWORK_NO = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_2G = 4;
    public static final int NETWORK_3G = 5;
    public static final int NETWORK_OTHER = 6;

    /**
     * Marks ints meant to hold one of the NETWORK_ constants; source retention means the
     * annotation is dropped at compile time and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NETWORK_TYPE {
    }

    /**
     * Last seen type; starting at NETWORK_NO means the first check notifies only when some network
     * is already up.
     */
    private int mType = NETWORK_NO;

    /**
     * 保存注册的监听
     */
    private List<NetStateChangeObserver> mObservers = new ArrayList<>();

    private static NetStateChangeReceiver INSTANCE;

    /**
     * mHandler and mNotifyRunnable are field initializers, so they are set before this body runs
     * even though they are declared below. The no-arg Handler binds to the calling thread's
     * Looper, so the first getInstance must run on a thread that has one.
     */
    public NetStateChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        MiaApplication.getApp().registerReceiver(this, filter);
        notifyObservers();
    }

    public static NetStateChangeReceiver getInstance() {
        synchronized (NetStateChangeReceiver.class) {
            if (INSTANCE == null) {
                INSTANCE = new NetStateChangeReceiver();
            }
        }
        return INSTANCE;
    }

    /**
     * 注册网络连接监听
     *
     * @param observer observer
     */
    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer == null) return;
        // A repeated observer is not added twice, so it gets each event once.
        if (!getInstance().mObservers.contains(observer)) {
            getInstance().mObservers.add(observer);
        }
    }

    /**
     * 注销网络连接监听
     */
    public static void unRegisterObserver(NetStateChangeObserver observer) {
        if (observer == null) return;
        if (getInstance().mObservers == null) return;
        getInstance().mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    public void notifyWebObserver(boolean isLogin, String msg) {
        if (SpUtil.get().isValideUser()) {
            // A valid user's login info is reloaded before observers hear of the web connection.
            TimUtils.getInstance().loadLoginInfo(0);
        }
        for (NetStateChangeObserver observer : mObservers) {
            observer.onWebConnected(isLogin, msg);
        }
    }

    public void notifyWebDisObserver(String msg) {
        for (NetStateChangeObserver observer : mObservers) {
            observer.onWebDisconnected(msg);
        }
    }

    /**
     * 通知所有注册者
     */
    private void notifyObservers() {
        mHandler.postDelayed(mNotifyRunnable, 1000);
        checkNetwork();
    }

    private void checkNetwork() {
        @NETWORK_TYPE int type = NetworkUtil.getNetworkType(MiaApplication.getApp());
        // Example: with mType 2, a new reading of 3 notifies onNetConnected again, a reading of 2
        // again does nothing, and a reading of 1 sets the socket state false and notifies
        // onNetDisconnected.
        if (mType != type) {
            mType = type;
            if (type == NETWORK_NO) {
                WebSocketUtils.getInstance().setNetworkConnected(false);
                for (NetStateChangeObserver observer : mObservers) {
                    observer.onNetDisconnected();
                }
            } else {
                WebSocketUtils.getInstance().setNetworkConnected(true);
                for (NetStateChangeObserver observer : mObservers) {
                    observer.onNetConnected();
                }
            }
        }
    }

    private Handler mHandler = new Handler();
    // 每秒轮询一次网络状态
    private Runnable mNotifyRunnable = new Runnable() {
        @Override
        public void run() {
            checkNetwork();
            // Reposting itself after each check keeps the one-second loop running on the handler's
            // thread, which is therefore where observers are called.
            mHandler.postDelayed(mNotifyRunnable, 1000);
        }
    };
}
