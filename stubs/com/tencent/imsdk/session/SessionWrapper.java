// Stand-in for the Tencent IM SDK's com.tencent.imsdk.session.SessionWrapper (not served here).
package com.tencent.imsdk.session;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class SessionWrapper {

    /** 当前进程是否为应用的主进程（进程名等于包名） */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
