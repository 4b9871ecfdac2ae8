// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.exception.CosXmlClientException (not served here): a failure on the
// device side.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
