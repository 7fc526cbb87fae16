/*
 * Starts a task from its row: records it as the current app, then opens it if installed or queues
 * it for download otherwise.
 */
package com.zallefen.locker.adapter;

import android.view.View;

import com.bd.cpd.core.AppSettings;
import com.bd.cpd.model.ScoreBean;
import com.bd.cpd.util.AppUtils;
import com.zallefen.locker.pkg.AppInstaller;
import com.zallefen.locker.pkg.DownloadManager;
import com.zallefen.locker.utils.AppConfig;

/**
 * Makes the task the current one; an installed app is opened and watched, any other is
 * downloaded and, once installed, opened and watched by AppInstaller.
 */
class TaskItemClickListener implements View.OnClickListener {

    final TaskAdapter adapter;
    final int position;

    TaskItemClickListener(TaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ScoreBean task = adapter.tasks.get(position);
        // Set before the branch, so it names the last task tapped in both cases.
        AppSettings.currentApp = task;
        if (AppUtils.isPackageInstalled(adapter.context, task.getPackageName())) {
            AppUtils.launchApp(adapter.context, task.getPackageName());
        } else {
            // The map is keyed by package name, so tapping the same task again replaces its entry
            // instead of adding one.
            AppConfig.hotTasks.put(task.getPackageName(), task);
            AppInstaller.getInstance(adapter.context).register();
            DownloadManager.getInstance(adapter.context).startDownload(task.getTitle(), task.getDownloadUrl());
        }
    }
}
