/*
 * Runs a one-to-one tutoring room between a student and a teacher, with two video tiles fed by the
 * TRTC handler and a shared whiteboard (DoodleView) kept in sync through the BoardManagerControl
 * singleton. RoomManager.isStu picks which controls each side sees. getContentLayout clears
 * leftover dialogs and media, and initView builds the board, registers board listeners, fills the
 * user tiles and wires TRTC/TIM callbacks. joinRtc sets state to 2 and asks RoomManager to join; a
 * successful TIM group join then fetches the member list and calls whiteBoardAgain, which starts
 * the board room and may append the question image. Remote strokes, undos, removals and clears are
 * drawn only once state is 2. Every close path stops the board room, media and TIM group before
 * finishing, either directly or after a "consultroom.call.cancel" reply.
 */
package com.solnevia.miastudyroom.student.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lihang.ShadowLayout;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.libs.util.ViewUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.SimilarActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.QuestionAnalysisBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StuAnswerChooseBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.TransferBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.BoardImageBean;
import com.solnevia.miastudyroom.bean.board.BoardMoveBean;
import com.solnevia.miastudyroom.bean.board.BoardRemoveBean;
import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;
import com.solnevia.miastudyroom.bean.board.BoardTextBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.BitmapEvent;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.web.WebMemberStatusBean;
import com.solnevia.miastudyroom.dialog.ChooseSubSinDialog;
import com.solnevia.miastudyroom.dialog.CountDownDiaog;
import com.solnevia.miastudyroom.dialog.CustomOperateDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.InputTextDialogAct;
import com.solnevia.miastudyroom.dialog.QuesChangeDialog;
import com.solnevia.miastudyroom.dialog.QuestionListDialog;
import com.solnevia.miastudyroom.dialog.StuAnswerDialog;
import com.solnevia.miastudyroom.dialog.StuInfoDialog;
import com.solnevia.miastudyroom.dialog.TeacListDialog;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.doodle.doodleview.bean.UndoBean;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.manager.TimUtils;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleOnTouchGestureListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleParams;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleShape;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleText;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleTouchDetector;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;
import com.solnevia.miastudyroom.doodle.doodleview.view.IDoodleListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleTouchDetector;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.MiaTrtcControlHandler;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.ppw.BasePpw;
import com.solnevia.miastudyroom.teacher.activity.TeaSeeStuDataActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacQuesMarkActivity;
import com.solnevia.miastudyroom.uiview.CameraActivity;
import com.solnevia.miastudyroom.uiview.TrtcVideoView;
import com.solnevia.miastudyroom.uiview.VerticalSeekBar;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.ColorUtil;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.trtc.TRTCCloudDef;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Also registers as a NetStateChangeObserver, so connectivity changes reach onNetDisconnected;
 * onWebDisconnected and onWebConnected are overrides of BaseActivity.
 */
public class StuPhotographActivity extends BaseActivity implements NetStateChangeObserver {
    private static final String TAG = "StuPhotographActivity";
    /**
     * Launch type passed to start() by startRecording; only this type puts a "question" extra on
     * the intent, which getContentLayout reads back into stuQuestion.
     */
    public static final int OVER_COACH = 2;

    /**
     * Intent extra key set to true only by the type-1 launch; initTrtc reads it to decide whether
     * this screen joins the call at once instead of waiting.
     */
    private static final String IS_FLOATA_CCEPT = "IS_FLOATA_CCEPT";

    /**
     * Starts at 1 and becomes 2 only in joinRtc. Remote vector, undo, remove and clear callbacks
     * are ignored until it is 2, and the uploaded-image preview is shown only while it is not 2.
     */
    private int state = 1;      //1左边视频模式 2 全屏标注模式
    /**
     * Same object as mDoodleView, assigned right after construction in initBoardView and used
     * through the IDoodle interface.
     */
    private IDoodle mDoodle;
    private DoodleView mDoodleView;
    /**
     * Replaced by a fresh instance in initBoard, so the values set there are the ones every later
     * method sees.
     */
    private DoodleParams mDoodleParams = new DoodleParams();
    public static final int DEFAULT_TEXT_SIZE = 20;
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Pencil widths chosen by currentPencilIndex when the view is not in marker mode; index 1
     * gives width 2.
     */
    private int[] pencilSize = new int[]{1, 2, 3, 4, 5};
    /**
     * Widths used instead of pencilSize while the doodle view is in marker mode, paired with alpha
     * 92 in onChangePenSizeWithIndex.
     */
    private int[] markerPenSize = new int[]{8, 15, 22, 29, 36};
    /**
     * Index into pencilSize or markerPenSize; the colour popup sets it from the slider, and
     * onChangePenSizeWithIndex resets it to 1 when it is out of range.
     */
    private int currentPencilIndex = 1;
    /**
     * One-based index into the gesture listener's colour lists; initBoard sets 3 for a student and
     * 1 for a teacher, and onChangeMainColor falls back to 1 for any value out of range.
     */
    private int mcolorIndex = 1;
    /**
     * Text item last opened through editDoodleText; updateBoardText applies the edit dialog's
     * result to this item.
     */
    private DoodleText dtCurrentChoose;
    /**
     * Id of the text item under edit. If a remote removal carries this id, onReceiveRemove closes
     * the input dialog and clears it.
     */
    private String editId = null;
    /**
     * Colour and size popup. A new one replaces the old one on each open, and it is dismissed when
     * the board scrolls or the bottom bar toggles.
     */
    private CustomOperateDialog codDialog;
    /**
     * Whole seconds since recording began. RecordingAnimation derives it from server time, the
     * runnable adds one each second, and close1v1 refuses to end a recording below 15.
     */
    private int recordTime = 0;
    /**
     * Static weak reference so callbacks such as the enter-room error dialog can reach the live
     * instance without holding it in memory after it is destroyed.
     */
    public static WeakReference<StuPhotographActivity> mMainActivity;
    /**
     * Taken from RoomManager.trtcHandler in initTrtc; every audio or video toggle on this screen
     * goes through it.
     */
    private MiaTrtcControlHandler mTrtcHandler;
    /**
     * webrtc
     * 1v1 画板ui
     */
    @BindView(R.id.trtc_ll_controller_panel)
    LinearLayout trtcLlControllerPanel;
    @BindView(R.id.rl_board)
    RelativeLayout rlBoard;
    /**
     * Vertical scroll bar for the board. Its progress is divided by 1000 in the scroll math of
     * initBoard and onMove.
     */
    @BindView(R.id.sb_borad)
    VerticalSeekBar sb_borad;
    @BindView(R.id.fl_doodle)
    FrameLayout fl_doodle;
    @BindView(R.id.icon_small_pen_doodle)
    ImageView iconSmallPenDoodle;//白板画笔
    @BindView(R.id.icon_text_pen_doodle)
    ImageView iconTextPenDoodle;//文字
    @BindView(R.id.icon_eraser_pen_doodle)
    ImageView iconEraserPenDoodle;//橡皮
    @BindView(R.id.icon_back_doodle)
    ImageView iconBackDoodle;//撤销
    @BindView(R.id.rl_seek)
    RelativeLayout rl_seek;
    @BindView(R.id.sl_doodle_tools)
    ShadowLayout slDoodleTools;//白板工具
    @BindView(R.id.iv_network)
    ImageView iv_network;
    @BindView(R.id.tv_network)
    TextView tv_network;
    @BindView(R.id.ll_network)
    LinearLayout ll_network;
    /**
     * 学生
     */
    @BindView(R.id.sl_doodle_page_right)
    ShadowLayout sl_doodle_page_right;
    @BindView(R.id.tv_float_call)
    TextView tv_float_call;
    @BindView(R.id.tv_cancel_question)
    TextView tv_cancel_question;
    @BindView(R.id.fl_stu_nor)
    FrameLayout fl_stu_nor;
    @BindView(R.id.fl_teac_join)
    FrameLayout fl_teac_join;
    @BindView(R.id.iv_image_doodle_show)
    ImageView iv_image_doodle_show;//上传的图片展示

    @BindView(R.id.ll_stu_btn)
    LinearLayout ll_stu_btn;
    @BindView(R.id.fl_teac_nor)
    RelativeLayout fl_teac_nor;
    @BindView(R.id.ly_join_tea_center)
    LinearLayout ly_join_tea_center;
    @BindView(R.id.tv_tea_center_show_img)
    ImageView tv_tea_center_show_img;
    @BindView(R.id.tv_tea_center_show_txt)
    TextView tv_tea_center_show_txt;
    @BindView(R.id.tv_ques_stu)
    TextView tv_ques_stu;
    @BindView(R.id.tv_wait_tip)
    TextView tv_wait_tip;
    @BindView(R.id.tv_stu_wait_tip)
    TextView tv_stu_wait_tip;


    /**
     * Re-record control, made visible only by RecordingAnimation.
     */
    @BindView(R.id.ll_reset)
    View ll_reset;


    //上面说话的人
    @BindView(R.id.fl_video_stu)
    FrameLayout flVideoStu;
    @BindView(R.id.iv_head_stu)
    ImageView ivHeadStu;
    @BindView(R.id.iv_avatar_stu)
    ImageView ivAvatarStu;
    @BindView(R.id.tv_name_stu)
    TextView tvNameStu;
    @BindView(R.id.iv_voice_stu)
    ImageView iv_voice_stu;
    //左边说话的人
    @BindView(R.id.fl_video_teac)
    FrameLayout flVideoTeac;
    @BindView(R.id.iv_head_teac)
    ImageView ivHeadTeac;
    @BindView(R.id.iv_avatar_teac)
    ImageView ivAvatarTeac;
    @BindView(R.id.tv_name_teac)
    TextView tvNameTeac;
    @BindView(R.id.iv_voice_teac)
    ImageView iv_voice_teac;
    @BindView(R.id.iv_audio_stu)
    ImageView ivAudioStu;
    @BindView(R.id.iv_audio_teac)
    ImageView ivAudioTeac;
    @BindView(R.id.iv_video_stu)
    ImageView ivVideoStu;
    @BindView(R.id.iv_video_teac)
    ImageView ivVideoTeac;

    @BindView(R.id.fl_teacher)
    FrameLayout flTeacher;
    @BindView(R.id.fl_student)
    FrameLayout flStudent;
    @BindView(R.id.ll_tea_btn)
    LinearLayout ll_tea_btn;

    /**
     * Bottom tool bar, hidden and shown by a tap on the board through setShowingBottom.
     */
    @BindView(R.id.ly_bottom_all)
    LinearLayout ly_bottom_all;

    /**
     * Pulsed by the chained fade animations in RecordingAnimation while a recording runs.
     */
    @BindView(R.id.recording_img)
    ImageView recording_img;
    @BindView(R.id.recording_txt)
    TextView recording_txt;

    @BindView(R.id.fl_web)
    FrameLayout fl_web;

