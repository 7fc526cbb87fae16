/*
 * Lists income categories. initViews sets the title, the stored total and the click handlers.
 * loadIncomeList then requests the "money" type list, with IncomeLoadCallback handling the reply.
 * onCreate leaves items and adapter unset.
 */
package com.zallefen.locker.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.adapter.IncomeListAdapter;
import com.zallefen.locker.model.IncomeTypeListBean.Msg;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

public class IncomingListActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout emptyLayout;

	private void loadIncomeList() {
		showProgress();
		ApiClient.loadIncomeTypes(context, AppConfig.deviceId, "money", new IncomeLoadCallback(this));
	}

	public void initViews() {

		((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.income_menu));

		TextView totalView = (TextView) findViewById(R.id.menu_asset_value);
		// Shows the last total saved under "total_account", or empty text if none was stored.
		totalView.setText(SpUtils.getString("total_account", ""));

		findViewById(R.id.titlebar_back_ibtn).setOnClickListener(this);

		findViewById(R.id.menu_h_2).setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list_1);
		emptyLayout = (LinearLayout) findViewById(R.id.list_empty);

	}

	ListView listView;

	ArrayList<Msg> items;

	IncomeListAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back_ibtn:
			// Result code 1002 is set before finish so the starting activity receives it.
			setResult(1002);
			finish();
			break;
		case R.id.menu_h_2:
			Intent intent = new Intent(this, MainActivity.class);
			// Opens MainActivity on tab 1 and finishes this screen, so back does not return here.
			intent.putExtra("tab", 1);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incoming_list);
		initViews();
		// 载入列表
		loadIncomeList();
	}

}
