/*
 * Prompts the user to turn on notifications. start() returns null without showing anything when
 * notifications are already enabled or the last prompt was under a day ago. Otherwise it records
 * the current time and shows the dialog, and both buttons dismiss it, with open then launching the
 * system settings.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.SpUtil;

/**
 * 通知未开启时提示去设置里打开推送，一天最多提示一次
 */
public class PushTipDiaog extends BaseDialog {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static PushTipDiaog start(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return null;
        }
        // A prompt shown 23 hours ago gives 82 800 000 ms, below DAY's 86 400 000, so null is
        // returned.
        long last = SpUtil.get().getLong("push_tip_time");
        if (System.currentTimeMillis() - last < DAY) {
            return null;
        }
        // The time is saved before showing, so the wait counts from when the dialog appeared,
        // whichever button is later pressed.
        SpUtil.get().putLong("push_tip_time", System.currentTimeMillis());
        PushTipDiaog dialog = new PushTipDiaog(activity);
        dialog.show();
        return dialog;
    }

    public PushTipDiaog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_tip);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_open, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Dismisses for both buttons; only the open button goes on to settings.
        dismiss();
        if (view.getId() == R.id.tv_open) {
            Intent intent;
            // Android 8.0 and later open the app's notification settings page directly. Older
            // versions fall back to the app details screen addressed by a package URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            }
            activity.startActivity(intent);
        }
    }
}
