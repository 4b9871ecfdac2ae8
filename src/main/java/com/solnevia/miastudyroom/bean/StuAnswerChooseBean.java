/*
 * One selectable answer option, built either from an image with a background flag or from text
 * with its index.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;

public class StuAnswerChooseBean implements Serializable {
    /**
     * canChoose starts true and choose starts false, whichever constructor runs.
     */
    public boolean choose, canChoose = true, isBg;
    public ImagesBean imgbean;
    public String text;
    public int textIndex;

    /**
     * Leaves text null and textIndex 0.
     */
    public StuAnswerChooseBean(ImagesBean imgbean, boolean isBg) {
        this.imgbean = imgbean;
        this.isBg = isBg;
    }

    /**
     * Leaves imgbean null and isBg false.
     */
    public StuAnswerChooseBean(String text, int textIndex) {
        this.textIndex = textIndex;
        this.text = text;
    }
}
