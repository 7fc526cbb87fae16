package com.zallefen.locker.lock.pagerview;

/**
 * The adapter type of VerticalViewPager.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
