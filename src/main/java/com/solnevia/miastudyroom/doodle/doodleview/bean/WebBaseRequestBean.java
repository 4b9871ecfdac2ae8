/*
 * Describes the envelope of a request sent over the web channel: protocol version, sequence id,
 * client end type, language, target system, device id, method name, an untyped data payload, a
 * timeout and the time of the first send. It is a plain Serializable holder with accessors and a
 * toString for logging. It does no validation, so each field stays at its default (0, 0L or null)
 * until set.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import java.io.Serializable;

public class WebBaseRequestBean implements Serializable {
    /**
     * ver : 1
     * seq : xxxxxx
     * endtype : android /ios/ipad/windows/mac /web/wxapp
     * lanuage : zh / en
     * type: 发送的系统
     * guid : xxxxxxxxxxxxxxxxxx // 手机End 为push_token
     * method : method_name
     * data : {...}
     * timeout:超时时间
     * firstTime:发送第一次命令的时间
     */
    private int ver;
    private String seq;
    private String endtype;
    private String language;
    private String type;
    private String guid;
    private String method;
    /**
     * The payload's shape depends on the method. toString prints it through its own toString, and
     * serializing the whole bean with Java serialization requires the payload object itself to be
     * Serializable.
     */
    private Object data;
    private int timeout;
    private long firstTime;

    @Override
    public String toString() {
        // Built by string concatenation, so a field that was never set prints as the text null.
        return "WebBaseRequestBean{" +
                "ver=" + ver +
                ", seq='" + seq + '\'' +
                ", endtype='" + endtype + '\'' +
                ", language='" + language + '\'' +
                ", type='" + type + '\'' +
                ", guid='" + guid + '\'' +
                ", method='" + method + '\'' +
                ", data=" + data +
                ", timeout=" + timeout +
                ", firstTime=" + firstTime +
                '}';
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getEndtype() {
        return endtype;
    }

    public void setEndtype(String endtype) {
        this.endtype = endtype;
    }

    /**
     * Reads and writes the same language field as getLanguage and setLanguage, so the two pairs
     * are interchangeable: setLanuage("en") followed by getLanguage() returns "en".
     */
    public String getLanuage() {
        return language;
    }

    public void setLanuage(String lanuage) {
        this.language = lanuage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
