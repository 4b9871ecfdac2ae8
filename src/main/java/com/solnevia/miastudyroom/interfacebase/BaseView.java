/*
 * Screen contract for showing a loading indicator with a message, then hiding it.
 */
package com.solnevia.miastudyroom.interfacebase;

/**
 * 页面基础类
 */
public interface BaseView {


    void showLoading(String msg);

    void hideLoading();

}
