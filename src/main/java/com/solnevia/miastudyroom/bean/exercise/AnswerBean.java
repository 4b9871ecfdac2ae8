/*
 * Holds one submitted answer: its id, posting time, submission status, image list, the student and
 * an optional review, plus a public exercise_id. Copies are made with clone, which is shallow.
 */
package com.solnevia.miastudyroom.bean.exercise;

import com.solnevia.miastudyroom.bean.StudyWorkBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.List;

public class AnswerBean implements Serializable,Cloneable {

    /**
     * Object.clone copies each field by value, so the copy shares the same image list, student and
     * review objects as the original, and changing one of those through the copy changes it for
     * both. Only id, status, post_time and exercise_id are independent in the copy.
     */
    public AnswerBean clone() {
        AnswerBean o = null;
        try {
            o = (AnswerBean)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * 答案id
     */
    private long id;

    /**
     * 发布时间
     */
    private String post_time;

    /**
     * 提交的状态（1=已提交，0=未提交）
     */
    private int status;

    /**
     * Null until setImage_file_list runs; the getter hands out this same list, not a copy.
     */
    private List<ImagesBean> image_file_list;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public StudyWorkBean getStudent() {
        return student;
    }

    public void setStudent(StudyWorkBean student) {
        this.student = student;
    }

    public ReviewBean getReview() {
        return review;
    }

    public void setReview(ReviewBean review) {
        this.review = review;
    }

    /**
     * 学生
     */
    private StudyWorkBean student;
    /**
     * 点评
     */
    private ReviewBean review;


    public List<ImagesBean> getImage_file_list() {
        return image_file_list;
    }

    public void setImage_file_list(List<ImagesBean> image_file_list) {
        this.image_file_list = image_file_list;
    }

    /**
     * Static nested and not Cloneable, so a cloned AnswerBean points at the very same ReviewBean.
     * Its result uses 0 for not reviewed, 1 for correct and 2 for wrong, unlike the result in
     * ExerciseResultBean, so the two values can't be compared directly.
     */
    public static class ReviewBean implements Serializable {

        /**
         * 语音时长
         */
        private int audio_duration;
        /**
         * 点评音频url
         */
        private String audio_url;
        /**
         * 点评结果（0=未评论，1=正确，2=错误）
         */
        private int result;
        /**
         * 点评时间
         */
        private String review_time;
        /**
         * 老师
         */
        private StudyWorkBean teacher;

        public int getAudio_duration() {
            return audio_duration;
        }

        public void setAudio_duration(int audio_duration) {
            this.audio_duration = audio_duration;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getReview_time() {
            return review_time;
        }

        public void setReview_time(String review_time) {
            this.review_time = review_time;
        }

        public StudyWorkBean getTeacher() {
            return teacher;
        }

        public void setTeacher(StudyWorkBean teacher) {
            this.teacher = teacher;
        }

        public List<ImagesBean> getImage_file_list() {
            return image_file_list;
        }

        public void setImage_file_list(List<ImagesBean> image_file_list) {
            this.image_file_list = image_file_list;
        }

        /**
         * Separate from the outer answer's image list; setting one leaves the other untouched.
         */
        private List<ImagesBean> image_file_list;
    }

    /**
     * Public with no accessor, outside the getter/setter pairs; clone copies it as a plain value.
     */
    public long exercise_id;
}
