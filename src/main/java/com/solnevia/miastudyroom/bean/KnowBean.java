/*
 * Serializable tree node whose children list holds nested KnowBeans; open starts true and choose
 * starts false, alongside count and several id and text fields.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class KnowBean implements Serializable {

    public String content;
    public List<KnowBean> children;
    public boolean open = true;

    public boolean easy_wrong;
    public boolean is_frequent;

    public boolean choose;

    public int count;

    public KnowBean() {

    }

    public KnowBean(String text) {
        this.content = text;
    }

    public KnowBean(String text, List<KnowBean> subject) {
        this.children = subject;
        this.content = text;
    }

    /**
     * Null-safe check: both a null and an empty children list give false.
     */
    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public long level;
    public String level_id;
    public String knowledge_no;
    public String name;
    public String block;
    public String subject;
    public String knowledge_id;
    public String knowledge;

}
