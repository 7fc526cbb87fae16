package com.base.library.net;

import android.os.Handler;
import android.os.Looper;

import com.d.a.al;
import com.d.a.ap;
import com.d.a.k;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Reads one reply on the client's thread, then hands the result or the failure to the
 * callback on the main thread.
 */
class HttpReply implements k, Runnable {

    final Class<?> type;
    final ResultCallback callback;
    Object result;
    al request;
    Exception error;

    HttpReply(Class<?> type, ResultCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void a(al request, IOException e) {
        this.request = request;
        error = e;
        post();
    }

    @Override
    public void a(ap response) {
        request = response.a();
        try {
            if (!response.d()) {
                throw new IOException("HTTP " + response.c());
            }
            String body = response.g().f();
            result = type == String.class ? body : new Gson().fromJson(body, type);
        } catch (Exception e) {
            error = e;
        }
        post();
    }

    private void post() {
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
