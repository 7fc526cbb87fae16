/*
 * Guards a draw on the static sDrawCount. With draws left, it marks the wheel as playing and sends
 * the request; with none, it shows the tip dialog.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Asks the server for a draw while draws are left; otherwise tells the user they are used up.
 */
class LotteryDrawClickListener implements View.OnClickListener {

    final LotteryActivity activity;

    LotteryDrawClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LotteryActivity.sDrawCount > 0) {
            activity.isPlaying = true;
            activity.requestDraw();
        } else {
            activity.showTipDialog();
        }
    }
}
