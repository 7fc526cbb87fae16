/*
 * Full-screen web page for an ad link: the URL arrives in the "url" extra, JavaScript is enabled,
 * and both header buttons finish the activity.
 */
package com.zallefen.locker.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallefen.locker.R;

/**
 * Shows the page of the "url" extra; links open in the same view.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AdActivity extends BaseActivity implements View.OnClickListener {

    String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.close_button).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so back and close behave the same, and back never steps
        // through the page history.
        finish();
    }
}
