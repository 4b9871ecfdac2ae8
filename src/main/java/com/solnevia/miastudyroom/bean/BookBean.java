/*
 * Serializable book record with public fields for ids, ISBN, publisher, title, and grade and
 * course (both GradeBean). It also holds a cover image, start and end page numbers, an Integer
 * region list, and release, answer and isNoOrigin flags.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.List;

public class  BookBean implements Serializable {
    public long file_id;//文件id
    public long question_id;
    public long homework_id;
    public int id;
    public String isbn;
    public String publisher;
    public String title;
    public GradeBean grade;
    public GradeBean course;
    public ImagesBean cover_img;
    public int end_page_no;
    public int start_page_no;
    public List<Integer> region;
    public String volumn_title;
    public boolean is_release;
    public boolean has_answer;
    public boolean isNoOrigin;
}
