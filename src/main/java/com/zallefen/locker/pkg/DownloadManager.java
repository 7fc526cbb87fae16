/*
 * Coordinates APK downloads keyed by URL: startDownload reuses a valid APK already in the APK
 * directory or starts a DownloadTask on a five-thread pool, with one DownloadNotification per URL.
 * As the tasks' listener it updates that notification on progress, installs the file on finish,
 * and opens the URL in a browser on failure or when the finished file cannot be parsed as an APK.
 * The notifications and downloadTasks tables share the URL as key; cancel removes both and clears
 * the notification, so the URL can be downloaded again. AppConfig.downloading is set when a
 * download starts and cleared when one ends.
 */
package com.zallefen.locker.pkg;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.base.library.utils.FormatUtils;
import com.base.library.utils.ObjectUtils;
import com.zallefen.locker.file.FileCache;
import com.zallefen.locker.utils.AppConfig;
import com.bd.cpd.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements DownloadListener {
	
	private ExecutorService executor;

	/**
	 * Hashtable methods are synchronized, so pool threads and the main thread can reach these
	 * tables.
	 */
	private Hashtable<String, DownloadNotification> notifications;
	private Hashtable<String,DownloadTask> downloadTasks;
	private AppInstaller installer;

	private static volatile DownloadManager instance = null;

	private Context context;

	private DownloadManager(Context context) {
		notifications = new Hashtable<String, DownloadNotification>();
		downloadTasks = new Hashtable<String,DownloadTask>();
		// DownloadTask.run only enqueues an OkHttp call and returns, so pool threads are freed
		// quickly while OkHttp runs the transfer.
		executor = Executors.newFixedThreadPool(5);
		this.context = context;
	}

	/**
	 * Double-checked locking on a volatile field; the Context from the first call is kept and
	 * later arguments are ignored.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links; appending the separator stops a sibling
	 * such as ".../apk2/x.apk" from matching base ".../apk". Any IOException counts as outside.
	 */
	private boolean isInApkDir(String filePath) {
		try {
			String base = new File(FileCache.getApkDir())
					.getCanonicalPath();
			String path = new File(filePath).getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void deleteFile(String filePath){
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	public void install(File file) {
		Uri uri = Uri.fromFile(file);
		installer = AppInstaller.getInstance(context);
		installer.install(uri);
	}

	public void submit(Runnable command) {
		executor.submit(command);
	}

	/**
	 * An unknown URL changes neither table and clears no notification.
	 */
	public void cancel(String url) {
		DownloadNotification notification = notifications.get(url);
		notifications.remove(url);
		downloadTasks.remove(url);
		if (notification != null)
			notification.cancel();
	}

	/**
	 * Valid means the file exists and PackageManager can parse it; a missing file returns false
	 * without deleting, while an exception deletes the file.
	 */
	private boolean isApkValid(String filePath) {
		boolean ret = true;
		File file = new File(filePath);
		try {
			if (!file.exists()) {
				return false;
			}
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageArchiveInfo(filePath,
					PackageManager.GET_ACTIVITIES);
			if (pi == null) {
				ret = false;
			}
		} catch (Exception e) {
			if (file.exists()) {
				file.delete();
			}
			Log.e("DRDownloadManager",
					"package file exception" + e.getMessage());
			ret = false;
		}
		return ret;
	}

	public void startDownload(String appName, String downloadURL) {

		if (!AppUtils.isEmpty(downloadURL)) {

			// A URL already in downloadTasks only shows a message and starts nothing.
			if (downloadTasks.containsKey(downloadURL)) {
				FormatUtils.showMessage("\"" + appName + "\"" + "已经在下载了！");
			} else {
				if (AppUtils.isEmpty(appName)) {
					appName = "";
				}

				// appName is joined straight onto the APK directory, so a name with separators or
				// ".." can resolve elsewhere; such paths fail isInApkDir and the request is
				// dropped without a message.
				String fileName = FileCache.getApkDir() + appName + ".apk";

				if (!isInApkDir(fileName)) {
					return;
				}

				// A complete earlier download of the same name is installed without downloading
				// again.
				if (isApkValid(fileName)) {
					install(new File(fileName));
				} else {
					// Removes a partial or unparseable file so the new download writes into a
					// fresh file.
					deleteFile(fileName);

					Intent downloadIntent = new Intent();

					// Request code 0 and flags 0 with an empty Intent; the notification uses it
					// only as its tap action.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, downloadIntent, 0);

					DownloadNotification notification = new DownloadNotification(
							context, contentIntent, downloadURL);
					notification.setTitle(appName);
					notifications.put(downloadURL, notification);

					DownloadTask task = new DownloadTask(downloadURL, fileName,
							this);
					submit(task);

					downloadTasks.put(downloadURL, task);

					FormatUtils.showMessage("\"" + appName + "\"" + "开始下载了！");

					AppConfig.downloading = true;
				}
			}
		}
	}

	@Override
	public void onFailure(int code, final String url) {

		AppConfig.downloading = false;
		fallbackToBrowser(url);
	}

	private void fallbackToBrowser(final String url) {
		// Clearing the tables first lets the same URL be started again later.
		cancel(url);
		FormatUtils.showMessage("下载失败，转到浏览器下载");

		Intent browser = new Intent();
		browser.setAction("android.intent.action.VIEW");
		browser.setData(Uri.parse(url));
		browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(browser);
	}

	@Override
	public void onProgress(Bundle data) {

		if (data != null) {
			String url = data.getString("url");
			String message = data.getString("size") + "，下载进度："
					+ data.getInt("pos") + "%";

			if (!ObjectUtils.isEmpty(url)) {
				DownloadNotification notification = notifications.get(url);
				if (notification != null)
					notification.show(message);
			}
		}
	}

	@Override
	public void onFinish(File file, final String url) {

		AppConfig.downloading = false;

		if (isApkValid(file.getPath())) {
			install(file);
		} else
			fallbackToBrowser(url);

		// Runs on both branches, clearing the notification and freeing the URL for another
		// startDownload.
		cancel(url);
	}
}
