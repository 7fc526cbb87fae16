/*
 * Click handler for an offer wall row. It passes a reward index derived from the row's type to
 * TaskRewardManager.
 */
package com.zallefen.locker.adapter;

import android.view.View;

import com.zallefen.locker.utils.TaskRewardManager;

class OfferItemClickListener implements View.OnClickListener {

	final OfferWallAdapter adapter;
	final int typeId;

	OfferItemClickListener(OfferWallAdapter adapter,
						   int typeId) {
		this.adapter = adapter;
		this.typeId = typeId;
	}

	@Override
	public void onClick(View v) {
		// Clicks less than 1000 ms after the last accepted click on any row are dropped.
		// lastClickTime lives on the adapter, so all rows share one throttle.
		if (System.currentTimeMillis() - adapter.lastClickTime < 1000) {
			return;
		}
		adapter.lastClickTime = System.currentTimeMillis();
		// The index uses the same (type - 2) mapping as the adapter's 13 titles. Type 2 gives 0,
		// type 14 gives 12, and type 15 wraps back to 0.
		TaskRewardManager.getInstance(adapter.context).grantReward((typeId - 2)% 13);
	}
}
