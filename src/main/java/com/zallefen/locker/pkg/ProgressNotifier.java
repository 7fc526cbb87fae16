/*
 * Passes one progress Bundle (url, size, pos) to the listener's onProgress once DownloadTask posts
 * it to the main thread.
 */
package com.zallefen.locker.pkg;

import android.os.Bundle;

 class ProgressNotifier implements Runnable {

	final DownloadTask task;
	final DownloadListener listener;
	final Bundle bundle;

	ProgressNotifier(DownloadTask task, DownloadListener listener,
			Bundle bundle) {
		this.task = task;
		this.listener = listener;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		listener.onProgress(this.bundle);

	}
	
}
