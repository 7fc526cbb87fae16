/*
 * Serves the main ViewPager straight from the activity's fragments list, with no copy, so the list
 * must be filled before the pager asks for its count.
 */
package com.zallefen.locker.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The main tabs, in the order of the owner's fragments list.
 */
class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity owner;

    MainPagerAdapter(MainActivity owner, FragmentManager manager) {
        super(manager);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        // The position runs from 0 to getCount() - 1, so it always indexes into fragments.
        return owner.fragments.get(position);
    }

    @Override
    public int getCount() {
        return owner.fragments.size();
    }
}
