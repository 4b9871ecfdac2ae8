/*
 * NetError subtype for failures on the server side, from a message or a cause.
 */
package com.solnevia.libs.net.error;

/**
 * 服务器错误
 */
public class ServerError extends NetError {

    public ServerError(String message) {
        super(message);
    }

    public ServerError(Throwable cause) {
        super(cause);
    }
}
