/*
 * Parses the remaining-draw count reply, stores it in the static sDrawCount shared with the draw
 * and prize paths, and refreshes the label.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/**
 * The reply is {"status":"1","count":n}, n the draws left; it is kept and shown.
 */
class LotteryCountCallback extends ResultCallback {

    final LotteryActivity activity;

    LotteryCountCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.dissmissProgress();
        try {
            JSONObject json = new JSONObject((String) response);
            // Any other status leaves the previous count and label as they were. Parse errors are
            // swallowed below with the same result.
            if ("1".equals(json.optString("status"))) {
                // optInt yields 0 when count is missing, and LotteryDrawClickListener then treats
                // that as no draws left.
                LotteryActivity.sDrawCount = json.optInt("count");
                activity.creditsText.setText("剩余抽奖次数：" + LotteryActivity.sDrawCount);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.dissmissProgress();
    }
}
