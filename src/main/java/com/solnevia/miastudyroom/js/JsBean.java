/*
 * Serializable data holder with a private action, url and three flags reached through getters and
 * setters, plus public fields that are accessed directly.
 */
package com.solnevia.miastudyroom.js;

import com.solnevia.miastudyroom.bean.JsParmBean;

import java.io.Serializable;

public class JsBean implements Serializable {
    private String action;// 动作
    private String url;//   地址
    private boolean isOpenInner;
    private boolean isNeedToken;
    private boolean isAllowClose;
    public String videoUrl;
    public long questionId;
    public JsParmBean param;
    public long teacherId;//老师ID

    @Override
    public String toString() {
        // Only the private fields appear in this text; videoUrl, questionId, param and teacherId
        // are left out.
        return "JsBean{" +
                "action='" + action + '\'' +
                ", url='" + url + '\'' +
                ", isOpenInner=" + isOpenInner +
                ", isNeedToken=" + isNeedToken +
                ", isAllowClose=" + isAllowClose +
                '}';
    }

    /**
     * Unlike the other two flags, this pair does not double the prefix: isAllowClose and
     * setAllowClose.
     */
    public boolean isAllowClose() {
        return isAllowClose;
    }

    public void setAllowClose(boolean allowClose) {
        isAllowClose = allowClose;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The accessor names repeat the field's is prefix, so callers must use isIsOpenInner and
     * setIsOpenInner.
     */
    public boolean isIsOpenInner() {
        return isOpenInner;
    }

    public void setIsOpenInner(boolean isOpenInner) {
        this.isOpenInner = isOpenInner;
    }

    public boolean isIsNeedToken() {
        return isNeedToken;
    }

    public void setIsNeedToken(boolean isNeedToken) {
        this.isNeedToken = isNeedToken;
    }
}
