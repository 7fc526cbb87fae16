/*
 * Dismisses the result dialog and then clicks the activity's draw button, so a repeat draw runs
 * exactly what a tap on that button runs.
 */
package com.zallefen.locker.activitys;

import android.app.Dialog;
import android.view.View;

/**
 * "再抽一次": closes the dialog and draws again, as the draw button does.
 */
class ResultDialogOkListener implements View.OnClickListener {

    final LotteryActivity activity;
    final Dialog dialog;

    ResultDialogOkListener(LotteryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is gone before the new draw starts.
        dialog.dismiss();
        activity.drawButton.performClick();
    }
}
