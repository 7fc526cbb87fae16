/*
 * Finishes the lottery screen directly, without going through onBackPressed, so the activity's
 * back handling is not consulted.
 */
package com.zallefen.locker.activitys;

import android.view.View;

class LotteryBackClickListener implements View.OnClickListener {

    final LotteryActivity activity;

    LotteryBackClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
