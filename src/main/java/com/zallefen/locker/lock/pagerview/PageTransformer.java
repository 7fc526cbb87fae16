/*
 * Reverses the pager's horizontal slide and moves each page vertically by the same fraction
 * instead. Pages more than one page away are hidden.
 */
package com.zallefen.locker.lock.pagerview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cancels the pager's horizontal movement and moves the pages vertically instead, so the next
 * page comes up from below.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1);
            // For position 0.5, translationX is minus half the width, which cancels the pager's
            // own shift, and translationY is half the height, so the page sits half a screen
            // below.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
