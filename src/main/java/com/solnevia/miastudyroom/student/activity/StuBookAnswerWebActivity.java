/*
 * Shows a wrong-question book answer page in a JsBridge web view and acts on messages the page
 * sends through the "JSCallNative" handler. start packs a URL and a HomeWorkBean into the intent,
 * and getContentLayout unpacks them into fields. initView then sets the title, configures the web
 * view and loads the page. A "close" message ends the screen. A "replay" message opens
 * PlayBackVideoActivity when it carries a video URL; otherwise it fetches the question by id and
 * opens PlayBackActivity with the recorded duration in seconds. Both the back key and the iv_back
 * button step back through web history before leaving the screen.
 */
package com.solnevia.miastudyroom.student.activity;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.js.JsBean;
import com.solnevia.miastudyroom.js.MyWebViewClient;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import org.json.JSONObject;

/**
 * 错题本作答页：在 WebView 中加载作答页面，处理 "JSCallNative" 的 close 与 replay
 */
public class StuBookAnswerWebActivity extends BaseActivity {

    /**
     * Assigned by StuBookAnswerWebActivity_ViewBinding, and every method below dereferences it, so
     * it has to be bound before initView runs.
     */
    @BindView(R.id.web_view)
    BridgeWebView mWb_view;

    /**
     * Filled from the launch intent in getContentLayout and loaded once by initView through
     * showUrl.
     */
    String url;
    /**
     * May be null. initView then keeps the default title.
     */
    HomeWorkBean homework;

    /**
     * The homework goes in as a Serializable extra, which matches the getSerializableExtra cast in
     * getContentLayout.
     */
    public static void start(Activity activity, String url, HomeWorkBean homework) {
        activity.startActivity(new Intent(activity, StuBookAnswerWebActivity.class)
                .putExtra("url", url)
                .putExtra("homework", homework));
    }

    @Override
    public int getContentLayout() {
        // Extras are read here rather than in initView, so url and homework have to be set before
        // initView uses them.
        url = getIntent().getStringExtra("url");
        homework = (HomeWorkBean) getIntent().getSerializableExtra("homework");
        return R.layout.act_stu_book_answer_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleTop();
        // The title is replaced only when a homework with a non-empty book_homework_title arrived.
        if (homework != null && !TextUtils.isEmpty(homework.book_homework_title)) {
            setTitle(homework.book_homework_title);
        }
        initWebView();
        showUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's own history, so multi-step pages are undone one step at a
        // time. The key gets normal handling only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWb_view.canGoBack()) {
            mWb_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        if (Build.VERSION.SDK_INT > 21) {
            mWb_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWb_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWb_view.getSettings().setBlockNetworkImage(false);
        // LOAD_NO_CACHE makes each open fetch the page afresh instead of reusing a cached copy.
        mWb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWb_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWb_view.getSettings().setAllowFileAccess(true);
        mWb_view.getSettings().setDatabaseEnabled(true);
        mWb_view.getSettings().setDomStorageEnabled(true);
        mWb_view.getSettings().setJavaScriptEnabled(true);
        String ua = mWb_view.getSettings().getUserAgentString();
        // Appends "/MiaEdu" to the stock user agent, so requests from this screen carry that
        // marker.
        mWb_view.getSettings().setUserAgentString(ua + "/MiaEdu");
        mWb_view.setWebChromeClient(new WebChromeClient());
        // The loading indicator is shown before any page starts. It is hidden by either
        // onPageFinished or onReceivedError below.
        showLoad();
        // MyWebViewClient receives the bridge view. Both overrides call super first, so its
        // handling runs before the indicator is hidden.
        mWb_view.setWebViewClient(new MyWebViewClient(mWb_view) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError");
                ToastUtil.show("加载失败");
                hideLoad();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "加载完成");
                hideLoad();
            }
        });
    }

    public void showUrl(String url) {
        mWb_view.loadUrl(url);
        // Messages the page sends on "JSCallNative" arrive as JSON strings and are parsed into
        // JsBean.
        mWb_view.registerHandler("JSCallNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JsBean bean = GsonUtils.getGson().fromJson(data, JsBean.class);
                // Actions match case-insensitively. Any other action is ignored, and the callback
                // function is never invoked.
                if (bean.getAction().equalsIgnoreCase("close")) {
                    finish();
                } else if (bean.getAction().equalsIgnoreCase("replay")) {
                    // A non-empty videoUrl in the message takes priority and skips the network
                    // request entirely.
                    if (!TextUtils.isEmpty(bean.videoUrl)) {
                        PlayBackVideoActivity.start(activity, bean.videoUrl);
                        return;
                    }
                    // Without a video URL, the replay address comes from the question record
                    // fetched by questionId.
                    NetManage.get().quesInfo(bean.questionId, new NetListener() {
                        @Override
                        public void onResult(JSONObject obj) {
                            QuestionSubBean question = GsonUtils.getGson().fromJson(obj.toString(), QuestionSubBean.class);
                            // A missing record or an empty replay URL shows a toast instead of
                            // opening the player.
                            if (question == null || MiaUtil.isNull(question.getReplay_url())) {
                                ToastUtil.show("无效的回放地址");
                                return;
                            }
                            // The duration is end minus begin in milliseconds, then divided by
                            // 1000 with truncation. For example, begin 10:00:00 and end 10:25:30
                            // give 1,530,000 ms, so 1530 seconds are passed to PlayBackActivity.
                            long time = AddClassDialogNew.formatServerToDate(question.getEnd_time()).getTime()
                                    - AddClassDialogNew.formatServerToDate(question.getBegin_time()).getTime();
                            PlayBackActivity.start(activity, question, time / 1000);
                        }
                    });
                }
            }
        });
    }

    /**
     * Bound to iv_back by the view binding and follows the same history-first rule as the back
     * key.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        if (mWb_view.canGoBack()) {
            mWb_view.goBack();
        } else {
            finish();
        }
    }
}
