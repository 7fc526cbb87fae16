/*
 * Stores the selected spinner row in FeedBackActivity.feedbackType as text, so the first row gives
 * "0" and the third "2"; losing the selection leaves the last value.
 */
package com.zallefen.locker.activitys;

import android.view.View;
import android.widget.AdapterView;

/**
 * The chosen row is the feedback type; row 0 asks the user to choose one.
 */
class FeedSpinnerListener implements AdapterView.OnItemSelectedListener {

    final FeedBackActivity owner;

    FeedSpinnerListener(FeedBackActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.feedbackType = String.valueOf(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
