// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMGroupTipsElem (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

/** 群提示：有人进群或退群 */
public class TIMGroupTipsElem extends TIMElem {
    public static final int TYPE_JOIN = 1;
    public static final int TYPE_QUIT = 2;
    private final int tipsType;

    public TIMGroupTipsElem(int tipsType) {
        this.tipsType = tipsType;
    }

    public int getTipsType() {
        return tipsType;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
