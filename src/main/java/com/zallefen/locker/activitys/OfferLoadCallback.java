/*
 * Appends the returned offer walls to the activity's offers list and always builds a new grid
 * adapter over that list. A missing or empty reply therefore still gets an adapter.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.adapter.OfferWallAdapter;
import com.zallefen.locker.model.OfferWallListBean;

/**
 * Puts the offer walls that came into the grid.
 */
class OfferLoadCallback extends ResultCallback {

    final JFQActivity owner;

    OfferLoadCallback(JFQActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        OfferWallListBean bean = (OfferWallListBean) response;
        if (bean != null && bean.msg != null) {
            owner.offers.addAll(bean.msg);
        }
        owner.adapter = new OfferWallAdapter(owner, owner.offers);
        owner.gridView.setAdapter(owner.adapter);
    }

    @Override
    public void onError(Request request, Exception e) {
        // On error no adapter is set, and the grid stays as it was.
        owner.dissmissProgress();
    }
}
