/*
 * Serializable parameter holder: a share URL, a String question_id beside a long questionId,
 * homework and test ids, index, pos, regions and an image.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.List;

public class JsParmBean implements Serializable {
    public String shareUrl;
    public String question_id;
    public long homeworkId, questionId,test_id;
    public int index;
    public int pos;
    public List<Integer> regions;
    public ImagesBean image_file;


}
