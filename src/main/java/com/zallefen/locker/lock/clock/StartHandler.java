/*
 * A Handler that starts StartActivity from the panel's context for any message it gets, whatever
 * the message holds.
 */
package com.zallefen.locker.lock.clock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zallefen.locker.activitys.StartActivity;

class StartHandler extends Handler {
	final SliderEventListener listener;

	StartHandler(SliderEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent(listener.panel.context, StartActivity.class);
		listener.panel.context.startActivity(intent);
	}
}
