/*
 * Lists ranking entries with a rank, nickname and total, and marks the first three positions with
 * medal images instead of a number. The rank shown comes from the list position, so the list must
 * arrive already in rank order. Row views are reused through a RankViewHolder tag, so every bind
 * sets the visibility of both the number and the medal.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.RankListBean;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {

    private ArrayList<RankListBean.Msg> ranks = new ArrayList<RankListBean.Msg>();
    private Context context;

    public RankListAdapter(Context context, ArrayList<RankListBean.Msg> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_rank, null);
            holder = new RankViewHolder(this);
            holder.rankNumberView = (TextView) convertView.findViewById(R.id.rank);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
            holder.accountView = (TextView) convertView.findViewById(R.id.account);
            holder.medalIcon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        // Each branch sets the visibility of both views, because a recycled row may come from
        // either a medal row or a numbered row.
        switch (position) {
            case 0:
                holder.rankNumberView.setVisibility(View.GONE);
                holder.medalIcon.setVisibility(View.VISIBLE);
                holder.medalIcon.setImageResource(R.drawable.rank_first);
                break;
            case 1:
                holder.rankNumberView.setVisibility(View.GONE);
                holder.medalIcon.setVisibility(View.VISIBLE);
                holder.medalIcon.setImageResource(R.drawable.rank_second);
                break;
            case 2:
                holder.rankNumberView.setVisibility(View.GONE);
                holder.medalIcon.setVisibility(View.VISIBLE);
                holder.medalIcon.setImageResource(R.drawable.rank_third);
                break;
            // From the fourth entry on, the number is shown and the medal is hidden.
            default:
                holder.rankNumberView.setVisibility(View.VISIBLE);
                holder.medalIcon.setVisibility(View.GONE);
                break;
        }
        // The number is one-based: position 4 shows "5". It is also set for the top three, where
        // it stays hidden.
        holder.rankNumberView.setText("" + (position + 1));
        holder.nicknameView.setText(ranks.get(position).nickname);
        // total_account is shown exactly as given, with no formatting.
        holder.accountView.setText(ranks.get(position).total_account);
        return convertView;
    }
}
