/*
 * Click listener that finishes the message activity and returns to the previous screen.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the message page.
 */
class MessageBackClickListener implements View.OnClickListener {

    final MyMessageActivity owner;

    MessageBackClickListener(MyMessageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
