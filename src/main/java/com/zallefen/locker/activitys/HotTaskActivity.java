/*
 * Shows a hot task list and a new task list as two HotTaskPage fragments in a ViewPager. Tab
 * clicks and page changes go to separate listener classes that receive this activity. Every
 * onResume calls checkAndLoadTasks, which calls showProgress and starts a task request handled by
 * TaskLoadCallback. It also shows a non-cancelable settings tip on a day when none has been
 * recorded and AppUtils reports a foreground app. The "tab" intent extra picks the first tab.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.fragment.HotTaskPage;
import com.zallefen.locker.model.HotTaskBean.Task;
import com.zallefen.locker.utils.AppConfig;
import com.bd.cpd.util.AppUtils;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class HotTaskActivity extends BaseActivity {
	/**
	 * Static, so the task lists outlive any one instance of this activity and other classes can
	 * reach them by name.
	 */
	public static ArrayList<Task> hotTasks = new ArrayList<Task>();
	public static ArrayList<Task> newTasks = new ArrayList<Task>();
	int currentTab;
	ViewPager viewPager;
	HotTaskPagerAdapter pagerAdapter;
	TextView tabTitle1, tabTitle2, tabIndicator1, tabIndicator2;
	View contentView;
	List<HotTaskPage> tabPages = new ArrayList<HotTaskPage>();
	AlertDialog tipDialog;

	private void showTipDialog() {
		SpannableStringBuilder builder = new SpannableStringBuilder("为了您能拿到更多奖励，请点击“去设置”到“有权查看使用情况的应用”页面，打开“玩锁屏”，预计为您增加30%-50%的收益！");
		ForegroundColorSpan redSpan = new ForegroundColorSpan(AppConfig.primaryColor);
		// Colors characters from index 50 up to, but not including, 57 of the message, so editing
		// the text shifts what this span covers.
		builder.setSpan(redSpan, 50, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipDialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(builder).setPositiveButton("去设置", new TipPositiveListener(this)).setView(R.layout.dialog_hint_layout).setNegativeButton("下次设置", new TipNegativeListener(this)).create();
		// Not cancelable, so the dialog is left only through its two buttons.
		tipDialog.setCancelable(false);
		tipDialog.show();
	}

	/**
	 * Gives both tabs the same neutral text and indicator colors; any highlight for the selected
	 * tab must be applied after this call.
	 */
	final void updateTabColors() {
		tabTitle1.setTextColor(getResources().getColor(R.color.dark_gray_text));
		tabTitle2.setTextColor(getResources().getColor(R.color.dark_gray_text));
		tabIndicator1.setBackgroundColor(getResources().getColor(R.color.advance_white));
		tabIndicator2.setBackgroundColor(getResources().getColor(R.color.advance_white));
	}

	public void checkAndLoadTasks() {
		showProgress();
		ApiClient.loadHotTasks(this, new TaskLoadCallback(this));
		// the tip is shown at most once per day
		String nowDay = "" + System.currentTimeMillis() / 1000 / 60 / 60 / 24;
		String recordDay = SpUtils.getString("setting_show", "");
		if (AppUtils.hasForegroundApp(this) && !recordDay.equals(nowDay)) {
			// The day is recorded only when the dialog is actually shown, so a failed check
			// earlier in the day still allows it later.
			SpUtils.putString("setting_show", nowDay);
			showTipDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_tasks);

		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

		((TextView) findViewById(R.id.activity_title)).setText("锁屏任务");
		findViewById(R.id.titlebar_back_ibtn).setOnClickListener(new HotTaskBackListener(this));

		findViewById(R.id.titlebar_close_ibtn).setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_close_ibtn).setOnClickListener(new HotTaskCloseListener(this));

		HotTaskPage hotTaskFragment = new HotTaskPage();
		hotTaskFragment.setType(0);

		HotTaskPage newTaskFragment = new HotTaskPage();
		newTaskFragment.setType(1);

		tabPages.add(hotTaskFragment);
		tabPages.add(newTaskFragment);

		contentView = findViewById(R.id.pages_layout);

		tabTitle1 = (TextView) findViewById(R.id.tab_title1);
		tabTitle2 = (TextView) findViewById(R.id.tab_title2);
		tabTitle1.setOnClickListener(tabClickListener);
		tabTitle2.setOnClickListener(tabClickListener);

		tabIndicator1 = (TextView) findViewById(R.id.tab_indicator1);
		tabIndicator2 = (TextView) findViewById(R.id.tab_indicator2);

		viewPager = (ViewPager) findViewById(R.id.hot_tasks_pager);
		pagerAdapter = new HotTaskPagerAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With only two pages, a limit of one keeps both fragments alive while either is shown.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(pageChangeListener);

		currentTab = getIntent().getIntExtra("tab", 0);
		viewPager.setCurrentItem(currentTab);
	}

	/**
	 * Instance initializers run during construction, so both listeners exist before onCreate uses
	 * them even though they are declared below it.
	 */
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

	@Override
	protected void onResume() {
		// Runs before super.onResume on every return to this screen, so tasks reload and the daily
		// tip check repeats.
		checkAndLoadTasks();
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// Any exception from restoring saved state is dropped, leaving the views as onCreate
			// built them.
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}
}
