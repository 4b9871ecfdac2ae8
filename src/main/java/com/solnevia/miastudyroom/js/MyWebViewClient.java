/*
 * Subclass of BridgeWebViewClient whose only member is a constructor that passes the BridgeWebView
 * to the parent.
 */
package com.solnevia.miastudyroom.js;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * @description 自定义WebViewClient
 */
public class MyWebViewClient extends BridgeWebViewClient {

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }

}
