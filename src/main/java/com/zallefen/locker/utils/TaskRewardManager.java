/*
 * Opens an ad provider's offer wall page in WebActivity, passing its address in a Bundle under
 * "bundle". There is one lazily built instance holding only the application context. grantReward
 * does the same as openTab.
 */
package com.zallefen.locker.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallefen.locker.activitys.WebActivity;

/**
 * Opens the offer wall of an ad provider slot in the app's web screen; the provider credits
 * the points.
 */
public class TaskRewardManager {

    static final String OFFER_WALL_PAGE = "api/offer_wall_page";

    private static TaskRewardManager instance;
    private final Context context;

    private TaskRewardManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskRewardManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskRewardManager(context);
        }
        return instance;
    }

    public void openTab(int slot) {
        Bundle bundle = new Bundle();
        // For example, slot 2 gives the base address + "api/offer_wall_page?slot=2&imei=" + the
        // device id, with the values added unencoded.
        bundle.putString("url", ApiConfig.getBaseUrl() + OFFER_WALL_PAGE + "?slot=" + slot + "&imei=" + AppConfig.deviceId);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("bundle", bundle);
        // The context is the application context, and starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This only opens the slot's page; the provider credits the points.
     */
    public void grantReward(int slot) {
        openTab(slot);
    }
}
