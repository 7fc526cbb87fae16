/*
 * Switches the owner's pager when a tab title is tapped.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.zallefen.locker.R;

/**
 * The first title opens the hot tasks, the second the new tasks.
 */
class TabClickListener implements View.OnClickListener {

    final HotTaskActivity owner;

    TabClickListener(HotTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only tab_title1 selects page 0; any other view this listener is set on selects page 1.
        owner.viewPager.setCurrentItem(v.getId() == R.id.tab_title1 ? 0 : 1);
    }
}
