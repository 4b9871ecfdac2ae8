/*
 * Runs a teacher's marking screen for one page image of a homework or weekly test. The page bitmap
 * is shown in a doodle view where the teacher stamps tick and cross marks, draws, adds text,
 * frames question regions and saves the annotated page back to the server. Page data is read from
 * and written to static lists owned by TeacOrdersActivity (or TeacTestShowActivity in answer
 * mode), all indexed by pos, and wrong questions are shared through
 * TeacEditWrongActivity.listQues, so this screen mutates state that other screens read. initView
 * sets up the web view, creates the doodle view once a bitmap is available, then wires listeners;
 * most later handlers assume mDoodleView already exists. Question regions come from a cut request,
 * by image URL for unrotated pages or by uploaded JPEG bytes otherwise, and a crop frame overlay
 * either adjusts a region or uploads a chosen area as a new wrong question.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.libs.net.HttpRequest;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.libs.util.ViewUtils;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkPageBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RectBean;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.bean.board.BoardImageBean;
import com.solnevia.miastudyroom.bean.board.BoardMoveBean;
import com.solnevia.miastudyroom.bean.board.BoardRemoveBean;
import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;
import com.solnevia.miastudyroom.bean.board.BoardTextBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.CustomOperateDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.InputTextDialogAct;
import com.solnevia.miastudyroom.dialog.QuesNumberDialog;
import com.solnevia.miastudyroom.doodle.doodleview.bean.UndoBean;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleBitmap;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleDraw;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleOnTouchGestureListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleParams;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleRect;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleRectErr;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleShape;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleText;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleTouchDetector;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;
import com.solnevia.miastudyroom.doodle.doodleview.view.IDoodleListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleTouchDetector;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.ppw.BasePpw;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.uiview.crop.CropFrameView;
import com.solnevia.miastudyroom.utils.ColorUtil;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Activity for marking a single page; pos, weekWorkBean and isAnswer from the launching intent
 * decide which data lists it edits and which controls it shows.
 */
public class TeacTestEdtActivity extends BaseActivity {

