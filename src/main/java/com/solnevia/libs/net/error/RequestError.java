/*
 * NetError subtype for bad request parameters, from a message or a cause.
 */
package com.solnevia.libs.net.error;

/**
 * 请求参数错误
 */
public class RequestError extends NetError {

    public RequestError(String message) {
        super(message);
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
