/*
 * Callback interface that hands the caller a single String result.
 */
package com.solnevia.miastudyroom.interfacebase;

/**
 * 对话框输入文字的监听
 */
public interface StringListener {
    void onResult(String result);
}
