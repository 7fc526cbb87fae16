/*
 * Page listener that ScreenPagerAdapter installs on the vertical pager. When a scroll settles, it
 * makes the slider's icon and point labels match the page now shown.
 */
package com.zallefen.locker.adapter;

import android.support.v4.view.ViewPager;

import com.zallefen.locker.data.Screen_DBData;
import com.zallefen.locker.lock.pagerview.PageChangeListener;

class ScreenPageListener implements PageChangeListener {

	final ScreenPagerAdapter adapter;
	/**
	 * The page that was being built when this listener was made. The update methods take it but
	 * work from the pager's current item.
	 */
	final Screen_DBData screen;

	ScreenPageListener(ScreenPagerAdapter adapter, Screen_DBData screen) {
		this.adapter = adapter;
		this.screen = screen;
	}

	@Override
	public void onPageSelected(int position) {
		 
		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		// The labels refresh only once scrolling has stopped, not while a drag is in progress.
		case ViewPager.SCROLL_STATE_IDLE: // 滑动停止
			adapter.updateEventDrawable(screen);
			adapter.updateActionPoint(screen);
			adapter.updateUnlockPoint(screen);
			break;
		default:
			break;
		}
		 
		
	}

}
