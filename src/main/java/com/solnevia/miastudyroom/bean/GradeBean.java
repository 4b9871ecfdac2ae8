/*
 * List item for grades or subjects, built on the sectioned-list entity from
 * BaseRecyclerViewAdapterHelper. courses nests further GradeBean items, and choose, status, count
 * and homeWork are public fields set directly.
 */
package com.solnevia.miastudyroom.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 年级 / 科目
 */
public class GradeBean extends SectionEntity implements Serializable {

    public boolean choose;
    public List<GradeBean> courses;
    public HomeWorkBean homeWork;
    public int status;
    public int count;
    private int id;
    private String name;
    private int grade;

    public GradeBean() {
        // Passes false and null to SectionEntity, so every instance is a plain item, never a
        // section header.
        super(false, null);
    }

    public GradeBean(String name) {
        super(false, null);
        this.name = name;
    }

    /**
     * 错题本和作业报告的科目：固定 id 2 数学、1 语文、3 英语
     */
    public static List<GradeBean> courseList() {
        List<GradeBean> list = new ArrayList<>();
        String[] names = {"数学", "语文", "英语"};
        int[] ids = {2, 1, 3};
        // ids and names are paired by index, and the loop runs over ids.length: index 0 gives 数学
        // with id 2, then 语文 with 1 and 英语 with 3.
        for (int i = 0; i < ids.length; i++) {
            GradeBean bean = new GradeBean(names[i]);
            bean.setId(ids[i]);
            list.add(bean);
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
