/*
 * Serializable holder for a knowledge test: a title, a course and a list of knowledge items.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class KnowTest implements Serializable {
    public String title;
    public GradeBean course;
    public List<KnowBean> knowledge_list;
}
