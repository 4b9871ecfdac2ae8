// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.bucket.GetBucketRequest (not served here): lists the objects of a
// bucket, after marker, under prefix, grouped by delimiter, at most maxKeys.
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlRequest;

public class GetBucketRequest extends CosXmlRequest {
    String prefix;
    String marker;
    String delimiter;
    long maxKeys = 1000;

    public GetBucketRequest(String bucket) {
        this.bucket = bucket;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setMaxKeys(long maxKeys) {
        this.maxKeys = maxKeys;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getMarker() {
        return marker;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public long getMaxKeys() {
        return maxKeys;
    }
}
