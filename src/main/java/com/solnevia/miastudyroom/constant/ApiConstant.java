/*
 * Gathers constants shared across the app: small int codes, the method names of room messages
 * grouped under ClassRoom and ConsultRoom, whiteboard keys and shape names under MiaVectors,
 * device-control commands and WebSocket event names. The nested classes are inner classes, but
 * they hold only static final compile-time constants, so callers reach them as
 * ApiConstant.ClassRoom.JOIN without any instance. Two static fields are not final and act as
 * mutable process-wide flags rather than constants.
 */
package com.solnevia.miastudyroom.constant;

public class ApiConstant {

    /**
     * The three request codes differ from one another (0, 2, 5), so one handler can branch on
     * them. Codes are unique only within a group: 0 is also SEE_HANDUP and CHANGE_PW.
     */
    public static final int REQUEST_LIST_CODE = 0;
    public static final int REQUEST_FILE_CODE = 2;
    public static final int REQUEST_IMG = 5;
    //房间的详情 ROOM_DETAIL_DATA
    public static final String ROOM_DETAIL_DATA = "ROOM_DETAIL_DATA";

    /**
     * The five SEE_ states run from 0 to 4 with no gaps, so any value outside that range matches
     * none of them.
     */
    public static final int SEE_HANDUP = 0;//举手
    public static final int SEE_FINISHED = 1;//上课
    public static final int SEE_REST = 2;//休息
    public static final int SEE_STUDY = 3;//学习中
    public static final int SEE_NOGOAL = 4;//录入本节学习要点

    public static final String miniProgramID = "YOUR_MINI_PROGRAM_ID";
    public static final String WeChatAppSecret = "YOUR_WECHAT_APP_SECRET";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Another 0/1 pair, distinct only from each other and not from the codes above.
     */
    public static final int CHANGE_PW = 0;
    public static final int FORCE_OFFLINE = 1;

    //onUserMessageMethod 公有
    //  "user.message.new"  //新消息
    //  "user.background.status" //后台状态
    public class ClassRoom {
        /**
         * Every ClassRoom value begins with classroom. except USER_BACKGROUND, USER_NEW_MSG and
         * USER_COMMON_MSG, which keep the user. prefix; the notes above list these as shared by
         * user message handling.
         */
        public static final String INFO = "classroom.memberstatus.get";//查询房间成员状况
        public static final String MEMBERSTATUS = "classroom.memberstatus.set";//设置房间内成员状态(设备、音视频状态)
        public static final String USER_BACKGROUND = "user.background.status";//获取后台消息状态
        //onUserMessageMethod 私有
        //   "user.message.new"   //新消息
        public static final String USER_NEW_MSG = "user.message.new";
        //  "user.common.msg"    //赛车竞赛信息。responseCode 为3000时，表示赛车进行中，响应值data为赛车在线人数；
        public static final String USER_COMMON_MSG = "user.common.msg";
        public static final String CALL_LIST = "classroom.call.list";
        //  "classroom.join"    //进入房间成功
        public static final String JOIN = "classroom.join";
        //  "classroom.job.change"   //岗位变更
        public static final String JOB_CHANGE = "classroom.job.change";
        //  "classroom.memberlist.get"   //查询在线成员
        public static final String MEMBERLIST = "classroom.memberlist.get";
        //  "classroom.student.inactive" //不活跃提示
        public static final String INACTIVE = "classroom.student.inactive";
        //  "classroom.goal.add" //学习目标录入
        public static final String GOAL_ADD = "classroom.goal.add";
        //  "classroom.leave"   //离开房间
        public static final String LEAVE = "classroom.leave";
        //  "classroom.member.set"   //房间设置
        public static final String CLASSROOM_MEMBER_SET = "classroom.member.set";
        //  "classroom.membercount.change"   //成员数变化
        public static final String MEMBERCOUNT_CHANGE = "classroom.membercount.change";
        //  "classroom.message.new"  //新消息
        public static final String MESSAGE_ADD = "classroom.message.new";
        //  "classroom.close"   //关闭房间
        public static final String CLOSE = "classroom.close";
        //  "classroom.study.start" //开始学习
        public static final String STUDY_START = "classroom.study.start";
        //  "classroom.study.finish"    //结束学习
        public static final String STUDY_FINISH = "classroom.study.finish";
        //  "classroom.closed"  //房间关闭，用户超时行为约束后被踢出房间
        public static final String CLOSED = "classroom.closed";
        //  "classroom.exercise.add"    //运动录入
        public static final String EXERCISE_ADD = "classroom.exercise.add";
        //  "classroom.feed.new"    //社群新消息
        public static final String FEED_NEW = "classroom.feed.new";
        //  "classroom.feed.teacher.new"    //社群新消息
        public static final String FEED_NEW_TEAC = "classroom.feed.teacher.new";
        public static final String ANSWER_ADD = "classroom.answer.add";
        /**
         * ConsultRoom also defines ANSWER_REVIEW and HOMEWORK_REVIEW, with the values
         * answer.review and homework.review. Always qualify these names with their nested class,
         * because a static import of both classes would clash and the values differ.
         */
        public static final String ANSWER_REVIEW = "classroom.answer.review"; //点评
        public static final String HOMEWORK_ASSIGN = "classroom.homework.assign"; //布置作业
        public static final String CLASS_NOTICE = "classroom.notice.new"; //新通知消息
        public static final String HOMEWORK_ADD = "classroom.homework.add"; //作业提交
        public static final String HOMEWORK_REVIEW = "classroom.homework.review"; //作业点评
        public static final String FEED_LIST = "classroom.feed.list"; //学生周学习反馈列表
        /**
         * The teacher variants add .teacher to the plain join and leave names, so a prefix test
         * for classroom.join also matches classroom.join.teacher. Compare whole strings instead;
         * the same holds for FEED_NEW and FEED_NEW_TEAC.
         */
        public static final String JOIN_TEAC = "classroom.join.teacher";//老师进入
        public static final String LEAVE_TEAC = "classroom.leave.teacher";//老师退出
        public static final String EXPIRE_ALERT = "classroom.expire.alert";//课程到期提示

