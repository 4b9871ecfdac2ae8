// Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.QCloudCredentialProvider (not served here): hands out the
// credentials requests are signed with.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws QCloudClientException;
}
