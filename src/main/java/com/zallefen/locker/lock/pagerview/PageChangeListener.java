package com.zallefen.locker.lock.pagerview;

import android.support.v4.view.ViewPager;

/**
 * The page change listener type of VerticalViewPager.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
