/*
 * Shows a fixed table of 11 VIP levels, each with points, percentages, an exchange amount and the
 * requirement to reach it. The icon and the requirement line depend on AppConfig.userType, taken
 * as the user's current level. Levels up to that level get the colored icon, and later ones the
 * gray icon. On the user's own level, the line shows the user's progress read from SpUtils instead
 * of the level's requirements.
 */
package com.zallefen.locker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.model.VipListBean;
import com.zallefen.locker.utils.AppConfig;

import java.util.ArrayList;

public class VipLevelAdapter extends BaseAdapter {

    private ArrayList<VipListBean.Msg> vipList = new ArrayList<VipListBean.Msg>();
    private Context context;
    /**
     * Holds one icon per position, 11 in all. It must stay in step with getCount and unreachedIcons.
     */
    private final Integer[] reachedIcons = {
            R.drawable.vip_normal,
            R.drawable.vip_normalplus,
            R.drawable.vip_ranker,
            R.drawable.vip_rankerplus,
            R.drawable.vip_tac,
            R.drawable.vip_tacplus,
            R.drawable.vip_uac,
            R.drawable.vip_uacplus,
            R.drawable.vip_manager,
            R.drawable.vip_managerplus,
            R.drawable.big_level1};

    /**
     * Uses the same order as reachedIcons. The first entry is identical in both.
     */
    private final Integer[] unreachedIcons = {
            R.drawable.vip_normal,
            R.drawable.vip_normalgray,
            R.drawable.vip_rankergray,
            R.drawable.vip_rankerplusgray,
            R.drawable.vip_tacgray,
            R.drawable.vip_tacplusgray,
            R.drawable.vip_uacgray,
            R.drawable.vip_uacplusgray,
            R.drawable.vip_managergray,
            R.drawable.vip_managerplusgray,
            R.drawable.big_level3
    };


    public VipLevelAdapter(Context context, ArrayList<VipListBean.Msg> vipList) {
        this.context = context;
        this.vipList = vipList;
    }

    @Override
    public int getCount() {
        // vipList must hold at least 11 entries, since getView reads it by position up to 10.
        return 11;
    }

    @Override
    public Object getItem(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_view, null);
            holder = new VipViewHolder(this);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
            holder.signView = (TextView) convertView.findViewById(R.id.score_text);
            holder.percentView = (TextView) convertView.findViewById(R.id.percent);
            holder.spercentView = (TextView) convertView.findViewById(R.id.super_percent);
            holder.exchangeView = (TextView) convertView.findViewById(R.id.exchange_money);
            holder.exchangePriceView = (TextView) convertView.findViewById(R.id.exchange_price);
            holder.upgradeView = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        } else {
            holder = (VipViewHolder) convertView.getTag();
        }

        // Each value is shown with a unit suffix appended; exchangePriceView also gets a percent
        // sign.
        holder.signView.setText(vipList.get(position).sign + "积分");
        holder.percentView.setText(vipList.get(position).percent + "%");
        holder.spercentView.setText(vipList.get(position).spercent + "%");
        holder.exchangePriceView.setText(vipList.get(position).excharge_price + "%");
        holder.exchangeView.setText(vipList.get(position).exchange + "元");
        int userType = AppConfig.userType;

        // Example: with userType 3, positions 0 to 3 use reachedIcons and position 3 shows the
        // user's progress. Positions 4 to 10 use unreachedIcons and show their requirements.
        if (userType >= position) {
            holder.levelIcon.setImageResource(reachedIcons[position]);

            if (position == userType) {
                // The stored "down" and "invate" counts are shown as "0" when they were never
                // saved.
                holder.upgradeView.setText("现在的我：完成任务" + SpUtils.getString("down", "0") + "个" + " 累计收徒" + SpUtils.getString("invate", "0") + "名");
            } else {
                holder.upgradeView.setText("升级要求：完成任务" + vipList.get(position).upgrade_money + "个" + " 累计收徒" + vipList.get(position).upgrade_user_count + "名");

            }
        } else {
            holder.levelIcon.setImageResource(unreachedIcons[position]);
            holder.upgradeView.setText("升级要求：完成任务" + vipList.get(position).upgrade_money + "个" + " 累计收徒" + vipList.get(position).upgrade_user_count + "名");

        }

        return convertView;
    }


}
