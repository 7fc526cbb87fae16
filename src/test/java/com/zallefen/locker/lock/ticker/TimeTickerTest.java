/*
 * Tests TimeTicker in minute mode, driven by TIME_TICK broadcasts after the main looper's clock is
 * advanced, and in second mode, driven by the looper alone. The listener records each tick as "s"
 * or "m" plus the tick time in milliseconds, and at(i) parses that time back so tests can check
 * the count, kind and spacing of ticks.
 */
package com.zallefen.locker.lock.ticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Time;

import com.zallefen.locker.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TimeTickerTest extends AppTestBase {

    final List<String> ticks = new ArrayList<>();

    /**
     * The listener is added before start, so a tick fired during start is already recorded.
     */
    TimeTicker ticker(int mode) {
        TimeTicker t = new TimeTicker();
        t.addListener(new TimeListener() {
            @Override
            public void onSecondTick(Time time) {
                ticks.add("s" + time.toMillis(true));
            }

            @Override
            public void onMinuteTick(Time time) {
                ticks.add("m" + time.toMillis(true));
            }
        });
        t.start(RuntimeEnvironment.getApplication(), mode);
        return t;
    }

    long at(int i) {
        return Long.parseLong(ticks.get(i).substring(1));
    }

    @Test // minute mode: each TIME_TICK broadcast sets the kept time to the clock's, after a minute or an hour asleep; stop unregisters, once
    public void minuteTicksFromBroadcast() {
        TimeTicker t = ticker(TimeTicker.MODE_MINUTE_TICKER);
        // Minute mode gives no tick at start; ticks come only from broadcasts.
        assertEquals(0, ticks.size());
        // The looper clock moves 1, 1 and 60 minutes before the three broadcasts, so the gaps are
        // 60000 and 3600000 ms, showing each tick reads the clock instead of adding a fixed
        // minute.
        for (int minutes : new int[] {1, 1, 60}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            settle();
        }
        assertEquals(3, ticks.size());
        assertEquals('m', ticks.get(1).charAt(0));
        assertEquals(60000, at(1) - at(0));
        assertEquals(3600000, at(2) - at(1));
        t.stop();
        // A second stop must not throw, and a later broadcast adds nothing.
        t.stop();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        assertEquals(3, ticks.size());
    }

    @Test // second mode: a tick at start, then one per second, each 1 s on, until stopped
    public void secondTicksUntilStopped() {
        TimeTicker t = ticker(TimeTicker.MODE_SECOND_TICKER);
        assertEquals(1, ticks.size());
        // One tick at start plus three in 3000 ms of looper time gives four, the last 3000 ms
        // after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(4, ticks.size());
        assertEquals('s', ticks.get(3).charAt(0));
        assertEquals(3000, at(3) - at(0));
        t.stop();
        // After stop, another 3000 ms adds no ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(4, ticks.size());
    }
}
