/*
 * Finishes the web page on tap, skipping the progress and returnToMain steps the back button
 * takes.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the web page at once, whatever page it came from.
 */
class WebCloseListener implements View.OnClickListener {

    final DetailWebViewActivty owner;

    WebCloseListener(DetailWebViewActivty owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
