/*
 * Shows a web page of similar questions for one question id in a bridge-enabled WebView. The page
 * URL carries the question id, an encoded service key and the stored token. initView sets up the
 * WebView, loads the page, starts a five-second timer and registers the "JSCallNative" handler,
 * through which the page can close the screen. The isVisit flag is shared by the load, the
 * WebViewClient callbacks and the timer: while it stays true, the timer reveals the back button
 * after five seconds. onPageFinished clears isVisit and lets the page's innerClose parameter
 * decide the button, and onDestroy cancels and drops the timer.
 */
package com.solnevia.miastudyroom.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.js.JsBean;
import com.solnevia.miastudyroom.js.MyWebViewClient;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.SystemUtils;

import java.net.URLEncoder;

public class SimilarActivity extends BaseActivity {
    @BindView(R.id.web_view)
    BridgeWebView mWb_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Question id from the launching intent; it stays 0 when the extra is absent, and 0 is then
     * sent in the URL as it is.
     */
    private long id = 0;

    @Override
    public int getContentLayout() {
        id = getIntent().getLongExtra("question_id", 0);
        return R.layout.dialog_similar;
    }

    /**
     * Starts the screen and finishes the caller; context must be an Activity, or the cast throws
     * ClassCastException after the new screen was already started.
     */
    public static void start(Context context, long question_id) {
        Intent i = new Intent(context, SimilarActivity.class).putExtra("question_id", question_id);
        context.startActivity(i);
        ((Activity) context).finish();
    }

    /**
     * Same launch as start but leaves the caller running, so any Context works here.
     */
    public static void startNoFinish(Context context, long question_id) {
        Intent i = new Intent(context, SimilarActivity.class).putExtra("question_id", question_id);
        context.startActivity(i);
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleTop();
        int h = MiaUtil.getAppHeight(this);
        int h1 = MiaUtil.size(R.dimen.size_px_25_w750);
        int h2 = MiaUtil.size(R.dimen.size_px_25_w750);
        initWebView();
        String key = ServiceHelper.buildHttpKey();
        // Drops the last character of the key, e.g. "abcd" becomes "abc", then URL-encodes the
        // rest so reserved characters survive as the baseUrl query value.
        String temp = URLEncoder.encode(key.substring(0, key.length() - 1));

        String question_url = "https://app.example/analyze/similar/?questionId="
                + id + "&baseUrl=" + temp + "&token=" + SpUtil.get().getString("token");

        // Cuts the URL at the last "&token=" so the token value is not written to the log.
        Log.e("TAG", "举一反三 url："+question_url.substring(0, question_url.lastIndexOf("&token=")));
        // isVisit must be true before the load: the timer started next shows the back button only
        // if onPageFinished has not cleared the flag within 5000 ms.
        isVisit=true;
        mWb_view.loadUrl(question_url);      //链接地址
        countDownTimer.start();
        // data is JSON parsed into JsBean; only an action equal to "close", ignoring case,
        // finishes the screen, other actions are ignored and the callback function is never
        // called.
        mWb_view.registerHandler("JSCallNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                JsBean bean = GsonUtils.getGson().fromJson(data.toString(), JsBean.class);
                if (bean.getAction().equalsIgnoreCase("close")) {
                    finish();
                }
            }
        });
    }


    private void initWebView() {
        setTitle("举一反三选题");
        iv_back.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //背景色透明
        mWb_view.setBackgroundColor(0);

        // Runs only on API levels above 21; the mode comes from MiaWebView.
        if (Build.VERSION.SDK_INT > 21) {
            mWb_view.getSettings().setMixedContentMode(MiaWebView.mixedContentMode());
        }
        mWb_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWb_view.getBackground().setAlpha(0);
        mWb_view.getSettings().setBlockNetworkImage(false);
        mWb_view.getSettings().setAppCacheEnabled(false);
        // With app cache off and LOAD_NO_CACHE, every load goes to the network, so page changes
        // show on the next open.
        mWb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWb_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWb_view.getSettings().setAllowFileAccess(true);
        mWb_view.getSettings().setDatabaseEnabled(true);
        mWb_view.getSettings().setDomStorageEnabled(true);
        mWb_view.getSettings().setJavaScriptEnabled(true);

        String ua = mWb_view.getSettings().getUserAgentString();
        // Appends "/MiaEdu" to the default user agent, which lets the page tell that it runs
        // inside this app.
        mWb_view.getSettings().setUserAgentString(ua + "/MiaEdu");

        mWb_view.setWebChromeClient(new WebChromeClient());
        mWb_view.setWebViewClient(new MyWebViewClient(mWb_view) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On an error the back button is shown at once and isVisit goes back to true; if
                // onPageFinished follows, it sets isVisit to false and decides the button again
                // from the URL.
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError");
                isVisit = true;
                iv_back.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String str) {
                super.onPageFinished(view, str);
                Log.i(TAG, "加载完成");
                isVisit = false;
                // The null check matters because onDestroy sets countDownTimer to null, and a page
                // can still finish after that.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (iv_back != null) {
                    // Example: a finished URL with innerClose=0 shows the back button, while
                    // innerClose=1 or any other integer hides it. A missing or non-numeric value
                    // throws inside the try and also hides it.
                    if (str.indexOf("innerClose") != -1) {
                        String close_str = SystemUtils.URLRequest(str).get("innerClose");
                        try {
                            int close = Integer.valueOf(close_str);    //0显示    1  不显示
                            if (close == 0) {
                                iv_back.setVisibility(View.VISIBLE);
                            } else {
                                iv_back.setVisibility(View.GONE);
                            }
                        } catch (Exception ee) {
                            iv_back.setVisibility(View.GONE);
                        }
                    } else {
                        iv_back.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Calls onFinish once after 5000 ms; the 1000 ms ticks do nothing.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            if (isVisit && iv_back != null) {
                iv_back.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Starts true; the only place that reads it is the timer's onFinish.
     */
    boolean isVisit = true;

    @Override
    protected void onDestroy() {
        // Cancelled before it is nulled so a pending onFinish cannot touch the view after
        // destruction.
        countDownTimer.cancel();
        countDownTimer = null;
        super.onDestroy();
    }
}
