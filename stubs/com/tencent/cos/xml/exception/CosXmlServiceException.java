// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.exception.CosXmlServiceException (not served here): a failure answered by
// the storage service (this stand-in has none to give).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
