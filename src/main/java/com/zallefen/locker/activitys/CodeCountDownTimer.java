package com.zallefen.locker.activitys;

import android.os.CountDownTimer;

/**
 * Counts the wait for a new code down on the get-code button, which stays unclickable meanwhile.
 */
class CodeCountDownTimer extends CountDownTimer {

    final BDPhoneStartActivity owner;

    CodeCountDownTimer(BDPhoneStartActivity owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.bindButton.setClickable(false);
        owner.bindButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        owner.bindButton.setText("重新获取");
        owner.bindButton.setClickable(true);
    }
}
