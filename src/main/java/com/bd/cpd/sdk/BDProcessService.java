/*
 * Runs as a started service that watches whether a rewarded app stays in the foreground long
 * enough, then reports completion to the server. onStartCommand takes a ScoreBean under the
 * "appinfo" extra, keeps it as lastTask and calls startThread, which records the task in
 * TaskDbHelper and runs a ChildRunnable on its own thread. That thread polls every five seconds
 * and, once the required time is reached, calls requestUserClickAd, which calls callbackAd. When
 * the thread ends it clears isRun and posts this service to the main handler, so run() either
 * starts the pending lastTask or forgets it. isRun, isRestart, lastTask and childRunnable are
 * shared between the main thread and the check thread, and most changes to them happen under the
 * service's own monitor.
 */
package com.bd.cpd.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.bd.cpd.core.AppSettings;
import com.bd.cpd.http.HttpCallback;
import com.bd.cpd.http.HttpClient;
import com.bd.cpd.http.HttpUtils;
import com.bd.cpd.model.ScoreBean;
import com.zallefen.locker.pkg.DownloadNotification;
import com.bd.cpd.util.AppUtils;
import com.bd.cpd.util.BdLogger;
import com.bd.cpd.util.TaskDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Service 类  
 * 检测的应用是否运行　
 */
public class BDProcessService extends Service implements Runnable {
    private static final String TAG = "ProcessService";
    /**= 30分钟 */
    static final int CHECK_TIME = 30 * 60 * 1000;
    /** 5秒 */
    private final static int HOWMUCH_CHECK_TIME = 1000 * 5;
    /**
     * The runnable of the current check thread; onDestroy reads its taskRunTime so the seconds
     * already counted survive a relaunch of the service.
     */
    private ChildRunnable  childRunnable ;
    /**
     * Interrupted by stopCheckedThread to cut the five-second sleep short; each startThread
     * replaces it with a new thread rather than reusing it.
     */
    private Thread         checkThread      = null;
    private Context		   context;
    /** 全部启用监测 */
    boolean                isPoll           = true;
    /**
     * True from startThread until the check thread exits. onDestroy relaunches the service only
     * while it is true, and onStartCommand uses it to choose between stopping the running thread
     * and starting a new one directly.
     */
    Boolean 			   isRun = true;
    /** destroyed之前检测到的应用信息 */
    private ScoreBean      lastTask;
    /** destroyed之前是否检测到应用进程正在运行结束检测  true重启 false不重启 */
    private Boolean		   isRestart        = false; 
    /**
     * Assigned in onCreate, so start commands and check threads can use it only after the service
     * has been created.
     */
    TaskDbHelper           dbManager;
    
    /**
     * Seconds counted before the previous service instance was destroyed, read from the intent in
     * onStartCommand and handed to the next check thread; reset to 0 on every start command.
     */
    private int 		   destroyTime = 0; 
    /**
     * Hourly cleanup of expired tasks; cancelled first in onDestroy so it does not outlive the
     * service.
     */
    private Timer 		   timer;
    
    /**
     * 处理回调请求次数统计　　超过3次不再重试，避免非常状态下的请求死循环
     */
    int callbackAdCount = 1;

	/**
     * 获取运行的进程和服务
     * 
     * @param pkg
     * @param adid
     * @param title
     * @return
     */
    static String getActProcesses(String pkg, String adid, String title) {
        // Builds adid$pkg$title$$@ and then drops the last character. For adid 12, package com.x
        // and title Game the result is 12$com.x$Game$$, whose first two $-separated fields
        // callbackAd's success handler reads back.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(adid).append("$").append(pkg).append("$").append(title).append("$$@");
        return AppUtils.isEmpty(sBuffer) ? "" : sBuffer.substring(0, sBuffer.length() - 1);
    }
    
    /**
     * 检查服务是否存在，不存在则重新启动
     * */
    @SuppressWarnings("deprecation")
	private void keepService(){
    	ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
    	boolean isExist = false;
    	// Scans every running service the system reports and stops at the first whose class name
    	// equals this class; if none matches, the service is started again.
    	if(serviceList.size()>0){
    		for(int i=0;i<serviceList.size();i++){
    			if(serviceList.get(i).service.getClassName().equals(BDProcessService.class.getName())){
    				isExist = true;
    				break;
    			}
    		}
    	}
    	
    	//服务不存在
	   if(!isExist){
		   AppUtils.startServiceByClass(this, BDProcessService.class);
	   }
    }

