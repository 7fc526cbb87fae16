package com.zallefen.locker.lock.ticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the time and rereads the clock into it on each tick. Listeners get the
 * same Time object every time.
 */
public class TimeTicker
{

    Handler handler;
    Runnable tickTask;
    private BroadcastReceiver timeTickReceiver;
    private IntentFilter intentFilter;
    private Time time;
    private List<TimeListener> listeners;

    /**
     * Passed to start() to pick ticking once a second from a Handler. Only onSecondTick is called
     * in this mode.
     */
    public static final int MODE_SECOND_TICKER = 0;
    /**
     * Passed to start() to pick the system's per-minute broadcast. Only onMinuteTick is called in
     * this mode.
     */
    public static final int MODE_MINUTE_TICKER = 1;

    private int mode;
    private Context context;

    public TimeTicker()
    {
        listeners = new ArrayList<>();
        mode = MODE_SECOND_TICKER;
    }

    public void addListener(TimeListener listener)
    {
        listeners.add(listener);
    }

    private void notifyListeners()
    {
        switch (mode)
        {
            case MODE_SECOND_TICKER:
                for (TimeListener listener : listeners)
                {
                    listener.onSecondTick(time);
                }
                break;
            case MODE_MINUTE_TICKER:
                for (TimeListener listener : listeners)
                {
                    listener.onMinuteTick(time);
                }
                break;
        }
    }

    void advanceTime()
    {
        // Rereads the clock rather than adding a fixed step to the stored value, so a late or
        // missed tick, as while the device sleeps, does not leave the time behind.
        time.setToNow();
        notifyListeners();
    }

    private void startTicking()
    {
        // The no-argument Handler binds to the calling thread's Looper, so start() in second mode
        // must run on a thread that has one.
        handler = new Handler();
        tickTask = new TickRunnable(this);
        // The first run happens synchronously, so listeners already get one tick, 1000 ms ahead,
        // during start().
        tickTask.run();
    }

    private void registerTimeTick()
    {
        timeTickReceiver = new TimeTickReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // In minute mode handler is still null here unless an earlier second-mode start set it. A
        // null scheduler delivers on the main thread.
        context.registerReceiver(timeTickReceiver, intentFilter, null, handler);
    }

    public void stop()
    {
        if(timeTickReceiver != null)
        {
            context.unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
        if(handler != null)
        {
            handler.removeCallbacks(tickTask);
        }
    }

    /**
     * Must be called before any tick, because it creates the Time that advanceTime reads. A mode
     * other than the two constants starts nothing.
     */
    public void start(Context context, int mode)
    {
        this.context = context;
        this.mode = mode;
        time = new Time();
        time.setToNow();

        switch (this.mode)
        {
            case MODE_SECOND_TICKER:
                startTicking();
                break;
            case MODE_MINUTE_TICKER:
                registerTimeTick();
                break;
        }
    }
}
