/*
 * Builds the lock screen shown over the keyguard. It holds a vertical pager of screens with a
 * slide button, a clock driven by TimeTicker, optional weather shown from cache and then
 * refreshed, and a first-run tutorial. A drawer's two side panels hold a page fragment and a
 * notice fragment. onCreate's order matters: initClock must come before updateClock and
 * initSlider, and drawerLayout must be found before its edge size and listener are set.
 * lockSlideEnabled must be read before the fragments are placed, since it picks each one's side.
 */
package com.zallefen.locker.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.utils.FormatUtils;
import com.base.library.utils.LogUtils;
import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.adapter.ScreenPagerAdapter;
import com.zallefen.locker.fragment.LockNoticeFragment;
import com.zallefen.locker.fragment.LockPageFragment;
import com.zallefen.locker.lock.button.LockSliderButton;
import com.zallefen.locker.lock.clock.ClockPanel;
import com.zallefen.locker.lock.pagerview.PageTransformer;
import com.zallefen.locker.lock.pagerview.VerticalViewPager;
import com.zallefen.locker.lock.ticker.TimeTicker;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.FieldFinder;
import com.zallefen.locker.utils.ImageLoaderHelper;
import com.zallefen.locker.utils.api.ApiClient;
import com.zallefen.locker.views.CustomDrawerLayout;
import android.support.v4.widget.ViewDragHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockScreenActivity extends FragmentActivity {

	private ScreenPagerAdapter slidePagerAdapter;
	LinearLayout weatherLayout;
	LinearLayout clockLayout;
	ImageView tutorialButton;
	RelativeLayout rightSlideLayout;
	RelativeLayout leftSlideLayout;
	// 显示天气和时间的布局
	RelativeLayout hintLayout;

	CustomDrawerLayout drawerLayout;

	private TextView cityText;

	private TextView weatherText;

	private ImageView weatherIcon;

	private TextView timeText;

	private TextView dateText;

	LockSliderButton slider;

	ImageView switchImage1;

	ImageView switchImage2;

	ImageView switchImage3;

	ImageView switchImage4;

	/**
	 * Read from "isOpenWeather" and true when unset; when false, no weather request is made.
	 */
	private boolean weatherEnabled;

	/**
	 * Read from "lockslide" and true when unset. True puts the page fragment in right_container
	 * and the notice fragment in left_container, false swaps them, and onKeyDown and the openRight
	 * branch follow the same mapping.
	 */
	boolean lockSlideEnabled;

	private boolean firstLaunch;

	private LockNoticeFragment secondFragment;

	LockPageFragment firstFragment;

	private TimeTicker timeTicker;

	/**
	 * 滑动页当前索引
	 */
	int pageIndex = 0;

	final void showWeather(String weather, String imgUrl, String city, String temperature) {

		// An empty weather string leaves every weather view unchanged, while a missing icon URL
		// still updates the city and text. Example: weather "Sunny" with temperature "25" shows
		// "Sunny 25℃".
		if (weather == null || weather.equals(""))
			return;
		cityText.setText(city);
		weatherText.setText(weather + " " + temperature + '\u2103');
		if (imgUrl == null || imgUrl.equals(""))
			return;
		ImageLoaderHelper.initLoader(getApplicationContext()).displayImage(imgUrl, weatherIcon, ImageLoaderHelper.plainOptions, null);
	}

	/**
	 * 开始切换背景图动画效果
	 */
	private void startSwitchAnimations() {
		// 左切换
		new LeftSwitchAnimTask(this).run();
		// 右切换
		new RightSwitchAnimTask(this).run();
	}

	/**
	 * 初始化滑动屏
	 */
	private void initSlider() {
		slider = (LockSliderButton) findViewById(R.id.lock_slider_button);
		VerticalViewPager vp = (VerticalViewPager) LockScreenActivity.this.findViewById(R.id.lockViewPager);
		slidePagerAdapter = new ScreenPagerAdapter(this, vp, slider);
		vp.setAdapter(slidePagerAdapter);
		vp.setPageTransformer(true, new PageTransformer());
		// loadScreens must run before getScreenCount, whose result decides below between the pager
		// and the plain clock panel.
		slidePagerAdapter.loadScreens();
		// without screens, fall back to the plain clock panel
		if (slidePagerAdapter.getScreenCount() == 0) {
			RelativeLayout bottom = (RelativeLayout) findViewById(R.id.lock_bottomLayout);
			RelativeLayout bottom2 = (RelativeLayout) findViewById(R.id.lock_bottomLayout_general);
			// The panel is built only for its effect on bottom2, and no reference is kept. It
			// needs timeTicker, so initClock must run before initSlider.
			new ClockPanel(this, bottom2, timeTicker, slider);
			bottom2.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化天气信息
	 */
	private void initWeather() {

		weatherEnabled = SpUtils.getBoolean("isOpenWeather", true);

		cityText = (TextView) findViewById(R.id.lock_weather_city);
		weatherText = (TextView) findViewById(R.id.lock_weather_text);
		weatherIcon = (ImageView) findViewById(R.id.lock_weather_icon);
		weatherLayout = (LinearLayout) findViewById(R.id.lock_weather_layout);
		if (weatherEnabled) {
			weatherLayout.setVisibility(View.VISIBLE);
			// Cached values from preferences are shown at once; loadWeather then starts a weather
			// request handled by WeatherCallback.
			showWeather(SpUtils.getString("weather", ""), SpUtils.getString("image", ""), SpUtils.getString("city", ""), SpUtils.getString("temperature", ""));
			loadWeather();
		} else {
			weatherLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化时间
	 */
	private void initClock() {
		timeTicker = new TimeTicker();
		// The listener is added after start; onCreate calls updateClock to fill the views straight
		// away.
		timeTicker.start(this, 1);
		clockLayout = (LinearLayout) findViewById(R.id.lock_clock);
		timeText = (TextView) findViewById(R.id.lock_time_text);
		dateText = (TextView) findViewById(R.id.lock_date_text);
		timeTicker.addListener(new LockClockListener(this));
	}

	/**
	 * 初始化新手指南
	 */
	private void initGuide() {
		// is first run?
		firstLaunch = SpUtils.getBoolean("isFirstInLockScreen", true);
		// 引导页资源
		Integer[] guideImgs = { R.mipmap.lock_guide1, R.mipmap.lock_guide2, R.mipmap.lock_guide3, R.mipmap.lock_guide4 };

		// This method only reads the first-run flag and never writes it, so the tutorial shows
		// until that preference changes.
		if (firstLaunch) {
			RelativeLayout tutorialLayout = (RelativeLayout) findViewById(R.id.tutorial_layout);
			tutorialLayout.setVisibility(View.VISIBLE);
			tutorialLayout.setOnTouchListener(new GuideTouchListener(this));
			tutorialButton = (ImageView) findViewById(R.id.tutorial_button);
			tutorialButton.setOnClickListener(new TutorialClickListener(this, tutorialLayout, guideImgs));
		}
	}

	/**
	 * 显示第一个面板
	 */
	@TargetApi(11)
	private void showFirstFragment() {
		// The fragment is created once and reused, and replace swaps out whatever the container
		// held, so repeated calls do not stack copies.
		if (firstFragment == null)
			firstFragment = new LockPageFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (lockSlideEnabled)
			transaction.replace(R.id.right_container, firstFragment).commit();
		else
			transaction.replace(R.id.left_container, firstFragment).commit();
	}

	/**
	 * 显示第二个面板
	 */
	@TargetApi(11)
	private void showSecondFragment() {
		if (secondFragment == null)
			secondFragment = new LockNoticeFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (lockSlideEnabled)
			transaction.replace(R.id.left_container, secondFragment).commit();
		else
			transaction.replace(R.id.right_container, secondFragment).commit();
	}

	/**
	 * 初始化背景图效果
	 */
	private void initSwitchImages() {
		switchImage1 = (ImageView) findViewById(R.id.switchimg_1);
		switchImage2 = (ImageView) findViewById(R.id.switchimg_2);
		switchImage3 = (ImageView) findViewById(R.id.switchimg_3);
		switchImage4 = (ImageView) findViewById(R.id.switchimg_4);
		if (SpUtils.getBoolean("isSwitchImage", true)) {
			startSwitchAnimations();
			switchImage1.setVisibility(View.VISIBLE);
			switchImage2.setVisibility(View.VISIBLE);
			switchImage3.setVisibility(View.VISIBLE);
			switchImage4.setVisibility(View.VISIBLE);
		} else {
			switchImage1.setVisibility(View.INVISIBLE);
			switchImage2.setVisibility(View.INVISIBLE);
			switchImage3.setVisibility(View.INVISIBLE);
			switchImage4.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 绑定滑动页状态监听器
	 */
	private void initDrawerListener() {
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
	}

	public void updateClock() {
		// HH gives 24-hour time in the default locale; the date line joins yyyy.MM.dd and the
		// short weekday name with no separator.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		Date d = new Date();
		timeText.setText(sdf.format(d));
		dateText.setText(DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()).toString() + DateFormat.format("EEE", System.currentTimeMillis()).toString());
	}

	/**
	 * 设置滑动屏可从屏幕边缘滑动的范围
	 */
	public void setDrawerEdgeSize(CustomDrawerLayout slideLayout, float rate) {
		// Widens the drawer's edge-swipe zone by setting its private ViewDragHelper fields through
		// reflection, and Math.max keeps the zone from shrinking. Example: on a 1080 px wide
		// display with rate 0.2 the edge becomes 216 px, unless the existing size is already
		// larger. A missing field or an access failure leaves the defaults.
		if (slideLayout == null)
			return;
		try {
			Field leftDraggerField = FieldFinder.findField(slideLayout, "mLeftDragger");
			Field rightDraggerField = FieldFinder.findField(slideLayout, "mRightDragger");
			leftDraggerField.setAccessible(true);
			rightDraggerField.setAccessible(true);
			ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(slideLayout);
			ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField.get(slideLayout);

			Field leftEdgeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
			// Both draggers are ViewDragHelper instances, so the field looked up on the left one's
			// class also works on the right one.
			Field rightEdgeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
			leftEdgeField.setAccessible(true);
			rightEdgeField.setAccessible(true);
			int absLeftEdgeSize = leftEdgeField.getInt(leftDragger);
			int absRightEdgeSize = rightEdgeField.getInt(rightDragger);
			Point leftDisplaySize = new Point();
			Point rightDisplaySize = new Point();
			LockScreenActivity.this.getWindowManager().getDefaultDisplay().getSize(leftDisplaySize);
			LockScreenActivity.this.getWindowManager().getDefaultDisplay().getSize(rightDisplaySize);
			leftEdgeField.setInt(leftDragger, Math.max(absLeftEdgeSize, (int) (leftDisplaySize.x * rate)));
			rightEdgeField.setInt(rightDragger, Math.max(absRightEdgeSize, (int) (rightDisplaySize.x * rate)));
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	public void loadWeather() {
		ApiClient.loadWeatherData(getApplicationContext(), new WeatherCallback(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("LockScreen", "onCreate");

		// Lets the window appear over the keyguard and dismiss a non-secure one, with a
		// translucent status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_lockscreen);
		hintLayout = (RelativeLayout) LockScreenActivity.this.findViewById(R.id.hint_layout);
		initGuide();

		initWeather();

		initClock();

		// Needs timeText and dateText, which initClock assigns.
		updateClock();

		initSlider();

		LogUtils.log("width", "width:" + FormatUtils.format(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()));

		drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
		// for more sensitive edge swipe

		setDrawerEdgeSize(drawerLayout, 0.2f);

		drawerLayout.setVisibility(View.VISIBLE);

		leftSlideLayout = (RelativeLayout) findViewById(R.id.left_container);
		rightSlideLayout = (RelativeLayout) findViewById(R.id.right_container);

		lockSlideEnabled = SpUtils.getBoolean("lockslide", true);
		showFirstFragment();
		showSecondFragment();

		initDrawerListener();

		initSwitchImages();

		// openRight opens whichever drawer holds the notice fragment, then hides the slider and
		// the hint layout.
		if (getIntent().getBooleanExtra("openRight", false)) {
			if (!lockSlideEnabled)
				drawerLayout.openDrawer(rightSlideLayout);
			else
				drawerLayout.openDrawer(leftSlideLayout);
			slider.setVisibility(View.GONE);
			hintLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Becomes true in onDestroy and is never reset.
	 */
	boolean destroyed = false;

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// The null checks cover a destroy that arrives before onCreate assigned these fields.
		if (timeTicker != null)
			timeTicker.stop();

		if (slider != null) {
			slider.removeAllViews();
			slider.removeAllViewsInLayout();
			slider.release();
			slider = null;
		}
		if (drawerLayout != null) {
			drawerLayout.closeDrawers();
			drawerLayout.clearAnimation();
			drawerLayout.clearDisappearingChildren();
			drawerLayout.clearFocus();
			drawerLayout = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back or home, handling goes in order: dismiss a visible notice, then keep the
		// page-fragment drawer open while its slide page is open, then close any open drawer.
		// Otherwise default handling runs.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
			if (secondFragment != null && secondFragment.noticeView.isShowing()) {
				secondFragment.dismissNotice();
				return true;
			}
			// The drawer checked is the one holding firstFragment: rightSlideLayout when
			// lockSlideEnabled, leftSlideLayout otherwise.
			if (firstFragment.isSlidePageOpen() && (lockSlideEnabled && drawerLayout.isDrawerOpen(rightSlideLayout) || !lockSlideEnabled && drawerLayout.isDrawerOpen(leftSlideLayout)))
				return true;
			if (drawerLayout.isDrawerOpen(rightSlideLayout) || drawerLayout.isDrawerOpen(leftSlideLayout)) {
				drawerLayout.closeDrawers();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		LogUtils.log("LockScreen", "onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		LogUtils.log("LockScreen", "onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		LogUtils.log("LockScreen", "onResume");
		// AppConfig.isLocked is consumed once: the drawers close and the flag resets, so later
		// resumes keep the drawer state.
		if (AppConfig.isLocked) {
			drawerLayout.closeDrawers();
			AppConfig.isLocked = false;
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
