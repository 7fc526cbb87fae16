/*
 * A DrawerLayout subclass that adds no behaviour; its two constructors let it be built in code or
 * inflated from XML.
 */
package com.zallefen.locker.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The lock screen's drawers; LockScreenActivity widens their edge through DrawerLayout's
 * draggers.
 */
public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
