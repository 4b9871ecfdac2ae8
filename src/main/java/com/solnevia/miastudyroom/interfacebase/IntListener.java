/*
 * Callback interface that hands the caller a single int result.
 */
package com.solnevia.miastudyroom.interfacebase;

/**
 * int 结果回调
 */
public interface IntListener {
    void onResult(int count);
}
