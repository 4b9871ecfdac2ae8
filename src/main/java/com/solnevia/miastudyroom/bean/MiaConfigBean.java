/*
 * Client configuration flags and limits held in public fields, with defaults set here; fields
 * without an initializer start as false or null.
 */
package com.solnevia.miastudyroom.bean;

public class MiaConfigBean {


    /**
     * homeworkAudioMaxDuration:int 作业音频最大长度
     * exerciseAudioMaxDuration: int 检测音频最大长度
     */

    public boolean close1v1Service;
    public boolean openBilling;
    public boolean openClassroomSquare = false;
    public boolean showAnswerLater = true;
    /**
     * Starts at 15, while studyGoalCanFinishPercent starts at 0.
     */
    public int studyGoalMinMinute = 15;
    public int studyGoalCanFinishPercent = 0;
    public String clientNotice;

    public int homeworkAudioMaxDuration = 60;
    public int exerciseAudioMaxDuration = 60;

}
