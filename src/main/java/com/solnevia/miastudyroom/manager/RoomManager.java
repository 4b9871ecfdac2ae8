/*
 * Keeps the app-wide classroom session: which classroom, record and schedule the user is in, the
 * student roster, and the state of a one-to-one help call. The join methods send classroom.join or
 * classroom.join.teacher through NetManage. On reply they store the returned ids and open the
 * matching screen. Record, room and schedule ids are also written to SpUtil, and the fields read
 * them back when the singleton is built. addCallServiceNotify registers WebSocket handlers that
 * react to server pushes about calls, transfers, questions and classroom closing, mostly by
 * posting MsgEvent broadcasts or driving the registering activity. The one-to-one flow gets a room
 * code from callAccept or startRoom, enters with joinConsultRoom, and ends through closeRoom,
 * clear1v1Room and reset.
 */
package com.solnevia.miastudyroom.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.CouponBean;
import com.solnevia.miastudyroom.bean.ProductBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.RtcRoomBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.TransferBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.web.WebJoinRoomBean;
import com.solnevia.miastudyroom.constant.ApiConstant;
import com.solnevia.miastudyroom.dialog.CommentDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.DoWorkListDialog;
import com.solnevia.miastudyroom.dialog.FirstCardDialog;
import com.solnevia.miastudyroom.dialog.PurchaseDiscountDialog;
import com.solnevia.miastudyroom.dialog.QuesChangeDialog;
import com.solnevia.miastudyroom.dialog.QuestionDialog;
import com.solnevia.miastudyroom.dialog.QuestionListDialog;
import com.solnevia.miastudyroom.dialog.StuResultDialog;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.manager.TimUtils;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.student.activity.StuCallActivity;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.student.activity.StuClassActivity;
import com.solnevia.miastudyroom.student.activity.StuClassPorActivity;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.teacher.activity.ResultClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaSeeStuDataActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.tencent.android.tpush.XGPushManager;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.x;

public class RoomManager {

