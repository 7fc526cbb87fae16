/*
 * Static state shared by the task code: the main-thread handler that delivers HTTP replies, the
 * task currently open, and the host's key and user id.
 */
package com.bd.cpd.core;

import android.os.Handler;
import android.os.Looper;

import com.bd.cpd.model.ScoreBean;

public class AppSettings {
	/** 主线程 Handler */
	public static Handler handler = new Handler(Looper.getMainLooper());
	/** 当前打开的任务，AppUtils.launchApp 只启动它 */
	public static ScoreBean currentApp;
	/** 宿主应用在任务服务器上的 key，作为 appid 上报 */
	public static String appKey = "";
	/** 宿主应用的用户 id，作为 uid/appuserid 上报 */
	public static String appUserId = "";
}
