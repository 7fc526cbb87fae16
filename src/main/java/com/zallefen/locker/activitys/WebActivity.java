/*
 * Supplies AdActivity with the page address taken from the starting intent.
 */
package com.zallefen.locker.activitys;

/**
 * Shows the page whose "url" sits in the "bundle" extra.
 */
public class WebActivity extends AdActivity {

    @Override
    String pageUrl() {
        // Throws when the bundle extra is missing, since getBundleExtra then returns null.
        return getIntent().getBundleExtra("bundle").getString("url");
    }
}
