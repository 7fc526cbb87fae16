/*
 * Caches the icon and text views of one VIP level row, so VipLevelAdapter can rebind recycled rows
 * without lookups by id.
 */
package com.zallefen.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VipViewHolder {

    TextView signView;
    TextView percentView;
    TextView spercentView;
    TextView upgradeView;
    TextView exchangeView;
    TextView exchangePriceView;
    ImageView levelIcon;

    final VipLevelAdapter owner;

    VipViewHolder(VipLevelAdapter owner) {
        this.owner = owner;
    }
}
