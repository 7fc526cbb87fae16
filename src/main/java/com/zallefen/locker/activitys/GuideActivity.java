/*
 * Shows a guide of four full-screen images in a ViewPager, with a row of indicator dots where the
 * disabled dot marks the current page. Tapping a dot jumps to its page, and swiping moves the
 * disabled dot through onPageSelected. currentIndex remembers the disabled dot so the next change
 * can re-enable it. Scrolling on the last page reveals a start button, whose clicks go to
 * GuideEnterListener.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallefen.locker.R;
import com.zallefen.locker.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Each entry gives one pager page and one indicator, and the length, 4, bounds every index
	 * check below.
	 */
	private static final int[] guideImageIds = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };

	private int currentIndex;
	private ViewListPagerAdapter viewPagerAdapter;
	private ImageView[] indicatorArray;
	private List<View> views;
	private ViewPager viewPager;
	private ImageView startButton;

	/**
	 * Expects indicator_layout to hold at least as many ImageView children as there are guide
	 * images, in page order; a missing child makes the setEnabled call throw.
	 */
	private void initIndicators() {
		LinearLayout indicatorLayout = (LinearLayout) this.findViewById(R.id.indicator_layout);
		indicatorArray = new ImageView[guideImageIds.length];
		for (int i = 0; i < guideImageIds.length; i++) {
			indicatorArray[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicatorArray[i].setEnabled(true);
			indicatorArray[i].setOnClickListener(this);
			// the tag holds the page index the indicator jumps to
			indicatorArray[i].setTag(i);
		}
		currentIndex = 0;
		indicatorArray[currentIndex].setEnabled(false);
	}

	private void selectPage(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= guideImageIds.length)
			return;
		viewPager.setCurrentItem(pageIndex);
	}

	/**
	 * Ignores out-of-range and unchanged indices, so a second call for the same page does nothing.
	 * Example: with currentIndex 0 and index 2, dot 2 is disabled, dot 0 is re-enabled, and
	 * currentIndex becomes 2.
	 */
	private void updateIndicator(int index) {
		if (index < 0 || index > guideImageIds.length - 1 || currentIndex == index)
			return;
		indicatorArray[index].setEnabled(false);
		indicatorArray[currentIndex].setEnabled(true);
		currentIndex = index;
	}

	@Override
	public void onClick(View v) {
		// Only the indicator dots register this activity as their click listener, so the tag is
		// the Integer set in initIndicators.
		int index = (Integer) v.getTag();
		selectPage(index);
		updateIndicator(index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);

		views = new ArrayList<View>();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < guideImageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(params);
			// If an image runs out of memory it is left blank, but its view is still added so the
			// page count keeps matching the indicator count.
			try {
				imageView.setImageResource(guideImageIds[i]);
			} catch (OutOfMemoryError e) {
			}
			views.add(imageView);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPagerAdapter = new ViewListPagerAdapter(views);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(this);

		startButton = (ImageView) findViewById(R.id.startBtn);
		startButton.setOnClickListener(new GuideEnterListener(this));

		// Runs last because the dots it wires call selectPage, which needs viewPager.
		initIndicators();
	}

	@Override
	protected void onDestroy() {

		System.gc();

		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		if (guideImageIds.length - 1 == state) {
			startButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// With four images the last position is 3; nothing here hides the button again, so
		// scrolling back keeps it shown.
		if (guideImageIds.length - 1 == position) {
			startButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageSelected(int position) {

		updateIndicator(position);
	}
}
