/*
 * Handles the feedback submit reply. The progress dialog is hidden in every case. Success thanks
 * the user and finishes FeedBackActivity. A refusal or a network failure shows a longer toast, and
 * the page stays open for another try.
 */
package com.zallefen.locker.activitys;

import android.widget.Toast;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.model.DefaultBean;

/**
 * Closes the page once the feedback is stored; its answer comes later as a message.
 */
class FeedSubmitCallback extends ResultCallback {

    final FeedBackActivity owner;

    FeedSubmitCallback(FeedBackActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        DefaultBean bean = (DefaultBean) response;
        if (bean != null && bean.isSucced()) {
            Toast.makeText(owner, "反馈成功，感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
            owner.finish();
        } else {
            Toast.makeText(owner, bean == null ? "提交失败" : bean.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        owner.dissmissProgress();
        Toast.makeText(owner, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
