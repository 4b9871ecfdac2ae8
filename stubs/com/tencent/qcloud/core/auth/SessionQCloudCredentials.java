// Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.SessionQCloudCredentials (not served here): temporary keys with
// a session token, valid from startTime to expiredTime (seconds).
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return secretId != null && secretKey != null && token != null && now >= startTime - 60 && now < expiredTime;
    }
}
