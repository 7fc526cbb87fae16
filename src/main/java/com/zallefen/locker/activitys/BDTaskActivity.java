/*
 * Lists tasks fetched from BDSdk. Each resume shows the progress bar and asks the SDK for data,
 * with TaskDataCallback given this activity. The result is kept in the static taskData, and
 * showTasks renders it: it creates the adapter on the first non-empty result, updates it
 * afterwards, and shows the empty page when the list is null or empty. Pull-to-refresh sets the
 * refreshing flag and posts TaskRefreshRunnable after one second.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bd.cpd.model.ADBean;
import com.bd.cpd.sdk.BDSdk;
import com.zallefen.locker.R;
import com.zallefen.locker.adapter.TaskAdapter;
import com.zallefen.locker.views.RefreshLayout;

public class BDTaskActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so the data is shared by every instance and outlives this activity; it must be
     * non-null whenever showTasks runs.
     */
    public static ADBean taskData;
    private TaskAdapter taskAdapter;
    RefreshLayout refreshLayout;
    TextView titleView;
    ProgressBar progressBar;
    private ListView taskListView;
    private PercentRelativeLayout emptyView;

    /**
     * Set to true when a pull refresh starts.
     */
    boolean refreshing = false;

    public void loadTasks() {
        progressBar.setVisibility(View.VISIBLE);
        BDSdk.getData(this, new TaskDataCallback(this));
    }


    /**
     * Creates the adapter only once; later results go to updateData with the new beans and unit,
     * so the list view keeps the same adapter.
     */
    public void showTasks() {
        if (taskData.getBeans() != null && taskData.getBeans().size() != 0) {
            emptyView.setVisibility(View.GONE);
            if (taskAdapter == null) {
                taskAdapter = new TaskAdapter(this, taskData.getBeans(), taskData.getUnit());
                taskListView.setAdapter(taskAdapter);
            } else {
                taskAdapter.updateData(taskData.getBeans(), taskData.getUnit());
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) emptyView.findViewById(R.id.empty_tv);
            textView.setText("您的任务都做完啦，过会再来吧！");
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        taskListView = (ListView) findViewById(R.id.day_task_list);
        emptyView = (PercentRelativeLayout) findViewById(R.id.none_task_page);
        titleView = (TextView) findViewById(R.id.default_title);
        refreshLayout = (RefreshLayout) findViewById(R.id.default_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        progressBar = (ProgressBar) findViewById(R.id.loading_pb);

        findViewById(R.id.default_back).setOnClickListener(new TaskBackListener(this));

    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // The refresh work is delayed by 1000 ms and runs on the UI thread through the layout's
        // handler.
        refreshLayout.postDelayed(new TaskRefreshRunnable(this), 1000);
    }


    @Override
    protected void onResume() {
        // Loading on every resume means that coming back from another screen fetches the task list
        // again.
        loadTasks();
        super.onResume();
    }
}
