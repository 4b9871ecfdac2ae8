/*
 * Carries one int error code; despite its name, getBean returns that code.
 */
package com.solnevia.miastudyroom.bean.event;

public class onWebSocketErrorEvent {


    private  int code;

    public onWebSocketErrorEvent(int code) {
        this.code = code;
    }

    public int getBean() {
        return code;
    }
}
