package com.zallefen.locker.lock.clock;

import android.text.format.Time;
import android.view.View;

import com.zallefen.locker.lock.ticker.TimeListener;

class TimeChangeHandler implements TimeListener {
	final ClockPanel p;

	TimeChangeHandler(ClockPanel p) {
		this.p = p;
	}

	/**
	 * Both ticks refresh only while contentLayout is visible, so hidden content is not updated.
	 */
	@Override
	public void onSecondTick(Time time) {
		if (p.contentLayout.getVisibility() == View.VISIBLE)
			p.refreshTime();
	}

	@Override
	public void onMinuteTick(Time time) {
		if (p.contentLayout.getVisibility() == View.VISIBLE)
			p.refreshTime();
	}

}
