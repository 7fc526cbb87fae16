/*
 * Reacts to every page change, whether from a swipe or from selectTab. It records the page in
 * currentTab, runs updateTabColors, then paints the selected tab's label in the primary colour.
 */
package com.zallefen.locker.activitys;

import android.support.v4.view.ViewPager;

import com.zallefen.locker.utils.AppConfig;

/**
 * Keeps currentTab and the tab colours in step with the page shown (lock, share, mine, tool).
 */
class MainTabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity owner;

    MainTabPageChangeListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentTab = position;
        // updateTabColors runs before the selected label is painted, so the primary colour set
        // below is the last colour written for that tab.
        owner.updateTabColors();
        // A position outside 0 to 3 still updates currentTab but highlights no label.
        switch (position) {
            case 0:
                owner.tabTextLock.setTextColor(AppConfig.primaryColor);
                break;
            case 1:
                owner.tabTextShare.setTextColor(AppConfig.primaryColor);
                break;
            case 2:
                owner.tabTextMine.setTextColor(AppConfig.primaryColor);
                break;
            case 3:
                owner.tabTextTool.setTextColor(AppConfig.primaryColor);
                break;
            default:
                break;
        }
    }

    /**
     * Scroll progress and drag state are not used; only the settled selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
