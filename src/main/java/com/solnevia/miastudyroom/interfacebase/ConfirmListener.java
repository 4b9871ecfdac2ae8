/*
 * Dialog callback class with empty default methods, so callers override only the events they need.
 */
package com.solnevia.miastudyroom.interfacebase;

/**
 * dialog 监听
 */
public class ConfirmListener {
    public   void onClick(Object a) {
    }


    public void onLeft() {
    }

    public void onRight() {
    }

    public void onEdtList(String[] editlist) {

    }
}
