/*
 * A BridgeWebView with DOM storage turned on, the page laid out to its viewport width and zoomed
 * out to fit, and a mixed-content mode chosen from the scheme of ServiceHelper.buildHttpKey().
 */
package com.solnevia.miastudyroom.uiview.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solnevia.libs.ServiceHelper;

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
        // Paired with the wide viewport setting so a page wider than the view is first shown
        // zoomed out to full width.
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(mixedContentMode());
    }

    /**
     * The app's pages call the API root given to them as baseUrl: an http root must stay reachable,
     * while with an https root only passive content such as images may come over http.
     */
    public static int mixedContentMode() {
        // Public and static so other WebViews can apply the same rule; only the prefix "https:"
        // selects compatibility mode, and any other value selects always-allow.
        return ServiceHelper.buildHttpKey().startsWith("https:")
                ? WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE : WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
    }
}
