/*
 * Handles the reply to a verification code request. The progress dialog is always hidden first.
 * Success starts the owner's timer and confirms with a toast; otherwise the server's message or a
 * fixed failure text is shown.
 */
package com.zallefen.locker.activitys;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.model.DefaultBean;

/**
 * The reply to the code request: once sent, the get-code button counts down.
 */
class CodeSentCallback extends ResultCallback {

    final BaseActivity owner;
    final CountDownTimer codeTimer;

    CodeSentCallback(BDPhoneStartActivity owner) {
        // The owner's codeTimer is read here, at construction, so it must already exist when this
        // callback is built.
        this(owner, owner.codeTimer);
    }

    CodeSentCallback(BaseActivity owner, CountDownTimer codeTimer) {
        this.owner = owner;
        this.codeTimer = codeTimer;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        DefaultBean bean = (DefaultBean) response;
        if (bean != null && bean.isSucced()) {
            codeTimer.start();
            Toast.makeText(owner, "验证码已发送", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner, bean == null ? "验证码发送失败" : bean.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        owner.dissmissProgress();
        Toast.makeText(owner, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
