/*
 * Drives the VcodeDialog code button through a countdown: each tick disables it and shows the
 * whole seconds left, and finishing re-enables it with a retry label.
 */
package com.zallefen.locker.views;

import android.os.CountDownTimer;

class TimeCount extends CountDownTimer{
	final VcodeDialog dialog;
	public TimeCount(VcodeDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

		//获取验证码倒计时
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		//计时时间结束
		dialog.btn_getcode.setText("重新验证");
		dialog.btn_getcode.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		//计时状态
		dialog.btn_getcode.setClickable(false);
		// Integer division truncates, so 59999 ms shows 59.
		dialog.btn_getcode.setText(millisUntilFinished / 1000 + "秒");
	}
}
