/*
 * Back button of the web page.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Does what the back key does: a page opened from the lock screen returns to the main screen.
 */
class WebBackListener implements View.OnClickListener {

    final DetailWebViewActivty owner;

    WebBackListener(DetailWebViewActivty owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Closes the progress before leaving, lets returnToMain pick the next screen, and only
        // then finishes this page.
        owner.dissmissProgress();
        owner.returnToMain();
        owner.finish();
    }
}
