package com.zallefen.locker.lock.clock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zallefen.locker.activitys.StartActivity;

class StartHandler extends Handler {
	final SliderEventListener sel;

	StartHandler(SliderEventListener sel) {
		this.sel = sel;
	}

	/**
	 * Any message, whatever its contents, starts StartActivity from the panel's context.
	 */
	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent(sel.p.context, StartActivity.class);
		sel.p.context.startActivity(intent);
	}
}
