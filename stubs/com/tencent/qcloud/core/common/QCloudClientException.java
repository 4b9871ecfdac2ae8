// Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.common.QCloudClientException (not served here).
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
