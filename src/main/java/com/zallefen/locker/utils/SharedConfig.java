/*
 * Keeps one list of open activities in a single eager instance.
 */
package com.zallefen.locker.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens. */
public class SharedConfig {

    private static final SharedConfig instance = new SharedConfig();

    /**
     * The list holds activities strongly until removeActivity is called, so each add needs a
     * matching remove when the activity is finished.
     */
    final List<Activity> activities = new ArrayList<Activity>();

    public static SharedConfig getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
