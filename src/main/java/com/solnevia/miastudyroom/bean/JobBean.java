/*
 * Serializable record bundling an id with a RoomBean classroom, student info and a HomeWorkBean.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class JobBean implements Serializable {
    public long id;
    public RoomBean classroom;
    public StudentBean student_info;
    public HomeWorkBean homework;
}
