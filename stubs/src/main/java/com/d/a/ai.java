// Stand-in for the obfuscated HTTP client's com.d.a.ai (OkHttpClient): a thin adapter handing on to okhttp 2.7.5.
package com.d.a;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;

public class ai {

    final OkHttpClient client = new OkHttpClient();

    public ai a(CookieHandler cookieHandler) {
        client.setCookieHandler(cookieHandler);
        return this;
    }

    public j a(al request) {
        return new j(client.newCall(request.request), request);
    }
}
