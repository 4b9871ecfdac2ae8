/*
 * Carries one sync message: its sender, method name and untyped payload.
 */
package com.solnevia.miastudyroom.bean.web;

import java.io.Serializable;

public class WebSyncBean implements Serializable {

    public String from;
    public String method;
    public Object data;
}
