/*
 * Caches the two text views of one income type row, so they are not looked up again.
 */
package com.zallefen.locker.adapter;

import android.widget.TextView;

class IncomeTypeHolder {
	
	final IncomeTypeAdapter owner;

	IncomeTypeHolder(IncomeTypeAdapter adapter) {
		this.owner = adapter;
	}

	TextView typeView;
	TextView moneyView;
}
