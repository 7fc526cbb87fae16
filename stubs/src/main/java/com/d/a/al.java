// Stand-in for the obfuscated HTTP client's com.d.a.al (Request): wraps an okhttp 2.7.5 Request.
package com.d.a;

import com.squareup.okhttp.Request;

public class al {

    final Request request;

    al(Request request) {
        this.request = request;
    }
}
