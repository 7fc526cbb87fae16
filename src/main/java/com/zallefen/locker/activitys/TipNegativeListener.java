/*
 * Negative button of the usage-access tip: dismisses the dialog passed to the callback and changes
 * nothing else.
 */
package com.zallefen.locker.activitys;

import android.content.DialogInterface;

/**
 * "下次设置": just closes the tip.
 */
class TipNegativeListener implements DialogInterface.OnClickListener {

    final HotTaskActivity owner;

    TipNegativeListener(HotTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
