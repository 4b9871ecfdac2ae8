/*
 * Shows a web page in a JS-bridge WebView and acts on messages the page sends through the
 * "JSCallNative" handler: closing the screen, playing a replay, or starting a consultation call to
 * a teacher. getContentLayout stores the url, share_url and course extras; initView fills the user
 * header, configures the WebView and loads the url. A consult either calls the question's first
 * listed teacher at once or, if the question lists none, fetches the current teachers for its
 * subject and lets the user pick one. Both success paths store the question, call id and classroom
 * id on RoomManager before opening the call screen.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.js.JsBean;
import com.solnevia.miastudyroom.js.MyWebViewClient;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.PlayBackVideoActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JStoUrlActivity extends BaseActivity {

    /**
     * Page loaded at start, taken from the "url" extra.
     */
    String url;
    /**
     * Link that is copied as is, or URL-encoded into the share path.
     */
    String share_url;
    /**
     * Course name placed in the WeChat share text.
     */
    String mCourse;

    @BindView(R.id.web_view)
    BridgeWebView mWb_view;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Set when a load error is reported and cleared at the next onPageFinished.
     */
    private boolean isReceivedError = false;
    private boolean isComment = false;
    @BindView(R.id.vg_share_body)
    FrameLayout vg_share_body;
    @BindView(R.id.ly_share)
    View ly_share;


    /**
     * Besides returning the layout, this reads the launch extras into fields; an extra that was
     * not put on the intent leaves its field null.
     */
    @Override
    public int getContentLayout() {
        url = getIntent().getStringExtra("url");
        share_url = getIntent().getStringExtra("share_url");
        mCourse = getIntent().getStringExtra("course");
        return R.layout.dialog_js;
    }

    /**
     * Puts the three extras under the keys that getContentLayout reads back.
     */
    public static void startMe(Activity activity, String url, String share_url, String course) {
        Intent intent = new Intent(activity, JStoUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("course", course);
        intent.putExtra("share_url", share_url);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The share body is not shown on screen; its drawing cache is what the WeChat share sends
        // as the image.
        vg_share_body.setVisibility(View.GONE);
        // The header shows the current user's avatar as a circle and their nickname.
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        // The WebView is configured before showUrl, so its settings and client are in place for
        // the first load.
        initWebView();
        showUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and only leaves the screen once there is nothing
        // to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWb_view.canGoBack()) {
            mWb_view.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initWebView() {
        if (Build.VERSION.SDK_INT > 21) {
            // allow only passive mixed http content such as images on https pages
            mWb_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWb_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);//开启硬件加速
        mWb_view.getSettings().setBlockNetworkImage(false);
        // App cache is off and loads skip the HTTP cache, so each page is fetched from the
        // network.
        mWb_view.getSettings().setAppCacheEnabled(false);
        mWb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWb_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWb_view.getSettings().setAllowFileAccess(true);
        mWb_view.getSettings().setDatabaseEnabled(true);
        mWb_view.getSettings().setDomStorageEnabled(true);
        mWb_view.getSettings().setJavaScriptEnabled(true);
        String userAgent = mWb_view.getSettings().getUserAgentString();
        // The page sees the device's default user agent with "/MiaEdu" appended.
        mWb_view.getSettings().setUserAgentString(userAgent + "/MiaEdu");
        mWb_view.setWebChromeClient(new WebChromeClient());

        // The loading indicator shown here is hidden by whichever fires first, onReceivedError or
        // onPageFinished.
        showLoad();
        // MyWebViewClient is given the bridge view, and each override calls super first so that
        // client's own handling still runs.
        mWb_view.setWebViewClient(new MyWebViewClient(mWb_view) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError");
                // Shows a "load failed" toast.
                ToastUtil.show("加载失败");
                isReceivedError = true;
                hideLoad();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "加载完成");
                hideLoad();
                if (isReceivedError) {
                    isReceivedError = false;
                }
            }
        });
        // Cache and history are cleared before anything loads, so back navigation starts empty.
        mWb_view.clearCache(true);
        mWb_view.clearHistory();
        mWb_view.requestFocus();
        WebSettings webSettings = mWb_view.getSettings();
        webSettings.setDatabaseEnabled(true);
        // Database and app cache paths both point to "webcache" inside the app's cache directory.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setDatabasePath(cacheDirPath);
    }

    /**
     * Loads the url, then registers the "JSCallNative" handler. The page sends a JSON string,
     * which is parsed into a JsBean whose action (matched case-insensitively) selects close,
     * replay or consult. Any other action is ignored, and the callback function is not called on
     * any path.
     */
    public void showUrl(String url) {
        Log.i(TAG, "showUrl:" + url);
        mWb_view.loadUrl(url);
        mWb_view.registerHandler("JSCallNative", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JsBean msg = GsonUtils.getGson().fromJson(data.toString(), JsBean.class);
                if (msg.getAction().equalsIgnoreCase("close")) {
                    finish();
                } else if (msg.getAction().equalsIgnoreCase("replay")) {
                    // A replay with a videoUrl plays it directly; otherwise the question is
                    // fetched by questionId and its replay url is used.
                    if (!TextUtils.isEmpty(msg.videoUrl)) {
                        PlayBackVideoActivity.start(activity, msg.videoUrl);
                    } else {
                        NetManage.get().quesInfo(msg.questionId, new NetListener() {
                            @Override
                            public void onResult(JSONObject obj) {
                                mQuestion = GsonUtils.getGson().fromJson(obj.toString(), QuestionSubBean.class);
                                if (mQuestion == null) mQuestion = new QuestionSubBean();
                                if (mQuestion == null) return;
                                // Duration is end time minus begin time in milliseconds, e.g.
                                // begin 10:00:00 and end 10:25:30 give 1,530,000 ms, which becomes
                                // _time = 1530 seconds.
                                long timeCha = AddClassDialogNew.formatServerToDate(mQuestion.getEnd_time()).getTime() - AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time()).getTime();
                                int _time = (int) timeCha / 1000;
                                // The playback screen opens only when the replay url is not empty;
                                // otherwise an "invalid replay address" toast appears.
                                if (mQuestion != null && !MiaUtil.isNull(mQuestion.getReplay_url())) {
                                    PlayBackActivity.start(mContext, mQuestion, _time);
                                } else {
                                    ToastUtil.show("无效的回放地址");
                                }
                            }
                        });
                    }
                } else if (msg.getAction().equalsIgnoreCase("consult")) {
                    // When show1v1Tip returns true, the consult stops before any request is sent.
                    if (DialogUtil.show1v1Tip(activity)) return;
                    NetManage.get().quesInfo(msg.questionId, new NetListener() {
                        @Override
                        public void onResult(JSONObject obj) {
                            mQuestion = GsonUtils.getGson().fromJson(obj.toString(), QuestionSubBean.class);
                            if (mQuestion == null) mQuestion = new QuestionSubBean();
                            // The question's first listed teacher is called directly, with
                            // classroom id 0 in the call message.
                            if (mQuestion.getTeacherList() != null && mQuestion.getTeacherList().size() >= 1) {
                                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(0L, mQuestion.getQuestion_id(), mQuestion.getTeacherList().get(0).getUser_id()), new NetListener() {
                                    @Override
                                    public void onFailMsg(int code) {
                                        // Any failure code shows a toast saying the teacher is
                                        // tutoring another student and to call later.
                                        ToastUtil.show("正在辅导其他同学，请稍后呼叫");
                                    }

                                    @Override
                                    public void onMsg(Object obj) {
                                        // The reply must carry numeric question_id, call_id and
                                        // classroom_id, which are read as longs.
                                        JsonObject json = (JsonObject) obj;
                                        //题目内容
                                        QuestionSubBean bean = new QuestionSubBean();
                                        bean.setId(json.get("question_id").getAsLong());
                                        bean.setImg_file_list(mQuestion.img_file_list);
                                        // Question, call id, room id and callee go on the
                                        // RoomManager singleton before the call screen opens.
                                        RoomManager.getInstance().setQuestionInfo(bean);
                                        RoomManager.getInstance().mCall_id = json.get("call_id").getAsLong();
                                        //记录room
                                        RoomManager.getInstance().mRid = json.get("classroom_id").getAsLong();
                                        ToastUtil.show("发送邀请成功，等待对方接听");

                                        // The chosen teacher is copied into a StudentBean (nick,
                                        // id, avatar) to serve as the call's other party.
                                        StudentBean bean2 = new StudentBean();
                                        bean2.setNick(mQuestion.getTeacherList().get(0).getNick());
                                        bean2.setUser_id(mQuestion.getTeacherList().get(0).getUser_id());
                                        bean2.setAvatar_url(mQuestion.getTeacherList().get(0).getAvatar_url());
                                        RoomManager.getInstance().setToUser(bean2);
                                        TeaCallActivity.startTea(mContext, mQuestion.getTeacherList().get(0), RoomManager.getInstance().mCall_id);//打开发送邀请dialog

                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });
                            } else {
                                // Without question_analysis there is no subject to look teachers
                                // up by, so a "no subject" toast is shown and the consult stops.
                                if (mQuestion.question_analysis == null) {
                                    ToastUtil.show("无学科");
                                    return;
                                }
                                NetManage.get().teacherCurrent(mQuestion.question_analysis.subject, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject obj) {
                                        // optLong gives 0 when classroom_id is absent; this value
                                        // goes into the call message for the picked teacher.
                                        Long classroom_id = obj.optLong("classroom_id");
                                        List<TeacherBean> teacherList = GsonUtils.getGson().fromJson(obj.optString("teacher_list"), new TypeToken<List<TeacherBean>>() {
                                        }.getType());
                                        // optString returns "" when teacher_list is absent, which
                                        // Gson parses to null, so the dialog gets an empty list
                                        // instead.
                                        if (teacherList == null) {
                                            teacherList = new ArrayList<>();
                                        }
                                        // Picking a teacher in the dialog sends the call request
                                        // for that teacher.
                                        new TeacListDialog(activity, true, teacherList, new TeacListDialog.OnClickListener() {
                                            @Override
                                            public void onClick(TeacherBean teac) {
                                                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(classroom_id, mQuestion.getQuestion_id(), teac.getUser_id()), new NetListener() {
                                                    @Override
                                                    public void onFinish() {
                                                        // Hides the loading indicator when the request ends,
                                                        // whatever its outcome.
                                                        hideLoad();
                                                    }

                                                    @Override
                                                    public void onFailMsg(int code) {
                                                        // 2002 is ignored silently
                                                        if (code != 2002) {
                                                            // Other failure codes get NetListener's default
                                                            // handling.
                                                            super.onFailMsg(code);
                                                        }
                                                    }

                                                    @Override
                                                    public void onMsg(Object obj) {
                                                        JsonObject json = (JsonObject) obj;
                                                        //题目内容
                                                        QuestionSubBean bean = new QuestionSubBean();
                                                        bean.setId(json.get("question_id").getAsLong());
                                                        bean.setImg_file_list(mQuestion.img_file_list);
                                                        // Unlike the direct-call path, this one also copies
                                                        // topic_img_file onto the question sent to
                                                        // RoomManager.
                                                        bean.topic_img_file = mQuestion.topic_img_file;
                                                        RoomManager.getInstance().setQuestionInfo(bean);
                                                        RoomManager.getInstance().mCall_id = json.get("call_id").getAsLong();
                                                        //记录room
                                                        RoomManager.getInstance().mRid = json.get("classroom_id").getAsLong();
                                                        ToastUtil.show("发送邀请成功，等待对方接听");

                                                        StudentBean bean2 = new StudentBean();
                                                        bean2.setNick(teac.getNick());
                                                        bean2.setUser_id(teac.getUser_id());
                                                        bean2.setAvatar_url(teac.getAvatar_url());
                                                        RoomManager.getInstance().setToUser(bean2);
                                                        TeaCallActivity.startTea(activity, teac, RoomManager.getInstance().mCall_id);//打开发送邀请dialog
                                                    }
                                                });
                                            }
                                        }).show();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Last question fetched by a replay or consult; each fetch overwrites it, and the nested
     * callbacks read it.
     */
    private QuestionSubBean mQuestion;


    @OnClick({R.id.iv_back, R.id.ly_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon behaves like the hardware back key: WebView history first, then
                // leaving the screen.
                if (mWb_view.canGoBack()) {
                    mWb_view.goBack();
                } else {
                    showLoad();
                    finish();
                }
                break;
            case R.id.ly_share:
                // share_url is encoded as one query value, so its own '&' or '?' stay in it.
                String path = "packages/webView/portraitWebview?url=" + URLEncoder.encode(share_url);
                BaseDialog dialog = new BaseDialog(mContext);
                dialog.setContentView(R.layout.dialog_share_result);
                TextView tv_title = dialog.findViewById(R.id.tv_title);
                tv_title.setText("分享周测报告");
                dialog.findViewById(R.id.iv_close).setOnClickListener(view -> dialog.dismiss());
                // WeChat option: close the dialog, then share the path, a text and a snapshot of
                // the share body.
                dialog.findViewById(R.id.ll_wx).setOnClickListener(view -> {
                    dialog.dismiss();
                    // Text reads "Come see student <nick>'s <course> weekly test report!".
                    String info = "快来看看" + UserBean.get().getNick() + "学生的" + mCourse + "周测报告吧！";
                    // Drawing cache is enabled only around the capture and disabled right after
                    // the share call.
                    vg_share_body.setDrawingCacheEnabled(true);
                    Bitmap bitmap = vg_share_body.getDrawingCache();
                    WXUtils.getInstance().shareToiWX(activity, 3, path, info, 0, bitmap);
                    vg_share_body.setDrawingCacheEnabled(false);
                });
                /*复制*/
                dialog.findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Copies the raw share_url, not the encoded path, and confirms with a
                        // toast.
                        FastUtil.copyToClipboard(mContext, share_url);
                        ToastUtil.show("周测报告链接已复制");
                    }
                });
                dialog.show();

                break;
        }
    }


}
