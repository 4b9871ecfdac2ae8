// Stand-in for FastLib's com.aries.library.fast.util.ToastUtil (not served here): shows an
// android.widget.Toast on the main thread.
package com.aries.library.fast.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence content) {
        show(content, new Builder());
    }

    public static void show(final CharSequence content, final Builder builder) {
        final Context context = FastStackUtil.getInstance().getAppContext();
        if (context == null || content == null) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, content, builder.duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            sHandler.post(show);
        }
    }

    public static void showSuccess(CharSequence content) {
        show(content);
    }

    public static void showFailed(CharSequence content) {
        show(content);
    }

    public static class Builder {
        int duration = Toast.LENGTH_SHORT;

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }
    }
}
