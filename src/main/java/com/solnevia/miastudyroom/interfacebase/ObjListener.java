/*
 * Generic callback passing an untyped Object result, which receivers must cast.
 */
package com.solnevia.miastudyroom.interfacebase;

/**
 * 通用回调
 */
public interface ObjListener {
    void onResult(Object obj);
}