    /**
     * Board manager shared with the doodle view: it supplies item ids, keeps the undo list, stores
     * text vectors and uploads bitmaps for this screen.
     */
    BoardManagerControl manage;
    /**
     * Chosen by the save dialog buttons (false for the first button, true for the second) and
     * passed to putPageReview when the saved page is submitted.
     */
    boolean not_notice;
    @BindView(R.id.iv_close)
    View iv_close;
    @BindView(R.id.web_view)
    WebView mWb_view;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.iv_pizhu)
    View iv_pizhu;
    @BindView(R.id.tv_close)
    View tv_close;
    @BindView(R.id.tv_tab_stu_list)
    TextView tv_tab_stu_list;
    @BindView(R.id.ll_err_reference)
    View ll_err_reference;
    @BindView(R.id.rl_no_web)
    View rl_no_web;
    @BindView(R.id.rl_bottom)
    View rl_bottom;
    @BindView(R.id.ll_reference)
    View ll_reference;
    @BindView(R.id.ll_edt_tip_err)
    View ll_edt_tip_err;
    @BindView(R.id.ll_change_err)
    View ll_change_err;
    @BindView(R.id.ll_top_count)
    View ll_top_count;
    @BindView(R.id.tv_cuo_num)
    TextView tv_cuo_num;
    @BindView(R.id.tv_dui_num)
    TextView tv_dui_num;
    @BindView(R.id.tv_all_num)
    TextView tv_all_num;
    @BindView(R.id.cropFrame)
    CropFrameView cropFrame;
    @BindView(R.id.fl_doodle)
    FrameLayout fl_doodle;
    @BindView(R.id.icon_small_pen_doodle)
    ImageView iconSmallPenDoodle;
    @BindView(R.id.icon_text_pen_doodle)
    ImageView iconTextPenDoodle;
    @BindView(R.id.icon_eraser_pen_doodle)
    ImageView iconEraserPenDoodle;
    @BindView(R.id.icon_back_doodle)
    ImageView iconBackDoodle;
    @BindView(R.id.pen_color_view)
    ImageView penColorView;
    @BindView(R.id.icon_dui)
    ImageView icon_dui;
    @BindView(R.id.icon_cuo)
    ImageView icon_cuo;
    @BindView(R.id.rl_mian)
    RelativeLayout rl_mian;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.icon_rate)
    View icon_rate;
    @BindView(R.id.icon_clear)
    View icon_clear;
    @BindView(R.id.icon_record)
    View icon_record;
    @BindView(R.id.ll_bottom_cuoti)
    View ll_bottom_cuoti;
    @BindView(R.id.tv_show_sum)
    TextView tvShowSum;
    @BindView(R.id.ll_edt_mode)
    View ll_edt_mode;
    @BindView(R.id.ll_rc)
    View ll_rc;
    @BindView(R.id.ll_dui_cuo)
    View ll_dui_cuo;
    @BindView(R.id.iv_qr_anim)
    ImageView iv_qr_anim;
    @BindView(R.id.rl_bottom_right_all)
    View rl_bottom_right_all;

    @BindView(R.id.rl_bottom_right_err)
    View rl_bottom_right_err;
    @BindView(R.id.rl_bottom_right)
    View rl_bottom_right;
    @BindView(R.id.tv_center_tip)
    View tv_center_tip;
    @BindView(R.id.tv_new_tips)
    TextView tv_tips;
    @BindView(R.id.rl_tips)
    View rl_tips;
    /**
     * Page images being marked; taken from the answer bean in answer mode, otherwise from
     * TeacOrdersActivity.imagesList. Each entry also caches the bitmap, detected regions, edited
     * region geometry, rotation degree and review status.
     */
    List<ImagesBean> image_file_list;//试卷图片集合
    /**
     * Answer data handed over through TeacTestShowActivity.answer; only read in answer mode to get
     * its image list.
     */
    private AnswerBean answerBean; //答案
    /**
     * Colour and size popup; kept so scrolling, tapping or reopening it can dismiss the previous
     * instance.
     */
    private CustomOperateDialog codDialog;
    @BindView(R.id.ll_bottom_left_pigai)
    View ll_bottom_left_pigai;
    @BindView(R.id.ll_controller_panel)
    View ll_controller_panel;

    //视图改变监听
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Created in initBoardView once a page bitmap is loaded; null until then, so handlers that run
     * early must check it.
     */
    private DoodleView mDoodleView;
    private DoodleParams mDoodleParams = new DoodleParams();
    /**
     * One-based index into the colour lists of the touch listener; every lookup subtracts 1, so
     * value 1 selects the first colour.
     */
    private int mColorIndex = 1;
    /**
     * Pencil stroke sizes by index; onChangePenSizeWithIndex falls back to index 1 (size 4) when
     * an index is out of range.
     */
    private int[] pencilSize = {2, 4, 6, 8, 10};
    /**
     * Marker stroke sizes by index, used instead of pencilSize when the doodle view is in marker
     * mode.
     */
    private int[] markerPenSize = {8, 15, 22, 29, 36};
    /**
     * Zero-based index into the size arrays; the default of 1 gives a pencil size of 4.
     */
    private int currentPencilIndex = 1;
    /**
     * Index of the page being marked; it indexes image_file_list and
     * TeacOrdersActivity.homework_page_list in parallel, so both lists must stay aligned and
     * larger than pos.
     */
    int pos = 0;
    /**
     * Count shown on the wrong-question badge tv_tips; it is kept at or above zero by the code
     * that decrements it.
     */
    int mErrnum = 0;
    /**
     * True when reviewing a student's answer page; this disables region scanning and hides the
     * wrong-question controls.
     */
    private boolean isAnswer;//学生答案评阅
    /**
     * Wrong-question rectangles added in this session, keyed by doodle item id. A non-empty map
     * marks the page as changed, and on discard its ids are used to drop the matching questions
     * from the shared list.
     */
    private HashMap<String, DoodleRectErr> tempErrMap = new HashMap<>();

    /**
     * Text item opened for editing by editDoodleText; updateBoardText applies the input dialog's
     * result to it.
     */
    private DoodleText dtCurrentChoose;
    private WeekWorkBean weekWorkBean;
    /**
     * Tool codes stored in type; tapping the button of the active tool sets type back to
     * NO_SELECT, so each tool button toggles.
     */
    private int PEN_SELECT = 1;
    private int TEST_SELECT = 2;
    private int XPC_SELECT = 3;
    private int XPC_COU = 4;
    private int XPC_DUI = 5;
    private int NO_SELECT = 0;
    /**
     * Currently active tool, one of the codes above.
     */
    private int type = NO_SELECT;
    /**
     * Wrong-question rectangle the crop frame is editing; the selection handlers set this or
     * cropableItem and null the other.
     */
    private DoodleRectErr cropableErrItem;
    /**
     * Detected question region the crop frame is editing; when both targets are null the frame
     * marks a freely chosen area.
     */
    private DoodleRect cropableItem;
    /**
     * Selects the stamp that a tap creates in onCreateSelectableItem: true gives a cross, false a
     * tick.
     */
    private boolean isErr = false;//是否错误
    /**
     * Looping scan animation shown while regions are detected; stopAnimator cancels it and clears
     * this field.
     */
    private ObjectAnimator animator;

    /**
     * Launches the screen; weekWorkBean is put as a Serializable extra and may be null, which
     * selects homework mode instead of weekly test mode. The extra key spelling must match the one
     * read in getContentLayout.
     */
    public static void start(Context context, int pos, WeekWorkBean weekWorkBean, boolean isAnswer) {
        Intent intent = new Intent(context, TeacTestEdtActivity.class);
        intent.putExtra("postion", pos);
        intent.putExtra("isAnswer", isAnswer);
        intent.putExtra("weekWorkBean", weekWorkBean);
        context.startActivity(intent);
    }


    @Override
    public int getContentLayout() {
        // Extras are copied into fields here because initView reads pos, weekWorkBean and
        // isAnswer. A negative position is clamped to 0 so list lookups start at the first page.
        pos = getIntent().getIntExtra("postion", 0);
        if (pos < 0) pos = 0;
        weekWorkBean = (WeekWorkBean) getIntent().getSerializableExtra("weekWorkBean");
        isAnswer = getIntent().getBooleanExtra("isAnswer", false);
        return R.layout.act_teac_test_edt;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!isAnswer) {
            if (TeacEditWrongActivity.listQues != null && TeacEditWrongActivity.listQues.size() > 0) {
                mErrnum = TeacEditWrongActivity.listQues.size();
            } else mErrnum = 0;
            // An empty list hides the record button and badge; a non-empty one only updates the
            // badge text and does not make hidden views visible again.
            if (mErrnum <= 0) {
                mErrnum = 0;
                icon_record.setVisibility(View.GONE);
                rl_tips.setVisibility(View.GONE);
            } else {
                tv_tips.setText(mErrnum + "");
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The manager must exist before initDoodle and initVectorListener, since both the doodle
        // callbacks and the vector listener go through it.
        manage = new BoardManagerControl();
        manage.setActivity(this);
        initWebView();
        // Answer mode takes its pages from the answer bean and never scans, so the scan animation
        // view is hidden up front.
        if (isAnswer) {
            answerBean = TeacTestShowActivity.answer;
            image_file_list = answerBean.getImage_file_list();
            iv_qr_anim.setVisibility(View.GONE);
        } else {
            image_file_list = TeacOrdersActivity.imagesList;
            // In homework mode an existing wrong-question list makes the record button and badge
            // visible with its size.
            if (TeacEditWrongActivity.listQues != null && TeacEditWrongActivity.listQues.size() > 0) {
                mErrnum = TeacEditWrongActivity.listQues.size();
                icon_record.setVisibility(View.VISIBLE);
                rl_tips.setVisibility(View.VISIBLE);
                tv_tips.setText(TeacEditWrongActivity.listQues.size() + "");
            }
        }
        ll_change_err.setVisibility(isAnswer ? View.GONE : View.VISIBLE);

        // A weekly test hides the reference buttons, the annotate button and the counters, and
        // relabels the tab; homework mode shows the annotate button and counters.
        if (weekWorkBean != null) {
            ll_reference.setVisibility(View.GONE);
            ll_err_reference.setVisibility(View.GONE);
            tv_tab_stu_list.setText("周测原题+答案");
            iv_pizhu.setVisibility(View.GONE);
            ll_top_count.setVisibility(View.GONE);
        } else {
            iv_pizhu.setVisibility(View.VISIBLE);
            ll_top_count.setVisibility(View.VISIBLE);
            tv_tab_stu_list.setText("相关参考");
        }
        // Review status 1 means the page was already marked, so the edit tools are replaced by the
        // continue/redo panel and onReady later skips the region scan.
        if (image_file_list.get(pos).review_status == 1) {
            showEdtUi(false);
        }
        // initDoodle either builds the doodle view at once from cached bitmap bytes or starts a
        // Glide load that builds it later. upNumUi reads homework_page_list at pos, so that list
        // must cover pos before this runs.
        initDoodle();
        initVectorListener();
        upNumUi();
        // The root layout is forced to the app height so the board area does not resize with other
        // window changes.
        rl_mian.getLayoutParams().height = MiaUtil.getAppHeight(activity);
        rl_mian.requestLayout();
        // When initDoodle built the view synchronously this clears it and reloads the page image;
        // when the image is still downloading mDoodleView is null and only the page counter text
        // is set.
        upL_Rbtn();
        // Any click or touch listeners on these background views are removed.
        findViewById(R.id.rl_left).setOnClickListener(null);
        findViewById(R.id.rl_left).setOnTouchListener(null);
        findViewById(R.id.rl_no_web).setOnClickListener(null);
        findViewById(R.id.rl_no_web).setOnTouchListener(null);
        findViewById(R.id.iv_no_data).setOnClickListener(null);
        findViewById(R.id.iv_no_data).setOnTouchListener(null);
        findViewById(R.id.tv_tab_stu_list).setOnClickListener(null);
        findViewById(R.id.tv_tab_stu_list).setOnTouchListener(null);

        // The crop frame callbacks use mDoodleView and image_file_list, so they are attached after
        // both are set up.
        cropInit();
        if (!isAnswer){
            tv_center_tip.setVisibility(View.GONE);
        }else tv_center_tip.setVisibility(View.GONE);
    }




    /**
     * Switches the bottom area between edit mode (true: edit tools, wrong-question bar, save
     * button) and the review panel for an already marked page (false). The counters stay hidden in
     * weekly test mode either way.
     */
    private void showEdtUi(boolean is) {
        ll_bottom_left_pigai.setVisibility(is ? View.GONE : View.VISIBLE);
        ll_edt_mode.setVisibility(is ? View.VISIBLE : View.GONE);
        ll_bottom_cuoti.setVisibility(is ? View.VISIBLE : View.GONE);
        if (weekWorkBean != null) ll_top_count.setVisibility(View.GONE);
        else ll_top_count.setVisibility(is ? View.VISIBLE : View.GONE);
        tv_ok.setVisibility(is ? View.VISIBLE : View.GONE);
        rl_bottom_right_all.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化裁剪视图
     */
    private void cropInit() {
        // Sets up the crop overlay with a transparent background; its change callbacks rebuild the
        // targeted rectangle from the frame's current view rectangle.
        cropFrame.close2Touch(true);
        cropFrame.setBgColor(MiaUtil.color(R.color.transparent));
        cropFrame.setOnChangeOverListener(new CropFrameView.OnChangeOverListener() {
            @Override
            public void onTouch(MotionEvent mv) {
                // Touches the frame hands over are passed to the doodle view so the page
                // underneath still receives them.
                mDoodleView.dispatchTouchEvent(mv);
            }

            @Override
            public void onChangeOver() {
                // The frame rectangle is in view pixels. Centre x is left plus half the width,
                // centre y is bottom minus half the height, and sizes are divided by the doodle
                // scale; e.g. left 100, right 300 at scale 2 gives centre view x 200 and a width
                // of 100 doodle units.
                Rect r = cropFrame.getRect();
                if (cropableErrItem != null) {
                    // The rebuilt wrong-question item keeps the old id and test number so it stays
                    // linked to its question and to tempErrMap.
                    cropableErrItem = new DoodleRectErr(cropableErrItem.getId(), mDoodleView, cropableItem.getRectBean(), mDoodleView.toX(r.left + (r.right - r.left) / 2), mDoodleView.toY(r.bottom - (r.bottom - r.top) / 2),
                            (int) ((r.right - r.left) / (mDoodleView.getDoodleScale())), (int) ((r.bottom - r.top) / (mDoodleView.getDoodleScale())), cropableErrItem.getTest_number());
                    mDoodleView.addItem(cropableErrItem);

                } else if (cropableItem != null) {
                    // Holds centre x, centre y, width and height for the region. It is stored in
                    // tempMap under the region's zero-based index (number minus 1), so startCut
                    // redraws the edited geometry instead of the detected one.
                    float[] item = new float[]{mDoodleView.toX(r.left + (r.right - r.left) / 2),
                            mDoodleView.toY(r.bottom - (r.bottom - r.top) / 2), (int) ((r.right - r.left) / (mDoodleView.getDoodleScale())), (int) ((r.bottom - r.top) / (mDoodleView.getDoodleScale()))};
                    cropableItem = new DoodleRect(cropableItem.getId(), mDoodleView, cropableItem.getRectBean(), item[0], item[1], (int) item[2], (int) item[3]);
                    mDoodleView.addRectItem(cropableItem);
                    image_file_list.get(pos).tempMap.put(Integer.valueOf(cropableItem.getRectBean().number) - 1, item);
                }
            }

            @Override
            public void onChagne() {
                // Repeats the onChangeOver rebuild, so whichever of the two callbacks the frame
                // fires, the item and tempMap end up matching the frame's rectangle.
                Rect r = cropFrame.getRect();
                if (cropableErrItem != null) {
                    cropableErrItem = new DoodleRectErr(cropableErrItem.getId(), mDoodleView, cropableItem.getRectBean(), mDoodleView.toX(r.left + (r.right - r.left) / 2), mDoodleView.toY(r.bottom - (r.bottom - r.top) / 2),
                            (int) ((r.right - r.left) / (mDoodleView.getDoodleScale())), (int) ((r.bottom - r.top) / (mDoodleView.getDoodleScale())), cropableErrItem.getTest_number());
                    mDoodleView.addItem(cropableErrItem);

                } else if (cropableItem != null) {
                    float[] item = new float[]{mDoodleView.toX(r.left + (r.right - r.left) / 2),
                            mDoodleView.toY(r.bottom - (r.bottom - r.top) / 2), (int) ((r.right - r.left) / (mDoodleView.getDoodleScale())), (int) ((r.bottom - r.top) / (mDoodleView.getDoodleScale()))};
                    cropableItem = new DoodleRect(cropableItem.getId(), mDoodleView, cropableItem.getRectBean(), item[0], item[1], (int) item[2], (int) item[3]);
                    mDoodleView.addRectItem(cropableItem);
                    image_file_list.get(pos).tempMap.put(Integer.valueOf(cropableItem.getRectBean().number) - 1, item);
                }
            }
        });

    }

    /**
     * Configures the reference web view: JavaScript and DOM storage on, caching off and a
     * transparent background; some JavaScript interfaces are removed by name.
     */
    private void initWebView() {
        mWb_view.setWebChromeClient(new WebChromeClient());
        // Mixed content mode is only set when the SDK level is above Lollipop, i.e. from level 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWb_view.getSettings().setMixedContentMode(MiaWebView.mixedContentMode());
        }
        mWb_view.getSettings().setJavaScriptEnabled(true);
        mWb_view.getSettings().setBlockNetworkImage(false);
        mWb_view.getSettings().setAppCacheEnabled(false);
        mWb_view.getSettings().setDomStorageEnabled(true);
        mWb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWb_view.removeJavascriptInterface("searchBoxJavaBridge_");
        mWb_view.removeJavascriptInterface("accessibility");
        mWb_view.removeJavascriptInterface("accessibilityTraversal");
        mWb_view.setBackgroundColor(0); // 设置背景色

        mWb_view.setWebViewClient(new WebViewClient());
        // In weekly test mode the analysis page loads straight away; otherwise the web view stays
        // hidden behind the no-content placeholder until a reference is requested.
        if (weekWorkBean != null) {
            rl_no_web.setVisibility(View.GONE);
            mWb_view.setVisibility(View.VISIBLE);
            String buildHttpKey = ServiceHelper.buildHttpKey();
            // The last character of the service key string is dropped and the result URL-encoded
            // before being passed as the baseUrl query parameter, together with the test id and
            // the stored token.
            String baseUrl = buildHttpKey.substring(0, buildHttpKey.length() - 1);
            baseUrl = URLEncoder.encode(baseUrl);
            String url = String.format("https://www.paper-host.example/analyze/examPaper?testId=%s&baseUrl=%s&token=%s&role=teacher", weekWorkBean.id, baseUrl, SpUtil.get().getString("token"));
            mWb_view.loadUrl(url);
        } else {
            rl_no_web.setVisibility(View.VISIBLE);
            mWb_view.setVisibility(View.GONE);
        }
    }

    /**
     * 开始裁剪
     */
    private void startCut() {
        // Detects or redraws question regions for the current page, only in homework mode and only
        // once the doodle view exists. Known regions are redrawn as DoodleRect items; otherwise a
        // cut request is sent and the scan animation plays until it answers.
        if (!isAnswer && mDoodleView != null) {
            // Existing region boxes are removed first so repeated calls do not stack duplicate
            // rectangles.
            mDoodleView.clearRectItem();
            if (image_file_list.get(pos).regionList != null && image_file_list.get(pos).regionList.size() > 0) {
                for (int i = 0; i < image_file_list.get(pos).regionList.size(); i++) {
                    RectBean rectBean = new RectBean();
                    rectBean.region = image_file_list.get(pos).regionList.get(i);
                    // Region numbers are one-based strings; the crop callbacks subtract 1 to get
                    // back to the tempMap key.
                    rectBean.number = (i + 1) + "";

                    // A tempMap entry means the teacher resized this region, so its saved centre
                    // and size are used; otherwise the rectangle is built from the detected region
                    // and the page's width and height.
                    if (image_file_list.get(pos).tempMap != null && image_file_list.get(pos).tempMap.get(i) != null) {
                        // getmSendID returns a String, so adding i appends the index as text; an
                        // id of "a" gives "a0", "a1" and so on for each region.
                        DoodleRect item = new DoodleRect((manage.getmSendID()) + i, mDoodleView, rectBean,
                                image_file_list.get(pos).tempMap.get(i)[0], image_file_list.get(pos).tempMap.get(i)[1],
                                (int) image_file_list.get(pos).tempMap.get(i)[2], (int) image_file_list.get(pos).tempMap.get(i)[3]);
                        // Only regions restored from tempMap become the crop frame target here;
                        // the last such region wins.
                        cropableItem = item;
                        mDoodleView.addRectItem(item);
                    } else {
                        Log.i(TAG, i + "识别答案: " + image_file_list.get(pos).regionList.get(i));
                        DoodleRect item = DoodleRect.newDoodleRect((manage.getmSendID() + i), mDoodleView, rectBean, image_file_list.get(pos).getWidth(), image_file_list.get(pos).getHeight());
                        mDoodleView.addRectItem(item);
                    }
                }
                // Regions are already known, so no scan runs and the scan indicator stays hidden.
                iv_qr_anim.setVisibility(View.GONE);
                tv_center_tip.setVisibility(View.GONE);
            } else {
                //没有题目就开始扫描
                iv_qr_anim.setVisibility(View.VISIBLE);
                //播动画效果
                animator = ObjectAnimator.ofFloat(iv_qr_anim, "translationY", -150, 700);
                // The indicator slides from -150 to 700 on the Y axis every 2600 ms; a repeat
                // count of -1 keeps it looping until stopAnimator cancels it.
                animator.setDuration(2600);
                animator.setRepeatCount(-1);
                animator.setRepeatMode(ValueAnimator.INFINITE);
                animator.start();
                // A fresh tempMap is made so edits to old regions cannot be applied to the new
                // detection result.
                image_file_list.get(pos).tempMap = new HashMap<>();
                // Only an unrotated page can be cut from its URL on the server. For example degree
                // -360 gives 0 and uses the URL, while -90 gives -90 and goes through cutBitmap
                // with the rotated bitmap.
                if (image_file_list.get(pos).degree % 360 == 0) {
                    NetManage.get().postCut(image_file_list.get(pos).getUrl(), new NetListener() {
                        @Override
                        public void onResult(JSONObject res) {
                            stopAnimator();
                            RectBean rectBean = GsonUtils.getGson().fromJson(res.toString(), RectBean.class);
                            // Regions are stored in every case but drawn only while the edit bar
                            // is visible; an empty result clears both regionList and tempMap so
                            // the next startCut scans again.
                            if (rectBean.regions != null && rectBean.regions.size() > 0) {
                                image_file_list.get(pos).regionList = rectBean.regions;
                                if (ll_edt_mode.getVisibility() == View.VISIBLE) {
                                    for (int i = 0; i < rectBean.regions.size(); i++) {
                                        RectBean regionBean = new RectBean();
                                        regionBean.region = rectBean.regions.get(i);
                                        regionBean.number = (i + 1) + "";
                                        DoodleRect item = DoodleRect.newDoodleRect(manage.getmSendID() + i, mDoodleView, regionBean, image_file_list.get(pos).getWidth(), image_file_list.get(pos).getHeight());
                                        mDoodleView.addRectItem(item);
                                    }
                                }
                            } else {
                                image_file_list.get(pos).regionList = null;
                                image_file_list.get(pos).tempMap = null;
                            }

                        }

                        @Override
                        public void onFinish() {
                            stopAnimator();
                        }
                    });
                } else {
                    cutBitmap();
                }


            }
        }
    }


    /**
     * 裁剪视图
     */
    private void cutBitmap() {
        // Uploads the current page bitmap, which already carries the rotation, to the cut endpoint
        // and draws the returned regions.
        String url = ServiceHelper.buildUrl("api.question.cut_bin");
        byte[] dates;
        int q = 100;
        // JPEG quality drops 100, 80, 60, 40 until the data is at most 1 MB; e.g. 1.5 MB at 100,
        // 1.2 MB at 80 and 0.9 MB at 60 stops at 60. After the attempt at quality 40 the loop ends
        // whatever the size, so at most four passes run.
        do {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mDoodleView.getDoodleBitmap().compress(Bitmap.CompressFormat.JPEG, q, baos);
            dates = baos.toByteArray();
            q -= 20;
        }
        while (q >= 40 && dates.length > 1024 * 1024);

        HttpRequest.postByte(activity, url, dates, new ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                // A non-zero result code only logs and stops the animation, leaving the previous
                // regionList untouched.
                if (result.getCode() != 0) {
                    MiaLog.logE(TAG, "扫描出错");
                    stopAnimator();
                    return;
                }
                RectBean rectBean = GsonUtils.getGson().fromJson(result.getData().toString(), RectBean.class);

                if (rectBean.regions == null || rectBean.regions.size() <= 0) {
                    image_file_list.get(pos).regionList = null;
                    image_file_list.get(pos).tempMap = null;
                } else {
                    image_file_list.get(pos).regionList = rectBean.regions;
                    if (ll_edt_mode.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < rectBean.regions.size(); i++) {
                            RectBean regionBean = new RectBean();
                            regionBean.region = rectBean.regions.get(i);
                            regionBean.number = (i + 1) + "";
                            // Regions are scaled against the doodle bitmap's own size because this
                            // detection ran on that bitmap rather than on the stored page size.
                            DoodleRect item = DoodleRect.newDoodleRect(manage.getmSendID() + i, mDoodleView, regionBean, mDoodleView.getDoodleBitmap().getWidth(), mDoodleView.getDoodleBitmap().getHeight());
                            mDoodleView.addRectItem(item);
                        }
                    }
                }
                stopAnimator();
            }

            @Override
            public void onError(NetError e) {
                stopAnimator();
            }
        });

    }

    /**
     * Safe to call repeatedly: it cancels and forgets the animator only when one is running, and
     * hides the indicator if the view is bound.
     */
    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (iv_qr_anim != null)
            iv_qr_anim.setVisibility(View.GONE);
    }

    /**
     * 恢复左右两侧的按钮
     */
    private void upL_Rbtn() {
        // Resets the board for the page at pos: clears items, restores the default toolbar,
        // empties the undo list, then reloads the image. A pos past the end is pulled back to the
        // last page, e.g. 3 pages and pos 5 gives pos 2.
        if (mDoodleView != null) {
            mDoodleView.clear();
            resetUI();
            manage.clearAllOndoList();
            if (image_file_list.size() > 0 && pos >= image_file_list.size()) {
                pos = image_file_list.size() - 1;
            }
            LoadDoodleImage(false);
        }
        // Page counter is one-based, so pos 0 of 4 pages shows 1/4.
        tvShowSum.setText((pos + 1) + "/" + image_file_list.size());
    }


    /**
     * Builds board parameters (full screen, unit size 1, default colour, scalable items) and
     * creates the doodle view from cached bytes or from a Glide download of the page URL.
     */
    private void initDoodle() {
        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = true;
        mDoodleParams.mPaintUnitSize = 1f;
        mDoodleParams.mPaintColor = ColorUtil.hex2Int("#FF3467");
        mDoodleParams.mSupportScaleItem = true;
        mDoodleParams.mImagePath = image_file_list.get(pos).getUrl();
        // Cached bytes avoid a download, and initBoardView then runs before this method returns.
        if (image_file_list.get(pos).getBitmap() != null) {
            initBoardView(image_file_list.get(pos).getWidth(), image_file_list.get(pos).getHeight(), BitmapUtils.byteTobitmap(image_file_list.get(pos).getBitmap()), mDoodleParams);
        } else {
            Glide.with(activity).asBitmap().load(image_file_list.get(pos).getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The downloaded bitmap's own size becomes the board size.
                    initBoardView(resource.getWidth(), resource.getHeight(), resource, mDoodleParams);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed download is retried every 3 seconds as long as the activity is
                    // alive and the view has not been created, so a page that never loads keeps
                    // retrying.
                    if (activity == null || activity.isFinishing()) return;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null && !activity.isFinishing() && mDoodleView == null)
                                initDoodle();
                        }
                    }, 3000);
                }

            });
        }

    }

    /**
     * Replaces the board image for the page at pos. It downloads when forced or when no bitmap is
     * cached, and otherwise rebuilds from the cached bytes.
     */
    private void LoadDoodleImage(boolean isCallNet) {
        if (isCallNet || image_file_list.get(pos).getBitmap() == null) {

            // A forced reload first restores the page URL from the homework's own image list at
            // the same index, undoing any URL substitution done earlier.
            if (isCallNet && TeacOrdersActivity.homeWork.image_file_list != null && TeacOrdersActivity.homeWork.image_file_list.size() > 0) {
                image_file_list.get(pos).setUrl(TeacOrdersActivity.homeWork.image_file_list.get(pos).getUrl());
            }
            Glide.with(activity).asBitmap().load(image_file_list.get(pos).getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Log.i(TAG, "图片下载完成：" + image_file_list.get(pos).getUrl());
                    // The downloaded image is rotated by the page's accumulated degree before
                    // display, and the rotated bitmap plus its size are cached on the page entry
                    // for later loads.
                    mDoodleView.clearBitmap();
                    Bitmap target = resource;
                    if (image_file_list.get(pos).degree != 0) {
                        target = BitmapUtils.rotateBitmapByDegree(resource, image_file_list.get(pos).degree);
                    }
                    image_file_list.get(pos).setBitmap(target);
                    image_file_list.get(pos).setWidth(target.getWidth());
                    image_file_list.get(pos).setHeight(target.getHeight());
                    mDoodleView.setViewSize(target.getWidth(), target.getHeight(), target, image_file_list.get(pos).getUrl());
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the load is retried every 3 seconds with a forced network fetch,
                    // which also resets the URL as above.
                    if (activity == null || activity.isFinishing()) return;
                    //3秒后重新加载
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null)
                                LoadDoodleImage(true);
                        }
                    }, 3000);
                }
            });
        } else {
            // With cached bytes no URL is passed to setViewSize, unlike the download path.
            mDoodleView.clearBitmap();
            mDoodleView.setViewSize(image_file_list.get(pos).getWidth(), image_file_list.get(pos).getHeight(), BitmapUtils.byteTobitmap(image_file_list.get(pos).getBitmap()), null);
        }
    }


    /**
     * 生成视图监听
     */
    private void initBoardView(float w, float h, Bitmap bitmap, DoodleParams mParams) {
        // Creates the doodle view and its gesture listener. onReady finishes setup once the view
        // can draw, and onSaved uploads the rendered page and submits the review.
        mDoodleView = new FragmentDoodleViewWrapper(this, bitmap, w, h, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                //设置画笔大小
                if (mParams != null) {
                    // initDoodle always passes parameters, so this branch applies: size from the
                    // current index, no active pen and the parameter colour. The else branch would
                    // start with a hand-drawn brush.
                    onChangePenSizeWithIndex(currentPencilIndex);
                    mDoodleView.setPen(DoodlePen.NO_NONE);
                    mDoodleView.setShape(mParams.mShape);
                    mDoodleView.setColor(new DoodleColor(mParams.mPaintColor));
                } else {
                    onChangePenSizeWithIndex(currentPencilIndex);
                    mDoodleView.setPen(DoodlePen.BRUSH);
                    mDoodleView.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                }
                //改变不初始化
                mDoodleView.changeNoInit = true;
                // mTouchGestureListener is only assigned after this constructor returns further
                // down, so this callback needs it to be set by the time onReady runs.
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                mTouchGestureListener.setSelectedItem(null, 0, 0);
                //赋值manage
                manage.setDoodleView(mDoodleView);
                //裁剪初始化
                cropFrame.setCheck((int) mDoodleView.getDoodleBound().top, (int) mDoodleView.getDoodleBound().bottom,
                        (int) mDoodleView.getDoodleBound().left, (int) mDoodleView.getDoodleBound().right);
                // The crop frame is limited to the drawn page bounds before any region can be
                // selected.
                cropFrame.checkUpdate();
                // Already reviewed pages (status 1) skip scanning until the teacher picks continue
                // or redo.
                if (image_file_list.get(pos).review_status != 1) {
                    startCut();//切图
                }

            }

            @Override
            public void onSaved(Bitmap bitmap, int w, int h) {
                // The saved bitmap is uploaded first; the review record is sent only after the
                // upload reports its file id.
                showLoad();
                manage.sendImage(TeacTestEdtActivity.this.activity, bitmap, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onSuccess(long send_file_id, String url, long send_file_seq) {
                        final ImagesBean imgBean = new ImagesBean();
                        imgBean.setHeight(bitmap.getHeight());
                        imgBean.setWidth(bitmap.getWidth());
                        imgBean.setFile_id(send_file_id);
                        // The review request is built on the main thread because its callbacks
                        // touch views and finish the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The page review carries the uploaded image plus the mark counts
                                // and wrong question ids kept on the homework page at pos.
                                HomeWorkPageBean page = new HomeWorkPageBean();
                                page.homework_id = TeacOrdersActivity.homeWork.id;
                                page.homework_page_id = TeacOrdersActivity.homework_page_list.get(pos).id;
                                page.image_file = imgBean;
                                page.total_mark_count = TeacOrdersActivity.homework_page_list.get(pos).total_mark_count;
                                page.wrong_mark_count = TeacOrdersActivity.homework_page_list.get(pos).wrong_mark_count;
                                page.wrong_question_ids = TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids;
                                NetManage.get().putPageReview(page, not_notice, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject res) {
                                        // In answer mode an event notifies other screens that the
                                        // test image changed; the screen closes only on a
                                        // successful submit.
                                        if (isAnswer)
                                            new MsgEvent(MsgEvent.UPDATE_TEST_IMG).post();
                                        hideLoad();
                                        finish();
                                    }

                                    @Override
                                    public void onFinish() {
                                        // The loading indicator is hidden when the request
                                        // finishes. The activity only closes on success.
                                        hideLoad();
                                    }
                                });

                            }
                        });

                    }

                    @Override
                    public void onProgress(long pos, long fileSize) {

                    }

                    @Override
                    public void onFailure(String id, Object send) {
                        hideLoad();
                        ToastUtil.show("上传失败请重新尝试");
                    }
                });
            }

            @Override
            public void onRefresh(IDoodle doodle) {

            }
        }, null);

        // Gesture callbacks connect board taps to marking: stamps, region selection, text editing,
        // deletion, and crop frame updates while the page moves.
        mTouchGestureListener = new DoodleOnTouchGestureListener(this,
                mDoodleView, manage, new DoodleOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onSelectedItem(IDoodle doodleView,
                                       IDoodleSelectableItem selectableItem, boolean selected, float x, float y) {
                // selectableItem is dereferenced here before the null check below.
                Log.i(TAG, "选中监听：是否选中：" + selectableItem.getPen() + "== item: " + selectableItem.isSelected() + " x==" + x + "y==" + y);
                if (selected) {
                    // An eraser tap deselects the item and removes a brush stroke. The other pen
                    // branches do nothing.
                    if (mDoodleView.getPen() == DoodlePen.ERASER && selectableItem != null) {
                        mTouchGestureListener.setSelectedItem(null, 0f, 0f);
                        // Only brush strokes are removed by the eraser; stamps, text and
                        // rectangles are just deselected.
                        if (selectableItem.getPen() != null && selectableItem.getPen() == DoodlePen.BRUSH) {
                            mDoodleView.removeItem(selectableItem);
                        }
                    }
                    else if (mDoodleView.getPen() == DoodlePen.BRUSH) {

                    } else if (mDoodleView.getPen() == DoodlePen.TEXT) {

                    }
                }
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodleView, float x, float y) {
                BoardImageBean boardImageBean;
                // Cross stamps (style 1) count as wrong and total, ticks (style 2) only as total;
                // e.g. total 3 and wrong 1 become 4 and 2 after a cross, so 2 show as correct.
                if (isErr) {
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_cuo_big)).getBitmap();
                    //新的点击监听
                    boardImageBean = manage.addVectorImage(bitmap, x, y, 1);
                    TeacOrdersActivity.homework_page_list.get(pos).wrong_mark_count++;
                    TeacOrdersActivity.homework_page_list.get(pos).total_mark_count++;
                } else {
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_dui_big)).getBitmap();
                    boardImageBean = manage.addVectorImage(bitmap, x, y, 2);
                    TeacOrdersActivity.homework_page_list.get(pos).total_mark_count++;
                }
                upNumUi();
                // The new stamp is also fed into the gesture listener's web data handling, with
                // false as the second argument.
                mTouchGestureListener.initDataFromWeb(boardImageBean, false);
            }

            @Override
            public void onSelectedRectItem(IDoodle doodleView, int id, IDoodleSelectableItem oldSelectableItem) {
                // id -1 closes an open crop frame and redraws the regions; any other id opens the
                // frame on the tapped item.
                tv_center_tip.setVisibility(View.GONE);
                if (id == -1) {

                    if (cropFrame.getVisibility() == View.VISIBLE) {
                        cancleRect();
                        startCut();
                    }
                } else {

                    // Because the frame is made visible just above, every visibility ternary in
                    // this branch takes its frame-visible value.
                    cropFrame.setMoreLen(true);
                    cropFrame.setVisibility(View.VISIBLE);

                    // A detected region opens an editable blue frame with resize corners and the
                    // normal bottom-right panel.
                    if (oldSelectableItem instanceof DoodleRect) {//重新识别
                        rl_bottom_right_err.setVisibility(View.GONE);
                        rl_bottom_right.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        cropFrame.setTip("拖拽裁剪框,选取错误的题");
                        cropFrame.setSkoreColor(MiaUtil.color(R.color.color_535ef1));
                        cropFrame.hideJiao(false);
                        cropFrame.closeTouch(false);
                        cropFrame.setRectWidth(oldSelectableItem.getBounds());
                        cropFrame.postInvalidate();
                        cropableErrItem = null;
                        cropableItem = (DoodleRect) oldSelectableItem;
                    }
                    //错误item
                    else if (oldSelectableItem instanceof DoodleRectErr) {

                        // A wrong-question rectangle opens a red frame with corners hidden and
                        // frame touch closed, and shows the panel for removing or closing it.
                        rl_bottom_right.setVisibility(View.GONE);
                        rl_bottom_right_err.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        cropFrame.setRectWidth(oldSelectableItem.getBounds());
                        cropFrame.setTip("");
                        cropFrame.setSkoreColor(MiaUtil.color(R.color.color_f31414));
                        cropFrame.hideJiao(true);
                        cropFrame.closeTouch(true);
                        cropFrame.postInvalidate();
                        cropableItem = null;
                        cropableErrItem = (DoodleRectErr) oldSelectableItem;
                    }
                    // Selecting a region drops any active drawing tool so taps go to the frame
                    // rather than creating marks.
                    EditMode();
                    mDoodleView.setEditMode(false);
                    type = NO_SELECT;
                    rl_bottom.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    tv_ok.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    iv_close.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    icon_rate.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    icon_clear.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    // Moves the frame onto the selected item's bounds, converted to screen
                    // coordinates.
                    UpCropFrame();
                }

            }

            @Override
            public void onEditItem(DoodleText doodleText) {
                editDoodleText(doodleText);
            }

            @Override
            public void onDeleteItem(IDoodleSelectableItem selectableItem) {
                // Deleting a stamp (a bitmap without URL) reverses its count: a tick lowers total,
                // a cross lowers both wrong and total.
                if (selectableItem instanceof DoodleBitmap) {
                    DoodleBitmap doodleBitmap = (DoodleBitmap) selectableItem;
                    if (doodleBitmap.getUrl() == null) {//图标形象删除
                        if (doodleBitmap.style == 2) {
                            TeacOrdersActivity.homework_page_list.get(pos).total_mark_count--;
                        } else if (doodleBitmap.style == 1) {
                            TeacOrdersActivity.homework_page_list.get(pos).wrong_mark_count--;
                            TeacOrdersActivity.homework_page_list.get(pos).total_mark_count--;
                        }
                        upNumUi();
                    }
                }
                // The item is deselected before removal so the listener does not keep a reference
                // to a removed item.
                mTouchGestureListener.setSelectedItem(null, 0f, 0f);
                mDoodleView.removeItem(selectableItem);
            }

            @Override
            public void onScroll(boolean scrolling) {
                // Any scroll or tap closes the colour popup.
                if (codDialog != null) codDialog.dismiss();

            }

            @Override
            public void onTap() {
                if (codDialog != null) codDialog.dismiss();
            }

            @Override
            public void doodleMoveScale() {
                // Keeps the crop frame on its item while the page is moved or scaled.
                onChangeCropSize();
            }

            @Override
            public void onScrollEnd() {

            }
        });

        // The detector routes raw touches to the gesture listener, and drawing is confined to the
        // page image.
        DoodleTouchDetector detector = new DoodleTouchDetector(this, mTouchGestureListener);
        //默认监听
        mDoodleView.setDefaultTouchDetector(detector);
        //画的位置不能出界
        mDoodleView.setIsDrawableOutside(false);
        mDoodleView.setImgType(true);
        fl_doodle.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Scale limits come from the default parameters, since initDoodle does not set them.
        mDoodleView.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodleView.setDoodleMaxScale(mDoodleParams.mMaxScale);

        // The board starts outside edit mode; tool buttons switch it on.
        mDoodleView.setEditMode(false);
        mDoodleView.setOnDoodleViewListener(new DoodleView.onDoodleViewListener() {
            @Override
            public void onMove() {
                onChangeCropSize();
            }

            @Override
            public void onRefresh(RectF bounds) {
                // The crop frame bounds follow every refresh of the page area; any exception while
                // doing so is discarded.
                try {
                    cropFrame.setCheck((int) mDoodleView.getDoodleBound().top,
                            (int) mDoodleView.getDoodleBound().bottom,
                            (int) mDoodleView.getDoodleBound().left,
                            (int) mDoodleView.getDoodleBound().right);
                    cropFrame.checkUpdate();
                } catch (Exception mE) {
                }

            }

            @Override
            public void Scale(RectF rect) {

            }
        });
    }

    /**
     * Correct count is derived as total minus wrong; e.g. total 10 and wrong 3 show 7.
     */
    private void upNumUi() {
        tv_all_num.setText("总题数：" + TeacOrdersActivity.homework_page_list.get(pos).total_mark_count);
        tv_cuo_num.setText("错题数：" + TeacOrdersActivity.homework_page_list.get(pos).wrong_mark_count);
        tv_dui_num.setText("正确数：" + (TeacOrdersActivity.homework_page_list.get(pos).total_mark_count - TeacOrdersActivity.homework_page_list.get(pos).wrong_mark_count));
    }

    /**
     * 改变裁剪视图的大小
     */
    private void onChangeCropSize() {
        // Realigns the visible frame after the page moves or scales: it refreshes the frame
        // limits, then maps the target item's bounds from board to touch coordinates.
        if (cropFrame.getVisibility() == View.VISIBLE && mDoodleView != null && mDoodleView.getDoodleBound() != null) {
            Log.i(TAG, "onMove: 移动缩放中" + mDoodleView.getDoodleTranslationX() + " y :" + mDoodleView.getDoodleTranslationY());
            try {
                cropFrame.setCheck((int) mDoodleView.getDoodleBound().top, (int) mDoodleView.getDoodleBound().bottom,
                        (int) mDoodleView.getDoodleBound().left, (int) mDoodleView.getDoodleBound().right);
                // The wrong-question target takes priority over the region target. If neither is
                // set, the exception is caught and only the final checkUpdate runs.
                Rect rect = cropableErrItem != null ? cropableErrItem.getBounds() : cropableItem.getBounds();
                rect.left = (int) mDoodleView.toTouchX(rect.left);
                rect.right = (int) mDoodleView.toTouchX(rect.right);
                rect.top = (int) mDoodleView.toTouchY(rect.top);
                rect.bottom = (int) mDoodleView.toTouchY(rect.bottom);
                cropFrame.setRect(rect);
                Log.i(TAG, "UpCropFrame:" + rect);
                // The minimum frame height is the item's current on-screen height.
                cropFrame.setMinHeight(rect.bottom - rect.top);
            } catch (Exception mE) {
            }
        }
        // checkUpdate runs even when the frame is hidden.
        cropFrame.checkUpdate();
    }

    private void UpCropFrame() {
        // Does nothing unless the frame is visible and has a target, so it is safe to call after
        // every selection.
        if ((cropableErrItem != null || cropableItem != null) && cropFrame.getVisibility() == View.VISIBLE) {

            // Board coordinates are converted with toTouchX and toTouchY so the frame lines up
            // with the item at the current zoom and pan.
            Rect rect = cropableErrItem != null ? cropableErrItem.getBounds() : cropableItem.getBounds();
            rect.left = (int) mDoodleView.toTouchX(rect.left);
            rect.right = (int) mDoodleView.toTouchX(rect.right);
            rect.top = (int) mDoodleView.toTouchY(rect.top);
            rect.bottom = (int) mDoodleView.toTouchY(rect.bottom);
            cropFrame.setRect(rect);
            Log.i(TAG, "UpCropFrame:" + rect);
            cropFrame.setMinHeight(rect.bottom - rect.top);

            // postInvalidate redraws the frame on the next frame rather than immediately.
            cropFrame.postInvalidate();
        }
    }

    /**
     * 弹出框的返回结果
     *
     * @param msgEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msgEvent) {
        // Removal request from another screen: the wrong-question rectangle whose id matches the
        // event data becomes the target and is removed with its question.
        if (msgEvent.getCode() == MsgEvent.EDL_ERR_QUESTION) {
            String id = (String) msgEvent.getData();
            for (int i = 0; i < mDoodleView.getAllItem().size(); i++) {
                IDoodleItem item = mDoodleView.getAllItem().get(i);
                if (item != null && TextUtils.equals(item.getId(), id) && item instanceof DoodleRectErr) {
                    cropableErrItem = (DoodleRectErr) item;
                    removeErrQuetion();
                }
            }
        }
    }


    /**
     * Closes the crop frame without saving and restores the normal bottom bar, save and close
     * buttons; the ternaries run after the frame is set INVISIBLE, so each takes the hidden-frame
     * value.
     */
    private void cancleRect() {
        cropableErrItem = null;
        cropableItem = null;
        cropFrame.setVisibility(View.INVISIBLE);
        rl_bottom.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        rl_bottom_right.setVisibility(View.GONE);
        rl_bottom_right_err.setVisibility(View.GONE);
        tv_ok.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        iv_close.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        icon_rate.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        icon_clear.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles every toolbar and panel button. Any click first stops the scan animation; a cut
     * request still in flight will still store and draw its regions when it returns.
     */
    @OnClick({R.id.iv_close, R.id.tv_ok, R.id.iv_more, R.id.tv_close, R.id.tv_err_close, R.id.ll_err_reference, R.id.ll_err_tip, R.id.ll_continue, R.id.ll_again, R.id.ll_reference, R.id.ll_edt_tip_err, R.id.ll_change_err, R.id.icon_small_pen_doodle, R.id.icon_text_pen_doodle,
            R.id.icon_eraser_pen_doodle, R.id.icon_back_doodle, R.id.icon_record, R.id.icon_clear, R.id.icon_dui, R.id.icon_cuo, R.id.ll_rc, R.id.icon_rate, R.id.pen_color, R.id.iv_pizhu, R.id.ll_dui_cuo, R.id.ll_controller_panel, R.id.ll_edt_close2, R.id.icon_draw_pen_doodle})
    public void onViewClicked(View view) {

        stopAnimator();
        switch (view.getId()) {
            // Closing the drawing panel returns to region mode: tools off, counters and badge
            // restored, and regions redrawn if they are already known.
            case R.id.ll_edt_close2:
            case R.id.ll_controller_panel:
                ll_controller_panel.setVisibility(View.GONE);
                ll_dui_cuo.setVisibility(View.GONE);
                ll_change_err.setVisibility(isAnswer ? View.GONE : View.VISIBLE);
                icon_rate.setVisibility(View.VISIBLE);
                icon_clear.setVisibility(View.VISIBLE);
                if (TeacEditWrongActivity.listQues != null && TeacEditWrongActivity.listQues.size() > 0) {
                    mErrnum = TeacEditWrongActivity.listQues.size();
                    icon_record.setVisibility(View.VISIBLE);
                    rl_tips.setVisibility(View.VISIBLE);
                    tv_tips.setText(TeacEditWrongActivity.listQues.size() + "");
                }
                mDoodleView.setPen(DoodlePen.NO_NONE);
                ll_edt_mode.setVisibility(View.VISIBLE);
                type = NO_SELECT;
                icon_dui.setImageResource(R.drawable.ic_dui_no);
                icon_cuo.setImageResource(R.drawable.ic_cuo_no);
                if (mDoodleView != null) {
                    mTouchGestureListener.setSelectedItem(null, 0f, 0f);
                }
                mDoodleView.setEditMode(false);
                if ((image_file_list.get(pos).regionList != null && image_file_list.get(pos).regionList.size() > 0)) {
                    startCut();
                }
                break;
            case R.id.icon_draw_pen_doodle:
                showDrawDialog();
                break;
            // First tap on the cross button arms the bitmap pen so board taps create cross stamps;
            // a second tap disarms it and clears the selection.
            case R.id.icon_cuo:
                if (mDoodleView != null) {
                    if (type == XPC_COU) {
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                        icon_dui.setImageResource(R.drawable.ic_dui_no);
                        icon_cuo.setImageResource(R.drawable.ic_cuo_no);
                        if (mDoodleView != null) {
                            mTouchGestureListener.setSelectedItem(null, 0f, 0f);
                        }
                    } else {
                        type = XPC_COU;
                        icon_dui.setImageResource(R.drawable.ic_dui_no);
                        icon_cuo.setImageResource(R.drawable.ic_cuo);
                        mDoodleView.setShape(DoodleShape.HAND_WRITE);
                        mDoodleView.setEditMode(true);
                        mDoodleView.setPen(DoodlePen.BITMAP);
                        isErr = true;
                    }
                }
                break;
            // Rotation clears the page's marks, so a confirmation appears when there are board
            // items or any wrong questions; on confirm the page is rotated and then the record
            // cleared.
            case R.id.icon_rate:

                if ((mDoodleView != null && mDoodleView.getAllItem().size() > 0) || (TeacEditWrongActivity.listQues != null && TeacEditWrongActivity.listQues.size() > 0)) {
                    DialogUtil.showConfirm(activity, new String[]{null, "旋转后，将会清除本页批改内容，确定旋转吗？", "取消", "确定"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            rotationImg();
                            clearEdtRecord();
                        }

                        @Override
                        public void onLeft() {

                        }
                    });
                } else rotationImg();
                break;
            // Clearing always asks for confirmation, then resets the page on the server and
            // locally.
            case R.id.icon_clear:
                DialogUtil.showConfirm(activity, new String[]{null, "确定要清除所有笔记进行重新批改吗？", "取消", "确定"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        clearEdtRecord();
                    }

                    @Override
                    public void onLeft() {

                    }
                });
                break;
            case R.id.icon_record:

                // Opens the wrong-question list; onResume refreshes the badge when returning.
                TeacEditWrongActivity.startEdit(activity);
                break;
            // Tick stamps work like the cross button above but with isErr false.
            case R.id.icon_dui:
                if (mDoodleView != null) {
                    if (type == XPC_DUI) {
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                        icon_dui.setImageResource(R.drawable.ic_dui_no);
                        icon_cuo.setImageResource(R.drawable.ic_cuo_no);
                        if (mDoodleView != null) {
                            mTouchGestureListener.setSelectedItem(null, 0f, 0f);
                        }
                    } else {
                        type = XPC_DUI;
                        icon_dui.setImageResource(R.drawable.ic_dui);
                        icon_cuo.setImageResource(R.drawable.ic_cuo_no);
                        mDoodleView.setShape(DoodleShape.HAND_WRITE);
                        mDoodleView.setEditMode(true);
                        mDoodleView.setPen(DoodlePen.BITMAP);
                        isErr = false;
                    }
                }
                break;
            // Eraser toggle; while active, tapping a brush stroke deletes it through
            // onSelectedItem.
            case R.id.icon_eraser_pen_doodle: {
                if (mDoodleView != null) {
                    if (type == XPC_SELECT) {
                        EditMode();
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                    } else {
                        EditMode();
                        type = XPC_SELECT;
                        mDoodleView.setEditMode(true);
                        iconEraserPenDoodle.setImageResource(R.drawable.icon_eraser_pen_doodle_down);
                        mDoodleView.setPen(DoodlePen.ERASER);
                        mDoodleParams.mPen = DoodlePen.ERASER;
                    }
                }
                break;
            }
            // Text tool: sets text pen and size 20, then opens the input dialog in create mode;
            // the entered text comes back through the RESULT_INPUT_TEXT event.
            case R.id.icon_text_pen_doodle: {
                if (mDoodleView != null) {
                    if (type == TEST_SELECT) {
                        EditMode();
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                    } else {
                        type = TEST_SELECT;
                        EditMode();
                        mDoodleView.setEditMode(true);
                        iconTextPenDoodle.setImageResource(R.drawable.icon_text_unpen_doodle);
                        mDoodleView.setSize(20f);
                        mDoodleView.setShape(DoodleShape.HAND_WRITE);
                        mDoodleView.setPen(DoodlePen.TEXT);
                        mDoodleParams.mPen = DoodlePen.TEXT;
                        mDoodleParams.mShape = DoodleShape.HAND_WRITE;
                        InputTextDialogAct.start(this, mDoodleParams.mPaintColor, 0, null, true);
                    }
                }
                break;
            }

            // Undo goes through the manager, which reports through onUndoChange whether more steps
            // remain.
            case R.id.icon_back_doodle:
                manage.undo();

                break;
            // Pen toggle; the icon shows the coloured pen for the current one-based colour index,
            // marker mode is turned off, and the pencil size is reapplied.
            case R.id.icon_small_pen_doodle:
                if (mDoodleView != null) {
                    if (type == PEN_SELECT) {
                        EditMode();
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                    } else {
                        EditMode();
                        type = PEN_SELECT;
                        mDoodleView.setEditMode(true);

                        iconSmallPenDoodle.setImageResource(mTouchGestureListener.getColorpenResources().get(mColorIndex - 1));
                        mDoodleParams.mPen = DoodlePen.BRUSH;
                        mTouchGestureListener.setSelectedItem(null, 0f, 0f);
                        mDoodleView.setMarker(false);
                        mDoodleView.setPen(DoodlePen.BRUSH);
                        onChangePenSizeWithIndex(currentPencilIndex);
                    }
                }
                break;
            // Any open colour dialog is closed before a new one opens. The dialog takes a
            // zero-based colour index, hence mColorIndex - 1.
            case R.id.pen_color:
                if (codDialog != null && codDialog.isShowing()) {
                    codDialog.dismiss();
                    codDialog = null;
                }
                codDialog = new CustomOperateDialog(this, false, mColorIndex - 1, currentPencilIndex).setClickedView(view).setOffsetY(19);
                codDialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onClickColor(int index, int colorValue, int imgRes, int option, int value3) {
                        penColorView.setImageResource(imgRes);
                        // The dialog index is zero-based; onChangeMainColor receives index + 1 and
                        // overwrites mColorIndex with that one-based value, e.g. 2 ends up as 3.
                        mColorIndex = index;
                        mDoodleParams.mPaintColor = colorValue;
                        onChangeMainColor(index + 1, false);
                    }

                    @Override
                    public void onClickSize(int index, boolean isMaker, int value) {
                        // Size index changes apply to the doodle view and, through the wrapper's
                        // setSize, to any selected item.
                        currentPencilIndex = index;
                        onChangePenSizeWithIndex(currentPencilIndex);
                    }
                });
                codDialog.show();
                break;
            // A page with no rotation, no board items and no new wrong rectangles closes at once.
            // Otherwise leaving needs confirmation, and on confirm the questions added this
            // session are dropped from the shared list.
            case R.id.iv_close:
                //没有修改过不保存
                if (!isRota && (mDoodleView == null || mDoodleView.getAllItem() == null
                        || mDoodleView.getAllItem().size() <= 0) && tempErrMap.keySet().size() <= 0) {
                    finish();
                } else {
                    DialogUtil.showConfirm(activity, new String[]{null, "你还没有保存本次批改，确定要直接离开放弃保存吗？", "取消", "确定离开"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            clearLoacQuestion();
                            finish();
                        }
                    });
                }
                break;
            // Saving uses the same unchanged-page test and shows a notice instead of saving an
            // empty page.
            case R.id.tv_ok:
                //没有修改过不保存
                if (!isRota && (mDoodleView == null || mDoodleView.getAllItem() == null
                        || mDoodleView.getAllItem().size() <= 0) && tempErrMap.keySet().size() <= 0) {
                    DialogUtil.showTipOneBtn(activity, null, "本页没有任何批改痕迹，请批改后保存", "我知道了", new DialogOneBtnListener() {
                        @Override
                        public void onBtnClick() {

                        }
                    });
                } else {
                    //更新批改
                    final BaseDialog CopyDialog = new BaseDialog(activity);
                    // Three-button dialog: the first saves with not_notice false, the second saves
                    // with not_notice true, the third only closes the dialog.
                    CopyDialog.setContentView(R.layout.dialog_3_bt);
                    CopyDialog.show();

                    CopyDialog
                            .findViewById(R.id.tv_bt1)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    not_notice = false;
                                    save(0);

                                }
                            });
                    CopyDialog
                            .findViewById(R.id.tv_bt2)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    not_notice = true;

                                    save(0);
                                }
                            });
                    CopyDialog
                            .findViewById(R.id.tv_bt3)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CopyDialog.dismiss();
                                }
                            });
                }

                break;
            // Leaves wrong-question frame mode: the frame returns to the blue region style,
            // regions are redrawn and the default bar restored, which hides the frame.
            case R.id.tv_err_close:
            case R.id.tv_close:
                rl_bottom_right_err.setVisibility(View.GONE);
                rl_bottom_right.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                cropFrame.setTip("拖拽裁剪框,选取错误的题");
                cropFrame.setSkoreColor(MiaUtil.color(R.color.color_535ef1));
                cropFrame.hideJiao(false);
                cropFrame.closeTouch(false);
                cropFrame.postInvalidate();
                cropableErrItem = null;
                startCut();
                resetUI();
                break;
            // Removing a wrong question needs confirmation; the prompt warns that related
            // questions are removed along with it.
            case R.id.ll_err_tip:
                DialogUtil.showConfirm(activity, new String[]{null, "移出该题将会连带移出举一反三的题目，确定要移出错题吗？", "取消", "确定"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        removeErrQuetion();
                    }

                    @Override
                    public void onLeft() {

                    }
                });
                break;
            // Shows the reference answer for the framed area. A question cached on the target item
            // with an answer URL is loaded at once; otherwise the framed area is cropped, uploaded
            // and looked up as a new question.
            case R.id.ll_err_reference:
            case R.id.ll_reference:
                if (cropFrame.getVisibility() == View.VISIBLE) {
                    // A wrong-question target whose question has no answer URL falls through to
                    // cropping rather than checking the region target.
                    if (cropableErrItem != null && cropableErrItem.getQuestion() != null) {
                        if (cropableErrItem.getQuestion().answer_url != null) {
                            if (dialog != null) dialog.dismiss();
                            rl_no_web.setVisibility(View.GONE);
                            mWb_view.setVisibility(View.VISIBLE);
                            mWb_view.loadUrl(cropableErrItem.getQuestion().answer_url);
                            return;
                        }
                    } else if (cropableItem != null && cropableItem.getQuestion() != null && cropableItem.getQuestion().answer_url != null) {
                        if (dialog != null) dialog.dismiss();
                        rl_no_web.setVisibility(View.GONE);
                        mWb_view.setVisibility(View.VISIBLE);
                        mWb_view.loadUrl(cropableItem.getQuestion().answer_url);
                        return;
                    }
                    Rect rect = cropFrame.getRect();
                    if (mDoodleView != null) {
                        // The crop uses the frame rectangle in view coordinates; a null bitmap
                        // stops with a failure toast before any loader is shown.
                        final Bitmap bitmap = mDoodleView.corpInDoodleView(rect.top, rect.bottom, rect.left, rect.right);
                        if (bitmap == null) {
                            ToastUtil.show("裁剪失败");
                            return;
                        }

                        showLoad();
                        manage.sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {
                            @Override
                            public void onSuccess(long send_file_id, String url, long send_file_seq) {

                                final ImagesBean imgBean = new ImagesBean();
                                imgBean.setHeight(bitmap.getHeight());
                                imgBean.setWidth(bitmap.getWidth());
                                imgBean.setFile_id(send_file_id);
                                imgBean.setId(send_file_id);
                                imgBean.setFile_url(url);
                                long user_id = TeacOrdersActivity.user_id;
                                List<ImagesBean> list = new ArrayList<>();
                                list.add(imgBean);
                                // Homework type 2 maps to request type 3 and every other type to
                                // 1; the course name is sent only in homework mode.
                                int acoust_type = TeacOrdersActivity.homeWork.type == 2 ? 3 : 1;
                                int grade = TeacOrdersActivity.homeWork.grade.getGrade();
                                NetManage.get().postImageQuestion(grade, weekWorkBean == null ? TeacOrdersActivity.homeWork.course.getName() : null, acoust_type, true, 0, user_id, list, new NetListener() {
                                    @Override
                                    public void onFinish() {
                                        hideLoad();
                                    }

                                    @Override
                                    public void onResult(JSONObject res) {
                                        QuestionSubBean data =
                                                GsonUtils.getGson().fromJson(res.toString(), QuestionSubBean.class);
                                        //添加题目不加到错题本
                                        if (cropableErrItem != null) {
                                            // The found question is cached on the target item so
                                            // the next reference tap loads its answer without
                                            // uploading again.
                                            cropableErrItem.setQuestion(data);
                                        } else if (cropableItem != null) {
                                            cropableItem.setQuestion(data);
                                        }
                                        if (data.answer_url != null) {
                                            if (dialog != null) dialog.dismiss();
                                            rl_no_web.setVisibility(View.GONE);
                                            mWb_view.setVisibility(View.VISIBLE);
                                            mWb_view.loadUrl(data.answer_url);
                                        }

                                    }

                                    @Override
                                    public void onFailMsg(int error) {
                                        // A failed lookup hides the web view before the default
                                        // failure handling runs.
                                        mWb_view.setVisibility(View.GONE);
                                        super.onFailMsg(error);

                                    }
                                });
                            }

                            @Override
                            public void onProgress(long pos, long fileSize) {

                            }

                            @Override
                            public void onFailure(String id, Object send) {
                                hideLoad();
                                ToastUtil.show("上传失败请重新尝试");
                            }
                        });
                    }
                }
                break;
            // Annotate mode: shows the tick/cross bar, hides the region bar, enables editing and
            // removes region boxes so taps land on the page.
            case R.id.iv_pizhu://批注
                ll_dui_cuo.setVisibility(View.VISIBLE);
                ll_edt_mode.setVisibility(View.GONE);
                mDoodleView.setEditMode(true);
                mDoodleView.clearRectItem();
                break;
            // Closes the tick/cross bar and shows the edit bar again.
            case R.id.ll_dui_cuo:
                ll_dui_cuo.setVisibility(View.GONE);
                ll_edt_mode.setVisibility(View.VISIBLE);
                break;
            // Opens the drawing tools panel and hides the region controls; region boxes are
            // removed so drawing is not blocked.
            case R.id.iv_more:
                ll_controller_panel.setVisibility(View.VISIBLE);
                ll_change_err.setVisibility(View.GONE);
                icon_record.setVisibility(View.GONE);
                icon_rate.setVisibility(View.GONE);
                icon_clear.setVisibility(View.GONE);
                tv_center_tip.setVisibility(View.GONE);
                ll_edt_mode.setVisibility(View.GONE);
                mDoodleView.setEditMode(true);
                mDoodleView.clearRectItem();
                break;
            // Lets the teacher frame any area as a wrong question: the frame starts over the whole
            // page bounds with no target item, and region boxes are hidden.
            case R.id.ll_change_err:
                cropFrame.setCheck((int) mDoodleView.getDoodleBound().top, (int) mDoodleView.getDoodleBound().bottom,
                        (int) mDoodleView.getDoodleBound().left, (int) mDoodleView.getDoodleBound().right);
                cropableErrItem = null;
                cropableItem = null;
                cropFrame.setSkoreColor(MiaUtil.color(R.color.color_535ef1));
                cropFrame.setTip("拖拽裁剪框,选取错误的题");
                cropFrame.hideJiao(false);
                cropFrame.closeTouch(false);
                cropFrame.setMoreLen(false);
                cropFrame.setVisibility(View.VISIBLE);
                cropFrame.setRectWidth(mDoodleView.getDoodleBound());
                cropFrame.checkUpdate();
                mDoodleView.clearRectItem();
                rl_bottom.setVisibility(View.INVISIBLE);
                rl_bottom_right.setVisibility(View.VISIBLE);
                EditMode();
                mDoodleView.setEditMode(false);
                type = NO_SELECT;
                tv_center_tip.setVisibility(View.GONE);
                tv_ok.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                icon_rate.setVisibility(View.GONE);
                icon_clear.setVisibility(View.GONE);
                break;
            // Redo needs confirmation: it returns to edit mode, clears all marks and wrong
            // questions of the page, then rescans.
            case R.id.ll_again:
                DialogUtil.showConfirm(activity, new String[]{null, "重新批改会清除本页所有的批改痕迹和框选的错题，确定要重新批改吗？", "取消", "确定重批"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        showEdtUi(true);
                        clearEdtRecord();
                        startCut();
                    }

                    @Override
                    public void onLeft() {

                    }
                });
                break;

            // Continue keeps existing marks and only returns to edit mode with regions.
            case R.id.ll_continue:
                showEdtUi(true);
                startCut();
                break;
            // Marking a wrong question works only while the frame is visible. Weekly tests first
            // ask for the one-based question number in the test; homework passes -1 to mean no
            // bank question.
            case R.id.ll_edt_tip_err:
                if (cropFrame.getVisibility() == View.VISIBLE) {
                    DialogUtil.showConfirm(activity, new String[]{null, "确定将此题标记为错题吗？", "取消", "确定"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            if (weekWorkBean != null) {
                                if (mDoodleView != null) {
                                    new QuesNumberDialog(activity, weekWorkBean.question_list, weekWorkBean.question_list != null ? weekWorkBean.question_list.size() : 0, new ConfirmListener() {
                                        @Override
                                        public void onClick(Object argment) {
                                            UpImg((Integer) argment);
                                        }
                                    }).show();
                                }

                            } else {
                                UpImg(-1);
                            }
                        }
                    });
                }
                break;
            // Rescan drops the cached regions and edited geometry so startCut requests a fresh
            // cut.
            case R.id.ll_rc:
                ll_rc.setVisibility(View.GONE);
                if (image_file_list.get(pos).regionList != null) {
                    image_file_list.get(pos).regionList = null;
                    image_file_list.get(pos).tempMap = null;
                }
                startCut();
                break;
        }
    }


    private void clearEdtRecord() {
        // Clears the page's marking record: the server page is reset, the wrong list and bank ids
        // are reloaded, this page's local wrong questions and counts are cleared, and the image is
        // reloaded from its original URL.
        NetManage.get().putPageReset(TeacOrdersActivity.homeWork.id, TeacOrdersActivity.homework_page_list.get(pos).id, new NetListener());
        TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids = null;
        // Reloads the wrong list only when the review summary reports wrong questions, and always
        // refreshes bank_ids from the same response.
        NetManage.get().getReviewPage(TeacOrdersActivity.homeWork.id, new NetListener() {
            @Override
            public void onResult(JSONObject res) {
                if (res.optInt("wrong_question_count") > 0) {
                    NetManage.get().wrongQues(TeacOrdersActivity.homeWork.id, 1, 20, new NetListener() {
                        @Override
                        public void onResult(JSONObject res) {
                            List<QuestionSubBean> temp;
                            TeacEditWrongActivity.listQues = temp = (List<QuestionSubBean>) GsonUtils.getGson().fromJson(res.optString("question_list"), new TypeToken<List<QuestionSubBean>>() {
                            }.getType());
                            // A positive count only updates the badge text; rl_tips, hidden
                            // further down, stays hidden until another path shows it.
                            mErrnum = temp.size();
                            if (mErrnum > 0) {
                                tv_tips.setText(mErrnum + "");
                            } else rl_tips.setVisibility(View.GONE);
                        }
                    });
                }
                TeacOrdersActivity.bank_ids = (List<Long>) GsonUtils.getGson().fromJson(res.optString("selected_bank_ids"), new TypeToken<List<Long>>() {
                }.getType());
            }
        });

        // A second request reloads the wrong list whatever the review summary says.
        NetManage.get().wrongQues(TeacOrdersActivity.homeWork.id, 1, 20, new NetListener() {
            @Override
            public void onResult(JSONObject res) {
                List<QuestionSubBean> temp;
                TeacEditWrongActivity.listQues = temp = (List<QuestionSubBean>) GsonUtils.getGson().fromJson(res.optString("question_list"), new TypeToken<List<QuestionSubBean>>() {
                }.getType());
                mErrnum = temp.size();
                if (mErrnum > 0) {
                    tv_tips.setText(mErrnum + "");
                } else rl_tips.setVisibility(View.GONE);
            }
        });
        // Local removal runs straight away, before the requests above return.
        clearActivityErr();
        mDoodleView.clear();
        icon_record.setVisibility(View.GONE);
        rl_tips.setVisibility(View.GONE);
        // Dropping the cached bitmap, and then forcing a network reload, makes the board show the
        // unmarked page image again.
        image_file_list.get(pos).setBitmap(null);
        TeacOrdersActivity.homework_page_list.get(pos).wrong_mark_count = 0;
        TeacOrdersActivity.homework_page_list.get(pos).total_mark_count = 0;
        upNumUi();
        LoadDoodleImage(true);
    }

    /**
     * Turns the framed area into a wrong question: closes the frame, crops and uploads that area,
     * asks the server for the matching question, then draws a red numbered rectangle and adds the
     * question to the shared wrong list. number is a one-based question index in the weekly test,
     * or -1.
     */
    private void UpImg(int number) {
        // The frame rectangle is captured first because the asynchronous callbacks below need it
        // after the frame is hidden.
        final Rect rect = cropFrame.getRect();
        if (mDoodleView != null) {
            // The frame is hidden before the visibility ternaries run, so they restore the normal
            // bottom bar and buttons.
            cropFrame.setVisibility(View.INVISIBLE);
            rl_bottom.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            rl_bottom_right.setVisibility(View.GONE);
            tv_ok.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            iv_close.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            icon_rate.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            icon_clear.setVisibility(cropFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            final Bitmap bitmap = mDoodleView.corpInDoodleView(rect.top, rect.bottom, rect.left, rect.right);
            if (bitmap == null) {
                ToastUtil.show("裁剪失败");
                return;
            }
            showLoad();
            manage.sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {
                @Override
                public void onSuccess(long send_file_id, String url, long send_file_seq) {
                    final ImagesBean imgBean = new ImagesBean();
                    imgBean.setHeight(bitmap.getHeight());
                    imgBean.setWidth(bitmap.getWidth());
                    imgBean.setFile_id(send_file_id);
                    imgBean.setId(send_file_id);
                    imgBean.setFile_url(url);
                    long user_id = TeacOrdersActivity.user_id;
                    List<ImagesBean> list = new ArrayList<>();
                    list.add(imgBean);
                    int acoust_type = TeacOrdersActivity.homeWork.type == 2 ? 3 : 1;
                    int grade = TeacOrdersActivity.homeWork.grade.getGrade();
                    // For a weekly test number 3 sends question_list.get(2).id; for 0 or less, 0
                    // is sent.
                    NetManage.get().postImageQuestion(grade, weekWorkBean == null ? TeacOrdersActivity.homeWork.course.getName() : null, acoust_type, true, number > 0 ? weekWorkBean.question_list.get(number - 1).id : 0, user_id, list, new NetListener() {
                        @Override
                        public void onFinish() {
                            hideLoad();
                        }

                        @Override
                        public void onResult(JSONObject res) {
                            // The badge count also becomes the rectangle's label; with 2 wrong
                            // questions already, the new rectangle is numbered 3.
                            mErrnum++;

                            rl_tips.setVisibility(View.VISIBLE);
                            icon_record.setVisibility(View.VISIBLE);
                            tv_tips.setVisibility(View.VISIBLE);
                            tv_tips.setText(mErrnum + "");
                            RectBean rectBean = new RectBean();
                            rectBean.number = mErrnum + "";
                            rectBean.imagesBean = imgBean;
                            // The rectangle is placed by the same centre and scale conversion as
                            // the crop callbacks and tagged with number, linking it to the test
                            // question.
                            DoodleRectErr item = new DoodleRectErr(manage.getmSendID(), mDoodleView,
                                    rectBean, mDoodleView.toX(rect.left + (rect.right - rect.left) / 2), mDoodleView.toY(rect.bottom - (rect.bottom - rect.top) / 2),
                                    (int) ((rect.right - rect.left) / (mDoodleView.getDoodleScale())),
                                    (int) ((rect.bottom - rect.top) / (mDoodleView.getDoodleScale())), number);
                            mDoodleView.addItem(item);
                            // Recording the id in tempErrMap marks the page as changed and lets
                            // discard or removal find this question again.
                            tempErrMap.put(item.getId(), item);
                            QuestionSubBean data =
                                    GsonUtils.getGson().fromJson(res.toString(), QuestionSubBean.class);
                            //更新扫描
                            startCut();
                            // Regions are redrawn and the default bar restored once the new wrong
                            // question is placed.
                            resetUI();
                            data.user_id = TeacOrdersActivity.user_id;
                            // Weekly tests need full question details, so quesInfo is fetched and
                            // the wrong list entry is added from that response with the bank id.
                            if (weekWorkBean != null) {
                                if (TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids == null) {
                                    TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids = new ArrayList<>();
                                }
                                data.isTemp = true;
                                TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids.add(data.id);
                                NetManage.get().quesInfo(data.id, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject res) {
                                        QuestionSubBean data1 =
                                                GsonUtils.getGson().fromJson(res.toString(), QuestionSubBean.class);
                                        // The entry is tied to its page and rectangle so page
                                        // clearing and rectangle removal can find it later.
                                        data1.posHomeWork = pos;
                                        data1.dood_id = item.getId();
                                        data1.id = data.id;
                                        data1.isTemp = true;
                                        data1.bank_id = number > 0 ? weekWorkBean.question_list.get(number - 1).id : 0;
                                        //错问本
                                        TeacEditWrongActivity.addQues(data1);
                                    }
                                });
                            } else {
                                // Homework adds the lookup result directly, shows its answer page
                                // and opens the marking screen for it.
                                if (TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids == null) {
                                    TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids = new ArrayList<>();
                                }
                                TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids.add(data.id);
                                data.posHomeWork = pos;
                                data.dood_id = item.getId();
                                data.isTemp = true;
                                //错问本
                                TeacEditWrongActivity.addQues(data);
                                rl_no_web.setVisibility(View.GONE);
                                mWb_view.setVisibility(View.VISIBLE);
                                mWb_view.loadUrl(data.answer_url);
                                TeacQuesMarkActivity.start(activity, data, true);
                            }
                        }

                        @Override
                        public void onFailMsg(int error) {
                            super.onFailMsg(error);
                            mWb_view.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onProgress(long pos, long fileSize) {

                }

                @Override
                public void onFailure(String id, Object send) {
                    // A failed upload only hides the loader and toasts; the frame is already
                    // closed and no rectangle is added.
                    hideLoad();
                    ToastUtil.show("上传失败请重新尝试");
                }
            });
        }
    }

    /**
     * Removes from the shared wrong list each question created this session, matched by rectangle
     * id. Only the first match per id is removed, and the list is left unchanged when it is null
     * or the session added nothing.
     */
    private void clearLoacQuestion() {
        List<QuestionSubBean> questionList = TeacEditWrongActivity.listQues;
        if (questionList != null && tempErrMap.size() > 0) {
            for (String s : tempErrMap.keySet()) {
                for (int i = 0; i < questionList.size(); i++) {
                    if (TextUtils.equals(questionList.get(i).dood_id, s)) {
                        questionList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 清除当前错题
     */
    private void clearActivityErr() {
        // Drops the session's questions, then every question whose page index equals pos, scanning
        // backwards so removals do not shift unvisited entries. mErrnum becomes the remaining
        // count across all pages, or 0 for a null list.
        clearLoacQuestion();
        List<QuestionSubBean> questionList = TeacEditWrongActivity.listQues == null ? new ArrayList<QuestionSubBean>() : TeacEditWrongActivity.listQues;
        if (questionList.size() > 0) {

            for (int i = questionList.size() - 1; i > -1; i--) {
                if (questionList.get(i).posHomeWork == pos) {
                    questionList.remove(i);
                }

            }
        }
        mErrnum = questionList.size();

    }

    /**
     * Unrotated bitmap saved by the first rotation, so later rotations start from it instead of
     * downloading again.
     */
    private Bitmap resourceOld = null;
    /**
     * Set by any rotation so closing or saving treats the page as changed even with no marks on
     * it.
     */
    boolean isRota = false;

    /**
     * 旋转图片
     */
    private void rotationImg() {
        // Rotates the page 90 degrees counter-clockwise and discards all of its marking: regions,
        // cached bitmap, counts and local wrong questions, plus a server reset. The rotate button
        // stays disabled until the rotated image is on the board.
        stopAnimator();
        isRota = true;
        icon_rate.setEnabled(false);
        if (image_file_list.get(pos) == null) return;
        Log.i(TAG, "rotationImg: 开始旋转");
        image_file_list.get(pos).regionList = null;
        image_file_list.get(pos).tempMap =null;
        image_file_list.get(pos).setBitmap(null);
        TeacOrdersActivity.homework_page_list.get(pos).wrong_mark_count = 0;
        TeacOrdersActivity.homework_page_list.get(pos).total_mark_count = 0;
        // The URL is reset to the homework's original image so rotation always applies to the
        // original picture.
        image_file_list.get(pos).setUrl(TeacOrdersActivity.homeWork.image_file_list.get(pos).getUrl());
        upNumUi();
        clearActivityErr();
        // The rescan button is shown because the old regions no longer match the rotated page.
        ll_rc.setVisibility(View.VISIBLE);
        icon_record.setVisibility(View.GONE);
        tv_center_tip.setVisibility(View.GONE);
        rl_tips.setVisibility(View.GONE);
        if (resourceOld != null) {
            // The degree accumulates and is applied to the original bitmap each time, e.g. 0, then
            // -90, then -180, so repeated rotation never rotates an already rotated copy.
            image_file_list.get(pos).degree = image_file_list.get(pos).degree - 90;
            Bitmap target = BitmapUtils.rotateBitmapByDegree(resourceOld, image_file_list.get(pos).degree);
            Log.i(TAG, "rotationImg: 开始旋转2");
            image_file_list.get(pos).setBitmap(target);
            image_file_list.get(pos).setWidth(target.getWidth());
            image_file_list.get(pos).setHeight(target.getHeight());
            if (mDoodleView != null) {
                mDoodleView.setViewSize(target.getWidth(), target.getHeight(), target, null);
                mDoodleView.clearRectItem();
                mDoodleView.clear();
            }
            icon_rate.setEnabled(true);
        } else {
            // The first rotation downloads the original, keeps it in resourceOld and applies the
            // new degree once it arrives.
            Glide.with(activity).asBitmap().load(image_file_list.get(pos).getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    resourceOld = resource;
                    image_file_list.get(pos).degree = image_file_list.get(pos).degree - 90;
                    Bitmap target = BitmapUtils.rotateBitmapByDegree(resource, image_file_list.get(pos).degree);

                    image_file_list.get(pos).setBitmap(target);
                    image_file_list.get(pos).setWidth(target.getWidth());
                    image_file_list.get(pos).setHeight(target.getHeight());
                    if (mDoodleView != null) {
                        mDoodleView.setViewSize(target.getWidth(), target.getHeight(), target, null);
                        mDoodleView.clearRectItem();
                        mDoodleView.clear();
                    }
                    icon_rate.setEnabled(true);
                }
            });
        }
        // The server record for the page is reset and its wrong question ids cleared at once,
        // without waiting for the image.
        NetManage.get().putPageReset(TeacOrdersActivity.homeWork.id, TeacOrdersActivity.homework_page_list.get(pos).id, new NetListener());
        TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids = null;
    }

    /**
     * Removes the wrong-question rectangle held in cropableErrItem along with its entries in the
     * shared wrong list and the page's wrong question ids, then closes the frame and lowers the
     * badge. Nothing happens when no target is set.
     */
    private void removeErrQuetion() {
        if (cropableErrItem != null) {
            tempErrMap.remove(cropableErrItem.getId());
            //对应移除题目
            mDoodleView.removeItem(cropableErrItem);
            List<QuestionSubBean> questionList = TeacEditWrongActivity.listQues;
            if (questionList != null) {
                for (int i = 0; i < questionList.size(); i++) {
                    QuestionSubBean bean = questionList.get(i);
                    if (TextUtils.equals(bean.dood_id, cropableErrItem.getId())) {
                        questionList.remove(i);
                        // The id is boxed with Long.valueOf so List.remove removes that value
                        // rather than the element at that index.
                        TeacOrdersActivity.homework_page_list.get(pos).wrong_question_ids.remove(Long.valueOf(bean.getId()));
                    }
                }
            }
            cancleRect();
            // The badge count never goes below zero; at zero the record button and badge are
            // hidden.
            mErrnum--;
            if (mErrnum <= 0) {
                mErrnum = 0;
                icon_record.setVisibility(View.GONE);
                rl_tips.setVisibility(View.GONE);
            } else tv_tips.setText(mErrnum + "");
        }
    }


    /**
     * Region boxes and the selection are dropped before mDoodleView.save; the uploaded page is
     * then handled in the listener's onSaved. Both crop targets are cleared after the call.
     */
    private void save(int remind) {
        mDoodleView.clearRectItem();
        mTouchGestureListener.setSelectedItem(null, 0f, 0f);
        mDoodleView.save(pos, remind);
        icon_record.setVisibility(View.GONE);
        rl_tips.setVisibility(View.GONE);
        cropableErrItem = null;
        cropableItem = null;
    }

    /**
     * Default bottom layout: save, close, rotate and clear visible, crop frame and its panels
     * hidden.
     */
    private void resetUI() {
        tv_ok.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.VISIBLE);
        cropFrame.setVisibility(View.INVISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        icon_rate.setVisibility(View.VISIBLE);
        icon_clear.setVisibility(View.VISIBLE);
        rl_bottom_right.setVisibility(View.GONE);
        rl_bottom_right_err.setVisibility(View.GONE);
    }

    /**
     * Shows every tool icon as unselected and clears the selection; it returns early if the
     * activity is finishing or the icons are not bound.
     */
    private void EditMode() {
        if (activity == null || activity.isFinishing() || iconSmallPenDoodle == null
                || iconTextPenDoodle == null || iconEraserPenDoodle == null) return;
        icon_dui.setImageResource(R.drawable.ic_dui_no);
        icon_cuo.setImageResource(R.drawable.ic_cuo_no);
        iconSmallPenDoodle.setImageResource(R.drawable.icon_small_pen_doodle);
        iconTextPenDoodle.setImageResource(R.drawable.icon_text_pen_doodle);
        iconEraserPenDoodle.setImageResource(R.drawable.icon_eraser_pen_doodle);
        if (mDoodleView != null) {
            mTouchGestureListener.setSelectedItem(null, 0f, 0f);
        }
    }

    /**
     * Result of the text input dialog. The local pos read from the index field is the one-based
     * colour index and shadows the page index field inside this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessge(com.solnevia.miastudyroom.bean.event.MsgEvent eventBus) {
        if (eventBus.getCode() == MsgEvent.RESULT_INPUT_TEXT) {
            JsonObject data = (JsonObject) eventBus.getData();
            boolean isShowBackground = data.get("isShowBackground").getAsBoolean();
            boolean isCreate = data.get("isCreate").getAsBoolean();
            String text = data.get("text").getAsString();
            int color = data.get("color").getAsInt();
            int pos = data.get("index").getAsInt();
            // isCreate comes from the dialog: true adds a new text item, false updates the one
            // chosen in editDoodleText. The text tool is released afterwards either way.
            if (isCreate) {
                addBoardText(isShowBackground, text, color, pos);
            } else {
                updateBoardText(isShowBackground, text, color, pos);
            }
            EditMode();
            type = NO_SELECT;
        }
    }

    /**
     * 返回保存修改文字
     */
    private void updateBoardText(boolean isShowBackground, String text, int color, int pos) {
        // A missing current text, a missing stored vector or empty text leaves the item unchanged.
        if (dtCurrentChoose == null) {
            return;
        }
        final BoardTextBean bean = manage.textVectorByID(dtCurrentChoose.getId());
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The old vector is pushed to undo (type 1) before any change so undo can restore the
        // previous text.
        manage.appendUndoList(new UndoBean(1, BoardTextBean.newText(bean)));

        onChangeMainColor(pos, true);
        Log.i(TAG, "创建文本大小：" + mDoodleView.getSize());
        mDoodleView.setSize((float) bean.realFontSize());
        dtCurrentChoose.setText(text);
        // With background on, the text is drawn white on the chosen colour; otherwise the text
        // takes the colour and the background is transparent.
        if (isShowBackground) {
            dtCurrentChoose.setColor(new DoodleColor(Color.parseColor("#FFffff")));
            dtCurrentChoose.setBackgroundColor(color);
        } else {
            dtCurrentChoose.setColor(new DoodleColor(color));
            dtCurrentChoose.setBackgroundColor(Color.TRANSPARENT);
        }

        mDoodleView.refresh();

        // The stored vector colour is dark for colour index 7 with background, white for other
        // indexes with background, and the chosen colour with an FF alpha suffix without
        // background. The y value is the top plus the text height.
        manage.saveTextVector(bean.getID(), text, isShowBackground ? pos == 7 ? "#303033ff" : "#ffffffff" : ColorUtil.int2Hex(color) + "FF",
                bean.getFontName(), bean.getFontSize(),
                bean.getPs(),
                dtCurrentChoose.getLocation().x,
                dtCurrentChoose.getLocation().y + dtCurrentChoose.getBounds().height(),
                dtCurrentChoose.getBounds().height(),
                dtCurrentChoose.getBounds().width(),
                isShowBackground ? ColorUtil.int2Hex(color) + "FF" : null, true);

        //------准备发送
        final BoardTextBean r = manage.textVectorByID(bean.getID());
        // The item is rebuilt from the stored vector, through the manager's coordinate
        // translation, so the board shows the same values that were saved.
        if (r != null) {
            final DoodleText doodleText = new DoodleText(r.getID(), mDoodleView,
                    mDoodleView.getDoodleScale(),
                    r.getText(),
                    (float) r.realFontSize(),
                    new DoodleColor(ColorUtil.hex2Int(isShowBackground ? pos == 7 ? "#303033" : "#ffffff" : r.getColor())),
                    manage.translateFromX(mDoodleView, r.getX()),
                    manage.translateFromY(mDoodleView, r.getY()),
                    false, isShowBackground ? color : Color.TRANSPARENT);
            mDoodleView.addItem(doodleText);
            mTouchGestureListener.setSelectedItem(doodleText, doodleText.getLocation().x,
                    doodleText.getLocation().y);
        }
    }

    /**
     * 添加文字
     */
    private void addBoardText(boolean isShowBackground, String text, int color, int pos) {
        //改变主色
        onChangeMainColor(pos, true);
        // Creates a text item at the board centre with a fresh id and the default font size, saves
        // it as an Arial text vector, then adds a copy rebuilt from the stored vector.
        String id = manage.getmSendID();
        DoodleColor dColor = new DoodleColor(isShowBackground ? ColorUtil.hex2Int(pos == 7 ? "#303033" : "#ffffff") : color);
        BoardTextBean bean = new BoardTextBean();
        // The vector's ps value is the board width times the current scale.
        bean.setPs((int) (manage.getWBWidth() * (manage.getScale())));
        bean.setFontSize(manage.defaultFontSize);
        // The centre of the view is converted with toX and toY to board coordinates, so new text
        // appears in the middle of what is on screen.
        final DoodleText doodleText = new DoodleText(id, mDoodleView,
                mDoodleView.getDoodleScale(),
                text,
                (float) bean.realFontSize(),
                dColor,
                mDoodleView.toX(mDoodleView.getWidth() / 2),
                mDoodleView.toY(mDoodleView.getHeight() / 2),
                true, isShowBackground ? color : Color.TRANSPARENT);
        //文字一画就选中了
        mDoodleView.setPen(DoodlePen.TEXT);
        mDoodleParams.mPen = DoodlePen.TEXT;
        mDoodleParams.mShape = DoodleShape.HAND_WRITE;
        mDoodleView.setSize((float) bean.getFontSize());

        mDoodleView.setColor(new DoodleColor(color));
        mDoodleView.addItem(doodleText);

        manage.saveTextVector(id, text, isShowBackground ? pos == 7 ? "#303033ff" : "#ffffffff" : ColorUtil.int2Hex(color) + "FF", "Arial", bean.getFontSize(),
                bean.getPs(),
                doodleText.getLocation().x,
                doodleText.getLocation().y + doodleText.getBounds().height(),
                doodleText.getBounds().height(),
                doodleText.getBounds().width(),
                isShowBackground ? ColorUtil.int2Hex(color) + "FF" : null, true);

        //------准备发送
        final BoardTextBean r = manage.textVectorByID(id);
        if (r != null) {
            final DoodleText doodleText1 = new DoodleText(r.getID(), mDoodleView,
                    mDoodleView.getDoodleScale(),
                    r.getText(),
                    (float) r.realFontSize(),
                    new DoodleColor(isShowBackground ? ColorUtil.hex2Int(pos == 7 ? "#303033" : "#ffffff") : ColorUtil.hex2Int(r.getColor())),
                    manage.translateFromX(mDoodleView, r.getX()),
                    manage.translateFromY(mDoodleView, r.getY()),
                    false, isShowBackground ? color : Color.TRANSPARENT);
            mDoodleView.addItem(doodleText1);
            // Creation is recorded for undo (type 2) only after the stored vector was read back.
            manage.appendUndoList(new UndoBean(2, BoardTextBean.newText(r)));
            mTouchGestureListener.setSelectedItem(doodleText1, doodleText1.getLocation().x,
                    doodleText1.getLocation().y);
        }


    }

    /**
     * 文字编辑
     *
     * @param doodleText
     */
    public void editDoodleText(DoodleText doodleText) {
        dtCurrentChoose = doodleText;
        if (mDoodleView != null) {
            BoardTextBean bean = manage.textVectorByID(doodleText.getId());
            if (bean == null) return;
            EditMode();
            mDoodleView.setSize((float) bean.realFontSize());
            mDoodleView.setPen(DoodlePen.TEXT);
            mDoodleParams.mPen = DoodlePen.TEXT;
            mDoodleParams.mShape = DoodleShape.HAND_WRITE;
            int color = 0, back = 0;
            try {
                color = ColorUtil.hex2Int(bean.getColor());
                back = ColorUtil.hex2Int(bean.getBgColor());
            } catch (Exception e) {
            }
            InputTextDialogAct.start(this, color, back, doodleText.getText(), false);
        }
    }

    /**
     * 改变主的颜色
     */
    private void onChangeMainColor(int pos, boolean isText) {
        // Index is one-based; anything outside 1 to the list size resets to 1, e.g. with 8 colours
        // both 0 and 9 become 1.
        if (pos <= 0 || pos > mTouchGestureListener.getColorStrings().size()) {
            pos = 1;
        }
        mColorIndex = pos;
        mDoodleParams.mPaintColor = ColorUtil.hex2Int(mTouchGestureListener.getColorStrings().get(mColorIndex - 1));
        penColorView.setImageResource(mTouchGestureListener.getColorResources().get(mColorIndex - 1));
        // Text colour changes show the plain pen icon; other colour changes show the coloured pen
        // icon.
        if (isText) {
            iconSmallPenDoodle.setImageResource(R.drawable.icon_small_pen_doodle);
        } else {
            iconSmallPenDoodle.setImageResource(mTouchGestureListener.getColorpenResources().get(mColorIndex - 1));
        }
        // Through the wrapper's setColor, the new colour also applies to any selected item.
        if (mDoodleView != null) {
            mDoodleView.setColor(new DoodleColor(mDoodleParams.mPaintColor));
        }
    }

    /**
     * 改变画笔大小
     */
    private void onChangePenSizeWithIndex(int index) {
        // Size index out of range falls back to index 1. Marker mode uses the marker sizes and
        // alpha 0x5C (92); otherwise pencil sizes with alpha 0, and the clamped index is saved in
        // currentPencilIndex.
        if (mDoodleView != null) {
            float mSize = 0;
            int mAlpha = 255;
            if (mDoodleView.isMarker()) {
                if (index < markerPenSize.length) {
                    mSize = markerPenSize[index];
                } else {
                    index = 1;
                    mSize = markerPenSize[index];
                }
                mAlpha = 0x5C;
            } else {
                if (index < pencilSize.length) {
                    mSize = pencilSize[index];
                } else {
                    index = 1;
                    mSize = pencilSize[index];
                }
                currentPencilIndex = index;
                mAlpha = 0;
            }
            // The unscaled size is also stored on the manager as its current line width.
            manage.currentLineWidth = (int) mSize;
            mSize = mDoodleParams.mPaintSize = mSize;
            // Size is scaled with the board's default width against 960 dp: a 1920 px default
            // width at density 2 is 960 dp, so size 4 becomes 4 dp, which is 8 px.
            mDoodleView.setSize(ViewUtils.dip2px(this,
                    (DpUtil.px2dip(this, mDoodleView.mDefaultWBWidth) * mSize / 960f)));
            mDoodleParams.mAlpha = mAlpha;
            mDoodleView.setAlpha(mAlpha);
        }
    }

    /**
     * 涂鸦视图
     */

    private class FragmentDoodleViewWrapper extends DoodleView {

        /**
         * Board view subclass: setters log and forward to DoodleView, and size and colour changes
         * also restyle the selected item.
         */
        public FragmentDoodleViewWrapper(Context context, Bitmap bitmap,
                                         float mSketchWidth, float mSketchHeight, IDoodleListener listener,
                                         IDoodleTouchDetector detector) {
            super(context, bitmap, mSketchWidth, mSketchHeight, listener, detector);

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

        @Override
        public void setSize(float size) {
            Log.e("DoodleView", "setSize" + size);
            super.setSize(size);
            // The selected item takes the view's size after the update, so resizing the pen also
            // resizes the selection.
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }

        }

        @Override
        public void setColor(IDoodleColor color) {

            super.setColor(color);
            if (color instanceof DoodleColor) {
                DoodleColor doodleColor = (DoodleColor) color;
            }
            // A copy of the colour is given to the selected item so it does not share the view's
            // colour object.
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
            }


        }

        @Override
        public void clear() {
            Log.e("DoodleView", "clear");
            // Clearing drops the selection first so the listener never points at a removed item.
            mTouchGestureListener.setSelectedItem(null, 0f, 0f);
            super.clear();

        }

        @Override
        public void setEditMode(boolean editMode) {
            Log.e("DoodleView", "setEditMode" + editMode);
            super.setEditMode(editMode);
        }


    }

    /**
     * 监听实时接收
     */
    private void initVectorListener() {
        //先删除全部监听
        manage.removeBoardListener(this);
        // Board events: any earlier listener for this activity is removed first, undo availability
        // drives the back button's state and icon, and remote vectors, removals and clears are
        // applied to the board.
        manage.setmStateListener(new BoardManagerControl.ShareStateListener() {
            @Override
            public void onResourceChange(BoardManagerControl control) {

            }


            @Override
            public void onShareStateChange(BoardManagerControl control) {

            }

            @Override
            public void onUndoChange(boolean have) {
                // The back button stops taking clicks and shows its disabled icon when no undo
                // step is left.
                iconBackDoodle.setClickable(have);
                iconBackDoodle.setImageResource(have ? R.drawable.icon_back_doodle : R.drawable.icon_unback_doodle);
            }
        });
        manage.setVectorListener(this, new BoardManagerControl.OnVectorListener() {
            @Override
            public void onReceiveVector(BoardVectorBean vector) {
                Log.e(TAG, "onReceiveVector :" + vector);
                // Incoming vectors pass through initDataFromWeb with true, undo vectors with
                // false; the board is refreshed after either.
                if (mTouchGestureListener != null) {
                    mTouchGestureListener.initDataFromWeb(vector, true);
                }
                if (mDoodleView != null) {
                    mDoodleView.refresh();
                }

            }

            @Override
            public void undoVector(BoardVectorBean vector) {
                Log.e(TAG, "onReceiveVector :" + vector);
                mTouchGestureListener.initDataFromWeb(vector, false);
                if (mDoodleView != null) {
                    mDoodleView.refresh();
                }

            }

            @Override
            public void onMove(BoardMoveBean moveBean) {

            }

            @Override
            public void onSwitchPage(BoardSwitchPageBean swichPageBean) {
                Log.e(TAG, "onSwitchPage" + swichPageBean.getWBID() + " page " +
                        swichPageBean.getCurPage());
            }

            @Override
            public void onReceiveRemove(BoardRemoveBean removeBean) {
                Log.i(TAG, "删除的id：" + removeBean.getRmID());
                if (mDoodleView != null) {
                    // Removals arrive by item id and are applied with true as the second argument.
                    mDoodleView.removeItem(removeBean.getRmID(), true);
                }


            }

            @Override
            public void onClearBoard() {
                Log.i(TAG, "onClearBoard() 清屏");
                if (mDoodleView != null) {
                    mDoodleView.clear();
                }
            }

            @Override
            public void onSendError() {

            }
        });
    }

    /**
     * Popup with a drawing shape button, placed above the draw tool button and shifted left by
     * half the size difference of the two dimension values.
     */
    private void showDrawDialog() {
        BasePpw ppw = new BasePpw(activity);
        View root = View.inflate(activity, R.layout.ppw_1v1_draw, null);
        ppw.setContentView(root);
        ppw.showAsDropDown(findViewById(R.id.icon_draw_pen_doodle), -(MiaUtil.size(R.dimen.size_px_728_w750) - MiaUtil.size(R.dimen.size_px_64_w750)) / 2, -MiaUtil.size(R.dimen.size_px_300_w750));
        root.findViewById(R.id.iv_yuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a DoodleDraw item built with fixed arguments and closes the popup.
                DoodleDraw doodleDraw = new DoodleDraw(mDoodleView, 1, 100, 100, 300, 300);
                mDoodleView.addItem(doodleDraw);
                ppw.dismiss();
            }
        });
    }
}
