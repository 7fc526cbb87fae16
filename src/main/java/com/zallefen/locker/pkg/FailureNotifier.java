/*
 * Carries one failure code and URL to the listener's onFailure when DownloadTask posts it to the
 * main thread.
 */
package com.zallefen.locker.pkg;

class FailureNotifier implements Runnable {
	final DownloadTask task;
	final DownloadListener listener;
	final int code;
	final String url;

	FailureNotifier(DownloadTask task, DownloadListener listener,
			int code, String url) {
		this.task = task;
		this.listener = listener;
		this.code = code;
		this.url = url;
	}

	@Override
	public void run() {
		listener.onFailure(this.code, this.url);
	}
}
