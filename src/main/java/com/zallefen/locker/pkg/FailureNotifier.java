package com.zallefen.locker.pkg;

class FailureNotifier implements Runnable {
	final DownloadTask task;
	final DownloadListener listener;
	final int code;
	final String message;

	FailureNotifier(DownloadTask task, DownloadListener listener,
			int code, String message) {
		this.task = task;
		this.listener = listener;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		listener.onFailure(this.code, this.message);
	}
}
