// Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.QCloudLifecycleCredentials (not served here): credentials valid
// for a time window.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {
    boolean isValid();
}
