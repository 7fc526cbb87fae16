// Stand-in for the obfuscated HTTP client's com.d.a.ap (Response): wraps an okhttp 2.7.5 Response.
package com.d.a;

import com.squareup.okhttp.Response;

public class ap {

    final Response response;
    final al request;

    ap(Response response, al request) {
        this.response = response;
        this.request = request;
    }

    public al a() {
        return request;
    }

    public int c() {
        return response.code();
    }

    public boolean d() {
        return response.isSuccessful();
    }

    public as g() {
        return new as(response.body());
    }
}
