/*
 * One click handler for the four bottom tabs. It maps each tab layout's id to a page index and
 * asks MainActivity to select that page; other ids are ignored.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.zallefen.locker.R;

/**
 * Opens the page of the tapped tab; MainTabPageChangeListener colours the tabs.
 */
class MainTabClickListener implements View.OnClickListener {

    final MainActivity owner;

    MainTabClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The indexes match the ones MainTabPageChangeListener colours: lock 0, share 1, mine 2,
        // tool 3.
        switch (v.getId()) {
            case R.id.tab_lock_layout:
                owner.selectTab(0);
                break;
            case R.id.tab_share_layout:
                owner.selectTab(1);
                break;
            case R.id.tab_mine_layout:
                owner.selectTab(2);
                break;
            case R.id.tab_tool_layout:
                owner.selectTab(3);
                break;
            default:
                break;
        }
    }
}
