/*
 * Callback for a tap on one image, given its position and bean.
 */
package com.solnevia.miastudyroom.student.adapter;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

public interface OnImageItemClickListener {

    void onImageClick(int pos, ImagesBean item);


}
