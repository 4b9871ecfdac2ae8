/*
 * Serializable record of one homework page linked to its homework by ids, holding wrong-question
 * ids, the submitted and reviewed images, a review status, and total and wrong mark counts.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.List;

public class HomeWorkPageBean implements Serializable {

    public int id;
    /**
     * 作业内容id
     */
    public long homework_page_id;
    /**
     * 作业id
     */
    public long homework_id;
    /**
     * 当前作答内容，错题所在题目ID值列表
     */
    public List<Long> wrong_question_ids;
    public ImagesBean image_file;
    /**
     * 批改结果
     */
    public ImagesBean review_image_file;
    public int review_status;

    public int total_mark_count;

    public int wrong_mark_count;

}
