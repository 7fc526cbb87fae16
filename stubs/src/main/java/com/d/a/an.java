// Stand-in for the obfuscated HTTP client's com.d.a.an (Request.Builder): wraps okhttp 2.7.5's Request.Builder.
package com.d.a;

import com.squareup.okhttp.Request;

public class an {

    final Request.Builder builder = new Request.Builder();

    public an a(String url) {
        builder.url(url);
        return this;
    }

    public an a(Object tag) {
        builder.tag(tag);
        return this;
    }

    public al a() {
        return new al(builder.build());
    }
}
