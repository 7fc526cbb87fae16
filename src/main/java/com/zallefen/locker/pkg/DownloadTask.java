/*
 * A Runnable that, when run on DownloadManager's pool, builds a GET request for its URL and
 * enqueues it on its own OkHttpClient with a DownloadCallback writing to its file. The post
 * methods wrap listener calls in notifier Runnables and post them to a main-looper Handler, so the
 * listener always runs on the main thread however OkHttp delivers its callback.
 */
package com.zallefen.locker.pkg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;

@SuppressWarnings("deprecation")
public class DownloadTask implements Runnable {
	String url;
	private File file;
	private OkHttpClient client;
	private Handler handler;

	private DownloadListener listener;

	public DownloadTask(String url, String filepath, DownloadListener listener) {
		this.url = url;
		this.file = new File(filepath);
		this.listener = listener;
		
		client = new OkHttpClient();
		
		// A null store gives the CookieManager an in-memory store; with one client per task,
		// cookies accepted from the original server are not shared between tasks.
		client.setCookieHandler(new CookieManager(null,CookiePolicy.ACCEPT_ORIGINAL_SERVER));
		
		// Bound to the main looper so posted notifiers run on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}
	
	void postFailure(final int code,final String url,final DownloadListener listener){
		handler.post(new FailureNotifier(this,listener,code,url));
	}
	
	final void postProgress(final Bundle data,final DownloadListener listener){
		handler.post(new ProgressNotifier(this,listener,data));
	}
	
	void postFinish(final File file,final String url,final DownloadListener listener){
		handler.post(new FinishNotifier(this,listener,file,url));
	}

	public void download(String url, File file, DownloadListener listener) {
		download(url, file, listener, null);
	}

	public void download(String url, File file, DownloadListener listener,
			Object tag) {
		// A null tag, as from run(), leaves the request without a tag.
		final Request request = new Request.Builder().url(url).tag(tag).build();
		client.newCall(request).enqueue(
				new DownloadCallback(this,file,url,listener));
	}

	@Override
	public void run() {
		// enqueue returns at once, so run ends before the transfer does.
		download(url, file, listener);
	}
}
