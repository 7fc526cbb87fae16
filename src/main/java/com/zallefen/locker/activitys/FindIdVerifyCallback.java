/*
 * Handles the server's reply to a find-id request. Both the reply and the error path first close
 * the progress dialog, then show a long toast.
 */
package com.zallefen.locker.activitys;

import android.widget.Toast;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/**
 * The reply to the find-id request, {"status", "message"}: the message tells the id found, or why
 * none was.
 */
class FindIdVerifyCallback extends ResultCallback {

    final FindIDActivity owner;

    FindIdVerifyCallback(FindIDActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        owner.dissmissProgress();
        String message;
        try {
            // A reply that is not a JSON string throws here and falls back to the fixed failure
            // text. The status field is not checked, so the server's message is shown whatever the
            // outcome.
            message = new JSONObject((String) response).optString("message");
        } catch (Exception e) {
            message = "找回失败";
        }
        Toast.makeText(owner, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(Request request, Exception e) {
        owner.dissmissProgress();
        // A network failure gets a fixed retry-later text rather than any server message.
        Toast.makeText(owner, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
