/*
 * Caches the views of one hot task row, including the status badge that HotTaskAdapter shows or
 * hides by mode and status, so a recycled row can be rebound without lookups by id.
 */
package com.zallefen.locker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HotTaskViewHolder {

    TextView titleView;
    TextView detailView;
    TextView moneyView;
    ImageView iconView;
    View statusBadge;
    final HotTaskAdapter owner;

    HotTaskViewHolder(HotTaskAdapter owner) {
        this.owner = owner;
    }
}
