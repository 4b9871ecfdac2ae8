// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMSdkConfig (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint = true;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    /** 这里的日志只进 logcat，级别和路径不用 */
    public TIMSdkConfig setLogLevel(int logLevel) {
        return this;
    }

    public TIMSdkConfig setLogPath(String logPath) {
        return this;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public boolean isLogPrint() {
        return logPrint;
    }
}
