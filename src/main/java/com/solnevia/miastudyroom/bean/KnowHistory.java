/*
 * Serializable record of one past knowledge test: title, subject, date, duration, correct rate,
 * course and knowledge names.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class KnowHistory implements Serializable {

    public float correct_rate;
    public GradeBean course;
    public String date;
    public long duration;
    public long id;
    public List<String> knowledge_list;
    public String subject;
    public String title;
}
