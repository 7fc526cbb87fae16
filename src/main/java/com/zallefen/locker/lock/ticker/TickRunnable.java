package com.zallefen.locker.lock.ticker;

import android.os.SystemClock;

class TickRunnable implements Runnable
{

    final TimeTicker ticker;

    TickRunnable(TimeTicker ticker)
    {
        this.ticker = ticker;
    }

    @Override
    public void run()
    {
        // advanceTime rereads the clock, so the real time passed counts.
        ticker.advanceTime();
        // Schedule the next run at the start of the next whole second
        long now = SystemClock.uptimeMillis();
        // Always lands strictly later. For example, now=12345 gives 13000, and now=13000 gives
        // 14000.
        long next = now + (1000 - now % 1000);
        ticker.handler.postAtTime(ticker.tickTask, next);
    }
}
