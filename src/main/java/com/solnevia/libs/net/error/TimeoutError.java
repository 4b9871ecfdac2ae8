/*
 * NetError subtype for requests that timed out, from a message or a cause.
 */
package com.solnevia.libs.net.error;

/**
 * 请求超时
 */
public class TimeoutError extends NetError {

    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
