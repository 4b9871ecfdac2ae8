/*
 * Holds an incoming custom message in two steps: the kind is checked with isType, and data stays
 * as raw JSON text that the caller parses into whatever class matches that kind. toString prints
 * both values for logging.
 */
package com.solnevia.miastudyroom.bean.tim;

/**
 * 收到的IM自定义消息：类型和以字符串保存的data(JSON)
 */
public class TimReceiveMessageBaseBean {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 类型比较不区分大小写，type为null时为false
     */
    public boolean isType(String type) {
        return this.type != null && this.type.equalsIgnoreCase(type);
    }

    @Override
    public String toString() {
        return "TimReceiveMessageBaseBean{" +
                "type='" + type + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
