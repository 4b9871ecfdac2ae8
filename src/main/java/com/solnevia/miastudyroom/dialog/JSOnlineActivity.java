/*
 * Shows a homework or weekly-test review page inside a BridgeWebView and connects that page to
 * native screens. initView chooses the page: it uses a URL passed in the intent, or builds one
 * from the homework, the user's role and the order state, which is kept in the static showType.
 * Messages the page sends through JSCallNative open the camera, replay, annotation, comment or
 * wrong-question screens. Results come back as EventBus MsgEvents in onMessage, are uploaded, and
 * are passed to the page through NativeCallJS. Taking an order through pickOrders switches the
 * page to the checking view.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.JsParmBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.js.JsBean;
import com.solnevia.miastudyroom.js.MyWebViewClient;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.StuTestWorkAboutActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacCommentActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacCommentInfoActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacEditWrongActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOnlineEdtActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 在线编辑批改并点评
 */
public class JSOnlineActivity extends BaseActivity {
    /**
     * Order state set by initView and pickOrders: 0 means someone else holds the order or it has
     * been reviewed, 1 means it can be taken from a job, 2 means a one-key review from the list
     * (job_id is 0), and 3 means the current teacher took it and the review is not yet submitted.
     * It is static, so the last value persists across instances.
     */
    public static int showType;
    @BindView(R.id.web_view)
    BridgeWebView mWb_view;
    @BindView(R.id.ly_orders)
    LinearLayout ly_orders;
    @BindView(R.id.ly_txt_notify_img)
    ImageView ly_txt_notify_img;
    @BindView(R.id.ly_txt_notify_txt)
    TextView ly_txt_notify_txt;
    /**
     * Null when the screen is opened through the two-argument startStu.
     */
    public HomeWorkBean homeWork;
    @BindView(R.id.rl_top)
    View rl_top;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_look)
    TextView tv_look;
    /**
     * A URL from the intent is loaded unchanged apart from the https prefix added in showUrl.
     * Otherwise initView builds it, and pickOrders replaces it after a successful pick.
     */
    String url;
    /*标题*/
    private WeekWorkBean weekWorkBean;
    /**
     * URL-encoded service key with its last character removed, sent to the page as the baseUrl
     * parameter.
     */
    String encode;
    /**
     * pos, question_id and test_id are stored by the imageMark action and echoed back to the page
     * after answerCheck succeeds, so the reply names the item that was annotated.
     */
    int pos;
    String question_id;
    long test_id;

    /**
     * Stored by the uploadImage action and returned in the imageUploaded message once the upload
     * finishes.
     */
    String questionId;
    boolean showtop = true;
    private int screenHeight = 0;
    private int keyHeight = 0;

    @Override
    public int getContentLayout() {
        homeWork = (HomeWorkBean) getIntent().getSerializableExtra("homeWork");
        formOrder = getIntent().getBooleanExtra("formOrder", false);
        url = getIntent().getStringExtra("url");
        showtop = getIntent().getBooleanExtra("showtop", true);
        return R.layout.dialog_online_js;
    }

    /**
     * Teacher entry point: no URL is passed, so initView builds one from the homework.
     */
    public static void startMe(Context activity, HomeWorkBean homeWork, boolean formOrder) {
        Intent it = new Intent(activity, JSOnlineActivity.class);
        it.putExtra("homeWork", homeWork);
        it.putExtra("formOrder", formOrder);
        activity.startActivity(it);
    }

    /**
     * Opens a fixed page without a homework, so homeWork stays null.
     */
    public static void startStu(Context activity, String url, boolean showtop) {
        Intent it = new Intent(activity, JSOnlineActivity.class);
        it.putExtra("url", url);
        it.putExtra("showtop", showtop);
        activity.startActivity(it);
    }

    /**
     * Opens a fixed page and also passes the homework, which teachers need for the title request.
     */
    public static void startStu(Context activity, String url, boolean showtop, HomeWorkBean homeWork) {
        Intent it = new Intent(activity, JSOnlineActivity.class);
        it.putExtra("url", url);
        it.putExtra("homeWork", homeWork);
        it.putExtra("showtop", showtop);
        activity.startActivity(it);
    }

    /*老师是否接单*/
    public boolean isedit() {
        if (TeacOrdersActivity.showType == 3 && homeWork != null &&
                homeWork.status == 0) {
            return true;
        }
        return false;
    }

    /*是否来自于接单界面*/
    boolean formOrder;

    /**
     * Hides the order button for dispatch_type 2 unless the screen was opened from the order
     * screen. For example, dispatch_type 2 with formOrder false gives true.
     */
    private boolean hideOrderBt() {
        return homeWork.dispatch_type == 2
                && !formOrder;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The web view's client and loading indicator are set up before showUrl loads anything.
        initRootTop();
        initWebView();
        String token = ServiceHelper.buildHttpKey();
        // The token is trimmed by one trailing character and then URL-encoded, so it can be placed
        // inside the query string.
        encode = URLEncoder.encode(token.substring(0, token.length() - 1));
        // Students, and any launch with an explicit URL, get no order panel or title. Only the top
        // bar follows showtop. A teacher on this path still gets the title, filled in
        // asynchronously.
        if (UserBean.get().isStu() || url != null) {
            ly_orders.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            rl_top.setVisibility(showtop ? View.VISIBLE : View.GONE);
            if (UserBean.get().isTeac()) {
                NetManage.get().getQuesTest(homeWork.test_id, new NetListener() {
                    @Override
                    public void onResult(JSONObject obj) {
                        tv_title.setVisibility(View.VISIBLE);
                        weekWorkBean = GsonUtils.getGson().fromJson(obj.toString(), WeekWorkBean.class);
                        tv_title.setText(weekWorkBean.nick + weekWorkBean.title);
                    }
                });
            }

        } else {
            // The title is filled in when the test details arrive. This does not hold up the page
            // choice below.
            NetManage.get().getQuesTest(homeWork.test_id, new NetListener() {
                @Override
                public void onResult(JSONObject obj) {
                    weekWorkBean = GsonUtils.getGson().fromJson(obj.toString(), WeekWorkBean.class);
                    tv_title.setText(weekWorkBean.nick + weekWorkBean.title);
                }
            });

            // An assigned teacher or a review time means the order is already taken. It counts as
            // the current teacher's order (3) only when no review has been submitted and the
            // teacher's user_id matches the current user. Every other case is 0.
            if (homeWork.teacher != null ||
                    !TextUtils.isEmpty(homeWork.review_time)) {
                if (TextUtils.isEmpty(homeWork.review_time) &&
                        homeWork.teacher.user_id == UserBean.get().getUser_id()) {//老师刚刚接单 测评没提交
                    showType = 3;
                    ly_orders.setVisibility(View.GONE);
                } else {//其他
                    showType = 0;
                    ly_orders.setVisibility(View.GONE);
                }
            } else {//可以在当前批改 或者在列表中一键批改
                // An untaken homework shows the order button unless hideOrderBt hides it.
                if (hideOrderBt()) {
                    ly_orders.setVisibility(View.GONE);
                } else {
                    ly_orders.setVisibility(View.VISIBLE);
                }
                // With no job, the button becomes a direct review action: its label changes and
                // its icon is hidden.
                if (homeWork.job_id == 0) {//列表一键批改
                    showType = 2;
                    ly_txt_notify_txt.setText("确定批改");
                    ly_txt_notify_img.setVisibility(View.GONE);
                } else {
                    showType = 1;
                }
            }
            // Kept in a field because pickOrders later builds the checking URL from it.
            this.test_id = homeWork.test_id;
            // The teacher's own open order goes straight to the checking page with the top bar
            // hidden.
            if (showType == 3) {
                rl_top.setVisibility(View.GONE);
                //跳转到编辑
                url = "webapp.example/analyze/checkPaper?token=" + SpUtil.get().getString("token") + "&baseUrl=" + encode + "&testId=" + test_id;
            } else {
                //自行完成的题目
                if (TextUtils.isEmpty(homeWork.review_time)) {//未刚刚提交过点评
                    url = "webapp.example/analyze/testAnswer?token=" + SpUtil.get().getString("token") + "&baseUrl=" + encode + "&testId=" + test_id + "&type=checked";
                } else {
                    tv_look.setVisibility(View.VISIBLE);
                    url = "webapp.example/analyze/testAnswer?token=" + SpUtil.get().getString("token") + "&baseUrl=" + encode + "&testId=" + test_id + "&type=checked";
                }
            }
        }
        showUrl(url);
    }

    private void initWebView() {
        // Mixed-content mode is applied only above API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWb_view.getSettings().setMixedContentMode(MiaWebView.mixedContentMode());
        }

        // No cache is used, and JavaScript plus DOM and database storage are enabled, because the
        // page runs as a script app. The default user agent then gets "/MiaEdu" appended.
        mWb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWb_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWb_view.getSettings().setAllowFileAccess(true);
        mWb_view.getSettings().setDatabaseEnabled(true);
        mWb_view.getSettings().setDomStorageEnabled(true);
        mWb_view.getSettings().setJavaScriptEnabled(true);
        mWb_view.getSettings().setBlockNetworkImage(false);

        String ua = mWb_view.getSettings().getUserAgentString();
        mWb_view.getSettings().setUserAgentString(ua + "/MiaEdu");

        mWb_view.setWebChromeClient(new WebChromeClient());

        // The loading indicator is shown before any load starts. Both onReceivedError and
        // onPageFinished below hide it.
        showLoad();
        mWb_view.setWebViewClient(new MyWebViewClient(mWb_view) {

            @Override
            public void onReceivedError(WebView webView,
                                        WebResourceRequest webResourceRequest,
                                        WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Log.i(TAG, "onReceivedError");
                ToastUtil.show("加载失败");
                hideLoad();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.i(TAG, "加载完成");
                hideLoad();
            }
        });

    }

    public void showUrl(String urlstr) {
        Log.i(TAG, "showUrl:" + urlstr);
        if (!TextUtils.isEmpty(urlstr) && !urlstr.startsWith("http")) {
            urlstr = "https://" + urlstr;
        }
        mWb_view.loadUrl(urlstr);
        // Every call registers the JSCallNative handler again. The handler parses the message into
        // a JsBean and dispatches on its action, ignoring case.
        mWb_view.registerHandler("JSCallNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JsBean jsbean = GsonUtils.getGson().fromJson(data, JsBean.class);
                // Remembers which question the photo is for, then opens the camera screen with
                // mode 7.
                if (jsbean.getAction().equalsIgnoreCase("uploadImage")) {//上传图片
                    JsParmBean parm = jsbean.param;
                    questionId = parm.question_id;
                    LookCameraActivity.startMe(activity, 7);
                } else if (jsbean.getAction().equalsIgnoreCase("replay")) {//播放回放
                    // Fetches the question and computes the replay length from its begin and end
                    // times before opening playback.
                    NetManage.get().quesInfo(jsbean.questionId, new NetListener() {
                        @Override
                        public void onResult(JSONObject obj) {
                            mQuestion = GsonUtils.getGson().fromJson(obj.toString(), QuestionSubBean.class);
                            if (mQuestion == null) {
                                mQuestion = new QuestionSubBean();
                            }
                            if (mQuestion == null) {
                                return;
                            }
                            // The duration is the millisecond difference cast to int, then divided
                            // by 1000. For example, a begin of 10:00:00 and an end of 10:05:30
                            // give 330000 ms, which is 330 seconds.
                            int totalSecond = 0;
                            Date e = AddClassDialogNew.formatServerToDate(mQuestion.getEnd_time());
                            Date b = AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time());
                            int sub = (int) (e.getTime() - b.getTime());
                            totalSecond = sub / 1000;
                            // Playback starts only when MiaUtil.isNull reports a replay URL.
                            // Otherwise a toast reports an invalid address.
                            if (mQuestion != null && !MiaUtil.isNull(mQuestion.getReplay_url())) {
                                PlayBackActivity.start(mContext, mQuestion, totalSecond);
                            } else {
                                ToastUtil.show("无效的回放地址");
                            }

                        }
                    });
                } else if (jsbean.getAction().equalsIgnoreCase("close")) {//关闭题目
                    // finish() does not end this method, so the test details screen still opens
                    // afterwards when the page sent a non-zero test_id.
                    finish();
                    if (jsbean.param != null) {
                        long test_id = jsbean.param.test_id;
                        if (test_id != 0) {
                            StuTestWorkAboutActivity.start(activity, test_id);
                        }
                    }
                } else if (jsbean.getAction().equalsIgnoreCase("imageMark")) {//批注图片
                    // Overwrites pos, question_id and test_id, including the test_id set from the
                    // homework, before opening the annotation editor for the fetched question.
                    JsParmBean parm = jsbean.param;
                    pos = parm.pos;
                    question_id = parm.question_id;
                    test_id = parm.test_id;
                    NetManage.get().quesTestInfo(question_id, new NetListener() {
                        @Override
                        public void onResult(JSONObject obj) {
                            mQuestion = GsonUtils.getGson().fromJson(obj.toString(), QuestionSubBean.class);
                            TeacOnlineEdtActivity.start(activity, pos, mQuestion);
                        }
                    });

                } else if (jsbean.getAction().equalsIgnoreCase("correctionComplete")) {
                    // After the page reports that checking is done, the next homework is fetched.
                    // Review status 3 opens the comment screen. A non-empty wrong-question list is
                    // handed to the wrong-question editor through static fields. An empty list
                    // opens nothing.
                    NetManage.get().preHomeWork(new NetListener(false) {
                        @Override
                        public void onResult(JSONObject obj) {
                            HomeWorkBean resultHomeWork = GsonUtils.getGson().fromJson(obj.toString(), HomeWorkBean.class);
                            if (resultHomeWork.review_status == 3) {//老师任务全部完成
                                TeacCommentActivity.start(activity, resultHomeWork);
                                return;
                            }
                            if (resultHomeWork.wrong_question_list == null ||//不存在任务
                                    resultHomeWork.wrong_question_list.size() == 0) {
                            } else {
                                TeacEditWrongActivity.listQues = resultHomeWork.wrong_question_list;
                                TeacOrdersActivity.user_id = resultHomeWork.user_id;
                                TeacEditWrongActivity.startFinish(activity, resultHomeWork);
                            }
                        }

                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });

                }
            }
        });
    }

    /**
     * Shared by the replay and imageMark callbacks and by onMessage. Each one overwrites it.
     */
    QuestionSubBean mQuestion;
    /**
     * Kept in a field so the answerCheck callback can send the same image back to the page.
     */
    ImagesBean imgbean = null;

    /**
     * Runs on the main thread, so the web view and dialogs can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msg) {
        switch (msg.getCode()) {
            case MsgEvent.UPDATE_JS_IMG://批改完成
                mQuestion = (QuestionSubBean) msg.getData();
                if (mQuestion == null) {
                    return;
                }
                // Uses the review image when it has a non-empty URL. Otherwise it falls back to
                // the student's answer image.
                if (mQuestion.question_answer.review != null &&
                        mQuestion.question_answer.review.review_img != null && !TextUtils.isEmpty(mQuestion.question_answer.review.review_img.getUrl()))
                    imgbean = mQuestion.question_answer.review.review_img;
                else
                    imgbean = mQuestion.question_answer.answer_img;

                // With no review, the result is sent as 0 with no text.
                int result = 0;
                String text = null;
                if (mQuestion.question_answer.review != null) {
                    result = mQuestion.question_answer.review.result;
                    text = mQuestion.question_answer.review.review_text;
                }
                // The bitmap is cleared before the bean goes to answerCheck and is later
                // serialized to the page.
                imgbean.bitmap = null;
                NetManage.get().answerCheck(mQuestion.question_answer.id, //题目id
                        result,//结果
                        imgbean,//批注
                        text, new NetListener() {
                            @Override
                            public void onResult(JSONObject jsonObject) {
                                // Builds an imageMark message from the values saved by the last
                                // imageMark action, so the page can replace that item's image.
                                JsParmBean parm = new JsParmBean();
                                parm.pos = pos;
                                parm.question_id = question_id;
                                parm.test_id = test_id;
                                parm.image_file = imgbean;
                                JsBean jsBean = new JsBean();
                                jsBean.setAction("imageMark");
                                jsBean.param = parm;
                                mWb_view.callHandler("NativeCallJS", GsonUtils.toJson(jsBean), new CallBackFunction() {

                                    @Override
                                    public void onCallBack(String data) {
                                        Log.e(TAG, "js返回：" + data);
                                    }
                                });
                            }

                            @Override
                            public void onFailMsg(int code) {
                                super.onFailMsg(code);
                            }
                        });
                break;
            case MsgEvent.UPDATE_STU_WEEK_H5://发送图片
                // Only the first image is used. Its bytes are decoded to a bitmap and uploaded,
                // with the loading indicator shown until a callback arrives.
                List<ImagesBean> imgsI = (List<ImagesBean>) msg.getData();
                Bitmap upbit = BitmapUtils.byteTobitmap(imgsI.get(0).getBitmap());
                showLoad();
                BoardManagerControl.getInstance().sendImage(activity, upbit, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onSuccess(final long fileId, final String filePath, final long duration) {
                        hideLoad();
                        // On success, both id and file_id take the returned file id, and the size
                        // comes from the uploaded bitmap. The result is posted as
                        // UPDATE_STU_WEEK_OK_H5, which this same method handles.
                        ImagesBean picImages = new ImagesBean();
                        picImages.id = fileId;
                        picImages.setFile_id(fileId);
                        picImages.setHeight(upbit.getHeight());
                        picImages.setWidth(upbit.getWidth());
                        //上传成功后图片路径
                        picImages.setUrl(filePath);
                        List<ImagesBean> resultPic = new ArrayList<ImagesBean>();
                        resultPic.add(picImages);
                        new MsgEvent(MsgEvent.UPDATE_STU_WEEK_OK_H5).setData(resultPic).post();
                    }

                    @Override
                    public void onFailure(String errorDesc, Object extra) {
                        hideLoad();
                        ToastUtil.showFailed("上传失败");
                    }

                    @Override
                    public void onProgress(long custom, long extra) {

                    }
                });
                break;
            case MsgEvent.UPDATE_STU_WEEK_OK_H5: //图片上传成功后
                List<ImagesBean> resultPic = (List<ImagesBean>) msg.getData();
                // The page is told only when exactly one image came back. The message carries the
                // question id saved by the last uploadImage action.
                if (resultPic.size() == 1) {
                    JsParmBean parm = new JsParmBean();
                    parm.image_file = resultPic.get(0);
                    parm.question_id = questionId;
                    JsBean jsBean = new JsBean();
                    jsBean.setAction("imageUploaded");
                    jsBean.param = parm;
                    mWb_view.callHandler("NativeCallJS", GsonUtils.toJson(jsBean), new CallBackFunction() {

                        @Override
                        public void onCallBack(String data) {
                            Log.e(TAG, "發送成功：" + data);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Views and clients are detached before destroy, and all WebStorage data is deleted,
        // before the superclass runs.
        mWb_view.removeAllViews();
        mWb_view.setWebChromeClient(null);
        mWb_view.setWebViewClient(null);
        WebStorage.getInstance().deleteAllData();
        mWb_view.destroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.ly_orders, R.id.tv_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_look://查看老师批改
                TeacCommentInfoActivity.start(activity, homeWork);
                break;
            case R.id.ly_orders:
                // Both dialogs call pickOrders when confirmed. They differ only in wording, and
                // homework type 2 selects the weekly-test word instead of the homework word.
                if (showType == 0) {//挑单
                    DialogUtil.showConfirm(activity, new String[]{
                            null, "确定要接单该学生的" + (homeWork.type == 2 ? "周测" : "作业") + "批改吗？", "取消", "确定接单"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            pickOrders();
                        }
                    });
                } else {//提交批注
                    DialogUtil.showConfirm(activity, new String[]{
                            "确定批改该学生" + (homeWork.type == 2 ? "周测" : "作业") + "吗？", "若未批改完，该" + (homeWork.type == 2 ? "周测" : "作业") + "将进入你的待处理问题列表", "取消", "确定批改"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            pickOrders();
                        }
                    });
                }


                break;
        }
    }

    private void pickOrders() {
        // A homework with a job is picked by job_id. Otherwise it is claimed by its own id with
        // the argument 1. Either success sets showType to 3, clears the comment audio, hides the
        // button and reloads the checking page for test_id.
        if (homeWork.job_id != 0) {
            NetManage.get().pick(homeWork.job_id, new NetListener() {
                @Override
                public void onResult(JSONObject jsonObject) {
                    showType = 3;
                    homeWork.comment_audio_url = null;
                    ToastUtil.show("接单成功");
                    ly_orders.setVisibility(View.GONE);
                    url = "webapp.example/analyze/checkPaper?token=" + SpUtil.get().getString("token") + "&baseUrl=" + encode + "&testId=" + test_id;
                    showUrl(url);
                }

            });
        } else {
            NetManage.get().pickMine(homeWork.id, 1, new NetListener() {
                @Override
                public void onResult(JSONObject jsonObject) {
                    showType = 3;
                    homeWork.comment_audio_url = null;
                    ToastUtil.show("接单成功");
                    ly_orders.setVisibility(View.GONE);
                    url = "webapp.example/analyze/checkPaper?token=" + SpUtil.get().getString("token") + "&baseUrl=" + encode + "&testId=" + test_id;
                    showUrl(url);
                }

            });
        }
        // The top bar is hidden at once, before either request returns, and also when a request
        // fails.
        rl_top.setVisibility(View.GONE);
    }

}
