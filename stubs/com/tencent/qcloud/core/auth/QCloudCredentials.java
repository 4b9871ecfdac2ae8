// Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.QCloudCredentials (not served here): a secret id and key.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
