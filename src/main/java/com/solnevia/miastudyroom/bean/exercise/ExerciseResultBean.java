/*
 * Holds the outcome sent for one answer: the answer id, the images the student submitted, a voice
 * recording's file id and duration, and a result code.
 */
package com.solnevia.miastudyroom.bean.exercise;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.List;

public class ExerciseResultBean implements Serializable {



    /**
     * 学生提交的 答题的图片
     */

    private List<ImagesBean> image_file_list;

    public List<ImagesBean> getImage_file_list() {
        return image_file_list;
    }

    public void setImage_file_list(List<ImagesBean> image_file_list) {
        this.image_file_list = image_file_list;
    }


    /**
     * 答案id
     */
    private long answer_id;
    /**
     * 语音时长
     */
    private long audio_duration;
    /**
     * 语音文件id
     */
    private long audio_file_id;
    /**
     * 结果
     */
    private long result;//（0正确 1部分正确 2不正确）




    public long getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(long answer_id) {
        this.answer_id = answer_id;
    }




    /**
     * Kept as long here, while ReviewBean stores its audio_duration as int.
     */
    public long getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(long audio_duration) {
        this.audio_duration = audio_duration;
    }

    public long getAudio_file_id() {
        return audio_file_id;
    }

    public void setAudio_file_id(long audio_file_id) {
        this.audio_file_id = audio_file_id;
    }

    /**
     * Per the field comment, 0 means correct, 1 partly correct and 2 incorrect, which is not the
     * numbering AnswerBean.ReviewBean uses for its result.
     */
    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }
}
