/*
 * Recolours the tabs when the pager settles on a page: updateTabColors runs first, then the tab
 * and indicator at the selected position take the theme primary colour.
 */
package com.zallefen.locker.activitys;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zallefen.locker.R;

/**
 * Marks the tab of the page shown: its title and the line under it take the theme colour.
 */
class ExchangePageListener extends ViewPager.SimpleOnPageChangeListener {

    final ExchangeRecordsActivity owner;

    ExchangePageListener(ExchangeRecordsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.updateTabColors();
        // The index order must match ExchangeClickListener and the pager, 0 store, 1 currency, 2
        // red packet; a position past 2 throws.
        TextView[] tabs = {owner.storeTab, owner.currencyTab, owner.redPacketTab};
        TextView[] lines = {owner.storeIndicator, owner.currencyIndicator, owner.redPacketIndicator};
        int color = owner.getResources().getColor(R.color.theme_primary);
        tabs[position].setTextColor(color);
        lines[position].setBackgroundColor(color);
    }
}
