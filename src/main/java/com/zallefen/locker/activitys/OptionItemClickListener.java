/*
 * Launches the platform's security settings screen through Settings.ACTION_SECURITY_SETTINGS. No
 * result is read back, so this screen cannot tell whether anything changed.
 */
package com.zallefen.locker.activitys;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * "关闭系统锁屏": opens the system's security settings, where the system lock is turned off.
 */
class OptionItemClickListener implements View.OnClickListener {

    final LockScreenOptionActivity owner;

    OptionItemClickListener(LockScreenOptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
