/*
 * Opens IncomingDetailActivity for one row of an IncomeListAdapter. It passes that row's type as
 * "title" and its typeid, packed in a Bundle under the "bundle" extra.
 */
package com.zallefen.locker.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallefen.locker.activitys.IncomingDetailActivity;

class IncomeDetailClickListener implements View.OnClickListener {
	
	final IncomeListAdapter adapter;
	/**
	 * Row index captured when the listener is made; onClick reads adapter.items at this index when
	 * the click happens.
	 */
	final int position;
	
	IncomeDetailClickListener(IncomeListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle =new Bundle();
		bundle.putString("title", adapter.items.get(position).type);
		bundle.putString("typeid", adapter.items.get(position).typeid);
		adapter.context.startActivity(new Intent(
				adapter.context, IncomingDetailActivity.class).putExtra("bundle", bundle));

		}
}
