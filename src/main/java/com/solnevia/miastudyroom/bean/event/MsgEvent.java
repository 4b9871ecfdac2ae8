/*
 * Carries app-wide messages over the default EventBus: a caller builds an event with an int code,
 * optionally attaches a payload, and calls post to hand it to subscribers. The code decides what
 * the event means, and data carries whatever object that meaning needs, so sender and receiver
 * must agree on both. The constants fall into two blocks, 101 to 149 and 600 to 650, and no two
 * share a value.
 */
package com.solnevia.miastudyroom.bean.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class MsgEvent implements Serializable {

    /**
     * Stays 0 when the no-argument constructor is used and setCode is never called; no constant
     * equals 0, so such an event matches none of them.
     */
    private  int code;
    /**
     * Typed as Object, so a receiver must cast it to whatever type the sender attached for this
     * code; it is null until setData runs. Because the class is Serializable, serializing an event
     * throws NotSerializableException if data holds an object that is not serializable.
     */
    private  Object data;
    //event.code 消息类型
    //event.data 消息体

    /* 请求码 */
    public static final int UPDATE_CLASS_TIME = 101; //刷新上课时间
    public static final int LOUGIN_OTHER = 102; // 账号在别处登录
    public static final int STU_FLOAT_CALL_UPDATE = 103; //更新课中小窗口

    public static final int UPDATE_TEACHER_CLASS = 104; //更新老师上课 已上课 未上课
    public static final int RESULT_INPUT_TEXT = 105; // 文字输入
    public static final int INPUT_TEXT_CLOSE = 106; //文字关闭

    public static final int RESULT_INPUT_FINSH = 107; //输入成功


     public static final int UPDATE_USER = 108; //更新全局用户信息

     public static final int UPDATE_HAS_CALL = 109; //更新是否上课


    public static final int OPEN_EYA = 110; // 开启护眼模式

    public static final int UP_IMAGE_WORK = 111; // 更新作业图片

    public static final int HOME_WORK = 112; //  学生作业列表

    public static final int TEAC_HOME_WORK = 113; //  老师作业列表

    public static final int WX_LOGIN = 114; // 老师端微信登录


    /**
     * 监听 H5 学生端 任务的拍照图片上传
     */
    public static final int UPLOAD_WORK_IMGS = 115;


    public static final int UPDATE_STU_HOME = 116;


    public static final int APP_FOREGROUND = 117;//监听app进后台事件


    public static final int CLOSE_H5_PAGE = 118;//关闭h5页面


     public static final int UPLOAD_TASK_IMGS = 119;// 老师任务 学生任务 央视网报名

    public static final int UP_IMAGE_TASK_TEAC = 120;// 老师任务央视网报名

    public static final int UP_IMAGE_TASK_STU   = 121;// 学生端 任务

    public static final int UPDATE_STU_TASK = 122;// 学生端 我的任务 列表
    public static final int UPDATE_TEAC_WORK_NUM = 123;// 老师工作台 刷新人数

    public static final int UPDATE_TEAC_TASK_LIST = 124;// 老师端 学生任务列表

    public static final int UPDATE_TEAC_WORK_WAIT = 125;// 老师端 待解答

    public static final int GET_CARD_OK = 126;// 连续报到 成功


    public static final int HIDE_SHARE_TIP = 127; // 隐藏花朵



    public static final int WAIT_ANSWER = 128; // 待老师答疑

    public static final int OPEN_CLASS_TIP = 129;// 上课成功提示

    public static final int UPDATE_STU_LIST = 130; // 更新学生列表/上讲台变下讲台  老师端

    public static final int RECV_QUES_TRANSFER = 131; // 新增待答疑

    public static final int CALL_TRANSFER = 132; // 打开答疑图片页

    public static final int RECV_QUES_TRANSFER_PAUSE = 133; // 老师已答疑 不能转移

    public static final int CONSULTROOM_JOIN = 134; //老师面试答疑

    public static final int UPDATE_STU_RESULT_MSG = 135; // 学生考试结果

    public static final int UPDATE_STU_BOARD_IMG = 136; // 更新画板的图片

    public static final int UPDATE_TEAC_JOB_NUM = 137; // 更新老师的题目

    public static final int UPDATE_JOB_SYSTEM = 138; // 更新练习题


    public static final int UPDATE_QUES_ANSWER = 139; // 更新答题卡

    public static final int FINISH_ACTIVITY = 140; // 关闭窗口



    public static final int UPDATE_LEAVE = 141; // 学生端 更新离开

    public static final int UPDATE_ROOM_CALL_REJECT = 142; // 学生页面 要关闭


    public static final int UPDATE_ROOM_CALL_REJECT_TEACCLASS = 143; // 老师页面 要关闭

    public static final int UPDATE_COMMENT = 144;

    public static final int UPDATE_STU_INIT = 145; // 通知学生重新预约课程

    public static final int UPDATE_STU_WEEK = 146;
    public static final int UPDATE_STU_WEEK_OK = 147;


    public static final int PLAYBACK_START=148; // 播放音频 开始
    public static final int PLAYBACK_STOP=149; // 播放音频 结束

    /**
     * Second block: values from 600 to 650 are declared out of order, so check the whole list
     * rather than the last line before taking a new number.
     */
    public static final int Error_CODE_1017 = 614;

    public static final int UPDATE_STU_WEEK_H5 = 608;
    public static final int UPDATE_STU_WEEK_OK_BOOK = 611;



    public static final int UPDATE_IMAGE_TEA_WORK_WRONG = 604;

    public static final int UPDATE_IMAGE_TEA_COR = 601;

    public static final int UPDATE_IMAGE_TEA_WORK_REVIEW = 603;

    public static final int EDL_ERR_QUESTION = 606;
    public static final int BOOK_CLOSE = 613;


    public static final int UPDATE_TEST_IMG = 600;// 更新图片
    public static final int CLOSS_ROOM = 602; // 老师更新界面



    public static final int UPDATE_WORK_IMG = 605;




    public static final int PHOTO_ANSER_RESET = 622;
    public static final int UPDATE_JS_IMG = 607;


    public static final int UPDATE_STU_WEEK_OK_H5 = 609;

    public static final int UPDATE_STU_ANSWER_TO_BOARD = 610;
    public static final int UPDATE_NEXT_BOOK = 612;


    public static final int FINISH_LOOK_CAMERA = 616;

    public static final int UPDATE_HW_IMG = 615;

    public static final int FINISH_STU_CLASS = 617;



    public static final int UPDATE_STU_NAME = 618;


    public static final int FINISH_STU_BOOK = 619;


    public static final int SHOW_STU_HW_TIP = 620;

    public static final int IMG_TEXT_OK = 621;



    public static final int TEAC_TAB_0_NUM = 623;

    public static final int TEAC_TAB_2_NUM =624;

    public static final int RECV_CHAT_MSG = 625;
    public static final int RECV_CHAT_MSG_STATUS = 626;

    public static final int UPDATE_TEAC_TAB_0 =627;

    /**
     * Tab numbers do not follow the suffixes in order: tab 1 is 629 and tab 2 is 628, so don't
     * compute one from another.
     */
    public static final int UPDATE_TEAC_TAB_1 =629;

    public static final int UPDATE_TEAC_TAB_2 =628;



    public static final int UPDATE_TEAC_CODE=630;

    public static final int UPDATE_TEAC_DESC=631;

    public static final int REVIEW_CHAT_WORK = 632;
    public static final int CHAT_ORDER_COMMENT = 633;
    public static final int CALL_ACCEPT = 634;


    public static final int REC_MAX_TIME = 635;

    public static final int INSERT_1V1_IMG =636; //插入图片

    public static final int SET_TEAC_TAB = 637; //跳转到 预约老师界面


    public static final int UPDATE_FANS = 638; ///关注
    public static final int UNVIEW_COUNT =639; //未查看老师的回复

    public static final int UPDATE_CALL_HAS=641;//更新已答疑

    public static final int UPDATE_TEAC_TAB_4= 642;
    public static final int UPDATE_TEAC_TAB_5 = 643;

    public static final int TEAC_TAB_4_NUM = 644;
    public static final int UPDATE_TEAC_TAB_6 = 645;

    public static final int TEAC_TAB_6_NUM = 646;

    public static final int CHAT_REPORT = 647; //撤消
    public static final int Error_CODE_3016 = 648; //老师不存在
    public static final int CANCEL_ORDER = 649; //取消订单


    public static final int NEXT_TEST = 650;


    public static final int UPDATE_UNVIEW = 640;///更新作业未查看


    /**
     * Leaves code at 0 and data null; call setCode before posting.
     */
    public MsgEvent(){ };


    public MsgEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns this so calls chain; for example, new MsgEvent(UPDATE_USER).setData(user).post()
     * builds, fills and posts in one expression.
     */
    public MsgEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public Object getData() {
        return data;
    }

    /**
     * Replaces any earlier payload and returns this for chaining.
     */
    public MsgEvent setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * Hands this object to the process-wide default EventBus instance, which delivers it to
     * methods registered there that subscribe to MsgEvent. The same object reaches every
     * subscriber, so a receiver that calls a setter may change what later receivers see.
     */
    public void post() {
        EventBus.getDefault().post(this);
    }
}
