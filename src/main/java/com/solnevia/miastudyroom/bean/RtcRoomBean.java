/*
 * Serializable parameters for joining a real-time room session. It holds the start time, board
 * ids, login info, schedule, record, question and classroom ids, and two flags. Only the start
 * time, board id list and login info have accessors; every other field is read and written
 * directly.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.web.WebJoinRoomBean;

import java.io.Serializable;
import java.util.List;

public class RtcRoomBean implements Serializable {
    public String start_time;
    /**
     * Returned and stored without copying, so edits to the list through the getter change this
     * bean.
     */
    public List<Long> board_id_list;
    /**
     * Uses the nested login-info type from WebJoinRoomBean, so both classes share one shape for
     * that data.
     */
    public WebJoinRoomBean.TencentLoginInfoBean tencent_login_info;
    public long schedule_id;
    public long record_id;
    public boolean is_record_reply;
    public boolean call_outside;
    public long question_id;
    public long classroom_id;
    public String record_begin_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public List<Long> getBoard_id_list() {
        return board_id_list;
    }

    public void setBoard_id_list(List<Long> board_id_list) {
        this.board_id_list = board_id_list;
    }

    public WebJoinRoomBean.TencentLoginInfoBean getTencent_login_info() {
        return tencent_login_info;
    }

    public void setTencent_login_info(WebJoinRoomBean.TencentLoginInfoBean tencent_login_info) {
        this.tencent_login_info = tencent_login_info;
    }

}
