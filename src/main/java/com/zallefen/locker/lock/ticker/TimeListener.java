/*
 * Receives TimeTicker's shared Time on each second or minute tick.
 */
package com.zallefen.locker.lock.ticker;

import android.text.format.Time;

public interface TimeListener
{
    public void onSecondTick(Time time);
    public void onMinuteTick(Time time);
}
