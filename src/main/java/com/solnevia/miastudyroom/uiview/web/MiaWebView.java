package com.solnevia.miastudyroom.uiview.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 带 JS 桥的 WebView，另开 DOM 存储并按页面宽度自适应
 */
public class MiaWebView extends BridgeWebView {

    public MiaWebView(Context context) {
        this(context, null);
    }

    public MiaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
