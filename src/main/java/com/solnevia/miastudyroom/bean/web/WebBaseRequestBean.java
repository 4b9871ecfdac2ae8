/*
 * A Serializable envelope for a request. It holds a version, a sequence string, an end type, a
 * language, a request type, a guid, a method name, an untyped data payload, a timeout and a
 * firstTime value. It has only accessors and a toString that prints every field.
 */
package com.solnevia.miastudyroom.bean.web;

import java.io.Serializable;

public class WebBaseRequestBean implements Serializable {
    private int ver;
    private String seq;
    private String endtype;
    private String language;
    private String type;
    private String guid;
    private String method;
    /**
     * data is typed as Object, so any payload fits. When the bean is serialized, the payload
     * object must itself be Serializable or serialization throws.
     */
    private Object data;
    private int timeout;
    /**
     * firstTime is a long and timeout an int; this class assigns no unit to either.
     */
    private long firstTime;

    /**
     * String fields are wrapped in single quotes; ver, data, timeout and firstTime are not. A null
     * prints as null, and data is printed through its own toString.
     */
    @Override
    public String toString() {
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
     * getLanuage and setLanuage read and write the same language field as getLanguage and
     * setLanguage, so each pair sees the other's value.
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
