/*
 * Shows the channel offer wall in a grid, starting the offer request with OfferLoadCallback. A
 * "tab_index" intent extra can also open a TaskRewardManager tab directly.
 */
package com.zallefen.locker.activitys;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.adapter.OfferWallAdapter;
import com.zallefen.locker.model.OfferWallListBean.Msg;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.TaskRewardManager;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

public class JFQActivity extends BaseActivity {
	GridView gridView;
	TextView titleView;
	ArrayList<Msg> offers = new ArrayList<Msg>();
	OfferWallAdapter adapter;

	private void loadOffers() {
		showProgress();
		ApiClient.loadOfferWall(context, AppConfig.deviceId, new OfferLoadCallback(this));
	}

	public void showTab(int item, Context context) {
		try {
			// The item is shifted down by two, so tab_index "5" opens tab 3; any exception from
			// the manager is swallowed.
			TaskRewardManager.getInstance(context).openTab(item - 2);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "MorePage";
		setContentView(R.layout.activity_offer_wall);
		gridView = (GridView) findViewById(R.id.list_1);
		findViewById(R.id.titlebar_back_ibtn).setOnClickListener(new JFQBackListener(this));
		((TextView) findViewById(R.id.activity_title)).setText("渠道任务");

		loadOffers();

		String tabIndex = getIntent().getStringExtra("tab_index");
		if (tabIndex != null) {
			// tab_index must be a decimal integer string, because parsing happens here, outside
			// showTab's try block.
			showTab(Integer.parseInt(tabIndex), this);
		}
	}
}
