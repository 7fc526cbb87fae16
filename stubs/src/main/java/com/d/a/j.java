// Stand-in for the obfuscated HTTP client's call type that ai.a(al) returns (Call): wraps an okhttp 2.7.5 Call.
package com.d.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class j {

    final Call call;
    final al request;

    j(Call call, al request) {
        this.call = call;
        this.request = request;
    }

    /** Runs the call on the client's threads and hands the outcome to callback. */
    public void a(final k callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request r, IOException e) {
                callback.a(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                callback.a(new ap(response, request));
            }
        });
    }
}
