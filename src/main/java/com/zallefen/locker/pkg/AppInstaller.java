/*
 * Hands APK files to the system installer and, through a receiver for package-added broadcasts,
 * launches a newly installed app when its package name is a key of AppConfig.hotTasks, then passes
 * that entry to AppUtils.startProcessService. One shared instance holds the application context
 * and at most one receiver; register drops any earlier receiver before adding a new one, and the
 * receiver unregisters itself at the end of onReceive unless an earlier step throws. The static
 * getRunningApps reads the last hour of usage events and lists packages whose latest such event
 * moved them to the foreground.
 */
package com.zallefen.locker.pkg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.zallefen.locker.utils.AppConfig;
import com.bd.cpd.model.AppInfo;
import com.bd.cpd.util.AppUtils;

public class AppInstaller {
	private Context context;
	private static AppInstaller instance;
	
	/**
	 * Keeps the application context, so the shared instance does not hold whichever Activity
	 * called first; later calls ignore their argument.
	 */
	public static AppInstaller getInstance(Context context){
		if(instance==null){
			return instance = new AppInstaller(context.getApplicationContext());
		}else
			return instance;
	}

	private AppInstaller(Context context){
		this.context = context;
	}

	private InstalledBroadcastReceiver receiver = null;
	/**
	 * The field is cleared only after a successful unregister, and any exception, such as
	 * unregistering twice, is only logged.
	 */
	public void unregister(){
		try{
			if(receiver!=null){
				context.unregisterReceiver(receiver);
				receiver = null;
			}
		}catch(Exception e){
			Log.e("Receiver", "Exception:" + e.getMessage());
		}
	}
	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the stored context is the application context,
	 * not an Activity; any exception from startActivity is only logged.
	 */
	public void install(Uri apkUri) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(apkUri,
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("Receiver", "Exception:" + e.getMessage());
		}
	}
	

	public class InstalledBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The data string has the form "package:<name>", so "package:com.example.app"
				// becomes "com.example.app", the key looked up in hotTasks.
				String pkg = intent.getDataString().replace("package:", "");
				if(AppConfig.hotTasks!=null && AppConfig.hotTasks.containsKey(pkg)){
					Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
					context.startActivity(launch);
					
					AppUtils.startProcessService(context, AppConfig.hotTasks.get(pkg));
				}
				// Reached only when nothing above threw, so one handled install ends this
				// receiver.
				unregister();
			} catch (Exception e) {
				Log.e("Receiver", "Exception:" + e.getMessage());
			}
		}
	}

	/** 正在前台的应用(Android 5.0 起由使用情况记录得出，需“有权查看使用情况”权限) */
	public static List<AppInfo> getRunningApps(Context context) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		// UsageStatsManager exists from API 21; older versions get an empty list.
		if (Build.VERSION.SDK_INT < 21) {
			return apps;
		}
		UsageStatsManager usm = (UsageStatsManager) context.getSystemService("usagestats");
		long now = System.currentTimeMillis();
		// The query window is the last 60 × 60 × 1000 = 3,600,000 ms.
		UsageEvents events = usm.queryEvents(now - 60 * 60 * 1000L, now);
		// Events arrive in time order and each put overwrites, so every package keeps only its
		// latest foreground or background event; insertion order is kept from first sight.
		Map<String, Integer> lastEvent = new LinkedHashMap<String, Integer>();
		// One Event object is refilled by each getNextEvent call.
		UsageEvents.Event event = new UsageEvents.Event();
		while (events.getNextEvent(event)) {
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
					|| event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
				lastEvent.put(event.getPackageName(), event.getEventType());
			}
		}
		// Example: A to foreground, B to foreground, A to background leaves A as background and B
		// as foreground, so only B is returned.
		for (Map.Entry<String, Integer> entry : lastEvent.entrySet()) {
			if (entry.getValue() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
				apps.add(new AppInfo(entry.getKey()));
			}
		}
		return apps;
	}

	public void register() {
		// Dropping any earlier receiver first keeps at most one registered.
		unregister();
		receiver = new InstalledBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED"); 
        // PACKAGE_ADDED broadcasts carry a package: URI, and an IntentFilter without a matching
        // data scheme does not match intents that have data.
        filter.addDataScheme("package"); 
		context.registerReceiver(receiver, filter);
	}
}
