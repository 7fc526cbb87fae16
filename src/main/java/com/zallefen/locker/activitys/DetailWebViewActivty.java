/*
 * Hosts a web page inside a WebView. onCreate sets up the WebView and the back and close buttons,
 * then starts WebLoadThread. Each resume loads again from the current intent, which onNewIntent
 * replaces; it reads the url, the task, the source page and a type that hides or shows a bar.
 * JSInterface is handed the WebView and task and exposed to page script as "screensdk" before each
 * load. When the source page is "lock", leaving through the back key or returnToMain opens
 * MainActivity.
 */
package com.zallefen.locker.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.base.library.utils.LogUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.lock.ads.ScreenLoader;
import com.zallefen.locker.model.HotTaskBean;
import com.zallefen.locker.model.JSInterface;

@SuppressLint("SetJavaScriptEnabled")
public class DetailWebViewActivty extends BaseActivity {

    private WebView webView;
    private ImageView backButton;
    private ImageView closeButton;
    private Intent intent;
    private String url;
    /**
     * Static, so the task from the most recent loadPage is shared with every instance.
     */
    private static HotTaskBean.Task task;
    /**
     * Lets onResume skip ScreenLoader on the first resume after creation and run it on every later
     * resume.
     */
    boolean firstResume = true;
    /**
     * Static, so its value is shared like task; returnToMain and the back key both compare it with
     * "lock".
     */
    static String fromPage;

    private void initButtons() {
        backButton = (ImageView) findViewById(R.id.back_button);
        closeButton = (ImageView) findViewById(R.id.close_button);

        backButton.setOnClickListener(new WebBackListener(this));

        closeButton.setOnClickListener(new WebCloseListener(this));
    }

    /**
     * Runs on every resume. A missing type defaults to 2, and only type 1 hides the R.id.ll bar.
     * With a null intent nothing is loaded, yet the progress dialog has already been shown.
     */
    final void loadPage() {
        showProgress();
        if (intent != null) {
            int type = intent.getIntExtra("type", 2);
            task = (HotTaskBean.Task) intent.getSerializableExtra("pkg");
            url = intent.getStringExtra("screen_detailurl");
            LogUtils.log("", url);
            fromPage = intent.getStringExtra("from");
            if (1 == type) {
                findViewById(R.id.ll).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll).setVisibility(View.VISIBLE);
            }
            initJsBridge();
            webView.loadUrl(url);
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.content);
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // LOAD_NO_CACHE makes each load fetch the page from the network instead of the cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.setOnLongClickListener(new WebLongClickListener(this));
        // 移除 searchBoxJavaBredge_ 接口
        if(Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
        }

        webView.setWebViewClient(new WebViewClientImpl(this));
    }


    private void initJsBridge() {
        JSInterface jsInterface = JSInterface.getInstance(context);
        jsInterface.setWebView(webView);
        jsInterface.setTask(task);
        // Registered before loadUrl in loadPage, so the "screensdk" name is ready for the page
        // being loaded.
        webView.addJavascriptInterface(jsInterface, "screensdk");
    }

    public void returnToMain() {
        if (fromPage != null && (fromPage.equals("lock"))) {
            Intent main = new Intent(context, MainActivity.class);
            // CLEAR_TOP removes any screens above an existing MainActivity in its task instead of
            // stacking them under it.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(main);
            context.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        intent = getIntent();
        initWebView();
        initButtons();
        WebLoadThread webLoadThread = new WebLoadThread(this);
        webLoadThread.start();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dissmissProgress();

            // Same redirect as returnToMain, but here finish runs for any back press, whatever the
            // source page.
            if (fromPage != null && (fromPage.equals("lock"))) {
                Intent main = new Intent(this, MainActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
            }
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent inputIntent) {
        super.onNewIntent(inputIntent);
        // Stored so that the following onResume loads the new url, task and source page.
        intent = inputIntent;
    }

    @Override
    protected void onResume() {
        if (firstResume) {
            firstResume = false;
        } else {
            new ScreenLoader(this).load();
        }
        loadPage();
        super.onResume();
    }



}
