/*
 * Steps a main-screen guide overlay through a list of images, one per tap. After the last image it
 * stores that the guide was seen, hides the overlay and starts the ad load.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;

/**
 * Each tap shows the next guide image; after the last one the guide is hidden for good and the ad
 * request runs.
 */
class GuideClickListener implements View.OnClickListener {

    final MainActivity owner;
    final Integer[] images;
    int index = 0;

    GuideClickListener(MainActivity owner, Integer[] images) {
        this.owner = owner;
        this.images = images;
        // The first image is shown as soon as the listener is built, so images must hold at least
        // one entry or this throws.
        owner.guideImage.setImageResource(images[0]);
    }

    @Override
    public void onClick(View v) {
        // With three images, taps one and two show images[1] and images[2]. Tap three makes index
        // 3 and ends the guide.
        index++;
        if (index < images.length) {
            owner.guideImage.setImageResource(images[index]);
            return;
        }
        SpUtils.putBoolean("isFirstIn_main", false);
        owner.findViewById(R.id.guide_root).setVisibility(View.GONE);
        owner.loadAd();
    }
}
