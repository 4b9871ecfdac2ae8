/*
 * Shows a homework or weekly-test report page in a bridge-enabled WebView and lets the user share
 * it to WeChat or copy its link. getContentLayout reads the HomeWorkBean and student name from the
 * intent before initView runs. initView then configures the WebView and fetches fresh homework
 * details, and the result's share_url, the stored token and the encoded service base URL form the
 * address passed to showUrl. showUrl registers the JSCallNative bridge handler, through which the
 * page asks the app to close, play a replay, start a teacher consultation call or open another
 * URL. Every step reads the shared homework field, which the server copy replaces once the details
 * arrive.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.js.JsBean;
import com.solnevia.miastudyroom.js.MyWebViewClient;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.PlayBackVideoActivity;
import com.solnevia.miastudyroom.student.activity.StuClassPorActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 作业报告页面：在WebView中加载分享链接，并支持分享与复制链接。
 */
public class JSActivity extends BaseActivity {

    /**
     * The binding class fills these views. vg_share_body is the themed report background and is
     * also the area captured as the bitmap passed to WXUtils when sharing.
     */
    @BindView(R.id.web_view)    BridgeWebView mWb_view;
    @BindView(R.id.vg_share_body) FrameLayout vg_share_body;
    @BindView(R.id.iv_head)     ImageView iv_head;
    @BindView(R.id.tv_name)     TextView tv_name;

    /**
     * Set by onReceivedError and reset to false by the next onPageFinished; those two callbacks
     * are the only places that touch it.
     */
    private boolean isReceivedError = false;
    /**
     * Becomes true once the report fetched in onDestroy carries a positive comment_id, and is
     * never reset to false.
     */
    private boolean isComment = false;
    /**
     * Starts as the bean passed to startMe. The server's HomeWorkBean replaces it when
     * homeWorkInfo returns, so the share, copy and close logic reads share_url, type, course and
     * teacher from the fetched copy.
     */
    private HomeWorkBean homework;
    String studentName;

    /**
     * Holds the question last loaded through quesInfo for a replay or consult action; the nested
     * call callbacks read its teacher list and image fields.
     */
    private QuestionSubBean mQuestion;

    /**
     * The extras are read here so that homework and studentName are already set when initView
     * runs, because initView reads homework.type straight away.
     */
    @Override
    public int getContentLayout() {

        homework = (HomeWorkBean) getIntent().getSerializableExtra("homework");
        studentName = getIntent().getStringExtra("studentName");
        return R.layout.dialog_js;
    }

    /**
     * Puts the Serializable homework bean and the name used in the share text under the same keys
     * that getContentLayout reads back.
     */
    public static void startMe(final Activity activity, HomeWorkBean homework,  String studentName) {
        Intent intent = new Intent(activity, JSActivity.class);
        intent.putExtra("homework", homework);
        intent.putExtra("studentName", studentName);
        activity.startActivity(intent);
    }

