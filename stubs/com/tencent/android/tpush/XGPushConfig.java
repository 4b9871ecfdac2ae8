// Stand-in for the Tencent push SDK's com.tencent.android.tpush.XGPushConfig (not served here; plain
// stand-in): the device token is made on the device the first time it is asked for and kept in
// SharedPreferences; the badge number is kept there too (no launcher badge here).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {
    private static final String SP_NAME = "XGPushConfig";

    static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized String getToken(Context context) {
        String token = sp(context).getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp(context).edit().putString("token", token).apply();
        }
        return token;
    }

    public static void setBadgeNum(Context context, int num) {
        sp(context).edit().putInt("badge", num).apply();
    }

    public static void resetBadgeNum(Context context) {
        setBadgeNum(context, 0);
    }
}
