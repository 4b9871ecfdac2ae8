/*
 * Lets a teacher mark a student's answer image on a DoodleView: freehand pen, text, eraser, tick
 * and cross stamps, undo, rotate and clear. On save, the board is rendered to a bitmap, uploaded,
 * and the result is posted as a MsgEvent before the activity finishes. One start overload passes a
 * question bean, which also loads an analysis page into the web view. The other passes a bare
 * ImagesBean; that chat mode shows a placeholder instead of the page and posts a different event
 * on save. getContentLayout reads the extras that initView needs, and initView then builds the web
 * view, the board and the board-manager listeners in that order. Click handlers, gesture callbacks
 * and upload callbacks share mutable state: imgbean, the tool `type`, the tick and cross counters,
 * and the static TeacEditWrongActivity.listQues list.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.solnevia.libs.ServiceHelper;
import com.solnevia.libs.util.ViewUtils;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.board.BoardImageBean;
import com.solnevia.miastudyroom.bean.board.BoardMoveBean;
import com.solnevia.miastudyroom.bean.board.BoardRemoveBean;
import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;
import com.solnevia.miastudyroom.bean.board.BoardTextBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.CustomOperateDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.InputTextDialogAct;
import com.solnevia.miastudyroom.doodle.doodleview.bean.UndoBean;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleBitmap;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleOnTouchGestureListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleParams;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleRectErr;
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
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.utils.ColorUtil;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One question image is marked per instance. The tool buttons toggle: a second tap on the active
 * tool returns `type` to NO_SELECT and turns edit mode off.
 */
public class TeacOnlineEdtActivity extends BaseActivity {


    @BindView(R.id.fl_doodle)
    FrameLayout fl_doodle;
    @BindView(R.id.rl_bottom)
    View rl_bottom;
    @BindView(R.id.icon_clear)
    View icon_clear;
    @BindView(R.id.icon_rate)
    View icon_rate;
    @BindView(R.id.rl_bottom_right_err)
    View rl_bottom_right_err;
    @BindView(R.id.iv_close)
    View iv_close;
    @BindView(R.id.icon_eraser_pen_doodle)
    ImageView iconEraserPenDoodle;
    @BindView(R.id.icon_text_pen_doodle)
    ImageView iconTextPenDoodle;
    @BindView(R.id.icon_back_doodle)
    ImageView iconBackDoodle;
    @BindView(R.id.pen_color_view)
    ImageView penColorView;
    @BindView(R.id.web_view)
    WebView mWb_view;
    @BindView(R.id.icon_small_pen_doodle)
    ImageView iconSmallPenDoodle;
    @BindView(R.id.ll_top_count)
    View ll_top_count;

    @BindView(R.id.tv_dui_num)
    TextView tv_dui_num;
    @BindView(R.id.tv_cuo_num)
    TextView tv_cuo_num;


    @BindView(R.id.tv_all_num)
    TextView tv_all_num;

    @BindView(R.id.icon_dui)
    ImageView icon_dui;

