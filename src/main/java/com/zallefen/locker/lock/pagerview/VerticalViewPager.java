/*
 * A ViewPager that pages with vertical swipes. Each touch is rescaled so its Y position plays the
 * role of X before ViewPager handles it. PageTransformer must be set so that the pages are drawn
 * moving vertically.
 */
package com.zallefen.locker.lock.pagerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager paged by vertical swipes: touches reach it with their axes swapped, and
 * PageTransformer shows the pages moving vertically.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This hides the horizontal edge glow, which would look wrong on a pager that swipes
        // vertically.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each axis is scaled to the other's length. For example, on a 400 by 800 view, a touch at
        // x 100, y 600 becomes x 300, y 200.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same event object then goes on to the children, so its location has to be swapped
        // back after the check.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Give the event its own axes back for the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This event is not swapped back afterwards, since it is consumed here.
        return super.onTouchEvent(swapXY(ev));
    }
}
