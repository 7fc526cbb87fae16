/*
 * Shows one notice from its intent. It reads the detail bundle's title, time and notice strings
 * into the shared notice layout under a fixed page title.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallefen.locker.R;

/**
 * One message: title, time and text from the "detail" bundle.
 */
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_notice_detail);
        ((TextView) findViewById(R.id.default_title)).setText("消息详情");
        // Only the back button is given this listener, so onClick can finish without checking the
        // view.
        findViewById(R.id.default_back).setOnClickListener(this);
        // The bundle must be present; without the detail extra this is null and the getString
        // calls below throw.
        Bundle detail = getIntent().getBundleExtra("detail");
        ((TextView) findViewById(R.id.notice_title)).setText(detail.getString("title"));
        ((TextView) findViewById(R.id.time_text)).setText(detail.getString("time"));
        ((TextView) findViewById(R.id.notice_text)).setText(detail.getString("notice"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
