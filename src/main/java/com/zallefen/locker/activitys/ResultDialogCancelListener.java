/*
 * Dismisses the dialog it was built with when its view is tapped; nothing else changes.
 */
package com.zallefen.locker.activitys;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the lottery's dialog.
 */
class ResultDialogCancelListener implements View.OnClickListener {

    final Dialog dialog;

    ResultDialogCancelListener(LotteryActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
