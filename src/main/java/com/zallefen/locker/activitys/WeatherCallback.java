/*
 * Parses the weather reply, stores the four fields in preferences and passes them to the owner for
 * display.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.base.library.utils.SpUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/**
 * Reads {"data": {"weather", "image", "city", "temperature"}}, keeps it for the next start and
 * shows it.
 */
class WeatherCallback extends ResultCallback {

    final LockScreenActivity owner;

    WeatherCallback(LockScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        try {
            // Without a data object this throws, the catch swallows it, and nothing is stored or
            // shown.
            JSONObject data = new JSONObject((String) response).getJSONObject("data");
            String[] keys = { "weather", "image", "city", "temperature" };
            // optString gives an empty string for a missing key, so every key is stored, possibly
            // empty.
            for (String key : keys)
                SpUtils.putString(key, data.optString(key));
            owner.showWeather(data.optString("weather"), data.optString("image"), data.optString("city"), data.optString("temperature"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}
