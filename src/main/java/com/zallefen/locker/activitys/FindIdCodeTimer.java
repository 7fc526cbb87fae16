/*
 * Hands the find-id screen's getCodeView to the shared countdown, with the caller's total and tick
 * interval in milliseconds.
 */
package com.zallefen.locker.activitys;

/**
 * The find-id screen's code countdown, on its get-code view.
 */
class FindIdCodeTimer extends CodeCountDownTimer {

    FindIdCodeTimer(FindIDActivity owner, long millisInFuture, long countDownInterval) {
        super(owner.getCodeView, millisInFuture, countDownInterval);
    }
}
