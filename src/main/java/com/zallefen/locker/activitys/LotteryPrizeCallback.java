/*
 * Turns a draw reply into the spin. It updates the shared sDrawCount and the label, then starts
 * the wheel toward the returned prize.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/**
 * The reply is {"status":"1","prize":i,"count":n}: the wheel spins to prize i (0 to 7, the
 * index of bitmap0 to bitmap7) and n draws are left. Any other reply shows the fail dialog.
 */
class LotteryPrizeCallback extends ResultCallback {

    final LotteryActivity activity;

    LotteryPrizeCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.dissmissProgress();
        try {
            JSONObject json = new JSONObject((String) response);
            if ("1".equals(json.optString("status"))) {
                LotteryActivity.sDrawCount = json.optInt("count");
                activity.creditsText.setText("剩余抽奖次数：" + LotteryActivity.sDrawCount);
                // Unlike optInt, getInt throws when prize is missing or not a number, which sends
                // the reply to the fail dialog. The count and label have already changed by then.
                activity.startDraw(json.getInt("prize"));
                // Returning here is the only way to skip the fail dialog. A status other than 1,
                // or any parse error, falls through to it.
                return;
            }
        } catch (Exception e) {
        }
        activity.showFailDialog();
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.dissmissProgress();
        activity.showFailDialog();
    }
}
