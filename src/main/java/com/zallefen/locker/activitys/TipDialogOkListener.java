/*
 * Dismisses the dialog given at construction when tapped; only the dialog is kept, not the
 * activity.
 */
package com.zallefen.locker.activitys;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the lottery's dialog.
 */
class TipDialogOkListener implements View.OnClickListener {

    final Dialog dialog;

    TipDialogOkListener(LotteryActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
