/*
 * Any click finishes the owning exchange records activity, returning to the screen below it.
 */
package com.zallefen.locker.activitys;

import android.view.View;

/**
 * Closes the exchange records page.
 */
class ExchangeBackListener implements View.OnClickListener {

    final ExchangeRecordsActivity owner;

    ExchangeBackListener(ExchangeRecordsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
