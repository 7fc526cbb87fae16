/*
 * A SwipeRefreshLayout subclass with only the XML-inflation constructor, adding no behaviour of
 * its own.
 */
package com.zallefen.locker.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The task list's pull-to-refresh.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
