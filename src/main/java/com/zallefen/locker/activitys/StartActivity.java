/*
 * Picks the first screen at launch from stored preferences, starts it and closes itself.
 */
package com.zallefen.locker.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.base.library.utils.ObjectUtils;
import com.base.library.utils.SpUtils;

/**
 * The launcher: binding a phone comes first ("phone" is kept once bound), then the guide on a
 * first run (the "" flag BDPhoneStartActivity reads), then the main screen.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main screen is the default; the checks below only replace it.
        Class<?> next = MainActivity.class;
        // With no stored phone the binding screen wins, whatever the guide flag holds.
        if (ObjectUtils.isEmpty(SpUtils.getString("phone", ""))) {
            next = BDPhoneStartActivity.class;
        } else if (SpUtils.getBoolean("", true)) {
            next = GuideActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing means back from the chosen screen never returns to this launcher.
        finish();
    }
}
