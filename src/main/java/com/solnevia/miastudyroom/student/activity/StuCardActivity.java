/*
 * Hosts a card-center web page in a MiaWebView, shows the page title in the header, and redirects
 * navigation that the WebView should not load itself. The page URL depends on whether the app runs
 * in debug mode and carries the stored token and an encoded base URL. Non-network schemes are
 * handed to other apps. A payment-page URL creates a WXH5PayHandler, which stores the page's
 * redirect_url so the next navigation can be checked against it.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.util.Map;

public class StuCardActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    boolean ispay;

    public static void start(Context context, CompanyBean companyBean) {
        context.startActivity(new Intent(context, StuCardActivity.class).putExtra("company", companyBean));
    }
    public static void start(Context context) {
        context.startActivity(new Intent(context, StuCardActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (MiaUtil.hasNotchInScreen(this)){
            ((FrameLayout) findViewById(R.id.root)).setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
        }
        // The back icon goes through onBackPressed, so it acts the same as the system back key.
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            onBackPressed();
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // tv_title is checked before use because this callback may run after the view
                // binding is cleared.
                if (tv_title!=null){
                    tv_title.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Lives as long as this client. It is set when a payment page starts and cleared on
            // the next network navigation that is not a new payment page.
            private WXH5PayHandler mWXH5PayHandler;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning true stops the WebView from loading, so empty or unparseable URLs are
                // dropped.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }

                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (uri == null) {
                    return true;
                }

                // A scheme other than http or https is never loaded in the page. URLs that
                // isWXLaunchUrl accepts go to launchWX while a payment is being tracked, and all
                // others go to an ACTION_VIEW intent. An exception from starting that intent is
                // caught and printed.
                if (!URLUtil.isNetworkUrl(url)) {
                    if (mWXH5PayHandler != null
                            && mWXH5PayHandler.isWXLaunchUrl(url)) {
                        mWXH5PayHandler.launchWX(view, url);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            Context context = view.getContext();
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else {
                    // A payment page gets a new handler. pay returns false, so the WebView itself
                    // still loads that page.
                    if (WXH5PayHandler.isWXH5Pay(url)) {
                        mWXH5PayHandler = new WXH5PayHandler();
                        return mWXH5PayHandler.pay(url);
                    } else if (mWXH5PayHandler != null) {
                        // After a payment page, the next network URL either matches the stored
                        // redirect, and then redirect() decides the return value, or it ends the
                        // payment tracking. Both paths clear the handler.
                        if (mWXH5PayHandler.isRedirectUrl(url)) {
                            boolean isH5RedirectSuccess = mWXH5PayHandler
                                    .redirect();
                            mWXH5PayHandler = null;
                            return isH5RedirectSuccess;
                        } else {
                            mWXH5PayHandler = null;
                        }
                    }
                }
                // Network URLs not handled above fall to the default handling and load in the
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        String httpKey= ServiceHelper.buildHttpKey();
        // The key loses its last character and is URL-encoded so it can travel as the baseUrl
        // query value.
        httpKey= URLEncoder.encode(httpKey.substring(0,httpKey.length()-1));
        String url_value = MiaApplication.getApp().isDebug() ? "https://staging.learnhub.example/pay/cardCenter" : "https://app.learnhub.example/pay/cardCenter";
        String url=url_value+"?token="+SpUtil.get().getString("token")+"&baseUrl="+httpKey;
        // isfirst is an instance field, so the page is loaded at most once per activity instance.
        if (isfirst){
            isfirst=false;
            webView.loadUrl(url);
        }
    }

    boolean isfirst=true;

    public static class WXH5PayHandler {
        public static final String REDIRECT_URL = "redirect_url";

        private String redirectUrl;
        private String h5Url;
        private String launchUrl;

        /**
         * The URL is lowered before the prefix check, so letter case does not matter; null or
         * empty URLs are never payment pages.
         */
        public static boolean isWXH5Pay(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            url = url.toLowerCase();
            if (url.startsWith("https://wx.tenpay.com")) {
                return true;
            }
            return false;
        }

        public boolean pay(String url) {
            h5Url = url;
            redirectUrl = getRedirectUrl(url);
            return false;
        }

        /**
         * Unlike pay(String), this version loads the page itself with the extra headers and
         * returns true so the caller skips the default load.
         */
        public boolean pay(WebView webView, String url,Map<String, String> extraHeaders) {
            h5Url = url;
            redirectUrl = getRedirectUrl(url);
            webView.loadUrl(url, extraHeaders);
            return true;
        }

        /**
         * Yields the decoded redirect_url query parameter, or null when the URL has none or
         * parsing throws.
         */
        private String getRedirectUrl(String url) {
            try {
                Uri uri = Uri.parse(url);
                return uri.getQueryParameter(REDIRECT_URL);
            } catch (Exception e) {
            }
            return null;
        }

        public boolean isWXLaunchUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            url = url.toLowerCase();
            return url.startsWith("weixin://");
        }

        /**
         * Stores the URL, then returns false if starting the intent throws, for instance when no
         * installed app handles the scheme.
         */
        public boolean launchWX(WebView webView, String url) {
            launchUrl = url;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                Context context = webView.getContext();
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * The match ignores case. With no stored redirect, equalsIgnoreCase(null) is false, so no
         * URL matches.
         */
        public boolean isRedirectUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (url.equalsIgnoreCase(redirectUrl)) {
                return true;
            }
            return false;
        }

        /**
         * Returns false, so a matched redirect URL is still loaded by the WebView.
         */
        public boolean redirect() {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_card;
    }


    @BindView(R.id.web_view)
    MiaWebView webView;

}
