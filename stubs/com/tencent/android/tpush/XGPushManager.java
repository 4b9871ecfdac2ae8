// Stand-in for the Tencent push SDK's com.tencent.android.tpush.XGPushManager (not served here;
// plain stand-in): no push service is reached; registration hands the device token from
// XGPushConfig to the callback, later on the main thread.
package com.tencent.android.tpush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = XGPushConfig.getToken(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub always reports success with flag 0; the SDK reports onFail when
                // registration with the push service fails.
                if (callback != null) callback.onSuccess(token, 0);
            }
        });
    }

    public static void cancelAllNotifaction(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }

    /** 推送 SDK 统计页面用；这里没有统计 */
    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}
