/*
 * Shows one feedback entry and its reply. The title is cleared, back goes through
 * DetailBackListener, and the type, message, reply and time are read from the launching intent as
 * the string extras "type", "msg", "feedback" and "time". A missing extra gives null, which
 * TextView.setText shows as empty text.
 */
package com.zallefen.locker.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallefen.locker.R;

/**
 * 反馈回复页面
 *
 */
public class FeedBackDetailActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        TextView titleView = (TextView) findViewById(R.id.default_title);
        titleView.setText("");
        ImageButton backButton = (ImageButton) findViewById(R.id.default_back);
        backButton.setOnClickListener(new DetailBackListener(this));

        Intent intent =getIntent();
        intent.getBundleExtra("feedback");
        ((TextView) findViewById(R.id.type_text)).setText(intent.getStringExtra("type"));
        ((TextView) findViewById(R.id.question)).setText(intent.getStringExtra("msg"));
        ((TextView) findViewById(R.id.answer)).setText(intent.getStringExtra("feedback"));
        ((TextView) findViewById(R.id.time_text)).setText(intent.getStringExtra("time"));
    }



}
