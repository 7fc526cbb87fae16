/*
 * Shows and removes one status-bar notification whose id is the hash code of its key (the download
 * URL in DownloadManager), so every call for the same key replaces the same entry. setTitle must
 * come before show, since show reuses the stored title, and it posts an empty-text notification at
 * once. showNotification posts a non-ongoing variant with a chat icon under that same id.
 */
package com.zallefen.locker.pkg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public class DownloadNotification {

	private String key;
	private Notification notification;
	private NotificationManager manager;
	private Context context;
	private String title;
	private PendingIntent intent;

	public DownloadNotification(Context context, PendingIntent intent,
			String key) {
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		this.context = context;
		this.key = key;
		this.intent = intent;
	}

	public void cancel() {
		// Uses the same hash-code id as every notify call in this class.
		manager.cancel(key.hashCode());
	}

	public void setTitle(String title) {
		this.title = title;
		this.notification = new Notification();
		this.show("");
	}

	public void show(String description) {
		
		notification = new Notification.Builder(context).setAutoCancel(true)
				.setContentTitle(title).setContentText(description)
				.setContentIntent(intent)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setWhen(System.currentTimeMillis()).setOngoing(true)
				.getNotification();

		// The assignment replaces the builder's flags, then auto-cancel is added, leaving an
		// ongoing notification that the user cannot swipe away.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		manager.notify(key.hashCode(), notification);
	}

	public void showNotification(String title, String text) {
		notification = new Notification.Builder(context).setAutoCancel(true)
				.setContentTitle(title).setContentText(text)
				.setContentIntent(intent)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setWhen(System.currentTimeMillis()).getNotification();
		manager.notify(key.hashCode(), notification);
	}
}
