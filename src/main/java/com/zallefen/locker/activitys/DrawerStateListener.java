/*
 * Toggles two of LockScreenActivity's views with the drawer: a fully opened drawer hides them and
 * a fully closed one shows them, while slides and state changes are ignored.
 */
package com.zallefen.locker.activitys;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * An open drawer hides the slider and the clock/weather hint; closing it shows them again. The
 * slider is gone once the screen is destroyed.
 */
class DrawerStateListener implements DrawerLayout.DrawerListener {

    final LockScreenActivity owner;

    DrawerStateListener(LockScreenActivity owner) {
        this.owner = owner;
    }

    private void showLockViews(int visibility) {
        // Only slider is null-checked, so hintLayout must still exist whenever the drawer opens or
        // closes.
        if (owner.slider != null)
            owner.slider.setVisibility(visibility);
        owner.hintLayout.setVisibility(visibility);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        showLockViews(View.GONE);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        showLockViews(View.VISIBLE);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