    private static RoomManager manage;

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static RoomManager getInstance() {
        if (manage == null) {
            synchronized (RoomManager.class) {
                if (manage == null) {
                    manage = new RoomManager();
                }
            }
        }

        return manage;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager and every screen shares one
     * set of fields.
     */
    private RoomManager() {
    }

    /**
     * 组队学习
     */
    public boolean isClassClosed = false;
    /**
     * Roster of the current classroom in display order, rebuilt by setData and extended by
     * refresh. mapAllStu below indexes the same beans by user id and is refilled whenever this
     * list changes.
     */
    public List<StudentBean> listAllStu = new ArrayList<>();
    public Map<Long, StudentBean> mapAllStu = new HashMap<>();
    /**
     * Dismissed by the leave, cancel and transfer push handlers when the event concerns the
     * student it shows.
     */
    public QuestionDialog mQuestionDialog; //老师学生通用提问Dialog
    public QuestionListDialog mQuestionListDialog; //提问列表
    public DoWorkListDialog mDoWorkListDialog; //老师辅导提问列表
    public CommentDialog mCommentDialog;//老师辅导评论Dialog
    public QuesChangeDialog mQuesChangeDialog;//老师辅导工作转换Dialog
    public StuResultDialog mStuResultDialog; //老师辅导下课反馈Dialog
    /**
     * Filled by loadRoomInfo and cleared by reset. joinStu treats a non-null value as "classroom
     * screen already open" and then only posts UPDATE_STU_INIT instead of starting a new activity.
     */
    public RoomBean mRoom;
    /**
     * Ringing or prompt player. stopMedia stops and releases it, then sets it back to null.
     */
    public MediaPlayer mediaPlayer;
    public boolean isNewQus = false;
    public boolean hasMedioLock = false;

    //是否来自错题一对一
    public boolean fromWrong = false;
    //当前错题id
    public long page_question_id;
    /**
     * Set through updateFloatCall. When a call is accepted while StuClassPorActivity is the
     * registered context, the call screen opens only if this is true.
     */
    public boolean isFloatCall;
    /**
     * Number of waiting calls, taken from consultroom.call.queue.update when that push matches the
     * current counterpart's classroom.
     */
    public int mCallCount = 0;

    /**
     * Incoming call addressed to this student, stored by the consultroom.call handler before
     * StuCallActivity is started.
     */
    public StudentBean teaCallStuBean = null;

    /**
     * Media-room controller. joinConsultRoom enters it with the login info from the join reply,
     * and clearTrtc exits it.
     */
    public MiaTrtcControlHandler trtcHandler = new MiaTrtcControlHandler();

    public List<TeacherBean> teacher_list;

    /**
     * Session window exactly as the student join reply sends it, kept as strings with no parsing.
     */
    public String begin_time;
    public String end_time;

    //一对一信息
    public String mRtcCode;
    /**
     * Details of the current one-to-one room from the consultroom.join reply. It is private, and
     * getmRtcRoom builds an empty one on demand, so readers never see null.
     */
    private RtcRoomBean mRtcRoom;
    /**
     * Id of the call in progress. Push handlers compare incoming call_id against it to tell this
     * call's events from others. It is reset to 0 when the call is cancelled, closed or cleared.
     */
    public long mCall_id;
    /**
     * The next three ids come from the one-to-one join reply and are zeroed by clear1v1Room. While
     * positive, the record and schedule ids take priority over the classroom ones in getRecordId
     * and getScheduleId.
     */
    public long mRid_1v1;
    public long mRecordId_1v1;
    public long scheduleId_1v1;
    /**
     * User id of the other party in a call. Set by setToUser, callAccept, callReject and
     * startRoom, and zeroed only by reset.
     */
    public long mToUid;

    /**
     * Seeded from SpUtil, so after a process restart the manager still knows the last joined
     * record, schedule and room. The join replies overwrite these values and store them again.
     */
    public long mRecordId = SpUtil.get().getLong("current_record_id");

    public long scheduleId = SpUtil.get().getLong("current_schedule_id");

    public long mRid = SpUtil.get().getLong("current_room_id");

    /**
     * Role for this session. joinStu sets it to true and joinTeac to false, before the server
     * answers. Several push handlers branch on it.
     */
    public boolean isStu;

    //最近房间类型：study，homework，1v1
    public int lastStuUiType;

    /**
     * Prefers the one-to-one record id while a consult room is joined. Example: mRecordId_1v1 = 0
     * and mRecordId = 88 gives 88. After joinConsultRoom stores 120 it gives 120, until
     * clear1v1Room zeroes it again.
     */
    public long getRecordId() {
        return mRecordId_1v1 > 0 ? mRecordId_1v1 : mRecordId;
    }

    /**
     * Same choice as getRecordId: the one-to-one schedule id when it is positive, otherwise the
     * classroom schedule id.
     */
    public long getScheduleId() {
        return scheduleId_1v1 > 0 ? scheduleId_1v1 : scheduleId;
    }

    public QuestionSubBean getQuestionInfo() {
        return mQuestionInfo;
    }

    /**
     * Logs the question id being set, or that it was cleared, then replaces the current question.
     * Passing null is allowed and clears it.
     */
    public void setQuestionInfo(QuestionSubBean question_sub) {
        if (question_sub != null)
            MiaLog.logE("TAG", " setQuestionInfo() question_id:" + question_sub.getQuestion_id());
        else
            MiaLog.logE("TAG", " question_id 清空");
        this.mQuestionInfo = question_sub;
    }

    /**
     * Stops playback only if it is running, but always releases the player and drops the
     * reference, so the next ring must build a fresh one. It also clears every pending push
     * notification of the app.
     */
    public void stopMedia() {
        // getInstance() returns this same object, so this clears the flag on the current manager.
        getInstance().hasMedioLock = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        XGPushManager.cancelAllNotifaction(MiaApplication.getApp());
    }

    /**
     * Never returns null. With no counterpart set it creates and keeps an empty StudentBean, so
     * callers get zero ids and a default nick.
     */
    public StudentBean getToUser() {
        if (stu == null) {
            stu = new StudentBean();
        }
        return stu;
    }

    private QuestionSubBean mQuestionInfo;

    private StudentBean stu;

    /**
     * s must not be null because it is read at once. mToUid changes only when the bean carries a
     * positive user id, while the stored counterpart is replaced in every case.
     */
    public void setToUser(StudentBean s) {
        if (s.getUser_id() > 0) {
            this.mToUid = s.getUser_id();
            Log.i(TAG, "setToUser: mToUid :" + mToUid);
        }
        stu = s;
    }

    /**
     * Returns null for a user id that was not in the last roster built by setData or refresh.
     */
    public StudentBean getStu(long uid) {
        return mapAllStu.get(uid);
    }

    /**
     * 以学生身份加入房间
     *
     * @param uiType 0:自习，1:任务 2:1对1
     */
    public void joinStu(final Context context, final long rid, final int uiType) {
        // Joins with no caller listener, so failures use joinStu's own dialogs and toasts.
        joinStu(context, rid, uiType, null);
    }

    /**
     * Shortcut for a self-study join (uiType 0) with no listener.
     */
    public void joinStu(final Context context, final long rid) {
        joinStu(context, rid, 0, null);
    }

    /**
     * 以学生身份加入房间
     *
     * @param uiType 0:自习，1:任务 2:1对1
     */
    public void joinStu(final Context context, final long rid, final int uiType, final NetListener listener) {
        // Shows the loading view only when the context is a BaseActivity. A plain Context joins
        // silently.
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showLoad();
        }
        // The role is set before the request, so it stays "student" even if the join fails.
        isStu = true;
        JsonObject jsonObject = MsgUtil.joinRoom(rid);
        // Maps uiType to the class_type sent to the server. Any value other than 0, 1 or 2 sends
        // no class_type at all.
        if (uiType == 0) {
            jsonObject.addProperty("class_type", "study");
        } else if (uiType == 1) {
            jsonObject.addProperty("class_type", "homework");
        } else if (uiType == 2) {
            jsonObject.addProperty("class_type", "1v1");
        }
        NetManage.get().sendMsg("classroom.join", jsonObject, new NetListener() {
            @Override
            public void onFinish() {
                // Hides the loading view that was shown before the request.
                if (context != null && context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoad();
                }
            }

            @Override
            public void onFailMsg(int code) {
                // Codes 7000 to 7003 mean the classroom needs paid access. The student gets the
                // first offer available: a discount SKU cached in PurchaseDiscountDialog, else an
                // unclaimed coupon in FirstCardDialog.list, else a purchase prompt built from
                // freshly fetched room info.
                if (code == 7000 || code == 7001 || code == 7002 || code == 7003) {
                    if (PurchaseDiscountDialog.skuListDTO != null) {
                        ProductBean.SkuListDTO skuListDTO = PurchaseDiscountDialog.skuListDTO;
                        skuListDTO.toUnit();
                        // The SKU price is divided by 100 before the 元 unit is appended, followed
                        // by a slash and the unit from toUnit().
                        String text = String.format("这里是付费辅导班哦，现在有%s的限时抢购活动，抢购成功后即可体验哈", skuListDTO.price / 100 + "元" + "/" + skuListDTO.toUnit());
                        DialogUtil.showConfirm(context, new String[]{"", text, "取消", "去抢购"},
                                new ConfirmListener() {
                                    @Override
                                    public void onRight() {
                                        CompanyBean companyBean = new CompanyBean();
                                        companyBean.setId(PurchaseDiscountDialog.corp_id);
                                        StuCardActivity.start(context, companyBean);
                                    }
                                });
                    } else if (FirstCardDialog.list.size() > 0) {
                        DialogUtil.showConfirm(context, new String[]{"", "这里是付费辅导班哦，你有1张免费7天体验券还未领取，领取后就可继续体验哦，快去领取吧", "取消", "去领取"},
                                new ConfirmListener() {
                                    @Override
                                    public void onRight() {
                                        CouponBean bean = FirstCardDialog.list.get(0);
                                        FirstCardDialog dialog = new FirstCardDialog(context, bean);
                                        dialog.show();
                                    }
                                });
                    } else {
                        // Fetches the room to name the company in the message and to get its id
                        // for the purchase screen.
                        NetManage.get().roomInfo(rid, new NetListener() {
                            @Override
                            public void onResult(JSONObject data) {
                                RoomBean bean = GsonUtils.getGson().fromJson(data.toString(), RoomBean.class);
                                long corpId = bean.corp_id;
                                String companyName = bean.corp_name;
                                String[] msg = new String[4];
                                // A null first entry means the confirm dialog has no title.
                                msg[0] = null;
                                if (code == 7000 || code == 7002) {
                                    msg[1] = "你在" + companyName + "领取的免费权益已过期，购买后可正常使用，快让爸爸妈妈来帮忙吧！";
                                } else if (code == 7001) {
                                    msg[1] = "这里是付费辅导班哦，快让爸爸妈妈来帮忙吧！";
                                } else if (code == 7003) {
                                    msg[1] = "你在" + companyName + "购买的付费权益已过期，续费后可正常使用，快让爸爸妈妈来帮忙吧！";
                                }

                                // Because the outer check only lets codes 7000 to 7003 through,
                                // one of the three branches above always fills msg[1], so the
                                // dialog is shown.
                                if (!TextUtils.isEmpty(msg[1])) {
                                    msg[2] = "取消";
                                    msg[3] = "去购买";
                                    DialogUtil.showConfirm(context, msg, new ConfirmListener() {
                                        @Override
                                        public void onRight() {
                                            CompanyBean companyBean = new CompanyBean();
                                            companyBean.setId(corpId);
                                            StuCardActivity.start(context, companyBean);
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else if (listener != null) {
                    // Any other failure goes to the caller's listener when one is given. Only
                    // without a listener do codes -999 and 1017 get the default NetListener
                    // handling, and every other code shows the teacher-is-resting toast.
                    listener.onFailMsg(code);
                } else if (code == -999 || code == 1017) {
                    super.onFailMsg(code);
                } else {
                    ToastUtil.show("老师正在休息中，请过段时间再试");
                }
            }

            @Override
            public void onMsg(Object data) {
                // The caller is told first, before the ids below are stored, so during that
                // callback it still sees the previous mRid and mRecordId.
                if (listener != null) {
                    listener.onMsg(data);
                }
                // A rid of 0 means rejoin whatever room the server assigns. The reply's room_id
                // overwrites mRid right after, so the stored room always comes from the server.
                if (rid > 0) {
                    mRid = rid;
                }
                JsonObject jsonObject = (JsonObject) data;
                isClassClosed = false;
                // record_id, room_id, begin_time and end_time are read without has() checks, so
                // the reply must contain them. schedule_id is optional, and when it is absent the
                // previous schedule id stays.
                mRecordId = jsonObject.get("record_id").getAsLong();
                mRid = jsonObject.get("room_id").getAsLong();
                SpUtil.get().putLong("current_record_id", mRecordId);
                SpUtil.get().putLong("current_room_id", mRid);
                begin_time = jsonObject.get("begin_time").getAsString();
                end_time = jsonObject.get("end_time").getAsString();
                if (jsonObject.has("schedule_id")) {
                    scheduleId = jsonObject.get("schedule_id").getAsLong();
                    SpUtil.get().putLong("current_schedule_id", scheduleId);
                }
                // Rebuilt from the reply rather than the request. An unknown or missing class_type
                // leaves it at 0 (self-study), which also decides the screen opened below.
                lastStuUiType = 0;
                if (jsonObject.has("class_type")) {
                    String classType = jsonObject.get("class_type").getAsString();
                    if (TextUtils.equals(classType, "study")) {
                        lastStuUiType = 0;
                    } else if (TextUtils.equals(classType, "homework")) {
                        lastStuUiType = 1;
                    } else if (TextUtils.equals(classType, "1v1")) {
                        lastStuUiType = 2;
                    }
                }

                // Already inside a classroom screen: only broadcast a refresh. Otherwise open the
                // portrait one-to-one screen for type 2, or the classroom screen for types 0 and
                // 1.
                if (mRoom != null) {
                    new MsgEvent(MsgEvent.UPDATE_STU_INIT).post();
                } else {
                    if (lastStuUiType == 2) {
                        Intent intent = new Intent(context, StuClassPorActivity.class);
                        context.startActivity(intent);
                    } else {
                        StuClassActivity.start(context, mRid, lastStuUiType);
                    }
                }
            }
        });
    }

    /**
     * Students currently raising hands, set from outside through setHanduplist.
     */
    private List<StudentBean> handuplist;

    /**
     * When nothing was set it returns a fresh empty list that is not stored, so items added to
     * that result are lost.
     */
    public List<StudentBean> getHanduplist() {
        if (handuplist == null) {
            return new ArrayList<>();
        }
        return handuplist;
    }

    /**
     * After storing the list it refreshes the open question-list dialog and, if
     * StuPhotographActivity is on the stack, its count of joined students.
     */
    public void setHanduplist(List<StudentBean> handuplist) {
        this.handuplist = handuplist;
        if (mQuestionListDialog != null && mQuestionListDialog.isShowing()) {
            mQuestionListDialog.update();
        }
        if (FastStackUtil.getInstance().getActivity(StuPhotographActivity.class) != null) {
            ((StuPhotographActivity) FastStackUtil.getInstance().getActivity(StuPhotographActivity.class)).updataJoinNum();
        }
    }

    /**
     * 注册答疑相关的服务端推送
     */
    public void addCallServiceNotify(final Context context) {
        // Each handler below is registered with the given context and later tests that same
        // context with instanceof to decide which screen it drives. The context therefore shapes
        // the reaction to every push.
        WebSocketUtils webSocket = WebSocketUtils.getInstance();
        webSocket.removeServerRequestListener(this, null);
        webSocket.addServerRequestListener(context, "classroom.leave", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // A student left the classroom. Close the question dialog if it belongs to that
                // student, stop any ringing, and broadcast the leaver's id.
                long userId = ((JsonObject) data).get("user_id").getAsLong();
                if (mQuestionDialog != null && userId == mQuestionDialog.getStuId()) {
                    mQuestionDialog.dismiss();
                }
                getInstance().stopMedia();
                new MsgEvent(MsgEvent.UPDATE_LEAVE).setData(userId).post();
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.call.reject", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                JsonObject json = (JsonObject) data;
                // A reject for our own call is forwarded only when StuPhotographActivity
                // registered the handlers. A reject for another call refreshes the teacher's
                // classroom screen.
                if (json.get("call_id").getAsLong() == mCall_id) {
                    if (context instanceof StuPhotographActivity) {
                        new MsgEvent(MsgEvent.UPDATE_ROOM_CALL_REJECT).setData(json).post();
                    }
                } else if (!isStu && context instanceof TeacClassActivity) {
                    new MsgEvent(MsgEvent.UPDATE_ROOM_CALL_REJECT_TEACCLASS).setData(json).post();
                }
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.call.queue.update", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                JsonObject json = (JsonObject) data;
                // Matches the counterpart's user id, or its id field when the user id is 0,
                // against classroom_id. Example: a counterpart with user id 0 and id 57 accepts
                // only pushes whose classroom_id is 57.
                if ((getToUser().getUser_id() > 0 ? getToUser().getUser_id() : getToUser().id)
                        == json.get("classroom_id").getAsLong()) {
                    mCallCount = json.get("call_count").getAsInt();
                    if (context instanceof StuPhotographActivity && isStu) {
                        // The on-screen queue count is updated 600 ms later. It reads mCallCount
                        // when the task runs, so a newer count that arrived meanwhile is shown.
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((StuPhotographActivity) context).UpdateStuLoadingShow(mCallCount);
                            }
                        }, 600);
                    }
                }
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.call", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // Teacher side, only when TeacClassActivity is on the stack. The question dialog
                // pops up only if the teacher is not already in a call screen, nobody in the
                // roster has a raised hand, the call targets this teacher, and the caller is in
                // the roster.
                StudentBean bean = GsonUtils.getGson().fromJson(data.toString(), StudentBean.class);
                if (FastStackUtil.getInstance().getActivity(TeacClassActivity.class) != null) {
                    Activity activity = FastStackUtil.getInstance().getActivity(TeacClassActivity.class);
                    if (MiaApplication.getApp().getTopAct() instanceof TeaSeeStuDataActivity) {
                        ((TeaSeeStuDataActivity) MiaApplication.getApp().getTopAct()).callUpdate(bean.getUser_id());
                    }
                    if (!(MiaApplication.getApp().getTopAct() instanceof TeaCallActivity)) {
                        boolean hasHandUp = false;
                        for (int i = 0; i < listAllStu.size(); i++) {
                            if (listAllStu.get(i).hand_up) {
                                hasHandUp = true;
                                break;
                            }
                        }
                        if (!hasHandUp && bean.to_user_id == UserBean.get().getUser_id()) {
                            for (StudentBean item : getInstance().listAllStu) {
                                if (item.getUser_id() == bean.getUser_id()) {
                                    ((TeacClassActivity) activity).showQuesDialog(bean);
                                }
                            }
                        }
                    }
                    // In every teacher case the student list and call list are refreshed, and a
                    // toast appears when the call is addressed to this user.
                    TeacClassActivity teacClassActivity = (TeacClassActivity) activity;
                    teacClassActivity.updateStuList();
                    teacClassActivity.callList();
                    if (bean.to_user_id == UserBean.get().getUser_id()) {
                        MiaUtil.toastTop(bean.getNick() + "举手请求答疑");
                    }
                }
                // Student side. A call addressed to this user is stored and StuCallActivity is
                // opened, unless one is already on the stack. Outside a classroom, mRid is taken
                // from the call so later requests use the caller's classroom.
                if (UserBean.get().isStu() && bean.to_user_id == UserBean.get().getUser_id()) {
                    ApiConstant.isIntent = true;
                    teaCallStuBean = bean;
                    if (mRoom == null) {
                        mRid = bean.classroom_id;
                    }
                    if (FastStackUtil.getInstance().getActivity(StuCallActivity.class) == null) {
                        StuCallActivity.start(context, bean);
                    }
                } else if (!isStu && context instanceof TeacClassActivity) {
                    ((TeacClassActivity) context).updateStuList();
                    ((TeacClassActivity) context).callList();
                }
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.call.cancel", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // The caller withdrew. Ringing always stops, and FINISH_ACTIVITY is posted at the
                // end whether or not the call was ours.
                StudentBean bean = GsonUtils.getGson().fromJson(data.toString(), StudentBean.class);
                getInstance().stopMedia();
                if (MiaApplication.getApp().getTopAct() instanceof TeaSeeStuDataActivity) {
                    ((TeaSeeStuDataActivity) MiaApplication.getApp().getTopAct()).callCancelUpdate(bean);
                }
                // For our own call it toasts the roster name and closes the dialog for each roster
                // entry with that user id, then forgets the call id. Any other call only refreshes
                // the teacher screen.
                if (bean.call_id == mCall_id) {
                    for (StudentBean item : getInstance().listAllStu) {
                        if (item.getUser_id() == bean.getUser_id()) {
                            MiaUtil.toastTop(item.getNick() + "取消了提问");
                            if (mQuestionDialog != null) {
                                mQuestionDialog.dismiss();
                            }
                        }
                    }
                    mCall_id = 0;
                } else if (!isStu && context instanceof TeacClassActivity) {
                    ((TeacClassActivity) context).updateStuList();
                    ((TeacClassActivity) context).callList();
                }
                new MsgEvent(MsgEvent.FINISH_ACTIVITY).post();
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.call.update", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // The question's images changed. The full question is fetched again, and only its
                // image list is copied into the current question, so other fields of mQuestionInfo
                // keep their old values.
                if (!isStu && context instanceof TeacClassActivity) {
                    ((TeacClassActivity) context).updateStuList();
                }
                QuestionSubBean bean = GsonUtils.getGson().fromJson(data.toString(), QuestionSubBean.class);
                NetManage.get().quesInfo(bean.getQuestion_id(), new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        QuestionSubBean info = GsonUtils.getGson().fromJson(result.toString(), QuestionSubBean.class);
                        if (mQuestionInfo != null) {
                            MiaLog.logE(TAG, "mQuestionInfo：" + mQuestionInfo.getQuestion_id());
                            mQuestionInfo.setImg_file_list(info.img_file_list);
                        }
                        // Posted even when there is no current question, so the board reloads
                        // whatever it holds.
                        new MsgEvent(MsgEvent.UPDATE_STU_BOARD_IMG).post();
                    }
                });
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.call.transfer", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // The event is broadcast before the checks, so listeners get it even when the bean
                // lacks users. The receiving teacher is toasted only when sender and receiver
                // differ, and the sender's own dialog and ringing are closed.
                TransferBean bean = GsonUtils.getGson().fromJson(data.toString(), TransferBean.class);
                new MsgEvent(MsgEvent.RECV_QUES_TRANSFER).setData(bean).post();
                if (bean != null && bean.transfer_user != null && bean.to_user != null) {
                    if (bean.to_user.getUser_id() != bean.transfer_user.getUser_id() && UserBean.get().isTeac()
                            && bean.to_user.getUser_id() == UserBean.get().getUser_id()) {
                        MiaUtil.toastTop(String.format("收到一条来自%s老师的转交答疑", bean.transfer_user.nick));
                    }
                    if (bean.transfer_user.getUser_id() == UserBean.get().getUser_id()) {
                        if (mQuestionDialog != null && mQuestionDialog.isShowing()) {
                            mQuestionDialog.dismiss();
                        }
                        stopMedia();
                    }
                }
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.pause", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // Same toast rule as the transfer push. A pause does not touch the dialog or the
                // ringing.
                TransferBean bean = GsonUtils.getGson().fromJson(data.toString(), TransferBean.class);
                new MsgEvent(MsgEvent.RECV_QUES_TRANSFER_PAUSE).setData(bean).post();
                if (bean != null && bean.transfer_user != null && bean.to_user != null
                        && bean.to_user.getUser_id() != bean.transfer_user.getUser_id() && UserBean.get().isTeac()
                        && bean.to_user.getUser_id() == UserBean.get().getUser_id()) {
                    MiaUtil.toastTop(String.format("收到一条来自%s老师的转交答疑", bean.transfer_user.nick));
                }
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.question.update", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                QuestionSubBean bean = GsonUtils.getGson().fromJson(data.toString(), QuestionSubBean.class);
                // The board reloads only when the question shown as its current resource is the
                // one that changed.
                if (BoardManagerControl.getInstance().getmCurrentResourceBean() != null
                        && BoardManagerControl.getInstance().getmCurrentResourceBean().getId() == bean.getQuestion_id()) {
                    BoardManagerControl.getInstance().LoadQuestionInfo(bean.getQuestion_id());
                }
            }
        });
        webSocket.addServerRequestListener(context, "classroom.job.change", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                new MsgEvent(MsgEvent.UPDATE_JOB_SYSTEM).setData(data).post();
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.question.analysis", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // The answer event is posted before parsing, so it fires for every analysis push,
                // and the board reload below again needs a matching current question.
                new MsgEvent(MsgEvent.UPDATE_QUES_ANSWER).post();
                QuestionSubBean bean = GsonUtils.getGson().fromJson(data.toString(), QuestionSubBean.class);
                if (BoardManagerControl.getInstance().getmCurrentResourceBean() != null
                        && BoardManagerControl.getInstance().getmCurrentResourceBean().getId() == bean.getQuestion_id()) {
                    BoardManagerControl.getInstance().LoadQuestionInfo(bean.getQuestion_id());
                }
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.call.accept", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // call_id, to_user_id and user_id must be in the payload. The call must be ours
                // and involve this user as caller or callee before room_code is taken.
                JsonObject json = (JsonObject) data;
                long callId = json.get("call_id").getAsLong();
                long toUserId = json.get("to_user_id").getAsLong();
                long userId = json.get("user_id").getAsLong();
                if (callId == mCall_id
                        && (toUserId == UserBean.get().getUser_id() || userId == UserBean.get().getUser_id())) {
                    mRtcCode = json.get("room_code").getAsString();
                    // The registering context picks the route. The photograph screen joins by
                    // event. The portrait screen opens the call screen only in floating-call mode.
                    // A student outside a classroom first takes the call's classroom id. A teacher
                    // always opens the call screen.
                    if (context instanceof StuPhotographActivity) {
                        MiaLog.logi(TAG, "接听电话 StuPhotographActivity");
                        new MsgEvent(MsgEvent.CONSULTROOM_JOIN).post();
                    } else if (context instanceof StuClassPorActivity) {
                        MiaLog.logi(TAG, "接听电话 StuClassPorActivity");
                        if (isFloatCall) {
                            StuPhotographActivity.startOpenRtc(context);
                        }
                    } else if (UserBean.get().isStu() && mRoom == null) {
                        mRid = json.get("classroom_id").getAsLong();
                        StuPhotographActivity.startOpenRtc(context);
                    } else if (!isStu) {
                        StuPhotographActivity.startOpenRtc(context);
                    }
                    // Closes other screens after routing, for example a ringing call screen.
                    new MsgEvent(MsgEvent.FINISH_ACTIVITY).post();
                } else if (!isStu && context instanceof TeacClassActivity) {
                    ((TeacClassActivity) context).updateStuList();
                    ((TeacClassActivity) context).callList();
                }
            }
        });
        webSocket.addServerRequestListener(context, "consultroom.close", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                MiaLog.logE(TAG, "onServiceResponse: consultroom.close 关闭房间");
                // Acts only when the closed room matches ours, compared ignoring case. With
                // mRtcCode null, equalsIgnoreCase returns false, so the push is only logged.
                JsonObject json = (JsonObject) data;
                String roomCode = json.get("room_code").getAsString();
                if (roomCode != null && roomCode.equalsIgnoreCase(mRtcCode)) {
                    if (isStu) {
                        MiaUtil.toastTop(getToUser().getNick() + "老师已结束辅导");
                    } else {
                        // The teacher side names the student by looking up user_id in the roster
                        // map. An unknown id gives no toast, but the room is still closed below.
                        long userId = json.get("user_id").getAsLong();
                        StudentBean bean = mapAllStu.get(userId);
                        if (bean != null) {
                            MiaUtil.toastTop(bean.getNick() + "已结束咨询");
                        }
                    }
                    new MsgEvent(MsgEvent.CLOSS_ROOM).post();
                    // Only a call screen that registered the handlers finishes itself, after its
                    // ringing stops.
                    if (context instanceof StuCallActivity) {
                        MiaLog.logE(TAG, "context: StuCallActivity");
                        stopMedia();
                        ((StuCallActivity) context).finish();
                    } else if (context instanceof TeaCallActivity) {
                        MiaLog.logE(TAG, "context: StuCallActivity");
                        getInstance().stopMedia();
                        ((TeaCallActivity) context).finish();
                    }
                    // Drops the call id so later pushes for this call no longer match.
                    mCall_id = 0;
                } else {
                    MiaLog.logE(TAG, "consultroom.close room_code不一致：" + mRtcCode);
                }
            }
        });
        webSocket.addServerRequestListener(context, "classroom.closed", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // Pushes for other classrooms are ignored, so isClassClosed describes only the
                // current room.
                if (((JsonObject) data).get("room_id").getAsLong() != mRid) {
                    return;
                }
                isClassClosed = true;
                // During a one-to-one on the photograph screen, a teacher gets a tip and keeps the
                // session. A student rejoins at once with rid 0, letting the server choose a room
                // of the last used type.
                if (!TextUtils.isEmpty(mRtcCode)
                        && MiaApplication.getApp().getTopAct() instanceof StuPhotographActivity) {
                    if (UserBean.get().isTeac()) {
                        DialogUtil.showTipOneBtn(context, null,
                                "辅导室已经自动结束，本场辅导结束之后将自动退出辅导室。",
                                "我知道了", new DialogOneBtnListener() {
                                    @Override
                                    public void onBtnClick() {
                                    }
                                });
                    } else {
                        joinStu(context, 0, lastStuUiType, null);
                    }
                } else if (UserBean.get().isTeac()) {
                    DialogUtil.showTipOneBtn(context, null, "辅导室已关闭", "我知道了", new DialogOneBtnListener() {
                        @Override
                        public void onBtnClick() {
                            new MsgEvent(MsgEvent.CLOSS_ROOM).post();
                            if (context instanceof TeacClassActivity) {
                                ResultClassActivity.startForClass(context);
                                ((TeacClassActivity) context).finish();
                            }
                        }
                    });
                } else if (context instanceof StuClassPorActivity) {
                    // With a listener given, codes 7000 to 7003 still go through joinStu's
                    // purchase prompts, and every other failure lands here and ends the screen
                    // after the tip. Students in other screens only get isClassClosed set.
                    joinStu(context, 0, lastStuUiType, new NetListener() {
                        @Override
                        public void onFailMsg(int code) {
                            DialogUtil.showTipOneBtn(context, "", "老师休息啦，请过段时间再来", "我知道了",
                                    new DialogOneBtnListener() {
                                        @Override
                                        public void onBtnClick() {
                                            ((Activity) context).finish();
                                        }
                                    });
                        }
                    });
                }
            }
        });
    }

    /**
     * Ends the one-to-one room on the server, at most once per 3000 ms. The time is stored before
     * the room-code check, so an attempt with no code also starts the window. Calls at 0 and 2500
     * ms run once, while a call at 3100 ms runs again.
     */
    public void closeRoom() {
        if (System.currentTimeMillis() - timeCloseRoom < 3000) {
            //防止连点
            return;
        }
        timeCloseRoom = System.currentTimeMillis();
        if (MiaUtil.isNull(mRtcCode)) {
            return;
        }
        Log.i(TAG, "closeRoom: mRtcCode:" + mRtcCode);
        JsonObject close = MsgUtil.close1v1(mRtcCode);
        // Code 2002 is handled like success, posting the same two events. Any other failure toasts
        // its message from ErrorCode.
        NetManage.get().sendMsg("consultroom.close", close, new NetListener() {
            @Override
            public void onMsg(Object data) {
                new MsgEvent(MsgEvent.UPDATE_TEAC_WORK_WAIT).post();
                new MsgEvent(MsgEvent.CLOSS_ROOM).post();
            }

            @Override
            public void onFailMsg(int code) {
                if (code == 2002) {
                    new MsgEvent(MsgEvent.UPDATE_TEAC_WORK_WAIT).post();
                    new MsgEvent(MsgEvent.CLOSS_ROOM).post();
                } else {
                    MiaUtil.toast(ErrorCode.getInstance().getMsg(code));
                }
            }
        });
    }

    /**
     * Forgets everything about the current one-to-one call and leaves the media room. Classroom
     * ids, mToUid and the roster stay, so the user stays in the classroom.
     */
    public void clear1v1Room() {
        Log.i(TAG, "clear1v1Room: mRtcCode:" + mRtcCode);
        mRtcCode = null;
        mQuestionInfo = null;
        mRtcRoom = null;
        fromWrong = false;
        mCall_id = 0;
        mRid_1v1 = 0;
        mRecordId_1v1 = 0;
        scheduleId_1v1 = 0;
        clearTrtc();
        stu = null;
        isNewQus = false;
    }

    /**
     * Full session reset: classroom state, roster and counterpart id, then the one-to-one state
     * through clear1v1Room.
     */
    public void reset() {
        isClassClosed = false;
        isFloatCall = false;
        mRtcCode = null;
        mRoom = null;
        mRtcRoom = null;
        mToUid = 0;
        Log.i(TAG, "reset: mToUid :" + mToUid);
        listAllStu.clear();
        mapAllStu.clear();
        clear1v1Room();
        page_question_id = 0;
    }

    /**
     * Starts at 0, so the first closeRoom always passes the 3000 ms check.
     */
    long timeCloseRoom;

    /**
     * Needs the room code from callAccept, startRoom or the accept push. Without it nothing is
     * sent. A failure offers retry or close through joinErr.
     */
    public void joinConsultRoom(final Activity activity) {
        Log.i(TAG, "joinConsultRoom()");
        if (TextUtils.isEmpty(mRtcCode)) {
            return;
        }
        JsonObject join = MsgUtil.join1v1(mRtcCode);
        NetManage.get().sendMsg("consultroom.join", join, new NetListener() {
            @Override
            public void onMsg(Object data) {
                JsonObject jsonObject = (JsonObject) data;
                mRtcRoom = GsonUtils.getGson().fromJson(jsonObject, RtcRoomBean.class);
                mRid_1v1 = mRtcRoom.classroom_id;
                // Record and schedule ids are taken only for rooms not reached from outside a
                // classroom, and only when non-zero, so zeros never replace the classroom ids in
                // getRecordId or getScheduleId.
                if (!mRtcRoom.call_outside) {
                    if (mRtcRoom.record_id != 0) {
                        mRecordId_1v1 = mRtcRoom.record_id;
                    }
                    if (mRtcRoom.schedule_id != 0) {
                        scheduleId_1v1 = mRtcRoom.schedule_id;
                    }
                }
                // Sticky: once true, from the caller or from call_outside, it stays true until
                // clear1v1Room resets it.
                if (!fromWrong) {
                    fromWrong = mRtcRoom.call_outside;
                }
                // The tencent_login_info object from the reply is used twice: to enter the media
                // room and to join the chat group named by the room code.
                WebJoinRoomBean.TencentLoginInfoBean tencentLoginInfoBean = GsonUtils.getGson().fromJson(jsonObject.get("tencent_login_info"), WebJoinRoomBean.TencentLoginInfoBean.class);
                trtcHandler.enterRoom(tencentLoginInfoBean, activity, true, false);
                TimUtils.getInstance().applyJoinGroup(mRtcCode, tencentLoginInfoBean);
            }

            @Override
            public void onFailMsg(int code) {
                joinErr(activity);
            }
        });
    }

    /**
     * Retry calls joinConsultRoom again with the same activity, so repeated failures bring this
     * dialog back. Cancel ends the room through closeRoom, which is subject to its 3000 ms guard.
     */
    public static void joinErr(final Activity activity) {
        DialogUtil.showConfirm(activity, false, new String[]{"提示", "加入房间失败，是否重试？", "取消", "确认"},
                new ConfirmListener() {
                    @Override
                    public void onLeft() {
                        getInstance().closeRoom();
                    }

                    @Override
                    public void onRight() {
                        getInstance().joinConsultRoom(activity);
                    }
                });
    }

    /**
     * Time of the last accepted callAccept. It starts at 0, so the first accept passes.
     */
    long time;


    /**
     * Stores the caller as the counterpart first, so mToUid and getToUser describe this student
     * before the request goes out.
     */
    public void callAccept(StudentBean studentBean) {
        setToUser(studentBean);
        callAccept(studentBean.getUser_id(), studentBean.getCall_id());
    }

    /**
     * 接通电话
     */
    public void callAccept(final long uid, long callId) {
        // Drops repeats within 1000 ms. Taps at 0 and 600 ms send one accept, while a tap at 1200
        // ms sends another.
        if (System.currentTimeMillis() - time < 1000) {
            return;
        }
        time = System.currentTimeMillis();
        MiaLog.logi(TAG, "callAccept()：" + uid);
        // The accept is sent for the current classroom mRid.
        JsonObject callAccept = MsgUtil.accept(mRid, uid, callId);
        NetManage.get().sendMsg("consultroom.call.accept", callAccept, new NetListener() {
            @Override
            public void onMsg(Object data) {
                JsonObject jsonObject = (JsonObject) data;
                // On success the room code and counterpart are stored, and the call screen opens
                // over whatever activity is on top.
                mRtcCode = jsonObject.get("room_code").getAsString();
                mToUid = uid;
                MiaLog.logi(TAG, "callAccept() mRtcCode:" + mRtcCode + ",mToUid:" + mToUid);
                Activity activity = MiaApplication.getApp().getTopAct();
                StuPhotographActivity.startOpenRtc(activity);
                new MsgEvent(MsgEvent.UPDATE_TEAC_WORK_WAIT).post();
            }

            @Override
            public void onFailMsg(int code) {
                // 2051 means the student's app is in the background and gets its own toast. 2046
                // first refreshes the student list, and then, like every other code, goes to
                // default handling.
                if (code == 2051) {
                    ToastUtil.show("对方将App退到了后台，无法接受呼叫，请稍后再试");
                } else {
                    if (code == 2046) {
                        new MsgEvent(MsgEvent.UPDATE_STU_LIST).post();
                    }
                    super.onFailMsg(code);
                }
            }
        });
    }

    /**
     * 暂停答疑
     */
    public void pauseQuestion(JsonObject pause) {
        // After a successful pause it ends the one-to-one room through closeRoom, which may be
        // skipped by its 3000 ms guard, and broadcasts WAIT_ANSWER. Failures toast the ErrorCode
        // message.
        NetManage.get().sendMsg("consultroom.pause", pause, new NetListener() {
            @Override
            public void onMsg(Object data) {
                JsonObject json = (JsonObject) data;
                long questionId = json.get("question_id").getAsLong();
                Log.i(TAG, "pause 问题：" + questionId);
                getInstance().closeRoom();
                new MsgEvent(MsgEvent.WAIT_ANSWER).post();
            }

            @Override
            public void onFailMsg(int code) {
                MiaUtil.toast(ErrorCode.getInstance().getMsg(code));
            }
        });
    }

    /**
     * 拒绝呼叫
     *
     * @param uid
     * @param callId
     */
    public void callReject(final long uid, long callId) {
        // Records the rejected caller as counterpart and sends the rejection for the current
        // classroom. With no listener, the reply is not handled here.
        mToUid = uid;
        MiaLog.logE(TAG, "callReject(): mToUid :" + mToUid);
        JsonObject pause = MsgUtil.callCancel(mRid, callId);
        NetManage.get().sendMsg("consultroom.call.reject", pause, null);
    }


    /**
     * Starts the one-to-one room in the current classroom mRid.
     */
    public void startRoom(long uid, QuestionSubBean questionSub) {
        startRoom(uid, mRid, questionSub);
    }

    /**
     * 进入一对一答疑环境
     *
     * @param uid
     * @param questionSub
     */
    public void startRoomNew(long uid, long questionOrderId, QuestionSubBean questionSub) {
        // Variant with room id 0 plus a questionorder_id. Otherwise it follows startRoom step for
        // step.
        Log.i(TAG, "startRoom()" + uid + "==" + questionSub);

        if (questionSub == null) {
            ToastUtil.showFailed("问题为空");
            return;
        }

        Activity activity = FastStackUtil.getInstance().getCurrent();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoad();
        }

        // getmRtcRoom creates the bean when needed, so the flag is always set. It is set before
        // the request, so it stays set even if the start fails.
        getInstance().getmRtcRoom().is_record_reply = true;
        JsonObject jsonObject = MsgUtil.startRoom(0, questionSub.id);
        jsonObject.addProperty("questionorder_id", questionOrderId);

        // The loading view is hidden both here and in onMsg. A second hide reaches the activity
        // that is current at that moment.
        NetManage.get().sendMsg("consultroom.start", jsonObject, new NetListener() {
            @Override
            public void onFinish() {
                super.onFinish();
                Activity activity = FastStackUtil.getInstance().getCurrent();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideLoad();
                }

            }

            @Override
            public void onMsg(Object data) {
                JsonObject jsonObject = (JsonObject) data;
                mRtcCode = jsonObject.get("room_code").getAsString();
                mToUid = uid;
                Log.i(TAG, "startRoom(): mToUid :" + mToUid);
                Activity activity = FastStackUtil.getInstance().getCurrent();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideLoad();
                }
                // The recording screen opens over the top activity with the question, after the
                // room code and counterpart are stored.
                Activity activity2 = MiaApplication.getApp().getTopAct();
                StuPhotographActivity.startRecording(activity2, questionSub);
            }
        });
    }

    /**
     * 进入一对一答疑环境
     *
     * @param uid
     * @param questionSub
     */
    public void startRoom(long uid, long roomId, QuestionSubBean questionSub) {
        // A null question stops here with a toast, before the loading view or any request.
        Log.i(TAG, "startRoom()" + uid + "==" + questionSub);

        if (questionSub == null) {
            ToastUtil.showFailed("问题为空");
            return;
        }

        Activity activity = FastStackUtil.getInstance().getCurrent();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoad();
        }

        getInstance().getmRtcRoom().is_record_reply = true;
        JsonObject jsonObject = MsgUtil.startRoom(roomId, questionSub.id);

        NetManage.get().sendMsg("consultroom.start", jsonObject, new NetListener() {
            @Override
            public void onFinish() {
                super.onFinish();
                Activity activity = FastStackUtil.getInstance().getCurrent();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideLoad();
                }

            }

            @Override
            public void onMsg(Object data) {
                JsonObject jsonObject = (JsonObject) data;
                mRtcCode = jsonObject.get("room_code").getAsString();
                mToUid = uid;
                Log.i(TAG, "startRoom(): mToUid :" + mToUid);
                Activity activity = FastStackUtil.getInstance().getCurrent();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideLoad();
                }
                Activity activity2 = MiaApplication.getApp().getTopAct();
                StuPhotographActivity.startRecording(activity2, questionSub);
            }
        });
    }

    /**
     * Joins as teacher without a completion listener.
     */
    public void joinTeac(final Context context, long room_id) {
        joinTeac(context, room_id, null);
    }

    /**
     * 以老师身份加入房间
     */
    public void joinTeac(final Context context, final long room_id, final Listener listener) {
        Log.i(TAG, "joinTeac()" + room_id);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoad();
        }
        // Role and room id are set before the request, so a failed join still leaves mRid pointing
        // at room_id.
        isStu = false;
        mRid = room_id;
        JsonObject data = MsgUtil.joinRoom(room_id);
        NetManage.get().sendMsg("classroom.join.teacher", data, new NetListener() {
            @Override
            public void onFinish() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoad();
                }
            }

            @Override
            public void onMsg(Object data) {
                // Unlike joinStu, the teacher reply's room id is not read. mRid stays the
                // requested room and is persisted as is.
                if (room_id > 0) {
                    mRid = room_id;
                }
                JsonObject json = (JsonObject) data;
                // record_id, begin_time and end_time are required in the reply, while schedule_id
                // is optional. The times travel to TeacClassActivity inside a RoomTime, and the
                // listener runs after the screen is started.
                mRecordId = json.get("record_id").getAsLong();
                SpUtil.get().putLong("current_record_id", mRecordId);
                SpUtil.get().putLong("current_room_id", mRid);
                if (json.has("schedule_id")) {
                    scheduleId = json.get("schedule_id").getAsLong();
                    SpUtil.get().putLong("current_schedule_id", scheduleId);
                }
                String beginTime = json.get("begin_time").getAsString();
                String endTime = json.get("end_time").getAsString();
                RoomTime roomTime = new RoomTime();
                roomTime.setBegin_time(beginTime);
                roomTime.setEnd_time(endTime);
                TeacClassActivity.start(context, mRid, roomTime);
                if (listener != null)
                    listener.onResult();
            }
        });
    }

    /**
     * 获取房间信息
     */
    public void loadRoomInfo(final Listener listener) {
        // Loads the room for the current mRid. The listener must not be null, and it runs only
        // when the reply parses to a bean, which then becomes mRoom.
        Log.i(TAG, "loadRoomInfo()");
        NetManage.get().roomInfo(mRid, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                RoomBean roomBean = GsonUtils.getGson().fromJson(data.toString(), RoomBean.class);
                if (roomBean != null) {
                    getInstance().mRoom = roomBean;
                    listener.onResult();
                }
            }
        });
    }

    /**
     * Stores the floating-call mode that the accept handler checks, and tells screens to refresh
     * their floating view.
     */
    public void updateFloatCall(boolean isCall) {
        isFloatCall = isCall;
        new MsgEvent(MsgEvent.STU_FLOAT_CALL_UPDATE).post();
    }

    /**
     * Rebuilds the roster in display order: raised hands, students with status 4, other students,
     * status 0, students needing audio, then guests. Each student lands in the first matching
     * bucket. Example: a guest with a raised hand counts as a guest and ends up last.
     */
    public void setData(List<StudentBean> list1) {
        if (list1 == null) {
            list1 = new ArrayList<>();
        }
        listAllStu.clear();
        List<StudentBean> handupList = new ArrayList<>();
        List<StudentBean> startList = new ArrayList<>();
        List<StudentBean> stopList = new ArrayList<>();
        List<StudentBean> waitList = new ArrayList<>();
        List<StudentBean> guestList = new ArrayList<>();
        List<StudentBean> askList = new ArrayList<>();

        for (int i = 0; i < list1.size(); i++) {
            StudentBean item = list1.get(i);
            if (item.is_guest) {
                guestList.add(item);
            } else if (item.hand_up) {
                handupList.add(item);
            } else if (item.getStudy_goal().status == 4) {
                startList.add(item);
            } else if (item.getStudy_goal().status == 0) {
                waitList.add(item);
            } else if (item.need_audio_msg) {
                askList.add(item);
            } else {
                stopList.add(item);
            }
        }
        //按举手时间早->晚
        Collections.sort(handupList, new Comparator<StudentBean>() {
            // call_time values are compared as text with the default-locale Collator, so the order
            // follows time only when all values share one fixed-width format. A failing
            // comparison, such as one on a null value, counts as equal.
            final Collator collator = Collator.getInstance();

            @Override
            public int compare(StudentBean lhs, StudentBean rhs) {
                try {
                    CollationKey key1 = collator.getCollationKey(lhs.call_time);
                    CollationKey key2 = collator.getCollationKey(rhs.call_time);
                    return key1.compareTo(key2);
                } catch (Exception e) {
                }
                return 0;
            }
        });
        //按任务发布时间早->晚
        Collections.sort(startList, new Comparator<StudentBean>() {
            // Same text comparison on the homework's post_time. A missing study goal or homework
            // throws inside the try and is treated as equal.
            final Collator collator = Collator.getInstance();

            @Override
            public int compare(StudentBean lhs, StudentBean rhs) {
                try {
                    CollationKey key1 = collator.getCollationKey(lhs.getStudy_goal().getHomework().post_time);
                    CollationKey key2 = collator.getCollationKey(rhs.getStudy_goal().getHomework().post_time);
                    return key1.compareTo(key2);
                } catch (Exception e) {
                }
                return 0;
            }
        });
        // Collections.sort is stable, so students with equal keys keep the order the server sent.
        listAllStu.addAll(handupList);
        listAllStu.addAll(startList);
        listAllStu.addAll(stopList);
        listAllStu.addAll(waitList);
        listAllStu.addAll(askList);
        listAllStu.addAll(guestList);


        // Map refilled from the ordered list. If a user id appears twice, the later position wins.
        mapAllStu.clear();
        for (int i = 0; i < listAllStu.size(); i++) {
            StudentBean bean = listAllStu.get(i);
            mapAllStu.put(bean.getUser_id(), bean);
        }
    }

    /**
     * Appends without clearing, sorting or removing duplicates. The loop re-puts every student, so
     * the map points at the newest entry for a repeated id.
     */
    public void refresh(List<StudentBean> list) {
        listAllStu.addAll(list);
        for (int i = 0; i < listAllStu.size(); i++) {
            StudentBean bean = listAllStu.get(i);
            mapAllStu.put(bean.getUser_id(), bean);
        }
    }

    /**
     * Returns a new list of raised-hand students in roster order. Changing it does not affect the
     * roster.
     */
    public List<StudentBean> stuQuesList() {
        List<StudentBean> list = new ArrayList<>();
        for (int i = 0; i < listAllStu.size(); i++) {
            if (listAllStu.get(i).hand_up)
                list.add(listAllStu.get(i));
        }
        return list;
    }

    public int stuSize() {
        return listAllStu.size();
    }

    /**
     * Creates an empty RtcRoomBean on demand so callers such as startRoom can set fields before
     * any consult room is joined.
     */
    public RtcRoomBean getmRtcRoom() {
        if (mRtcRoom == null) {
            mRtcRoom = new RtcRoomBean();
        }
        return mRtcRoom;
    }

    public void setmRtcRoom(RtcRoomBean mRtcRoom) {
        this.mRtcRoom = mRtcRoom;
    }

    /**
     * Linear scan of the roster list rather than a map lookup. It returns false when the roster is
     * empty.
     */
    public boolean isInTheRoom(long userId) {
        for (StudentBean bean : listAllStu) {
            if (bean.getUser_id() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取用户名称
     *
     * @param uid
     * @return
     */
    public String getNickForId(String uid) {
        if (isStu) {
            return getInstance().getToUser().getNick();
        } else {
            if (getInstance().getToUser() == null)
                return null;
            return getInstance().getToUser().getNick();
        }
    }

    /**
     * Leaves the media room. clear1v1Room calls this, so reset also exits.
     */
    public void clearTrtc() {
        if (trtcHandler != null)
            trtcHandler.exitRoom();
    }

    public static String TAG = "RoomManager";

}
