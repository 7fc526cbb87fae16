/*
 * Keeps the FAQ tabs and pager in step. A selected tab turns its label primary and moves the pager
 * to its position, and the tab it replaces turns secondary.
 */
package com.zallefen.locker.activitys;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.zallefen.locker.utils.AppConfig;

/**
 * Colours the selected tab's label as TabPagerAdapter colours the first one, the others grey.
 */
class QuestionTabListener implements TabLayout.OnTabSelectedListener {

    final DefaultQuestionActivity owner;

    QuestionTabListener(DefaultQuestionActivity owner) {
        this.owner = owner;
    }

    /**
     * Each tab's custom view must be a TextView, or the casts here and below throw.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView()).setTextColor(AppConfig.primaryColor);
        owner.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView()).setTextColor(AppConfig.secondaryColor);
    }

    /**
     * Reselecting the current tab changes nothing, since its colour and page are already set.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
