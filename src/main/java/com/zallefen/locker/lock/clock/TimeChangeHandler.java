/*
 * Keeps the clock text current by refreshing the panel on every second and minute tick. It does
 * this only while the content layout is visible.
 */
package com.zallefen.locker.lock.clock;

import android.text.format.Time;
import android.view.View;

import com.zallefen.locker.lock.ticker.TimeListener;

class TimeChangeHandler implements TimeListener {
	final ClockPanel panel;

	TimeChangeHandler(ClockPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSecondTick(Time time) {
		// Skips the refresh while the content is hidden; onMinuteTick applies the same check.
		if (panel.contentLayout.getVisibility() == View.VISIBLE)
			panel.refreshTime();
	}

	@Override
	public void onMinuteTick(Time time) {
		if (panel.contentLayout.getVisibility() == View.VISIBLE)
			panel.refreshTime();
	}

}
