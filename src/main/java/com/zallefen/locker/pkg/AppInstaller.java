package com.zallefen.locker.pkg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import com.zallefen.locker.utils.AppConfig;
import com.bd.cpd.util.AppUtils;

public class AppInstaller {
	private Context context;
	private static AppInstaller instance;
	
	public static AppInstaller getInstance(Context context){
		if(instance==null){
			return new AppInstaller(context);
		}else
			return instance;
	}

	private AppInstaller(Context context){
		this.context = context;
	}

	private InstalledBroadcastReceiver receiver = null;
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
				String pkg = intent.getDataString().replace("package:", "");
				if(AppConfig.hotTasks!=null && AppConfig.hotTasks.containsKey(pkg)){
					Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
					context.startActivity(launch);
					
					AppUtils.startProcessService(context, AppConfig.hotTasks.get(pkg));
				}
				unregister();
			} catch (Exception e) {
				Log.e("Receiver", "Exception:" + e.getMessage());
			}
		}
	}

	public void register() {
		unregister();
		receiver = new InstalledBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED"); 
        filter.addDataScheme("package"); 
		context.registerReceiver(receiver, filter);
	}
}
