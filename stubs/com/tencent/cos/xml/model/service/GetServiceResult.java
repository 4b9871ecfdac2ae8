// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.service.GetServiceResult (not served here).
package com.tencent.cos.xml.model.service;

import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.ListAllMyBuckets;

public class GetServiceResult extends CosXmlResult {
    public ListAllMyBuckets listAllMyBuckets;
}
