/*
 * Positive button of the usage-access tip.
 */
package com.zallefen.locker.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "去设置": opens the system page of apps allowed to see usage data.
 */
class TipPositiveListener implements DialogInterface.OnClickListener {

    final HotTaskActivity owner;

    TipPositiveListener(HotTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tip is dismissed before the settings page opens; ACTION_USAGE_ACCESS_SETTINGS exists
        // from API level 21 on.
        dialog.dismiss();
        owner.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
