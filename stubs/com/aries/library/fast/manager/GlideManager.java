// Stand-in for FastLib's com.aries.library.fast.manager.GlideManager (not served here): loads
// images into ImageViews with the served Glide 4.
package com.aries.library.fast.manager;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideManager {

    public static void loadImg(Object obj, ImageView iv) {
        Glide.with(iv.getContext()).load(obj).into(iv);
    }

    public static void loadCircleImg(Object obj, ImageView iv) {
        Glide.with(iv.getContext()).load(obj).apply(RequestOptions.circleCropTransform()).into(iv);
    }

    /** dp 为圆角半径 */
    public static void loadRoundImg(Object obj, ImageView iv, float dp) {
        loadRoundImg(obj, iv, dp, true);
    }

    public static void loadRoundImg(Object obj, ImageView iv, float dp, boolean isOfficial) {
        int radius = Math.max(1, (int) (dp * iv.getResources().getDisplayMetrics().density));
        Glide.with(iv.getContext()).load(obj)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(iv);
    }
}
