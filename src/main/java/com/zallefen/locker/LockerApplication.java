/*
 * Runs once per process before any activity. The preference context is set first so that SpUtils
 * works for everything after it. The image loader follows, and the screen width, density and
 * device id are stored in AppConfig.
 */
package com.zallefen.locker;

import android.app.Application;

import com.base.library.utils.DisplayUtils;
import com.base.library.utils.SpUtils;
import com.zallefen.locker.utils.ApiConfig;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.ImageLoaderHelper;

/** Sets what every screen reads at start. */
public class LockerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.setContext(this);
        ImageLoaderHelper.initLoader(this);
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppConfig.density = DisplayUtils.getDensity(this);
        AppConfig.deviceId = ApiConfig.getDeviceIdLow();
    }
}
