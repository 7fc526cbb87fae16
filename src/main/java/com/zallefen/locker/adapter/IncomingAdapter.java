/*
 * Shows the entries of one income type, one row each with title, creation time and points; rows
 * have no click handling.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.ApprenticeListBean;

import java.util.List;

/**
 * The entries of one income type: what was earned, when, and how many points.
 */
public class IncomingAdapter extends BaseAdapter {
    private Context context;
    private List<ApprenticeListBean.Msg> items;

    public IncomingAdapter(Context context, List<ApprenticeListBean.Msg> items) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflation is skipped on reuse; the three text views are looked up again on each
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.row_incoming, null);
        }
        // create_time is shown as received, and money 5 shows as +5积分.
        ApprenticeListBean.Msg item = items.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.row_time)).setText(item.create_time);
        ((TextView) convertView.findViewById(R.id.row_money)).setText("+" + item.money + "积分");
        return convertView;
    }
}
