/*
 * Binds income types to rows showing the type name and its total points; a tap on the row
 * container hands this adapter and the position to IncomeDetailClickListener.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.IncomeTypeListBean;

import java.util.List;

/**
 * The user's income by type; a row opens that type's entries.
 */
public class IncomeListAdapter extends BaseAdapter {
    Context context;
    List<IncomeTypeListBean.Msg> items;

    public IncomeListAdapter(Context context, List<IncomeTypeListBean.Msg> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // New rows get their views looked up once and stored in an ItemHolder tag; recycled rows
        // read the holder back instead of searching again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.row_income, null);
            holder = new ItemHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.row_container);
            holder.titleView = (TextView) convertView.findViewById(R.id.row_title);
            holder.descView = (TextView) convertView.findViewById(R.id.row_money);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The total carries the points suffix: sum_money 120 gives 120积分.
        holder.titleView.setText(items.get(position).type);
        holder.descView.setText(items.get(position).sum_money + "积分");
        // The listener is replaced on every bind, so a recycled row opens the type now at its
        // position.
        holder.container.setOnClickListener(new IncomeDetailClickListener(this, position));
        return convertView;
    }
}
