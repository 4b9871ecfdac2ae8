/*
 * Classifies the device's current connection into one of the NetStateChangeReceiver NETWORK_
 * constants by asking ConnectivityManager for the active network. A missing or disconnected
 * network is checked first, then Wi-Fi, then any other non-mobile transport. Only mobile
 * connections are split further by radio subtype.
 */
package com.solnevia.miastudyroom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeReceiver;

/**
 * 网络类型，取值为 NetStateChangeReceiver 的 NETWORK_ 常量
 */
public class NetworkUtil {

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service and a null active network both fall through to NETWORK_NO, so info is
        // never dereferenced when null.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetStateChangeReceiver.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetStateChangeReceiver.NETWORK_WIFI;
        }
        // Transports that are neither Wi-Fi nor mobile return NETWORK_OTHER here, so the subtype
        // below is only read for mobile connections.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetStateChangeReceiver.NETWORK_OTHER;
        }
        // Mobile subtypes are grouped by generation. Any subtype not listed here, including newer
        // ones such as NR, falls to NETWORK_OTHER rather than 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetStateChangeReceiver.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetStateChangeReceiver.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetStateChangeReceiver.NETWORK_4G;
            default:
                return NetStateChangeReceiver.NETWORK_OTHER;
        }
    }
}
