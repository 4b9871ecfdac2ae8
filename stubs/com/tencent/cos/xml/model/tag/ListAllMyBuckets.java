// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.model.tag.ListAllMyBuckets (not served here): the buckets of the account.
package com.tencent.cos.xml.model.tag;

import java.util.ArrayList;
import java.util.List;

public class ListAllMyBuckets {
    public List<Bucket> buckets = new ArrayList<>();

    public static class Bucket {
        public String name;
        public String location;
    }
}
