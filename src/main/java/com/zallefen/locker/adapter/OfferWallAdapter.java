/*
 * Shows offer wall entries, taking each row's title, description and icon from three parallel
 * arrays indexed by the entry's numeric type. Each row gets its own click listener, and all of
 * them share lastClickTime for throttling.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.OfferWallListBean;

import java.util.ArrayList;

public class OfferWallAdapter extends BaseAdapter {
	Context context;
	private ArrayList<OfferWallListBean.Msg> offers = new ArrayList<OfferWallListBean.Msg>();
	/**
	 * titles, descriptions and icons must keep the same length and order, since one index picks
	 * from all three.
	 */
	private String[] titles = { "点入", "有米", "多盟", "米迪", "磨盘", "万普", "点乐", "大头鸟",
			"贝多", "中亿" ,"趣米" , "百度" , "果盟"};
	private String[] descriptions = { "均价高，返利快", "更新快，任务多", "更稳定，口碑好",
			"任务多，奖励高", "结算快，任务好", "老品牌，返利快", "任务多，结算快", "任务多，奖励高",
			"任务多，结算快", "任务多，奖励高" ,"任务多，奖励高","任务多，奖励高","返分快，更新快"};
	private int[] icons = { R.drawable.logo_dianni, R.drawable.logo_youmi,
			R.drawable.logo_dmeng, R.drawable.logo_midi, R.drawable.logo_domob,
			R.drawable.logo_diwan, R.drawable.logo_dianle,
			R.drawable.logo_datouniao, R.drawable.logo_beiduo,
			R.drawable.logo_zhongyi , R.drawable.logo_qumi , R.drawable.logo_baidu ,R.drawable.logo_guomeng};
	public OfferWallAdapter(Context context, ArrayList<OfferWallListBean.Msg> offers) {
		this.context = context;
		this.offers = offers;
	}

	@Override
	public int getCount() {
		return offers.size();
	}

	@Override
	public Object getItem(int position) {
		return offers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// type is parsed from the entry's string on every bind, so a non-numeric type throws
		// NumberFormatException.
		OfferWallHolder holder = null;
		int type = 0;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_offerwall, null);
			holder = new OfferWallHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.offer_title);
			holder.descView = (TextView) convertView.findViewById(R.id.offer_desc);
			holder.iconView = (ImageView) convertView.findViewById(R.id.offer_icon);
			convertView.setTag(holder);
		} else {
			holder = (OfferWallHolder) convertView.getTag();
		}
		
		type = Integer.parseInt(offers.get(position).type);
		
		// Index = (type - 2) % length. With 13 entries, type 2 maps to index 0 and type 14 to
		// index 12, and type 15 wraps to index 0.
		holder.titleView.setText(titles[(type-2)%titles.length]);
		holder.descView.setText(descriptions[(type-2)%descriptions.length]);
		holder.iconView.setImageResource(icons[(type-2)%icons.length]);
		
		// A new listener is set on every bind, so a recycled row carries the type of the entry it
		// shows now.
		convertView.setOnClickListener(new OfferItemClickListener(this,type));
		return convertView;
	}

	/**
	 * Time of the last accepted offer click, in milliseconds, read and written by
	 * OfferItemClickListener; 0 at start, so the first click always passes.
	 */
	long lastClickTime;
}
