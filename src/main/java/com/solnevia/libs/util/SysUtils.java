/*
 * Static helpers around Android system services: screen state, whether this app's main process is
 * in the foreground, process names by pid, a device identifier and clipboard writes. Each helper
 * looks up its service from the passed Context on every call and keeps nothing between calls.
 */
package com.solnevia.libs.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

public class SysUtils {

    public final static Object object = new Object();

    @SuppressWarnings("deprecation")
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // PowerManager.isScreenOn() is deprecated, hence the suppression above.
        return pm.isScreenOn();
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = context.getPackageName();
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // getRunningAppProcesses() can return null; treat that as not being in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (RunningAppProcessInfo appInfo : appProcesses) {
            // Only the process named exactly like the package, the app's main process, counts, and
            // only at foreground importance.
            if (TextUtils.equals(appInfo.processName, currentPackageName) && appInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static String getAppNameByPid(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            PackageManager pm = context.getPackageManager();
            try {
                if (processInfo.pid == pid) {
                    // The label is discarded; the lookup matters only by throwing when processName
                    // is not an installed package, in which case the catch skips it and the loop
                    // continues, ending with an empty string if nothing returns.
                    pm.getApplicationLabel(pm.getApplicationInfo(processInfo.processName, PackageManager.GET_META_DATA));
                    return processInfo.processName;
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when no running process has this pid.
        for (RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static String getDeviceId(Context context) {

        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with an empty string turns a null result into the text "null", so the
        // hashCode() calls below always have a string.
        tmDevice = "" + tm.getDeviceId();// 获取设备号
        tmSerial = "" + tm.getSimSerialNumber();// 获取SIM卡的序列号
        androidId = ""
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);//  Android ID
        // The Android ID hash fills the most significant 64 bits; the least significant bits take
        // the device id hash shifted into the upper 32 bits with the SIM serial hash OR'd in.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();// 获得设备ID
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, CharSequence label, CharSequence text) {
        // Newer API levels use the ClipData clipboard; older ones fall back to the legacy text
        // clipboard, which ignores label.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, text);
            clipboardManager.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        }
    }

}
