/*
 * Shows a full-screen panel for the current room, built from RoomManager state: its title, subject
 * tags, date and time span, grade range and a list of consult teachers loaded from the server.
 * getData fetches the class by schedule id and fills both the adapter and roomTime. The
 * add-teacher flow reads roomTime, sends the new teacher list with updateClassTime and then
 * reloads through getData. Tapping a teacher opens their info dialog, asks for microphone
 * permission and sends a consultroom.call message, either directly or through callQues when a
 * question page id is set. A successful call stores the call ids and the callee in RoomManager and
 * opens StuPhotographActivity.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.bean.RoomSubUserBean;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RoomInfoDiaog extends BaseDialog {


    /**
     * Built in onCreate and filled by getData; it stays null if onCreate returns early because
     * RoomManager has no current room.
     */
    BaseQuickAdapter<TeacherBean, BaseViewHolder> adapter;

    @BindView(R.id.tv_class_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.fl_tag)
    FlowLayout flTag;
    @BindView(R.id.tv_open_tip)
    View tv_open_tip;

    @BindView(R.id.tv_share)
    View tv_share;
    @BindView(R.id.ll_add_teac)
    View ll_add_teac;

    @BindView(R.id.tv_open_tip_has)
    View tv_open_tip_has;

    /**
     * Latest classInfo response, replaced on every getData result; while it is null the
     * add-teacher click returns without doing anything.
     */
    RoomTime roomTime;

    @BindView(R.id.rv_teac)
    RecyclerView rv_teac;
    private View.OnClickListener listener;


    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public RoomInfoDiaog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The fullscreen flag, zero decor padding and a transparent decor background let the
            // dialog layout cover the whole screen and draw its own background.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            // These sizes only take effect at the setAttributes call at the end of this block.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // On API 28 and later the layout may also extend into the display cutout on the short
            // edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_room, null);
        // Binds the annotated fields to views in the inflated tree; every later step in onCreate
        // relies on these fields being set.
        ButterKnife.bind(this, view);
        setContentView(view);

        setMatch();


        // Back presses and outside taps do not close the dialog, so iv_close in onViewClicked is
        // its only exit.
        setCancelable(false);
        setTitle("辅导老师");


        // Without a current room nothing is filled, no adapter is attached and getData is never
        // called.
        RoomBean mRoom = RoomManager.getInstance().mRoom;
        if (mRoom == null)
            return;
        // The add-teacher row is shown only when the signed-in user's id equals the room's teacher
        // id.
        if (mRoom.getTeacher_id() == UserBean.get().getUser_id()) {
            ll_add_teac.setVisibility(View.VISIBLE);
        } else {
            ll_add_teac.setVisibility(View.GONE);
        }

        // Any user who is not a student gets the share button.
        if (!UserBean.get().isStu()) {
            tv_share.setVisibility(View.VISIBLE);
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mini-program page path carries the room id; for example, room 42 gives
                    // pages/index/index?classroomId=42.
                    String path = "pages/index/index?classroomId=" + mRoom.getId();

                    // The share thumbnail is chosen from the sharer's gender.
                    int i = UserBean.get().isBoy() ? R.drawable.ic_fd_man : R.drawable.ic_fd_woman;
                    WXUtils.getInstance().shareToiWX(activity, 1, path, "老师在线辅导中，马上上传作业吧！", i);

                    // Records in SpUtil under click_share_tip that sharing was used.
                    SpUtil.get().putBoolean("click_share_tip", true);

                }
            });
        }


        tv_title.setText(mRoom.getTitle());

        // A null course list is swapped for an empty one, so the loop then adds no tags.
        List<GradeBean> course_list = RoomManager.getInstance().mRoom.course_list;
        if (course_list == null) {
            course_list = new ArrayList<>();
        }

        // Clears any earlier tags so that running this code again does not duplicate them.
        flTag.removeAllViews();
        for (int i = 0; i < course_list.size(); i++) {
            View view1 = View.inflate(activity, R.layout.item_teac_tag, null);
            TextView tv = view1.findViewById(R.id.tv_tag);
            tv.setBackground(DpUtil.subTextBg(course_list.get(i).getName()));
            tv.setTextColor(DpUtil.subTextColor(course_list.get(i).getName()));

            tv.setText(course_list.get(i).getName());
            flTag.addView(view1);
        }

        String begin_time = RoomManager.getInstance().begin_time;
        String end_time = RoomManager.getInstance().end_time;
        // The time row is shown only when both the begin and the end strings are non-empty;
        // otherwise it is hidden.
        if (!TextUtils.isEmpty(begin_time) && !TextUtils.isEmpty(end_time)) {
            tv_time.setVisibility(View.VISIBLE);
            Date date = AddClassDialogNew.formatServerToDate(begin_time);
            Date date1 = AddClassDialogNew.formatServerToDate(end_time);
            // Only the begin time supplies the date, followed by the begin and end clock times;
            // for example, a class on March 5 from 14:00 to 16:00 shows "03月05日 14:00-16:00".
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            String time = sdf.format(date);
            String time1 = sdf2.format(date);
            String time2 = sdf2.format(date1);
            tv_time.setText(time + " " + time1 + "-" + time2);
        } else {
            tv_time.setVisibility(View.GONE);
        }


        List<GradeBean> grade_list = mRoom.grade_list;
        StringBuilder sb = new StringBuilder();
        if (grade_list != null) {
            for (int i = 0; i < grade_list.size(); i++) {
                // Each grade name loses its 年级 suffix, the names are joined with slashes and the
                // suffix is added back once at the end: 三年级 and 四年级 give 三/四, so the label reads
                // 辅导年级:三/四年级.
                sb.append(grade_list.get(i).getName().replace("年级", ""));
                if (i != grade_list.size() - 1) {
                    sb.append("/");
                }
            }
        }

        // With a null or empty grade list the builder stays empty, so the level row is cleared and
        // hidden.
        if (!TextUtils.isEmpty(sb.toString())) {
            tv_level.setText(" 辅导年级:" + sb.toString() + "年级");
            tv_level.setVisibility(View.VISIBLE);
        } else {
            tv_level.setText("");
            tv_level.setVisibility(View.GONE);
        }


        rv_teac.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_teac) {
            @Override
            protected void convert(BaseViewHolder holder, TeacherBean item) {
                ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                holder.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));

                holder.setText(R.id.tv_name, item.getNick() + "老师");

                // Students, and teachers with no TeacClassActivity on the stack, see the teacher's
                // description; other users see the queue state from call_count, where 0 gives the
                // no-tutoring text and 3 gives a message saying three people are waiting.
                if (UserBean.get().isStu() || FastStackUtil.getInstance().getActivity(TeacClassActivity.class) == null) {
                    holder.setText(R.id.tv_text, item.desc);
                } else {
                    int call_count = item.call_count;
                    holder.setText(R.id.tv_text, call_count == 0 ? "当前无辅导" : "辅导中，前面有" + call_count + "人在排队");
                }

                // The host badge's visibility follows is_host.
                holder.setGone(R.id.tv_master, item.is_host);


                LinearLayout llTag = holder.getView(R.id.ll_tag);
                // Rows are reused, so the previous teacher's tags are removed before this
                // teacher's course tags are added.
                llTag.removeAllViews();
                List<GradeBean> course_list = item.course_list;

                if (course_list != null && course_list.size() > 0) {

                    for (int i = 0; i < course_list.size(); i++) {
                        GradeBean gradeBean = course_list.get(i);
                        View viewTag = View.inflate(activity, R.layout.item_teac_tag, null);
                        TextView tv = viewTag.findViewById(R.id.tv_tag);

                        // Tags in this row sit side by side, so the bottom margin is set to zero
                        // and a right margin spaces them apart.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        layoutParams.rightMargin = MiaUtil.size(R.dimen.size_px_8_w750);
                        tv.setLayoutParams(layoutParams);

                        tv.setText(gradeBean.getName());
                        tv.setTextColor(DpUtil.subTextColor(gradeBean.getName()));
                        tv.setBackground(DpUtil.subTextBg(gradeBean.getName()));
                        llTag.addView(viewTag);

                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                TeacherBean item = RoomInfoDiaog.this.adapter.getItem(position);

                // The call flow starts only when the teacher info dialog reports a result, and it
                // then needs microphone permission.
                DialogUtil.showTeaInfo(activity, item, new StringListener() {
                    @Override
                    public void onResult(String result) {
                        XXPermissions.with(activity)
                                .permission("android.permission.RECORD_AUDIO")
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean isAll) {
                                        // If show1v1Tip returns true, the call stops here.
                                        if (DialogUtil.show1v1Tip(activity)) {
                                            return;
                                        }
                                        // A non-zero page_question_id sends the call through
                                        // callQues with that question's id; otherwise the call
                                        // goes straight out with question id 0 and the room id
                                        // from mRoom.
                                        if (RoomManager.getInstance().page_question_id != 0) {
                                            callQues(item);
                                        } else {
                                            NetManage.get().sendMsg("consultroom.call",
                                                    MsgUtil.call(RoomManager.getInstance().mRoom.getId(),
                                                            0L,
                                                            RoomInfoDiaog.this.adapter.getItem(position).getUser_id()),
                                                    new NetListener() {
                                                        @Override
                                                        public void onMsg(Object o) {
                                                            JsonObject o1 = (JsonObject) o;
                                                            // The response's call_id and call_count are stored
                                                            // in RoomManager, and the tapped teacher becomes the
                                                            // call target through setToUser.
                                                            RoomManager.getInstance().mCall_id = o1.get("call_id").getAsLong();
                                                            RoomManager.getInstance().mCallCount = o1.get("call_count").getAsInt();

                                                            StudentBean bean = new StudentBean();
                                                            bean.setNick(RoomInfoDiaog.this.adapter.getItem(position).nick);
                                                            bean.setUser_id(RoomInfoDiaog.this.adapter.getItem(position).user_id);
                                                            bean.setAvatar_url(RoomInfoDiaog.this.adapter.getItem(position).avatar_url);

                                                            RoomManager.getInstance().setToUser(bean);

                                                            ToastUtil.show("发送邀请成功，等待对方接听");

                                                            // The start-call sound plays only on this user's
                                                            // first call, keyed by user id, and the flag is then
                                                            // cleared so the sound does not repeat.
                                                            if (SpUtil.get().getBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), true)) {
                                                                MiaUtil.setMedia(R.raw.startcall);
                                                                SpUtil.get().putBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), false);
                                                            }

                                                            StuPhotographActivity.start(activity);

                                                        }

                                                        @Override
                                                        public void onFinish() {

                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean quick) {
                                        // When quick is true, a confirm dialog offers to open the
                                        // permission settings for the denied list; otherwise only
                                        // a toast is shown.
                                        if (quick) {
                                            DialogUtil.showConfirm(activity, new String[]{"权限获取", "请打开麦克风/录音权限，否则无法与老师进行音视频通话", "取消", "去获取"}, new ConfirmListener() {
                                                @Override
                                                public void onLeft() {
                                                    ToastUtils.show("请打开麦克风/录音权限，否则无法与老师进行音视频通话");
                                                }

                                                @Override
                                                public void onRight() {
                                                    XXPermissions.startPermissionActivity(activity, denied);
                                                }
                                            });
                                        } else {
                                            ToastUtils.show("请打开麦克风/录音权限，否则无法与老师进行音视频通话");
                                        }
                                    }
                                });
                    }
                });

            }
        });

        // The loading indicator shown here is hidden in getData's onFinish.
        if (activity != null)
            ((BaseActivity) activity).showLoad();
        rv_teac.setAdapter(adapter);
        getData();

    }


    /**
     * Fetches the open question, then sends consultroom.call with RoomManager's mRid, that
     * question's id and the chosen teacher's user id.
     */
    private void callQues(TeacherBean teac) {

        NetManage.get().quesInfo(RoomManager.getInstance().page_question_id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                QuestionSubBean mQuestion = GsonUtils.getGson().fromJson(object.toString(), QuestionSubBean.class);
                NetManage.get().sendMsg("consultroom.call",
                        MsgUtil.call(RoomManager.getInstance().mRid, mQuestion.id, teac.user_id),
                        new NetListener() {

                            @Override
                            public void onFailMsg(int num) {
                                // A failed call shows a toast saying the teacher is busy tutoring
                                // someone else.
                                ToastUtil.show(teac.nick + "正在辅导其他同学，请稍后呼叫");

                            }

                            @Override
                            public void onMsg(Object o) {
                                try {
                                    JsonObject o1 = (JsonObject) o;

                                    // Builds the question info from the response's question_id
                                    // plus the fetched question's image lists, and stores it
                                    // through setQuestionInfo.
                                    QuestionSubBean bean = new QuestionSubBean();
                                    bean.setId(o1.get("question_id").getAsLong());
                                    bean.setImg_file_list(mQuestion.img_file_list);
                                    bean.topic_img_file = mQuestion.topic_img_file;

                                    RoomManager.getInstance().setQuestionInfo(bean);

                                    RoomManager.getInstance().mCall_id = o1.get("call_id").getAsLong();
                                    RoomManager.getInstance().mCallCount = o1.get("call_count").getAsInt();

                                    StudentBean bean1 = new StudentBean();
                                    bean1.setNick(teac.nick);
                                    bean1.setUser_id(teac.user_id);
                                    bean1.setAvatar_url(teac.avatar_url);

                                    RoomManager.getInstance().setToUser(bean1);

                                    ToastUtil.show("发送邀请成功，等待对方接听");

                                    if (SpUtil.get().getBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), true)) {
                                        MiaUtil.setMedia(R.raw.startcall);
                                        SpUtil.get().putBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), false);
                                    }

                                } catch (Exception e) {

                                }
                                // This line sits outside the try block, so the activity opens even
                                // when reading the response fields throws.
                                StuPhotographActivity.start(activity);

                            }

                            @Override
                            public void onFinish() {

                            }
                        });

            }
        });

    }

    /**
     * Loads the class by schedule id and puts consult_teacher_list into both the adapter and
     * RoomManager.teacher_list; it runs from onCreate and again after updateClassTime succeeds.
     */
    private void getData() {
        NetManage.get().classInfo(RoomManager.getInstance().getScheduleId(), new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                roomTime = GsonUtils.getGson().fromJson(object.toString(), RoomTime.class);
                List<TeacherBean> consult_teacher_list = roomTime.consult_teacher_list;
                adapter.setNewData(consult_teacher_list);
                RoomManager.getInstance().teacher_list = consult_teacher_list;
            }

            @Override
            public void onFinish() {
                if (activity != null)
                    ((BaseActivity) activity).hideLoad();

            }
        });
    }

    @OnClick({R.id.iv_close, R.id.tv_open_tip, R.id.ll_add_teac})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_add_teac:
                // Returns until getData has delivered its first result.
                if (roomTime == null)
                    return;
                List<RoomSubUserBean> list = new ArrayList<>();
                List<TeacherBean> consult_teacher_list = roomTime.consult_teacher_list;
                if (consult_teacher_list != null) {
                    for (int i = 0; i < consult_teacher_list.size(); i++) {
                        // The signed-in user is left out of the teachers offered for selection.
                        if (roomTime.consult_teacher_list.get(i).getUser_id() != UserBean.get().getUser_id()) {
                            RoomSubUserBean bean = new RoomSubUserBean();
                            bean.setUser_id(roomTime.consult_teacher_list.get(i).getUser_id());
                            bean.setNick(roomTime.consult_teacher_list.get(i).getNick());
                            bean.gender = roomTime.consult_teacher_list.get(i).gender;
                            bean.setAvatar_url(roomTime.consult_teacher_list.get(i).avatar_url);
                            list.add(bean);
                        }
                    }
                }
                new ChooseTeacDialog(activity, list, new ObjListener() {
                    @Override
                    public void onResult(Object object) {


                        // ChooseTeacDialog hands back the selected RoomSubUserBean list, and only
                        // their user ids are sent.
                        List<RoomSubUserBean> beans = (List<RoomSubUserBean>) object;
                        List<Long> list = new ArrayList<>();
                        for (int i = 0; i < beans.size(); i++) {
                            list.add(beans.get(i).getUser_id());
                        }


                        // Sends the class's current begin and end times unchanged, so only the
                        // teacher id list is replaced; on success the panel reloads.
                        NetManage.get().updateClassTime(roomTime.getId(), roomTime.getBegin_time(), roomTime.getEnd_time(), list, new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                getData();
                            }

                            @Override
                            public void onFailMsg(int num) {
                                // Code 5000 skips the default failure handling, and onFailMsgData
                                // below shows the server's data text for it instead.
                                if (num != 5000) {
                                    super.onFailMsg(num);
                                }
                            }

                            @Override
                            public void onFailMsgData(JSONObject object) {

                                int code = object.optInt("code");
                                String data = object.optString("data");
                                if (code == 5000) {
                                    ToastUtil.showFailed(data);
                                }
                            }
                        });
                    }
                }).show();
                break;
            case R.id.tv_open_tip:
                // Turns on the class tip for mRid; on success it swaps in the subscribed view,
                // sets mRoom.subscribe and posts OPEN_CLASS_TIP.
                NetManage.get().openRoomTip(RoomManager.getInstance().mRid, true, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        tv_open_tip.setVisibility(View.GONE);
                        tv_open_tip_has.setVisibility(View.VISIBLE);
                        RoomManager.getInstance().mRoom.subscribe = true;

                        new MsgEvent(MsgEvent.OPEN_CLASS_TIP).post();
                    }
                });
                // Opens immediately after the request is sent, without waiting for its result.
                PushTipDiaog.start(activity);
                break;

        }
    }

    public RoomInfoDiaog setId(int R) {


        return this;
    }


}
