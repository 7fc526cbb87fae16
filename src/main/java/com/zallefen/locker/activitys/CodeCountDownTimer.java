/*
 * Drives the get-code button of BDPhoneStartActivity. Each tick shows the whole seconds left and
 * keeps the button unclickable. The finish restores a retry label and makes the button clickable
 * again.
 */
package com.zallefen.locker.activitys;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts the wait for a new code down on the get-code button, which stays unclickable meanwhile.
 */
class CodeCountDownTimer extends CountDownTimer {

    final TextView button;

    CodeCountDownTimer(BDPhoneStartActivity owner, long millisInFuture, long countDownInterval) {
        this(owner.getCodeButton, millisInFuture, countDownInterval);
    }

    CodeCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 4999 ms left shows as "4秒".
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
    }
}
