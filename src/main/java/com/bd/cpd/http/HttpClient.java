/*
 * Runs each GET on its own new thread with plain HttpURLConnection, reads the whole body into
 * memory as UTF-8 text, and passes the outcome to deliver, which posts it through
 * AppSettings.handler.
 */
package com.bd.cpd.http;

import com.bd.cpd.core.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** GET 请求在后台线程执行，回调在主线程 */
public class HttpClient {

	public static void get(final String url, final HttpCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays 0 when the connection fails before any status arrives, so onFailure then
				// receives 0.
				int status = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					status = conn.getResponseCode();
					if (status < 200 || status >= 300) {
						throw new IOException("HTTP " + status);
					}
					// This Content-Type value is what onSuccess receives as its header argument.
					String type = conn.getContentType();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					deliver(callback, status, type, out.toString("UTF-8"), null);
				} catch (Exception e) {
					// A failure after the status was read, such as a 500 or a timeout while
					// reading the body, reports that status; an earlier one reports 0.
					deliver(callback, status, null, null, e);
				}
			}
		}).start();
	}

	private static void deliver(final HttpCallback callback, final int status, final String header,
			final String content, final Throwable error) {
		AppSettings.handler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callback.onSuccess(status, header, content);
				} else {
					callback.onFailure(status, error);
				}
			}
		});
	}
}
