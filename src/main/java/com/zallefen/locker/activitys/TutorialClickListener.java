/*
 * Steps through tutorial images on the owner's tutorial button and, past the last one, records the
 * tutorial as seen and hides its layout.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.base.library.utils.SpUtils;

/**
 * Each tap shows the next tutorial image; after the last one the tutorial is hidden for good.
 */
class TutorialClickListener implements View.OnClickListener {

    final LockScreenActivity owner;
    final View layout;
    final Integer[] images;
    /**
     * Index of the image shown; the constructor shows images[0], so images must not be empty.
     */
    int index = 0;

    TutorialClickListener(LockScreenActivity owner, View layout, Integer[] images) {
        this.owner = owner;
        this.layout = layout;
        this.images = images;
        owner.tutorialButton.setImageResource(images[0]);
    }

    @Override
    public void onClick(View v) {
        // With three images, taps one and two show images[1] and images[2]; tap three reaches
        // index 3, stores isFirstInLockScreen as false and hides the layout.
        index++;
        if (index < images.length) {
            owner.tutorialButton.setImageResource(images[index]);
            return;
        }
        SpUtils.putBoolean("isFirstInLockScreen", false);
        layout.setVisibility(View.GONE);
    }
}
