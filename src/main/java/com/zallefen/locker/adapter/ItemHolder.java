/*
 * Caches the title, description, container and icon views of one IncomeListAdapter row.
 */
package com.zallefen.locker.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {
	
	final IncomeListAdapter owner;

	ItemHolder(IncomeListAdapter adapter) {
		this.owner = adapter;
	}

	TextView titleView;
	TextView descView;
	RelativeLayout container;
	ImageView iconView;
}
