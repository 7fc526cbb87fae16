/*
 * Base of the app's fragments. onAttach stores the context that subclasses and their callbacks,
 * such as RankListCallback, use for views, adapters and the loading dialog. While the fragment is
 * resumed, pageName is reported to Umeng's page tracking. Pausing always dismisses the loading
 * dialog.
 */
package com.zallefen.locker.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.zallefen.locker.views.ProgressManager;

/**
 * Base of the app's fragments: the context they build views and adapters with, the page name
 * reported while shown, and a loading dialog.
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected String pageName;
    private ProgressManager progressManager;

    /**
     * context stays null until this runs, so showLoading and building adapters need the fragment
     * to be attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Each call builds a fresh dialog on the current context; dismissLoading acts on the one built
     * last.
     */
    protected void showLoading() {
        progressManager = new ProgressManager(context);
        progressManager.showDialog();
    }

    public void dismissLoading() {
        if (progressManager != null) {
            progressManager.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page reporting happens only when a subclass has set pageName, and the same test in
        // onPause keeps start and end calls paired.
        if (pageName != null) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageName != null) {
            MobclickAgent.onPageEnd(pageName);
        }
        // Dismissing here means the loading dialog never outlives the visible page.
        dismissLoading();
    }
}
