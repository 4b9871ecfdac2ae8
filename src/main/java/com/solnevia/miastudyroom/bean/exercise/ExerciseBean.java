/*
 * Read-only view of a class exercise from the server: id, title, release time text and its image
 * files as ImagesBean, whose getUrl and getResizeUrl give the addresses to load.
 */
package com.solnevia.miastudyroom.bean.exercise;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课堂练习
 */
public class ExerciseBean implements Serializable {

    private long id;
    private String title;
    private String release_time;
    private List<ImagesBean> image_file_list;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRelease_time() {
        return release_time;
    }

    public List<ImagesBean> getImage_file_list() {
        return image_file_list;
    }
}
