/*
 * Common base for the app's screens. On create it hides the title bar and registers the activity
 * with the SharedConfig singleton, and on destroy it unregisters it, so that registry follows the
 * live activities. It reports pause and resume, plus optional page names, to MobclickAgent. It
 * also owns a progress dialog that subclasses show before requests and that is dismissed whenever
 * the screen pauses.
 */
package com.zallefen.locker.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.zallefen.locker.utils.SharedConfig;
import com.zallefen.locker.views.ProgressManager;

public class BaseActivity extends ProfileActivity {

    /**
     * Holds only the latest dialog, because showProgress replaces it each time; dismiss reaches
     * only the most recent one.
     */
    private ProgressManager progressManager;
    /**
     * Set to this in onCreate and passed by subclasses to ApiClient and dialogs, so it is null
     * until super.onCreate has run.
     */
    protected Activity context;

    /**
     * When a subclass sets this, page start and end events are reported under that name.
     */
    protected String pageName;

    protected void dissmissProgress() {
        if (progressManager != null) {
            progressManager.dismiss();
        }
    }


    String name =  getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it comes before
        // super.onCreate and before setContentView in subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        SharedConfig.getInstance().addActivity(this);
        context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedConfig.getInstance().removeActivity(this);
    }




    /**
     * 返回键按下时设置结果码并关闭当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // Result code 1002 is set for the back key before finishing, and the key is still
            // passed on to super.
            setResult(1002);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * 请求加载数据对话框
     */
    protected void showProgress() {
        progressManager = new ProgressManager(context);
        progressManager.showDialog();
    }


    /**
     * 页面切换至后台时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (pageName != null) {
            MobclickAgent.onPageEnd(pageName);
        }
        dissmissProgress();
    }

    /**
     * 页面切换至前台时调用
     */
    @Override
    protected void onResume() {
        Log.i("baseActivity", name);
        MobclickAgent.onResume(this);
        if (pageName != null) {
            MobclickAgent.onPageStart(pageName);
        }
        super.onResume();
    }
}
