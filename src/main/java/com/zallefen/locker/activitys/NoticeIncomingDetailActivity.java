/*
 * Reuses the notice detail layout for an income message. Title and time come as plain string
 * extras rather than a bundle, and the notice text view is left as the layout sets it.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallefen.locker.R;

/**
 * An income message: its title and time.
 */
public class NoticeIncomingDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_notice_detail);
        ((TextView) findViewById(R.id.default_title)).setText("收益详情");
        // Only the back button uses this listener, so any click closes the page.
        findViewById(R.id.default_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.notice_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.time_text)).setText(getIntent().getStringExtra("time"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
