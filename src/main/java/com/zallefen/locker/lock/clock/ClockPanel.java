/*
 * Fills the lock screen's clock area and connects it to the slider and the time ticker. The
 * constructor finds the child views in rootView, then registers listeners and shows the current
 * time. If a stored preference holds an image address, that image is loaded into the no-data view.
 * SliderEventListener and TimeChangeHandler get this object passed in and read context and
 * contentLayout from it.
 */
package com.zallefen.locker.lock.clock;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.lock.button.LockSliderButton;
import com.zallefen.locker.lock.ticker.TimeTicker;
import com.zallefen.locker.utils.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows date and time on the lock screen and closes it when the slider is
 * released at either end
 */
public class ClockPanel {

	/**
	 * Package-private because SliderEventListener and StartHandler read it directly.
	 */
	Context context;
	private RelativeLayout rootView;
	private TimeTicker timeNotifier;
	private LockSliderButton sliderButton;
	private TextView timeText;
	private TextView dateText;
	private TextView weekdayText;
	/**
	 * Package-private because TimeChangeHandler checks its visibility before it refreshes.
	 */
	RelativeLayout contentLayout;
	/** 广告布局 */
	private RelativeLayout adLayout;

	/** 没有数据时显示的图片 */
	private ImageView noDataImage;

	/**
	 * 初始化
	 *
	 * @param context
	 * @param rootView
	 *            包含各个子View的布局
	 * @param timeNotifier
	 *            接受时间通知
	 * @param sliderButton
	 *            滑动解锁按钮
	 */
	public ClockPanel(Context context, RelativeLayout rootView, TimeTicker timeNotifier, LockSliderButton sliderButton) {
		this.context = context;
		this.rootView = rootView;
		this.timeNotifier = timeNotifier;
		this.sliderButton = sliderButton;

		bindViews();
		bindListeners();
	}

	/**
	 * 初始化界面
	 */
	private void bindViews() {
		// Every id must exist in rootView; otherwise these fields stay null and refreshTime
		// throws.
		adLayout = (RelativeLayout) rootView.findViewById(R.id.rt_screen_ad_top);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.rt_screen_content);
		timeText = (TextView) rootView.findViewById(R.id.text_screen_time);
		dateText = (TextView) rootView.findViewById(R.id.text_screen_date);
		weekdayText = (TextView) rootView.findViewById(R.id.text_screen_weekday);

		noDataImage = (ImageView) rootView.findViewById(R.id.screen_lock_no_data_img);
		// The empty default means no image is loaded when the preference is missing.
		String ad = SpUtils.getString("lockscreen_nodata_image", "");
		if (!ad.equals("")) {
			ImageLoaderHelper.initLoader(context).displayImage(ad, noDataImage, ImageLoaderHelper.plainOptions);
		}
	}

	/**
	 * 初始化监听器
	 */
	private void bindListeners() {
		sliderButton.setListener(new SliderEventListener(this));
		timeNotifier.addListener(new TimeChangeHandler(this));
		// Fills in the text right away instead of waiting for the first tick.
		refreshTime();
	}

	/**
	 * 更新时间
	 */
	public void refreshTime() {
		// Time uses the 24-hour clock in the default locale. The weekday is the short,
		// locale-dependent name.
		timeText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
		dateText.setText(DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()).toString());
		weekdayText.setText(DateFormat.format("EEE", System.currentTimeMillis()).toString());
	}

}
