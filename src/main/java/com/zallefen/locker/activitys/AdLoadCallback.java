/*
 * Passes a parsed AdBean whose data list is not empty to MainActivity.showAd; a null bean, an
 * empty list or a failed request shows nothing.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.model.AdBean;

/**
 * Shows the ad popup when the reply holds at least one ad.
 */
class AdLoadCallback extends ResultCallback {

    final MainActivity owner;

    AdLoadCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        AdBean bean = (AdBean) response;
        if (bean != null && bean.data != null && !bean.data.isEmpty()) {
            owner.showAd(bean);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}
