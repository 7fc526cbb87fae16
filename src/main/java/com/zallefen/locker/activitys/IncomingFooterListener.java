/*
 * A footer tap raises the page counter before reloading, so loadList asks for the following page
 * and IncomingLoadCallback appends it.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * The list footer loads the next page.
 */
class IncomingFooterListener implements View.OnClickListener {

    final IncomingDetailActivity owner;

    IncomingFooterListener(IncomingDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.page++;
        owner.loadList();
    }
}
