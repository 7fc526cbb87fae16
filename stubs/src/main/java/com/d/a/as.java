// Stand-in for the obfuscated HTTP client's com.d.a.as (ResponseBody): wraps an okhttp 2.7.5 ResponseBody.
package com.d.a;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

public class as {

    final ResponseBody body;

    as(ResponseBody body) {
        this.body = body;
    }

    public long b() throws IOException {
        return body.contentLength();
    }

    public InputStream c() throws IOException {
        return body.byteStream();
    }

    public String f() throws IOException {
        return body.string();
    }
}
