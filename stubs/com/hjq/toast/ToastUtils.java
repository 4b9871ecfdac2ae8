// Stand-in for Toaster's com.hjq.toast.ToastUtils (not served here): shows an android.widget.Toast
// on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.aries.library.fast.util.FastStackUtil;

public final class ToastUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(final CharSequence text) {
        // Toaster throws when it was never initialized; this stub instead falls back to the app
        // context, or drops the text when there is none.
        final Context context = sApplication != null ? sApplication : FastStackUtil.getInstance().getAppContext();
        if (context == null || text == null) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            sHandler.post(show);
        }
    }
}
