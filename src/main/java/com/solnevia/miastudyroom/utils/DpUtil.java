/*
 * Converts between dp, sp and pixel units, reads screen and system bar sizes, trims text in a
 * TextView into an expand/collapse form, and maps subject names to a color index. subColorIndex
 * turns a name into an index from 0 to 8. subTextColor, subTextBg, subTextBg24, subTextBgColor,
 * subTextBgs and getDraws24 each turn that same index into a color or a drawable, so their tables
 * must stay aligned with it. Color lookups go through MiaUtil.color, and subTextBg/subTextBg24
 * read resources from MiaApplication.getApp(), so none of these take a Context. The only mutable
 * state is the static space counter used by count.
 */
package com.solnevia.miastudyroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;

public class DpUtil {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dp2px(Context context, float dpValue) {
        // Scales by the display density and adds 0.5 but keeps the float, so the result is not
        // rounded: density 2.0 and 10dp give 20.5, not 20. A caller that casts to int then
        // truncates 20.5 to 20.
        float scale = context.getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * 获取底部导航的做大高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own dimension by name. If the system defines none, the id is 0
        // and getDimensionPixelSize throws Resources.NotFoundException instead of returning 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same +0.5 as dp2px with no cast, so 30px at density 3.0 gives 10.5.
        return (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static float sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, and no rounding offset is applied
        // here.
        float spscale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * spscale;
    }

    /**
     * （将像素值转换为sp值）。
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole sp. At
        // scaledDensity 3.0, 47px gives 15.67 + 0.5 = 16.17, which casts to 16, while 46px gives
        // 15.83, which casts to 15.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 空格占位个数
     */
    private static int spaceCharacter = 0;

