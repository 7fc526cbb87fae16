/*
 * Static contact screen: it sets the title, wires the back button to CooperationBackListener, and
 * fills two text views from string resources. Nothing is loaded from the network; all text is set
 * once in onCreate.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallefen.locker.R;

public class BusinessCooperationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_cooperation);
        TextView titleView = (TextView) findViewById(R.id.default_title);
        titleView.setText(getString(R.string.title_sell));
        ImageButton backButton = (ImageButton) findViewById(R.id.default_back);
        backButton.setOnClickListener(new CooperationBackListener(this));

        ((TextView)findViewById(R.id.item_text)).setText(getString(R.string.contact_phone_number));
        ((TextView)findViewById(R.id.contact_phone_numner)).setText(getString(R.string.contact_wechat));
    }
}
