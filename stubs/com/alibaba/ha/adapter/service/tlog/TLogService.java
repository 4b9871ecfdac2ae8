// Stand-in for Alibaba's remote log com.alibaba.ha.adapter.service.tlog.TLogService (not served
// here; plain stand-in): writes to android.util.Log.
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public class TLogService {

    public static void logi(String module, String tag, String message) {
        Log.i(tag, "[" + module + "] " + message);
    }

    public static void loge(String module, String tag, String message) {
        Log.e(tag, "[" + module + "] " + message);
    }
}
