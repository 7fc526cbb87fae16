/*
 * Serves the hot-task ViewPager straight from the activity's tabPages list, with no copy. The list
 * must be filled before the pager asks for its count.
 */
package com.zallefen.locker.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two task tabs, in the order of the owner's tabPages.
 */
class HotTaskPagerAdapter extends FragmentPagerAdapter {

    final HotTaskActivity owner;

    HotTaskPagerAdapter(HotTaskActivity owner, FragmentManager manager) {
        super(manager);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        // The position runs from 0 to getCount() - 1, so it always indexes into tabPages.
        return owner.tabPages.get(position);
    }

    @Override
    public int getCount() {
        return owner.tabPages.size();
    }
}
