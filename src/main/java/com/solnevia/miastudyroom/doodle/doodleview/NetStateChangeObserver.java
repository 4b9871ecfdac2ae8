/*
 * Callbacks NetStateChangeReceiver makes when the device network or the web connection goes up or
 * down.
 */
package com.solnevia.miastudyroom.doodle.doodleview;

public interface NetStateChangeObserver {

    void onNetDisconnected();

    void onNetConnected();

    void onWebConnected(boolean isLogin, String msg);

    void onWebDisconnected(String msg);
}
