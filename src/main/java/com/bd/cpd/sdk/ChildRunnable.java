/*
 * Polls every five seconds on a background thread whether the task's app is in the foreground,
 * adding five seconds to taskRunTime for each pass in which it is. Polling goes on until the
 * task's runtime is reached, thirty minutes pass, the host app leaves the running tasks, the task
 * app is uninstalled, or the service clears isPoll or interrupts the thread. Reaching the runtime
 * hands over to BDProcessService.requestUserClickAd. On every exit the thread resets the count,
 * clears the service's isRun and posts the service to the main handler, whose run() decides
 * whether another check starts.
 */
package com.bd.cpd.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bd.cpd.core.AppSettings;
import com.bd.cpd.model.AppInfo;
import com.bd.cpd.model.ScoreBean;
import com.zallefen.locker.pkg.AppInstaller;
import com.bd.cpd.util.AppUtils;

import java.util.List;

public class ChildRunnable implements Runnable {
	
	private BDProcessService       service;
	private ScoreBean            taskInfo;
    /**
     * Set when run starts, so the thirty-minute limit counts from this thread's start and not from
     * the task's first launch.
     */
    private long                 startCheckTime = 0L;
    /**
     * Required seconds, taken from the ScoreBean runtime.
     */
    int taskTime = 0;
    /**
     * 任务已运行时间(秒),小于taskTime表示该任务未完成
     */
    int                          taskRunTime       = 0;
    /** 防止每次检测时多次弹窗提醒 */
    private boolean              isTipShown     = false;

	/**
	 * 检测线程runnable
	 */
	public ChildRunnable(ScoreBean info,BDProcessService service ) {
		super();
		taskInfo = info;
		this.service = service;
		taskTime = info.getRuntime();
		service.writeLog("childThread -- 当前任务的完成时间：" + taskTime + "", info.getPackageName(), info.getAdid());
	}

	@Override
	public void run() {
		startCheckTime = System.currentTimeMillis();
		String procOrService = BDProcessService.getActProcesses(taskInfo.getPackageName(), taskInfo.getAdid(), taskInfo.getTitle());
		while (service.isPoll) {
			try {
				//当前SDK没有运行则结束检测服务
				boolean isSdkRunning = isSdkRunning(service);
				if(!isSdkRunning) {
					service.writeLog("childThread -- 当前SDK没有运行则结束检测服务", taskInfo.getPackageName(), taskInfo.getAdid());
					service.stopSelf();
					break;
				}
				
				// 如果超出检测时间则退出检测
				if (System.currentTimeMillis() - startCheckTime > BDProcessService.CHECK_TIME) {
					service.writeLog("childThread -- 超出检测时间则退出检测", taskInfo.getPackageName(), taskInfo.getAdid());
					break;
				}
				if(isForegroundPackName(service, taskInfo.getPackageName())){
					// Clears the tip flag once counting has begun, so leaving the app again shows
					// the reminder again.
					if (taskRunTime > 0 && isTipShown) {
						isTipShown = false;
					}
					// Counts five seconds per foreground pass to match the sleep; with taskTime
					// 30, the target is reached on the sixth such pass.
					taskRunTime += 5;
					service.writeLog("childThread -- 检测的应用在运行,记录运行时间累计为：" + taskRunTime, taskInfo.getPackageName(), taskInfo.getAdid());
				} else {
					// 应用不在前台，直接提示
					if (!isTipShown) {
						service.showToast(service, taskInfo.getTitle() + "还没达到完成条件,再去玩一下吧!");
						isTipShown = true;
					}

					service.writeLog("childThread -- 检测的应用没有在前台运行", taskInfo.getPackageName(), taskInfo.getAdid());
					if(!AppUtils.isPackageInstalled(service, taskInfo.getPackageName())) {//应用没有安装，不能继续执行检测
						service.writeLog("childThread -- 检测的应用已经从本机卸载，停止检测线程", taskInfo.getPackageName(), taskInfo.getAdid());
						break;
					}
				}
				
				// 运行时间达到结束检测
				if (taskRunTime >= taskTime) {
					service.writeLog("childThread -- 运行时间达到", taskInfo.getPackageName(), taskInfo.getAdid());
					service.requestUserClickAd(procOrService, taskInfo.getPackageName(), Integer.parseInt(taskInfo.getAdid()));
					break;
				}
			 	
				Thread.sleep(5000L); // 每5秒监测一次
			} catch (InterruptedException e) {
				break;
			}

		}
		// Locks the service just as startThread and onStartCommand do, so isRun is not cleared
		// between their check of it and their restart decision.
		synchronized (service) {
			taskRunTime = 0;
			service.isRun = false;
			service.writeLog("", taskInfo.getPackageName(), taskInfo.getAdid());
			AppSettings.handler.post(service);
		}
	
	}

	/**
	 * 当前SDK所在应用是否在运行的任务中
	 */
	@SuppressWarnings("deprecation")
	private boolean isSdkRunning(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		// Looks at no more than 100 running tasks.
		for (ActivityManager.RunningTaskInfo info : activityManager.getRunningTasks(100)) {
			if (info.topActivity.getPackageName().equals(packageName)
					|| info.baseActivity.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检测的应用是否在前台运行
	 */
	@SuppressWarnings("deprecation")
	private boolean isForegroundPackName(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String foregroundName;
		// Up to API 20 the top activity of the most recent task gives the package. Later releases
		// use the first process marked IMPORTANCE_FOREGROUND, whose process name is compared with
		// the package name.
		if (Build.VERSION.SDK_INT <= 20) {
			foregroundName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
		} else {
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
			// A list of at most one process gives an empty name, which leads to the fallback
			// below.
			if (processes != null && processes.size() > 1) {
				foregroundName = null;
				for (ActivityManager.RunningAppProcessInfo info : processes) {
					if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						foregroundName = info.processName;
						break;
					}
				}
			} else {
				foregroundName = "";
			}
		}
		// 取不到前台应用时，在运行的应用列表中查找
		if (AppUtils.isEmpty(foregroundName)) {
			// Fallback: the task counts as foreground if its package simply appears among the
			// running apps returned by AppInstaller.
			List<AppInfo> apps = AppInstaller.getRunningApps(context);
			for (AppInfo app : apps) {
				if (!AppUtils.isEmpty(app.getPackageName()) && packageName.equals(app.getPackageName())) {
					return true;
				}
			}
			return false;
		}
		return packageName.equals(foregroundName);
	}

	/**  
	 * 任务已运行时间,小于taskTime表示该任务未完成 
	 */
	public void setTaskRunTime(int taskRunTime) {
		this.taskRunTime = taskRunTime;
	}
}
