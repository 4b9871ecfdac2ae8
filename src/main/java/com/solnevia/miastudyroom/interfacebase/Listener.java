/*
 * Callback interface that signals completion without passing any value.
 */
package com.solnevia.miastudyroom.interfacebase;

/**
 * 通用监听
 */
public interface Listener {
    void onResult();
}
