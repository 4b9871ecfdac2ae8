/*
 * NetError subtype for an unavailable network, built from a message or a cause.
 */
package com.solnevia.libs.net.error;

/**
 * 网络不可用
 */
public class NetworkError extends NetError {

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
