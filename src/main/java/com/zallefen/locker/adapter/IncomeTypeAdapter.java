/*
 * Lists income types as rows showing the type name and its point total, reusing row views through
 * IncomeTypeHolder kept in each view's tag.
 */
package com.zallefen.locker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.IncomeTypeListBean;

import java.util.ArrayList;

public class IncomeTypeAdapter extends BaseAdapter {
	private ArrayList<IncomeTypeListBean.Msg> incomeTypes = new ArrayList<IncomeTypeListBean.Msg>();
	private Context context;

	public IncomeTypeAdapter(Context context, ArrayList<IncomeTypeListBean.Msg> incomeTypes) {
		this.context = context;
		this.incomeTypes = incomeTypes;
	}

	/**
	 * Every row is disabled, so the list does not treat rows as clickable or selectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return incomeTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return incomeTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when none is offered for reuse; otherwise the holder stored
		// in the tag is reused and only the text is reset.
		IncomeTypeHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_incometype, null);
			holder = new IncomeTypeHolder(this);
			holder.typeView = (TextView) convertView.findViewById(R.id.income_type_text);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (IncomeTypeHolder) convertView.getTag();
		}
		holder.typeView.setText(incomeTypes.get(position).type);
		// The total gets the points suffix, so a sum_money of 120 shows as "120积分".
		holder.moneyView.setText(incomeTypes.get(position).sum_money+"积分");
		return convertView;
	}

}
