// Stand-in for the Tencent LiteAV SDK's com.tencent.liteav.beauty.TXBeautyManager (not served here;
// plain stand-in): there is no camera picture here, so the beauty settings have nothing to act on.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public static final int TXBeautyStyleSmooth = 0;

    public void setBeautyStyle(int beautyStyle) {
    }

    public void setBeautyLevel(int beautyLevel) {
    }

    public void setWhitenessLevel(int whitenessLevel) {
    }

    public void setRuddyLevel(int ruddyLevel) {
    }
}
