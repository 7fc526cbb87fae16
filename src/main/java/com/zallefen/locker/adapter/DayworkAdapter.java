/*
 * Binds the daily work list to offer-wall rows: each row shows the entry's icon, title and reward
 * state, and a tap opens the entry through DayworkItemClickListener, which reads this adapter's
 * context and list.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.DayWorkListBean;
import com.zallefen.locker.utils.ImageLoaderHelper;

import java.util.List;

/**
 * The daily work entries in offer-wall cells: icon, title, and the reward or "已完成" once status
 * is "1".
 */
public class DayworkAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is held, not copied; changes to it show after notifyDataSetChanged.
     */
    List<DayWorkListBean.Msg> works;

    public DayworkAdapter(Context context, List<DayWorkListBean.Msg> works) {
        this.context = context;
        this.works = works;
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, but their views are looked up again on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_offerwall, null);
        }
        // A status of "1" shows 已完成; any other status shows the reward, so money 50 gives +50积分.
        DayWorkListBean.Msg work = works.get(position);
        ((TextView) convertView.findViewById(R.id.offer_title)).setText(work.title);
        ((TextView) convertView.findViewById(R.id.offer_desc)).setText("1".equals(work.status) ? "已完成" : "+" + work.money + "积分");
        // A new listener on each bind keeps the click tied to the position now shown by a recycled
        // row.
        convertView.setOnClickListener(new DayworkItemClickListener(this, position));
        ImageLoaderHelper.initLoader(context).displayImage(work.icon, (ImageView) convertView.findViewById(R.id.offer_icon), ImageLoaderHelper.plainOptions, null);
        return convertView;
    }
}
