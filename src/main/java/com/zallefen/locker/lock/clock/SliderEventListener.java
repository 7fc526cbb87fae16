package com.zallefen.locker.lock.clock;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zallefen.locker.activitys.LockScreenActivity;
import com.zallefen.locker.lock.button.SliderListener;
import com.zallefen.locker.lock.ads.ScreenLoader;

class SliderEventListener implements SliderListener {
	final ClockPanel p;
	@SuppressLint({ "HandlerLeak", "InlinedApi" })
	private Handler handler;

	SliderEventListener(ClockPanel p) {
		this.p = p;
		handler = new StartHandler(this);
	}

	/**
	 * Unlock and cancel both end here. p.context must be a LockScreenActivity, or the cast throws
	 * ClassCastException.
	 */
	private void closeLock() {
		new ScreenLoader(p.context).load();
		((LockScreenActivity) p.context).finish();
	}

	/**
	 * Press changes need no handling here.
	 */
	@Override
	public void onPressChanged(boolean pressed) {

	}

	@Override
	public void onUnlock() {
		closeLock();
	}

	@Override
	public void onCancel() {
		closeLock();
	}
}
