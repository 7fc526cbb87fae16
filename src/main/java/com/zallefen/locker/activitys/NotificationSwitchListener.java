/*
 * Stores the switch position under the notificationswitch key on every change, with no other
 * effect; owner is not read.
 */
package com.zallefen.locker.activitys;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.views.SlideSwitch;

/**
 * Keeps whether the notification entry is shown.
 */
class NotificationSwitchListener implements SlideSwitch.SlideListener {

    final LockScreenOptionActivity owner;

    NotificationSwitchListener(LockScreenOptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean on) {
        SpUtils.putBoolean("notificationswitch", on);
    }
}
