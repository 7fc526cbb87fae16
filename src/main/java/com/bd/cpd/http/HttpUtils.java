/*
 * Builds the pieces of task requests. The common parameters come from AppSettings, the fixed SDK
 * version and DeviceInfo. buildParams then encodes each value, and getBaseUrl joins the server
 * address with a path.
 */
package com.bd.cpd.http;

import android.content.Context;
import android.os.Build;

import com.bd.cpd.core.AppSettings;
import com.cpd.url.DeviceInfo;
import com.zallefen.locker.utils.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtils {
	private static final String SDK_VERSION = "1.0";

	/** 每个请求都带的参数(未编码)：appid, uid, version, device(设备信息 JSON) */
	public static String getCommonParams(Context context) {
		return "appid=" + getAppId() + "&uid=" + getUid() + "&version=" + getSdkVersion()
				+ "&device=" + DeviceInfo.getDeviceInfo(context);
	}

	/** 把 key=value&... 的每个 value 做 URL 编码 */
	public static String buildParams(String params) {
		StringBuilder sb = new StringBuilder();
		// Pairs with no "=" or with an empty key are dropped, and only the first "=" splits a
		// pair. Only the value is encoded, so device={"a":1} becomes device=%7B%22a%22%3A1%7D.
		for (String pair : params.split("&")) {
			int i = pair.indexOf('=');
			if (i <= 0) {
				continue;
			}
			try {
				sb.append('&').append(pair.substring(0, i)).append('=')
						.append(URLEncoder.encode(pair.substring(i + 1), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return sb.length() == 0 ? "" : sb.substring(1);
	}

	/** 服务器地址(与 ApiConfig 同一设置，去掉末尾的 "/")加 path */
	public static String getBaseUrl(String path) {
		// All trailing slashes are stripped, so a base ending in "//" loses both before the path,
		// which starts with "/", is appended.
		return ApiConfig.getBaseUrl().replaceAll("/+$", "") + path;
	}

	public static String getUserAgent(Context context) {
		return "BDSdk/" + SDK_VERSION + " (Linux; Android " + Build.VERSION.RELEASE + "; "
				+ Build.MODEL + ") " + context.getPackageName();
	}

	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	public static String getAppId() {
		return AppSettings.appKey;
	}

	public static String getUid() {
		return AppSettings.appUserId;
	}
}