    /**
     * Sets the report background, the current user's avatar and nickname, and the WebView setup.
     * It then requests the homework details; the page URL is built and loaded only inside that
     * callback.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 周测与作业使用不同的背景
        if (homework.type == 2) {
            vg_share_body.setBackgroundResource(R.drawable.ic_share_result_week_work);
        } else {
            vg_share_body.setBackgroundResource(R.drawable.ic_share_result_work);
        }
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        initWebView();
        // A record carries its id either in id or in homework_id. A zero id falls back to
        // homework_id, so id 0 and homework_id 57 requests 57.
        long homework_id = homework.id;
        if (homework_id == 0) {
            homework_id = homework.homework_id;
        }
        final long finalHomework_id = homework_id;
        NetManage.get().homeWorkInfo(finalHomework_id, new NetListener(false) {
            @Override
            public void onResult(JSONObject data) {
                homework = GsonUtils.getGson().fromJson(data.toString(), HomeWorkBean.class);
                String baseUrl = ServiceHelper.buildHttpKey();
                // Drops the last character of the service key before URL-encoding what is left as
                // the baseUrl query parameter.
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                baseUrl = URLEncoder.encode(baseUrl);
                String url;
                // When StuClassPorActivity is still on the activity stack, disabledCall=true is
                // added ahead of token and baseUrl. Otherwise only those two parameters follow
                // share_url.
                if(FastStackUtil.getInstance().getActivity(StuClassPorActivity.class)!=null){
                    url = "%s?disabledCall=true&token=%s&baseUrl=%s";
                    // share_url becomes everything before the '?', and the token from SpUtil is
                    // inserted as it is stored, without encoding.
                    url = String.format(url, homework.share_url, SpUtil.get().getString("token"), baseUrl);
                }else{
                    url = "%s?token=%s&baseUrl=%s";
                    url = String.format(url, homework.share_url, SpUtil.get().getString("token"), baseUrl);
                }
                showUrl(url);
            }
        });

    }

    /**
     * 如果是手机的返回键，且网页可后退，则后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key keeps the activity open while web history remains. Once the first page
        // is reached, the default handling runs and can close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWb_view.canGoBack()) {
            mWb_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Installs the settings, the chrome client and the page client, and shows the loading
     * indicator. It runs before showUrl, so the loader is already showing when the first load
     * starts and the installed client can hide it.
     */
    private void initWebView() {
        // Takes the mixed-content mode from MiaWebView, so this page uses the same policy as that
        // view; the setting is applied only above API 21.
        if (Build.VERSION.SDK_INT > 21) {
            mWb_view.getSettings().setMixedContentMode(MiaWebView.mixedContentMode());
        }

        mWb_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mWb_view.getSettings().setBlockNetworkImage(false);
        mWb_view.getSettings().setAppCacheEnabled(false);
        // No cache mode here, together with clearCache below, means every visit fetches the report
        // from the network again.
        mWb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWb_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWb_view.getSettings().setAllowFileAccess(true);
        mWb_view.getSettings().setDatabaseEnabled(true);
        mWb_view.getSettings().setDomStorageEnabled(true);
        mWb_view.getSettings().setJavaScriptEnabled(true);
        // Appends "/MiaEdu" to the default user agent string that is sent with every request from
        // this view.
        String ua = mWb_view.getSettings().getUserAgentString();
        mWb_view.getSettings().setUserAgentString(ua + "/MiaEdu");
        mWb_view.setWebChromeClient(new WebChromeClient());
        // Shown before any load starts; onPageFinished or onReceivedError hides it.
        showLoad();
        mWb_view.setWebViewClient(new MyWebViewClient(mWb_view) {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError");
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

        /**
         * 解决缓存
         */
        mWb_view.clearCache(true);
        mWb_view.clearHistory();
        mWb_view.requestFocus();
        // The app cache and database paths both point at the webcache folder under the app's cache
        // directory.
        WebSettings webSettings = mWb_view.getSettings();
        webSettings.setDatabaseEnabled(true);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setDatabasePath(appCacheDir);
    }

    /**
     * Loads the URL and registers the JSCallNative handler each time it is called, so links opened
     * inside the page through the handler register the same handler name again.
     */
    public void showUrl(String url) {
        // 链接中带有token，不写入日志
        Log.i(TAG, "showUrl");
        mWb_view.loadUrl(url);
        mWb_view.registerHandler("JSCallNative", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Each bridge message is parsed from JSON into a JsBean. Its action picks the
                // branch, compared without regard to case, and any unrecognised action is handled
                // as a link to open.
                final JsBean Jsbean = GsonUtils.getGson().fromJson(data.toString(), JsBean.class);
                if (Jsbean.getAction().equalsIgnoreCase("close")) {
                    JSActivity.this.finish();
                } else if (Jsbean.getAction().equalsIgnoreCase("replay")) {

                    // A replay with a direct videoUrl plays that video at once. Otherwise the
                    // question is fetched, and its begin and end times set the playback duration.
                    if(!TextUtils.isEmpty(Jsbean.videoUrl)){
                        PlayBackVideoActivity.start(activity,Jsbean.videoUrl);
                    }else{

                        NetManage.get().quesInfo(Jsbean.questionId, new NetListener() {

                            @Override
                            public void onResult(JSONObject data) {
                                mQuestion = GsonUtils.getGson().fromJson(data.toString(), QuestionSubBean.class);
                                if (mQuestion == null)
                                    mQuestion = new QuestionSubBean();

                                if (mQuestion == null) {
                                    return;
                                }

                                // Both times are parsed by AddClassDialogNew.formatServerToDate;
                                // the difference in milliseconds divided by 1000 gives seconds.
                                // For example, 10:00:00 to 10:30:00 is 1800000 ms, which gives
                                // 1800.
                                Date d1 = AddClassDialogNew.formatServerToDate(mQuestion.getEnd_time());
                                Date d2 = AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time());
                                int duation = (int) (d1.getTime() - d2.getTime()) / 1000;

                                // Playback opens only when the question has a replay URL; an empty
                                // one shows the invalid-address toast instead.
                                if (mQuestion != null && !MiaUtil.isNull(mQuestion.getReplay_url())) {
                                    PlayBackActivity.start(mContext, mQuestion, duation);
                                } else {
                                    ToastUtil.show("无效的回放地址");
                                }
                            }
                        });

                    }
                } else if (Jsbean.getAction().equalsIgnoreCase("consult")) {
                    //1v1老师
                    if(DialogUtil.show1v1Tip(activity)) {
                        // When show1v1Tip returns true, the consult ends here and no question
                        // lookup or call is made.
                        return;
                    }

                    // Consulting starts by loading the question. If it has a teacher list, the
                    // first teacher is called directly with classroom 0; otherwise the subject's
                    // current teachers are offered in a picker.
                    NetManage.get().quesInfo(Jsbean.questionId, new NetListener() {

                        @Override
                        public void onResult(JSONObject data) {
                            mQuestion = GsonUtils.getGson().fromJson(data.toString(), QuestionSubBean.class);
                            if (mQuestion == null)
                                mQuestion = new QuestionSubBean();

                            if (mQuestion.getTeacherList() != null && mQuestion.getTeacherList().size() >= 1) {

                                NetManage.get().sendMsg("consultroom.call",
                                        MsgUtil.call(0, mQuestion.getQuestion_id(), mQuestion.getTeacherList().get(0).getUser_id()), new NetListener() {
                                            @Override
                                            public void onFailMsg(int code) {
                                                // Every failure code gets the same busy-teacher
                                                // toast on this direct-call path.
                                                ToastUtil.show("正在辅导其他同学，请稍后呼叫");
                                            }

                                            // Left empty, so nothing extra happens when this call
                                            // request ends.
                                            @Override
                                            public void onFinish() {

                                            }

                                            @Override
                                            public void onMsg(Object data) {
                                                // The reply carries question_id, call_id and
                                                // classroom_id. They are stored in RoomManager
                                                // together with the question's images and the called
                                                // teacher, and TeaCallActivity is then started with
                                                // the same call id.
                                                JsonObject jo = (JsonObject) data;
                                                QuestionSubBean mQuestionInfo = new QuestionSubBean();
                                                mQuestionInfo.setId(jo.get("question_id").getAsLong());
                                                mQuestionInfo.setImg_file_list(mQuestion.img_file_list);

                                                RoomManager.getInstance().setQuestionInfo(mQuestionInfo);
                                                RoomManager.getInstance().mCall_id = jo.get("call_id").getAsLong();
                                                RoomManager.getInstance().mRid = jo.get("classroom_id").getAsLong();

                                                ToastUtil.show("发送邀请成功，等待对方接听");
                                                //设置呼叫的信息
                                                StudentBean toUser = new StudentBean();
                                                toUser.setNick(mQuestion.getTeacherList().get(0).getNick());
                                                toUser.setUser_id(mQuestion.getTeacherList().get(0).getUser_id());
                                                toUser.setAvatar_url(mQuestion.getTeacherList().get(0).getAvatar_url());
                                                RoomManager.getInstance().setToUser(toUser);
                                                TeaCallActivity.startTea(mContext, mQuestion.getTeacherList().get(0), RoomManager.getInstance().mCall_id);
                                            }

                                        });

                            } else {
                                // Without question_analysis there is no subject to look up current
                                // teachers by, so the flow stops with a toast.
                                if (mQuestion.question_analysis == null) {
                                    ToastUtil.show("无学科");
                                    return;
                                }
                                NetManage.get().teacherCurrent(mQuestion.question_analysis.subject, new NetListener() {

                                    @Override
                                    public void onResult(JSONObject data) {
                                        // optLong gives 0 when classroom_id is absent. The value
                                        // is passed into the call message for whichever teacher is
                                        // picked.
                                        Long classroomId = data.optLong("classroom_id");
                                        List<TeacherBean> temp = GsonUtils.getGson().fromJson(data.optString("teacher_list"), new TypeToken<List<TeacherBean>>() {
                                        }.getType());

                                        // A missing teacher_list still opens the picker, just with
                                        // an empty list.
                                        if (temp == null)
                                            temp = new ArrayList<>();
                                        TeacListDialog dialog = new TeacListDialog(activity,  true, temp,  new TeacListDialog.OnClickListener() {
                                            @Override
                                            public void onClick(TeacherBean bean) {
                                                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(classroomId, mQuestion.getQuestion_id(), bean.getUser_id()), new NetListener() {
                                                    @Override
                                                    public void onFinish() {
                                                        // Hides the loader once the call request ends,
                                                        // whether it succeeded or failed.
                                                        hideLoad();
                                                    }

                                                    @Override
                                                    public void onFailMsg(int code) {
                                                        // Error code 2002 is ignored silently; every other
                                                        // code gets the base listener's failure handling.
                                                        if(code!=2002){
                                                            super.onFailMsg(code);
                                                        }
                                                    }

                                                    @Override
                                                    public void onMsg(Object data) {
                                                        JsonObject jo = (JsonObject) data;
                                                        QuestionSubBean mQuestionInfo = new QuestionSubBean();
                                                        mQuestionInfo.setId(jo.get("question_id").getAsLong());
                                                        mQuestionInfo.setImg_file_list(mQuestion.img_file_list);
                                                        // Unlike the direct call, this path also copies
                                                        // topic_img_file into the room's question info
                                                        // before TeaCallActivity opens for the chosen
                                                        // teacher.
                                                        mQuestionInfo.topic_img_file = mQuestion.topic_img_file;
                                                        RoomManager.getInstance().setQuestionInfo(mQuestionInfo);
                                                        RoomManager.getInstance().mCall_id = jo.get("call_id").getAsLong();
                                                        RoomManager.getInstance().mRid = jo.get("classroom_id").getAsLong();

                                                        ToastUtil.show("发送邀请成功，等待对方接听");
                                                        //设置呼叫的信息
                                                        StudentBean toUser = new StudentBean();
                                                        toUser.setNick(bean.getNick());
                                                        toUser.setUser_id(bean.getUser_id());
                                                        toUser.setAvatar_url(bean.getAvatar_url());
                                                        RoomManager.getInstance().setToUser(toUser);
                                                        TeaCallActivity.startTea(activity, bean, RoomManager.getInstance().mCall_id);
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

                } else {
                    Log.i(TAG, "jsbean :" + Jsbean.toString());

                    // Fallback for every other action: the bean's URL is opened, either in this
                    // view or outside the app.
                    String url = Jsbean.getUrl();

                    // The token is appended only when the page asks for it and the host matches
                    // the share page or the service, so other hosts never get it.
                    if (Jsbean.isIsNeedToken() && isServiceHost(url)) {
                        Uri url_parse = Uri.parse(url);
                        url = url_parse.buildUpon()
                                .appendQueryParameter("token", SpUtil.get().getKeyToken()).build().toString();
                    }

                    // Links opened inside go through showUrl in this WebView; all others go to
                    // whatever app handles an ACTION_VIEW intent for that URI.
                    if (Jsbean.isIsOpenInner()) {
                        showUrl(url);
                    } else {
                        final Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }
                }

            }

        });

    }

    /**
     * Returns true only when url has a host that matches, ignoring case, the host of
     * homework.share_url or of the service key. An empty url, a missing host or empty reference
     * URLs give false.
     */
    private boolean isServiceHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (!TextUtils.isEmpty(homework.share_url)
                && host.equalsIgnoreCase(Uri.parse(homework.share_url).getHost())) {
            return true;
        }
        String serviceUrl = ServiceHelper.buildHttpKey();
        return !TextUtils.isEmpty(serviceUrl) && host.equalsIgnoreCase(Uri.parse(serviceUrl).getHost());
    }

    /**
     * When the homework has a teacher, the report is fetched as the screen closes. If the report
     * is not yet commented, an UPDATE_COMMENT event carrying homework.id is posted. The request is
     * asynchronous, so its callbacks run after super.onDestroy has returned.
     */
    @Override
    protected void onDestroy() {
        if (homework.teacher != null) {
            NetManage.get().getHomeworkReport(homework.share_key, new NetListener() {

                @Override
                public void onResult(JSONObject data) {
                    // A comment_id above 0 marks the report as commented; 0 or an absent value
                    // leaves isComment false.
                    if (data.optJSONObject("homework_report").optLong("comment_id") > 0) {
                        isComment = true;
                    }
                    if (!isComment) {
                        // 有老师但报告尚未评论时发出通知
                        new MsgEvent(MsgEvent.UPDATE_COMMENT).setData(homework.id).post();
                    }
                    hideLoad();
                }

                @Override
                public void onFinish() {
                    finish();
                }

            });

        }
        super.onDestroy();
    }

    /**
     * Back walks the web history first, like the hardware key, and finishes only when no history
     * is left. Share opens a dialog with WeChat and copy-link options.
     */
    @OnClick({R.id.iv_back, R.id.ly_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:// 退出
                if (mWb_view.canGoBack())
                    mWb_view.goBack();
                else {
                    finish();
                }
                break;
            case R.id.ly_share:// 分享作业报告
                final long type = homework.type;
                // WeChat receives share_url wrapped in a portraitWebview page path, while the copy
                // option copies the plain share_url.
                String url = "packages/webView/portraitWebview?url=" + homework.share_url;
                final BaseDialog dialog = new BaseDialog(mContext);
                dialog.setContentView(R.layout.dialog_share_result);
                TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                tv_title.setText("分享作业报告");
                if (type == 2) {// 周测报告
                    tv_title.setText("分享周测报告");
                }
                dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
                dialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {
                    dialog.dismiss();
                    // If the course or its name is absent, the course part of the message is
                    // empty, so the text still reads as a whole sentence.
                    String courseName = homework.course != null && homework.course.getName() != null ? homework.course.getName() : "";
                    String content = "快来看看" + studentName + "学生的" + courseName + "作业报告吧！";

                    // Homework shares pass scene 4 and weekly tests pass scene 3 to WXUtils,
                    // together with the matching text.
                    int mTargetScene = 4;
                    if (type == 2) {
                        content = "快来看看" + studentName + "学生的" + courseName + "周测报告吧！";
                        mTargetScene = 3;
                    }

                    // The drawing cache is turned on only around the capture, so getDrawingCache
                    // returns the current share area as the thumbnail bitmap; it is then turned
                    // off again.
                    vg_share_body.setDrawingCacheEnabled(true);
                    Bitmap drawingCache = vg_share_body.getDrawingCache();
                    WXUtils.getInstance().shareToiWX(activity, mTargetScene, url, content, 0, drawingCache);
                    vg_share_body.setDrawingCacheEnabled(false);
                });
                dialog.findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        FastUtil.copyToClipboard(mContext, homework.share_url);
                        if (type == 2) {// 周测报告
                            ToastUtil.show("周测报告链接已复制");
                        }else{
                            ToastUtil.show("作业报告链接已复制");
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

}
