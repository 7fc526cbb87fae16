/*
 * Pages a fixed list of ready-made views in a ViewPager, adding a view when its page is created
 * and removing it when the page is destroyed. Each view serves as its own page key, which
 * isViewFromObject compares by identity. No page state is saved or restored.
 */
package com.zallefen.locker.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> pages;

    public ViewListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // Returning the view itself is what makes the identity check in isViewFromObject match.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
