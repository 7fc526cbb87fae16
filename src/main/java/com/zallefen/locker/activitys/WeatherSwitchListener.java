/*
 * Writes every change of the weather switch to the isOpenWeather preference; nothing is redrawn
 * here.
 */
package com.zallefen.locker.activitys;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.views.SlideSwitch;

/**
 * Keeps whether the lock screen shows the weather.
 */
class WeatherSwitchListener implements SlideSwitch.SlideListener {

    final LockScreenOptionActivity owner;

    WeatherSwitchListener(LockScreenOptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean on) {
        SpUtils.putBoolean("isOpenWeather", on);
    }
}
