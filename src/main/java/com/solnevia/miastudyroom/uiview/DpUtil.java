/*
 * Static helpers for views: conversion between dp, sp and pixels from the display metrics, system
 * bar heights looked up by dimen name, screen size in pixels, a space counter, and a subject
 * palette. Each subject string first goes through subColorIndex to an index from 0 to 8, and that
 * index picks from three parallel tables: text colour, a rounded background drawable and the
 * matching background colour int. The only state is the static spaceCharacter field used by count.
 */
package com.solnevia.miastudyroom.uiview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.Util;

public class DpUtil {

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static float dp2px(Context context, float deviceSizeDp) {
        // Adds 0.5 but returns a float, so nothing is rounded away: 10dp at density 3 gives 30.5.
        return (deviceSizeDp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no dimen of that name, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
     */
    public static float px2dip(Context context, float sizeInPixels) {
        // Same 0.5 offset as dp2px: 30px at density 3 gives 10.5.
        return (sizeInPixels / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static float sp2px(Context context, float sp) {
        // No rounding offset here, unlike the other conversions.
        return (context.getResources().getDisplayMetrics().scaledDensity * sp);
    }

    public static int px2sp(Context context, float pixels) {
        // Adding 0.5 before the int cast rounds to nearest: 31px at scaledDensity 2 gives 15.5 +
        // 0.5 = 16.
        return (int) (pixels / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    /**
     * Scratch counter for count; it is reset at the start of each call with non-empty input and
     * then holds that call's result.
     */
    private static int spaceCharacter = 0;

    /**
     * 字符串内空格的数量
     */
    public static int count(String content) {
        // Null or empty input prints a message and returns 0 without resetting spaceCharacter.
        if (content == null || content.equals("")) {
            System.out.println("字符串为空");
            return 0;
        }
        spaceCharacter = 0;
        for (int i = 0; i < content.length(); i++) {
            // Only the plain space character counts; tabs and other whitespace do not.
            if (content.charAt(i) == ' ') {
                spaceCharacter++;
            }
        }
        return spaceCharacter;
    }

    public static int getScreenSizeWidth(Context context) {
        // The context must be an Activity or the cast throws ClassCastException; the result is the
        // default display's width in pixels.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        return width;
    }

    /**
     * 获取状态栏高度
     *
     * @return 通知栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Same lookup as getNavigationBarHeight, with the same exception when the dimen is absent.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public static int getScreenSizeHeight(Context context) {
        // Same Activity requirement as getScreenSizeWidth.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕高度（像素）
        return height;
    }


    public static int subTextColor(String subject) {
        return subTextColor(subColorIndex(subject));
    }

    /**
     * Maps nine fixed subject strings to 0 to 8 in case order; any other string leaves i at 0 and
     * so shares the first subject's colours, while a null subject makes the switch throw
     * NullPointerException.
     */
    public static int subColorIndex(String subject) {
        int i = 0;
        switch (subject) {
            case "语文":
                i = 0;
                break;
            case "英语":
                i = 1;
                break;
            case "数学":
                i = 2;
                break;
            case "物理":
                i = 3;
                break;
            case "化学":
                i = 4;
                break;
            case "生物":
                i = 5;
                break;
            case "政治":
                i = 6;
                break;
            case "历史":
                i = 7;
                break;
            case "地理":
                i = 8;
                break;
        }
        return i;
    }

    public static int subTextColor(int index) {
        // default sits with case 0, so any index outside 0 to 8 gets the index-0 text colour.
        switch (index) {
            default:
            case 0:
                return Util.color(R.color.color_ff7120);
            case 1:
                return Util.color(R.color.color_f55c93);
            case 2:
                return Util.color(R.color.color_5d8ff2);
            case 3:
                return Util.color(R.color.color_8177e8);
            case 4:
                return Util.color(R.color.color_30ae70);
            case 5:
                return Util.color(R.color.color_22bea8);
            case 6:
                return Util.color(R.color.color_ec8e41);
            case 7:
                return Util.color(R.color.color_da6ee8);
            case 8:
                return Util.color(R.color.color_3bc2e5);
        }
    }

    public static Drawable subTextBg(String subject) {
        return subTextBg(subColorIndex(subject));
    }

    public static Drawable subTextBg(int index) {
        // mutate() so the color change does not leak into other users of the same drawable resource
        GradientDrawable gradientDrawable = (GradientDrawable) MiaApplication.getApp().getResources().getDrawable(R.drawable.bg_ffebdd_r_6).mutate();
        // Colours per index match subTextBgColor, so the two tables change together; an index
        // outside 0 to 8 sets nothing and keeps the colour from the drawable resource.
        switch (index) {
            case 0:
                gradientDrawable.setColor(Util.color(R.color.color_ffebdd));
                break;
            case 1:
                gradientDrawable.setColor(Util.color(R.color.color_ffe2eb));
                break;
            case 2:
                gradientDrawable.setColor(Util.color(R.color.color_e0ebff));
                break;
            case 3:
                gradientDrawable.setColor(Util.color(R.color.color_ede5ff));
                break;
            case 4:
                gradientDrawable.setColor(Util.color(R.color.color_e2f8d7));
                break;
            case 5:
                gradientDrawable.setColor(Util.color(R.color.color_d9f9f9));
                break;
            case 6:
                gradientDrawable.setColor(Util.color(R.color.color_f9f1d1));
                break;
            case 7:
                gradientDrawable.setColor(Util.color(R.color.color_fbe7ff));
                break;
            case 8:
                gradientDrawable.setColor(Util.color(R.color.color_e5f8ff));
                break;
        }
        return gradientDrawable;
    }


    public static int subTextBgColor(String subject) {
        return subTextBgColor(subColorIndex(subject));
    }

    public static int subTextBgColor(int index) {
        // Unlike subTextColor, an index outside 0 to 8 returns 0, which as an ARGB colour int is
        // fully transparent.
        switch (index) {
            case 0:
                return Util.color(R.color.color_ffebdd);
            case 1:
                return Util.color(R.color.color_ffe2eb);
            case 2:
                return Util.color(R.color.color_e0ebff);
            case 3:
                return Util.color(R.color.color_ede5ff);
            case 4:
                return Util.color(R.color.color_e2f8d7);
            case 5:
                return Util.color(R.color.color_d9f9f9);
            case 6:
                return Util.color(R.color.color_f9f1d1);
            case 7:
                return Util.color(R.color.color_fbe7ff);
            case 8:
                return Util.color(R.color.color_e5f8ff);
            default:
                return 0;
        }
    }
}