    /**
     * Counts only the ASCII space character, not tabs or other whitespace, and keeps the total in
     * the shared static field; "a b c" gives 2. Null or empty input prints a message and returns 0
     * without resetting that field.
     */
    public static int count(String str) {
        if (str == null || str.equals("")) {
            System.out.println("字符串为空");
            return 0;
        } else {
            // The reset on each non-empty call keeps totals from accumulating across strings.
            spaceCharacter = 0;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == ' ') {
                    spaceCharacter++;
                }
            }
        }
        return spaceCharacter;
    }

    /**
     * In collapsed mode (isOpen false) the text is cut to fit `line` lines with room left for
     * suffix, and suffix is appended in color. In expanded mode the whole text is shown followed
     * by "收起" in color. In both modes, text that already fits is shown plainly with no marker.
     * color is a color resource id, not a color value, and empty or null text returns without
     * touching the view.
     */
    public static void toggleEllipsize(Context context, TextView id_tv, int line, String text, String suffix, int color, boolean isOpen) {
        if (TextUtils.isEmpty(text)) return;
        if (isOpen) {
            int width = id_tv.getPaddingLeft();
            int width2 = id_tv.getPaddingRight();
            TextPaint paint = id_tv.getPaint();
            // The room for the suffix is estimated as text size times its character count, so a
            // 2-character suffix at 40px text size reserves 80px.
            float wid = id_tv.getTextSize() * suffix.length();
            MiaLog.logE("展开文字长度：" + id_tv.getWidth());
            // The budget is the view width times the line count, minus that reserve. When the view
            // reports 100px or less, for example a width of 0 before layout, 600 minus the
            // horizontal padding is used instead. Example: width 500, 3 lines and an 80px reserve
            // give 1420px; width 0 with 20px padding on each side gives (600-40)*3-80 = 1600px.
            CharSequence ellipsize = TextUtils.ellipsize(text, paint, id_tv.getWidth() > 100 ? id_tv.getWidth() * line - wid : (600 - width - width2) * line - wid, TextUtils.TruncateAt.END);
            // ellipsize returns a shorter sequence only when the text would overflow the budget,
            // so this decides whether any toggle marker is shown.
            if (ellipsize.length() < text.length()) {
                String text1 = text + "收起";
                SpannableStringBuilder builder = new SpannableStringBuilder(text1);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
                // The span covers exactly the last two characters, which are the appended "收起".
                builder.setSpan(colorSpan, text1.length() - 2, text1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                id_tv.setText(builder);
            } else {
                id_tv.setText(text);
            }
        } else {
            MiaLog.logE("展开文字长度：" + id_tv.getWidth());
            int width = id_tv.getPaddingLeft();
            int width2 = id_tv.getPaddingRight();
            TextPaint paint = id_tv.getPaint();
            float wid = id_tv.getTextSize() * suffix.length();
            CharSequence ellipsize = TextUtils.ellipsize(text, paint, id_tv.getWidth() > 100 ? id_tv.getWidth() * line - wid : (600 - width - width2) * line - wid, TextUtils.TruncateAt.END);
            if (ellipsize.length() < text.length()) {
                // The ellipsized text already ends in an ellipsis character, and the suffix
                // follows it.
                String text1 = ellipsize + suffix;
                SpannableStringBuilder builder = new SpannableStringBuilder(text1);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
                // The span starts suffix.length() from the end, so only the suffix is colored.
                builder.setSpan(colorSpan, text1.length() - suffix.length(), text1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                id_tv.setText(builder);
            } else {
                id_tv.setText(text);
            }
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenSizeWidth(Context context) {
        // The context must be an Activity; any other Context throws ClassCastException at the cast
        // below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Uses the same by-name lookup as getNavigationBarHeight, with the same exception if the
        // dimension is absent.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenSizeHeight(Context context) {
        // Like getScreenSizeWidth, this requires an Activity context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int subTextColor(String subName) {
        // Chains the name-to-index table into the index-to-text-color table; for example, "数学"
        // gives index 2 and then color_4785ff.
        return subTextColor(subColorIndex(subName));
    }

    /**
     * "语文" and any unlisted name map to 0. "地理" keeps the initial 8 because its case only breaks.
     * A null name throws NullPointerException from the string switch. The results 0..8 are the
     * indexes that subTextColor, subTextBg, subTextBg24 and subTextBgColor expect.
     */
    public static int subColorIndex(String subName) {
        int colorIndex = 8;
        switch (subName) {
            case "数学":
                colorIndex = 2;
                break;
            case "英语":
                colorIndex = 1;
                break;
            case "物理":
                colorIndex = 3;
                break;
            case "化学":
                colorIndex = 4;
                break;
            case "生物":
                colorIndex = 5;
                break;
            case "政治":
                colorIndex = 6;
                break;
            case "历史":
                colorIndex = 7;
                break;
            case "地理":
                break;
            case "语文":
            default:
                colorIndex = 0;
                break;
        }
        return colorIndex;
    }

    public static int subTextColor(int colorIndex) {
        // Any index outside 0..8 keeps this default, which is not one of the nine listed colors.
        int colorRes = R.color.color_ff7120;
        switch (colorIndex) {
            case 0:
                colorRes = R.color.color_ff7325;
                break;
            case 1:
                colorRes = R.color.color_ff5793;
                break;
            case 2:
                colorRes = R.color.color_4785ff;
                break;
            case 3:
                colorRes = R.color.color_8074ff;
                break;
            case 4:
                colorRes = R.color.color_00a654;
                break;
            case 5:
                colorRes = R.color.color_00a58e;
                break;
            case 6:
                colorRes = R.color.color_ff7f15;
                break;
            case 7:
                colorRes = R.color.color_d25ce1;
                break;
            case 8:
                colorRes = R.color.color_00adda;
                break;
        }
        return MiaUtil.color(colorRes);
    }

    public static Drawable subTextBg(String subName) {
        // Goes from name to index to tinted background, building a fresh mutated drawable on each
        // call.
        return subTextBg(subColorIndex(subName));
    }

    /**
     * Uses the same palette as subTextColor, but indexes 1 and 2 are swapped, and so are 5 and 6.
     * The same index therefore gives a different color here for those four values.
     */
    public static int subTextColor2(int colorIndex) {
        int colorRes = R.color.color_ff7120;
        switch (colorIndex) {
            case 0:
                colorRes = R.color.color_ff7325;
                break;
            case 1:
                colorRes = R.color.color_4785ff;
                break;
            case 2:
                colorRes = R.color.color_ff5793;
                break;
            case 3:
                colorRes = R.color.color_8074ff;
                break;
            case 4:
                colorRes = R.color.color_00a654;
                break;
            case 5:
                colorRes = R.color.color_ff7f15;
                break;
            case 6:
                colorRes = R.color.color_00a58e;
                break;
            case 7:
                colorRes = R.color.color_d25ce1;
                break;
            case 8:
                colorRes = R.color.color_00adda;
                break;
        }
        return MiaUtil.color(colorRes);
    }

    public static GradientDrawable[] subTextBgs() {
        // Builds one solid rounded drawable for each index 0..8, filled with subTextBgColor for
        // that index, so the array position equals the subColorIndex value.
        GradientDrawable[] drawables = new GradientDrawable[9];
        for (int i = 0; i < 9; i++) {
            int bgColor = subTextBgColor(i);
            drawables[i] = getDraw(bgColor, MiaUtil.size(R.dimen.size_px_6_w750));
        }
        return drawables;
    }

    /**
     * 科目图片背景样式
     */
    public static Drawable subTextBg(int colorIndex) {
        Resources resources = MiaApplication.getApp().getResources();
        // getDrawable can hand back a drawable sharing constant state with other users of this
        // resource, so it is mutated before setColor recolors it.
        // Out-of-range indexes keep the resource's own color.
        GradientDrawable drawable = (GradientDrawable) resources.getDrawable(R.drawable.bg_ffebdd_r_6).mutate();
        // The tints here come from a different palette than subTextBgColor; for instance, index 0
        // is color_ffedc7 here but color_ffebdd there.
        switch (colorIndex) {
            case 0:
                drawable.setColor(MiaUtil.color(R.color.color_ffedc7));
                break;
            case 1:
                drawable.setColor(MiaUtil.color(R.color.color_ffdce7));
                break;
            case 2:
                drawable.setColor(MiaUtil.color(R.color.color_d7e4ff));
                break;
            case 3:
                drawable.setColor(MiaUtil.color(R.color.color_e8deff));
                break;
            case 4:
                drawable.setColor(MiaUtil.color(R.color.color_cbedb9));
                break;
            case 5:
                drawable.setColor(MiaUtil.color(R.color.color_bcebe6));
                break;
            case 6:
                drawable.setColor(MiaUtil.color(R.color.color_f7e0ab));
                break;
            case 7:
                drawable.setColor(MiaUtil.color(R.color.color_f4d4fa));
                break;
            case 8:
                drawable.setColor(MiaUtil.color(R.color.color_bfe7f6));
                break;
        }
        return drawable;
    }

    public static Drawable subTextBg24(int colorIndex) {
        Resources resources = MiaApplication.getApp().getResources();
        // Same pattern with the 24-radius shape resource. It is mutated the same way before
        // setColor.
        GradientDrawable drawable = (GradientDrawable) resources.getDrawable(R.drawable.bg_cbedb9_r_24).mutate();
        // Uses the same index-to-tint table as subTextBg; only the base shape resource differs.
        switch (colorIndex) {
            case 0:
                drawable.setColor(MiaUtil.color(R.color.color_ffedc7));
                break;
            case 1:
                drawable.setColor(MiaUtil.color(R.color.color_ffdce7));
                break;
            case 2:
                drawable.setColor(MiaUtil.color(R.color.color_d7e4ff));
                break;
            case 3:
                drawable.setColor(MiaUtil.color(R.color.color_e8deff));
                break;
            case 4:
                drawable.setColor(MiaUtil.color(R.color.color_cbedb9));
                break;
            case 5:
                drawable.setColor(MiaUtil.color(R.color.color_bcebe6));
                break;
            case 6:
                drawable.setColor(MiaUtil.color(R.color.color_f7e0ab));
                break;
            case 7:
                drawable.setColor(MiaUtil.color(R.color.color_f4d4fa));
                break;
            case 8:
                drawable.setColor(MiaUtil.color(R.color.color_bfe7f6));
                break;
        }
        return drawable;
    }

    public static int subTextBgColor(String subName) {
        return subTextBgColor(subColorIndex(subName));
    }

    public static int subTextBgColor(int colorIndex) {
        // 0 means no resource was chosen, since 0 is never a valid resource id. The 0 returned
        // below is a fully transparent color int.
        int colorRes = 0;
        switch (colorIndex) {
            case 0:
                colorRes = R.color.color_ffebdd;
                break;
            case 1:
                colorRes = R.color.color_ffe2eb;
                break;
            case 2:
                colorRes = R.color.color_e0ebff;
                break;
            case 3:
                colorRes = R.color.color_ede5ff;
                break;
            case 4:
                colorRes = R.color.color_e2f8d7;
                break;
            case 5:
                colorRes = R.color.color_d9f9f9;
                break;
            case 6:
                colorRes = R.color.color_f9f1d1;
                break;
            case 7:
                colorRes = R.color.color_fbe7ff;
                break;
            case 8:
                colorRes = R.color.color_e5f8ff;
                break;
        }
        // unknown index yields no color
        return colorRes == 0 ? 0 : MiaUtil.color(colorRes);
    }

    public static GradientDrawable[] getDraws24() {
        GradientDrawable[] drawables = new GradientDrawable[9];
        for (int i = 0; i < 9; i++) {
            // Each entry is a top-to-bottom gradient from the background color to the text color
            // of the same index.
            int textColor = subTextColor(i);
            int bgColor = subTextBgColor(i);
            int[] colors = {bgColor, textColor};
            drawables[i] = getDraw(colors, MiaUtil.size(R.dimen.size_px_24_w750));
        }
        return drawables;
    }

    public static GradientDrawable getDraw(int[] colors, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(cornerRadius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    public static GradientDrawable getDraw(int color, int cornerRadius) {
        // Fills with a single solid color. No shape is set, so GradientDrawable's default
        // rectangle applies.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Takes a numbering from 2 to 9, separate from subColorIndex's 0..8. Any other value,
     * including 0 and 1, keeps ic_yuwen_bg. The two variants below use the same numbering with the
     * "1" and "2" resource sets.
     */
    public static int subTextWrongBg(int subjectIndex) {
        int bgInt = R.drawable.ic_yuwen_bg;
        switch (subjectIndex) {
            case 2:
                bgInt = R.drawable.ic_shuxue_bg;
                break;
            case 3:
                bgInt = R.drawable.ic_eglish_bg;
                break;
            case 4:
                bgInt = R.drawable.ic_wuli_bg;
                break;
            case 5:
                bgInt = R.drawable.ic_huaxue_bg;
                break;
            case 6:
                bgInt = R.drawable.ic_zhengzhi_bg;
                break;
            case 7:
                bgInt = R.drawable.ic_shengwu_bg;
                break;
            case 8:
                bgInt = R.drawable.ic_lishi_bg;
                break;
            case 9:
                bgInt = R.drawable.ic_dili_bg;
                break;
        }
        return bgInt;
    }

    public static int subTextWrongBg1(int subjectIndex) {
        int bgInt = R.drawable.ic_yuwen_bg1;
        switch (subjectIndex) {
            case 2:
                bgInt = R.drawable.ic_shuxue_bg1;
                break;
            case 3:
                bgInt = R.drawable.ic_eglish_bg1;
                break;
            case 4:
                bgInt = R.drawable.ic_wuli_bg1;
                break;
            case 5:
                bgInt = R.drawable.ic_huaxue_bg1;
                break;
            case 6:
                bgInt = R.drawable.ic_zhengzhi_bg1;
                break;
            case 7:
                bgInt = R.drawable.ic_shengwu_bg1;
                break;
            case 8:
                bgInt = R.drawable.ic_lishi_bg1;
                break;
            case 9:
                bgInt = R.drawable.ic_dili_bg1;
                break;
        }
        return bgInt;
    }

    public static int subTextWrongBg2(int subjectIndex) {
        int bgInt = R.drawable.ic_yuwen_bg2;
        switch (subjectIndex) {
            case 2:
                bgInt = R.drawable.ic_shuxue_bg2;
                break;
            case 3:
                bgInt = R.drawable.ic_eglish_bg2;
                break;
            case 4:
                bgInt = R.drawable.ic_wuli_bg2;
                break;
            case 5:
                bgInt = R.drawable.ic_huaxue_bg2;
                break;
            case 6:
                bgInt = R.drawable.ic_zhengzhi_bg2;
                break;
            case 7:
                bgInt = R.drawable.ic_shengwu_bg2;
                break;
            case 8:
                bgInt = R.drawable.ic_lishi_bg2;
                break;
            case 9:
                bgInt = R.drawable.ic_dili_bg2;
                break;
        }
        return bgInt;
    }
}
