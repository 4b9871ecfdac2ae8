/*
 * Serializable list result: RoomSubUserBean entries in employee_list with total_page and total_num
 * counts.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.doodle.doodleview.bean.RoomSubUserBean;

import java.io.Serializable;
import java.util.List;

public class CoachingTeaListBean implements Serializable {
    public int total_page;
    public int total_num;

    public List<RoomSubUserBean> employee_list;


}
