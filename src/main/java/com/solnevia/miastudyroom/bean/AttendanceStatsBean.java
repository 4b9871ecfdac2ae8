/*
 * Serializable holder of a count plus homework and consult HomeWorkBean records.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class AttendanceStatsBean implements Serializable {

    public int count;
    public HomeWorkBean homework;
    public HomeWorkBean consult;
}
