/*
 * Caches the title, description and icon views of one offer wall row.
 */
package com.zallefen.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OfferWallHolder {

	final OfferWallAdapter owner;

	OfferWallHolder(OfferWallAdapter adapter) {
		this.owner = adapter;
	}

	TextView titleView;
	TextView descView;
	ImageView iconView;
}
