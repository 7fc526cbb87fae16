/*
 * Handles the server reply to the install task that SliderActionListener starts from the lock
 * screen. A successful DefaultBean makes it record a click in AdStateStore for the current lock
 * screen page. Error replies are ignored.
 */
package com.zallefen.locker.adapter;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.model.DefaultBean;
import com.zallefen.locker.pkg.adstate.AdStateStore;

class InstallRewardCallback extends ResultCallback {
    final SliderActionListener owner;

    InstallRewardCallback(SliderActionListener listener) {
        this.owner = listener;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast straight to DefaultBean, so the request must be one whose parsed
        // result has that type.
        recordInstallReward((DefaultBean) response);
    }

    @Override
    public void onError(Request request, Exception exception) {
    }

    /**
     * The page is read through pager.getCurrentItem() when the reply arrives, not when the request
     * was sent. The ad id and cid strings go through Integer.parseInt, so a non-numeric value
     * throws NumberFormatException. A null response or one that is not succeeded records nothing.
     */
    public void recordInstallReward(DefaultBean response) {
        if (response != null) {
            if (response.isSucced()) {
                AdStateStore.getInstance(
                        owner.adapter.getContext()).click(
                        owner.screens
                                .get(owner.pager.getCurrentItem())
                                .getProcessName(),
                        Integer.parseInt(owner.screens
                                .get(owner.pager.getCurrentItem())
                                .getAdId()),
                        Integer.parseInt(owner.screens
                                .get(owner.pager.getCurrentItem())
                                .getCid()),
                        owner.screens
                                .get(owner.pager.getCurrentItem())
                                .getActiveNum(),
                        owner.screens
                                .get(owner.pager.getCurrentItem())
                                .getActiveTime());
            }
        }
    }

}
