/*
 * Handles the server reply after a right swipe that dismisses the lock screen. On success it
 * builds a LauncherNotification that reports the points earned. Errors are ignored.
 */
package com.zallefen.locker.adapter;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.model.DefaultBean;
import com.zallefen.locker.pkg.LauncherNotification;

class PointNoticeCallback extends ResultCallback {

    final SliderActionListener owner;

    PointNoticeCallback(SliderActionListener listener) {
        this.owner = listener;
    }

    @Override
    public void onResponse(Object response) {
        showPointNotice((DefaultBean) response);
    }

    @Override
    public void onError(Request request, Exception exception) {
    }

    public void showPointNotice(DefaultBean response) {
        if (response != null) {
            if (response.isSucced()) {
                // The amount is the adapter's rightMoney when the reply arrives. With the default
                // "4", text and ticker read "玩锁屏+4" and content reads "玩锁屏右滑收益+4积分".
                String text = "玩锁屏+" + owner.adapter.rightMoney;
                String ticker = "玩锁屏+" + owner.adapter.rightMoney;
                String content = "玩锁屏右滑收益+" + owner.adapter.rightMoney
                        + "积分";

                new LauncherNotification(owner.adapter.getContext(), text, ticker,
                        content);
            }
        }
    }

}
