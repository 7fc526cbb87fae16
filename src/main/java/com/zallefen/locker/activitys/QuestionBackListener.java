/*
 * Click listener that finishes the FAQ activity and returns to the previous screen.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the FAQ page.
 */
class QuestionBackListener implements View.OnClickListener {

    final DefaultQuestionActivity owner;

    QuestionBackListener(DefaultQuestionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
