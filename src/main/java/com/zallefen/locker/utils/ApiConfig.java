/*
 * Supplies the server address and a stable per-install device id, both read through SpUtils'
 * context and preferences.
 */
package com.zallefen.locker.utils;

import android.provider.Settings;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;

import java.util.UUID;

public class ApiConfig {

    /** The server's base address, ending in "/": the system property locker.api.base, else the string resource api_base_url. */
    public static String getBaseUrl() {
        // A system property with that name takes priority, so the address can be changed without a
        // new resource.
        return System.getProperty("locker.api.base", SpUtils.context.getString(R.string.api_base_url));
    }

    /**
     * The device id in lower case: the system's ANDROID_ID, or where there is none a random id
     * kept in the preferences.
     */
    public static String getDeviceIdLow() {
        // The id is cached under "device_id", so after the first call every call returns the same
        // value without reading the system again.
        String id = SpUtils.getString("device_id", "");
        if (id.length() == 0) {
            id = Settings.Secure.getString(SpUtils.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.length() == 0) {
                // When there is no ANDROID_ID, a random UUID without its dashes gives 32 hex
                // characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // The id is lowercased before it is stored, so the cached value and the returned value
            // are always the same lowercase string.
            id = id.toLowerCase();
            SpUtils.putString("device_id", id);
        }
        return id;
    }
}
