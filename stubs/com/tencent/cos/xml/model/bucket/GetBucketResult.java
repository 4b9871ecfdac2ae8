// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.bucket.GetBucketResult (not served here).
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.ListBucket;

public class GetBucketResult extends CosXmlResult {
    public ListBucket listBucket;
}
