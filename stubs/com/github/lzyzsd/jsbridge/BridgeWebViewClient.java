// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebViewClient (not served here): installs
// the page side of the bridge when a page has loaded.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Unlike JsBridge, nothing queued before page load is flushed here.
        webView.injectBridge();
    }
}
