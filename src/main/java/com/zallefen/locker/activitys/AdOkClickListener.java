/*
 * Starts AdActivity with the first ad's url as the "url" extra. The banner's data list must hold
 * at least one entry, or get(0) throws on the click.
 */
package com.zallefen.locker.activitys;

import android.content.Intent;
import android.view.View;

import com.zallefen.locker.model.AdBean;

/**
 * Opens the first ad's page.
 */
class AdOkClickListener implements View.OnClickListener {

    final MainActivity owner;
    final AdBean banner;

    AdOkClickListener(MainActivity owner, AdBean banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, AdActivity.class);
        intent.putExtra("url", banner.data.get(0).url);
        owner.startActivity(intent);
    }
}
