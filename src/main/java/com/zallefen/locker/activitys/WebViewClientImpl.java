/*
 * Gives the owner's web view a client, so navigation stays in the view, and closes the owner's
 * progress when a page finishes.
 */
package com.zallefen.locker.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view and closes the progress once a page has loaded.
 */
class WebViewClientImpl extends WebViewClient {

    final DetailWebViewActivty owner;

    WebViewClientImpl(DetailWebViewActivty owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every finished page load, so the dismiss may run many times in one session.
        super.onPageFinished(view, url);
        owner.dissmissProgress();
    }
}
