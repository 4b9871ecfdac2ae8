/*
 * Holds one course's weekly study report: course, dates and share link, plus three groups of data,
 * namely weekly study statistics, knowledge-point mastery and a final comment with a suggestion.
 * Each group is a nested serializable class of public fields with no behaviour. Most statistic
 * blocks pair a comment string with an int comment_type code.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class WeekMineBean implements Serializable {


    /** 课程ID*/
    public int course_id;
    /** 课程*/
    public String course;
    /** 课程标识*/
    public String key;
    /** 开始日期*/
    public String begin_date;
    /** 结束日期*/
    public String end_date;
    /** 分享地址*/
    public String share_url;
    /**
     * Gathers four blocks: homework, wrong-question review, weekly review and the per-day accuracy
     * list; each reference starts null until filled.
     */
    public WeeklyStudyInfoDTO weekly_study_info;
    /**
     * Knowledge points split into all, mastered and not-mastered lists, with a separate comment
     * and type for the mastered and the not-mastered sides.
     */
    public GetKnowledgeInfoDTO get_knowledge_info;
    public FinalSuggestDTO final_suggest;

    public static class WeeklyStudyInfoDTO implements Serializable {
        public HomeworkInfoDTO homework_info;
        public WrongLookBackInfoDTO wrong_look_back_info;
        public WeeklyInfoDTO weekly_info;
        public HomeRightDataDTO home_right_data;

        /**
         * Homework figures for the week; right_rate is held as an int, so any fraction is not
         * kept.
         */
        public static class HomeworkInfoDTO implements Serializable {/** 作业数*/
            public int homework_count;
            /** 题目数*/
            public int question_count;
            /** 错题数*/
            public int wrong_question_count;
            /** 正确率*/
            public int right_rate;
            /** 评语*/
            public String comment;
            /** 评语类型*/
            public int comment_type;
        }

        /**
         * Review figures for wrong questions; view_total_duration is an int, and no unit is given
         * in the code.
         */
        public static class WrongLookBackInfoDTO implements Serializable {
            /** 观看总时长*/
            public int view_total_duration;
            /** 观看数*/
            public int view_count;
            /** 回顾错题数*/
            public int wrong_question;
            /** 评语*/
            public String comment;
            /** 评语类型*/
            public int comment_type;
        }

        /**
         * is_review is the only boolean in the weekly block; the counts sit beside it with their
         * own comment and type.
         */
        public static class WeeklyInfoDTO implements Serializable {
            /** 错题数*/
            public int wrong_question_count;
            /** 总题目数*/
            public int total_question_count;
            /** 正确率*/
            public int right_rate;
            /** 不会知识点数*/
            public int knowledge_count;
            /** 评语*/
            public String comment;
            /** 评语类型*/
            public int comment_type;
            /** 是否周复习*/
            public boolean is_review;
        }

        public static class HomeRightDataDTO implements Serializable {
            /** 正确率列表*/
            public List<HomeRightRateListDTO> home_right_rate_list;
            /** 评语*/
            public String comment;
            /** 评语类型*/
            public int comment_type;

            /**
             * One entry in home_right_rate_list; week_name, date_time and date stay strings and
             * are not parsed here.
             */
            public static class HomeRightRateListDTO implements Serializable {
                /** 周几*/
                public String week_name;
                /** 提交时间*/
                public String date_time;
                /** 正确率*/
                public int right_rate;
                /** 合计数*/
                public int total_count;
                /** 错题数*/
                public int wrong_count;
                /** 是否提交过*/
                public boolean is_commit;
                /** 日期*/
                public String date;
            }
        }
    }

    public static class GetKnowledgeInfoDTO implements Serializable {/** 评语*/
        public String grasp_comment;
        /** 评语类型*/
        public int grasp_comment_type;
        /** 不掌握评语*/
        public String not_grasp_comment;
        /** 不掌握评语类型*/
        public int not_grasp_comment_type;
        /** 所有知识点*/
        public List<String> total_knowledge_list;
        /** 不掌握知识点*/
        public List<String> not_grasp_knowledge_list;
        /** 掌握知识点*/
        public List<String> grasp_knowledge_list;
    }

    /**
     * The only group without a comment_type code: two plain strings.
     */
    public static class FinalSuggestDTO implements Serializable {
        /** 整体评语*/
        public String total_comment;
        /** 总建议*/
        public String total_suggest;
    }

}
