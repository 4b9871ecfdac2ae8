/*
 * NetError subtype for data that could not be parsed, from a message or a cause.
 */
package com.solnevia.libs.net.error;

/**
 * 数据解析错误
 */
public class ParseError extends NetError {

    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
