/*
 * Handles the phone binding reply: the progress is closed in every case, then success stores the
 * phone and moves on, and anything else shows a toast.
 */
package com.zallefen.locker.activitys;

import android.widget.Toast;

import com.base.library.net.ResultCallback;
import com.base.library.utils.SpUtils;
import com.squareup.okhttp.Request;
import com.zallefen.locker.R;
import com.zallefen.locker.model.DefaultBean;

/**
 * The reply to the bind request: a bound phone is kept, and the screen goes on as its skip
 * button does.
 */
class VerifyCallback extends ResultCallback {

    final BDPhoneStartActivity owner;

    VerifyCallback(BDPhoneStartActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        DefaultBean bean = (DefaultBean) response;
        if (bean != null && bean.isSucced()) {
            // The phone stored is whatever the input field holds when the reply arrives.
            SpUtils.putString("phone", owner.phoneInput.getText().toString());
            Toast.makeText(owner, "绑定成功", Toast.LENGTH_SHORT).show();
            // Reuses the left button's click handler instead of repeating its navigation here.
            owner.findViewById(R.id.left_button).performClick();
        } else {
            // A null reply shows a fixed failure text; otherwise the server's message is shown.
            Toast.makeText(owner, bean == null ? "绑定失败" : bean.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        owner.dissmissProgress();
        Toast.makeText(owner, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