    @BindView(R.id.rl_recording)
    RelativeLayout rl_recording;
    /**
     * Teacher's left-hand panel. loadLeftWeb loads the question's analysis page here, and its tag
     * holds the subject and image key of the page loaded last.
     */
    @BindView(R.id.web_view)
    MiaWebView web_view;
    @BindView(R.id.tv_over_txt)
    TextView tv_over_txt;
    /**
     * Placeholder shown instead of web_view when there is no question or the question has no
     * image.
     */
    @BindView(R.id.ll_no_web)
    View ll_no_web;
    /**
     * 老师的
     */
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.iv_head1)
    ImageView iv_head1;
    @BindView(R.id.iv_head2)
    ImageView iv_head2;
    @BindView(R.id.iv_close_float)
    ImageView iv_close_float;
    @BindView(R.id.iv_close_teac)
    View iv_close_teac;
    @BindView(R.id.iv_anser)
    ImageView iv_anser;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    @BindView(R.id.sl_answer)
    ShadowLayout sl_answer;
    @BindView(R.id.sl_answer2)
    View sl_answer2;

    @BindView(R.id.sl_look_question)
    ShadowLayout sl_look_question;//学生查看题目
    @BindView(R.id.sl_tea_question)
    ShadowLayout sl_tea_question;//老师添加题目
    @BindView(R.id.sl_teac_head)
    View sl_teac_head;
    @BindView(R.id.sl_teac_record)
    View sl_teac_record;
    /**
     * 补充科目
     */
    @BindView(R.id.ll_sub_no)
    View ll_sub_no;
    @BindView(R.id.tv_sub_no)
    TextView tv_sub_no;
    @BindView(R.id.ll_sub)
    View ll_sub;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.tv_sub_tip)
    TextView tv_sub_tip;


    /**
     * 学生上传图片入口(白板默认不显示)
     */
    @BindView(R.id.sl_doodle_question)
    ShadowLayout slDoodleQuestion;
    @BindView(R.id.tv_next_question)
    TextView tvNextQuestion;

    @BindView(R.id.ll_ques_stu)
    LinearLayout ll_ques_stu;
    @BindView(R.id.pen_color)
    LinearLayout penColor;
    @BindView(R.id.pen_color_view)
    ImageView penColorView;
    @BindView(R.id.ll_more)
    View ll_more;

    /**
     * Non-null only for OVER_COACH launches. In recording mode whiteBoardAgain appends it to a new
     * board, and on the teacher side it makes initTrtc join at once.
     */
    private QuestionSubBean stuQuestion = null;// 学生提交的问题
    /**
     * Current visibility of the bottom bar and seek bar, flipped on every tap on the board.
     */
    private boolean isShowingBottom = true;

    /**
     * Opens the room in recording mode with the given question attached as the "question" extra.
     */
    public static void startRecording(Context context, QuestionSubBean question) {
        start(context, OVER_COACH, question);
    }

    /**
     * Opens the room after an invitation was accepted, so initTrtc joins the call immediately.
     */
    public static void startOpenRtc(Context context) {
        start(context, 1, null);
    }

    /**
     * Opens the room with no extras; a student then waits for the teacher and a teacher does not
     * join until a join event arrives.
     */
    public static void start(Context context) {
        start(context, 0, null);
    }

    /**
     * Dispatches on type: 0 starts plainly, 1 is the accept path and OVER_COACH carries the
     * question. Any other value starts nothing.
     */
    public static void start(Context context, int type, QuestionSubBean question) {
        if (type == 0) {
            Intent intent0 = new Intent(context, StuPhotographActivity.class);
            context.startActivity(intent0);
        } else if (type == 1) { //接受邀请辅导直接打开
            // For the accept path, media RoomManager is playing is stopped and the pending call id
            // is zeroed before launch, and the intent carries IS_FLOATA_CCEPT so the new screen
            // joins right away.
            RoomManager.getInstance().stopMedia();
            Intent intent = new Intent(context, StuPhotographActivity.class);
            intent.putExtra(IS_FLOATA_CCEPT, true);
            RoomManager.getInstance().mCall_id = 0;
            context.startActivity(intent);
            // When the accept came from TeaSeeStuDataActivity, that screen is finished so it no
            // longer sits under the room on the back stack.
            if (context instanceof TeaSeeStuDataActivity) {
                ((TeaSeeStuDataActivity) context).finish();
            }
        } else if (type == OVER_COACH) {
            Intent intent = new Intent(context, StuPhotographActivity.class);
            intent.putExtra("question", question);
            context.startActivity(intent);
        }
    }

    @Override
    public int getContentLayout() {
        // Runs before initView, so stuQuestion is already set when initTrtc and whiteBoardAgain
        // read it.
        stuQuestion = (QuestionSubBean) getIntent().getSerializableExtra("question");
        this.needShowDisWeb = true;
        // Question and transfer dialogs are kept on the RoomManager singleton and can outlive the
        // screen that showed them; any still showing are dismissed before the room opens.
        if (RoomManager.getInstance().mQuestionDialog != null && RoomManager.getInstance().mQuestionDialog.isShowing()) {
            RoomManager.getInstance().mQuestionDialog.dismiss();
        }
        if (RoomManager.getInstance().mQuesChangeDialog != null && RoomManager.getInstance().mQuesChangeDialog.isShowing()) {
            RoomManager.getInstance().mQuesChangeDialog.dismiss();
        }
        // Clears all pending push notifications so call notifications do not stay in the tray once
        // the room is open.
        XGPushManager.cancelAllNotifaction(MiaApplication.getApp());
        RoomManager.getInstance().stopMedia();
        return R.layout.act_stu_photograph;
    }

    /**
     * Order matters: initBoard creates mDoodleView and mTouchGestureListener, which the vector
     * listeners, initUserView and a possible joinRtc inside initTrtc all use, so it has to come
     * first.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Role 1 means student. The value is stored on RoomManager because callbacks and dialogs
        // across the room read isStu instead of the user bean.
        RoomManager.getInstance().isStu = UserBean.get().getRole() == 1;
        mMainActivity = new WeakReference<StuPhotographActivity>(this);
        // Registers this screen with BoardManagerControl as both its activity and its upload
        // activity, so board and upload callbacks reach this instance.
        BoardManagerControl.getInstance().setActivity(this);
        BoardManagerControl.getInstance().setOssUpActivity(this);
        Window window = getWindow();
        window.getAttributes();
        // SOFT_INPUT_ADJUST_NOTHING stops the keyboard from resizing or panning the layout, which
        // would otherwise disturb the whiteboard geometry computed in onReady.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A full wake lock keeps the screen on during the call. It is acquired in onResume and
            // released in onPause, and because it is not reference-counted, one release clears it
            // however many acquires came before.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            mWakeLock.setReferenceCounted(false);
        }
        iniBack();
        setRootHeight(MiaUtil.getAppHeight(activity));
        initBoard();
        initVectorListener();
        // Only teachers register for call-service notifications.
        if (!UserBean.get().isStu()) {
            RoomManager.getInstance().addCallServiceNotify(this);
        }
        RoomManager.getInstance().updateFloatCall(false);
        // Must run before initTrtc, because initTrtc may call joinRtc, which changes the waiting
        // texts that initUserView fills.
        initUserView();
        initTrtc();
        // For a student who already submitted a question, the first image of img_file_list is
        // used, or else topic_img_file; upload is swapped for view-question.
        if (RoomManager.getInstance().isStu) {
            UpdateStuLoadingShow(RoomManager.getInstance().mCallCount);
            boolean isSubmitQes = false;
            String url = null;
            if (RoomManager.getInstance().getQuestionInfo() != null) {
                QuestionSubBean quess = RoomManager.getInstance().getQuestionInfo();
                if ((quess.img_file_list != null && quess.img_file_list.size() > 0)) {
                    url = quess.img_file_list.get(0).getUrl();
                    isSubmitQes = true;
                } else if (quess.topic_img_file != null) {
                    url = quess.topic_img_file.getUrl();
                    isSubmitQes = true;
                }
            }

            if (isSubmitQes) {
                // initTrtc may already have called joinRtc and set state to 2; in that case the
                // full-screen preview is skipped and only the button swap happens.
                if (state != 2) {
                    iv_image_doodle_show.setVisibility(View.VISIBLE);
                    ImgUtil.get().load(url, iv_image_doodle_show);
                }
                slDoodleQuestion.setVisibility(View.GONE);
                sl_look_question.setVisibility(View.VISIBLE);
                MiaLog.logE(TAG, "是否已经提交了问题" + RoomManager.getInstance().getQuestionInfo().getImg_file_list());
            } else {
                MiaLog.logE(TAG, "暂无提交问题");
            }
        }

        // Asks for READ_PHONE_STATE. Nothing is done when it is granted; a denial only leads to
        // the tip in showNoPmTip.
        XXPermissions.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        showNoPmTip(activity, denied, quick);
                    }
                });
    }
    /**
     * When quick is true, a confirm dialog offers to open the settings screen for the denied
     * permissions through XXPermissions; otherwise, or when the dialog is declined, only a toast
     * about audio and video calls is shown.
     */
    private static void showNoPmTip(Context activity, List<String> denied, boolean quick) {
        if (quick) {
            DialogUtil.showConfirm(activity, new String[]{"权限获取", "请打开移动网络权限，否则无法与老师进行音视频通话", "取消", "去获取"}, new ConfirmListener() {
                @Override
                public void onRight() {
                    XXPermissions.startPermissionActivity(activity, denied);
                }

                @Override
                public void onLeft() {
                    ToastUtils.show("请打开移动网络权限，否则无法与老师进行音视频通话");
                }
            });

        } else {
            ToastUtils.show("请打开移动网络权限权限，否则无法与老师进行音视频通话");
        }
    }
    /**
     * Shows or hides the bottom bar and seek bar together and dismisses the colour popup, so the
     * popup never stays open while the bar is hidden.
     */
    private void setShowingBottom(boolean isShowingBottom) {
        this.isShowingBottom = isShowingBottom;
        ly_bottom_all.setVisibility(isShowingBottom ? View.VISIBLE : View.GONE);
        rl_seek.setVisibility(this.isShowingBottom ? View.VISIBLE : View.GONE);
        if (codDialog != null) codDialog.dismiss();
    }

    /**
     * Fills the student tile with the student and the teacher tile with the teacher whichever side
     * is local, and picks role-specific controls. It runs again after the member list arrives and
     * after a transfer, to refresh names and avatars.
     */
    private void initUserView() {
        MiaLog.logE(TAG, "initUserView :" + RoomManager.getInstance().isStu + "  UserBean:" + UserBean.get().toString());
        ll_stu_btn.setVisibility(RoomManager.getInstance().isStu ? View.VISIBLE : View.GONE);
        ll_tea_btn.setVisibility(RoomManager.getInstance().isStu ? View.GONE : View.VISIBLE);
        if (RoomManager.getInstance().isStu) { //学生
            slDoodleQuestion.setVisibility(View.VISIBLE);
            sl_look_question.setVisibility(View.GONE);
            sl_tea_question.setVisibility(View.GONE);
            //加载学生头像
            fl_stu_nor.setVisibility(View.GONE);
            ImgUtil.get().load(UserBean.get().getAvatar_url(), ivHeadStu, ImgUtil.defHead());
            ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), ivAvatarStu);
            // A student user is expected to carry student_info with a grade here, since the name
            // label reads the grade name without a check.
            tvNameStu.setText(UserBean.get().getNick() + "(" + UserBean.get().getStudent_info().getGrade().getName() + ")");
            // On the student side the remote party is the teacher, but RoomManager stores it as a
            // StudentBean; only nick and avatar are read from it.
            StudentBean teac = RoomManager.getInstance().getToUser();
            if (teac != null) {
                ImgUtil.get().load(teac.getAvatar_url(), ivHeadTeac, ImgUtil.defHead());
                tvNameTeac.setText(teac.getNick() + "老师");
                tv_wait_tip.setText("呼叫中");
            }
            // On the student side the content area gets no left margin and a right margin of
            // size_px_330, which leaves a column on the right.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_content.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = MiaUtil.size(R.dimen.size_px_330_w750);
            rl_content.setLayoutParams(layoutParams);
            rl_content.requestLayout();
        } else {
            // The teacher layout first sizes the left web panel in initTeacUi, then hides the
            // student-only overlays and buttons.
            initTeacUi();
            fl_teac_nor.setVisibility(View.GONE);
            ly_join_tea_center.setVisibility(View.GONE);
            tv_float_call.setVisibility(View.GONE);
            sl_doodle_page_right.setVisibility(View.GONE);
            slDoodleQuestion.setVisibility(View.GONE);
            sl_tea_question.setVisibility(View.VISIBLE);
            ImgUtil.get().load(UserBean.get().getAvatar_url(), ivHeadTeac, ImgUtil.defHead());
            tvNameTeac.setText(UserBean.get().getNick() + "老师");
            StudentBean teac = RoomManager.getInstance().getToUser();
            if (teac != null) {
                ImgUtil.get().load(teac.getAvatar_url(), ivHeadStu, ImgUtil.defHead());
                ImgUtil.get().loadCircle(teac.getAvatar_url(), ivAvatarStu);
                // The remote student's grade may be missing; then only the nick is shown, without
                // the bracketed grade.
                if (teac.getGrade() == null || teac.getGrade().getName() == null)
                    tvNameStu.setText(teac.getNick());
                else tvNameStu.setText(teac.getNick() + "(" + teac.getGrade().getName() + ")");
                tv_stu_wait_tip.setText("正在为你呼叫" + teac.getNick() + "...");
            }
            // In recording mode the teacher records alone, so the student tile is hidden.
            flStudent.setVisibility(RoomManager.getInstance().getmRtcRoom() != null && RoomManager.getInstance().getmRtcRoom().is_record_reply ? View.GONE : View.VISIBLE);
        }
        // Applies to both roles: a recording-reply room hides the student tile and the more
        // button.
        if (RoomManager.getInstance().getmRtcRoom() != null && RoomManager.getInstance().getmRtcRoom().is_record_reply) {
            flStudent.setVisibility(View.GONE);
            ll_more.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the teacher a left web panel at least 35% of the app width, and widens it so the
     * content area is exactly 4:3 of the height. It also wires the floating head panel, the answer
     * icon and the subject rows.
     */
    private void initTeacUi() {
        ll_right.setVisibility(View.GONE);
        fl_web.setVisibility(View.VISIBLE);
        int s = MiaUtil.getAppWidth(activity);
        int sh = MiaUtil.getAppHeight(activity);
        int s2 = (int) (MiaUtil.getAppWidth(activity) * 0.35);
        //老师左侧话题
        int s3 = MiaUtil.size(R.dimen.size_px_466_w750);
        int cht = sh * 4 / 3;
        // Worked example: width 2000, height 1000 gives s2 700 and 4:3 width 1333; 1333+700 ≥
        // 2000, so s2 stays 700. At width 2400, s2 is 840 and 1333+840 < 2400, so s2 becomes
        // 2400−1333 = 1067.
        if (cht + s2 < s) {
            s2 = s - cht;
        }
        fl_web.getLayoutParams().width = s2;
        fl_web.requestLayout();
        // The content area starts where the web panel ends, because its left margin equals the
        // panel width.
        FrameLayout.LayoutParams lt = (FrameLayout.LayoutParams) this.rl_content.getLayoutParams();
        lt.leftMargin = s2;
        lt.rightMargin = 0;
        rl_content.setLayoutParams(lt);
        rl_content.requestLayout();
        iv_close_float.setVisibility(View.VISIBLE);
        iv_close_float.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_right.setVisibility(View.GONE);
            }
        });

        // The head button toggles the floating panel, and the close icon only hides it.
        sl_teac_head.setVisibility(View.VISIBLE);
        sl_teac_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_right.getVisibility() == View.VISIBLE) {
                    ll_right.setVisibility(View.GONE);
                } else ll_right.setVisibility(View.VISIBLE);
            }
        });
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head1);
        // If no remote user is set yet, the exception is swallowed and iv_head2 keeps its layout
        // image.
        try {
            ImgUtil.get().loadCircle(RoomManager.getInstance().getToUser().getAvatar_url(), iv_head2);
        } catch (Exception e) {

        }
        // Drag handler for the floating panel. It stores the raw touch point and the starting
        // translation on DOWN, and on MOVE it applies the offset clamped to the screen, consuming
        // every event.
        ll_right.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            float translationX, translationY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        translationX = ll_right.getTranslationX();
                        translationY = ll_right.getTranslationY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = (event.getRawX() - downX) + translationX;
                        float dy = (event.getRawY() - downY) + translationY;
                        // X is held between size_px_330 minus the app width and 0, so the panel
                        // can move left but not right of its start. For example, with app width
                        // 2000 and that size 440, dx lies in [−1560, 0].
                        if (dx > 0) dx = 0;
                        float width = MiaUtil.size(R.dimen.size_px_330_w750) - MiaUtil.getAppWidth(activity);
                        if (dx < width) dx = width;
                        // Y is held between 0 and the app height minus size_px_490, so the panel's
                        // bottom stays on screen.
                        if (dy < 0) dy = 0;
                        float height = MiaUtil.getAppHeight(activity) - MiaUtil.size(R.dimen.size_px_490_w750);
                        if (dy > height) dy = height;
                        ll_right.setTranslationX(dx);
                        ll_right.setTranslationY(dy);
                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return true;
            }
        });

        // In recording mode there is no second participant, so the second avatar is hidden, the
        // panel shrinks to size_px_248 and a re-record button is added.
        if (isRecord()) {
            iv_head2.setVisibility(View.GONE);
            ll_right.getLayoutParams().height = MiaUtil.size(R.dimen.size_px_248_w750);
            sl_teac_record.setVisibility(View.VISIBLE);
            sl_teac_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reSetRecord();
                }
            });
        } else
            ll_right.getLayoutParams().height = MiaUtil.size(R.dimen.size_px_496_w750);
        ll_right.requestLayout();
        iv_close_teac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close1v1();
            }
        });
        // Reads the question detail at click time. Without a review on question_answer it shows
        // the question image dialog; with one it shows the student answer dialog.
        iv_anser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionSubBean ques = BoardManagerControl.getInstance().getQuestionDetail();
                if (ques.question_answer == null || ques.question_answer.review == null)
                    DialogUtil.show1v1TeaImg(activity, BoardManagerControl.getInstance().getQuestionDetail());
                else
                    new StuAnswerDialog(activity, BoardManagerControl.getInstance().getQuestionDetail()).show();
            }
        });
        // The label is wrapped in a <u> tag and rendered through Html.fromHtml, so it shows
        // underlined.
        tv_sub_no.setText(Html.fromHtml("<u>" + "补充科目" + "</u>"));

        // Both subject rows open the same chooser. showChooseSub returns without effect unless the
        // question type is 0.
        ll_sub_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseSub();
            }
        });
        ll_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseSub();
            }
        });
    }

    /**
     * True only when the config flag is on, recording_txt is not visible (RecordingAnimation shows
     * it), the room was not opened from the wrong-question entry, the call is not outside, and the
     * question has an image. It decides whether the more dialog offers "answer later".
     */
    private boolean needLater() {
        // Each condition is checked only if the ones before it hold, so getmRtcRoom() is
        // dereferenced only after the config flag, recording and fromWrong checks pass.
        return MiaApplication.config.showAnswerLater && recording_txt.getVisibility() != View.VISIBLE && //不是录制
                !RoomManager.getInstance().fromWrong && !RoomManager.getInstance().getmRtcRoom().call_outside && hasQuesImg(); //非外呼//有图片
    }

    private void checkWebTagUi() {
        QuestionSubBean ques = BoardManagerControl.getInstance().getQuestionDetail();
        // Without a question or a question image, the placeholder replaces the web page.
        if (ques == null || !hasQuesImg()) {
            ll_no_web.setVisibility(View.VISIBLE);
            web_view.setVisibility(View.GONE);
        } else {
            ll_no_web.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
            // The tag combines subject and first image URL, so the page reloads only when either
            // changes. For example, subject "Math" and URL u give "Math,u"; a second call with the
            // same pair skips loadLeftWeb, and a null subject gives "null,u".
            String subject = ques.question_analysis != null ? ques.question_analysis.subject : null;
            String url = null;
            // A null or empty image list throws here; the exception is swallowed and url stays
            // null, so the topic image is used below.
            try {
                url = ques.img_file_list.get(0).getUrl();
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(url))
                url = ques.topic_img_file.getUrl();
            String tag = subject + "," + url;

            Object obj = web_view.getTag();
            if (obj == null || !TextUtils.equals(obj.toString(), tag)) {
                web_view.setTag(tag);
                loadLeftWeb(ques);
            }
            // Once the question has a reviewed answer, the answer icon switches to its reviewed
            // variant.
            if (ques.question_answer != null && ques.question_answer.review != null) {
                iv_anser.setImageResource(R.drawable.ic_1v1_web_tag_anwer);
            }
        }
    }


    /**
     * Loads one of two pages. Without a review, the question's answer_url gets "&token=" appended,
     * so that URL must already carry a query string. With a review, an analysis URL is built on
     * the debug or release host from the answer's test_question_id, the encoded service base URL
     * and the token.
     */
    private void loadLeftWeb(QuestionSubBean ques) {
        String token = SpUtil.get().getKeyToken();
        String baseUrl = ServiceHelper.buildHttpKey();
        // The base URL loses its last character and is URL-encoded so it can travel as a single
        // query parameter.
        baseUrl = URLEncoder.encode(baseUrl.substring(0, baseUrl.length() - 1));
        String url = ques.answer_url + "&token=" + token;
        String host = MiaApplication.getApp().isDebug() ? "https://stage.classroom.example" : "https://classroom.example";
        if (ques.question_answer == null || ques.question_answer.review == null)
            web_view.loadUrl(url);//老师解析
        else {
            url = host + "/analysis?questionId=" + ques.question_answer.test_question_id + "&baseUrl=" + baseUrl + "&token=" + token + "&type=testQuestion";
            web_view.loadUrl(url);//学生出错的进入解析
        }
    }

    /**
     * True only when a room exists and it is a recording-reply room.
     */
    private boolean isRecord() {
        return RoomManager.getInstance().getmRtcRoom() != null && RoomManager.getInstance().getmRtcRoom().is_record_reply;
    }

    /**
     * A question counts as having an image when topic_img_file is set or img_file_list has at
     * least one entry; no question means false.
     */
    private boolean hasQuesImg() {
        QuestionSubBean ques = BoardManagerControl.getInstance().getQuestionDetail();
        if (ques == null)
            return false;
        return ques.topic_img_file != null || (ques.img_file_list != null && ques.img_file_list.size() > 0);
    }

    private void checkSubUi() {
        QuestionSubBean ques = BoardManagerControl.getInstance().getQuestionDetail();
        // The web view's top margin is size_px_98 when the subject row is hidden and size_px_160
        // when a subject row is shown, so the page always starts below the visible header.
        int margin = MiaUtil.size(R.dimen.size_px_98_w750);

        if (ques == null || !hasQuesImg()) {
            ll_sub.setVisibility(View.GONE);
            ll_sub_no.setVisibility(View.GONE);

        } else {
            margin = MiaUtil.size(R.dimen.size_px_160_w750);
            // An image question without a subject shows the "add subject" link instead of the
            // subject row.
            if (ques.question_analysis == null || TextUtils.isEmpty(ques.question_analysis.subject)) {
                ll_sub.setVisibility(View.GONE);
                ll_sub_no.setVisibility(View.VISIBLE);
            } else {
                // Only type 0 questions can change subject (showChooseSub returns early for the
                // others), so only they get the ">" marker; other types also clear the tip text.
                if (ques.type == 0) {
                    tv_sub.setText(ques.question_analysis.subject + ">");
                } else {
                    tv_sub.setText(ques.question_analysis.subject);
                    tv_sub_tip.setText("");
                }
                ll_sub.setVisibility(View.VISIBLE);
                ll_sub_no.setVisibility(View.GONE);
            }
        }
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) web_view.getLayoutParams();
        lp1.topMargin = margin;
        web_view.setLayoutParams(lp1);
        web_view.requestLayout();
    }

    /**
     * Opens the subject chooser for type 0 questions. The chosen subject is shown at once and sent
     * to the server, and the left page reloads after the server replies.
     */
    private void showChooseSub() {
        final QuestionSubBean ques = BoardManagerControl.getInstance().getQuestionDetail();
        if (ques == null)//检测空
            return;
        if (ques.type != 0)//不可切换科目
            return;
        // The student's grade object is preselected, but its name is first overwritten with the
        // current subject. This changes that grade object in place on the question.
        GradeBean gr = null;
        if (ques.student != null && ques.student.grade != null)
            gr = ques.student.grade;
        if (gr != null && ques.question_analysis != null) {
            gr.setName(ques.question_analysis.subject);
        }
        ChooseSubSinDialog chooseSubSinDialog = new ChooseSubSinDialog(activity, gr);
        chooseSubSinDialog.setListener(new ObjListener() {
            @Override
            public void onResult(Object obj) {
                final GradeBean grade = (GradeBean) obj;
                tv_sub.setText(grade.getName() + ">");
                ll_sub.setVisibility(View.VISIBLE);
                ll_sub_no.setVisibility(View.GONE);
                final QuestionSubBean questionDetail = BoardManagerControl.getInstance().getQuestionDetail();
                // A grade id of 0 is not sent; the label still changes, but the server and the web
                // page are left as they were.
                if (questionDetail != null && grade.getId() != 0) {
                    // On success the local subject is updated and the page reloaded directly,
                    // without going through checkWebTagUi's tag check.
                    NetManage.get().putImageQuestion(questionDetail.id, grade.getId(), new NetListener() {
                        @Override
                        public void onResult(JSONObject jobj) {
                            if (ques.question_analysis != null)
                                ques.question_analysis.subject = grade.getName();
                            loadLeftWeb(questionDetail);
                        }
                    });
                }
            }
        });
        chooseSubSinDialog.show();

    }

    /**
     * Registers the TRTC and TIM listeners first, then decides whether to join now. A student
     * joins when opened through the accept path; a teacher joins when there is a recording
     * question or the accept flag.
     */
    private void initTrtc() {
        mTrtcHandler = RoomManager.getInstance().trtcHandler;
        mTrtcHandler.setListenr(new MiaTrtcControlHandler.MiaTrtcListener() {
            @Override
            public void onEnterRoom(boolean success) {
                // A failed room entry shows an error dialog whose button finishes this screen. A
                // successful entry hides the local side's waiting overlay.
                if (!success) {
                    DialogUtil.showError(mMainActivity.get(), "音视频启动失败，请退出重试!", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    if (RoomManager.getInstance().isStu)
                        fl_stu_nor.setVisibility(View.GONE);
                    else
                        fl_teac_nor.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAudioVideoChanged(String userId) {
                // Called when a user's media state changes. It reads that user's flags from the
                // handler and updates the matching tile's icons and video.
                boolean isvideo = mTrtcHandler.isUserEnableVideo(userId);
                boolean isaudio = mTrtcHandler.isUserEnableAudio(userId);
                // The local user id is turned into a string and compared case-insensitively with
                // the TRTC user id.
                boolean isMine = userId.equalsIgnoreCase(UserBean.get().getUser_id() + "");

                if (isMine && RoomManager.getInstance().isStu || (!isMine && !RoomManager.getInstance().isStu)) {
                    ivAudioStu.setImageResource(isaudio ? R.drawable.icon_audio_open : R.drawable.icon_audio_close);
                    ivVideoStu.setImageResource(isvideo ? R.drawable.icon_video_open : R.drawable.icon_video_close);
                } else {
                    ivAudioTeac.setImageResource(isaudio ? R.drawable.icon_audio_open : R.drawable.icon_audio_close);
                    ivVideoTeac.setImageResource(isvideo ? R.drawable.icon_video_open : R.drawable.icon_video_close);
                }
                // Remote video is started into its tile by startRemoteView. Local video already
                // has a TrtcVideoView, which is moved into the tile when found. Example: a teacher
                // gets an event for the remote student with video on, so it goes to flVideoStu.
                if (RoomManager.getInstance().isStu) {
                    if (!isMine) {
                        if (isvideo) {
                            mTrtcHandler.startRemoteView(userId, flVideoTeac);
                        }
                    } else {
                        //学生也能看到自己
                        if (isvideo) {
                            TrtcVideoView videoView = mTrtcHandler.findVideoView(userId);
                            if (videoView != null) {
                                videoView.addViewToViewGroup(flVideoStu);
                            }
                        }
                    }
                } else {
                    if (isMine) {
                        if (isvideo) {
                            TrtcVideoView videoView = mTrtcHandler.findVideoView(userId);
                            if (videoView != null) {
                                videoView.addViewToViewGroup(flVideoTeac);
                            }
                        }
                    } else {
                        if (isvideo) {
                            mTrtcHandler.startRemoteView(userId, flVideoStu);
                        }
                    }
                }
            }

            @Override
            public void onAudioVolume(Map<String, TRTCCloudDef.TRTCVolumeInfo> arrayList) {
                if (iv_voice_stu != null && iv_voice_teac != null) {
                    TRTCCloudDef.TRTCVolumeInfo tvi = arrayList.get(UserBean.get().getUser_id());
                    TRTCCloudDef.TRTCVolumeInfo tviuid = arrayList.get(RoomManager.getInstance().mToUid + "");
                    if ((RoomManager.getInstance().isStu && tvi != null && tvi.volume > 20) || (!RoomManager.getInstance().isStu && tviuid != null && tviuid.volume > 20)) {
                        iv_voice_stu.setVisibility(View.VISIBLE);
                    } else
                        iv_voice_stu.setVisibility(View.GONE);

                    if ((RoomManager.getInstance().isStu && tviuid != null && tviuid.volume > 20) || (!RoomManager.getInstance().isStu && tvi != null && tvi.volume > 20)) {
                        iv_voice_teac.setVisibility(View.VISIBLE);
                    } else
                        iv_voice_teac.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUserEnter(String userId) {
                // A user entering means the remote side arrived, so the remote party's waiting
                // overlay is hidden.
                if (RoomManager.getInstance().isStu)
                    fl_teac_nor.setVisibility(View.GONE);
                else
                    fl_stu_nor.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkQuality(int quality) {
                if (ll_network != null) {
                    // A quality of none hides the banner. Any other value shows it with a message
                    // that depends on which side is reported.
                    if (quality == MiaTrtcControlHandler.none) {
                        ll_network.setVisibility(View.GONE);
                    } else {
                        String title = "网络连接不稳定";
                        if (quality == MiaTrtcControlHandler.own)
                            title = "自己的" + title + "...";
                        else if (quality == MiaTrtcControlHandler.remote)
                            title = "对方的" + title + "...";
                        else if (quality == MiaTrtcControlHandler.own)
                            title = "通话双方的" + title + "...";
                        iv_network.setImageResource(R.drawable.ic_net_load);
                        ll_network.setVisibility(View.VISIBLE);
                        tv_network.setText(title);
                    }
                }
            }
        });
        // TIM callbacks. An init or login failure sends the user to joinErr, but a login failure
        // is ignored when no token is stored. A group join failure also goes to joinErr.
        TimUtils.getInstance().setStateListener(new TimUtils.OnTimListener() {
            @Override
            public void onTimInitResult(boolean s) {
                if (!s) {
                    MiaLog.logE(TAG, "加入房间失败：onTimInitResult");
                    //失败
                    joinErr();
                }
            }

            @Override
            public void onTimLoginResult(boolean s) {
                if (!s && !MiaUtil.isNull(SpUtil.get().getKeyToken())) {
                    //失败
                    MiaLog.logE(TAG, "加入房间失败2：onTimLoginResult");
                    joinErr();
                }
            }

            @Override
            public void onTimJoinGroupResult(boolean s) {
                // On a successful group join the countdown dialog is shown, the member list is
                // requested, and whiteBoardAgain runs at once, without waiting for the member list
                // reply.
                if (s) {
                    new CountDownDiaog(activity).show();

                    MiaLog.logE(TAG, "onTimJoinGroupResult: 加入房间成功");
                    // The reply's member_list is parsed into StudentBeans. The first member whose
                    // id differs from mine becomes the remote user, then initUserView redraws both
                    // tiles.
                    NetManage.get().sendMsg("consultroom.memberlist.get", MsgUtil.join1v1(RoomManager.getInstance().mRtcCode), new NetListener(false) {
                        @Override
                        public void onMsg(Object obj) {
                            JsonObject jsonObject = (JsonObject) obj;
                            //找出对方成员，刷新界面
                            List<StudentBean> list = GsonUtils.getGson().fromJson(jsonObject.get("member_list"), new TypeToken<List<StudentBean>>() {
                            }.getType());
                            // An empty or missing list returns early and leaves the previous
                            // remote user and tiles as they were.
                            if (list == null || list.isEmpty()) return;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getUser_id() != UserBean.get().getUser_id()) {
                                    RoomManager.getInstance().mToUid = list.get(i).getUser_id();
                                    RoomManager.getInstance().setToUser(list.get(i));
                                    break;
                                }
                            }
                            initUserView();
                        }
                    });
                    whiteBoardAgain();
                } else {
                    MiaLog.logE(TAG, "加入房间失败：onTimJoinGroupResult");
                    joinErr();
                }
            }
        });

        // True only for the accept-path launch made by start with type 1.
        boolean is = getIntent().getBooleanExtra(IS_FLOATA_CCEPT, false);
        if (RoomManager.getInstance().isStu) {
            MiaLog.logE(TAG, " 学生 initTrtc()");
            if (is) {
                MiaLog.logE(TAG, " 学生 已收到同意消息()");
                joinRtc();
            } else if (RoomManager.getInstance().mCall_id != 0) {  //悬浮窗
                tv_float_call.setVisibility(View.VISIBLE);
            }
        } else {
            // The teacher's raise-hand count is shown before joining.
            updataJoinNum();
            MiaLog.logE(TAG, " 老师 initTrtc()");
            if (stuQuestion != null || is) {
                joinRtc();
            }
        }
    }

    /**
     * Starts the board room in one of several ways, depending on recording mode, existing board
     * ids and an available question. It also runs again from appendWihiteBoard when appending
     * fails.
     */
    private void whiteBoardAgain() {
        if (RoomManager.getInstance().mQuesChangeDialog != null && RoomManager.getInstance().mQuesChangeDialog.isShowing()) {
            RoomManager.getInstance().mQuesChangeDialog.dismiss();
        }
        initBoradUi();
        // Makes sure the board id list exists, so the size() checks below do not meet a null list.
        if (RoomManager.getInstance().getmRtcRoom() != null && RoomManager.getInstance().getmRtcRoom().getBoard_id_list() == null)
            RoomManager.getInstance().getmRtcRoom().setBoard_id_list(new ArrayList<>());
        // Recording mode: the student tile, float-call and page-right buttons are hidden, the
        // recording timer starts, and the board is resumed, built from stuQuestion, fetched by
        // question id, or started empty, in that order.
        if (RoomManager.getInstance().getmRtcRoom() != null && RoomManager.getInstance().getmRtcRoom().is_record_reply) {
            flStudent.setVisibility(View.GONE);
            tv_float_call.setVisibility(View.GONE);
            sl_doodle_page_right.setVisibility(View.GONE);
            rl_recording.setVisibility(View.VISIBLE);
            RecordingAnimation();
            if (RoomManager.getInstance().getmRtcRoom().getBoard_id_list().size() > 0) {
                BoardManagerControl.getInstance().startRoom(RoomManager.getInstance().mRtcCode, RoomManager.getInstance().getRecordId(), RoomManager.getInstance().getmRtcRoom().getBoard_id_list(), false);
            } else if (stuQuestion != null) {
                BoardManagerControl.getInstance().startRoom(RoomManager.getInstance().mRtcCode, RoomManager.getInstance().getRecordId(), new ArrayList<>(), false);
                appendWihiteBoard(stuQuestion);
            } else if (RoomManager.getInstance().getmRtcRoom().question_id > 0) {  //有id 先查题再请求白板
                refreshBoardQuestion();
            } else
                BoardManagerControl.getInstance().startRoom(RoomManager.getInstance().mRtcCode, RoomManager.getInstance().getRecordId(), new ArrayList<>(), true);
        } else {
            // A student with no boards yet and a submitted question starts an empty room and
            // appends that question. Otherwise the room is built from the question id, or from the
            // existing board ids.
            if (RoomManager.getInstance().isStu) {
                // In this branch getmRtcRoom() must be non-null, since its board list is read
                // without a check.
                if (RoomManager.getInstance().getmRtcRoom().getBoard_id_list().size() == 0 && RoomManager.getInstance().getQuestionInfo() != null) {
                    BoardManagerControl.getInstance().startRoom(RoomManager.getInstance().mRtcCode, RoomManager.getInstance().getRecordId(), new ArrayList<>(), false);
                    MiaLog.logE("TAG", " 已经上传问题() question_id:" + RoomManager.getInstance().getQuestionInfo().getQuestion_id());
                    appendWihiteBoard(RoomManager.getInstance().getQuestionInfo());
                } else {
                    if (RoomManager.getInstance().getmRtcRoom().question_id > 0) {
                        refreshBoardQuestion();
                    } else
                        BoardManagerControl.getInstance().startRoom(RoomManager.getInstance().mRtcCode, RoomManager.getInstance().getRecordId(), RoomManager.getInstance().getmRtcRoom().getBoard_id_list(), true);
                }
                // The submitted question is cleared after use, so a later whiteBoardAgain run
                // after an append failure no longer takes the append branch.
                RoomManager.getInstance().setQuestionInfo(null);
            } else {
                // A teacher outside recording mode always resumes the existing board ids, and no
                // question is appended.
                BoardManagerControl.getInstance().startRoom(RoomManager.getInstance().mRtcCode, RoomManager.getInstance().getRecordId(), RoomManager.getInstance().getmRtcRoom().getBoard_id_list(), false);
            }
        }
    }

    private void refreshBoardQuestion() {
        // Fetches the room's question by id, parses it, starts an empty board room and appends the
        // question to it.
        NetManage.get().quesInfo(RoomManager.getInstance().getmRtcRoom().question_id, new NetListener() {
            @Override
            public void onResult(JSONObject jobj) {
                QuestionSubBean questionSubBean = GsonUtils.getGson().fromJson(jobj.toString(), QuestionSubBean.class);
                BoardManagerControl.getInstance().startRoom(RoomManager.getInstance().mRtcCode, RoomManager.getInstance().getRecordId(), new ArrayList<>(), false);
                appendWihiteBoard(questionSubBean);
            }
        });
    }

    private void appendWihiteBoard(QuestionSubBean questionSubBean) {
        BoardManagerControl.getInstance().appendWhiteboard(questionSubBean, new BoardManagerControl.ShareControlHandler() {
            @Override
            public void onSuccess() {
            }

            // On append failure the whole board start is run again through whiteBoardAgain.
            @Override
            public void onFailed(int error, String msg) {
                //失败后重新创建白板
                whiteBoardAgain();
            }
        });
    }

    private void joinErr() {
        RoomManager.getInstance().joinErr(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        // EventBus delivers these on the main thread, so each case can touch views directly.
        switch (event.getCode()) {
            // Adds the chosen answer entries to the board: empty-text entries as images and the
            // others as highlighted text lines, stacked from one starting y.
            case MsgEvent.UPDATE_STU_ANSWER_TO_BOARD: //插入答案列表
                List<StuAnswerChooseBean> list = (List<StuAnswerChooseBean>) event.getData();
                int cheight = MiaUtil.size(R.dimen.size_px_12_w750);
                // The starting y is half the screen height minus the board's y translation, minus
                // a quarter of the screen height. Example: screen 1200 and translation −300 give
                // 600+300−300 = 600, a quarter screen below the visible top (300).
                int defaultY = (int) (DpUtil.getScreenSizeHeight(this) / 2 - mDoodleView.getDoodleTranslationY()) - DpUtil.getScreenSizeHeight(this) / 4;
                for (StuAnswerChooseBean stuAnswerChooseBean : list) {
                    // Entries the user did not select are skipped.
                    if (!stuAnswerChooseBean.choose) continue;
                    // Background entries refresh the page-1 background image and redraw it. Other
                    // image entries become vector images at x 0 and the running y, each with an
                    // undo record of type 2.
                    if (TextUtils.isEmpty(stuAnswerChooseBean.text)) {
                        if (stuAnswerChooseBean.isBg) {
                            BoardManagerControl.getInstance().refreshBgImage(1);
                            BoardImageBean imageBean = BoardManagerControl.getInstance().getBgImageBean();
                            mTouchGestureListener.initDataFromWeb(imageBean, false);
                        } else {
                            BoardImageBean imageBean = BoardManagerControl.getInstance().addVectorImage(stuAnswerChooseBean.imgbean, 0, defaultY);
                            mTouchGestureListener.initDataFromWeb(imageBean, false);
                            BoardManagerControl.getInstance().appendUndoList(new UndoBean(2, BoardImageBean.newImage(imageBean)));
                        }
                    } else {

                        // Each text entry is drawn as "index）text" in white on a #FF3467
                        // background at x = size_px_12 and the running y, then saved as a text
                        // vector whose y is the item's bottom (location y plus height).
                        String pStr = stuAnswerChooseBean.textIndex + "）" + stuAnswerChooseBean.text;
                        // The item id is the board's next send id with the current y appended to
                        // it.
                        String strID = BoardManagerControl.getInstance().getmSendID() + defaultY;
                        BoardTextBean bean = new BoardTextBean();
                        bean.setPs((int) (BoardManagerControl.getInstance().getWBWidth() * BoardManagerControl.getInstance().getScale()));
                        bean.setFontSize(BoardManagerControl.getInstance().defaultFontSize);
                        DoodleText dt = new DoodleText(strID, mDoodleView, mDoodleView.getDoodleScale(),
                                pStr, (float) bean.realFontSize(), new DoodleColor(ColorUtil.hex2Int("#ffffff")), cheight, defaultY, true, Color.parseColor("#FF3467"));
                        mDoodleView.addItem(dt);

// 保存文字操作
                        BoardManagerControl.getInstance().saveTextVector(strID, pStr, "#ffffffff", "Arial", bean.getFontSize()
                                , bean.getPs(), dt.getLocation().x, dt.getLocation().y + dt.getBounds().height(),
                                dt.getBounds().height(), dt.getBounds().width(), "#FF3467", true);
                        defaultY = defaultY + MiaUtil.size(R.dimen.size_px_22_w750) - dt.getBounds().height();
                    }
                }
                break;
            // Joins the call once the other side has accepted.
            case MsgEvent.CONSULTROOM_JOIN: //接受呼叫后加入音视频
                joinRtc();
                break;
            // Only students react to a transfer. The new teacher becomes the remote user, the call
            // id changes, the tiles are redrawn and a transfer dialog is kept on RoomManager, so a
            // later getContentLayout or whiteBoardAgain can dismiss it.
            case MsgEvent.RECV_QUES_TRANSFER: //转接
                if (RoomManager.getInstance().isStu) {
                    TransferBean transferBean = (TransferBean) event.getData();
                    TeacherBean teac = transferBean.to_user;
                    StudentBean stu = new StudentBean();
                    stu.setNick(teac.nick);
                    stu.setUser_id(teac.user_id);
                    stu.setAvatar_url(teac.avatar_url);
                    RoomManager.getInstance().mToUid = teac.user_id;
                    RoomManager.getInstance().mCall_id = transferBean.call_id;
                    RoomManager.getInstance().setToUser(stu);
                    tv_tea_center_show_txt.setText(teac.nick + "老师准备接听中，请耐心等待...");
                    initUserView();
                    RoomManager.getInstance().mQuesChangeDialog = QuesChangeDialog.start(activity, transferBean);
                }
                break;
            // Shows a toast for the matching entry in listAllStu, then stops the board room and
            // closes the screen.
            case MsgEvent.UPDATE_ROOM_CALL_REJECT: //拒绝邀请
                for (StudentBean stu : RoomManager.getInstance().listAllStu) {
                    if (stu.getUser_id() == RoomManager.getInstance().mToUid) {
                        ToastUtil.show(stu.getNick() + "拒绝了你的邀请辅导");
                    }
                }
                BoardManagerControl.getInstance().stopRoom();
                finish();
                break;
            // The room was closed. Media, TIM group, board room, room data and the pending
            // question are released in this order, and the screen finishes.
            case MsgEvent.CLOSS_ROOM: //结束辅导
                RoomManager.getInstance().stopMedia();
                TimUtils.getInstance().quitGroup();
                // Called while the board room is still open, so the teacher's mark or
                // similar-question screen is chosen from the current question detail.
                checkToQuesMark();
                BoardManagerControl.getInstance().stopRoom();
                RoomManager.getInstance().clear1v1Room();
                RoomManager.getInstance().setQuestionInfo(null);
                finish();
                break;
            // Redraws the preview from the first image of the stored question, so a question with
            // at least one image has to be stored when this event arrives.
            case MsgEvent.UPDATE_STU_BOARD_IMG:
                GlideManager.loadImg(RoomManager.getInstance().getQuestionInfo().getImg_file_list().get(0).getUrl(), iv_image_doodle_show);
                break;

            // The text dialog's result carries isShowBackground, isCreate, text, color and index.
            // isCreate picks between adding a new text item and updating dtCurrentChoose.
            case MsgEvent.RESULT_INPUT_TEXT: //文字输入
                JsonObject msgData = (JsonObject) event.getData();
                boolean isShowBackground = msgData.get("isShowBackground").getAsBoolean();
                boolean isCreate = msgData.get("isCreate").getAsBoolean();
                String webtext = msgData.get("text").getAsString();
                int webcolor = msgData.get("color").getAsInt();
                int colorIndex = msgData.get("index").getAsInt();
                if (isCreate)
                    addBoardText(isShowBackground, webtext, webcolor, colorIndex);
                else
                    updateBoardText(isShowBackground, webtext, webcolor, colorIndex);
                break;
            // After an image is inserted elsewhere, page 1's background is refreshed and the
            // vectors are reloaded so the board shows it.
            case MsgEvent.INSERT_1V1_IMG: //插入图片
                BoardManagerControl.getInstance().refreshBgImage(1);
                BoardManagerControl.getInstance().loadVetors();
                MiaUtil.toast("插入成功");
                break;
            default:
                break;
        }
    }


    /**
     * Starts the recording display. It derives the elapsed seconds from server time, switches the
     * finish button to its submit look, starts the per-second ticker and starts an endless fade
     * loop on the recording dot.
     */
    private void RecordingAnimation() {
        MiaLog.logE(TAG, "RecordingAnimation: 录制中");
        // Elapsed time counts from record_begin_time, or from the room's start time when that is
        // empty. Example: a begin 65 s before server time gives 65000 ms, so recordTime is 65.
        long time = MiaApplication.serverTimeStamp() - DateUtils.forStringZoneTimeToToMillis(!TextUtils.isEmpty(RoomManager.getInstance().getmRtcRoom().record_begin_time) ? RoomManager.getInstance().getmRtcRoom().record_begin_time : RoomManager.getInstance().getmRtcRoom().getStart_time());
        recordTime = (int) (time / 1000);
        // A begin time after the server clock would make recordTime negative; it is clamped to 0.
        if (recordTime < 0) recordTime = 0;
        tv_over_txt.setText("提交答疑");
        tv_over_txt.setTextColor(MiaUtil.color(R.color.color_b6381b));
        tv_over_txt.setBackgroundResource(R.drawable.ic_yellow_request);
        ll_reset.setVisibility(View.VISIBLE);
        recording_txt.setVisibility(View.VISIBLE);
        recording_txt.setText(DateUtils.getTime(recordTime) + " 录制中...");
        flStudent.setVisibility(View.GONE);
        // Any earlier ticker chain is removed before posting, so repeated calls never run two
        // chains that would each add one per second.
        x.task().removeCallbacks(runnable);
        x.task().post(runnable);
        // Two 2-second fades, each starting the other when it ends, make the dot pulse until the
        // view is gone.
        animationFadeIn = new AlphaAnimation(0.1f, 1.0f);
        animationFadeIn.setDuration(2000);
        animationFadeOut = new AlphaAnimation(1.0f, 0.1f);
        animationFadeOut.setDuration(2000);

        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recording_img.startAnimation(animationFadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recording_img.startAnimation(animationFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recording_img.startAnimation(animationFadeOut);
    }

    private ValueAnimator mRotateAnimator;
    private PowerManager.WakeLock mWakeLock;
    private final static int BREATH_INTERVAL_TIME = 2000;
    private AlphaAnimation animationFadeIn;
    private AlphaAnimation animationFadeOut;

    /**
     * Each run adds one to recordTime, redraws the label and posts itself again one second later.
     * The first run is posted at once, so 65 is shown as 66. onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Keeps the counter from going below 1 on its first tick if recordTime was negative.
            if (recordTime < 0) recordTime = 0;
            recordTime++;
            recording_txt.setText(DateUtils.getTime(recordTime) + " 录制中...");
            x.task().postDelayed(runnable, 1000);
        }
    };

    public void joinRtc() {
        // Clears the pending call id, then switches both waiting overlays to "connecting", shows
        // the local side's media toggles and makes the board editable before joining.
        RoomManager.getInstance().mCall_id = 0;
        MiaLog.logE(TAG, " joinRtc() ");
        // View changes happen only once the views are bound. state still becomes 2 and the join
        // still runs when they are not.
        if (tv_wait_tip != null) {
            if (RoomManager.getInstance().isStu) {
                tv_wait_tip.setText("连接中");
                ly_join_tea_center.setVisibility(View.GONE);
                tv_stu_wait_tip.setText("连接中");
                fl_teac_join.setVisibility(View.VISIBLE);
                ivVideoStu.setVisibility(View.VISIBLE);
                ivAudioStu.setVisibility(View.VISIBLE);
            } else {
                tv_wait_tip.setText("连接中");
                tv_stu_wait_tip.setText("连接中");
                ly_join_tea_center.setVisibility(View.GONE);
                fl_teac_join.setVisibility(View.VISIBLE);
                ivVideoTeac.setVisibility(View.VISIBLE);
                ivAudioTeac.setVisibility(View.VISIBLE);
            }
            flTeacher.setVisibility(View.VISIBLE);
            iv_image_doodle_show.setVisibility(View.GONE);
            tv_float_call.setVisibility(View.GONE);
            sl_doodle_page_right.setVisibility(View.GONE);
            if (RoomManager.getInstance().isStu) {
                tv_cancel_question.setVisibility(View.VISIBLE);
                tv_cancel_question.setText("结束咨询");
            }
            // The board was created non-editable in initBoardView; joining is what enables
            // drawing.
            mDoodleView.setEditMode(true);
            rl_seek.setVisibility(View.VISIBLE);
        }
        // From here on, remote vectors, undos, removals and clears are drawn, and new uploads no
        // longer show the full-screen preview.
        state = 2;
        // RoomManager performs the actual join. The TIM group callbacks in initTrtc then start the
        // whiteboard.
        RoomManager.getInstance().joinConsultRoom(this);

    }

    /**
     * Shows the board tools, resets the scroll bar to the top and reinitialises the doodle view.
     * initData is called as full screen, so no pen parameters are re-applied there.
     */
    public void initBoradUi() {
        if (slDoodleTools != null)
            slDoodleTools.setVisibility(View.VISIBLE);
        if (rl_seek != null)
            rl_seek.setVisibility(View.VISIBLE);
        if (rlBoard != null)
            rlBoard.setVisibility(View.VISIBLE);
        Log.d(TAG, "StartBorad: 加入房间成功");
        if (sb_borad != null)
            sb_borad.setProgress(0);
        initData(9, 16, true, mDoodleParams);
    }

    /**
     * Horizontal letterbox width computed in onReady when the board area is wider than 4:3.
     */
    private float mShadowWidth;

    /**
     * Vertical letterbox height computed in onReady when the board area is narrower than 4:3. It
     * adds to the scrollable range in the seek bar math.
     */
    private float mShadowHeight;

    private void initBoard() {
        // Sets fresh paint parameters: paint unit size 1, scaling of items allowed, and a colour
        // that depends on the role.
        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = true;
        mDoodleParams.mPaintUnitSize = 1f;
        if (RoomManager.getInstance().isStu) mcolorIndex = 3;
        else mcolorIndex = 1;
        mDoodleParams.mPaintColor = ColorUtil.hex2Int(RoomManager.getInstance().isStu ? "#FFA400" : "#FF3467");
        mDoodleParams.mSupportScaleItem = true;
        sb_borad.setProgress(0);
        // The seek bar scrolls the board, and drags made by the user are broadcast as a fraction
        // of the board height.
        sb_borad.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MiaLog.logE(TAG, " fromUser ：" + fromUser);
                int screenHeight = mDoodleView.getHeight();
                int boardHeight = (int) mDoodleView.getCenterHeight();
                // Scroll distance is (shadow height + board height − view height) × progress /
                // 1000. Example: shadow 0, board 3000, view 1000 and progress 500 give
                // 2000×500/1000 = 1000, so the board moves up 1000 px.
                float boardPortion = Float.valueOf(mShadowHeight + boardHeight - screenHeight) * progress / 1000;
                float move = -boardPortion;
                mDoodleView.setDoodleTranslation(0, move);
                // Only user drags are sent, as distance ÷ board height (1000/3000 ≈ 0.333 above).
                // Progress set by onMove arrives with fromUser false and is not sent back.
                if (fromUser) {
                    float float_v = boardPortion / boardHeight;
                    BoardManagerControl.getInstance().saveVectorMove(float_v);
                }
            }
        });
        // Creates the 9×16 view with isFullScreen false, so onReady applies mDoodleParams' alpha,
        // size, pen, shape and colour.
        initBoardView(9, 16, false, mDoodleParams);
        // Runs after the view exists, so the colour also reaches the doodle view and the pen
        // colour icon.
        onChangeMainColor(mcolorIndex);
    }

    /**
     * Teachers only. For image questions, it opens the marking screen when the analysis is
     * incomplete, or else the similar-question screen when similar questions have not been added
     * yet.
     */
    public void checkToQuesMark() {
        if (UserBean.get().isTeac()) {
            QuestionSubBean ques = BoardManagerControl.getInstance().getQuestionDetail();
            // Questions without images are never marked here.
            if (ques == null || ques.getImg_file_list() == null || ques.getImg_file_list().size() <= 0)
                return;
            QuestionAnalysisBean analysis = ques.question_analysis;
            // Marking is required when any of subject, knowledge list, difficulty or the checked
            // flag is missing. The fresh copy fetched from the server is tagged with the remote
            // student's id before the marking screen opens.
            if (analysis == null || TextUtils.isEmpty(analysis.subject) || analysis.getKnowledge_list() == null || analysis.getKnowledge_list().size() == 0 || analysis.difficulty == 0 || !ques.checked) {
                NetManage.get().quesInfo(ques.id, new NetListener() {
                    @Override
                    public void onResult(JSONObject jobj) {
                        QuestionSubBean q = GsonUtils.getGson().fromJson(jobj.toString(), QuestionSubBean.class);
                        q.user_id = RoomManager.getInstance().mToUid;
                        TeacQuesMarkActivity.start(activity, q, false);
                    }
                });
            } else if (!ques.is_similar_added && ques.type != 3) {
                checkStartQuetionMore(ques);
            }
        }
    }

    private void checkStartQuetionMore(QuestionSubBean mQuestion) {
        // SimilarActivity opens only when the server's question_bank_list is non-empty; an empty
        // or missing list ends silently.
        NetManage.get().quesSimilar(mQuestion.id, new NetListener(false) {
            @Override
            public void onResult(JSONObject data) {
                JSONArray similarArr = data.optJSONArray("question_bank_list");
                if (similarArr != null && similarArr.length() > 0) {
                    NetManage.get().quesSimilar(mQuestion.id, new NetListener(false) {
                        @Override
                        public void onResult(JSONObject data) {
                            JSONArray similarArr = data.optJSONArray("question_bank_list");
                            if (similarArr != null && similarArr.length() > 0) {
                                SimilarActivity.start(activity, mQuestion.id);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void finish() {
        // After the normal finish, any open text input dialog is told to close.
        super.finish();
        new MsgEvent(MsgEvent.INPUT_TEXT_CLOSE).post();
        // The class page is told to finish only when a page question id is set, and never for a
        // student leaving into float-call mode.
        if (!(RoomManager.getInstance().isStu && RoomManager.getInstance().isFloatCall)) {
            if (RoomManager.getInstance().page_question_id != 0)
                new MsgEvent(MsgEvent.FINISH_STU_CLASS).post();
        }
    }

    /**
     * After a confirm and the server's "consultroom.record.restart" reply, the drawing is wiped, a
     * clear is broadcast for the current page, page 1 is opened and the timer restarts from server
     * time. A failed reply changes nothing.
     */
    private void reSetRecord() {
        DialogUtil.showConfirm(activity, new String[]{null, "重新录制将会清空所有的解析过程，确定重新录制吗？", "取消", "确定"}, new ConfirmListener() {
            @Override
            public void onRight() {
                NetManage.get().sendMsg("consultroom.record.restart", MsgUtil.restart1v1(RoomManager.getInstance().mRtcCode), new NetListener() {
                    @Override
                    public void onMsg(Object msgData) {
                        if (mDoodleView != null) {
                            EditMode();
                            mDoodleView.clear();
                            // The clear is sent with both local and server timestamps and the
                            // current page, so remote boards drop the same strokes.
                            BoardManagerControl.getInstance().sendClearVector(System.currentTimeMillis(), MiaApplication.serverTimeStamp(), BoardManagerControl.getInstance().getCurrentSwitchPage().getCurPage(), 0);
                            BoardManagerControl.getInstance().onSwitchPage(1);
                            BoardManagerControl.getInstance().loadVetors();
                        }
                        // The begin time is set to server now, so the recomputed recordTime is
                        // about 0 and the running ticker counts on from there.
                        RoomManager.getInstance().getmRtcRoom().record_begin_time = DateUtils.formatDate1(MiaApplication.serverTimeStamp());
                        long time = MiaApplication.serverTimeStamp() - DateUtils.forStringZoneTimeToToMillis(!TextUtils.isEmpty(RoomManager.getInstance().getmRtcRoom().record_begin_time) ? RoomManager.getInstance().getmRtcRoom().record_begin_time : RoomManager.getInstance().getmRtcRoom().getStart_time());
                        recordTime = (int) (time / 1000);
                    }

                    @Override
                    public void onFailMsg(int errCode) {

                    }
                });

            }
        });
    }

    /**
     * ButterKnife routes every listed id here; the switch below separates them.
     */
    @OnClick({R.id.sl_doodle_question, R.id.tv_next_question, R.id.ll_ques_stu, R.id.tv_next_tea_question, R.id.tv_float_call
            , R.id.icon_small_pen_doodle, R.id.icon_text_pen_doodle, R.id.icon_eraser_pen_doodle, R.id.iv_video_stu, R.id.iv_audio_stu, R.id.iv_audio_teac
            , R.id.sl_tea_question, R.id.sl_look_question, R.id.tv_name_stu, R.id.tv_name_teac, R.id.sl_reset, R.id.tv_cancel_question, R.id.ll_over
            , R.id.iv_video_teac, R.id.ll_more_sl, R.id.pen_color, R.id.sl_answer, R.id.sl_answer2, R.id.pen_color_view, R.id.icon_back_doodle, R.id.icon_draw_pen_doodle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sl_doodle_question:
            case R.id.sl_tea_question:
            case R.id.tv_next_question:
            case R.id.tv_next_tea_question: //拍摄题目
                // Local video is switched off before the camera screen opens, and the camera gets
                // whether it was on. SettingBitmp turns it back on when the returned event says
                // so.
                boolean isOpenVideo = mTrtcHandler.isEnableVideo();
                if (isOpenVideo) mTrtcHandler.setEnableVideo(false);
                CameraActivity.startMe(StuPhotographActivity.this, isOpenVideo, 2005);
                break;
            case R.id.sl_look_question:
                // Uses the board's current resource, or else the stored question, and needs one of
                // its image URLs. Without a URL it asks the user to end and restart the session.
                QuestionSubBean bs = BoardManagerControl.getInstance().getmCurrentResourceBean();
                if (bs == null) bs = RoomManager.getInstance().getQuestionInfo();
                String imgurl = "";
                if (bs.getImg_file_list() != null && bs.getImg_file_list().size() > 0) {
                    imgurl = bs.getImg_file_list().get(0).getUrl();
                } else if (bs.topic_img_file != null) {
                    imgurl = bs.topic_img_file.getUrl();
                }
                if (TextUtils.isEmpty(imgurl)) {
                    ToastUtil.show("辅导室异常,请结束咨询后重新发起咨询");
                    return;
                }
                // The dialog itself gets the board's question detail, not the bean used for the
                // URL check.
                DialogUtil.show1v1TeaImg(activity, BoardManagerControl.getInstance().getQuestionDetail());
                break;
            case R.id.icon_draw_pen_doodle:
                showDrawDialog();
                break;
            case R.id.icon_small_pen_doodle:
                // Resets all tool icons through EditMode, highlights the brush, clears any
                // selection, leaves marker mode and re-applies the current pencil width.
                if (mDoodleView != null) {
                    EditMode();
                    iconSmallPenDoodle.setImageResource(R.drawable.icon_small_pen_doodle_down);
                    iconSmallPenDoodle.setBackgroundResource(R.color.color_535ef1);
                    mDoodleParams.mPen = DoodlePen.BRUSH;
                    mTouchGestureListener.setSelectedItem(null, 0, 0);
                    mDoodleView.setMarker(false);
                    mDoodleView.setPen(mDoodleParams.mPen);
                    onChangePenSizeWithIndex(currentPencilIndex);
                }
                break;
            case R.id.icon_text_pen_doodle:
                if (mDoodleView != null) {
                    EditMode();
                    iconTextPenDoodle.setImageResource(R.drawable.icon_text_unpen_doodle);
                    iconTextPenDoodle.setBackgroundResource(R.color.color_535ef1);
                    // Text tool: size 20 and hand-write shape are set before the input dialog
                    // opens in create mode. The dialog's result comes back as a RESULT_INPUT_TEXT
                    // event.
                    mDoodleView.setSize(DEFAULT_TEXT_SIZE);
                    mDoodleView.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.setPen(DoodlePen.TEXT);
                    mDoodleParams.mPen = DoodlePen.TEXT;
                    mDoodleParams.mShape = DoodleShape.HAND_WRITE;
                    InputTextDialogAct.start(this, mDoodleParams.mPaintColor, 0, null, true);
                }
                break;
            case R.id.icon_eraser_pen_doodle:
                if (mDoodleView != null) {
                    EditMode();
                    iconEraserPenDoodle.setImageResource(R.drawable.icon_eraser_pen_doodle_down);
                    iconEraserPenDoodle.setBackgroundResource(R.color.color_535ef1);
                    // Eraser pen. With it, selecting a brush stroke removes that stroke in the
                    // selection listener.
                    mDoodleView.setPen(DoodlePen.ERASER);
                    mDoodleParams.mPen = DoodlePen.ERASER;
                }
                break;
            case R.id.iv_audio_stu:
                // Each side may toggle only its own tile: the student's audio and video buttons
                // work only for a student, and the teacher's only for a teacher.
                if (RoomManager.getInstance().isStu) {
                    boolean is = !mTrtcHandler.isEnableAudio();
                    mTrtcHandler.setEnableAudio(is);
                } else ToastUtil.show("不能操作他人的音视频");
                break;

            case R.id.iv_video_stu:
                if (RoomManager.getInstance().isStu) {
                    boolean is2 = !mTrtcHandler.isEnableVideo();
                    mTrtcHandler.setEnableVideo(is2);
                } else ToastUtil.show("不能操作他人的音视频");

                break;
            case R.id.iv_video_teac:
                // Teacher video cannot be switched on in a recording-reply room.
                if (RoomManager.getInstance().getmRtcRoom() != null && RoomManager.getInstance().getmRtcRoom().is_record_reply) {
                    ToastUtil.show("录制答疑时不能开启视频");
                } else if (!RoomManager.getInstance().isStu) {
                    boolean is2 = !mTrtcHandler.isEnableVideo();
                    mTrtcHandler.setEnableVideo(is2);
                } else ToastUtil.show("不能操作他人的音视频");
                break;
            case R.id.iv_audio_teac:
                if (!RoomManager.getInstance().isStu) {
                    boolean is2 = !mTrtcHandler.isEnableAudio();
                    mTrtcHandler.setEnableAudio(is2);
                } else ToastUtil.show("不能操作他人的音视频");
                break;
            case R.id.ll_ques_stu:
                // The raise-hand list dialog is kept on RoomManager so code elsewhere can reach
                // it.
                RoomManager.getInstance().mQuestionListDialog = new QuestionListDialog(activity);
                RoomManager.getInstance().mQuestionListDialog.show();
                break;
            case R.id.pen_color:
            case R.id.pen_color_view:
                // An open popup is dismissed and dropped before a new one is built, so only one is
                // ever showing.
                if (codDialog != null && codDialog.isShowing()) {
                    codDialog.dismiss();
                    codDialog = null;
                }
                // The popup takes a zero-based colour index, hence mcolorIndex − 1, and the pencil
                // index for its size slider.
                codDialog = new CustomOperateDialog(this, false, mcolorIndex - 1, currentPencilIndex);
                codDialog.setClickedView(view).setOffsetY(19).setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onClickColor(int color, int valueColor, int imageRes, int i2, int b2) {
                        // The popup reports colours zero-based. color + 1 is passed to
                        // onChangeMainColor, which then overwrites mcolorIndex; picking the third
                        // colour gives color 2 and mcolorIndex 3.
                        penColorView.setImageResource(imageRes);
                        mcolorIndex = color;
                        mDoodleParams.mPaintColor = valueColor;
                        onChangeMainColor(color + 1);
                    }

                    @Override
                    public void onClickSize(int progress, boolean b, int c) {
                        // The slider position becomes the pencil index, and
                        // onChangePenSizeWithIndex maps it to a width.
                        currentPencilIndex = progress;
                        onChangePenSizeWithIndex(currentPencilIndex);
                    }
                });
                codDialog.show();
                break;
            case R.id.sl_answer:
                DialogUtil.show1v1TeaImg(activity, BoardManagerControl.getInstance().getQuestionDetail());
                break;
            case R.id.sl_answer2:
                new StuAnswerDialog(activity, BoardManagerControl.getInstance().getQuestionDetail()).show();
                break;
            case R.id.icon_back_doodle:
                // Undo is handled by BoardManagerControl. onUndoChange enables or disables this
                // icon.
                BoardManagerControl.getInstance().undo();
                break;
            case R.id.ll_more_sl:
                // isShowNext is true when there is no question detail or it has no transfer_user
                // yet. Right opens the teacher list for a transfer; left offers to answer later.
                boolean isnele = needLater();
                boolean isShowNext = false;
                if (BoardManagerControl.getInstance().getQuestionDetail() == null || BoardManagerControl.getInstance().getQuestionDetail().transfer_user == null) {
                    isShowNext = true;
                }
                DialogUtil.show1v1More(activity, isnele, isShowNext, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        TransferDialog();
                    }

                    @Override
                    public void onLeft() {
                        showLaterAnser();
                    }
                });
                break;
            // Submitting a recording, the page-right button and cancelling the question all close
            // through the same confirm flow.
            case R.id.ll_over: //提交答疑/
            case R.id.sl_doodle_page_right:
            case R.id.tv_cancel_question:
                close1v1();
                break;
            case R.id.tv_name_teac:
                // Only a student can open the teacher's profile; it is fetched by the remote user
                // id and shown when it parses.
                if (RoomManager.getInstance().isStu)
                    NetManage.get().getTeaInfo(RoomManager.getInstance().getToUser().getUser_id(), new NetListener() {
                        @Override
                        public void onResult(JSONObject jobj) {
                            TeacherBean t = GsonUtils.getGson().fromJson(jobj.toString(), TeacherBean.class);
                            if (t != null)
                                DialogUtil.showTeaInfo(activity, t, null);
                        }
                    });
                break;
            case R.id.tv_name_stu:
                // Only a teacher can open the student info dialog.
                if (UserBean.get().isTeac())
                    StuInfoDialog.start(activity, RoomManager.getInstance().getToUser().getUser_id());
                break;
            case R.id.sl_reset:
                reSetRecord();
                break;
            case R.id.tv_float_call:
                // Marks the call as floating and leaves the room screen. finish then skips the
                // class-finish event for a student in this mode.
                RoomManager.getInstance().updateFloatCall(true);
                finish();
                break;
        }
    }


    private void showDrawDialog() {
        BasePpw basePopView = new BasePpw(activity);
        View view = View.inflate(activity, R.layout.ppw_1v1_draw, null);
        basePopView.setContentView(view);
        // The popup is shifted left by half of size_px_728 minus size_px_64, and up by
        // size_px_300, relative to the draw icon.
        basePopView.showAsDropDown(findViewById(R.id.icon_draw_pen_doodle),
                -(MiaUtil.size(R.dimen.size_px_728_w750) - MiaUtil.size(R.dimen.size_px_64_w750)) / 2, -
                        MiaUtil.size(R.dimen.size_px_300_w750));
        view.findViewById(R.id.iv_yuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void showLaterAnser() {
        // After a confirm, it pauses the question through RoomManager, with the classroom id,
        // question id, and both transfer_user and to_user set to the local user.
        DialogUtil.showConfirm(activity, "确定要结束当前辅导，稍后再解答吗？", new ConfirmListener() {
            @Override
            public void onRight() {
                // Without a current resource bean nothing is sent and a data error toast is shown.
                if (BoardManagerControl.getInstance().getmCurrentResourceBean() == null) {
                    ToastUtil.show("数据错误");
                    return;
                }
                JsonObject params = new JsonObject();
                params.addProperty("classroom_id", RoomManager.getInstance().mRid_1v1);
                if (BoardManagerControl.getInstance().getmCurrentResourceBean() == null)
                    params.addProperty("question_id", BoardManagerControl.getInstance().getQuestionDetail().getId());
                else
                    params.addProperty("question_id", BoardManagerControl.getInstance().getmCurrentResourceBean().getId());
                JsonObject user = new JsonObject();
                user.addProperty("user_id", UserBean.get().getUser_id());
                user.addProperty("nick", UserBean.get().getNick());
                user.addProperty("avatar_url", UserBean.get().getAvatar_url());
                params.add("transfer_user", user);
                JsonObject toUser = new JsonObject();
                toUser.addProperty("user_id", UserBean.get().getUser_id());
                toUser.addProperty("nick", UserBean.get().getNick());
                toUser.addProperty("avatar_url", UserBean.get().getAvatar_url());
                params.add("to_user", toUser);
                RoomManager.getInstance().pauseQuestion(params);
            }
        });
    }

    private void close1v1() {
        String tip = null;
        // A recording shorter than 15 seconds cannot be ended: with recordTime 14 a toast is shown
        // and no dialog opens.
        if (RoomManager.getInstance().getmRtcRoom() != null && RoomManager.getInstance().getmRtcRoom().is_record_reply) {
            if (recordTime < 15) {
                ToastUtil.show("录制时长不能少于15秒");
                return;
            }
            tip = " 确定结束录制吗？";
        } else
            tip = RoomManager.getInstance().isStu ? " 确定要结束咨询吗？" : " 确定要结束当前辅导吗？";
        DialogUtil.showConfirm(activity, tip, new ConfirmListener() {
            @Override
            public void onRight() {
                // With a room code the room is closed through RoomManager. Without one the call
                // never became a room, so a cancel message with room id, remote uid and call id is
                // sent instead.
                if (!TextUtils.isEmpty(RoomManager.getInstance().mRtcCode)) {
                    RoomManager.getInstance().closeRoom();
                } else {
                    NetManage.get().sendMsg("consultroom.call.cancel", MsgUtil.accept(RoomManager.getInstance().mRid, RoomManager.getInstance().mToUid, RoomManager.getInstance().mCall_id), new NetListener() {
                        @Override
                        public void onMsg(Object obj) {
                            // After the cancel reply the local teardown repeats the close-room
                            // event's steps except clear1v1Room, and the call id is zeroed.
                            checkToQuesMark();
                            BoardManagerControl.getInstance().stopRoom();
                            RoomManager.getInstance().stopMedia();
                            TimUtils.getInstance().quitGroup();
                            RoomManager.getInstance().setQuestionInfo(null);
                            RoomManager.getInstance().mCall_id = 0;
                            finish();
                        }
                    });
                }
            }
        });


    }


    private void TransferDialog() {
        // The chosen teacher becomes to_user and the local user transfer_user for the current
        // resource question. That resource must be non-null when a teacher is picked.
        TeacListDialog t = new TeacListDialog(activity, true, new TeacListDialog.OnClickListener() {
            @Override
            public void onClick(TeacherBean teac) {
                JsonObject params = new JsonObject();
                params.addProperty("classroom_id", RoomManager.getInstance().mRid_1v1);
                params.addProperty("question_id", BoardManagerControl.getInstance().getmCurrentResourceBean().getId());
                JsonObject stu = new JsonObject();
                stu.addProperty("user_id", teac.getUser_id());
                stu.addProperty("nick", teac.getNick());
                stu.addProperty("avatar_url", teac.getAvatar_url());
                params.add("to_user", stu);
                JsonObject user = new JsonObject();
                user.addProperty("user_id", UserBean.get().getUser_id());
                user.addProperty("nick", UserBean.get().getNick());
                user.addProperty("avatar_url", UserBean.get().getAvatar_url());
                params.add("transfer_user", user);
                RoomManager.getInstance().pauseQuestion(params);
            }
        });
        t.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on only while this screen is in the foreground; onPause releases it.
        if (mWakeLock != null)
            mWakeLock.acquire();
        // When the server reports that the other side left, the user is asked whether to leave.
        // Only the left button ("leave") closes the room.
        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.leave", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String cmd, Object obj) {
                DialogUtil.showConfirm(activity, new String[]{"提示", (RoomManager.getInstance().isStu ? "老师" : "学生") + "已掉线，是否离开辅导室？", "离开", "留下"}, new ConfirmListener() {
                    @Override
                    public void onLeft() {
                        RoomManager.getInstance().closeRoom();
                    }
                });
            }
        });
        // Only the teacher reacts to a media status change: an audio_status of "denied" tells the
        // teacher the student's microphone permission is off.
        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.mediastatus.set", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String cmd, Object obj) {
                WebMemberStatusBean webMemberStatusBean = GsonUtils.getGson().fromJson(obj.toString(), WebMemberStatusBean.class);
                if (RoomManager.getInstance().isStu) {

                } else {
                    if (webMemberStatusBean.getAudio_status().equalsIgnoreCase("denied")) {
                        DialogUtil.showTipOneBtn(activity, "提示", "学生未打开麦克风/录音权限，请提醒学生打开权限", "我知道了", null);
                    } else {

                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null)
            mWakeLock.release();
    }

    private void initVectorListener() {
        // Listeners registered under this screen are dropped before new ones are added.
        BoardManagerControl.getInstance().removeBoardListener(this);
        // Board state changes swap the student's upload and view-question buttons by whether the
        // current resource has an image. A teacher always keeps the add-question button.
        BoardManagerControl.getInstance().setmStateListener(new BoardManagerControl.ShareStateListener() {
            @Override
            public void onShareStateChange(BoardManagerControl shareControl) {
                if (RoomManager.getInstance().isStu) {
                    if (shareControl.getmCurrentResourceBean() != null && ((shareControl.getmCurrentResourceBean().getImg_file_list() != null && shareControl.getmCurrentResourceBean().getImg_file_list().size() > 0)
                            || shareControl.getmCurrentResourceBean().topic_img_file != null)) {
                        if (slDoodleQuestion != null) {
                            slDoodleQuestion.setVisibility(View.GONE);
                            sl_look_question.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (slDoodleQuestion != null) {
                            slDoodleQuestion.setVisibility(View.VISIBLE);
                            sl_look_question.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (sl_tea_question != null)
                        sl_tea_question.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResourceChange(BoardManagerControl shareControl) {
                // Teachers refresh the answer icon, web page, subject row and more button from the
                // new question. Students only redraw the page-1 background and hide the answer
                // button.
                if (!RoomManager.getInstance().isStu) {
                    if (shareControl.getQuestionDetail() != null) {
                        boolean isSubmitQes = false;
                        QuestionSubBean quess = shareControl.getQuestionDetail();
                        if ((quess.img_file_list != null && quess.img_file_list.size() > 0)) {
                            isSubmitQes = true;
                            iv_anser.setVisibility(View.VISIBLE);
                        } else if (quess.topic_img_file != null) {
                            isSubmitQes = true;
                            iv_anser.setVisibility(View.VISIBLE);
                        }
                        checkWebTagUi();
                        if (isSubmitQes) {
                            ll_no_web.setVisibility(View.GONE);
                            checkSubUi();
                            boolean isRecord = RoomManager.getInstance().getmRtcRoom() != null && RoomManager.getInstance().getmRtcRoom().is_record_reply;
                            boolean fromWrong = RoomManager.getInstance().fromWrong;
                            boolean isRegularEqu = BoardManagerControl.getInstance().getmCurrentResourceBean() != null && BoardManagerControl.getInstance().getmCurrentResourceBean().type != 0;
                            // The more button is hidden for recordings, for wrong-question
                            // entries, and when the current resource has a non-zero type.
                            ll_more.setVisibility(isRecord || fromWrong || isRegularEqu ? View.GONE : View.VISIBLE);
                        } else if (shareControl.getQuestionDetail().question_answer != null && shareControl.getQuestionDetail().question_answer.review != null) {
                            sl_answer2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        sl_answer.setVisibility(View.GONE);
                        iv_anser.setVisibility(View.GONE);
                        ll_more.setVisibility(View.GONE);
                    }
                } else {
                    BoardManagerControl.getInstance().refreshBgImage(1);
                    if (sl_answer != null)
                        sl_answer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUndoChange(boolean isCan) {
                if (iconBackDoodle != null) {
                    iconBackDoodle.setClickable(isCan);
                    iconBackDoodle.setImageResource(isCan ? R.drawable.icon_back_doodle : R.drawable.icon_unback_doodle);
                }
            }
        });
        // Incoming board events. Vectors, undos, removals and clears are dropped before joining
        // (state not 2); page switches and scroll moves are always applied.
        BoardManagerControl.getInstance().setVectorListener(this, new BoardManagerControl.OnVectorListener() {
            @Override
            public void onReceiveVector(BoardVectorBean bean) {
                // New vectors are passed to the gesture listener with true, and undone vectors
                // below with false; the view is then redrawn.
                if (state == 2) {
                    Log.e(TAG, "onReceiveVector :"+bean);
                    mTouchGestureListener.initDataFromWeb(bean, true);
                    if (mDoodleView != null)
                        mDoodleView.refresh();
                }
            }

            @Override
            public void undoVector(BoardVectorBean bean) {
                if (state == 2) {
                    Log.e(TAG, "onReceiveVector :"+bean);
                    mTouchGestureListener.initDataFromWeb(bean, false);
                    if (mDoodleView != null)
                        mDoodleView.refresh();
                }
            }

            @Override
            public void onSwitchPage(BoardSwitchPageBean bean) {
                Log.e(TAG, "onSwitchPage" + bean.getWBID() + " page " + bean.getCurPage());
                refreshWhiteboardView(bean);
            }

            @Override
            public void onReceiveRemove(BoardRemoveBean merror) {
                MiaLog.logE(TAG, "删除的id：" + merror.getRmID());
                // A removal of the text being edited also closes the text input dialog.
                if (state != 2) return;
                if (mDoodleView != null)
                    mDoodleView.removeItem(merror.getRmID(), true);
                if (editId != null && merror.getRmID().equalsIgnoreCase(editId)) {
                    new MsgEvent(MsgEvent.INPUT_TEXT_CLOSE).post();
                    editId = null;
                }
            }

            @Override
            public void onMove(BoardMoveBean bean) {
                // Converts the remote fraction back into seek progress, the inverse of the seek
                // bar math. Example: shadow 0, board 3000, view 1000 and value 0.333 give a step
                // of 2 and a distance of 999, so the progress is round(499.5) = 500.
                int screenHeight = mDoodleView.getHeight();
                int boardHeight = (int) mDoodleView.getCenterHeight();
                float oneBoard = Float.valueOf(mShadowHeight + boardHeight - screenHeight) / 1000;
                float boardPortion = boardHeight * bean.getValue();
                int fpor = Math.round(boardPortion / oneBoard);
                MiaLog.logE(TAG, "偏移百分比：" + fpor + " screenHeight ：" + screenHeight + " boardHeight:" + boardHeight + " boardPortion:" + oneBoard + " bean value:" + bean.getValue() + " move :" + boardPortion + "  mShadowHeight: " + mShadowHeight);
                // Skipped before layout, when either height is 0. setProgress calls
                // onProgressChanged with fromUser false, so the board scrolls without sending the
                // move back.
                if (sb_borad != null && screenHeight > 0 && boardHeight > 0)
                    sb_borad.setProgress(fpor);
            }

            @Override
            public void onSendError() {

            }

            @Override
            public void onClearBoard() {
                MiaLog.logE(TAG, "onClearBoard() 清屏");
                if (state != 2) return;
                if (mDoodleView != null) {
                    mDoodleView.clear();
                }
            }
        });
    }


    /**
     * For a teacher outside recording mode, shows the raise-hand count, with the badge hidden when
     * the count is 0.
     */
    public void updataJoinNum() {
        if (!RoomManager.getInstance().isStu && (RoomManager.getInstance().getmRtcRoom() == null || !RoomManager.getInstance().getmRtcRoom().is_record_reply)) {
            int num = RoomManager.getInstance().getHanduplist().size();
            MiaLog.logE(TAG, "num:" + num);
            ll_ques_stu.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            tv_ques_stu.setText(String.format("%s", num));
        }
    }

    private void updateBoardText(boolean isShowBackground, String webtext, int webcolor, int colorIndex) {
        if (dtCurrentChoose != null) {
            BoardTextBean bean = BoardManagerControl.getInstance().textVectorByID(dtCurrentChoose.getId());
            if (bean == null) return;
            // Nothing changes without a selected text item, its stored vector and a non-empty new
            // text.
            if (TextUtils.isEmpty(webtext)) return;

            // The item's state before the edit is pushed as an undo record of type 1, so undo can
            // restore it.
            BoardManagerControl.getInstance().appendUndoList(new UndoBean(1, BoardTextBean.newText(bean)));
            onChangeMainColor(colorIndex);
            MiaLog.logE(TAG, "创建文本大小：" + mDoodleView.getSize());
            mDoodleView.setSize((float) bean.realFontSize());
            dtCurrentChoose.setText(webtext);

            // With a background, the text is white on the chosen colour. Without one, the text
            // takes the colour and has no background.
            if (isShowBackground) {
                dtCurrentChoose.setColor(new DoodleColor(Color.parseColor("#FFffff")));
                dtCurrentChoose.setBackgroundColor(webcolor);
            } else {
                dtCurrentChoose.setColor(new DoodleColor(webcolor));
                dtCurrentChoose.setBackgroundColor(0);
            }
            mDoodleView.refresh();
            // Colours are saved with "ff" or "FF" after the six hex digits. Colour index 7 with a
            // background saves dark text (#303033ff) instead of white.
            BoardManagerControl.getInstance().saveTextVector(bean.getID(), webtext,
                    isShowBackground ? colorIndex == 7 ? "#303033ff" : "#ffffffff" : ColorUtil.int2Hex(webcolor) + "FF", bean.getFontName(), bean.getFontSize()
                    , bean.getPs(), dtCurrentChoose.getLocation().x, dtCurrentChoose.getLocation().y + dtCurrentChoose.getBounds().height(),
                    dtCurrentChoose.getBounds().height(), dtCurrentChoose.getBounds().width(),
                    isShowBackground ? ColorUtil.int2Hex(webcolor) + "FF" : null, true);
            // The item is rebuilt from the saved vector, with coordinates mapped back through
            // translateFromX/Y, then added and selected so later edits use the stored geometry.
            BoardTextBean textVector = BoardManagerControl.getInstance().textVectorByID(bean.getID());
            if (textVector != null) {
                DoodleText dt = new DoodleText(textVector.getID(), mDoodleView, mDoodleView.getDoodleScale(),
                        textVector.getText(), (float) textVector.realFontSize(), new DoodleColor(ColorUtil.hex2Int(isShowBackground ? colorIndex == 7 ? "#303033" : "#ffffff" : textVector.getColor())),
                        BoardManagerControl.getInstance().translateFromX(mDoodleView, textVector.getX()), BoardManagerControl.getInstance().translateFromY(mDoodleView, textVector.getY()), false,
                        isShowBackground ? webcolor : 0);
                mDoodleView.addItem(dt);
                mTouchGestureListener.setSelectedItem(dt, dt.getLocation().x, dt.getLocation().y);
            }
        }
    }

    /**
     * Creates a text item in the middle of the visible area, saves it as a text vector, then adds
     * an item rebuilt from the stored vector with an undo record of type 2, and selects it.
     */
    private void addBoardText(boolean isShowBackground, String webtext, int webcolor, int colorIndex) {
        onChangeMainColor(colorIndex);
        String strID = BoardManagerControl.getInstance().getmSendID();
        BoardTextBean bean = new BoardTextBean();
        bean.setPs((int) (BoardManagerControl.getInstance().getWBWidth() * BoardManagerControl.getInstance().getScale()));
        bean.setFontSize(BoardManagerControl.getInstance().defaultFontSize);
        // x is half the board's centre width. y is half the screen height minus the board's y
        // translation, so the text lands mid-screen whatever the scroll.
        DoodleText dt = new DoodleText(strID, mDoodleView, mDoodleView.getDoodleScale(),
                webtext, (float) bean.realFontSize(), new DoodleColor(isShowBackground ? ColorUtil.hex2Int(colorIndex == 7 ? "#303033" : "#ffffff") : webcolor), mDoodleView.getCenterWidth() / 2,
                DpUtil.getScreenSizeHeight(this) / 2 - mDoodleView.getDoodleTranslationY(), true, isShowBackground ? webcolor : 0);
        mDoodleView.setPen(DoodlePen.TEXT);
        mDoodleParams.mPen = DoodlePen.TEXT;
        mDoodleParams.mShape = DoodleShape.HAND_WRITE;
        mDoodleView.setSize((float) bean.getFontSize());
        mDoodleView.setColor(new DoodleColor(webcolor));
        mDoodleView.addItem(dt);

// 保存文字操作
        BoardManagerControl.getInstance().saveTextVector(strID, webtext,
                isShowBackground ? colorIndex == 7 ? "#303033ff" : "#ffffffff" : ColorUtil.int2Hex(webcolor) + "FF", "Arial", bean.getFontSize()
                , bean.getPs(), dt.getLocation().x, dt.getLocation().y + dt.getBounds().height(),
                dt.getBounds().height(), dt.getBounds().width(),
                isShowBackground ? ColorUtil.int2Hex(webcolor) + "FF" : null, true);
        BoardTextBean textVector = BoardManagerControl.getInstance().textVectorByID(strID);
        if (textVector != null) {
            dt = new DoodleText(textVector.getID(), mDoodleView, mDoodleView.getDoodleScale(),
                    textVector.getText(), (float) textVector.realFontSize(), new DoodleColor(isShowBackground ? ColorUtil.hex2Int(colorIndex == 7 ? "#303033" : "#ffffff") : ColorUtil.hex2Int(textVector.getColor())),
                    BoardManagerControl.getInstance().translateFromX(mDoodleView, textVector.getX()), BoardManagerControl.getInstance().translateFromY(mDoodleView, textVector.getY()), false,
                    isShowBackground ? webcolor : 0);
            mDoodleView.addItem(dt);
            // An undo record of type 2 points at the new text, so undo can take it off again.
            BoardManagerControl.getInstance().appendUndoList(new UndoBean(2, BoardTextBean.newText(textVector)));
            mTouchGestureListener.setSelectedItem(dt, dt.getLocation().x, dt.getLocation().y);
        }
    }

    /**
     * Allows one automatic retry per photo: SettingBitmp resets it and the first upload failure
     * sets it.
     */
    private boolean isErr;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SettingBitmp(BitmapEvent event) {
        MiaLog.logE(TAG, "上传图片回：" + event.isEnable());
        isErr = false;
        if (event.isEnable()) {
            // Video is turned back on only when the camera event says it was on before capture.
            mTrtcHandler.setEnableVideo(true);
        }
        sendImageToAliyun(event);
    }

    private void sendImageToAliyun(final BitmapEvent event) {
        // Before joining, the photo is shown full size at once while it uploads.
        if (state != 2) {
            iv_image_doodle_show.setVisibility(View.VISIBLE);
            iv_image_doodle_show.setImageBitmap(event.getBitmap());
        }
        showLoad();
        // On upload success the returned URL is loaded through Glide to get a bitmap and its size,
        // then one of three branches runs by role and by whether a question exists.
        BoardManagerControl.getInstance().sendImage(this, event.getBitmap(), new LooperThread.LooperThreadCallBack() {
            @Override
            public void onSuccess(final long file_id, final String url, long size) {
                MiaLog.logE(TAG, "  LooperThread 图片：" + url);
                Glide.with(StuPhotographActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // A teacher inserts the image into the board as a vector image, with an
                        // undo record of type 2.
                        if (!RoomManager.getInstance().isStu) {
                            MiaLog.logE(TAG, "  LooperThread 图片：" + url);
                            BoardImageBean imageBean = BoardManagerControl.getInstance().addVectorImage(url, bitmap, false);
                            mTouchGestureListener.initDataFromWeb(imageBean, false);
                            BoardManagerControl.getInstance().appendUndoList(new UndoBean(2, BoardImageBean.newImage(imageBean)));
                            hideLoad();
                        } else if (BoardManagerControl.getInstance().getmCurrentResourceBean() != null) {
                            List<ImagesBean> imgList = new ArrayList<>();
                            ImagesBean bean = new ImagesBean();
                            bean.setId(file_id);
                            bean.setWidth(bitmap.getWidth());
                            bean.setHeight(bitmap.getHeight());
                            imgList.add(bean);
                            NetManage.get().postImageQuestion(StuPhotographActivity.this, imgList, BoardManagerControl.getInstance().getmCurrentResourceBean().getId(), new ResultListener() {
                                @Override
                                public void onSuccess(ResultSupport rs0) {
                                    hideLoad();
                                    if (rs0.getCode() == 0) {
                                        QuestionSubBean questionSubBean = GsonUtils.getGson().fromJson(rs0.getData().toString(), QuestionSubBean.class);
                                        MiaLog.logE(TAG, "提交问题 postImageQuestion () " + questionSubBean.getImg_file_list().toString());
                                        slDoodleQuestion.setVisibility(View.GONE);
                                        sl_look_question.setVisibility(View.VISIBLE);
                                        BoardManagerControl.getInstance().getmCurrentResourceBean().setImg_file_list(questionSubBean.getImg_file_list());
                                        BoardManagerControl.getInstance().refreshBgImage(1);
                                        BoardManagerControl.getInstance().loadVetors();
                                        sb_borad.setProgress(0);
                                        BoardManagerControl.getInstance().saveVectorMove(0);
                                    }
                                }

                                @Override
                                public void onError(NetError e) {
                                    hideLoad();
                                    ToastUtil.show("图片上传失败 ");
                                    MiaLog.logE(TAG, "提交问题失败: " + e);
                                }
                            });
                        } else {
                            // A student without a question posts a new one under the record id;
                            // the success toast appears before the post finishes.
                            ToastUtil.show("上传成功");
                            List<ImagesBean> imgList = new ArrayList<>();
                            ImagesBean bean = new ImagesBean();
                            bean.setId(file_id);
                            bean.setWidth(bitmap.getWidth());
                            bean.setHeight(bitmap.getHeight());
                            imgList.add(bean);
                            NetManage.get().postQuestion(StuPhotographActivity.this, imgList, RoomManager.getInstance().getRecordId(), new ResultListener() {
                                @Override
                                public void onSuccess(ResultSupport data) {
                                    hideLoad();
                                    if (data.getCode() == 0) {
                                        QuestionSubBean questionSubBean = GsonUtils.getGson().fromJson(data.getData().toString(), QuestionSubBean.class);
                                        MiaLog.logE(TAG, "上传成功 postQuestion () " + questionSubBean.getImg_file_list().toString() + " call_id：" + RoomManager.getInstance().mCall_id);
                                        RoomManager.getInstance().setQuestionInfo(questionSubBean);
                                        slDoodleQuestion.setVisibility(View.GONE);
                                        sl_look_question.setVisibility(View.VISIBLE);
                                        // Once stored, the question is announced with
                                        // "consultroom.call.update" and the current call id.
                                        NetManage.get().sendMsg("consultroom.call.update",
                                                MsgUtil.callUpdate(RoomManager.getInstance().mCall_id));
                                    }
                                }

                                @Override
                                public void onError(NetError e) {
                                    hideLoad();
                                    MiaLog.logE(TAG, "提交问题失败: " + e);
                                }
                            });
                        }
                    }


                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        hideLoad();
                        ToastUtil.show("上传图片失败,请重新拍照");
                        iv_image_doodle_show.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String requestId, Object obj) {
                hideLoad();
                iv_image_doodle_show.setVisibility(View.GONE);
                // The first failure re-sends the same photo once. A second failure only shows a
                // network toast.
                if (!isErr) {
                    sendImageToAliyun(event);
                    isErr = true;
                } else {
                    ToastUtil.show("网络异常请重新上传");
                }

            }

            @Override
            public void onProgress(long uploadLen, long fileSize) {

            }
        });
    }

    /**
     * Wipes the view and replays every stored vector of the given page, then redraws once. A null
     * page or view only logs.
     */
    public void refreshWhiteboardView(BoardSwitchPageBean bean) {
        if (bean != null && mDoodleView != null) {
            mDoodleView.clear();
            List<BoardVectorBean> currentPageBoard = BoardManagerControl.getInstance().getCurrentPageBoard(bean.getCurPage());
            if (currentPageBoard != null) {
                MiaLog.logE(TAG, "currentPageBoard ：" + currentPageBoard.toString());
                for (int i = 0; i < currentPageBoard.size(); i++) {
                    if (!RoomManager.getInstance().isStu)
                        MiaLog.logE(TAG, "currentPageBoard 2222：" + currentPageBoard.get(i).toString());
                    mTouchGestureListener.initDataFromWeb(currentPageBoard.get(i), false);
                }
            }
            mDoodleView.refresh();
        } else {
            MiaLog.logE(TAG, "收到翻页通知为空 bean +" + bean + " mDoodleView =" + mDoodleView);
        }
    }

    /**
     * Resets the board bitmap and size, applies params only when isFullScreen is false, clears any
     * selection, then selects the brush tool with the current pencil width.
     */
    public void initData(float w, float h, Boolean isFullScreen, DoodleParams params) {

        MiaLog.logE(TAG, "DoodleFragment w = " + w + " h = " + h);

        if (mDoodleView != null && mDoodle != null) {
            // 重置白板
            mDoodleView.clearBitmap();
            // 重置白板尺寸
            mDoodleView.setViewSize(w, h, null, null);
            if (params != null && !isFullScreen) {
                if (params.mAlpha == 0) mDoodle.setMarker(false);
                else mDoodle.setMarker(true);
                mDoodle.setAlpha(params.mAlpha);
                if (params.mPen == DoodlePen.BRUSH) {
                    // Brush width scales with the default board width. Example: a board 1920 px
                    // wide at density 2 is 960 dp, and paint size 2 gives 960×2/960 = 2 dp = 4 px.
                    mDoodle.setSize(ViewUtils.dip2px(this, ((DpUtil.px2dip(this, mDoodleView.mDefaultWBWidth)) * params.mPaintSize / 960)));
                } else {
                    mDoodle.setSize(ViewUtils.dip2px(this, params.mPaintSize));
                }
                mDoodle.setColor(new DoodleColor(params.mPaintColor));
                mDoodle.setPen(params.mPen);
                mDoodle.setShape(params.mShape);

            }
            mTouchGestureListener.setSelectedItem(null, 0, 0);
        }
        // Both the view and the brush icon must exist, so before binding only the reset above
        // runs.
        if (mDoodleView != null)
            if (iconSmallPenDoodle != null) {
                EditMode();
                iconSmallPenDoodle.setBackgroundResource(R.color.color_535ef1);
                iconSmallPenDoodle.setImageResource(R.drawable.icon_small_pen_doodle_down);
                mDoodleParams.mPen = DoodlePen.BRUSH;
                mDoodleView.setMarker(false);
                mDoodleView.setPen(mDoodleParams.mPen);
                onChangePenSizeWithIndex(currentPencilIndex);
            }
    }

    /**
     * 白板
     *
     * @param w
     * @param h
     * @param isFullScreen
     * @param params
     */
    private void initBoardView(float w, float h, Boolean isFullScreen, DoodleParams params) {
        mDoodleView = new DoodleViewWrapper(this, null, w, h, new IDoodleListener() {

            @Override
            public void onSaved(Bitmap bitmap, int savedWidth, int savedHeight) {

            }

            @Override
            public void onReady(IDoodle doodle) {
                // Fits a 4:3 board inside rlBoard and turns the leftover into margins. Example:
                // 2000×1000 is wider than 4:3, so shadowWidth is 2000−1333 = 667; 1200×1000 is
                // narrower, so shadowHeight is 1000−900 = 100.
                float w = rlBoard.getWidth();
                float h = rlBoard.getHeight();
                float wb = w / h;
                float windowRadio = (float) 4 / (float) 3;    //白板宽高比

                float shadowWidth = 0; //阴影宽度
                float shadowHeight = 0;
                if (wb > windowRadio) {
                    shadowWidth = w - h * 4 / 3;
                } else {
                    shadowHeight = h - w * 3 / 4;
                }

                // Side margins of half the shadow width go only to a student's board and panel,
                // and mShadowWidth is recorded. In this case mShadowHeight keeps its previous
                // value.
                if (shadowWidth > 0) {
                    mShadowWidth = shadowWidth;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBoard.getLayoutParams();
                    if (UserBean.get().isStu()) {
                        layoutParams.leftMargin = (int) shadowWidth / 2;
                        layoutParams.rightMargin = (int) shadowWidth / 2;
                        rlBoard.setLayoutParams(layoutParams);

                        FrameLayout.LayoutParams clayoutParams = (FrameLayout.LayoutParams) ll_right.getLayoutParams();
                        clayoutParams.rightMargin = (int) shadowWidth / 2;
                        ll_right.setLayoutParams(clayoutParams);
                    }
                } else {
                    // Top and bottom margins of half the shadow height go to the board for both
                    // roles, and also to the panel for a student; the height is then kept for the
                    // scroll math.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBoard.getLayoutParams();
                    layoutParams.topMargin = (int) shadowHeight / 2;
                    layoutParams.bottomMargin = (int) shadowHeight / 2;
                    rlBoard.setLayoutParams(layoutParams);
                    if (UserBean.get().isStu()) {
                        FrameLayout.LayoutParams clayoutParams = (FrameLayout.LayoutParams) ll_right.getLayoutParams();
                        clayoutParams.topMargin = (int) shadowHeight / 2;
                        clayoutParams.bottomMargin = (int) shadowHeight / 2;
                        ll_right.setLayoutParams(clayoutParams);
                    }
                    mShadowHeight = shadowHeight;
                }

                // 设置默认参数
                float size = 0;
                // Default width is the unit size times the doodle's unit size when positive.
                // Otherwise it is the pixel size, or the doodle's current size.
                if (mDoodleParams.mPaintUnitSize > 0) {
                    size = mDoodleParams.mPaintUnitSize * mDoodle.getUnitSize();
                }
                if (size <= 0) {
                    if (mDoodleParams.mPaintPixelSize > 0) {
                        size = mDoodleParams.mPaintPixelSize;
                    } else {
                        size = mDoodle.getSize();
                    }
                }

// 设置默认参数
                if (params != null && !isFullScreen) {
                    // Runs only when params are given and isFullScreen is false, as in initBoard;
                    // the full-screen case uses the default width, brush and the stored colour.
                    if (params.mAlpha == 0) mDoodle.setMarker(false);
                    else mDoodle.setMarker(true);
                    mDoodle.setAlpha(params.mAlpha);
                    mDoodle.setSize(ViewUtils.dip2px(StuPhotographActivity.this, params.mPaintSize));
                    mDoodle.setPen(params.mPen);
                    mDoodle.setShape(params.mShape);
                    mDoodle.setColor(new DoodleColor(params.mPaintColor));
                } else {
                    mDoodle.setSize(size);
                    mDoodle.setPen(DoodlePen.BRUSH);
                    mDoodle.setShape(DoodleShape.HAND_WRITE);
                    mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                }

                // The view is handed to BoardManagerControl only when ready, and the stored
                // vectors are loaded right away. onRefresh reloads them the same way.
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                mTouchGestureListener.setSelectedItem(null, 0, 0);
                BoardManagerControl.getInstance().setDoodleView(mDoodleView);
                BoardManagerControl.getInstance().loadVetors();
            }

            @Override
            public void onRefresh(IDoodle doodle) {
                BoardManagerControl.getInstance().loadVetors();
            }
        }, null);
        mDoodle = mDoodleView;
        // Item selection callbacks. With the eraser, selecting a brush stroke removes it. Tapping
        // toggles the bottom bar, scrolling dismisses the colour popup, and edit or delete act on
        // the chosen item.
        mTouchGestureListener = new DoodleOnTouchGestureListener(this, mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected, float touchX, float touchY) {
                MiaLog.logE(TAG, "选中监听：是否选中：" + selectableItem.getPen() + "== item: " + selectableItem.isSelected() + " x==" + touchX + "y==" + touchY);

                if (selected) {
                    // The selection is cleared before removal, so the removed stroke is not left
                    // selected.
                    if (mDoodle.getPen() == DoodlePen.ERASER && selectableItem != null) {
                        mTouchGestureListener.setSelectedItem(null, 0, 0);
                        if (selectableItem.getPen() != null && selectableItem.getPen() == DoodlePen.BRUSH) {
                            mDoodleView.removeItem(selectableItem);
                        }
                    } else if (mDoodle.getPen() == DoodlePen.BRUSH) {

                    } else if (mDoodle.getPen() == DoodlePen.TEXT) {

                    }
                }
            }

            // Double-edit of a text item opens the text dialog in update mode through
            // editDoodleText.
            @Override
            public void onEditItem(DoodleText selectableItem) {
                editDoodleText(selectableItem);
            }

            @Override
            public void onDeleteItem(IDoodleSelectableItem selectableItem) {
                mTouchGestureListener.setSelectedItem(null, 0, 0);
                mDoodleView.removeItem(selectableItem);
            }

            @Override
            public void doodleMoveScale() {

            }

            @Override
            public void onScroll(boolean isDrawScale) {
                if (codDialog != null)
                    codDialog.dismiss();
            }

            @Override
            public void onScrollEnd() {
            }

            // A tap on the board flips the bottom bar and seek bar.
            @Override
            public void onTap() {
                setShowingBottom(!isShowingBottom);
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float touchX, float touchY) {

            }

            @Override
            public void onSelectedRectItem(IDoodle doodle, int index, IDoodleSelectableItem selectableItem) {

            }
        });
        DoodleTouchDetector detector = new DoodleTouchDetector(this, mTouchGestureListener);
        // The touch detector wraps the gesture listener, so every touch on the view reaches the
        // callbacks above.
        mDoodleView.setDefaultTouchDetector(detector);
        // 是否绘制图片之外的区域
        mDoodle.setIsDrawableOutside(false);
        // 将白板添加到当前布局
        if (fl_doodle != null)
            fl_doodle.addView((DoodleView) mDoodle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置最小缩放比例
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        // 设置最大缩放比例
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
        // 设置不可编辑
        mDoodleView.setEditMode(false);
    }

    /**
     * Doodle view that passes size and colour changes on to the selected item, so the pen controls
     * restyle it, and clears the selection before wiping.
     */
    private class DoodleViewWrapper extends DoodleView {

        public DoodleViewWrapper(Context context, Bitmap bitmap, float viewWidth, float viewHeight, IDoodleListener doodleListener, IDoodleTouchDetector defaultDetector) {
            super(context, bitmap, viewWidth, viewHeight, doodleListener, defaultDetector);
        }

        @Override
        public void setPen(IDoodlePen pen) {
            Log.e("DoodleView", "setPen");
            super.setPen(pen);
        }

        @Override
        public void setShape(IDoodleShape shape) {
            Log.e("DoodleView", "setShape");
            super.setShape(shape);
        }

        /**
         * The selected item is resized to the view's new size right after the view changes.
         */
        @Override
        public void setSize(float size) {
            Log.e("DoodleView", "setSize" + size);
            super.setSize(size);
            if (mTouchGestureListener.getSelectedItem() != null)
                mTouchGestureListener.getSelectedItem().setSize(this.getSize());
        }

        /**
         * The selected item gets a copy of the view's colour, so it does not share the view's
         * colour object.
         */
        @Override
        public void setColor(IDoodleColor color) {
            super.setColor(color);
            if (mTouchGestureListener.getSelectedItem() != null)
                mTouchGestureListener.getSelectedItem().setColor(this.getColor().copy());
        }

        /**
         * Deselects first, so no selection points at an item the clear removes.
         */
        @Override
        public void clear() {
            Log.e("DoodleView", "clear");
            mTouchGestureListener.setSelectedItem(null, 0, 0);
            super.clear();
        }
    }

    /**
     * Loss of network closes any loading indicator and tells the user.
     */
    @Override
    public void onNetDisconnected() {
        hideLoad();
        ToastUtil.show("网络断开");
    }

    @Override
    public void onWebDisconnected(String msg) {
        super.onWebDisconnected(msg);
        hideLoad();
        ToastUtil.show("网络异常，服务断开");
    }

    @Override
    public void onWebConnected(boolean isReConnect, String msg) {
        super.onWebConnected(isReConnect, msg);
        ToastUtil.show("服务连接成功");
    }

    /**
     * Acts only while the waiting panel is visible. 0 shows the teacher-ready text, and if no
     * remote user is set the exception is swallowed. Any other value shows the queue text, for
     * example "3 people ahead".
     */
    public void UpdateStuLoadingShow(int indx) {
        if (ly_join_tea_center.getVisibility() == View.VISIBLE) {
            if (indx == 0) {
                tv_tea_center_show_img.setImageResource(R.drawable.ic_call_loading);
                try {
                    tv_tea_center_show_txt.setText(RoomManager.getInstance().getToUser().getNick() + "老师准备接听中，请耐心等待...");
                } catch (Exception e) {
                }
            } else {
                tv_tea_center_show_img.setImageResource(R.drawable.ic_call_loading2);
                tv_tea_center_show_txt.setText("前面有" + indx + "人正在排队辅导，请耐心等待...");
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The ticker is stopped first so it cannot post again after teardown; then media, board,
        // TIM listener and this screen's socket listeners are released before the base teardown.
        x.task().removeCallbacks(runnable);
        RoomManager.getInstance().stopMedia();
        BoardManagerControl.getInstance().stopRoom();
        TimUtils.getInstance().setStateListener(null);
        WebSocketUtils.getInstance().removeServerRequestListener(this, null);
        super.onDestroy();
    }

    public void editDoodleText(DoodleText selectableItem) {
        dtCurrentChoose = selectableItem;
        if (mDoodleView != null) {
            // Only items with a stored text vector can be edited. The pen becomes TEXT with the
            // item's stored size, and editId is set so a remote removal can close the dialog.
            BoardTextBean bs = BoardManagerControl.getInstance().textVectorByID(selectableItem.getId());
            if (bs != null) {
                EditMode();
                mDoodleView.setSize((float) bs.realFontSize());
                editId = selectableItem.getId();

                mDoodleView.setPen(DoodlePen.TEXT);
                mDoodleParams.mPen = DoodlePen.TEXT;
                mDoodleParams.mShape = DoodleShape.HAND_WRITE;
                int backgroundColor = 0;
                int currentColor = 0;
                // Unparsable stored colours are ignored, and 0 is passed to the dialog for each
                // one.
                try {
                    currentColor = ColorUtil.hex2Int(bs.getColor());
                    backgroundColor = ColorUtil.hex2Int(bs.getBgColor());
                } catch (Exception e) {

                }
                // The dialog opens in update mode with the current text, so its RESULT_INPUT_TEXT
                // event goes to updateBoardText.
                InputTextDialogAct.start(this, currentColor, backgroundColor, selectableItem.getText(), false);
            }
        }
    }

    private void EditMode() {
        // Resets all three tool icons to their unselected look and clears any board selection;
        // callers then highlight the tool they picked. Nothing happens while the screen is
        // finishing or before the icons are bound.
        if (activity != null && !activity.isFinishing() && iconSmallPenDoodle != null && iconTextPenDoodle != null && iconEraserPenDoodle != null) {
            iconSmallPenDoodle.setImageResource(R.drawable.icon_small_pen_doodle);
            iconSmallPenDoodle.setBackgroundResource(R.color.color_fff);
            iconTextPenDoodle.setImageResource(R.drawable.icon_text_pen_doodle);
            iconTextPenDoodle.setBackgroundResource(R.color.color_fff);
            iconEraserPenDoodle.setImageResource(R.drawable.icon_eraser_pen_doodle);
            iconEraserPenDoodle.setBackgroundResource(R.color.color_fff);
            if (mDoodleView != null)
                mTouchGestureListener.setSelectedItem(null, 0, 0);
        }
    }

    private void onChangePenSizeWithIndex(int index) {
        if (mDoodleView != null) {
            int penSize;
            int alpha;
            // In marker mode the width comes from markerPenSize, falling back to index 1, with
            // alpha 92. The pencil index is left unchanged.
            if (mDoodleView.isMarker()) {
                if (index < markerPenSize.length) {
                    penSize = markerPenSize[index];
                } else {
                    penSize = markerPenSize[1];
                }
                alpha = 92;
            } else {
                // In pencil mode an index past the end resets to 1; index 3 gives width 4, and
                // index 7 gives index 1 and width 2.
                if (index < pencilSize.length) {
                    penSize = pencilSize[index];
                } else {
                    index = 1;
                    penSize = pencilSize[index];
                }
                currentPencilIndex = index;
                alpha = 0;
            }
            // The chosen width is also stored on BoardManagerControl as the current line width,
            // then scaled to the board like initData's brush width.
            BoardManagerControl.getInstance().currentLineWidth = penSize;
            mDoodleParams.mPaintSize = penSize;
            mDoodleView.setSize(ViewUtils.dip2px(this, ((DpUtil.px2dip(this, mDoodleView.mDefaultWBWidth)) * mDoodleParams.mPaintSize / 960)));
            mDoodleParams.mAlpha = alpha;
            mDoodleView.setAlpha(alpha);
        }
    }

    private void onChangeMainColor(int index) {
        // Accepts a one-based index up to the number of colours; anything else, such as 0, becomes
        // 1. The paint colour, the pen icon and the view colour then follow.
        if (index > 0 && index <= mTouchGestureListener.getColorStrings().size()) {
            mcolorIndex = index;
        } else {
            mcolorIndex = 1;
        }
        mDoodleParams.mPaintColor = ColorUtil.hex2Int(mTouchGestureListener.getColorStrings().get(mcolorIndex - 1));
        penColorView.setImageResource(mTouchGestureListener.getColorResources().get(mcolorIndex - 1));
        if (mDoodleView != null) {
            mDoodleView.setColor(new DoodleColor(mDoodleParams.mPaintColor));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted and always answered by a confirm dialog. Its close flow matches
        // close1v1, but without the recording-length check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.showConfirm(activity, "确定要结束当前辅导吗？", new ConfirmListener() {
                @Override
                public void onRight() {
                    if (!TextUtils.isEmpty(RoomManager.getInstance().mRtcCode)) {
                        RoomManager.getInstance().closeRoom();
                    } else {
                        NetManage.get().sendMsg("consultroom.call.cancel", MsgUtil.accept(RoomManager.getInstance().mRid, RoomManager.getInstance().mToUid, RoomManager.getInstance().mCall_id), new NetListener() {
                            @Override
                            public void onMsg(Object obj) {
                                checkToQuesMark();
                                BoardManagerControl.getInstance().stopRoom();
                                RoomManager.getInstance().stopMedia();
                                TimUtils.getInstance().quitGroup();
                                RoomManager.getInstance().setQuestionInfo(null);
                                RoomManager.getInstance().mCall_id = 0;
                                finish();
                            }
                        });
                    }
                }
            });
            // Returning true consumes the back key, so the screen closes only through the confirm
            // path.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