        public static final String CLASSROOM_STATUS_GET = "classroom.status.get";//1. 老师进入房间//学生进入房间
    }

    /**
     * ConsultRoom mixes kinds of values. STATUS_OPENED is a room status rather than a method name.
     * Several methods have no consultroom. prefix: homework.checked, homework.review,
     * test.week.added, answer.review, answer.reviewed and question.answered. ROOM_CALL is also a
     * prefix of the queue update, update, accept, transfer, reject and cancel names.
     */
    public class ConsultRoom {
        //onUserMessageMethod 公有
        //  "user.message.new"   //新消息
        //  "user.background.status" //后台状态

        //房间状态
        public static final String STATUS_OPENED = "opened";
        //轮询消息-接口
        public static final String ROOM_CALL = "consultroom.call";
        //轮询消息-响应
        public static final String ROOM_CALL_QUEUE_UPDATE = "consultroom.call.queue.update";
        //轮询消息-提醒
        public static final String ROOM_JOIN = "consultroom.join";
        //onUserMessageMethod
        //consultroom.start
        public static final String ROOM_START = "consultroom.start";
        //consultroom.pause
        public static final String CONSULT_ROOM_PAUSE = "consultroom.pause";
        //homework.checked
        public static final String HOMEWORK_CHECKED = "homework.checked";
        // homework.review
        public static final String HOMEWORK_REVIEW = "homework.review";
        //test.week.added
        public static final String TEST_WEEK_ADD = "test.week.added";
        //answer.review
        public static final String ANSWER_REVIEW = "answer.review";
        //answer.reviewed
        public static final String ANSWER_REVIEWED = "answer.reviewed";
        //question.answered
        public static final String QUESTION_ANSWERED = "question.answered";
        //consultroom.call.update
        public static final String ROOM_CALL_UPDATE = "consultroom.call.update";
        //consultroom.question.analysis
        public static final String ROOM_QUESTION_ANALYSIS = "consultroom.question.analysis";

        //consultroom.question.update   //其他学生提问消息，刷新数据
        public static final String ROOM_QUESTION_UPDATE = "consultroom.question.update";

        //提问
        public static final String CONSULT_ROOM_QUESTION_ADD = "consultroom.question.add";
        //听课状态获取
        public static final String CONSULT_ROOM_STATUS_GET = "consultroom.status.get";
        //听课配模式
        public static final String ROOM_CALL_ACCEPT = "consultroom.call.accept";
        //听课开启
        public static final String ROOM_CALL_TRANSFER = "consultroom.call.transfer";
        //听课记录
        public static final String CONSULT_ROOM_QUESTION_LIST = "consultroom.question.list";
        //开始之后轮询
        public static final String ROOM_MEMBERLIST = "consultroom.memberlist.get";
        //开始之后切换视频状态
        public static final String ROOM_MEDIASTATUS_SET = "consultroom.mediastatus.set";
        //白板
        public static final String ROOM_BOARD_OPERATION = "consultroom.board.operation";
        //咨询拒绝
        public static final String ROOM_CALL_REJECT = "consultroom.call.reject";
        //咨询离开
        public static final String ROOM_CALL_LEAVE = "consultroom.leave";
        //咨询取消
        public static final String ROOM_CALL_CANCEL = "consultroom.call.cancel";
        //切换音视频流：在开始上课后可以在音视频模式和只有音频模式里切换
        // 上完课以后再校对答案：上完课以后给老师回放功能
        public static final String ROOM_RECORD_RESTART = "consultroom.record.restart";
        //白板页数
        public static final String CONSULT_ROOM_BOARD_PAGE_GET = "consultroom.board.page.get";
        //关闭房间
        public static final String CONSULTROOM_CLOSE = "consultroom.close";
    }

