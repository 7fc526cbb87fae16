/*
 * Tracks the selected page in the owner and recolours the tab titles and indicators when the pager
 * settles on a page.
 */
package com.zallefen.locker.activitys;

import android.support.v4.view.ViewPager;

import com.zallefen.locker.utils.AppConfig;

/**
 * Marks the title and indicator of the page shown in the primary colour.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final HotTaskActivity owner;

    TabPageChangeListener(HotTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // The owner's currentTab follows every selection, and is set before any recolouring.
        owner.currentTab = position;
        // updateTabColors runs first, so the primary colour set below for the selected pair is
        // applied last.
        owner.updateTabColors();
        // Position 0 marks the first pair; any other position marks the second.
        if (position == 0) {
            owner.tabTitle1.setTextColor(AppConfig.primaryColor);
            owner.tabIndicator1.setBackgroundColor(AppConfig.primaryColor);
        } else {
            owner.tabTitle2.setTextColor(AppConfig.primaryColor);
            owner.tabIndicator2.setBackgroundColor(AppConfig.primaryColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
