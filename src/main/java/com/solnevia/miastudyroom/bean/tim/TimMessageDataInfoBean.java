/*
 * Two public fields and no methods; which one is filled depends on the kind of message.
 */
package com.solnevia.miastudyroom.bean.tim;

/**
 * 聊天消息内容：文字消息用 text，图片消息用 url
 */
public class TimMessageDataInfoBean {
    public String text;
    public String url;
}
