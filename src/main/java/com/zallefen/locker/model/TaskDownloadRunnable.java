/*
 * Carries one task from the page's download call into the install flow. run stores a ScoreBean
 * built from the task and the page's runtime under the task's package name, registers the
 * AppInstaller, and then starts the download through DownloadManager. All of this uses the owning
 * JSInterface's application context.
 */
package com.zallefen.locker.model;

import com.bd.cpd.model.ScoreBean;
import com.zallefen.locker.pkg.AppInstaller;
import com.zallefen.locker.pkg.DownloadManager;
import com.zallefen.locker.utils.AppConfig;

/**
 * Records the task under its package, so that the install receiver opens the app and starts
 * watching it, then starts the download.
 */
class TaskDownloadRunnable implements Runnable {

    final JSInterface owner;
    final HotTaskBean.Task task;
    final String url;
    final int runtime;

    TaskDownloadRunnable(JSInterface owner, HotTaskBean.Task task, String url, int runtime) {
        this.owner = owner;
        this.task = task;
        this.url = url;
        this.runtime = runtime;
    }

    @Override
    public void run() {
        ScoreBean bean = new ScoreBean();
        bean.setAdid(task.adid);
        bean.setTitle(task.title);
        bean.setPackageName(task.process_name);
        bean.setRuntime(runtime);
        // The map is keyed by package name, so a second task for the same package replaces the
        // first one's entry.
        AppConfig.hotTasks.put(task.process_name, bean);
        // Registering comes before startDownload, so the install receiver is in place before the
        // download begins.
        AppInstaller.getInstance(owner.context).register();
        DownloadManager.getInstance(owner.context).startDownload(task.title, url);
    }
}
