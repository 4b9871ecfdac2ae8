/*
 * Holds a weekly summary: study days, consultation time, homework, test and weak-knowledge counts,
 * each with a matching change count, a share link and per-subject test statistics. Nested classes
 * split each subject's knowledge points into passed and not-passed lists, and each point carries
 * wrong-question counts by difficulty. All members are public fields with no behaviour.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class WeekResultBean implements Serializable {


    /** 学习天数*/
    public int study_day;
    /** 咨询时长*/
    public int consult_duration;
    /** 作业数*/
    public int homework_count;
    /** 做题数*/
    public int test_answer_count;
    /** 答题数*/
    public int test_question_count;
    /** 薄弱知识*/
    public int weak_knowledge_count;
    /** 学习天数变化数*/
    public int study_day_increase;
    /** 咨询时长变化数*/
    public int consult_duration_increase;
    /** 作业数变化数*/
    public int homework_count_increase;
    /** 答题数变化数*/
    public int test_question_count_increase;
    /** 薄弱知识变化数*/
    public int weak_knowledge_count_increase;
    public String share_url;
    /** 测试统计*/
    public List<TestStatListDTO> test_stat_list;

    /**
     * One subject: knowledge_count and passed_knowledge_count give the totals, while the two lists
     * hold the knowledge points themselves.
     */
    public static class TestStatListDTO implements Serializable {
        /** 科目*/
        public String subject;
        /** 做题数*/
        public int question_count;
        /** 答对题数*/
        public int right_question_count;
        /** 知识点数*/
        public int knowledge_count;
        /** 掌握数*/
        public int passed_knowledge_count;
        /** 未掌握知识点*/
        public List<NotPassedKnowledgeListDTO> not_passed_knowledge_list;
        /** 掌握知识点*/
        public List<PassedKnowledgeListDTO> passed_knowledge_list;

        /**
         * A knowledge point not yet passed; its nested WrongQuestionStatListDTO stores the count
         * as question_count for each degree.
         */
        public static class NotPassedKnowledgeListDTO implements Serializable {
            /** 知识点*/
            public String knowledge;
            /** 最大难度*/
            public int max_degree;
            /** 是否常错*/
            public boolean is_frequent;
            /** 评语*/
            public String comment;
            /** 错题数统计*/
            public List<WrongQuestionStatListDTO> wrong_question_stat_list;
            /** 难度*/
            public int degree;

            public static class WrongQuestionStatListDTO implements Serializable {
                /** 错题数*/
                public int question_count;
                /** 难度*/
                public int degree;
            }
        }

        /**
         * Same fields as NotPassedKnowledgeListDTO, but its own WrongQuestionStatListDTO names the
         * count wrong_question_count, so the two nested classes cannot be swapped and expect
         * different JSON keys.
         */
        public static class PassedKnowledgeListDTO implements Serializable {
            /** 知识点*/
            public String knowledge;
            /** 最大难度*/
            public int max_degree;
            /** 是否常错*/
            public boolean is_frequent;
            /** 评语*/
            public String comment;
            /** 错题数统计*/
            public List<WrongQuestionStatListDTO> wrong_question_stat_list;
            /** 难度*/
            public int degree;

            public static class WrongQuestionStatListDTO implements Serializable {
                /** 错题数*/
                public int wrong_question_count;
                /** 难度*/
                public int degree;
            }
        }
    }

}