    /**
     * The first four values name parts of a board update (page list, vector list, clear, current
     * page). The other ROOM_BOARD_* values name element kinds and actions, and the DIAGRAM_*
     * values name shapes.
     */
    public class MiaVectors {
//        room_board_vector_list 白板内容
//        room_board_clear 白板清空
//        room_board_currpage 白板页数发生变化
//        room_board_page_list 房间白板页数

        public static final String ROOM_BOARD_PAGE_LIST = "page_list";
        public static final String ROOM_BOARD_VECTOR_LIST = "vector_list";
        public static final String ROOM_BOARD_CLEAR = "clear";
        public static final String ROOM_BOARD_CURRPAGE = "currpage";
        /**
         * This is a font family name, not a key like the values around it.
         */
        public static final String ROOM_BOARD_VECTOR_FONT_NAME = "Arial";
        public static final String ROOM_BOARD_VECTOR_TEXT = "text";
        public static final String ROOM_BOARD_VECTOR_DIAGRAM = "diagram";
        public static final String ROOM_BOARD_VECTOR_MAGNIFIER = "magnifier";
        public static final String ROOM_BOARD_VECTOR_CURSOR = "cursor";
        public static final String ROOM_BOARD_VECTOR_OFFSET = "offset";
        public static final String ROOM_BOARD_REMOVE = "remove";
        public static final String ROOM_BOARD_SWITCH_PAGE = "switchPage";
        public static final String ROOM_BOARD_VECTOR_IMAGE = "image";
        public static final String ROOM_BOARD_VECTOR_MEDIA = "media";
        public static final String ROOM_BOARD_VECTOR_MARKER_PEN = "markerPen";
        public static final String ROOM_BOARD_VECTOR_SNAPSHOT = "snapshot";
        /**
         * ROOM_BOARD_VECTOR_LINE and DIAGRAM_LINE share the value line, so a string alone cannot
         * tell an element kind from a shape; a check must know which of the two sets it is
         * comparing against.
         */
        public static final String ROOM_BOARD_VECTOR_LINE = "line";

        public static final String DIAGRAM_LINE = "line";
        public static final String DIAGRAM_CIRCLE = "circle";
        public static final String DIAGRAM_ARROW_LINE = "arrowLine";
        public static final String DIAGRAM_RHOMBUS = "rhombus";
        public static final String DIAGRAM_RECTANGLE = "rectangle";
        public static final String DIAGRAM_ELLIPSE = "ellipse";
        public static final String DIAGRAM_TRIANGLE = "triangle";


    }

    /**
     * 设备控制: "mute"-禁止对方讲话，"unmute"-允许对方讲话，
     * "openvideo"-打开对方视频，"closevideo"-关闭对方视频
     */
    public static final String CONTROL_MUTE = "mute";
    /**
     * The four control commands form two on/off pairs of distinct lowercase words: mute with
     * unmute, and openvideo with closevideo.
     */
    public static final String CONTROL_UNMUTE = "unmute";
    public static final String CONTROL_OPEN_VIDEO = "openvideo";
    public static final String CONTROL_CLOSE_VIDEO = "closevideo";
    /**
     * Unlike the rest of this class, this is mutable static state that starts as false, and any
     * assignment is seen by every reader in the process. As a boxed Boolean it can also be set to
     * null, and unboxing it in a condition would then throw NullPointerException.
     */
    public static Boolean IS_IN_ROOM_MEETING = false;

    /**
     * A primitive boolean that starts as false and is shared process-wide in the same way as
     * IS_IN_ROOM_MEETING.
     */
    public static boolean isIntent = false;

    // WebSocket 消息
    public static final String WEB_SYNC = "sync";
    /**
     * Event names for the WebSocket channel. Both disconnect and reconnect contain connect, so
     * match whole strings rather than substrings.
     */
    public static final String WEB_CONNECT = "connect";
    public static final String WEB_DISCONNECT = "disconnect";
    public static final String WEB_RECONNECT = "reconnect";
    public static final String WEB_PULL_MSG = "pull.msg";
    public static final String WEB_PING = "ping";

}
