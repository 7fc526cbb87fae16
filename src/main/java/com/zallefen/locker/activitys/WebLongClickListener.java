/*
 * Long-press handler for the page's web view.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Consumes long presses, so the page offers no text selection or copy menu.
 */
class WebLongClickListener implements View.OnLongClickListener {

    final DetailWebViewActivty owner;

    WebLongClickListener(DetailWebViewActivty owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so the view's own long-press handling
        // never runs.
        return true;
    }
}
