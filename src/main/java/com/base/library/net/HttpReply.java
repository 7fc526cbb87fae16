/*
 * Carries one OkHttp call's outcome across threads. onFailure or onResponse fills request, result
 * and error on the client's thread. post then queues this same object on the main looper, where
 * run reports either the error or the result, so each instance serves a single call.
 */
package com.base.library.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Reads one reply on the client's thread, then hands the result or the failure to the
 * callback on the main thread.
 */
class HttpReply implements Callback, Runnable {

    final Class<?> type;
    final ResultCallback callback;
    Object result;
    Request request;
    Exception error;

    HttpReply(Class<?> type, ResultCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        this.request = request;
        error = e;
        post();
    }

    @Override
    public void onResponse(Response response) {
        request = response.request();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status becomes an IOException, so a 404, for example, reaches onError
                // as "HTTP 404" instead of being parsed.
                throw new IOException("HTTP " + response.code());
            }
            String body = response.body().string();
            result = type == String.class ? body : new Gson().fromJson(body, type);
        } catch (Exception e) {
            error = e;
        }
        post();
    }

    private void post() {
        // With no callback nothing is posted, which is why run can call callback without checking
        // it.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(this);
        }
    }

    @Override
    public void run() {
        if (error != null) {
            callback.onError(request, error);
        } else {
            callback.onResponse(result);
        }
    }
}
