package com.zallefen.locker.activitys;

import android.os.CountDownTimer;

/**
 * Counts the wait for a new code down on the get-code button, which stays unclickable meanwhile.
 */
class FindIdCodeTimer extends CountDownTimer {

    final FindIDActivity owner;

    FindIdCodeTimer(FindIDActivity owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.getCodeView.setClickable(false);
        owner.getCodeView.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        owner.getCodeView.setText("重新获取");
        owner.getCodeView.setClickable(true);
    }
}
