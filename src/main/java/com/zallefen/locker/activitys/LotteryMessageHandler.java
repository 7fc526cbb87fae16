/*
 * Runs on the UI thread, turning the numbers LotteryDrawThread posts into wheel images and, on the
 * final message, a result dialog.
 */
package com.zallefen.locker.activitys;

import android.os.Handler;
import android.os.Message;

/**
 * Messages 0 to 7 show that prize's image; 8 means the wheel stopped on prizeIndex. Index 6 wins
 * nothing; index 2 wins two more draws, the text dialog_prize holds.
 */
class LotteryMessageHandler extends Handler {

    final LotteryActivity activity;

    LotteryMessageHandler(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages can still arrive after the screen starts closing. Skipping them keeps views and
        // dialogs from being touched on a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0:
                activity.prizeImage.setImageBitmap(activity.bitmap0);
                break;
            case 1:
                activity.prizeImage.setImageBitmap(activity.bitmap1);
                break;
            case 2:
                activity.prizeImage.setImageBitmap(activity.bitmap2);
                break;
            case 3:
                activity.prizeImage.setImageBitmap(activity.bitmap3);
                break;
            case 4:
                activity.prizeImage.setImageBitmap(activity.bitmap4);
                break;
            case 5:
                activity.prizeImage.setImageBitmap(activity.bitmap5);
                break;
            case 6:
                activity.prizeImage.setImageBitmap(activity.bitmap6);
                break;
            case 7:
                activity.prizeImage.setImageBitmap(activity.bitmap7);
                break;
            // Any value outside 0 to 7 lands here. prizeIndex still holds the last image shown,
            // which the draw thread makes the drawn prize.
            default:
                if (activity.prizeIndex == 6) {
                    activity.showResultDialog();
                } else {
                    activity.showPrizeDialog();
                }
                // Returning skips the prizeIndex update below, so the stop message never
                // overwrites the result.
                return;
        }
        // This is recorded after every image, so prizeIndex tracks what the user is seeing.
        activity.prizeIndex = msg.what;
    }
}
