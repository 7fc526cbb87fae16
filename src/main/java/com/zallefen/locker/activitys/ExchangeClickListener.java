/*
 * Maps a clicked tab to a pager page: the store tab to 0, the currency tab to 1, and any other
 * view to 2.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * A tab title opens its page; ExchangePageListener then marks the tab.
 */
class ExchangeClickListener implements View.OnClickListener {

    final ExchangeRecordsActivity owner;

    ExchangeClickListener(ExchangeRecordsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.storeTab) {
            owner.viewPager.setCurrentItem(0);
        } else if (v == owner.currencyTab) {
            owner.viewPager.setCurrentItem(1);
        } else {
            owner.viewPager.setCurrentItem(2);
        }
    }
}
