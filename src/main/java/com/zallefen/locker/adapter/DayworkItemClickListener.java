/*
 * Opens the tapped daily work's url in DetailWebViewActivty, raising the shared dayworkOpened flag
 * first.
 */
package com.zallefen.locker.adapter;

import android.content.Intent;
import android.view.View;

import com.zallefen.locker.activitys.DetailWebViewActivty;
import com.zallefen.locker.utils.AppConfig;

/**
 * Opens the work's page; AppConfig.dayworkOpened makes DayworkActivity reload the list a while after
 * the user comes back.
 */
class DayworkItemClickListener implements View.OnClickListener {

    final DayworkAdapter adapter;
    final int position;

    DayworkItemClickListener(DayworkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppConfig.dayworkOpened = true;
        Intent intent = new Intent(adapter.context, DetailWebViewActivty.class);
        // The url travels under screen_detailurl and is read from the adapter's current list at
        // click time, not at bind time.
        intent.putExtra("screen_detailurl", adapter.works.get(position).url);
        adapter.context.startActivity(intent);
    }
}