	/**
     * 用通知提示
     * 
     * @param show
     */
    private void sendNotification(String show) {
        Intent intent = new Intent();
        // An empty intent is wrapped only so that DownloadNotification has a PendingIntent to
        // attach.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

        DownloadNotification downloadNotification = new DownloadNotification(context, pIntent, "msg");
        downloadNotification.showNotification("", String.valueOf(show));

    }

	/**
     * 是否有显示window权限，没有就用Toast提示
     */
    private void showDialog(String show) {

        // 判断是否有悬浮窗权限
        boolean hasPermission = (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW));

        // The permission is needed because the dialog is built on the application context and
        // shown as a system overlay, not inside an activity.
        if (hasPermission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
            AlertDialog dialog = builder.setTitle("").setMessage(show).create();
            // API 26 and later require TYPE_APPLICATION_OVERLAY for such windows; older releases
            // use TYPE_SYSTEM_ALERT.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();

        } else {
        	AppUtils.showToast(getApplicationContext(), String.valueOf(show));
        }

    }
  
    /**
     * 显示提示
     * 
     * @param type
     * @param tipCode
     * @param msg
     */
    final void showTip(String type, String tipCode, String msg) {
        // Only "notice", "alert" and "comfirm" are handled, the last two alike. Any other type,
        // including the empty string when the server omits it, shows nothing, and tipCode is not
        // used.
        if ("notice".equals(type)) {
            sendNotification(msg);

        } else if ("alert".equals(type)) {
            showDialog(msg);

        } else if ("comfirm".equals(type)) {
            showDialog(msg);
        }
    }

    /**
     * Callers run on the check thread or in HTTP callbacks, so the toast is posted to the
     * main-thread handler from AppSettings.
     */
    final void showToast(Context context, String msg) {

        // 主线程显示
        AppSettings.handler.post(new Runnable() {

            @Override
            public void run() {
            	AppUtils.showToast(context, msg);
            }
        });

    }

    /**
     * 上报任务执行情况
     */
    public void callbackAd(final String processes, final String pkg, final int adid) {
        // The query carries the processes string from getActProcesses, followed by the common
        // parameters from HttpUtils.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("runningProcesses=").append(processes).append("&");
        sBuffer.append(HttpUtils.getCommonParams(this));

       final String query = HttpUtils.buildParams(sBuffer.toString());

        String url = HttpUtils.getBaseUrl("") + "/baiduCpd/callback.do?" + query;

        HttpClient.get(url, new HttpCallback() {

            @Override
            public void onSuccess(int statusCode, String header, Object content) {
            	//返回任务完成清除标识
                String[] procArr = processes.split("\\$");
                // processes has the form adid$package$title, so index 1 is the package and index 0
                // the adid. A non-numeric adid throws NumberFormatException here, before the
                // response is parsed.
                dbManager.markCompleted(procArr[1], Integer.parseInt(procArr[0]));

                writeLog("callbackAd 上报任务完成情况成功", pkg, adid + "");

                try {
                    // Only the first element of the response array is used, and only when it is a
                    // JSON object; a missing type, code or msg becomes an empty string.
                    JSONArray array = new JSONArray(String.valueOf(content));
                    if (array.length() > 0) {
                        if (array.opt(0) != null && array.opt(0) instanceof JSONObject) {
                            JSONObject json = (JSONObject) array.opt(0);
                            // 提示消息
                            String type = json.has("type") ? json.optString("type") : "";
                            String code = json.has("code") ? json.optString("code") : "";
                            String msg = json.has("msg") ? json.optString("msg") : "";

                            showTip(type, code, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
                        
            @Override
            public void onFailure(int statusCode, Throwable error) {
            	
             	   writeLog("callbackAd --上报任务完成情况失败-onError log=" + Log.getStackTraceString(error), pkg, adid + error.getLocalizedMessage());
                   writeLog("callbackAd --上报任务完成情况失败-onError 次数" + callbackAdCount, pkg, adid + error.getLocalizedMessage());
                   // callbackAdCount starts at 1 and is shared by every report of this service
                   // instance. The first three failures each schedule a retry after five seconds,
                   // and the fourth shows the failure toast instead.
                   if(callbackAdCount <= 3){//次处理次数不超过3次
                       //5s后重试
                       AppSettings.handler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               callbackAd(processes, pkg, adid);
                           }  
                       }, HOWMUCH_CHECK_TIME);
                   }else{
                	   showToast(BDProcessService.this,"很抱歉,任务未完成,请退出重新试玩！");
                   }
                   callbackAdCount++; 
            }
        });
    }
    

    /*=============================== 生命周期方法 ===============================*/

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // context and dbManager are set here, and every later start command and check thread
        // relies on them.
        dbManager = TaskDbHelper.getInstance(this);

        // 定时清除过期内容：约33秒后首次执行，之后每1小时一次
        timer = new Timer();
        // The first cleanup runs about 33 seconds after creation and then every hour, on the
        // Timer's own thread.
        timer.schedule(new TimerTask() {
    			@Override
    			public void run() {
    				dbManager.deleteExpired();
    			}
    		}, 33330L, 3600000L);
    }

    public void onDestroy() {
    	timer.cancel();
    	synchronized (this) {
    		BdLogger.setTag("onDestroy : ProcessService");
    		 // While a check is still running, the service relaunches itself with the current task
    		 // and the seconds already counted. The new instance therefore resumes the count in
    		 // onStartCommand instead of starting from zero; otherwise the check thread is
    		 // stopped.
    		 if (isRun) {
    		      	Intent intent = new Intent(this, BDProcessService.class);
                  	if(lastTask != null) intent.putExtra("appinfo", lastTask);
                  	if(childRunnable != null) intent.putExtra("destroyTime", childRunnable.taskRunTime);
                  	startService(intent);
    		 } else{
    			 BdLogger.logInfo(TAG,"onDestroy --没有应用已检测完毕2");
    			 stopCheckedThread();
    		 } 
		}
         super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

    	// 初始设置destroyTime为0
    	destroyTime = 0;
    	
        // Without a ScoreBean under "appinfo" nothing is started and only a log line is written.
        if (null != intent && null != intent.getSerializableExtra("appinfo")) {
            ScoreBean taskInfo = (ScoreBean) intent.getSerializableExtra("appinfo") ;
            
        	// Service 重新启动时，intent回传之前Service被销毁时运行的时间
        	destroyTime = intent.getIntExtra("destroyTime", 0);
        	if(destroyTime == 0) {
        		writeLog("onStartCommand-- destroyTime=" + destroyTime + " Service没有被销毁没有重新启动保存的任务完成时间", taskInfo.getPackageName(), taskInfo.getAdid() );
        	} else {
        		writeLog("onStartCommand-- destroyTime=" + destroyTime + " Service上次销毁时保存的任务完成时间", taskInfo.getPackageName(), taskInfo.getAdid() );
        	}

            if (taskInfo != null) {
                // Shows the server's note when there is one; otherwise it builds a note from the
                // runtime, so a runtime of 30 gives "30秒即可获得奖励!".
                String curNote = !AppUtils.isEmpty(taskInfo.getCurrNote()) ? taskInfo.getCurrNote()
                        : (taskInfo.getRuntime()) + "秒即可获得奖励!";
                AppUtils.showToast(context, curNote);
 
                /** 保存当前的appinfo为上次的lastTask */
                if (lastTask != null) {
                    //比较包名和ID
                    if (!AppUtils.isEmpty(lastTask.getPackageName()) && !AppUtils.isEmpty(lastTask.getAdid())) {
                    	//当包含下载的应用时通知服务重新运行
                        if (!(lastTask.getPackageName() + lastTask.getAdid()).equals(taskInfo.getPackageName() + taskInfo.getAdid())) {
                            // A task that differs in package or adid replaces lastTask before the
                            // running thread is stopped, so run() restarts with the new task.
                            // Repeating the same task only shows the toast.
                            lastTask = taskInfo;
                            //结束当前检测服务
                            synchronized (this) {
                            	// With a thread running, isRestart makes run() start lastTask once
                            	// that thread has exited and posted the service; with none
                            	// running, the new thread starts at once.
                            	if (isRun) {
                            		  //置为true 停止后自动重启
                            		  isRestart = true;
                            		  stopCheckedThread();
                            	} else {
                            		//重新启动程序的时候将onDestroy写入的时间传给Thread
                            		 //打开新的服务
                                    startThread(taskInfo, destroyTime);
                                }
    						}
                        }
                    }
                } else {
                	// First task for this service instance.
                	writeLog("onStartCommand--第一次检测启动", taskInfo.getPackageName(), taskInfo.getAdid() );
                    lastTask = taskInfo;
                    //首次启动
                    startThread(taskInfo, destroyTime);
                }
            }
            return START_REDELIVER_INTENT;//将onStartCommand()方法返回为START_REDELIVER_INTENT的话，当Service在运行过程中被操作系统终止后，系统会保存当时的被调用Service对应的Intent以及系统的启动参数flags，ID。
        } else{
          	BdLogger.logInfoToFile(TAG, "onStartCommand--taskInfo=null");
         }

        return START_REDELIVER_INTENT;
    }

    @TargetApi(14)
    @Override
    public void onTrimMemory(int level) {

        // 系统内存回收时判断Service存活性，重新拉活Service 
        if (level != TRIM_MEMORY_UI_HIDDEN) {
            // Every trim level except TRIM_MEMORY_UI_HIDDEN triggers the check that restarts the
            // service when the system no longer lists it.
            keepService();
        }
        super.onTrimMemory(level);

    }

    /*=============================== 手机应用检测相关 ==============================*/
    /**
     * @param processes 　应用对应的进程
     * @param packageName  包名
     * @param adId 应用id
     */
    public void requestUserClickAd(String processes, String packageName, int adId) {
        // Completion is judged from local records matched as package#adid. With no records the
        // user is told the task is unfinished; with records that do not include this task, nothing
        // happens.
        ArrayList<String> taskList = dbManager.getCompletedTasks();
        if (taskList.size() == 0) {
            writeLog("requestUserClickAd--本地记录数据 | 很抱歉,任务未完成!", packageName, adId + "");
            showToast(context, "很抱歉,任务未完成!");
        } else {
            // 以包名#ID完成
            String curr = packageName + "#" + adId;
            if (taskList.contains(curr)) {
            	writeLog("requestUserClickAd--本地记录数据已完成，准备上报", packageName, adId + "");
                // Reports first, then stops polling. The check thread calls this method and breaks
                // right after, so stopping here only ends the loop early.
                callbackAd(processes, packageName, adId);
                
                stopCheckedThread(); //结束检测Thread
            }
        }
    	}

    @Override
    public void run() {
        // 重新启动lastTask
    	if (isRestart) {
            // isRestart was set by onStartCommand when a different task arrived, and startThread
            // then counts on from destroyTime. Otherwise the finished task is forgotten, so the
            // next start command is treated as a first start.
            startThread(lastTask, destroyTime); 
            writeLog("childThread重新启动线程", lastTask.getPackageName(), lastTask.getAdid());
    	} else {
    		lastTask = null;
    	}
    }

    /**
     * Runs under the service monitor, the same one the check thread takes on exit, so isRun,
     * isRestart and childRunnable change together. Called with an int, the varargs array has one
     * element, which seeds taskRunTime; 15, for example, leaves a 30-second task needing three
     * more foreground passes.
     */
    public void startThread(ScoreBean taskInfo, int... destoryTime) {
        synchronized (this) {
        		isRun = true;
        		isRestart = false;
                isPoll = true;
                dbManager.addTask(taskInfo.getPackageName(), taskInfo.getAdid());
                childRunnable = new ChildRunnable(taskInfo, this);
                if(destoryTime != null){
                	if( destoryTime.length > 0 ) {
                		childRunnable.setTaskRunTime(destoryTime[0]);
                	}
                }
                checkThread = new Thread(childRunnable);
                checkThread.start();

                writeLog("startThread--启动检测线程", taskInfo.getPackageName(), taskInfo.getAdid() + "");
		}
    }

    /**
     * 结束当前检测服务(有本地任务或应用需重新检测时结束)
     */
    public void stopCheckedThread() {
        // Clearing isPoll ends the loop at its next test, and the interrupt wakes the thread from
        // its sleep so it does not wait up to five more seconds.
        isPoll = false;
        if (null != checkThread && !checkThread.isInterrupted()) {
        	checkThread.interrupt();
        }
        
        String pkg = "";
        String adid = "";
        if(lastTask != null) {  // lastTask 可能为 null
        	pkg = lastTask.getPackageName();
        	adid = lastTask.getAdid();
        }
        
        writeLog("", pkg, adid);
    }

    /** 封装logwirter */
    public void writeLog(String msg, String pkg, String id) {
        StringBuilder log = new StringBuilder(msg);
        // Appends package#id and this instance's hash code, which tells apart log lines from
        // service instances relaunched by onDestroy.
        log.append("").append(pkg).append("#").append(id).append("】 " + "hashCode:" + this.hashCode() );
        	BdLogger.logInfoToFile(TAG, log.toString());
    } 
}
