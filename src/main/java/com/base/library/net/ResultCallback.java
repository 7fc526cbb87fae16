/*
 * Base for every reply handler given to HttpHelper.get; HttpReply calls exactly one of the two
 * methods per request.
 */
package com.base.library.net;

import com.squareup.okhttp.Request;

/**
 * Receives one server reply on the main thread: the parsed bean (or the body String), or the
 * failed request and its cause.
 */
public abstract class ResultCallback {

    public abstract void onResponse(Object response);

    public abstract void onError(Request request, Exception e);
}
