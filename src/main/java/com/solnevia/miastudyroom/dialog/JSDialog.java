/*
 * Shows a full-screen dialog holding a BridgeWebView and turns the page's JavaScript bridge
 * messages into native actions. onCreate inflates the layout, binds the back button and sets up
 * the web view. showUrl then shows the dialog, loads a page and registers the JSCallNative
 * handler. That handler parses each message into a JsBean and, by its action, closes the dialog,
 * plays a recording, starts a consult call to a teacher, or opens another URL in this dialog or in
 * an outside app. The replay and consult branches replace mQuestion with the fetched question, and
 * mTokenHost keeps the host of the first loaded URL for token checks.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.library.fast.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.js.JsBean;
import com.solnevia.miastudyroom.js.MyWebViewClient;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.PlayBackVideoActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Callers construct the dialog and then call showUrl. The first show() runs onCreate
 * synchronously, so the web view exists before loadUrl is reached.
 */
public class JSDialog extends BaseDialog {

    /**
     * Assigned in onCreate by findViewById, so it stays null until the dialog has been shown once.
     */
    BridgeWebView mWb_view;
    private static final String TAG="JSDialog";

    private Context mContext;
    /**
     * Set by onReceivedError and cleared in onPageFinished. Nothing else in this class reads it.
     */
    private boolean isReceivedError =false;
    /**
     * Starts as the constructor argument and is overwritten by each quesInfo result in the replay
     * and consult branches.
     */
    private QuestionSubBean mQuestion;
    /**
     * Host of the first URL passed to showUrl. Later calls never change it.
     */
    private String mTokenHost;

    public JSDialog(Context context, QuestionSubBean questionSubBean) {
        super(context);
        mContext=context;
        mQuestion=questionSubBean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMatch();

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_js2, null);
        setContentView(contentView);
        // ButterKnife fills doodle_btn_back from contentView. This must run before the click
        // listener below uses that field.
        ButterKnife.bind(this, contentView);

        // The web view is looked up by hand rather than through @BindView, so the binding class
        // never touches it.
        mWb_view = contentView.findViewById(R.id.web_view);


        initWebView();

        doodle_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Filled by ButterKnife in onCreate and cleared again by unbind.
     */
    @BindView(R.id.iv_back) View doodle_btn_back;

