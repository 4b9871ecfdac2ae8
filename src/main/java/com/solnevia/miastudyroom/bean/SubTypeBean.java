/*
 * Serializable pairing of a subject string with its category entries.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class SubTypeBean implements Serializable {
    public String subject;
    public List<GradeBean> category_list;
}
