// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebView (not served here): a WebView with
// a JavaScript bridge. The page gets window.WebViewJavascriptBridge with callHandler(name, data,
// callback) and registerHandler(name, handler); native code registers handlers with
// registerHandler and calls the page's handlers with callHandler. Messages travel through
// addJavascriptInterface (page to native) and evaluateJavascript (native to page).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String JS_BRIDGE =
            "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){h[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++n);c[id]=cb;}"
            + "_JsBridgeNative.send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_fromNative:function(name,data,id){var fn=h[name];if(!fn){return;}"
            + "fn(data,function(r){if(id)_JsBridgeNative.respond(id,typeof r==='string'?r:JSON.stringify(r));});},"
            + "_response:function(id,data){var cb=c[id];if(cb){delete c[id];cb(data);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long callbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "_JsBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    void injectBridge() {
        evaluateJavascript(JS_BRIDGE, null);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** 调用页面注册的 handler，页面的回复交给 callBack */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "native_" + (++callbackId);
            callbacks.put(id, callBack);
        }
        // A call made before the page side of the bridge is injected is dropped here, and its
        // callback stays in the map unanswered; JsBridge instead queues messages sent before the
        // page finishes loading and delivers them once it has loaded.
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromNative("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(id) + ");", null);
    }

    /** 页面一侧的调用（在 JavaBridge 线程），转到主线程处理 */
    private class NativeSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String id) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) return;
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (id == null || id.isEmpty()) return;
                            evaluateJavascript("WebViewJavascriptBridge._response(" + JSONObject.quote(id) + ","
                                    + JSONObject.quote(answer == null ? "" : answer) + ");", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String id, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = callbacks.remove(id);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
