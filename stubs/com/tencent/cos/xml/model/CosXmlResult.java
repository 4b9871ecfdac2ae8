// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.CosXmlResult (not served here): a result; accessUrl is where the
// object can be read.
package com.tencent.cos.xml.model;

public abstract class CosXmlResult {
    public String accessUrl;
}
