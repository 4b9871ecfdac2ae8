// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.tag.ListBucket (not served here): one page of a bucket listing.
package com.tencent.cos.xml.model.tag;

import java.util.ArrayList;
import java.util.List;

public class ListBucket {
    public String name;
    public String prefix;
    public String marker;
    public String nextMarker;
    public boolean isTruncated;
    public List<Contents> contentsList = new ArrayList<>();
    public List<CommonPrefixes> commonPrefixesList = new ArrayList<>();

    public static class Contents {
        public String key;
        public long size;
        public String lastModified;
    }

    public static class CommonPrefixes {
        public String prefix;
    }
}
