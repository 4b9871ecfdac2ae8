// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeHandler (not served here): a native
// handler that the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
