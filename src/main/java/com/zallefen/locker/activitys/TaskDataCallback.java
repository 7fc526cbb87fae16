/*
 * Receives the task list reply, keeps it in the activity's static taskData and redraws; the
 * progress bar is hidden on both paths.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.bd.cpd.http.HttpCallback;
import com.bd.cpd.model.ADBean;

/**
 * Shows the tasks that came; a failed load with none shown yet shows the empty page.
 */
class TaskDataCallback implements HttpCallback {

    final BDTaskActivity owner;

    TaskDataCallback(BDTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, String header, Object content) {
        owner.progressBar.setVisibility(View.GONE);
        // The content must be an ADBean or the cast throws; being static, the data outlives this
        // activity instance.
        BDTaskActivity.taskData = (ADBean) content;
        owner.showTasks();
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        owner.progressBar.setVisibility(View.GONE);
        // Earlier data is kept on failure, so a failed reload still shows the previous tasks.
        if (BDTaskActivity.taskData == null) {
            BDTaskActivity.taskData = new ADBean();
        }
        owner.showTasks();
    }
}
