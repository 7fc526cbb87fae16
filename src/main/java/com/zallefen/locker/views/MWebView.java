/*
 * A WebView subclass that draws a thin horizontal progress bar over its own content and keeps
 * navigation inside itself. The constructor creates and adds the bar, applies the settings in
 * initJS, then installs the chrome and view clients. The chrome client shows, fills and hides the
 * bar from page progress, and onScrollChanged moves it by the scroll offset so it stays at the top
 * of the visible area. New-window requests are sent back into this same view, and page geolocation
 * requests are answered through an allow/deny alert. checkURL gives a blocking HTTP status probe.
 */
package com.zallefen.locker.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("SetJavaScriptEnabled")
public class MWebView extends WebView {
    public MWebView(Context context) {
        this(context, null);
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a determinate bar with a 0 to 100 range, which matches the
        // progress values WebChromeClient reports.
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params start at x and y 0, so onScrollChanged can later move the bar; the
        // height is 4dp converted to pixels.
        progress.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()), 0, 0));
        // ClipDrawable shows its colour from the left in proportion to the level the bar sets,
        // which gives a flat fill with no separate track.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor("#33b5e5")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progress.setProgressDrawable(d);
        addView(progress);
        // webChromeClient and webViewClient are field initialisers, which Java runs before this
        // constructor body, so they are already set here.
        initJS();
        this.setWebChromeClient(webChromeClient);
        this.setWebViewClient(webViewClient);
    }

    ProgressBar progress;

    /***
     * 初始化JS
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initJS() {
        // Later calls in this block override earlier ones for the same option: cache mode ends as
        // LOAD_CACHE_ELSE_NETWORK and multiple windows end disabled.
        WebSettings setting = getSettings();
        if (null != setting) {
            // webview支持js
            setting.setJavaScriptEnabled(true);
            setting.setDefaultTextEncodingName("UTF-8");
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            setting.setSupportMultipleWindows(true);
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            setting.supportMultipleWindows();
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 缓存模式
        setting.setAllowFileAccess(true); // 设置可以访问文件
        setting.setNeedInitialFocus(true); // 当webview调用requestFocus时为webview设置节点
        setting.setSupportMultipleWindows(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true); // 支持自动加载图片
        setting.setDefaultTextEncodingName("utf-8");// 设置编码格式
        }
        requestFocusFromTouch();
        setHorizontalScrollBarEnabled(false);// 水平不显示小方块
        setHorizontalFadingEdgeEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setVerticalScrollbarOverlay(false);
        // 移除系统注入的 JS 接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBredge_");
        }
        // Returning true consumes the long press, so the default selection and context menu never
        // start.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;  //长按屏蔽
            }
        });
    }
    
    //数据缓存处理
    private void saveData(WebSettings webSettings) {
        // 启用本地DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置数据库是否开启
        webSettings.setDatabaseEnabled(true);
        //设置应用程序APPCACHE API缓存机制是否可用
        webSettings.setAppCacheEnabled(true);
        //设置缓存文件的存储路径
        webSettings.setAppCachePath(getContext().getApplicationContext()
                .getCacheDir().getAbsolutePath());
    }

    /**
     * Loading the URL in the same view and returning true keeps every link inside this WebView
     * instead of handing it to another app.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * url有效性检测
     *
     * @param urlString, url地址
     * @return 有效性；true：有效
     */
    public boolean checkURL(String urlString) {
        // Opens a connection and reads the status code on the calling thread, so it must be called
        // off the main thread. Android throws NetworkOnMainThreadException on the main thread, and
        // that is an IOException, so it ends as false.
        try {
            URL url = new URL(urlString);
            HttpURLConnection con =
                    (HttpURLConnection) url.openConnection();
            int responseCode = con.getResponseCode();
            con.disconnect();
            System.out.println(">>>>>>>>>>>>>>>> " + responseCode + " <<<<<<<<<<<<<<<<<<");
            // Only 200 counts as valid; any other code, a malformed URL or an I/O error returns
            // false.
            return (responseCode == HttpURLConnection.HTTP_OK);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The transport carries the view that will host the new window; handing back this same
            // view makes a page's pop-up load in place.
            WebViewTransport transport = (WebViewTransport) resultMsg.obj;
            transport.setWebView(MWebView.this);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            try {
                new AlertDialog.Builder(MWebView.this.getContext())
                        .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            } catch (RuntimeException e) {
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again if hidden and sets the fill, so
            // the next page load brings it back.
            if (newProgress == 100) {
                progress.setVisibility(GONE);
            } else {
                if (progress.getVisibility() == GONE)
                    progress.setVisibility(VISIBLE);
                progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // WebView extends AbsoluteLayout, so this is the bar's AbsoluteLayout params; moving x and
        // y to the scroll offset keeps the bar pinned to the visible top edge.
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progress.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
