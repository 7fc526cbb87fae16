/*
 * Gathers the model, brand, Android release, ANDROID_ID setting and screen size in pixels into an
 * insertion-ordered map. The values are read fresh on each call and returned as JSON or one at a
 * time.
 */
package com.cpd.url;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** 设备信息：model, brand, os, androidid, screen */
public class DeviceInfo {

	private static Map<String, String> collect(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Map<String, String> info = new LinkedHashMap<String, String>();
		info.put("model", Build.MODEL);
		info.put("brand", Build.BRAND);
		info.put("os", Build.VERSION.RELEASE);
		info.put("androidid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		// Width comes first, e.g. "1080x1920".
		info.put("screen", dm.widthPixels + "x" + dm.heightPixels);
		return info;
	}

	/** 全部设备信息，JSON 字符串 */
	public static String getDeviceInfo(Context context) {
		return new JSONObject(collect(context)).toString();
	}

	/** 一项设备信息，没有该项时为 "" */
	public static String getDeviceInfo(String key, Context context) {
		String value = collect(context).get(key);
		// An unknown key, or a key whose value is null such as a missing ANDROID_ID, gives "".
		return value == null ? "" : value;
	}
}
