/*
 * Receives the OkHttp result for one DownloadTask request and streams the response body into the
 * target file, reporting through the task's post methods so the listener runs on the main thread.
 * A network failure or an IOException while copying deletes the file and posts a failure with code
 * 0; a fully read stream posts finish. Progress is posted only when the whole-number percentage
 * changes.
 */
package com.zallefen.locker.pkg;

import android.os.Bundle;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

class DownloadCallback implements Callback {
	final DownloadTask task;
	final File file;
	final String url;
	final DownloadListener listener;

	DownloadCallback(DownloadTask task, File file, String url, DownloadListener listener) {
		this.task = task;
		this.file = file;
		this.url = url;
		this.listener = listener;
	}
	@Override
	public void onFailure(Request request, IOException e) {
		this.file.delete();
		task.postFailure(0, this.url, this.listener);
	}

	@Override
	public void onResponse(Response response) {
		InputStream is = null;
		// The body is copied in reads of at most 2048 bytes.
		byte[] buf = new byte[2048];
		int len;
		int percent;
		int postedPercent;
		long sum;
		long total;
		double size;
		String sizeText;
		RandomAccessFile out = null;
		Bundle data;
		try {
			ResponseBody body = response.body();
			is = body.byteStream();
			if (is == null) {
				throw new RuntimeException("download body is null");
			}
			percent = 0;
			postedPercent = 0;
			sizeText = "";
			// contentLength is -1 when the server sends no length.
			total = body.contentLength();
			// pick the unit for the displayed size
			size = total / 1024.0 / 1024.0;
			// Example: total 5,242,880 stays 5.0 in megabytes; 512,000 gives 0.49 MB, so 500.0 in
			// kilobytes; 600 gives 0.59 KB, so 600.0 in bytes.
			if (size < 1.0) {
				size = total / 1024.0;
				sizeText = "";
				if (size < 1.0) {
					size = total;
					sizeText = "";
				}
			}
			sum = 0;
			sizeText = String
					.format(Locale.getDefault(), "", Double.valueOf(size),
							sizeText);
			// Mode "rw" writes from offset 0 without truncating; DownloadManager.startDownload
			// deletes any old file before starting the task.
			out = new RandomAccessFile(this.file, "rw");
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
				sum += len;
				// An unknown (-1) or zero length shows no percentage.
				percent = total > 0 ? (int) (100L * sum / total) : 0;
				// Example: with total 10,000, reads of 2048 give 20, 40, 61, 81 and 100, so five
				// progress posts.
				if (postedPercent != percent) {
					postedPercent = percent;
					// A new Bundle per post, because the previous one may still be waiting on the
					// main thread.
					data = new Bundle();
					// Same value as this.url when the task is started through run().
					data.putString("url", this.task.url);
					data.putString("size", sizeText);
					data.putInt("pos", percent);
					task.postProgress(data, this.listener);
				}
			}
			task.postFinish(this.file, this.url, this.listener);
		} catch (IOException e) {
			this.file.delete();
			task.postFailure(0, this.url, this.listener);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