    private void initWebView() {
        // The mixed content mode is set only on API levels above 21, so it starts at 22.
        if (Build.VERSION.SDK_INT > 21) {
            mWb_view.getSettings().setMixedContentMode(MiaWebView.mixedContentMode());
        }

        //开启硬件加速
        mWb_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWb_view.getSettings().setBlockNetworkImage(false);
        // Caching is off in three ways: no app cache, LOAD_NO_CACHE, and the clearCache call
        // below. Every load therefore goes to the network.
        mWb_view.getSettings().setAppCacheEnabled(false);

        mWb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWb_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWb_view.getSettings().setAllowFileAccess(true);
        mWb_view.getSettings().setDatabaseEnabled(true);
        mWb_view.getSettings().setDomStorageEnabled(true);
        mWb_view.getSettings().setJavaScriptEnabled(true);
        String s = mWb_view.getSettings().getUserAgentString();
        // The agent becomes the platform default string followed directly by /MiaEdu, with no
        // space in between.
        mWb_view.getSettings().setUserAgentString(s+"/MiaEdu");

        mWb_view.setWebChromeClient(new WebChromeClient());

        mWb_view.setWebViewClient(new MyWebViewClient(mWb_view) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError e) {
                super.onReceivedError(view, request, e);
                Log.i(TAG, "onReceivedError");
                // This overload can fire for subresources as well as the main page, so one page
                // may raise several toasts.
                ToastUtil.show("加载失败");
                isReceivedError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "加载完成");
                if (isReceivedError) {
                    isReceivedError=false;
                }
            }

        });



        // Passing true clears the disk cache as well as the in-memory cache.
        mWb_view.clearCache(true);

        mWb_view.clearHistory();
        mWb_view.requestFocus();

        mWb_view.getSettings().setDatabaseEnabled(true);

    }


    /**
     * Can be called again from inside the bridge handler when a link asks to open inside the
     * dialog. That loads the new page into the same web view.
     */
    public void showUrl(String url) {
        Log.i(TAG,"showUrl:"+url);
        // Only the first URL sets the token host. For example, after showUrl on a page at
        // a.example, every later page still checks tokens against a.example.
        if (mTokenHost == null) {
            mTokenHost = Uri.parse(url).getHost();
        }
        // show() must come before loadUrl, because the first show() runs onCreate, which creates
        // mWb_view.
        show();
        mWb_view.loadUrl(url);
        // Each call registers the handler again under the same name. Every message sent through
        // the JSCallNative bridge arrives here as a JSON string.
        mWb_view.registerHandler("JSCallNative", new BridgeHandler() {

            @Override
            public void handler(String s1, CallBackFunction callBackFunction) {

                JsBean jsBean = GsonUtils.getGson().fromJson(s1.toString(), JsBean.class);
                // Actions are matched without regard to case, so "Close" and "CLOSE" both dismiss
                // the dialog.
                if(jsBean.getAction().equalsIgnoreCase("close")){
                    dismiss();
                }else if(jsBean.getAction().equalsIgnoreCase("replay")){
                    // A direct videoUrl takes priority. Only when it is empty is the question
                    // fetched by questionId to find its replay.
                    if(!TextUtils.isEmpty(jsBean.videoUrl)){
                        PlayBackVideoActivity.start(activity,jsBean.videoUrl);
                    }else {

                        NetManage.get().quesInfo(jsBean.questionId, new NetListener() {
                            @Override
                            public void onResult(JSONObject result) {
                                mQuestion = GsonUtils.getGson().fromJson(result.toString(), QuestionSubBean.class);

                                if (mQuestion == null) {
                                    mQuestion = new QuestionSubBean();
                                }

                                if (mQuestion == null) {
                                    return;
                                }
                                // The session length in seconds is the end time minus the begin
                                // time in milliseconds, divided by 1000. For example, a begin of
                                // 10:00:00 and an end of 10:30:00 give 1,800,000 ms, which becomes
                                // 1800.
                                int totalTercount = (int) (AddClassDialogNew.formatServerToDate(mQuestion.getEnd_time()).getTime() - AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time()).getTime()) / 1000;
                                // Playback starts only when the fetched question has a replay URL.
                                // Otherwise a toast is shown.
                                if (mQuestion != null && !MiaUtil.isNull(mQuestion.getReplay_url())) {
                                    PlayBackActivity.start(mContext, mQuestion, totalTercount);
                                } else {
                                    ToastUtil.show("无效的回放地址");
                                }
                            }
                        });
                    }
                }else if(jsBean.getAction().equalsIgnoreCase("consult")){
                    // When show1v1Tip returns true, the consult is abandoned before any network
                    // call.
                    if (DialogUtil.show1v1Tip(activity)) {
                        return;
                    }
                    NetManage.get().quesInfo(jsBean.questionId, new NetListener() {
                        @Override
                        public void onResult(JSONObject result) {
                            mQuestion = GsonUtils.getGson().fromJson(result.toString(), QuestionSubBean.class);

                            if (mQuestion == null) {
                                mQuestion = new QuestionSubBean();
                            }

                            // If the question already lists teachers, the first one is called
                            // directly with room id 0. Otherwise the user picks from the teachers
                            // currently available for the question's subject.
                            if (mQuestion.getTeacherList() != null && mQuestion.getTeacherList().size() >= 1) {
                                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(0, mQuestion.getQuestion_id(), mQuestion.getTeacherList().get(0).getUser_id()), new NetListener() {
                                    @Override
                                    public void onMsg(Object msg) {
                                        // The reply is cast to a Gson JsonObject, and question_id,
                                        // call_id and classroom_id are read from it. A missing key
                                        // makes get return null, and the getAsLong call then
                                        // fails.
                                        JsonObject js = (JsonObject) msg;
                                        QuestionSubBean questionSubBean = new QuestionSubBean();
                                        questionSubBean.setId(js.get("question_id").getAsLong());
                                        questionSubBean.setImg_file_list(mQuestion.img_file_list);
                                        RoomManager.getInstance().setQuestionInfo(questionSubBean);

                                        // The call and room ids are stored on RoomManager before
                                        // TeaCallActivity starts. The call id is also passed to it
                                        // directly.
                                        RoomManager.getInstance().mCall_id = js.get("call_id").getAsLong();
                                        RoomManager.getInstance().mRid = js.get("classroom_id").getAsLong();
                                        ToastUtil.show("发送邀请成功，等待对方接听");
                                        // A StudentBean carries the called teacher's nick, id and
                                        // avatar as the call's target user.
                                        StudentBean studentBean = new StudentBean();
                                        studentBean.setNick(mQuestion.getTeacherList().get(0).getNick());
                                        studentBean.setUser_id(mQuestion.getTeacherList().get(0).getUser_id());
                                        studentBean.setAvatar_url(mQuestion.getTeacherList().get(0).getAvatar_url());
                                        RoomManager.getInstance().setToUser(studentBean);

                                        TeaCallActivity.startTea(mContext, mQuestion.getTeacherList().get(0), RoomManager.getInstance().mCall_id);
                                    }

                                    @Override
                                    public void onFailMsg(int failCode) {
                                        ToastUtil.show("正在辅导其他同学，请稍后呼叫");
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            }else{
                                // Without question_analysis there is no subject to ask
                                // teacherCurrent about, so the user only sees a toast.
                                if (mQuestion.question_analysis == null) {
                                    ToastUtil.show("无学科");
                                    return;
                                }
                                NetManage.get().teacherCurrent(mQuestion.question_analysis.subject, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject result) {
                                        // optLong gives 0 when classroom_id is missing. That 0 is
                                        // then sent as the room in MsgUtil.call.
                                        Long rid = result.optLong("classroom_id");
                                        List<TeacherBean> array = GsonUtils.getGson().fromJson(result.optString("teacher_list"), new TypeToken<List<TeacherBean>>() {
                                        }.getType());
                                        // A missing or unparsable teacher_list becomes an empty
                                        // list, so the picker dialog is still shown.
                                        if (array == null) {
                                            array = new ArrayList();
                                        }
                                        TeacListDialog dialog = new TeacListDialog(activity, true, array, new TeacListDialog.OnClickListener() {
                                            @Override
                                            public void onClick(final TeacherBean teac) {
                                                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(rid, mQuestion.getQuestion_id(), teac.getUser_id()), new NetListener() {
                                                    @Override
                                                    public void onMsg(Object msg) {

                                                        JsonObject js = (JsonObject) msg;
                                                        QuestionSubBean questionSubBean = new QuestionSubBean();
                                                        questionSubBean.setId(js.get("question_id").getAsLong());
                                                        questionSubBean.setImg_file_list(mQuestion.img_file_list);
                                                        // Unlike the direct-teacher path, this path also
                                                        // copies topic_img_file into the question stored on
                                                        // RoomManager.
                                                        questionSubBean.topic_img_file = mQuestion.topic_img_file;
                                                        RoomManager.getInstance().setQuestionInfo(questionSubBean);

                                                        RoomManager.getInstance().mCall_id = js.get("call_id").getAsLong();
                                                        RoomManager.getInstance().mRid = js.get("classroom_id").getAsLong();
                                                        ToastUtil.show("发送邀请成功，等待对方接听");
                                                        StudentBean studentBean = new StudentBean();
                                                        studentBean.setNick(teac.getNick());
                                                        studentBean.setUser_id(teac.getUser_id());
                                                        studentBean.setAvatar_url(teac.getAvatar_url());
                                                        RoomManager.getInstance().setToUser(studentBean);
                                                        TeaCallActivity.startTea(activity, teac, RoomManager.getInstance().mCall_id);
                                                    }

                                                    @Override
                                                    public void onFailMsg(int failCode) {
                                                        // Fail code 2002 is dropped silently. Every other
                                                        // code goes to NetListener's default handling.
                                                        if (failCode != 2002) {
                                                            super.onFailMsg(failCode);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                    }
                                                });
                                            }
                                        });
                                        dialog.show();
                                    }
                                });

                            }
                        }
                    });

                }else{
                    Log.i(TAG,"jsbean :"+jsBean.toString());

                    // Any action other than close, replay or consult is treated as a link request.
                    // Messages without a URL are ignored.
                    String url = jsBean.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    String host = Uri.parse(url).getHost();
                    // A token is added only when the message asks for one and the link's host
                    // matches mTokenHost or the host of ServiceHelper.buildHttpKey(), ignoring
                    // case. A URL with no host, such as a relative path, never gets a token.
                    if (jsBean.isIsNeedToken() && host != null && (host.equalsIgnoreCase(mTokenHost)
                            || host.equalsIgnoreCase(Uri.parse(ServiceHelper.buildHttpKey()).getHost()))) { //如果需要添加token
                        url = Uri.parse(url).buildUpon().appendQueryParameter("token", SpUtil.get().getKeyToken()).build().toString();
                    }
                    // Inner links reuse this dialog through showUrl. Otherwise the URL is handed
                    // to whatever app handles ACTION_VIEW, started from mContext.
                    if (jsBean.isIsOpenInner()) {
                        showUrl(url);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }

                }

            }
        });
    }
}
