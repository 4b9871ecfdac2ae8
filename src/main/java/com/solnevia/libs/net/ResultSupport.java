/*
 * Holds one HTTP response: a numeric code, a message, a JSON payload and a request id. data and
 * req_id are also public fields, so they can be written without the setters.
 */
package com.solnevia.libs.net;

import org.json.JSONObject;

/**
 * 网络请求结果
 */
public class ResultSupport {

    private int code;
    private String msg;
    public JSONObject data;
    public String req_id;

    /**
     * Leaves code at 0 and every reference null until setters or direct field writes fill them.
     */
    public ResultSupport() {
    }

    public ResultSupport(JSONObject data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultSupport{code=" + code + ", msg='" + msg + "', req_id='" + req_id + "', data=" + data + "}";
    }
}
