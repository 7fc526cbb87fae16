/*
 * Posts, from its constructor, a notification that opens MainActivity as a launcher entry when
 * tapped, unless the "notificationswitch" preference read through SpUtils is false, its default
 * being true. It always uses id 1, so each new instance replaces the previous one.
 */
package com.zallefen.locker.pkg;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.activitys.MainActivity;

public class LauncherNotification {
	@SuppressLint("NewApi")
	public LauncherNotification(Context context,String ticker,String title,String content){
		if(SpUtils.getBoolean("notificationswitch", true)){
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
	
			// 定义Notification的各种属性
			Notification notification = null;
	
			int icon = R.mipmap.ic_launcher;
	
			// 定义一个PendingIntent
	
			// 当用户点击通知条时，就令系统自动执行这个PendingIntent
	
			Intent notificationIntent = new Intent(context, MainActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity; ACTION_MAIN
			// with CATEGORY_LAUNCHER matches the intent a home screen sends.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.setAction(Intent.ACTION_MAIN);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	
			// Request code 0 and flags 0, so a later call with an equal intent gets back the
			// existing PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			// The flags line below overwrites everything the builder set, leaving only
			// auto-cancel, so the posted notification is not ongoing and can be dismissed.
			notification = new Notification.Builder(context)
					.setSmallIcon(icon)
					.setTicker(ticker)
					.setContentTitle(title)
					.setContentText(content)
					.setContentIntent(contentIntent)
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setOngoing(true).getNotification();
	
			// FLAG_AUTO_CANCEL表明当通知被用户点击时，通知将被清除。
			notification.flags = Notification.FLAG_AUTO_CANCEL;
	
			// 把Notification传递给NotificationManager
	
			manager.notify(1, notification);
		}
	}
}
