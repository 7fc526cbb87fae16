/*
 * Delivers a finished download's file and URL to the listener's onFinish, running on the main
 * thread after DownloadTask posts it.
 */
package com.zallefen.locker.pkg;

import java.io.File;

class FinishNotifier implements Runnable {
	final DownloadTask task;
	final DownloadListener listener;
	final File file;
	final String url;

	FinishNotifier(DownloadTask task, DownloadListener listener,
			File file, String url) {
		this.task = task;
		this.listener = listener;
		this.file = file;
		this.url = url;
	}

	@Override
	public void run() {
		listener.onFinish(this.file, this.url);
	}
}
