/*
 * Shows the detail rows of one income category in a ListView. onCreate builds the views, taking
 * the title from a "bundle" intent extra. loadList then calls showProgress and requests the
 * current page for that bundle's typeid, with IncomingLoadCallback handling the reply.
 * setFooterVisible creates a load-more footer on first use and sends its clicks to
 * IncomingFooterListener. createListAnimation supplies a staggered entry animation for the rows.
 */
package com.zallefen.locker.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.adapter.IncomingAdapter;
import com.zallefen.locker.model.ApprenticeListBean.Msg;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

public class IncomingDetailActivity extends BaseActivity {

	/**
	 * ListView，用于展示阶级详情列表
	 */
	ListView listView;

	LinearLayout emptyLayout;

	/**
	 * The adapter is built on this same list instance in initViews.
	 */
	ArrayList<Msg> items = new ArrayList<Msg>();

	/**
	 * 阶级详情列表适配器
	 */
	IncomingAdapter adapter;

	private ImageButton backButton;

	/**
	 * 用于显示标题的TextView
	 */
	private TextView titleView;

	/**
	 * 阶级详情列表的底部布局
	 */
	private View footerView;

	/**
	 * 底部布局里按钮
	 */
	private View loadMoreView;

	/**
	 * 空视图状态文本
	 */
	TextView emptyText;

	/**
	 * 是否已创建列表底部布局
	 */
	boolean footerAdded = false;

	/**
	 * 页码
	 */
	int page = 0;

	@SuppressLint("InflateParams")
	final void setFooterVisible(boolean visible) {
		// The first call inflates the footer and adds it to the list exactly once, guarded by
		// footerAdded; later calls only switch it between VISIBLE and GONE.
		if (footerAdded)
			if (visible)
				footerView.setVisibility(View.VISIBLE);
			else
				footerView.setVisibility(View.GONE);
		else {
			footerAdded = true;
			// Inflated without a parent because addFooterView attaches it; the SuppressLint on
			// this method covers that.
			footerView = LayoutInflater.from(this).inflate(R.layout.list_load_more_footer, null);
			loadMoreView = footerView.findViewById(R.id.list_load_more_footer);
			loadMoreView.setOnClickListener(new IncomingFooterListener(this));
			listView.addFooterView(footerView);
			if (visible)
				footerView.setVisibility(View.VISIBLE);
			else
				footerView.setVisibility(View.GONE);
		}
	}

	final LayoutAnimationController createListAnimation() {

		// 进入动画
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		// Each row fades in while dropping from one own height above, over 100 ms. The 0.7 delay
		// starts each row 70 ms after the previous one, so the third row starts at 140 ms.
		return new LayoutAnimationController(set, 0.7f);
	}

	/**
	 * 页面初始化
	 */
	public void initViews() {
		listView = (ListView) findViewById(R.id.list_1);
		emptyLayout = (LinearLayout) findViewById(R.id.list_empty);
		adapter = new IncomingAdapter(this, items);
		listView.setAdapter(adapter);

		backButton = (ImageButton) findViewById(R.id.titlebar_back_ibtn);
		emptyText = (TextView) findViewById(R.id.empty_layout_text);
		titleView = (TextView) findViewById(R.id.activity_title);
		// The intent must carry a "bundle" extra; without it getBundleExtra returns null and this
		// line throws.
		titleView.setText(getIntent().getBundleExtra("bundle").getString("title"));

		backButton.setOnClickListener(new IncomingBackListener(this));
	}

	/**
	 * 载入数据
	 */
	public void loadList() {
		showProgress();
		// typeid may be of any type because it is converted with toString; page is sent as a
		// decimal string and starts at 0.
		ApiClient.loadIncomeDetail(context, AppConfig.deviceId, getIntent().getBundleExtra("bundle").get("typeid").toString(), "" + page, new IncomingLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incoming_detail);
		// initViews must run first so the list and adapter exist before the request is sent.
		initViews();
		loadList();
	}

}
