/*
 * Receives an HttpClient reply on the main thread, as content or as a failure.
 */
package com.bd.cpd.http;

public interface HttpCallback {
	void onSuccess(int statusCode, String header, Object content);

	void onFailure(int statusCode, Throwable error);
}
