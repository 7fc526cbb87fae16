package com.zallefen.locker.lock.ticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeTickReceiver extends BroadcastReceiver
{
    final TimeTicker ticker;

    TimeTickReceiver(TimeTicker ticker)
    {
        this.ticker = ticker;
    }

    /**
     * ACTION_TIME_TICK arrives once a minute; the stored time is reread from the clock.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Update time
        ticker.advanceTime();
    }
}
