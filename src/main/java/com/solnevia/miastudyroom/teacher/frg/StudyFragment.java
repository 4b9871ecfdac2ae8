/*
 * Shows a paged list of handled consultation records for a teacher, where each row sums up a Q&A
 * call, a reviewed exercise or a homework correction for one student. onCreateView builds the view
 * and adapter once, then resets page to 1 and calls loadData. The load-more listener calls
 * loadData again with whatever page the last response left. loadData picks one of two NetManage
 * requests depending on whether a TeacClassLowActivity is on the activity stack, and its listener
 * replaces or appends rows and decides whether more pages remain. The same isLow flag also changes
 * the row labels and what a tap on the student opens.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.library.fast.util.FastStackUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RoomWorkBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.StuInfoDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaSeeStuDataActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacTestShowActivity;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StudyFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvClassStu;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    BaseQuickAdapter<RoomWorkBean, BaseViewHolder> adapterStu;
    /**
     * Next page to request, starting at 1. onResult increments it only after a full page arrives,
     * so a short page leaves it where it was.
     */
    int page = 1;
    /**
     * Page size sent with each request, and also the row count that marks a page as full so that
     * another page may exist.
     */
    int size = 20;
    /**
     * True when a TeacClassLowActivity is on the stack. It is set at the start of every loadData
     * and read by row binding and clicks: it drops the teacher prefix, skips the other-room marker
     * and opens StuInfoDialog instead of the student data screen.
     */
    boolean isLow;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view and adapter are kept when the view is recreated, so binding and adapter
        // setup run once while the reload below runs every time.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
            initStuRv();
        }
        // Resetting to page 1 makes the next onResult call setNewData, which replaces the list
        // instead of appending to old rows.
        page = 1;
        loadData();
        return rootView;
    }

    public void loadData() {
        isLow = FastStackUtil.getInstance().getActivity(TeacClassLowActivity.class)!=null;
        NetListener netListener = new NetListener() {
            // Per-request flag that onResult hands to onFinish. onFinish clears it, so a request
            // whose onResult never runs ends load-more.
            boolean hasMore;

            @Override
            public void onResult(JSONObject response) {
                // Parses the consultation_list array before checking the adapter, so a missing
                // adapter only drops the parsed rows.
                List<RoomWorkBean> studentList = GsonUtils.getGson().fromJson(response.optString("consultation_list"), new TypeToken<List<RoomWorkBean>>() {
                }.getType());
                if (adapterStu == null) {
                    return;
                }
                if (page == 1) {
                    adapterStu.setNewData(studentList);
                } else {
                    adapterStu.addData(studentList);
                }

                // A full page means more may follow. With size 20, a response of 20 rows on page 1
                // moves page to 2 and keeps load-more open, while 7 rows leave page unchanged and
                // end loading.
                if (studentList.size() == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }

            }

            @Override
            public void onFinish() {
                // Runs after onResult, so it sees this response's row count and hasMore.
                // loadMoreEnd(false) shows the end-of-list footer and stops further load-more
                // calls, while loadMoreComplete allows the next one.
                if (adapterStu != null) {
                    updateNoDataUi();
                    if (!hasMore) {
                        adapterStu.loadMoreEnd(false);
                    } else {
                        adapterStu.loadMoreComplete();
                    }
                }
                hasMore = false;
            }
        };
        // Same stack check as isLow. The low-class screen uses the tutor endpoint with no id;
        // otherwise the request is scoped to RoomManager's current record id.
        if (FastStackUtil.getInstance().getActivity(TeacClassLowActivity.class) != null) {
            NetManage.get().tutorConsultation("handled", page, size, netListener);
        } else {
            long rid = RoomManager.getInstance().mRecordId;
            NetManage.get().consultation(rid, "handled", page, size, netListener);
        }

    }

    private void updateNoDataUi() {
        // Shows the empty-state panel with a fixed message when the adapter holds no items, and
        // hides it otherwise.
        if (adapterStu.getItemCount() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无辅导记录");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    private void initStuRv() {
        // The adapter starts with no data; rows arrive only through setNewData and addData in
        // loadData.
        adapterStu = new BaseQuickAdapter<RoomWorkBean, BaseViewHolder>(R.layout.item_study, null) {
            @Override
            protected void convert(BaseViewHolder helper, RoomWorkBean item) {
                StudentBean studentBean = item.getStudent();
                ImgUtil.get().loadCircle(studentBean.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(studentBean.gender));
                helper.setText(R.id.tv_name, studentBean.getNick());
                // Registers these child views so that taps on them reach the item-child listener
                // below.
                helper.addOnClickListener(R.id.ll_type, R.id.fl_head_click, R.id.ll_info);

                Date in_date = AddClassDialogNew.formatServerToDate(item.getRecord_time());
                String timeIn = DateUtils.formatDate4(in_date.getTime());
                helper.setText(R.id.tv_result, timeIn);

                StudentBean user_call = item.user_call;
                // Rows are recycled, so the out-of-class marker is hidden on every bind and shown
                // again only by the homework branch.
                helper.setGone(R.id.tv_out_class, false);
                String teacherName;
                // The first teacher in teacher_list prefixes the label, except in the low-class
                // screen, where the prefix is empty.
                if (!isLow && item.teacher_list!=null && item.teacher_list.size()>0){
                    teacherName = item.teacher_list.get(0).getNick();
                }else{
                    teacherName = "";
                }
                // The branches run in priority order: a user_call makes the row a Q&A row even
                // without a question, then comes an exercise answer, then homework.
                if (user_call != null) {
                    QuestionSubBean question = user_call.question;
                    long duration = 0;
                    if (question != null) {
                        Date end_time = AddClassDialogNew.formatServerToDate(question.getEnd_time());
                        Date begin_time = AddClassDialogNew.formatServerToDate(question.getBegin_time());
                        // Duration in whole seconds from the question's begin and end times; it
                        // stays 0 when there is no question.
                        duration = (end_time.getTime() - begin_time.getTime()) / 1000;
                    }
                    // Durations of 60 seconds or more are shown in whole minutes by integer
                    // division, so 150 seconds gives 2 minutes; shorter ones show the raw seconds.
                    helper.setText(R.id.tv_work_type,teacherName+(duration >= 60 ? ("答疑" + (duration / 60) + "分钟") : ("答疑" + duration + "秒")));
                    helper.setImageResource(R.id.iv_work_type, R.drawable.ic_back_play);
                } else if (item.getExercise_answer() != null) {
                    helper.setText(R.id.tv_work_type, teacherName+"已查阅练习");
                    helper.setImageResource(R.id.iv_work_type, R.drawable.ic_edit_hui);
                } else {
                    HomeWorkBean homeWorkBean = item.homework;
                    if (homeWorkBean != null) {
                        GradeBean course = homeWorkBean.course;
                        TeacherBean teacherBean = homeWorkBean.teacher;
                        // A missing course is replaced by one with an empty name, so the label
                        // below can still read a name.
                        if (course == null) {
                            course = new GradeBean("");
                        }
                        if (teacherBean != null) {
                            String cName = course.getName();
                            // When the homework teacher is the logged-in user, the label reads as
                            // the user's own correction, and type 2 swaps the item word. No label
                            // text is set when teacher is null.
                            if (teacherBean.getUser_id() == UserBean.get().getUser_id()) {
                                String content = (item.homework.type == 2 ? "周测" : "作业");
                                helper.setText(R.id.tv_work_type, "我批改了" + cName + content);
                            } else {
                                String nick = teacherBean.nick;
                                // Nicknames longer than 5 characters are cut to the first 3 plus
                                // two dots, so a 7-character nick becomes 5 characters.
                                if (!TextUtils.isEmpty(nick) && nick.length() > 5) {
                                    nick = nick.substring(0, 3) + "..";
                                }
                                helper.setText(R.id.tv_work_type, nick + "老师查阅了" + cName +
                                        "作业");
                            }
                        }

                    }
                    helper.setImageResource(R.id.iv_work_type, R.drawable.ic_work_home);

                    // Marks homework from a classroom other than RoomManager's current room,
                    // except in the low-class screen.
                    long st_room = item.schedule.classroom_id;
                    if (!isLow && st_room != RoomManager.getInstance().mRoom.getId()) {
                        helper.setGone(R.id.tv_out_class, true);
                    }

                }
            }
        }.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the type area opens the record itself, using the same priority as
                // convert, except that a Q&A row opens playback only when its call has a question.
                if (view.getId() == R.id.ll_type) {
                    RoomWorkBean type = adapterStu.getItem(position);
                    if (type.user_call != null && type.user_call.question != null) {
                        QuestionSubBean question = type.user_call.question;
                        Date end_time = AddClassDialogNew.formatServerToDate(question.getEnd_time());
                        Date begin_time = AddClassDialogNew.formatServerToDate(question.getBegin_time());
                        // Recomputes the same duration in seconds that the row shows and passes it
                        // to the playback screen.
                        long duration = (end_time.getTime() - begin_time.getTime()) / 1000;
                        PlayBackActivity.start(activity, question, duration);
                    } else if (type.getExercise_answer() != null) {
                        AnswerBean answerBean = type.getExercise_answer();
                        TeacTestShowActivity.start(activity, answerBean);
                    } else {
                        HomeWorkBean homeWorkBean = type.homework;
                        // Falls back to the study goal's homework when the record has none of its
                        // own.
                        if (homeWorkBean == null && type.getStudy_goal() != null) {
                            homeWorkBean = type.getStudy_goal().homework;
                        }
                        if (homeWorkBean != null) {
                            // Stamps the student's id on the homework bean before opening it, so
                            // the order screen gets the student both on the bean and as an
                            // argument.
                            homeWorkBean.user_id = type.getStudent().getUser_id();
                            TeacOrdersActivity.start(activity, homeWorkBean, type.getStudent().getUser_id());
                        }

                    }
                } else if (view.getId() == R.id.fl_head_click || view.getId()==R.id.ll_info) {
                    RoomWorkBean item = adapterStu.getItem(position);
                    if (item != null) {
                        StudentBean studentBean = item.getStudent();
                        // Copies the record's study goal id onto the student's study goal when
                        // both exist, before the student is passed on.
                        if (studentBean.getStudy_goal() != null && item.getStudy_goal() != null) {
                            studentBean.getStudy_goal().id = item.getStudy_goal().id;
                        }
                        // Outside the low-class screen, the student data screen gets the record
                        // id, attendance id and room id from RoomManager and the item. Inside it,
                        // only a dialog keyed by user id opens.
                        if (!isLow) {
                            TeaSeeStuDataActivity.start(activity, RoomManager.getInstance().mRecordId, item.getAttendance_id(), RoomManager.getInstance().mRid, studentBean);
                        } else {
                            StuInfoDialog.start(activity, studentBean.getUser_id());
                        }
                    }

                }
            }
        });
        // A zero change duration stops the default item animator from cross-fading rows when they
        // are updated.
        rvClassStu.getItemAnimator().setChangeDuration(0);
        rvClassStu.setLayoutManager(new LinearLayoutManager(activity));
        rvClassStu.setAdapter(adapterStu);
        adapterStu.setEnableLoadMore(true);
        // Load-more calls loadData with the page left by the previous response, since only
        // onCreateView resets page.
        adapterStu.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rvClassStu);
    }

}
