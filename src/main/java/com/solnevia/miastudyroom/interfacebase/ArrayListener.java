/*
 * Callback interface that hands the caller a boolean array result.
 */
package com.solnevia.miastudyroom.interfacebase;

/**
 * boolean 数组结果回调
 */
public interface ArrayListener {
    void onResult(boolean[] user);
}
