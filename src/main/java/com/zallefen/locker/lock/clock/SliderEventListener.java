/*
 * Handles the slider's callbacks for ClockPanel. Unlock and cancel both go to closeLock, which
 * starts a ScreenLoader load and then finishes the lock activity. Press changes are ignored. It
 * also creates a StartHandler bound to itself.
 */
package com.zallefen.locker.lock.clock;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zallefen.locker.activitys.LockScreenActivity;
import com.zallefen.locker.lock.button.SliderListener;
import com.zallefen.locker.lock.ads.ScreenLoader;

class SliderEventListener implements SliderListener {
	final ClockPanel panel;
	@SuppressLint({ "HandlerLeak", "InlinedApi" })
	private Handler handler;

	SliderEventListener(ClockPanel panel) {
		this.panel = panel;
		handler = new StartHandler(this);
	}

	/**
	 * Unlock and cancel both end here. panel.context must be a LockScreenActivity, or the cast throws
	 * ClassCastException.
	 */
	private void closeLock() {
		// The load is started before the activity is finished.
		new ScreenLoader(panel.context).load();
		((LockScreenActivity) panel.context).finish();
	}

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
