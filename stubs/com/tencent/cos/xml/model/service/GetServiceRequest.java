// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.service.GetServiceRequest (not served here): lists the buckets.
package com.tencent.cos.xml.model.service;

import com.tencent.cos.xml.model.CosXmlRequest;

public class GetServiceRequest extends CosXmlRequest {
}
