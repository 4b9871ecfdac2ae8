/*
 * Shows a teacher the pending consultation items (raised hands, submitted exercises, homework and
 * questions), loaded page by page from the server into a RecyclerView, and routes each row's
 * clicks to the matching handling screen or request. The no-argument loadData throttles refreshes
 * and then calls loadData(false), which picks an endpoint from isLow. Its listener fills or
 * extends the adapter, rebuilds RoomManager's hand-up list from every loaded row and posts the
 * server's total count as a MsgEvent. The fields page, time, isLow and adapterStu are shared by
 * the loaders, the row renderer and the click handlers. In low mode the handlers also write the
 * row's schedule ids into the RoomManager singleton before starting a call or recording.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RoomWorkBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.ChooseTeacSingleDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.StuInfoDialog;
import com.solnevia.miastudyroom.doodle.doodleview.bean.RoomSubUserBean;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaSeeStuDataActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacTestShowActivity;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class StudyWaitFragment extends BaseFragment   {
    @BindView(R.id.rv_list)
    RecyclerView rvClassStu;//待处理问题-学员列表
    @BindView(R.id.ll_no_data)
    View ll_no_data;//无数据
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;//无数据
    /**
     * Created once in initStuRv; stays null until the view is first inflated, which is why the
     * network callbacks check it before touching rows.
     */
    BaseQuickAdapter<RoomWorkBean, BaseViewHolder> adapterStu;//学员问题列表
    /**
     * Next page to request: a refresh resets it to 1, and onResult advances it only after a full
     * page arrives.
     */
    int page = 1;//列表页数
    int size = 20;//列表每页size
    /**
     * Also picks the list endpoint and decides whether click handlers take room and schedule ids
     * from the row instead of from the current room.
     */
    boolean isLow;//是否在 TeacClassLowActivity 中


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so binding and adapter setup run only once;
        // later calls just recompute isLow and reload.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
            initStuRv();
        }
        isLow = FastStackUtil.getInstance().getActivity(TeacClassLowActivity.class)!= null;
        ((BaseActivity) activity).showLoad();
        loadData();
        return rootView;
    }
    /*请求待处理问题列表，3秒内重复请求时延迟500ms再请求*/
    public void loadData() {
        isLow = FastStackUtil.getInstance().getActivity(TeacClassLowActivity.class) != null;
        // Example: a load started at 8.5 s and a new call at 10.0 s fall within 3 s, so any
        // pending retry is replaced by one fired at 10.5 s; removing the old callback first
        // collapses a burst of calls into a single delayed load.
        if (System.currentTimeMillis() - time < 3 * 1000) {
            x.task().removeCallbacks(runnable);
            x.task().postDelayed(runnable, 500);
            return;
        }
        // The window is measured from the start of the last request that actually went out.
        time = System.currentTimeMillis();
        loadData(false);
    }
    /**
     * Milliseconds when loadData() last let a request through; the runnable resets it to 0 so its
     * own retry always passes the 3-second check.
     */
    long time;
    Runnable  runnable = new Runnable() {
        @Override
        public void run() {
            time = 0;
            loadData();
        }
    };
    /**
     * With isLoadmore false the request restarts at page 1; with true it asks for the page that
     * onResult advanced to after the last full page. Load-more calls come straight here and skip
     * the 3-second throttle.
     */
    public void loadData(boolean isLoadmore) {
        if(!isLoadmore)page = 1;
        NetListener listener = new NetListener() {
            // Per-request flag: set in onResult and read, then cleared, in onFinish to choose
            // between ending and continuing load-more.
            boolean hasMore;
            @Override
            public void onResult(JSONObject object) {
                List<RoomWorkBean> list = GsonUtils.getGson().fromJson(object.optString("consultation_list"), new TypeToken<List<RoomWorkBean>>() {
                }.getType());
                // A null parse result becomes an empty list, so a refresh still clears old rows
                // and the loop below needs no null check.
                if (list == null) list = new ArrayList<>();
                if (adapterStu != null) {
                    if(!isLoadmore)page = 1;
                    // Page 1 replaces the adapter data; any later page is appended.
                    if(page == 1){
                        adapterStu.setNewData(list);
                    }else {
                        adapterStu.addData(list);
                    }
                    // Example with size 20: a page of 20 rows moves page to 2 and keeps load-more
                    // on; a page of 13 ends it. A last page of exactly 20 costs one extra request,
                    // which returns fewer rows.
                    if(list.size() == size){
                        page ++;
                        hasMore = true;
                    }else {
                        hasMore = false;
                    }

                }

                List<StudentBean> initlist = new ArrayList<>();
                // The hand-up list is rebuilt from all loaded pages, not just this response,
                // whenever the adapter exists.
                if (adapterStu != null)list = adapterStu.getData();
                for (int i = 0; i < list.size(); i++) {
                    RoomWorkBean bean = list.get(i);
                    StudentBean student = list.get(i).getStudent();
                    // Only call rows count; the student's id, nick, avatar and gender are copied
                    // into the row's own user_call object, changing the row in place.
                    if (bean!=null && bean.user_call != null) {
                        StudentBean student1 = bean.user_call;
                        student1.setUser_id(student.getUser_id());
                        student1.setNick(student.getNick());
                        student1.setAvatar_url(student.getAvatar_url());
                        student1.gender = student.gender;
                        // A row with no assigned teacher counts as the current user's; otherwise
                        // only the first entry of teacher_list is compared with the logged-in
                        // user.
                        boolean isMine = true;
                        if (bean.teacher_list != null && bean.teacher_list.size() > 0) {
                            TeacherBean teacher = bean.teacher_list.get(0);//处理老师
                            isMine = teacher.user_id == UserBean.get().getUser_id();
                        }

                        if (isMine) initlist.add(student1);
                    }
                }
                // Replaces RoomManager's hand-up list on every response.
                RoomManager.getInstance().setHanduplist(initlist);

                // The server's total_count, not the number of loaded rows, is sent to listeners of
                // UPDATE_TEAC_WORK_NUM.
                int total_count =  object.optInt("total_count");
                new MsgEvent(MsgEvent.UPDATE_TEAC_WORK_NUM).setData(total_count).post();
            }

            @Override
            public void onFinish() {
                if (activity != null) ((BaseActivity) activity).hideLoad();
                if (adapterStu != null) {
                    updateNoDataUi();
                    // loadMoreEnd(false) stops further load-more requests; loadMoreComplete lets
                    // the next scroll to the end request the following page.
                    if(!hasMore){
                        adapterStu.loadMoreEnd(false);
                    }else {
                        adapterStu.loadMoreComplete();
                    }
                }
                hasMore = false;
            }
        };

        // Low mode asks for the tutor's unhandled items across classrooms; otherwise the request
        // is scoped to RoomManager's mRecordId.
        if(isLow){
            NetManage.get().tutorConsultation("unhandled",page,size,listener);
        }else {
            long classroom_id = RoomManager.getInstance().mRecordId;
            NetManage.get().consultation(classroom_id,"unhandled",page,size,listener);
        }
    }
    /**
     * Applies the same filter as the list listener to any list of rows: call rows whose first
     * handling teacher is the current user, or that have none. A null input gives an empty list.
     * The returned students are the rows' own user_call objects, updated in place with identity
     * fields.
     */
    public static List<StudentBean> checkHandUpList(List<RoomWorkBean> lists) {
        List<StudentBean> initlist = new ArrayList<>();
        if(lists == null)return initlist;
        for (int i = 0; i < lists.size(); i++) {
            RoomWorkBean bean = lists.get(i);
            StudentBean student = lists.get(i).getStudent();
            if (bean!=null && bean.user_call != null) {
                StudentBean student1 = bean.user_call;
                student1.setUser_id(student.getUser_id());
                student1.setNick(student.getNick());
                student1.setAvatar_url(student.getAvatar_url());
                student1.gender = student.gender;
                boolean isMine = true;


                if (bean.teacher_list != null && bean.teacher_list.size() > 0) {
                    TeacherBean teacher = bean.teacher_list.get(0);//处理老师
                    isMine = teacher.user_id == UserBean.get().getUser_id();
                }

                if (isMine) initlist.add(student1);
            }
        }
        return initlist;
    }

    private void updateNoDataUi() {
        if (adapterStu == null) return;
        // The placeholder shows whenever the adapter reports no items, and hides otherwise.
        if (adapterStu.getItemCount() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无待处理问题");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    private void initStuRv() {
        (adapterStu = new BaseQuickAdapter<RoomWorkBean, BaseViewHolder>(R.layout.item_study_wait, null) {
            @Override
            protected void convert(BaseViewHolder helper, RoomWorkBean item) {
                StudentBean user = item.getStudent();
                ImgUtil.get().loadCircle(user.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));//学员头像
                helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(user.gender));//性别
                helper.setText(R.id.tv_name, user.getNick());//昵称
                helper.addOnClickListener(R.id.fl_head_click, R.id.ll_bt,R.id.iv_img,R.id.fl_img_cilck);

                StudentBean student = item.user_call;

                helper.setImageResource(R.id.iv_img, R.color.color_0000);//问题图片
                helper.setGone(R.id.tv_last_que,false);
                helper.setGone(R.id.tv_couse,false);
                helper.setGone(R.id.tv_out_class,false);
                helper.setGone(R.id.ll_bt,true);
                helper.setGone(R.id.tv_call_text,false);
                if (student != null) {
                    helper.setImageResource(R.id.iv_tag, R.drawable.ic_jushou);//标签图标
                    // Seconds since the hand was raised, from the server call_time; for example, a
                    // call made 90 000 ms ago gives 90.
                    int timeMin =  (int) (System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(student.call_time).getTime()) / 1000;//举手时长(秒)
                    helper.setText(R.id.tv_tag, "已举手 " + TeacClassActivity.getCurrentDurationStr(timeMin));//举手时长
                    // Status 1 means the student is still calling, so the button offers live help;
                    // any other status offers a recorded video answer, and the click handler
                    // branches the same way.
                    if (student.getStatus() == 1) {//举手
                        helper.setText(R.id.tv_bt, "去辅导");//按钮文字
                        helper.setImageResource(R.id.iv_bt, R.drawable.ic_call_fff);//按钮图标
                    } else {
                        helper.setText(R.id.tv_bt, "录制答疑");//按钮文字
                        helper.setImageResource(R.id.iv_bt, R.drawable.ic_video);//按钮图标
                   }
                    QuestionSubBean info = student.question;
                    if(info!= null) {
                        if (info.img_file_list != null && info.img_file_list.size() > 0) {
                            ImgUtil.get().load(info.img_file_list.get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img), R.drawable.ic_default_2);//问题图片
                        }
                        // The transfer label appears only when a different teacher passed the
                        // question on.
                        if(info.transfer_user != null && info.transfer_user.getUser_id() != UserBean.get().getUser_id()){  //其他老师转交
                            TeacherBean teacherinfo = info.transfer_user;
                            helper.setGone(R.id.tv_last_que,true);
                            helper.setText(R.id.tv_last_que, teacherinfo.getNick() + "转交");
                        }

                    }
                }
                else if (item.getExercise_answer() != null) {
                    helper.setText(R.id.tv_bt, "去查阅");//按钮文字
                    helper.setImageResource(R.id.iv_bt, R.drawable.ic_eye_kan);//按钮图标
                    helper.setImageResource(R.id.iv_tag, R.drawable.ic_edit_lan);//标签图标
                    int timeM =  (int) (System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(item.getExercise_answer().getPost_time()).getTime()) / 1000;//交练习时长(秒)
                    helper.setText(R.id.tv_tag, "已交练习 " + TeacClassActivity.getCurrentDurationStr(timeM));//交练习时长
                    List<ImagesBean> pic =item.getExercise_answer().getImage_file_list();
                    if(pic != null && pic.size() > 0){
                        ImgUtil.get().load(pic.get(0).getUrl(),(ImageView) helper.getView(R.id.iv_img));//练习图片
                    }
                }
                else if (item.homework != null) {
                    helper.setGone(R.id.tv_couse,true);
                    HomeWorkBean homework = item.homework;
                    GradeBean courseinfo = homework.course;
                    if(courseinfo != null){
                        helper.setVisible(R.id.tv_couse,true);
                        helper.setText(R.id.tv_couse,  courseinfo.getName());
                        helper.setTextColor(R.id.tv_couse, DpUtil.subTextColor(courseinfo.getName()));// 设置文字颜色
                        helper.setBackgroundColor(R.id.tv_couse, DpUtil.subTextBgColor(courseinfo.getName()));// 设置背景颜色
                    }else {
                        helper.setVisible(R.id.tv_couse,false);
                    }
                    long roomId = item.schedule.classroom_id;
                    // Outside low mode, homework from another classroom is flagged; in low mode
                    // the flag stays hidden.
                    if(!isLow && roomId != RoomManager.getInstance().mRoom.getId()) //不是本房间 作业
                    {
                        helper.setGone(R.id.tv_out_class,true);
                    }

                    TeacherBean teacher =null;
                    if(homework.teacher != null) teacher = homework.teacher;

                    // Dispatch type 1 shows the arrange button. Type 2 hides the button and shows
                    // a waiting-for-acceptance text. Type 3, or any row with an assigned teacher,
                    // is handled in the next branch.
                    if(homework.dispatch_type == 1) //待安排批改
                    {
                        helper.setImageResource(R.id.iv_bt, R.drawable.ic_head_mini_f);//按钮图标
                        helper.setText(R.id.tv_bt, "安排批改");//按钮文字

                    }else if(homework.dispatch_type == 2)//待接单
                    {
                        helper.setGone(R.id.tv_call_text,true);
                        helper.setGone(R.id.ll_bt,false);
                        helper.setText(R.id.tv_call_text,"待老师接单");
                    }
                    else if(homework.dispatch_type == 3 || (teacher!=null)) //待批改,已接单
                    {
                        // With no teacher yet, a waiting text replaces the button. The assigned
                        // teacher gets a correct button; for anyone else the button is replaced by
                        // text naming that teacher.
                        if(teacher == null) //待老师批改
                        {
                            helper.setGone(R.id.tv_call_text,true);
                            helper.setGone(R.id.ll_bt,false);
                            helper.setText(R.id.tv_call_text,"待老师批改");
                        }
                        else           //已安排老师 已经是自己的，显示去批改，不是自己的，不可点击
                         {
                             boolean isMine = teacher.getUser_id()==UserBean.get().getUser_id();
                             if(isMine){
                                 helper.setImageResource(R.id.iv_bt, R.drawable.ic_do_work);//按钮图标
                                 helper.setText(R.id.tv_bt, "去批改");//按钮文字
                             }else{
                                 helper.setGone(R.id.tv_call_text,true);
                                 helper.setGone(R.id.ll_bt,false);
                                 helper.setText(R.id.tv_call_text,"待"+teacher.nick+"老师批改");
                             }

                        }
                    }
                        // The tag and image below are set for every homework row, whatever its
                        // dispatch type.
                        helper.setImageResource(R.id.iv_tag, R.drawable.ic_min_work_1);//标签图标
                        String workType = item.homework.type == 2?"已交周测":"已交作业";
                        workType += TeacClassActivity.getCurrentDurationStr((int)(System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(item.homework.post_time).getTime()) / 1000);
                        helper.setText(R.id.tv_tag,workType );//标签文字
                        List<ImagesBean> pic =homework.image_file_list;
                        if(pic != null && pic.size() > 0){
                            ImgUtil.get().load(pic.get(0).getUrl(),(ImageView) helper.getView(R.id.iv_img));//作业图片
                        } else {
                            // Loading null clears any image left from a recycled row.
                            ImgUtil.get().load(null, (ImageView) helper.getView(R.id.iv_img));
                        }
                        // Homework type 2 is labelled as a weekly test, and its loaded image is
                        // replaced with a fixed drawable.
                        if(item.homework.type == 2)helper.setImageResource(R.id.iv_img,R.drawable.ic_week_wrok);
                }
                else if(item.question != null)
                {
                    QuestionSubBean question = item.question;
                    if(question != null && question.getCoverImg()!= null){
                        ImgUtil.get().load(question.getCoverImg().getUrl(), (ImageView) helper.getView(R.id.iv_img));//问题图片
                    }
                    helper.setImageResource(R.id.iv_tag, R.drawable.ic_wenhao_blue);//标签图标
                    helper.setText(R.id.tv_bt, "去解答");//按钮文字
                    helper.setImageResource(R.id.iv_bt, R.drawable.ic_call_fff);//按钮图标
                    int timeMin =  (int) (System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(question.create_time).getTime()) / 1000;//等待时长(秒)
                    helper.setText(R.id.tv_tag, "等待解决 " + TeacClassActivity.getCurrentDurationStr(timeMin));//等待时长
                    if(question.transfer_user != null && question.transfer_user.getUser_id() != UserBean.get().getUser_id()){  //其他老师转交
                        TeacherBean teacherinfo = question.transfer_user;
                        helper.setGone(R.id.tv_last_que,true);
                        helper.setText(R.id.tv_last_que, teacherinfo.getNick() + "转交");
                    }

                }

                // Runs after the kind-specific branch and overrides its button for call or
                // question rows whose first handling teacher is someone else. For example, a
                // question held by teacher X shows "X老师待解答" and a call shows "呼叫X老师".
                if((item.user_call != null || item.question!= null) && item.teacher_list != null && item.teacher_list.size() > 0){
                    TeacherBean teacher = item.teacher_list.get(0);//处理老师
                    if(teacher.user_id != UserBean.get().getUser_id()){//非自己处理的
                        String text = "呼叫"+teacher.nick+"老师";
                        if(item.question != null){
                            text = teacher.nick+"老师待解答";
                        }
                        helper.setGone(R.id.ll_bt,false);
                        helper.setGone(R.id.tv_call_text,true);
                        helper.setText(R.id.tv_call_text,text);
                    }
                }

            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                RoomWorkBean bean = adapterStu.getItem(position);
                if(bean == null) return;
                StudentBean studentInfo = bean.getStudent();
                if(bean.getStudent() == null) return;

                // The button tries the row kinds in this order: hand-up call, exercise answer,
                // question, homework.
                if (view.getId() == R.id.ll_bt) { //点击右侧按钮
                    StudentBean callInfo = bean.user_call;
                    if(callInfo != null){ //去辅导、录制答疑
                        StudentBean student = bean.user_call;
                        if (student.getStatus() == 1) {
                            // In low mode there is no current room, so the row's classroom and
                            // schedule ids are put into RoomManager before accepting.
                            if(isLow) {
                                RoomManager.getInstance().mRid = bean.schedule.classroom_id;
                                RoomManager.getInstance().scheduleId = bean.schedule.schedule_id;
                            }
                            // callAccept receives the user_call object with the student's identity
                            // copied in.
                            student.setUser_id(studentInfo.getUser_id());
                            student.setAvatar_url(studentInfo.getAvatar_url());
                            student.setNick(studentInfo.getNick());
                            RoomManager.getInstance().callAccept(student);//处理用户举手
                        } else {//录制答疑
                            if(isLow){
                                RoomManager.getInstance().mRid = bean.schedule.classroom_id;
                                RoomManager.getInstance().scheduleId = bean.schedule.schedule_id;
                            }

                            // The array holds an empty title, the message, and the left and right
                            // button texts; only the right button has an action.
                            DialogUtil.showConfirm(activity, new String[]{"", studentInfo.getNick() + "已经离开辅导班，去录制视频答疑吧！", "稍后处理", "录制答疑"}, new ConfirmListener() {
                                @Override
                                public void onRight() {
                                    RoomManager.getInstance().startRoom(studentInfo.getUser_id(), student.question);//跳过去录制视频 question是user_call内部的 不是外面的
                                }
                            });
                        }
                    }
                    else if(bean.getExercise_answer() != null){//去查阅
                        AnswerBean exerinfo = bean.getExercise_answer();
                        TeacTestShowActivity.start(activity, exerinfo);
                    }
                    else if(bean.question!= null)
                    {
                        QuestionSubBean question = bean.question;

                        // Normal mode asks RoomManager whether the student is in the room; low
                        // mode uses the server's in_classroom flag.
                        boolean isInRoom = RoomManager.getInstance().isInTheRoom(studentInfo.getUser_id());
                        if(isLow){
                            isInRoom = studentInfo.in_classroom;
                        }

                        if(!isInRoom){
                            DialogUtil.showConfirm(activity, new String[]{"", studentInfo.getNick() + "已经离开辅导班，去录制视频答疑吧！", "稍后处理", "录制答疑"}, new ConfirmListener() {
                                @Override
                                public void onRight() {
                                    if(isLow){
                                        RoomManager.getInstance().scheduleId = bean.schedule.schedule_id;
                                        RoomManager.getInstance().mRid = bean.schedule.classroom_id;
                                    }
                                    RoomManager.getInstance().startRoom(studentInfo.getUser_id(), question);
                                }
                            });
                        }
                        else {
                            long user_id = studentInfo.getUser_id();
                            RoomWorkBean userUse = null;
                            // Looks through the loaded rows for a pending call from the same
                            // student; the first match wins. If one is found, the teacher is asked
                            // to handle that call and the question call is not sent.
                            for (int i = 0; i < adapterStu.getData().size(); i++) {
                                StudentBean studentTemp = adapterStu.getItem(i).user_call;
                                if (studentTemp != null && adapterStu.getItem(i).getStudent().getUser_id() == user_id) {
                                    userUse = adapterStu.getItem(i);
                                    break;
                                }
                            }
                            if(userUse!= null){
                                //该学员正在举手，先处理举手
                                RoomWorkBean callItem = userUse;
                                DialogUtil.showConfirm(activity, new String[]{"", studentInfo.getNick() + "正在呼叫你，请先处理举手提问", "稍后处理", "去辅导"}, new ConfirmListener() {
                                    @Override
                                    public void onRight() {
                                        StudentBean student = callItem.user_call;
                                        if (student.getStatus() == 1) {
                                            /*处理用户举手*/
                                            if(isLow) RoomManager.getInstance().mRid = bean.schedule.classroom_id;
                                            student.setUser_id(studentInfo.getUser_id());
                                            student.setAvatar_url(studentInfo.getAvatar_url());
                                            student.setNick(studentInfo.getNick());
                                            RoomManager.getInstance().callAccept(student);
                                        } else {
                                            /*录制答疑*/
                                            if(isLow){
                                                RoomManager.getInstance().scheduleId = bean.schedule.schedule_id;
                                                RoomManager.getInstance().mRid = bean.schedule.classroom_id;
                                            }
                                            RoomManager.getInstance().setToUser(studentInfo);
                                            RoomManager.getInstance().startRoom(studentInfo.getUser_id(), student.question);//跳过去录制视频 question是user_call内部的 不是外面的
                                        }
                                    }
                                });
                                return;
                            }
                                // Low mode takes the target room from the row's schedule when
                                // there is one; otherwise the current mRid is used.
                                if(isLow){
                                    if(bean.schedule!= null)
                                        RoomManager.getInstance().mRid = bean.schedule.classroom_id;
                                }
                                // Sends a consultroom.call message with the room, question and
                                // student ids. The reply's call_id is stored in RoomManager before
                                // the target user is set and the call screen opens with that id.
                                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(RoomManager.getInstance().mRid ,question.id, studentInfo.getUser_id()), new NetListener() {
                                    @Override
                                    public void onMsg(Object data) {
                                        JsonObject object = (JsonObject) data;
                                        RoomManager.getInstance().mCall_id = object.get("call_id").getAsLong();
                                        ToastUtil.show("发送邀请成功，等待对方接听");
                                        RoomManager.getInstance().setToUser(studentInfo);//设置呼叫对象
                                        RoomManager.getInstance().mToUid =  studentInfo.getUser_id();
                                        TeaCallActivity.start(activity, studentInfo,RoomManager.getInstance().mCall_id );
                                    }
                                });
                        }
                    }
                    else if(bean.homework!= null){//作业
                        HomeWorkBean homeworkInfo = bean.homework;
                        int dispatchType = homeworkInfo.dispatch_type;
                        TeacherBean assignTeacher =null;
                        if(homeworkInfo.teacher != null) assignTeacher = homeworkInfo.teacher;
                        // Type 1 opens a three-way dialog: keep it in the dispatch pool
                        // (postPick), correct it yourself, or forward it to a chosen teacher
                        // (otherJob).
                        if(dispatchType == 1){
                            BaseDialog dialog = new BaseDialog(activity);
                            dialog.setContentView(R.layout.dialog_choose_dispach);//设置内容view
                            dialog.show();
                            dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });//关闭dialog
                            dialog.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//继续安排
                                    NetManage.get().postPick(homeworkInfo.id,1, new NetListener() {
                                        @Override
                                        public void onFinish() {
                                            // The row is shown at once as awaiting acceptance
                                            // (type 2); the follow-up loadData refresh may be
                                            // delayed by the 3-second throttle.
                                            bean.homework.dispatch_type = 2;
                                            adapter.notifyItemChanged(position);
                                            loadData();//刷新列表
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onResult(JSONObject object) {
                                        }
                                    });
                                }
                            });
                            dialog.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//去批改
                                    TeacOrdersActivity.start(activity, homeworkInfo, studentInfo.user_id);
                                    dialog.dismiss();
                                }
                            });//去批改
                            dialog.findViewById(R.id.iv_teac).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//安排老师
                                    new ChooseTeacSingleDialog(activity,homeworkInfo.user_id, new ObjListener() {
                                        @Override
                                        public void onResult(Object userBean) {
                                            RoomSubUserBean user = (RoomSubUserBean) userBean;
                                            // Forwards the homework within the teacher's corp to
                                            // the chosen user; afterwards it refreshes the list
                                            // and closes the outer dialog.
                                            NetManage.get().otherJob(UserBean.get().getTeacher_info().corp_id, homeworkInfo.id, user.getUser_id(), 1, new NetListener() {
                                                @Override
                                                public void onFinish() {
                                                    ToastUtil.showSuccess("已成功转发给" + user.getNick());
                                                    loadData();//刷新列表
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }).show();                                     }
                            });//安排老师

                        }else if(dispatchType == 3 || (assignTeacher!=null))//待批改、已接单
                        {
                            // Assigned homework opens for correction only when the assignee is the
                            // current user; for anyone else the click does nothing.
                            if(assignTeacher != null){
                                boolean isMine = assignTeacher.getUser_id()==UserBean.get().getUser_id();
                                if(isMine) TeacOrdersActivity.start(activity, homeworkInfo, studentInfo.getUser_id());
                            }

                        }
                    }

                } else if (view.getId() == R.id.fl_head_click) { //点击头像
                    /*点击未解决问题列表头像进入学习数据*/
                    if(studentInfo.getStudy_goal() != null && bean.getStudy_goal() != null) studentInfo.getStudy_goal().id =  bean.getStudy_goal().id;


                    // Normal mode opens the learning-data screen with the current record,
                    // attendance and room ids; low mode shows a student info dialog from the user
                    // id alone.
                    if(!isLow){
                        TeaSeeStuDataActivity.start(activity, RoomManager.getInstance().mRecordId, bean.getAttendance_id(), RoomManager.getInstance().mRid, studentInfo);
                    }
                    else {
                        StuInfoDialog.start(activity, studentInfo.getUser_id());
                    }


                }else if (view.getId() == R.id.iv_img|| view.getId() == R.id.fl_img_cilck) { //点击图片
                    QuestionSubBean question1 = bean.question;
                    if(isLow) RoomManager.getInstance().scheduleId = bean.schedule.schedule_id;

                    // The row's own question comes first; otherwise the call's question is used,
                    // with the call's call_id copied onto it. The image dialog opens only when a
                    // cover image exists. Homework rows with no question open the correction
                    // screen instead.
                    if(bean.question != null)
                    {
                        question1 = bean.question;
                    }else if(bean.user_call != null && bean.user_call.question!= null){
                        question1 = bean.user_call.question;
                        question1.call_id = bean.user_call.call_id;
                    }

                    if(question1 != null){
                        if(question1!= null&&question1.getCoverImg()!= null) DialogUtil.show1v1TeaImg(activity,question1);
                    }else if(bean.homework != null){
                       TeacOrdersActivity.start(activity, bean.homework, studentInfo.user_id);
                    }


                }
            }
        });
        // A zero change duration stops notifyItemChanged (used after postPick) from flashing the
        // row.
        rvClassStu.getItemAnimator().setChangeDuration(0);
        rvClassStu.setLayoutManager(new LinearLayoutManager(activity));
        rvClassStu.setAdapter(adapterStu);
        // Scrolling to the end calls loadData(true), which appends the page that onResult last
        // advanced to.
        adapterStu.setEnableLoadMore(true);
        adapterStu.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(true);
            }
        }, rvClassStu);

    }


    public void update() {
        // Rebinding recomputes every row's elapsed-time label from the current clock without a
        // network request.
        if (adapterStu != null && adapterStu.getItemCount() > 0) adapterStu.notifyDataSetChanged();
    }
}
