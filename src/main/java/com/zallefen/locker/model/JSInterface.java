/*
 * A bridge object for a task web page. The hosting screen first calls setWebView and setTask, then
 * the page's script calls download, which posts a TaskDownloadRunnable to that WebView so the work
 * runs on its thread. There is one instance for the whole process, built on the application
 * context, so download always uses the WebView and task set most recently. A page has to be set up
 * before its script calls download.
 */
package com.zallefen.locker.model;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The task page's "screensdk" bridge. The page calls download with the apk's address and the
 * seconds the app must run; the work runs on the page's UI thread.
 */
public class JSInterface {

    private static JSInterface instance;
    final Context context;
    private WebView webView;
    private HotTaskBean.Task task;

    private JSInterface(Context context) {
        this.context = context;
    }

    /**
     * The instance keeps only the application context, so holding it for the whole process keeps
     * no activity alive.
     */
    public static JSInterface getInstance(Context context) {
        if (instance == null) {
            instance = new JSInterface(context.getApplicationContext());
        }
        return instance;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setTask(HotTaskBean.Task task) {
        this.task = task;
    }

    @JavascriptInterface
    public void download(String url, int runtime) {
        // Pages opened without a task (notices) have nothing to download.
        if (task != null && webView != null) {
            webView.post(new TaskDownloadRunnable(this, task, url, runtime));
        }
    }
}
