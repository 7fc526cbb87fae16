/*
 * Lists hot tasks with a title, reward, icon and a detail line whose content depends on the mode
 * given at construction. In mode 0 the detail is the package size with an "M" suffix and the
 * status badge is hidden. In mode 1 the detail is the task text, and the badge shows when the task
 * status is "1". Each row view gets a HotTaskClickListener holding this adapter and the row
 * position, and that listener reads tasks and mode from here when the row is tapped.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.HotTaskBean;
import com.zallefen.locker.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class HotTaskAdapter extends BaseAdapter {
    Context context;
    ArrayList<HotTaskBean.Task> tasks = new ArrayList<HotTaskBean.Task>();
    /**
     * Set once in the constructor; only the values 0 and 1 change the detail line and the badge.
     */
    int mode;

    public HotTaskAdapter(Context context, ArrayList<HotTaskBean.Task> tasks, int mode) {
        this.context = context;
        this.tasks = tasks;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotTaskViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hot, null);
            holder = new HotTaskViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.detailView = (TextView) convertView.findViewById(R.id.summary);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money);
            holder.iconView = (ImageView) convertView.findViewById(R.id.hot_icon);
            holder.statusBadge = convertView.findViewById(R.id.status_flag);
            convertView.setTag(holder);


        } else {
            holder = (HotTaskViewHolder) convertView.getTag();
        }
        holder.titleView.setText(tasks.get(position).title);
        holder.moneyView.setText(tasks.get(position).money);
        switch (mode) {
            case 0:

                // Example: a psize of 12 is shown as "12M".
                holder.detailView.setText(tasks.get(position).psize + "M");
                holder.detailView.setTextColor(context.getResources().getColor(R.color.comment_content));
                holder.statusBadge.setVisibility(View.INVISIBLE);


                break;

            case 1:
                holder.detailView.setText(tasks.get(position).text);

                // In mode 1 status must be non-null, since equals is called on it.
                if (tasks.get(position).status.equals("1")) {
                    holder.statusBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.statusBadge.setVisibility(View.INVISIBLE);
                }


                break;


            // For any other mode, the detail text, its color and the badge stay as the recycled
            // view had them.
            default:
                break;


        }


        // A new listener is set on every bind, so a recycled view always clicks through to the
        // position it now shows.
        convertView.setOnClickListener(new HotTaskClickListener(this, position));


        // Called on every bind, so a recycled row's icon is replaced with this task's icon.
        ImageLoaderHelper.initLoader(context).displayImage(tasks.get(position).icon, holder.iconView, ImageLoaderHelper.plainOptions, null);

        return convertView;
    }


}
