/*
 * Outgoing record for an avatar upload: user_id, name, type, size and ext are filled through
 * setters and never read back within the class. size is held as a String, not a number.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 上传头像的文件信息
 */
public class ChangeHeadBean implements Serializable {

    private long user_id;
    private String name;
    private String type;
    private String size;
    private String ext;

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
