/*
 * Shows the daily work grid. Each resume either loads data right away or, when
 * AppConfig.dayworkOpened is set, clears that flag and posts DayworkRunnable to run two seconds
 * later. Loading shows the progress dialog and calls ApiClient.requestDayWork with the device id,
 * handing the result to DayworkLoadCallback. msgList starts empty and dayworkAdapter starts null.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.adapter.DayworkAdapter;
import com.zallefen.locker.model.DayWorkListBean;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

public class DayworkActivity extends BaseActivity {

    private ImageButton backButton;

    GridView gridView;

    ArrayList<DayWorkListBean.Msg> msgList = new ArrayList<>();

    DayworkAdapter dayworkAdapter;



    public void initViews() {
        gridView = (GridView) findViewById(R.id.daywork_list_view);
        backButton = (ImageButton) findViewById(R.id.default_back);
        ((TextView) findViewById(R.id.default_title)).setText(getString(R.string.title_daywork));
        backButton.setOnClickListener(new DayworkBackListener(this));

    }

    /**
     * Every load opens a new progress dialog; onPause in the base class dismisses it if the screen
     * leaves before the callback arrives.
     */
    public void loadData() {
        showProgress();
        ApiClient.requestDayWork(context, AppConfig.deviceId, new DayworkLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daywork);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is consumed here, so the delayed path runs once for each time it is set, and
        // the next resume loads immediately.
        if (AppConfig.dayworkOpened) {
            AppConfig.dayworkOpened = false;
            // The Handler is created in onResume on the main thread and bound to its looper, so
            // the runnable also runs on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new DayworkRunnable(this), 2000);
        } else {
            loadData();
        }

    }
}
