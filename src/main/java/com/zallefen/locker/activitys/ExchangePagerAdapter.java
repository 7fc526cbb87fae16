/*
 * Serves the owner's fragments list as pager pages by position; the count follows the list size,
 * so the list must be filled before the pager asks for pages.
 */
package com.zallefen.locker.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages through the owner's record fragments.
 */
class ExchangePagerAdapter extends FragmentPagerAdapter {

    final ExchangeRecordsActivity owner;

    ExchangePagerAdapter(ExchangeRecordsActivity owner, FragmentManager manager) {
        super(manager);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        return owner.fragments.get(position);
    }

    @Override
    public int getCount() {
        return owner.fragments.size();
    }
}
