/*
 * A NetError that keeps the numeric HTTP status and puts it in front of the message, so 404 with
 * "Not Found" reads "404 Not Found".
 */
package com.solnevia.libs.net.error;

/**
 * HTTP 状态码错误
 */
public class HttpStatusError extends NetError {

    private final int statusCode;

    public HttpStatusError(int statusCode, String message) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
