/*
 * Feeds the lock screen's vertical pager: each page inflates the lock layout and loads the page's
 * image, and the shared slider button is set to match the current page. Screens come from
 * ScreenTable when the adapter is built or when loadScreens runs. Every instantiateItem installs a
 * fresh SliderActionListener on the slider and a fresh ScreenPageListener on the pager, replacing
 * the earlier ones. The three update methods act only when the current screen's stored position
 * equals the pager index, and do nothing once the slider has been released and cleared.
 */
package com.zallefen.locker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.library.utils.LogUtils;
import com.base.library.utils.SpUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zallefen.locker.R;
import com.zallefen.locker.data.ScreenTable;
import com.zallefen.locker.data.Screen_DBData;
import com.zallefen.locker.lock.button.LockSliderButton;
import com.zallefen.locker.lock.pagerview.PagerAdapter;
import com.zallefen.locker.lock.pagerview.VerticalViewPager;
import com.zallefen.locker.model.LockType;
import com.zallefen.locker.utils.ApiConfig;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.ImageLoaderHelper;

import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class ScreenPagerAdapter extends PagerAdapter {

	 /**
	  * SliderActionListener casts this to LockScreenActivity and to Activity, so the adapter must
	  * be built with that activity.
	  */
	 Context context;
	 /**
	  * Set to 1 for cpc pages and 2 for cpa pages; other types leave the last value, which is
	  * passed as the "type" extra to the detail screen.
	  */
	 int eventType;
	 /**
	  * Set to null by SliderActionListener after release; every update method checks for that
	  * first.
	  */
	 LockSliderButton slider;
	 /**
	  * Points shown for a right swipe, read from preference "right_m" with a default of "4".
	  */
	 String rightMoney;

	/**
	 * Image view of the page inflated most recently; loadImage draws into it.
	 */
	private ImageView imageView;
	 VerticalViewPager pager;
	private View itemView;
	ArrayList<Screen_DBData> screens;
	private SimpleImageLoadingListener imageListener = new ImageLoadListener(this);



	public ScreenPagerAdapter(Context context, VerticalViewPager pager, LockSliderButton slider) {
		this.context = context;
		this.pager = pager;
		this.slider = slider;
		// 取出锁屏数据
		screens = ScreenTable.queryScreens(getContext());
		LogUtils.debug("gallerySize:" + screens.size());
		// Read once here, so a later change to the preference shows only in a new adapter.
		rightMoney = SpUtils.getString("right_m", "4");
	}
	/**
	 * A null screen loads nothing; otherwise the image URL is shown with the placeholder options
	 * and imageListener.
	 */
	private void loadImage(Screen_DBData screen) {
		if (screen != null) {
			ImageLoaderHelper
					.initLoader(getContext())
					.displayImage(screen.getImageUrl(), imageView,
							ImageLoaderHelper.placeholderOptions,
							imageListener);
		}
	}

	/**
	 * Builds the query for the current page, each pair ending in "&". The imei value comes from
	 * AppConfig.deviceId. Only the ad name is URL-encoded, so "A B" becomes "adname=A+B&".
	 */
	final String buildBaseParams() {
		StringBuffer params = new StringBuffer();
		// The one-argument encode uses the platform default charset.
		String ad_name = URLEncoder.encode(screens
				.get(pager.getCurrentItem()).getAdName());
		params.append("imei=").append(AppConfig.deviceId).append("&")
				.append("adid=")
				.append(screens.get(pager.getCurrentItem()).getAdId())
				.append("&").append("adname=").append(ad_name).append("&");
		return params.toString();
	}

	/**
	 * Same as buildBaseParams plus type and appid. A cpc page with ad id 7 named "A B" gives
	 * "imei=<device id>&adid=7&adname=A+B&type=cpc&appid=<low id>&".
	 */
	final String buildFullParams() {
		String ad_name = URLEncoder.encode(screens
				.get(pager.getCurrentItem()).getAdName());
		StringBuffer params = new StringBuffer();
		params.append("imei=").append(AppConfig.deviceId).append("&")
				.append("adid=")
				.append(screens.get(pager.getCurrentItem()).getAdId())
				.append("&").append("adname=").append(ad_name).append("&")
				.append("type=")
				.append(screens.get(pager.getCurrentItem()).getType()).append("&")
				.append("appid=")
				.append(ApiConfig.getDeviceIdLow()).append("&");
		return params.toString();
	}

	final Context getHostContext() {
		return context;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are inflated without attaching and then added to the container by hand, which
		// destroyItem reverses.
		itemView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.lock_main, container, false);
		// The view id is the page position.
		itemView.setId(position);
		container.addView(itemView);
		// The slider is shared by all pages, so each new page swaps in a new listener.
		slider.setListener(new SliderActionListener(this));
		// imageView must be looked up before loadImage runs, or the image would go to the previous
		// page's view.
		imageView = (ImageView) itemView.findViewById(R.id.ivPopUp);
		Screen_DBData screen = screens.get(position);
		loadImage(screen);
		updateEventDrawable(screen);
		updateActionPoint(screen);
		updateUnlockPoint(screen);
		// Replaces any earlier page listener; the pager keeps only the last one.
		pager.setOnPageChangeListener(new ScreenPageListener(this, screen));
		return itemView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((VerticalViewPager) container).removeView((View) object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * The screen argument is not read; the page under the pager's current index is used. Types
	 * cpc, cpa and wall get their own icons, and anything else gets the share icon.
	 */
	public void updateEventDrawable(Screen_DBData screen) {
		if (slider == null) {
			return;
		}
		Screen_DBData current = screens.get(pager
				.getCurrentItem());
		if (current.getPosition() == pager
				.getCurrentItem()) {
			if (current.getType().equals("cpc")) {
				eventType = 1;
				slider.setEventDrawable(LockType.LOCK_image);
			} else if (current.getType().equals("cpa")) {
				eventType = 2;
				slider.setEventDrawable(LockType.LOCK_install);
			} else if (current.getType().equals("wall")) {
				slider.setEventDrawable(LockType.LOCK_wall);
			} else {
				slider.setEventDrawable(LockType.LOCK_share);
			}
		}

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity of the view returned from instantiateItem.
		return view.equals(object);
	}

	@Override
	public int getCount() {
		return screens.size();
	}

	/**
	 * Same as getCount.
	 */
	public int getScreenCount() {
		return getCount();
	}

	/** Reads the stored screens again and redraws the pages. */
	public void loadScreens() {
		// The old list is replaced, not changed in place, so objects holding the previous list
		// keep reading it.
		screens = ScreenTable.queryScreens(getContext());
		notifyDataSetChanged();
	}

	/**
	 * A null or "0" action point clears the label. Other values are parsed and prefixed, so "05"
	 * shows as "+5"; a non-numeric value throws NumberFormatException.
	 */
	public void updateActionPoint(Screen_DBData screen) {
		if (slider == null) {
			return;
		}
		Screen_DBData current = screens.get(pager
				.getCurrentItem());
		if (current.getPosition() == pager
				.getCurrentItem()) {
			if (current.getActionPoint() != null) {
				if (current.getActionPoint().equals("0")) {
					slider.setActionPoint("");
				} else {
					slider.setActionPoint("+"
							+ Integer.parseInt(current
							.getActionPoint()));
				}
			} else {
				slider.setActionPoint("");
			}
		}

	}

	public Context getContext() {
		return context;
	}

	/**
	 * Only an exact "0" clears the unlock label; null or any other value shows "+" and rightMoney,
	 * which is "+4" with the default.
	 */
	public void updateUnlockPoint(Screen_DBData screen) {
		if (slider == null) {
			return;
		}
		Screen_DBData current = screens.get(pager
				.getCurrentItem());
		if (current.getPosition() == pager
				.getCurrentItem()) {
			LogUtils.log("right", current.getRightPoint());
			if (current.getRightPoint() != null
					&& current.getRightPoint().equals("0")) {
				slider.setUnLockPoint("");
			} else {
				slider.setUnLockPoint("+" + rightMoney);
			}
		}

	}

}
