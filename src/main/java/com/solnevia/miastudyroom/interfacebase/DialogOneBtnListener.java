package com.solnevia.miastudyroom.interfacebase;

/**
 * 弹窗 一个按钮 监听
 */
public class DialogOneBtnListener {
    /**
     * Empty by default; override to react when the single button is pressed.
     */
    public void onBtnClick() {
        
    }
}
