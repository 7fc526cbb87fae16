/*
 * Starts an asynchronous GET through one shared OkHttp client and passes the reply to an
 * HttpReply, which parses it and forwards it to the caller's callback on the main thread.
 */
package com.base.library.net;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

/**
 * GETs an address through the HTTP client; the reply reaches the callback on the main thread.
 */
public class HttpHelper {

    static final OkHttpClient client = new OkHttpClient();

    /**
     * type String.class delivers the body as it is, any other class the body parsed by gson.
     * callback may be null.
     */
    public static void get(String url, Class<?> type, ResultCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new HttpReply(type, callback));
    }
}