    @BindView(R.id.icon_cuo)
    ImageView icon_cuo;

    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.rl_mian)
    RelativeLayout rl_mian;
    @BindView(R.id.ll_err_reference)
    View ll_err_reference;
    @BindView(R.id.ll_controller_panel)
    View ll_controller_panel;
    @BindView(R.id.ll_edt_mode)
    View ll_edt_mode;
    @BindView(R.id.iv_pizhu)
    View iv_pizhu;
    @BindView(R.id.ll_dui_cuo)
    View ll_dui_cuo;
    @BindView(R.id.tv_tab_stu_list)
    TextView tv_tab_stu_list;
    @BindView(R.id.tv_show_sum)
    TextView tvShowSum;
    @BindView(R.id.rl_no_web)
    View rl_no_web;
    /**
     * The image being marked. initView, clear and rotate replace it, and the load, rotate and
     * upload paths write its cached bitmap bytes, size, degree, URL and counts.
     */
    ImagesBean imgbean;
    /**
     * Holds the current pen, shape, colour, size and alpha. Click handlers write it and onReady
     * and the size and colour helpers read it; initDoodle replaces the instance on every attempt.
     */
    private DoodleParams mDoodleParams = new DoodleParams();
    private DoodleOnTouchGestureListener mTouchGestureListener;
    private DoodleView mDoodleView;//涂鸦view
    private CustomOperateDialog codDialog;//画笔选择框
    /**
     * One-based index into the gesture listener's colour lists, so every lookup subtracts one; the
     * default 1 selects the first colour.
     */
    private int mColorIndex = 1;//涂色下标
    /**
     * Pencil widths picked by currentPencilIndex; they are scaled to screen pixels in
     * onChangePenSizeWithIndex.
     */
    private int pencilSize[] = new int[]{2, 4, 6, 8, 10};
    /**
     * Marker widths, used in place of pencilSize when the doodle view reports marker mode.
     */
    private int markerPenSize[] = new int[]{8, 15, 22, 29, 36};
    /**
     * Zero-based index into the size arrays; the default 1 picks 4 for the pencil and 15 for the
     * marker.
     */
    private int currentPencilIndex = 1;
    /**
     * Board manager that stores vectors and the undo list and uploads the rendered image;
     * initBoardView hands it the doodle view in onReady.
     */
    BoardManagerControl manage;
    /**
     * Set only when started with an ImagesBean; onSaved then posts REVIEW_CHAT_WORK instead of
     * updating the question bean.
     */
    boolean isChat;
    /**
     * Question-mode launch. The extra key "postion" must stay spelled exactly as getContentLayout
     * reads it.
     */
    public static void start(Context mContext, int pos,QuestionSubBean bean) {
        Intent starter = new Intent(mContext, TeacOnlineEdtActivity.class);
        starter.putExtra("postion", pos);
        starter.putExtra("quesBean", bean);
        mContext.startActivity(starter);
    }
    /**
     * Chat-mode launch: no position or question bean is passed, so pos stays 0 and the web page is
     * not loaded.
     */
    public static void start(Context mContext, ImagesBean bean) {
        Intent starter = new Intent(mContext, TeacOnlineEdtActivity.class);
        starter.putExtra("img", bean);
        mContext.startActivity(starter);
    }
    /**
     * Zero-based question index. It is shown one-based (pos 2 shows "第3题"), passed to
     * DoodleView.save and matched against posHomeWork when pending entries are pruned.
     */
    int pos = 0;
    /**
     * Set by clearActivityErr to the number of list entries left after pruning.
     */
    int mErrnum = 0;
    /**
     * Keys are compared with dood_id in clearLoacQuestion; a non-empty map also makes the close
     * button ask before leaving.
     */
    private HashMap<String, DoodleRectErr> tempErrMap = new HashMap<>();
    private int PEN_SELECT = 1;  //画笔选中
    private int TEST_SELECT = 2;  //文字选中
    private int XPC_SELECT = 3;   //橡皮选中
    private int XPC_COU = 4;   //错叉选中
    private int XPC_DUI = 5;   //打勾选中
    private int NO_SELECT = 0;   //不选中
    /**
     * Current tool. Each tool button compares against it to decide between switching on and
     * toggling back off.
     */
    private int type = NO_SELECT;
    /**
     * Chooses which stamp a tap creates: true for the cross (style 1), false for the tick (style
     * 2).
     */
    private boolean isErr = false;
    /**
     * Running cross and tick counts, seeded from imgbean and mirrored back into it on every
     * change.
     */
    private int cuoNum = 0;
    private int duiNum = 0;
    private QuestionSubBean quesBean;
    /**
     * Reads both optional extras; each start overload sets only one of quesBean and imgbean. A
     * negative position is clamped, so -1 becomes 0 and the title shows "第1题".
     */
    @Override
    public int getContentLayout() {
        pos = getIntent().getIntExtra("postion", 0);
        if(pos<0){
            pos = 0;
        }
        quesBean = (QuestionSubBean) getIntent().getSerializableExtra("quesBean");
        imgbean =  (ImagesBean)getIntent().getSerializableExtra("img");
        return R.layout.act_teac_edt_online;
    }

    /**
     * Without an ImagesBean the image comes from quesBean, so question mode requires a non-null
     * quesBean here. The review image is preferred when it exists with a non-empty URL; otherwise
     * the original answer image is used.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        manage = new BoardManagerControl();
        manage.setActivity(this);
        initWebView();
        if(imgbean ==null){
            if (quesBean.question_answer.review != null && quesBean.question_answer.review.review_img != null && !TextUtils.isEmpty(quesBean.question_answer.review.review_img.getUrl())) {
                this.imgbean = quesBean.question_answer.review.review_img;
            } else {
                this.imgbean = quesBean.question_answer.answer_img;
            }
        }else{
            isChat = true;
        }
        // initDoodle may build mDoodleView at once from cached bytes or later from a Glide
        // callback. The block at 220 therefore only runs when the view already exists.
        initDoodle();
        initVectorListener();
        // The counters start from the values stored on the image, so reopening a marked image
        // keeps its totals.
        cuoNum = imgbean.getCuoNum();
        duiNum =imgbean.getDuiNum();
        upNumUi();
        // Forces the root layout to the app's usable height before the board is measured.
        rl_mian.getLayoutParams().height = MiaUtil.getAppHeight(activity);
        rl_mian.requestLayout();
        // Clears the freshly built board and its undo list, then loads the image again through
        // LoadDoodleImage, which uses the cached bytes when present.
        if (mDoodleView != null) {
            mDoodleView.clear();
            resetUI();
            manage.clearAllOndoList();
            LoadDoodleImage(false);
        }
        // Title shows the one-based question number, for example pos 0 gives "第1题".
        tvShowSum.setText("第"+(pos+1)+"题");
        // setOnClickListener marks the view clickable even with a null listener. These panels
        // therefore consume taps without acting on them, and the taps do not fall through to views
        // behind them.
        findViewById(R.id.rl_left).setOnClickListener(null);
        findViewById(R.id.rl_left).setOnTouchListener(null);
        findViewById(R.id.rl_no_web).setOnClickListener(null);
        findViewById(R.id.rl_no_web).setOnTouchListener(null);
        findViewById(R.id.iv_no_data).setOnClickListener(null);
        findViewById(R.id.iv_no_data).setOnTouchListener(null);
        findViewById(R.id.tv_tab_stu_list).setOnClickListener(null);
        findViewById(R.id.tv_tab_stu_list).setOnTouchListener(null);

    }
    /**
     * Configures the side web view and loads the analysis page only in question mode. In chat mode
     * it shows the rl_no_web placeholder instead.
     */
    private void initWebView() {
        mWb_view.setWebChromeClient(new WebChromeClient());
        // The mixed-content setting is applied only when SDK_INT is above 21, so API 22 and later.
        if (Build.VERSION.SDK_INT>21)
            mWb_view.getSettings().setMixedContentMode(MiaWebView.mixedContentMode());
        //支持js
        mWb_view.getSettings().setJavaScriptEnabled(true);
        //加载网络图片
        mWb_view.getSettings().setBlockNetworkImage(false);
        // Together with LOAD_NO_CACHE below, the page is neither stored in the app cache nor
        // served from the HTTP cache.
        mWb_view.getSettings().setAppCacheEnabled(false);
        //支持本地存储
        mWb_view.getSettings().setDomStorageEnabled(true);
        // The analysis page is always fetched from the network.
        mWb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Removes these named JavaScript interfaces from the WebView so the loaded page cannot
        // call them.
        mWb_view.removeJavascriptInterface("searchBoxJavaBridge_");

        mWb_view.removeJavascriptInterface("accessibility");
        mWb_view.removeJavascriptInterface("accessibilityTraversal");


        // A transparent background lets the layout behind show through while the page loads.
        mWb_view.setBackgroundColor(0);
        mWb_view.setWebViewClient(new WebViewClient());
        if(quesBean!=null){
            rl_no_web.setVisibility(View.GONE);
            mWb_view.setVisibility(View.VISIBLE);
            String rando = ServiceHelper.buildHttpKey();
            // Drops the last character of the key from ServiceHelper.buildHttpKey, then
            // URL-encodes the rest so it survives as the baseUrl query value.
            rando = rando.substring(0, rando.length() - 1);
            rando = URLEncoder.encode(rando);
            // The query carries the stored login token, the encoded base key and the question id,
            // with type fixed to testQuestion.
            String url = "https://analysis-host.example/analysis?token=" + SpUtil.get().getString("token") + "&baseUrl=" + rando + "&questionId=" + quesBean.test_question_id + "&type=testQuestion";
            mWb_view.loadUrl(url);
        }else{
            rl_no_web.setVisibility(View.VISIBLE);
            mWb_view.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化笔
     */
    private void initDoodle() {
        // Builds the doodle view from the cached bitmap if there is one. Otherwise it first waits
        // for Glide. If that load fails, it tries again every 3 seconds while the activity is not
        // finishing, and mDoodleView stays null until then.
        mDoodleParams = new DoodleParams();
        // The full-screen flag, unit size and item scaling are fixed here. The pink default colour
        // is later replaced by onChangeMainColor.
        mDoodleParams.mIsFullScreen = true;//是否全屏
        mDoodleParams.mPaintUnitSize = 1;//涂鸦笔宽度
        mDoodleParams.mPaintColor = ColorUtil.hex2Int("#FF3467");//涂鸦笔颜色
        mDoodleParams.mSupportScaleItem = true;//单独编辑图片
        mDoodleParams.mImagePath =imgbean.getUrl();
        // When the bean already holds bitmap bytes, the board is built synchronously from them
        // with the bean's stored size, and no download happens.
        if(imgbean.getBitmap()!=null){
            initBoardView(imgbean.getWidth(), imgbean.getHeight(), BitmapUtils.byteTobitmap(imgbean.getBitmap()), mDoodleParams);
        }else{
            Glide.with(activity)
                    .asBitmap()
                    .load(imgbean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The board size is taken from the downloaded bitmap itself, because
                            // the bean's size may not be set yet.
                            initBoardView(resource.getWidth(), resource.getHeight(), resource, mDoodleParams);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (activity != null && !activity.isFinishing()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null && !activity.isFinishing()) {
                                            initDoodle();
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    });
        }

    }


    /**
     * Puts the image onto the existing board. isFailed forces a fresh download even when bytes are
     * cached; the clear action and the failure retries use this. Both branches call mDoodleView
     * directly, so they need the board to exist.
     */
    private void LoadDoodleImage(boolean isFailed) {
        if (isFailed||imgbean.getBitmap() == null) {
            Glide.with(activity)
                    .asBitmap()
                    .load(imgbean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Log.i(TAG, "图片下载完成：" + imgbean.getUrl());
                            //开始涂涂
                            mDoodleView.clearBitmap();
                            // The stored degree is applied to every fresh download, so a
                            // previously rotated image comes back in the same orientation.
                            if (imgbean.degree != 0) {
                                resource = BitmapUtils.rotateBitmapByDegree(resource, imgbean.degree);
                            }
                            // Caches the rotated bitmap and its size on the bean, so later loads
                            // take the byte branch instead of downloading again.
                            imgbean.setBitmap(resource);
                            imgbean.setWidth(resource.getWidth());
                            imgbean.setHeight(resource.getHeight());
                            mDoodleView.setViewSize(resource.getWidth(), resource.getHeight(), resource, imgbean.getUrl());
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // The retry is only scheduled while the activity is not finishing. The
                            // delayed run checks again, so a retry queued just before finish does
                            // not fire.
                            if (activity != null && !activity.isFinishing()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null && !activity.isFinishing()) {
                                            LoadDoodleImage(true);
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    });
        } else {
            // The cached-bytes path passes a null URL to setViewSize, while the download path
            // passes the image URL.
            mDoodleView.clearBitmap();
            mDoodleView.setViewSize(imgbean.getWidth(), imgbean.getHeight(), BitmapUtils.byteTobitmap(imgbean.getBitmap()), null);
        }
    }


    /**
     * Creates the doodle view and its gesture listener and adds the view to fl_doodle. The chain
     * is save() → DoodleView.save → onSaved → manage.sendImage upload → onSuccess → event post and
     * finish.
     */
    private void initBoardView(float wbWidth, float wbHeight, Bitmap bitmap, DoodleParams mParams) {
        mDoodleView = new FragmentDoodleViewWrapper(this, bitmap, wbWidth, wbHeight, new IDoodleListener() {
            @Override
            public void onSaved(Bitmap bitmap, int w, int h) {
                // The rendered bitmap is stored on the bean before uploading, so it is kept even
                // if the upload fails.
                imgbean.setBitmap(bitmap);
                // On success the returned file id is written as both file_id and id, and the URL
                // as both file_url and url. The bean then points at the marked image instead of
                // the original.
                manage.sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {

                    @Override
                    public void onSuccess(long fileID, String url, long send) {
                        imgbean.setHeight(bitmap.getHeight());
                        imgbean.setWidth(bitmap.getWidth());
                        imgbean.setFile_id(fileID);
                        imgbean.setId(fileID);
                        imgbean.setFile_url(url);
                        imgbean.setUrl(url);
                        // Chat mode drops the bitmap bytes before posting the bean. Question mode
                        // writes the bean back into the same slot initView read it from: the
                        // review image when it had a URL, otherwise the answer image.
                        if(isChat){
                            imgbean.bitmap = null;
                            new MsgEvent(MsgEvent.REVIEW_CHAT_WORK).setData(imgbean).post();
                        }else {
                            if (quesBean.question_answer.review != null && quesBean.question_answer.review.review_img != null && !TextUtils.isEmpty(quesBean.question_answer.review.review_img.getUrl())) {
                                quesBean.question_answer.review.review_img=imgbean;
                            } else {
                                quesBean.question_answer.answer_img =imgbean;
                            }
                            new MsgEvent(MsgEvent.UPDATE_JS_IMG).setData(quesBean).post();
                        }
                        // finish is only reached on a successful upload. On failure the loader is
                        // hidden and a toast asks the user to retry, and the activity stays open.
                        hideLoad();
                        finish();
                    }

                    @Override
                    public void onFailure(String errMsg, Object o) {
                        hideLoad();
                        ToastUtil.show("上传失败请重新尝试");
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }

                });
            }

            @Override
            public void onReady(IDoodle doodle) {
                // Both branches reapply the current pen size and set the NO_NONE pen, so nothing
                // draws until a tool is chosen. They differ only in where the shape and colour
                // come from.
                if (mParams != null) {
                    onChangePenSizeWithIndex(currentPencilIndex);
                    mDoodleView.setPen(DoodlePen.NO_NONE);
                    mDoodleView.setShape(mParams.mShape);
                    mDoodleView.setColor(new DoodleColor(mParams.mPaintColor));
                } else {
                    onChangePenSizeWithIndex(currentPencilIndex);
                    mDoodleView.setPen(DoodlePen.NO_NONE);
                    mDoodleView.setShape(DoodleShape.HAND_WRITE);
                    mDoodleView.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                }
                mDoodleView.changeNoInit = true;
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                mTouchGestureListener.setSelectedItem(null, 0, 0);
                // The manager gets the view only once it is ready, so manager calls that need the
                // board wait until this point.
                manage.setDoodleView(mDoodleView);

            }

            @Override
            public void onRefresh(IDoodle doodle) {

            }
        }, null);


        mTouchGestureListener = new DoodleOnTouchGestureListener(this, mDoodleView, manage, new DoodleOnTouchGestureListener.ISelectionListener() {


            @Override
            public void onSelectedItem(IDoodle doodleView, IDoodleSelectableItem selectableItem, boolean selected, float x, float y) {
                // This log reads selectableItem's pen and selection state only when the item is
                // not null.
                Log.i(TAG, "选中监听：是否选中：" + (selectableItem == null ? null : selectableItem.getPen()) + "== item: " + (selectableItem != null && selectableItem.isSelected()) + " x==" + x + "y==" + y);
                // With the eraser active, selecting an item clears the selection; the item is
                // removed only when its pen is BRUSH, so text and stamps survive the eraser.
                if (selected ) {
                    if (mDoodleView.getPen() == DoodlePen.ERASER && selectableItem != null) {
                        mTouchGestureListener.setSelectedItem(null, 0, 0);
                        if (selectableItem.getPen() != null && selectableItem.getPen() == DoodlePen.BRUSH) {
                            mDoodleView.removeItem(selectableItem);
                        }
                    } else if (mDoodleView.getPen() == DoodlePen.BRUSH) {

                    } else if (mDoodleView.getPen() == DoodlePen.TEXT) {

                    }

                }

            }

            // Called when a tap lands with the BITMAP pen. It stamps a cross or a tick at the tap
            // point depending on isErr and bumps the matching counter. Style 1 or 2 is passed, and
            // onDeleteItem reads the same value back.
            @Override
            public void onCreateSelectableItem(IDoodle doodleView, float x, float y) {
                BoardImageBean bo = null;
                if(isErr){
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_cuo_big)).getBitmap();
                    bo = manage.addVectorImage(bitmap, x, y, 1);
                    cuoNum++;
                    // Each counter change is mirrored onto the image bean, so the totals are saved
                    // with the image.
                    try {
                        if (imgbean != null) imgbean.setCuoNum(cuoNum);
                    } catch (Exception e) {
                    }
                }else{
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_dui_big)).getBitmap();
                    bo = manage.addVectorImage(bitmap, x, y, 2);
                    duiNum++;
                    try {
                        if (imgbean != null) imgbean.setDuiNum(duiNum);
                    } catch (Exception e) {
                    }
                }
                upNumUi();
                // The new stamp is handed to the gesture listener as a board vector with the flag
                // false, the same flag undoVector uses.
                mTouchGestureListener.initDataFromWeb(bo, false);
            }

            @Override
            public void onEditItem(DoodleText dt) {
                editDoodleText(dt);
            }

            // Deleting a bitmap item with no URL is treated as removing a stamp. A style-2 item
            // lowers duiNum by one and a style-1 item lowers cuoNum, and the item is then
            // deselected and removed.
            @Override
            public void onDeleteItem(IDoodleSelectableItem mCurrentItem) {
                if (mCurrentItem instanceof DoodleBitmap) {
                    DoodleBitmap dr = (DoodleBitmap) mCurrentItem;
                    if (dr.getUrl() == null) {
                        if (dr.style == 2) {
                            duiNum--;
                            imgbean.setDuiNum(duiNum);
                        } else if (dr.style == 1) {
                            cuoNum--;
                            imgbean.setCuoNum(cuoNum);
                        }
                        upNumUi();
                    }
                }
                mTouchGestureListener.setSelectedItem(null, 0, 0);
                mDoodleView.removeItem(mCurrentItem);
            }

            @Override
            public void onSelectedRectItem(IDoodle doodle, int color, IDoodleSelectableItem item) {

            }

            @Override
            public void doodleMoveScale() {

            }

            // Scrolling or tapping the board closes the pen options dialog if it is open.
            @Override
            public void onScroll(boolean isNeedRemove) {
                 if (codDialog != null) {
                    codDialog.dismiss();
                }
            }

            @Override
            public void onTap() {
                if (codDialog != null) {
                    codDialog.dismiss();
                }
            }

            @Override
            public void onScrollEnd() {
            }
        });

        // The detector routes board touches into mTouchGestureListener. Selection, stamp creation
        // and deletion all reach the callbacks above through it.
        DoodleTouchDetector mDetector = new DoodleTouchDetector(this, mTouchGestureListener);

        mDoodleView.setDefaultTouchDetector(mDetector);
        // The board starts outside edit mode, so panning and zooming work until a tool is picked.
        // The scale limits come from the defaults in DoodleParams.
        mDoodleView.setIsDrawableOutside(false);
        mDoodleView.setImgType(true);
        fl_doodle.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDoodleView.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodleView.setDoodleMaxScale(mDoodleParams.mMaxScale);
        mDoodleView.setEditMode(false);
    }

    /**
     * Clears the board's rect items, drops the cached original bitmap used by rotation, and
     * restores the default toolbar visibility.
     */
    @Override
    protected void onDestroy() {
        if (mDoodleView != null)
            mDoodleView.clearRectItem();
        resourceOld = null;
        resetUI();
        super.onDestroy();
    }

    /**
     * Dispatches every toolbar tap. Each tool case either turns its tool on (resetting the other
     * icons via EditMode) or, when it is already the active `type`, turns it off and leaves edit
     * mode.
     */
    @OnClick({R.id.iv_more, R.id.iv_close, R.id.icon_eraser_pen_doodle, R.id.tv_ok
            , R.id.icon_back_doodle, R.id.icon_text_pen_doodle, R.id.icon_small_pen_doodle
            , R.id.pen_color, R.id.icon_cuo, R.id.icon_dui, R.id.ll_edt_close2, R.id.ll_controller_panel
            , R.id.iv_pizhu, R.id.ll_dui_cuo
            , R.id.icon_rate, R.id.icon_clear
    })
    public void onViewClicked(View view) {
        // Any running animator is cancelled before the tap is handled.
        if (animator != null) animator.cancel();
        switch (view.getId()) {
            // Pencil toggle. Turning it on switches marker mode off, so onChangePenSizeWithIndex
            // then reads from pencilSize.
            case R.id.icon_small_pen_doodle://铅笔
                if (mDoodleView != null) {
                    if(type==PEN_SELECT){
                        EditMode();
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                    }else {
                        EditMode();
                        type = PEN_SELECT;
                        mDoodleView.setEditMode(true);
                        // The pen icon is tinted to match the colour; mColorIndex is one-based, so
                        // 1 picks entry 0.
                        iconSmallPenDoodle.setImageResource(mTouchGestureListener.getColorpenResources().get(mColorIndex - 1));
                        mDoodleParams.mPen = DoodlePen.BRUSH;
                        mTouchGestureListener.setSelectedItem(null, 0, 0);
                        mDoodleView.setMarker(false);
                        mDoodleView.setPen(DoodlePen.BRUSH);
                        onChangePenSizeWithIndex(currentPencilIndex);
                    }
                }
                break;
            // Any open options dialog is closed before a new one is built. The dialog is given the
            // zero-based colour index and the current size index.
            case R.id.pen_color://画笔颜色
                if (codDialog != null && codDialog.isShowing()) {
                    codDialog.dismiss();
                    codDialog = null;
                }
                codDialog = new CustomOperateDialog(this, false, mColorIndex - 1, currentPencilIndex).setClickedView(view)
                        .setOffsetY(19);
                codDialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onClickColor(int colorIndex, int colorValue, int colorImageReousrce, int selectedImageResource, int selectedColorValue) {
                        penColorView.setImageResource(colorImageReousrce);
                        // The dialog reports a zero-based colour index. onChangeMainColor receives
                        // it plus one and overwrites mColorIndex, so a colorIndex of 0 ends as
                        // mColorIndex 1 and colour list entry 0.
                        mColorIndex = colorIndex;
                        mDoodleParams.mPaintColor = colorValue;
                        onChangeMainColor(colorIndex + 1, false);
                    }


                    @Override
                    public void onClickSize(int sizeIndex, boolean fromMarker, int markerIndex) {
                        // Only the size index changes here; the marker arguments are ignored.
                        currentPencilIndex = sizeIndex;
                        onChangePenSizeWithIndex(currentPencilIndex);
                    }

                });
                codDialog.show();
                break;
            // Same as keeping the work on close: render, upload, and finish if the upload
            // succeeds.
            case R.id.tv_ok:
                save(0);
                break;

            case R.id.icon_back_doodle://撤销
                manage.undo();
                break;
            // Text tool. It sets a fixed size of 20 and the TEXT pen, then opens the input dialog
            // in create mode. The typed text comes back as a RESULT_INPUT_TEXT event handled in
            // onMessge.
            case R.id.icon_text_pen_doodle://文字
                if (mDoodleView != null) {
                    if(type==TEST_SELECT){
                        EditMode();
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                    }else {
                        type=TEST_SELECT;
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

            // Eraser toggle. Removal happens in onSelectedItem, where only selected BRUSH strokes
            // are erased.
            case R.id.icon_eraser_pen_doodle://橡皮
                if (mDoodleView != null) {
                    if(type==XPC_SELECT){
                        EditMode();
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                    }else {
                        EditMode();
                        type=XPC_SELECT;
                        mDoodleView.setEditMode(true);
                        iconEraserPenDoodle.setImageResource(R.drawable.icon_eraser_pen_doodle_down);
                        mDoodleView.setPen(DoodlePen.ERASER);
                        mDoodleParams.mPen = DoodlePen.ERASER;
                    }
                }
                break;

            // Closing the controller panel hides the panel and the stamp row, shows rotate, clear
            // and the edit-mode row again, and resets the pen and tool to none.
            case R.id.ll_controller_panel:
            case R.id.ll_edt_close2:
                ll_controller_panel.setVisibility(View.GONE);
                ll_dui_cuo.setVisibility(View.GONE);
                icon_rate.setVisibility(View.VISIBLE);
                icon_clear.setVisibility(View.VISIBLE);
                mDoodleView.setPen(DoodlePen.NO_NONE);
                ll_edt_mode.setVisibility(View.VISIBLE);
                type = NO_SELECT;
                icon_dui.setImageResource(R.drawable.ic_dui_no);
                icon_cuo.setImageResource(R.drawable.ic_cuo_no);
                if (mDoodleView != null) {
                    mTouchGestureListener.setSelectedItem(null, 0, 0);
                }
                mDoodleView.setEditMode(false);
                break;
            // Cross stamp mode. It uses the BITMAP pen with isErr true, so each tap creates a
            // cross through onCreateSelectableItem. Tapping again only turns edit mode off.
            case R.id.icon_cuo:
                if (mDoodleView != null) {
                    if(type==XPC_COU){
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                        icon_dui.setImageResource(R.drawable.ic_dui_no);
                        icon_cuo.setImageResource(R.drawable.ic_cuo_no);
                        if (mDoodleView != null) {
                            mTouchGestureListener.setSelectedItem(null, 0, 0);
                        }
                    }else {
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
            // Tick stamp mode: the same as the cross case but with isErr false.
            case R.id.icon_dui:
                if (mDoodleView != null) {
                    if(type==XPC_DUI){
                        mDoodleView.setEditMode(false);
                        type = NO_SELECT;
                        icon_dui.setImageResource(R.drawable.ic_dui_no);
                        icon_cuo.setImageResource(R.drawable.ic_cuo_no);
                        if (mDoodleView != null) {
                            mTouchGestureListener.setSelectedItem(null, 0, 0);
                        }
                    }else {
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
            // Opens the controller panel in edit mode. It does nothing until the board exists.
            case R.id.iv_more://操作面板
                if (mDoodleView == null) break;
                ll_controller_panel.setVisibility(View.VISIBLE);
                 icon_rate.setVisibility(View.GONE);
                icon_clear.setVisibility(View.GONE);
                ll_edt_mode.setVisibility(View.GONE);
                mDoodleView.setEditMode(true);
                mDoodleView.clearRectItem();
                break;
            // Opens the tick/cross stamp row in place of the edit-mode row.
            case R.id.iv_pizhu://批注
                if (mDoodleView == null) break;
                ll_dui_cuo.setVisibility(View.VISIBLE);
                ll_edt_mode.setVisibility(View.GONE);
                mDoodleView.setEditMode(true);
                mDoodleView.clearRectItem();
                break;
            case R.id.ll_dui_cuo:

                ll_dui_cuo.setVisibility(View.GONE);
                ll_edt_mode.setVisibility(View.VISIBLE);
            break;
            // Asks before leaving when the board has items, when tempErrMap has entries, or after
            // a rotate or clear (isRata). "取消" drops this question's pending entries from listQues
            // and finishes; "保留" saves, and finish then waits for a successful upload.
            case R.id.iv_close:

                if((mDoodleView!=null&&mDoodleView.getAllItem()!=null&&mDoodleView.getAllItem().size()>0)||tempErrMap.keySet().size()>0||isRata){
                    DialogUtil.showConfirm(activity, new String[]{null, "是否保留本次批改内容？", "取消", "保留"}, new ConfirmListener() {
                        @Override
                        public void onLeft() {
                            clearLoacQuestion();
                            finish();
                        }

                        @Override
                        public void onRight() {
                            save(0);
                        }
                    });
                }else{
                    finish();
                }
                break;
            // After confirmation it wipes the board and the counters and prunes this question's
            // pending entries. In question mode imgbean goes back to the original answer image. It
            // then downloads the image again, ignoring cached bytes.
            case R.id.icon_clear:
                DialogUtil.showConfirm(activity, new String[]{null, "确定要清除所有笔记进行重新批改吗？", "取消", "确定"}, new ConfirmListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        if (mDoodleView == null) return;
                        //设置更新
                        isRata = true;
                        clearActivityErr();
                        mDoodleView.clear();
                        imgbean.setBitmap(null);
                        imgbean.setDuiNum(0);
                        imgbean.setCuoNum(0);
                        cuoNum = 0;
                        duiNum=0;
                        upNumUi();
                        if (quesBean != null) imgbean =quesBean.question_answer.answer_img;
                        LoadDoodleImage(true);
                    }
                });
                break;
            // Rotation wipes the marking, so it asks first when the board has items or the shared
            // listQues list is non-empty.
            case R.id.icon_rate:
                if (mDoodleView!=null&&mDoodleView.getAllItem().size() > 0 || (TeacEditWrongActivity.listQues!=null&&TeacEditWrongActivity.listQues.size() > 0)) {
                    DialogUtil.showConfirm(activity, new String[]{null, "旋转后，将会清除本页批改内容，确定旋转吗？", "取消", "确定"}, new ConfirmListener() {
                        @Override
                        public void onLeft() {
                        }

                        @Override
                        public void onRight() {
                            rotationImg();
                        }

                    });
                }else{
                    rotationImg();
                }
                break;
        }

    }

    /**
     * For each key in tempErrMap, removes the first listQues entry whose dood_id matches. The
     * break stops the index loop right after a removal, so no entry is skipped by the shift.
     */
    private void clearLoacQuestion(){
        if(TeacEditWrongActivity.listQues!=null&&tempErrMap.size()>0){
            List<QuestionSubBean> beans =TeacEditWrongActivity.listQues;
            for (String key : tempErrMap.keySet()) {
                for(int i=0;i<beans.size();i++){
                    if(TextUtils.equals(beans.get(i).dood_id,key)){
                        beans.remove(i);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Prunes tempErrMap entries, then removes every listQues entry whose posHomeWork equals pos,
     * and stores the remaining size. A null list is replaced by a local empty list, giving mErrnum
     * 0.
     */
    private void clearActivityErr() {
        clearLoacQuestion();
        List<QuestionSubBean> beans =  TeacEditWrongActivity.listQues;
        if(beans==null){
            beans = new ArrayList<>();
        }
        if (beans.size() > 0) {
            // The loop runs backwards so removals don't shift entries not yet checked. For
            // example, [pos 0, pos 1, pos 1] with pos 1 removes index 2 then index 1 and leaves
            // size 1.
            for (int i = beans.size()-1; i>-1; i--) {
                if (beans.get(i).posHomeWork == pos) {
                    beans.remove(i);
                }
            }
        }
        mErrnum = beans.size();
    }

    /**
     * 切换编辑模式
     */
    private void EditMode() {
        if (activity == null || activity.isFinishing() || iconSmallPenDoodle == null || iconTextPenDoodle == null || iconEraserPenDoodle == null) {
            return;
        }
        icon_dui.setImageResource(R.drawable.ic_dui_no);
        icon_cuo.setImageResource(R.drawable.ic_cuo_no);
        iconSmallPenDoodle.setImageResource(R.drawable.icon_small_pen_doodle);
        iconTextPenDoodle.setImageResource(R.drawable.icon_text_pen_doodle);
        iconEraserPenDoodle.setImageResource(R.drawable.icon_eraser_pen_doodle);
        if (mDoodleView != null) {
            mTouchGestureListener.setSelectedItem(null, 0, 0);
        }
    }

    /**
     * 切换画笔颜色
     */
    private void onChangeMainColor(int index, boolean isText) {
        if (index <= 0 || index > mTouchGestureListener.getColorStrings().size()) {
            index = 1;
        }
        mColorIndex = index;
        mDoodleParams.mPaintColor = ColorUtil.hex2Int(mTouchGestureListener.getColorStrings().get(mColorIndex - 1));
        penColorView.setImageResource(mTouchGestureListener.getColorResources().get(mColorIndex - 1));
        if(isText){
            iconSmallPenDoodle.setImageResource( R.drawable.icon_small_pen_doodle);
        }else {
            iconSmallPenDoodle.setImageResource(mTouchGestureListener.getColorpenResources().get(mColorIndex - 1));
        }
        if (mDoodleView != null) {
            mDoodleView.setColor(new DoodleColor(mDoodleParams.mPaintColor));
        }
    }

    /**
     * 修改笔划大小
     */
    private void onChangePenSizeWithIndex(int index) {
        if (mDoodleView != null) {
            int paintSize = 1;
            int paintAlpha = 0;//铅笔透明度为0，马克笔透明度为92
            if (mDoodleView.isMarker()) {
                if (index < markerPenSize.length) {
                    paintSize = markerPenSize[index];
                } else {
                    paintSize = markerPenSize[1];
                }
                paintAlpha = 92;
            } else {
                if (index < pencilSize.length) {
                    paintSize = pencilSize[index];
                } else {
                    paintSize = pencilSize[1];
                    index = 1;
                }
                currentPencilIndex = index;
            }
            manage.currentLineWidth = paintSize;
            mDoodleParams.mPaintSize = paintSize;
            // The width scales with the board width: the default board width in px is converted to
            // dp, multiplied by size/960, and converted back to px. A 960dp board gives
            // width-in-dp equal to paintSize, and a 480dp board with size 4 gives 2dp.
            mDoodleView.setSize(ViewUtils.dip2px(this, DpUtil.px2dip(this, mDoodleView.mDefaultWBWidth) * paintSize / 960f));
            mDoodleParams.mAlpha = paintAlpha;
            mDoodleView.setAlpha(paintAlpha);
        }
    }


    /**
     * Wires board-manager callbacks to this screen. Any earlier vector listener for this activity
     * is removed first so callbacks are not registered twice.
     */
    private void initVectorListener() {
        manage.removeBoardListener(this);
        manage.setmStateListener(new BoardManagerControl.ShareStateListener() {
            @Override
            public void onShareStateChange(BoardManagerControl shareMan) {

            }

            @Override
            public void onUndoChange(boolean canUndo) {
                // The undo button is made unclickable and greyed whenever the manager reports
                // nothing to undo.
                iconBackDoodle.setClickable(canUndo);
                iconBackDoodle.setImageResource(canUndo ? R.drawable.icon_back_doodle : R.drawable.icon_unback_doodle);
            }

            @Override
            public void onResourceChange(BoardManagerControl shareMan) {

            }
        });
        manage.setVectorListener(this, new BoardManagerControl.OnVectorListener() {
            @Override
            public void onReceiveVector(BoardVectorBean bean) {
                Log.e(TAG, "onReceiveVector :" + bean);
                if (mTouchGestureListener != null)
                    mTouchGestureListener.initDataFromWeb(bean, true);
                if (mDoodleView != null) mDoodleView.refresh();
            }

            @Override
            public void undoVector(BoardVectorBean vector) {
                Log.e(TAG, "onReceiveVector :" + vector);
                mTouchGestureListener.initDataFromWeb(vector, false);
                if (mDoodleView != null)
                    mDoodleView.refresh();
            }

            @Override
            public void onSwitchPage(BoardSwitchPageBean vector) {
                Log.e(TAG, "onSwitchPage" + vector.getWBID() + " page " + vector.getCurPage());
            }

            @Override
            public void onReceiveRemove(BoardRemoveBean removeBean) {
                Log.i(TAG, "删除的id：" + removeBean.getRmID());
                if (mDoodleView != null) {
                    // Removes the board item whose id matches the removal message.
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
            public void onMove(BoardMoveBean moveBean) {

            }

            @Override
            public void onSendError() {

            }
        });
    }

    /**
     * The unrotated downloaded bitmap, kept after the first rotation so later rotations skip the
     * download; onDestroy drops it.
     */
    private Bitmap resourceOld = null;
    boolean isRata = false;
    /**
     * Each call subtracts 90 from imgbean.degree and rotates the original bitmap by the total, so
     * repeated taps go 0 → -90 → -180. It also wipes the board, counters and region data and
     * prunes this question's listQues entries.
     */
    private void rotationImg() {
        isRata=true;
        if (quesBean != null) imgbean =   quesBean.question_answer.answer_img;
        // The rotate button stays disabled until the rotated bitmap has been applied to the board.
        icon_rate.setEnabled(false);
        Log.i(TAG, "rotationImg: 开始旋转");
        imgbean.regionList = null;
        imgbean.tempMap = null;
        imgbean.setBitmap(null);
        imgbean.setDuiNum(0);
        imgbean.setCuoNum(0);
        cuoNum=0;
        duiNum=0;
        upNumUi();
        clearActivityErr();
        if(resourceOld!=null) {
            imgbean.degree = imgbean.degree - 90;
            Bitmap bitmap = BitmapUtils.rotateBitmapByDegree(resourceOld, imgbean.degree);
            Log.i(TAG, "rotationImg: 开始旋转2");
            imgbean.setBitmap(bitmap);
            imgbean.setWidth(bitmap.getWidth());
            imgbean.setHeight(bitmap.getHeight());
            if (mDoodleView != null){
                mDoodleView.setViewSize(bitmap.getWidth(), bitmap.getHeight(), bitmap, null);
                mDoodleView.clearRectItem();
                mDoodleView.clear();
            }
            icon_rate.setEnabled(true);
        }else{
            Glide.with(activity)
                    .asBitmap()
                    .load(imgbean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            resourceOld = resource;
                            imgbean.degree = imgbean.degree - 90;
                            resource = BitmapUtils.rotateBitmapByDegree(resource, imgbean.degree);
                            imgbean.setBitmap(resource);
                            imgbean.setWidth(resource.getWidth());
                            imgbean.setHeight(resource.getHeight());
                            if (mDoodleView != null){
                                mDoodleView.setViewSize(resource.getWidth(), resource.getHeight(), resource, null);
                                mDoodleView.clearRectItem();
                                mDoodleView.clear();
                            }
                            icon_rate.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Clears rect items and the selection before rendering, so nothing is left selected in the
     * saved image. The upload continues in the onSaved callback set in initBoardView.
     */
    private void save(int showpage) {
        if (mDoodleView == null) return;
        showLoad();
        mDoodleView.clearRectItem();
        mTouchGestureListener.setSelectedItem(null, 0, 0);
        mDoodleView.save(pos,showpage);
    }

    /**
     * Restores the default toolbar: confirm, close, bottom bar, rotate and clear shown, and the
     * error panel hidden.
     */
    private void resetUI() {


        tv_ok.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        icon_rate.setVisibility(View.VISIBLE);
        icon_clear.setVisibility(View.VISIBLE);

        rl_bottom_right_err.setVisibility(View.GONE);
    }


    private ObjectAnimator animator;
    /**
     * Handles the text dialog's result. It reads isShowBackground, isCreate, text, color and index
     * from the JSON payload, creates or updates the board text, then resets the tool icons and
     * sets the tool back to none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessge(MsgEvent msgEvent) {
        if (msgEvent.getCode() == MsgEvent.RESULT_INPUT_TEXT) {
            JsonObject jsonObject = (JsonObject) msgEvent.getData();
            boolean isShowBackground = jsonObject.get("isShowBackground").getAsBoolean();
            boolean isCreate = jsonObject.get("isCreate").getAsBoolean();
            String text = jsonObject.get("text").getAsString();
            int color = jsonObject.get("color").getAsInt();
            int fontindex = jsonObject.get("index").getAsInt();
            if (isCreate) addBoardText(isShowBackground, text, color, fontindex);
            else {
                updateBoardText(isShowBackground, text, color, fontindex);
            }
            EditMode();
            type =NO_SELECT;
        }
    }


    /**
     * Edits the text item last chosen in editDoodleText. It returns without changes when no item
     * is chosen, no stored vector matches its id, or the new text is empty.
     */
    private void updateBoardText(boolean isShowBackground, String text, int color, int indexWriteType) {
        if (dtCurrentChoose == null) return;
        BoardTextBean textBean = manage.textVectorByID(dtCurrentChoose.getId());
        if (textBean == null) return;
        if (TextUtils.isEmpty(text)) return;
         // Before changing the item, it pushes an undo entry (type 1) holding a copy of the old
         // text vector.
         manage.appendUndoList(new UndoBean(1, BoardTextBean.newText(textBean)));
        onChangeMainColor(indexWriteType, true);
        Log.i(TAG, "创建文本大小：" + mDoodleView.getSize());
         mDoodleView.setSize((float) textBean.realFontSize());
        dtCurrentChoose.setText(text);
        // In background mode the text is drawn white and the chosen colour becomes the box colour.
        // When stored, colour index 7 swaps the white text for "#303033". Hex strings get "FF"
        // appended.
        if (isShowBackground) {
            dtCurrentChoose.setColor(new DoodleColor(Color.parseColor("#FFffff")));
            dtCurrentChoose.setBackgroundColor(color);
        } else {
            dtCurrentChoose.setColor(new DoodleColor(color));
            dtCurrentChoose.setBackgroundColor(0);
        }
         mDoodleView.refresh();
        // The y sent is the item's top plus its height, so the vector stores the text's bottom
        // edge, along with its height and width.
        manage.saveTextVector(textBean.getID(), text, isShowBackground ? (indexWriteType == 7 ? "#303033ff" : "#ffffffff") : ColorUtil.int2Hex(color)+"FF", textBean.getFontName(), textBean.getFontSize(), textBean.getPs(),
                dtCurrentChoose.getLocation().x,
                dtCurrentChoose.getLocation().y + dtCurrentChoose.getBounds().height(), dtCurrentChoose.getBounds().height(), dtCurrentChoose.getBounds().width(),
                isShowBackground ? ColorUtil.int2Hex(color)+"FF" : null, true);
        // Re-reads the saved vector and adds a fresh DoodleText at the manager-translated
        // coordinates. The new item is then selected so further edits target it.
        textBean = manage.textVectorByID(textBean.getID());
        if (textBean != null) {
            DoodleText dt = new DoodleText(textBean.getID(), mDoodleView, mDoodleView.getDoodleScale(), textBean.getText(), (float) textBean.realFontSize(), new DoodleColor(ColorUtil.hex2Int(isShowBackground ? (indexWriteType == 7 ? "#303033" : "#ffffff") : textBean.getColor())), manage.translateFromX(mDoodleView, textBean.getX()),
                    manage.translateFromY(mDoodleView, textBean.getY()), false, isShowBackground ? color : 0);
            mDoodleView.addItem(dt);
            mTouchGestureListener.setSelectedItem(dt, dt.getLocation().x, dt.getLocation().y);
        }
    }

    /**
     * Creates text at the centre of the visible board, with a new id from the manager. The stored
     * width is the board width times its scale, and the manager's default font size is used.
     */
    private void addBoardText(boolean isShowBackground, String text, int color, int indexWriteType) {
        onChangeMainColor(indexWriteType, true);
        String id = manage.getmSendID();
        DoodleColor dc = new DoodleColor(isShowBackground ? ColorUtil.hex2Int(indexWriteType == 7 ? "#303033" : "#ffffff") : color);
        BoardTextBean textBean = new BoardTextBean();
        textBean.setPs((int) (manage.getWBWidth() * manage.getScale()));
        textBean.setFontSize(manage.defaultFontSize);
         DoodleText dt = new DoodleText(id, mDoodleView, mDoodleView.getDoodleScale(), text, (float) textBean.realFontSize(), dc, mDoodleView.toX(mDoodleView.getWidth() / 2), mDoodleView.toY(mDoodleView.getHeight() / 2), true, isShowBackground ? color : 0);

        mDoodleView.setPen(DoodlePen.TEXT);
        mDoodleParams.mPen = DoodlePen.TEXT;
        mDoodleParams.mShape = DoodleShape.HAND_WRITE;
        mDoodleView.setSize((float) textBean.getFontSize());
        mDoodleView.setColor(new DoodleColor(color));
        mDoodleView.addItem(dt);
        // The font name is always "Arial". The text colour string follows the same background-mode
        // rules as updateBoardText, and y is again the item's bottom edge.
        manage.saveTextVector(id, text, isShowBackground ? (indexWriteType == 7 ? "#303033ff" : "#ffffffff") : ColorUtil.int2Hex(color)+"FF",  "Arial", textBean.getFontSize(), textBean.getPs(),
                dt.getLocation().x,
                dt.getLocation().y + dt.getBounds().height(), dt.getBounds().height(), dt.getBounds().width(),
                isShowBackground ? ColorUtil.int2Hex(color)+"FF" : null, true);
        // After saving, a second item is built from the stored vector and added. An undo entry
        // (type 2) is recorded, and the new item is selected.
        textBean = manage.textVectorByID(id);
        if (textBean != null) {
             dt = new DoodleText(textBean.getID(), mDoodleView, mDoodleView.getDoodleScale(), textBean.getText(), (float) textBean.realFontSize(), new DoodleColor(isShowBackground ? ColorUtil.hex2Int(indexWriteType == 7 ? "#303033" : "#ffffff") : ColorUtil.hex2Int(textBean.getColor())), manage.translateFromX(mDoodleView, textBean.getX()),
                    manage.translateFromY(mDoodleView, textBean.getY()), false, isShowBackground ? color : 0);
            mDoodleView.addItem(dt);
            manage.appendUndoList(new UndoBean(2, BoardTextBean.newText(textBean)));
            mTouchGestureListener.setSelectedItem(dt, dt.getLocation().x, dt.getLocation().y);
        }
    }
    /**
     * The text item being edited. editDoodleText sets it and updateBoardText reads it when the
     * dialog returns.
     */
    private DoodleText dtCurrentChoose;

    /**
     * The chosen item is stored even when the board or the vector lookup is missing. The dialog
     * then opens in edit mode, prefilled with the current text, text colour and background colour.
     */
    public void editDoodleText(DoodleText doodleText) {
        dtCurrentChoose = doodleText;
        if (mDoodleView == null) return;
        BoardTextBean textBean = manage.textVectorByID(doodleText.getId());
        if (textBean == null) return;
        EditMode();
        mDoodleView.setSize((float) textBean.realFontSize());
        mDoodleView.setPen(DoodlePen.TEXT);
        mDoodleParams.mPen = DoodlePen.TEXT;
        mDoodleParams.mShape = DoodleShape.HAND_WRITE;
        int colorText = 0;
        int selectColor = 0;
        // If either stored colour fails to parse, the dialog gets 0 for both text and background
        // colour.
        try {
            colorText = ColorUtil.hex2Int(textBean.getColor());
            selectColor = ColorUtil.hex2Int(textBean.getBgColor());
        } catch (java.lang.Exception e) {

        }
        InputTextDialogAct.start(this, colorText, selectColor, doodleText.getText(), false);
    }



private void upNumUi(){
}

    /**
     * A DoodleView that logs pen, shape, size, clear and edit-mode changes. Size and colour
     * changes are also pushed to whichever item is currently selected, so toolbar changes apply to
     * it directly.
     */
    private class FragmentDoodleViewWrapper extends DoodleView {
        public FragmentDoodleViewWrapper(Context context, Bitmap bitmap, float WBW, float WBH, IDoodleListener mDoodleListener, IDoodleTouchDetector detector) {
            super(context, bitmap, WBW, WBH, mDoodleListener, detector);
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
         * After the base size is set, the selected item, if any, takes the view's new size. This
         * is how reopening a text item resizes it.
         */
        @Override
        public void setSize(float size) {
            Log.e("DoodleView", "setSize" + size);
            super.setSize(size);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
        }

        @Override
        public void setColor(IDoodleColor color) {
            super.setColor(color);
            if (color instanceof DoodleColor) {
                DoodleColor dc = (DoodleColor) color;
            }
            // The selected item receives getColor().copy() from the view after the base colour is
            // set.
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
            }
        }

        /**
         * Clears the selection before clearing the board.
         */
        @Override
        public void clear() {
            Log.e("DoodleView", "clear");
            mTouchGestureListener.setSelectedItem(null, 0, 0);
            super.clear();
        }



        @Override
        public void setEditMode(boolean editMode) {
            Log.e("DoodleView", "setEditMode" + editMode);
            super.setEditMode(editMode);
        }
    }


}
