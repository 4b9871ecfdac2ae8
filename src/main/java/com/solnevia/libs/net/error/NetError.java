/*
 * Unchecked root of the network errors, so catching it also catches every subtype.
 */
package com.solnevia.libs.net.error;

/**
 * 网络请求错误
 */
public class NetError extends RuntimeException {

    public NetError() {
    }

    public NetError(String message) {
        super(message);
    }

    public NetError(Throwable cause) {
        super(cause);
    }
}
