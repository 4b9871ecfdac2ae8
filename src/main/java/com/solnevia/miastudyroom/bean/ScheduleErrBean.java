/*
 * Failure body that AddClassDialogNew parses when a save fails; code 5000 with a RoomTime means a
 * clashing slot.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 排期冲突的返回：code 5000 时 data 是冲突的排期
 */
public class ScheduleErrBean implements Serializable {

    private int code;
    private RoomTime data;

    public int getCode() {
        return code;
    }

    public RoomTime getData() {
        return data;
    }
}
