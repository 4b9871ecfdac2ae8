/*
 * Carries one decoded WebSocket message as read-only fields; with no setters or constructor, the
 * fields keep their defaults (0 and null) unless filled by reflection, as a Gson-style
 * deserializer does.
 */
package com.solnevia.libs.websocket;

import com.google.gson.JsonElement;

/**
 * WebSocket 返回结构：type 为 "response" 时是请求的应答(按 seq 对应请求)，否则是服务器推送
 */
public class WebResultSupport {

    private int ver;
    private String seq;
    private String type;
    private String method;
    private int code;
    private String err;
    /**
     * Kept as an untyped JsonElement so the payload can be turned into whatever type fits the
     * message later, once the caller knows which one it is.
     */
    private JsonElement data;

    public int getVer() {
        return ver;
    }

    public String getSeq() {
        return seq;
    }

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public JsonElement getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints data through JsonElement.toString, which gives its compact JSON text, and prints
        // any null string field as the word null.
        return "WebResultSupport{" +
                "ver=" + ver +
                ", seq='" + seq + '\'' +
                ", type='" + type + '\'' +
                ", method='" + method + '\'' +
                ", code=" + code +
                ", err='" + err + '\'' +
                ", data=" + data +
                '}';
    }
}
