/*
 * Launch screen that hides the system bars, shows the app version, then sends the user either to
 * login or into the logged-in flow, and also turns a push link into navigation. On a normal start,
 * initView waits for the agreement dialog's result or for mDelayTime before calling start().
 * start() initializes the application, then either calls loginStart and handles any push payload,
 * or opens LoginActivity in a cleared task. When the activity is not the task root,
 * beforeSetContentView handles the push right away and finishes without showing the splash.
 * parsePush reads a "json" query parameter from the launch Uri, maps its action to a small code,
 * and dispatches to helpers that fetch data over the network and open a screen or post a MsgEvent.
 */
package com.solnevia.miastudyroom;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.helper.navigation.NavigationBarUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.act.LoginActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.PushBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.RoomWorkBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.bean.exercise.ExerciseBean;
import com.solnevia.miastudyroom.bean.exercise.RoomTaskBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.AgreementDiaog;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.student.activity.StuTaskInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacTestShowActivity;
import com.solnevia.miastudyroom.teacher.frg.StudyWaitFragment;
import com.solnevia.miastudyroom.teacher.frg.TeacTabWorkFragment;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class SplashActivity extends FastTitleActivity {

    @BindView(R.id.tv_appSplash)
    ImageView tvApp;

    @BindView(R.id.tv_versionSplash)
    TextView tvVersion;

    @BindView(R.id.tv_copyRightSplash)
    TextView tvCopyRight;


    /**
     * Milliseconds to wait before start() when the agreement dialog is not shown, so 1500 keeps
     * the splash up for 1.5 seconds.
     */
    private long mDelayTime = 1500;//延迟跳转时间

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bars are hidden before super.onCreate so the window is already full-screen when the base
        // class sets up content; onWindowFocusChanged repeats both calls each time focus changes.
        StatusBarUtil.hideStatusBar(this, true);
        NavigationBarUtil.hideNavigationBar(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void beforeSetContentView() {
        // When other activities already sit below this one in the task, the splash flow is
        // skipped: only the push payload in the launch Uri is acted on, and the activity finishes
        // before any layout is set.
        if (!isTaskRoot()) {
            parsePush();
            finish();
            return;
        }
        super.beforeSetContentView();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(false).setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Same guard as in beforeSetContentView, so the bound views are not touched and start() is
        // not scheduled when the activity has already been finished there.
        if (!isTaskRoot()) {
            return;
        }
        // If the system cannot change the status bar font colour, the window is made full-screen
        // by flag instead.
        if (!StatusBarUtil.isSupportStatusBarFontChange()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        tvVersion.setText("V" + FastUtil.getVersionName(mContext));
        tvVersion.setTextColor(Color.WHITE);
        tvCopyRight.setTextColor(Color.WHITE);

        // "first_in" defaults to true, so on a fresh install start() runs only from the agreement
        // dialog's result callback; otherwise start() is posted on the x task handler after
        // mDelayTime.
        if (SpUtil.get().getBoolean("first_in", true)) {
            new AgreementDiaog(this, new ObjListener() {
                @Override
                public void onResult(Object data) {
                    start();
                }
            }).show();

        } else {
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, mDelayTime);

        }


    }

    private void start() {
        // Application init runs first in both branches, which means it happens only after the
        // dialog result or the delay.
        MiaApplication.getApp().init();
        if (UserBean.get().hasUser()) {
            boolean back = false;
            MiaApplication.getApp().loginStart(this, back);

            // The push is handled after loginStart, so any screen or event it triggers comes after
            // the logged-in start, and the splash then finishes.
            parsePush();
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the current task, leaving LoginActivity as
            // its only activity; finish() is still called for this splash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.hideStatusBar(this, true);
        NavigationBarUtil.hideNavigationBar(this, true);
    }


    /**
     * Does nothing when the launch Intent has no Uri. A payload is acted on only when it parses,
     * has a nonzero to_user_id, and that id equals the logged-in user's id. A missing param block
     * is replaced by an empty Param so that the field reads below do not fail on null.
     */
    private void parsePush() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String json = data.getQueryParameter("json");
            MiaLog.logE("push json:" + json);
            try {
                PushBean pushBean = GsonUtils.getGson().fromJson(json, PushBean.class);
                // Gson returns null for a null string, so a Uri without a "json" parameter stops
                // here, as does a payload with to_user_id 0.
                if (pushBean == null || pushBean.to_user_id == 0) return;
                //是不是自己的推送
                if (pushBean.to_user_id == UserBean.get().getUser_id()) {
                    PushBean.Param param = pushBean.param;
                    if (param == null) {
                        param = new PushBean.Param();
                    }

                    // A positive user_message_id is reported to the server as viewed; the
                    // NetListener's result is not used here.
                    if (param.user_message_id > 0) {//点击了消息
                        List<Long> list = new ArrayList<>();
                        list.add(param.user_message_id);
                        NetManage.get().viewUserMsg(list, new NetListener(false));
                    }

                    // Each action string maps to one code from 0 to 5, for example
                    // "homework.checked" gives 2, which goes to parseStuJoinHomeWork. An unknown
                    // action leaves -1, and the second switch then does nothing. A null action
                    // throws inside the switch and is caught below.
                    int code = -1;
                    switch (pushBean.action) {
                        case "question.answered":
                            code = 3;
                            break;
                        case "questionorder.notify":
                            code = 0;
                            break;
                        case "classroom.join":
                            code = 1;
                            break;
                        case "homework.checked":
                            code = 2;
                            break;
                        case "answer.reviewed":
                            code = 4;
                            break;
                        case "test.week.added":
                            code = 5;
                            break;
                    }

                    switch (code) {
                        case 0://消息推送
                            parseMsg(param);
                            break;
                        case 1://老师刚打开教室
                            // Code 1 only posts MsgEvent 641; no screen is opened from here.
                            new MsgEvent(641).post();
                            break;
                        case 2://学生的作业入口
                            parseStuJoinHomeWork(param);
                            break;
                        case 3://学生提问
                            parseStuJoinQuestion(param);
                            break;
                        case 4://学生练习
                            parseStuJoinTask(param);
                            break;
                        case 5://学生的每周测试
                            // The weekly test screen opens only for student accounts; for other
                            // users code 5 does nothing.
                            if (UserBean.get().isStu()) {
                                StuWeekWorkActivity.start(this);
                            }
                            break;
                    }

                }
            } catch (Exception e) {
                // Catches any exception thrown while parsing or dispatching, including null fields
                // in the payload. Failures inside the asynchronous network callbacks happen later
                // and are not caught here.
                MiaLog.logE("push json:解析错误");
            }
        }
    }

    /**
     * 点击消息推送
     */
    private void parseMsg(PushBean.Param param) {
        // Maps param.type to a target: "accept_order" and "new_im" give 0 and open the chat for
        // question_order_id, "close_order" gives 1 and "new_order" gives 2 for the teacher tab. An
        // unknown type does nothing, and a null type throws, which is caught in parsePush.
        int pos = -1;
        switch (param.type) {
            case "new_order":
                pos = 2;
                break;
            case "accept_order":
                pos = 0;
                break;
            case "close_order":
                pos = 1;
                break;
            case "new_im":
                pos = 0;
                break;
        }

        switch (pos) {
            case 0:
                ChatActivity.start(this, param.question_order_id);
                break;
            case 1:
                // The target tab is both written to the static TeacTabWorkFragment.to_tab_pos and
                // sent as the data of a SET_TEAC_TAB event, with the same value in each.
                TeacTabWorkFragment.to_tab_pos = 1;
                new MsgEvent(MsgEvent.SET_TEAC_TAB).setData(1).post();
                break;
            case 2:
                TeacTabWorkFragment.to_tab_pos = 2;
                new MsgEvent(MsgEvent.SET_TEAC_TAB).setData(2).post();
                break;
        }
    }

    /**
     * 老师进入教室
     */
    private void parseTeacJoinRoom(PushBean.Param param) {
        NetListener checkLister = new NetListener(false) {
            @Override
            public void onResult(JSONObject obj) {
                List<RoomWorkBean> handList = GsonUtils.getGson().fromJson(obj.optString("consultation_list"), new TypeToken<List<RoomWorkBean>>() {
                }.getType());
                if (handList == null) handList = new ArrayList<>();
                List<StudentBean> beans = StudyWaitFragment.checkHandUpList(handList);

                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).call_id == param.call_id) {
                        RoomManager.getInstance().callAccept(beans.get(i));
                        break;
                    }
                }
            }
        };

        NetManage.get().recentRoom(new NetListener(false) {
            @Override
            public void onResult(JSONObject obj) {
                RoomTime item = GsonUtils.getGson().fromJson(obj.toString(), RoomTime.class);
                if (item.is_host) {
                    RoomManager.getInstance().joinTeac(SplashActivity.this, param.classroom_id, new Listener() {
                        @Override
                        public void onResult() {

                            String subType = param.sub_type;
                            if (TextUtils.equals(subType, "handup")) {
                                if (FastStackUtil.getInstance().getActivity(StuPhotographActivity.class) == null) {
                                    NetManage.get().consultation(item.record_id, "unhandled", 1, 20, checkLister);
                                }
                            } else if (TextUtils.equals(subType, "homework.review")) {
                                teacJoinHomeWork(param);

                            } else if (TextUtils.equals(subType, "answer.review")) {
                                teacJoinAnswerWork(param);
                            }

                        }
                    });
                } else {
                    if (FastStackUtil.getInstance().getActivity(TeacClassLowActivity.class) == null) {
                        TeacClassLowActivity.start(SplashActivity.this);
                    }

                    if (TextUtils.equals(param.sub_type, "handup")) {
                        if (FastStackUtil.getInstance().getActivity(StuPhotographActivity.class) == null) {
                            NetManage.get().tutorConsultation("unhandled", 1, 20, checkLister);
                        }
                    }
                }
            }

            @Override
            public void onFailMsg(int id) {
                NetManage.get().checkWaitWork(new NetListener(false) {
                    @Override
                    public void onResult(JSONObject obj) {
                        int count = obj.optInt("count");
                        int jobCount = obj.optInt("job_count");
                        if (count > 0 || jobCount > 0) {
                            if (FastStackUtil.getInstance().getActivity(TeacClassLowActivity.class) == null) {
                                TeacClassLowActivity.start(SplashActivity.this);
                            }
                            if (TextUtils.equals(param.sub_type, "handup")) {
                                if (FastStackUtil.getInstance().getActivity(StuPhotographActivity.class) == null) {
                                    NetManage.get().tutorConsultation("unhandled", 1, 20, checkLister);
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    private void teacJoinAnswerWork(PushBean.Param param) {
        long answer_id = param.answer_id;
        NetManage.get().getAnswerDetail(answer_id, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                AnswerBean answerBean = GsonUtils.getGson().fromJson(data.toString(), AnswerBean.class);
                TeacTestShowActivity.start(SplashActivity.this, answerBean);
            }
        });

    }

    //老师进入学习目标
    private void teacJoinHomeWork(PushBean.Param param) {
        long target_id = param.study_goal_id;
        long user_id = param.user_id;
        long course_id = param.classroom_id;

        NetManage.get().study_goal(target_id, new NetListener(false) {
            @Override
            public void onResult(org.json.JSONObject data) {
                StudentBean.Study studyBean = GsonUtils.getGson().fromJson(data.toString(), StudentBean.Study.class);
                HomeWorkBean homework = studyBean.homework;
                if (homework != null && homework.image_file_list != null && homework.image_file_list.size() > 0) {
                    TeacOrdersActivity.start(SplashActivity.this, homework, user_id);
                }
            }
        });
    }


    /**
     * 学生练习
     */
    private void parseStuJoinTask(PushBean.Param param) {
        // Uses two chained requests: the answer detail fills roomTask's answer, then the exercise
        // named by answerBean.exercise_id fills its exercise. StuTaskInfoActivity opens only after
        // both requests have returned a result.
        RoomTaskBean roomTask = new RoomTaskBean();
        long answer_id = param.answer_id;
        NetManage.get().getAnswerDetail(answer_id, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                AnswerBean answerBean = GsonUtils.getGson().fromJson(data.toString(), AnswerBean.class);

                roomTask.setAnswer(answerBean);

                // This request must wait for the first one, because it needs the exercise_id that
                // arrives in the answer detail.
                NetManage.get().getExercise(answerBean.exercise_id, new NetListener() {
                    @Override
                    public void onResult(JSONObject data) {
                        ExerciseBean exerciseBean = GsonUtils.getGson().fromJson(data.toString(), ExerciseBean.class);
                        roomTask.setExercise(exerciseBean);

                        StuTaskInfoActivity.start(SplashActivity.this, roomTask);
                    }
                });
            }
        });
    }


    /**
     * 学生作业
     */
    private void parseStuJoinHomeWork(PushBean.Param param) {
        // Loads the study goal named by study_goal_id and copies the push's user_id onto its
        // homework before opening the watch-only orders screen.
        long target_id = param.study_goal_id;
        long user_id = param.user_id;
        long course_id = param.classroom_id;

        NetManage.get().study_goal(target_id, new NetListener(false) {
            @Override
            public void onResult(org.json.JSONObject data) {
                StudentBean.Study studyBean = GsonUtils.getGson().fromJson(data.toString(), StudentBean.Study.class);
                HomeWorkBean homework = studyBean.homework;
                if (homework != null) {
                    homework.user_id = user_id;
                }

                // Nothing opens when the study goal has no homework or the homework has no images.
                if (homework != null && homework.image_file_list != null && homework.image_file_list.size() > 0) {
                    TeacOrdersActivity.startOnlyWatch(mContext, homework);
                }
            }
        });
    }


    /**
     * 学生的问题
     */
    private void parseStuJoinQuestion(PushBean.Param param) {

        // Loads the question by question_id and opens its playback with a duration in seconds
        // taken from the question's begin and end times.
        long questionId = param.question_id;
        NetManage.get().quesInfo(questionId, new NetListener(false) {
            @Override
            public void onResult(JSONObject data) {
                QuestionSubBean questionSubBean = GsonUtils.getGson().fromJson(data.toString(), QuestionSubBean.class);
                // Server time strings are turned into Date objects by
                // AddClassDialogNew.formatServerToDate, and getTime() gives epoch milliseconds.
                long startTime = AddClassDialogNew.formatServerToDate(questionSubBean.getBegin_time()).getTime();
                long endTime = AddClassDialogNew.formatServerToDate(questionSubBean.getEnd_time()).getTime();
                // Integer division drops leftover milliseconds: a begin of 10:00:00 and an end of
                // 10:25:30.900 give 1,530,900 ms, so playTime is 1530.
                long playTime = (endTime - startTime) / 1000;//时长 秒
                PlayBackActivity.start(mContext, questionSubBean, playTime);
            }
        });


    }

}
