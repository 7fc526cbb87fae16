/*
 * Hands the user settings reply to AdConfigCallback.store, so both replies share one flat key
 * space in the preferences and a key present in either overwrites the other; failures are ignored.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * Stores the day's user settings (rewards such as "phone_m" and "invite_m", counts, the
 * "is_vfou_user" flag) the same way as the ad settings.
 */
class ConfigCallback extends ResultCallback {

    final MainActivity owner;

    ConfigCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        AdConfigCallback.store((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}
