/*
 * Runs off the UI thread and only posts message numbers to startHandler, which changes the views.
 */
package com.zallefen.locker.activitys;

/**
 * Spins the wheel: fullTurns times round the eight images, then on to the drawn prize,
 * slowing down over the last turn. Each step tells startHandler which image to show; message 8
 * means it has stopped.
 */
class LotteryDrawThread implements Runnable {

    final LotteryActivity activity;
    final int prize;

    LotteryDrawThread(LotteryActivity activity, int prize) {
        this.activity = activity;
        this.prize = prize;
    }

    @Override
    public void run() {
        // With fullTurns 3 and prize 5, steps is 29. i runs from 0 to 29, and 29 % 8 is 5, so the
        // last image shown is the prize.
        int steps = activity.fullTurns * 8 + prize;
        for (int i = 0; i <= steps; i++) {
            activity.startHandler.sendEmptyMessage(i % 8);
            int left = steps - i;
            try {
                // Most steps wait 60 ms. In the last eight the wait grows by 40 ms per step, from
                // 100 ms with seven left to 380 ms with none left.
                Thread.sleep(left < 8 ? 60 + (8 - left) * 40 : 60);
            } catch (InterruptedException e) {
                // An interrupt ends the spin without message 8, so no result dialog appears.
                return;
            }
        }
        activity.startHandler.sendEmptyMessage(8);
    }
}
