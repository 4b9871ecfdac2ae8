/*
 * Opens a given URL in a WebView with a back control. start passes the address as the "url" extra,
 * and the three constants are addresses callers can pass. The nested client keeps every followed
 * link inside the same WebView instead of handing it to another app.
 */
package com.solnevia.miastudyroom.act;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.solnevia.miastudyroom.R;

public class WebActivity extends BaseActivity {
  public static final String USER_URL = "https://app.example/policy";
  public static final String PRIVATE_URL = "https://app.example/privacy";
  public static final String CHILDREN_URL = "https://app.example/children-privacy";

  @BindView(R.id.webview)
  WebView webview;

  private String url;

  @Override
  public int getContentLayout() {
    return R.layout.act_web;
  }

  public static void start(Context context, String url) {
    Intent intent = new Intent(context, WebActivity.class).putExtra("url", url);
    context.startActivity(intent);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    iniBack();
    // Read from the "url" extra set by start; it is null if the screen was started without it.
    url = getIntent().getStringExtra("url");
    webview.loadUrl(url);
    webview.setWebViewClient(new DIYWebViewClient());
    if (Build.VERSION.SDK_INT > 21) {
      webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    webview.getSettings().setJavaScriptEnabled(true);
    webview.getSettings().setBlockNetworkImage(false);

    // Removes these named JavaScript objects from the WebView if they are present, so page scripts
    // cannot reach them.
    webview.removeJavascriptInterface("searchBoxJavaBridge_");
    webview.removeJavascriptInterface("accessibility");
    webview.removeJavascriptInterface("accessibilityTraversal");
  }


 public static class DIYWebViewClient extends WebViewClient

  {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }
  }


}
