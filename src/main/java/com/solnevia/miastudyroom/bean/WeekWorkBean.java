/*
 * Holds one weekly assignment: ids, titles, subject, time strings, its question list and an answer
 * stored as a HomeWorkBean.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class WeekWorkBean implements Serializable {

    public long id;
    public String title;
    public String subject;
    public String subtitle;
    public int question_count;
    public long type;
    public String nick;
    public String begin_time;
    public String end_time;
    public long user_id;
    public boolean is_view;
    public String duration_date;
    public long corp_id;
    public List<QuestionSubBean> question_list;
    public HomeWorkBean answer;
}
