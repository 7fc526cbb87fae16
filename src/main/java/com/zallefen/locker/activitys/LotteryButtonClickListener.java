/*
 * Sends the title button through onBackPressed, so the activity's own back handling decides
 * whether the screen closes.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * The title's back button: acts as the back key, which is ignored while a draw is running.
 */
class LotteryButtonClickListener implements View.OnClickListener {

    final LotteryActivity activity;

    LotteryButtonClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
