/*
 * Shows the page whose address arrives in the Intent extra "url", with JavaScript and DOM storage
 * turned on. Back first steps through the page history, and the WebView is destroyed along with
 * the activity.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrato.autoline.R;
import com.calrato.autoline.module.base.BaseActivity;

/**
 * 网页（协议等），Intent 传 "url"
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        baseHeader("详情");
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        url = getIntent().getStringExtra("url");
        // If the extra is missing or empty, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen only when the WebView has no earlier page left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            // Clearing the field makes the null check in onBackPressed skip the destroyed WebView.
            webView = null;
        }
        super.onDestroy();
    }
}
