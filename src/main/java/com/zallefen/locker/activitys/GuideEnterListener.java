/*
 * Ends the first-run guide: it clears the stored flag, starts MainActivity, then finishes the
 * guide so that back does not return to it.
 */
package com.zallefen.locker.activitys;

import android.content.Intent;
import android.view.View;

import com.base.library.utils.SpUtils;

/**
 * Ends the guide for good (the flag BDPhoneStartActivity reads as showGuide) and opens the main
 * screen.
 */
class GuideEnterListener implements View.OnClickListener {

    final GuideActivity owner;

    GuideEnterListener(GuideActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SpUtils.putBoolean("", false);
        owner.startActivity(new Intent(owner, MainActivity.class));
        owner.finish();
    }
}
