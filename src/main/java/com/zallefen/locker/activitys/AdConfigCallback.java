/*
 * Handles the ad settings reply for MainActivity. store walks the "data" object and writes each
 * entry to SpUtils: booleans stay typed, while numbers, strings and nested values become text.
 * ConfigCallback reuses the same store.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.base.library.utils.SpUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stores the day's ad settings: every entry of the reply's "data" object becomes a preference
 * under its own key (e.g. "right_m"), a JSON boolean as a boolean, anything else as a string.
 */
class AdConfigCallback extends ResultCallback {

    final MainActivity owner;

    AdConfigCallback(MainActivity owner) {
        this.owner = owner;
    }

    static void store(String response) {
        // Any error, including a null reply or one without a "data" object, is swallowed; entries
        // written before the error stay, and the rest keep their earlier values.
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = data.get(key);
                if (value instanceof Boolean) {
                    SpUtils.putBoolean(key, (Boolean) value);
                } else {
                    SpUtils.putString(key, value.toString());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponse(Object response) {
        store((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}
