package com.base.library.net;

import com.d.a.ai;
import com.d.a.an;

/**
 * GETs an address through the HTTP client; the reply reaches the callback on the main thread.
 */
public class HttpHelper {

    static final ai client = new ai();

    /**
     * type String.class delivers the body as it is, any other class the body parsed by gson.
     * callback may be null.
     */
    public static void get(String url, Class<?> type, ResultCallback callback) {
        client.a(new an().a(url).a()).a(new HttpReply(type, callback));
    }
}
