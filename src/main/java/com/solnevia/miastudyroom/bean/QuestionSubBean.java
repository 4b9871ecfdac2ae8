/*
 * Holds one question record from the server, used both as a row in a sectioned list and as a
 * Serializable payload. Most fields are public and filled directly, while the private ones go
 * through getter/setter pairs. Several getters fill gaps instead of returning raw fields. The
 * question id falls back to the plain id, and the cover image falls back from the file list to the
 * topic image. The image URL list falls back to image_urls, and the analysis object is created on
 * first read.
 */
package com.solnevia.miastudyroom.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SectionEntity so the same object can be handed straight to a sectioned list adapter.
 * Serializable lets it travel whole between screens.
 */
public class QuestionSubBean extends SectionEntity implements Serializable {

    public ImagesBean img;
    // 0为待答疑
    public int status, posHomeWork;
    public long question_no;
    public int video_duration;//看板筛进来的微课持续时间，答疑内容不在此
    public int difficulty;
    public long call_id = 0;
    public boolean checked;
    public int type;//0精选；1我提问的题目

    public long question_order_id;
    public String answer_url, video_url;
    public List<ImagesBean> img_file_list;
    public int sub_type;//0答疑1微课试题解析
    public int analysis_status;//0 未开始 1 诊断释义中 2 诊断结束
    public ImagesBean topic_img_file;
    public UserBean student;
    public TeacherBean teacher;
    public QuestionAnswerBean question_answer;
    public QuestionAnalysisBean question_info;
    public QuestionAnalysisBean question_analysis;
    public List<String> image_urls;
    public List<KnowBean> knowledges;//接口返回的知识点列表
    public GradeBean grade, course, category;//年级，科目，试题类型（如选择题/填空题）
    public TeacherBean transfer_user;//转接老师
    public String dood_id;//云平台试题标记 用于相似试题获取，传递参数使用
    public long test_question_id;//相似试题查询ID，接口参数
    public boolean is_similar_added;//是否已添加相似试题
    /**
     * id doubles as the question id whenever question_id is left at 0; see getQuestion_id.
     */
    public long id, bank_id, user_id, page_question_id;
    /**
     * A value of 0 means unset here, because getQuestion_id then returns id instead.
     */
    public long question_id;
    public String begin_time2, end_time2, create_time;
    /**
     * Starts false on every instance and is set only by direct assignment.
     */
    public boolean isTemp = false;
    private int record_id;//答疑回放必须参数
    private long consult_duration;//答疑持续时长 毫秒
    private String avatar_url;//驾驶舱百问百答接口需要参数
    private int subject_name;//驾驶舱百问百答接口需要参数 111 语文   112 数学    113 英语
    private String refer_answer;//答案
    private String course_name;//科目
    private List<String> image_url_list;
    private List<String> knowledge_list;
    public String answer_analysis;//解析
    private String begin_time;//进教室时间(房间开课)
    private long board_id;
    private String content;
    private String end_time;//提问时间
    private String replay_url;
    private String subject;
    private String teacher_avatar_url;
    private int teacher_id;
    private String teacher_nick;
    private String room_code;
    private List<TeacherBean> teacher_list;


    /**
     * Passes false and an empty header, so every instance is a content row and never a section
     * header.
     */
    public QuestionSubBean() {
        super(false, "");
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public long getConsult_duration() {
        return consult_duration;
    }

    public void setConsult_duration(long consult_duration) {
        this.consult_duration = consult_duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<ImagesBean> getImg_file_list() {
        return img_file_list;
    }

    /**
     * Prefers the first entry of img_file_list and only falls back to topic_img_file when the list
     * is null or empty. For example, a list of three images gives the first one, and an empty list
     * gives topic_img_file, which may itself be null.
     */
    public ImagesBean getCoverImg() {
        if (img_file_list != null && img_file_list.size() > 0) {
            return img_file_list.get(0);
        }
        return topic_img_file;
    }

    public void setImg_file_list(List<ImagesBean> img_file_list) {
        this.img_file_list = img_file_list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(int subject_name) {
        this.subject_name = subject_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public String getRefer_answer() {
        return refer_answer;
    }

    public void setRefer_answer(String refer_answer) {
        this.refer_answer = refer_answer;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * A zero question_id falls back to id. For example, question_id 0 with id 57 gives 57, while
     * question_id 12 gives 12 whatever id holds.
     */
    public long getQuestion_id() {
        return question_id == 0 ? id : question_id;
    }

    public void setQuestion_id(long question_id) {
        this.question_id = question_id;
    }

    /**
     * A non-null image_url_list is returned as is, even when it is empty. Otherwise image_urls is
     * used, and an empty ArrayList is stored in it first if it is null. So the result is never
     * null, and items added to the fallback list stay in image_urls.
     */
    public List<String> getImage_url_list() {
        if (image_url_list == null) {
            if (image_urls == null) {
                image_urls = new ArrayList<>();
            }
            return image_urls;
        }
        return image_url_list;
    }

    public void setImage_url_list(List<String> image_url_list) {
        this.image_url_list = image_url_list;
    }

    /**
     * When the field is null, each call builds a new empty list that is not stored. Items added to
     * that returned list are therefore lost.
     */
    public List<String> getKnowledge_list() {
        return knowledge_list == null ? new ArrayList<>() : knowledge_list;
    }

    public void setKnowledge_list(List<String> knowledge_list) {
        this.knowledge_list = knowledge_list;
    }

    public String getAnswer_analysis() {
        return answer_analysis;
    }

    public void setAnswer_analysis(String answer_analysis) {
        this.answer_analysis = answer_analysis;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public long getBoard_id() {
        return board_id;
    }

    public void setBoard_id(long board_id) {
        this.board_id = board_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getReplay_url() {
        return replay_url;
    }

    public void setReplay_url(String replay_url) {
        this.replay_url = replay_url;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacher_avatar_url() {
        return teacher_avatar_url;
    }

    public void setTeacher_avatar_url(String teacher_avatar_url) {
        this.teacher_avatar_url = teacher_avatar_url;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_nick() {
        return teacher_nick;
    }

    public void setTeacher_nick(String teacher_nick) {
        this.teacher_nick = teacher_nick;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    /**
     * These accessors use the camel-case name teacherList although the field is teacher_list.
     */
    public List<TeacherBean> getTeacherList() {
        return teacher_list;
    }

    public void setTeacherList(List<TeacherBean> teacherList) {
        this.teacher_list = teacherList;
    }

    /**
     * Creates an empty QuestionAnalysisBean on the first read and keeps it, so later reads return
     * the same instance and never null. Setting null through the setter brings creation back on
     * the next read.
     */
    public QuestionAnalysisBean getQuestion_analysis() {
        if (question_analysis == null) {
            question_analysis = new QuestionAnalysisBean();
        }
        return question_analysis;
    }

    public void setQuestion_analysis(QuestionAnalysisBean question_analysis) {
        this.question_analysis = question_analysis;
    }
}
