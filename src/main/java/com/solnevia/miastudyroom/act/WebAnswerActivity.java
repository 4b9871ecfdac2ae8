/*
 * Shows an answer page in a WebView. The URL from the "url" extra gets the stored key token
 * appended, is logged without the token, and is loaded with caching off. A close image finishes
 * the screen, and the tab title is set to a fixed label.
 */
package com.solnevia.miastudyroom.act;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.SpUtil;

public class WebAnswerActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_tab_stu_list)
    TextView tv_tab_stu_list;

    private String url;

    @Override
    public int getContentLayout() {
        return R.layout.act_answer_web;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebAnswerActivity.class).putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRootTop();
        // The URL is expected to carry a query already, since the token is joined with "&"; e.g.
        // ".../a?id=5" becomes ".../a?id=5&token=" followed by the token. A missing extra turns
        // into the text "null" before the token.
        url = getIntent().getStringExtra("url") + "&token=" + SpUtil.get().getKeyToken();

        // lastIndexOf finds the "&token=" appended on the line above even if the incoming URL
        // already held one, so only the token part is cut from the log.
        MiaLog.logE("答案地址：" + url.substring(0, url.lastIndexOf("&token=")));

        // The client is set before loadUrl, so links from the first page already stay in this
        // view.
        webview.setWebViewClient(new DIYWebViewClient());
        webview.loadUrl(url);
        if (Build.VERSION.SDK_INT > 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);

        webview.getSettings().setAppCacheEnabled(false);
        // With both caches off, every load fetches fresh content.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.setBackgroundColor(0);

        tv_tab_stu_list.setText("相关参考");

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same behaviour as WebActivity's client: followed links load in this view, and returning true
     * marks them as handled.
     */
    private class DIYWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
