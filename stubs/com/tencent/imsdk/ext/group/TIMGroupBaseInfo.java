// Stand-in for the Tencent IM SDK's com.tencent.imsdk.ext.group.TIMGroupBaseInfo (not served here;
// plain stand-in, see com.tencent.imsdk.TIMManager).
package com.tencent.imsdk.ext.group;

public class TIMGroupBaseInfo {
    private final String groupId;

    public TIMGroupBaseInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
