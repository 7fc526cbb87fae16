/*
 * Adds a short-toast helper on top of FragmentActivity, so subclasses can show a brief message
 * with one call.
 */
package com.zallefen.locker.activitys;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * The fragment-capable base under BaseActivity.
 */
public class ProfileActivity extends FragmentActivity {

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
