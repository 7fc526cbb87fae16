/*
 * Shows the lock screen settings screen: onCreate sets the title, hands three clickable views to
 * listener objects built with this activity, then restores two slide switches from saved
 * preferences. setContentView must run before initSwitches, because both switches are looked up in
 * that layout.
 */
package com.zallefen.locker.activitys;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.views.SlideSwitch;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LockScreenOptionActivity extends BaseActivity {

    private SlideSwitch sliderNtf;
    private SlideSwitch sliderWeather;


    /**
     * Each switch shows its stored value, defaulting to on when its key ("isOpenWeather" or
     * "notificationswitch") has never been written.
     */
    private void initSwitches() {

        sliderWeather = (SlideSwitch) findViewById(R.id.slider_weather);
        boolean weatherOn = SpUtils.getBoolean("isOpenWeather", true);
        sliderWeather.setState(weatherOn);
        sliderWeather.setSlideListener(new WeatherSwitchListener(this));

        sliderNtf = (SlideSwitch) findViewById(R.id.slider_ntf);
        boolean notificationOn = SpUtils.getBoolean("notificationswitch",
                true);
        sliderNtf.setState(notificationOn);
        sliderNtf.setSlideListener(new NotificationSwitchListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lockscreen_option);
        TextView titleText = (TextView) findViewById(R.id.tv_com_title);
        titleText.setText(getString(R.string.trans_st_lockset));
        findViewById(R.id.nttset).setOnClickListener(new OptionBackClickListener(this));

        findViewById(R.id.scp_wrap).setOnClickListener(new OptionItemClickListener(this));
        findViewById(R.id.imb_com_back).setOnClickListener(new OptionTitleClickListener(this));

        initSwitches();
    }
}
