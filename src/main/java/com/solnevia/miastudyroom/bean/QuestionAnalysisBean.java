/*
 * Question analysis data held mostly in public fields. Only knowledge_list is private, with a
 * getter, next to the public knowledge_id_list. subject can be reached both directly and through
 * getSubject.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目解析：科目、知识点、难度、答案和讲解视频
 */
public class QuestionAnalysisBean implements Serializable {

    public String subject;
    public int difficulty;
    public List<String> knowledge_id_list;
    public String answer_url;
    public String video_url;
    public int video_duration;
    private List<String> knowledge_list;

    public String getSubject() {
        return subject;
    }

    public List<String> getKnowledge_list() {
        return knowledge_list;
    }
}
