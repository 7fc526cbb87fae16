/*
 * Static helpers for an Android SDK that query system services (running tasks, processes and
 * services, installed packages, network, display), build and filter request URLs, convert org.json
 * trees into plain lists and maps, and start this package's BDProcessService. launchApp chains
 * several of them: it checks the package against AppSettings.currentApp, confirms installation
 * with isPackageInstalled, fires the launch intent and then passes currentApp to
 * startProcessService. isTopPackage chooses a foreground-detection path by API level and falls
 * back to AppInstaller.getRunningApps when that path finds nothing. The hashing helpers and
 * resolveParam read shared state from AppSettings rather than taking it as arguments.
 */
package com.bd.cpd.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Toast;

import com.bd.cpd.core.AppSettings;
import com.cpd.url.DeviceInfo;
import com.bd.cpd.http.HttpUtils;
import com.bd.cpd.model.AppInfo;
import com.bd.cpd.model.ScoreBean;
import com.zallefen.locker.pkg.AppInstaller;
import com.bd.cpd.sdk.BDProcessService;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {
	private static int mode = 1;
	private static int sequenceNumber;

	/**
	 * Returns the first process with IMPORTANCE_FOREGROUND, but "" when the list is null or has at
	 * most one entry, and null when it has several and none is foreground, so callers must handle
	 * both empty and null.
	 */
	private static String getForegroundProcessName(ActivityManager am) {
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		String processName = "";
		if (procInfos != null && procInfos.size() > 1) {
			for (ActivityManager.RunningAppProcessInfo info : procInfos) {
				if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return info.processName;
				}
			}
			return null;
		}
		return processName;
	}

	private static String cleanString(String input) {
		if (AppUtils.isEmpty(input)) {
			return "";
		}
		return Pattern.compile("").matcher(input).replaceAll("");
	}

	public static String appendChecksum(Context context, String baseUrl,
			int paramType) {
		String result = "";
		try {
			StringBuilder urlBuilder = new StringBuilder();
			String userAgent = HttpUtils.getUserAgent(context);
			urlBuilder.append(baseUrl).append(userAgent).append("");
			String[] urlParts = urlBuilder.toString().split("\\?");
			String queryString = urlParts[1];
			String checksum = Checksums.compute(queryString);
			queryString += "&checksum=" + checksum;
			result = urlParts[0] + "?" + queryString;
		} catch (Exception ex) {

		}
		return result;
	}

	private static boolean containsMatch(String input) {
		return Pattern.compile("").matcher(input).find();
	}

	public static void showToast(Context context, CharSequence cs) {
		Toast.makeText(context, cs, Toast.LENGTH_LONG).show();
	}

	/**
	 * Uses an explicit intent limited to this app's package; the ScoreBean is added under
	 * "appinfo" only when non-null, so the service must cope with a missing extra.
	 */
	public static void startProcessService(Context context,
			ScoreBean task) {
		Intent startIntent = new Intent(context, BDProcessService.class);
		startIntent.setPackage(context.getPackageName());
		if (task != null) {
			startIntent.putExtra("appinfo", task);
		}
		context.startService(startIntent);
	}

	/**
	 * Mutates the caller's list: remove("") deletes only the first empty string, and the loop
	 * skips any remaining null or empty items. The list must be modifiable. Example: ["a","","b"]
	 * builds "$a$b", and substring(1) drops the leading separator to give "a$b".
	 */
	public static String joinNonEmpty(List<String> list) {
		if (list == null || list.isEmpty()) {
			return "";
		}
		list.remove("");
		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (isEmpty(item)) {
				continue;
			}
			sb.append(NOTIFICATION_SPLIT_TAG).append(item);
		}
		return sb.length() == 0 ? "" : sb.substring(1);
	}

	@TargetApi(17)
	public static DisplayMetrics getScreenMetrics(Context context) {
		DisplayMetrics screenMetrics = null;
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			screenMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getRealMetrics(screenMetrics);
		} else {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			screenMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(screenMetrics);
		}
		return screenMetrics;
	}

	/**
	 * Single-character separator, which is why joinNonEmpty can strip it with substring(1).
	 */
	private final static String NOTIFICATION_SPLIT_TAG = "$";

	/**
	 * Appends the separator after every item, then removes the last character if the array is
	 * non-empty. For example, {1,2} with ',' gives "1,2," and then "1,2". A null element throws
	 * NullPointerException.
	 */
	private static String joinArray(Object[] array, char separator) {
		String joined = "";
		for (Object item : array) {
			joined += item.toString() + separator;
		}
		if (array.length != 0) {
			joined = joined.substring(0, joined.length() - 1);
		}
		return joined;
	}

	/**
	 * Behaves like Arrays.copyOfRange: end may exceed the array length, and the extra slots stay
	 * null. Example: length 3, start 1, end 5 gives a result of length 4 with two copied elements
	 * and two nulls. The result keeps the source's component type.
	 */
	private static Object[] copyOfRange(Object[] original, int start, int end) {
		int originalLength = original.length;
		if (start > end)
			throw new IllegalArgumentException();
		if (start < 0 || start > originalLength)
			throw new ArrayIndexOutOfBoundsException();
		int resultLength = end - start;
		int copyLength = Math.min(resultLength, originalLength - start);
		Object[] result = (Object[]) Array.newInstance(original.getClass()
				.getComponentType(), resultLength);
		System.arraycopy(original, start, result, 0, copyLength);
		return result;
	}

	/**
	 * Returns null, not an empty list, when start >= size; for example, size 3 with start 3 gives
	 * null.
	 */
	private static ArrayList<Object> copyFrom(ArrayList<?> list, int start) {
		if (list.size() <= start) {
			return null;
		} else {
			ArrayList<Object> subList = new ArrayList<Object>();
			for (int i = start; i < list.size(); i++) {
				subList.add(list.get(i));
			}
			return subList;
		}
	}

	/**
	 * Recurses with toMap so nested arrays and objects become plain lists and maps; JSON nulls
	 * stay as the JSONObject.NULL sentinel that opt returns.
	 */
	private static List<Object> toList(JSONArray array) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			Object value = array.opt(i);
			if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			} else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			}
			list.add(value);
		}
		return list;
	}

	/**
	 * Same recursion as toList for objects; the result is a HashMap, so key order from the JSON
	 * text is not kept.
	 */
	private static Map<String, Object> toMap(JSONObject object) {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<?> keysItr = object.keys();
		while (keysItr.hasNext()) {
			String key = (String) keysItr.next();
			Object value = object.opt(key);
			if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			} else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			}
			map.put(key, value);
		}
		return map;
	}

	// Parses a JSON array or object string into nested lists and maps
	private static Object parseJson(Object value) {
		Object result = null;
		// Input starting with '[' after trimming is parsed as an array and anything else as an
		// object, so malformed text logs the JSONException and yields null. Whitespace-only input
		// passes isEmpty and then throws StringIndexOutOfBoundsException at charAt(0), which this
		// catch does not handle.
		if (!isEmpty(value)) {
			try {
				result = value.toString().trim().charAt(0) == '[' ? toList(new JSONArray(
						value.toString())) : toMap(new JSONObject(value.toString()));
			} catch (JSONException e) {
				Log.e("DRUtil", "" + e);
			}
		}
		return result;
	}

	/**
	 * Each character of delimiters is a separate delimiter, and runs of delimiters produce no
	 * empty tokens: "a,,b" with "," gives ["a","b"].
	 */
	private static String[] splitTokens(String multiLineString,
			String delimiters) {
		StringTokenizer st = new StringTokenizer(multiLineString, delimiters);
		String[] tokens = new String[st.countTokens()];
		for (int i = 0; i < tokens.length; i++) {
			tokens[i] = st.nextToken();
		}
		return tokens;
	}

	/**
	 * Matches on the service's fully qualified class name only.
	 */
	public static boolean isServiceRunning(Context context,
			Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> servicesList = manager
				.getRunningServices(Integer.MAX_VALUE);
		if (servicesList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < servicesList.size(); i++) {
			if (servicesList.get(i).service.getClassName().equals(
					serviceClass.getName())) {
				return true;
			}
		}
		return false;
	}

	public static String transformString(String inputString) {
		if ("".length() != 0) {
			String str1 = "";
			if (!inputString.equals("")) {
				str1 = "";
				int i = 0;
				for (int j = 0; j < inputString.length(); j++) {
					if (i > "".length() - 1) {
						i %= "".length();
					}
					int k = inputString.codePointAt(j);
					int m = "".codePointAt(i);
					// Each character is shifted against a repeating key character: n = 0xFFFF + k
					// - m, reduced mod 65535 when it exceeds 65535. The key index i wraps to 0
					// after the key's last character.
					int n = 0xFFFF + k - m;
					if (n > 65535) {
						n %= 65535;
					}
					str1 = str1 + (char) n;
					i++;
				}
			}
			inputString = str1;
		}
		return inputString;
	}

	/**
	 * Re-wraps the view's current width and height in AbsListView.LayoutParams so it can be
	 * returned as a list item. Throws NullPointerException if the view has no layout params yet.
	 */
	private static void setListLayoutParams(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		view.setLayoutParams(new AbsListView.LayoutParams(layoutParams.width,
				layoutParams.height));
	}

	/**
	 * Builds a new SimpleDateFormat on each call because that class is not thread-safe.
	 */
	public static String getCurrentDateTime() {
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return formatter.format(new Date(currentTime));
	}

	/**
	 * Maps orientation to 1 for landscape and 0 for portrait; any other configuration value gives
	 * -1.
	 */
	private static int getOrientation(Context context) {
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return 1;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * Lowercases the whole URL before splitting. Returns null when there is no non-empty query,
	 * because split drops trailing empty strings: "a?" gives ["a"] and therefore null.
	 */
	private static String getUrlPath(String url) {
		url = url.trim().toLowerCase(Locale.getDefault());
		String[] params = url.split("[?]");
		String path = null;
		if (url.length() > 0 && params.length > 1 && params[0] != null) {
			path = params[0];
		}
		return path;
	}

	/**
	 * Keys and values come back lowercased, and a later duplicate key overwrites an earlier one.
	 * For "x=1=2", split gives ["x","1","2"], so x maps to "1".
	 */
	private static Map<String, String> parseQueryParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		url = url.trim().toLowerCase(Locale.getDefault());
		String[] parts = url.split("[?]");
		String queryString = null;
		if (url.length() > 1 && parts.length > 1 && parts[1] != null) {
			queryString = parts[1];
		}
		if (queryString != null) {
			String[] paramGroups = queryString.split("[&]");
			for (String paramGroup : paramGroups) {
				String[] values = paramGroup.split("[=]");
				if (values.length > 1) {
					params.put(values[0], values[1]);
				} else {
					if ("".equals(values[0])) {
						params.put(values[0], "");
					}
				}
			}
		}
		return params;
	}

	// Rebuilds the url keeping only the "", "appid" and "version" query parameters
	private static String filterUrlParams(String url) {
		// Parameters come out in HashMap order, not in the original order. If getUrlPath returns
		// null, the string starts with "null?". The replace call removes the "&" placed before the
		// first kept parameter.
		String path = getUrlPath(url);
		Map<String, String> params = parseQueryParams(url);
		StringBuilder query = new StringBuilder();
		for (String key : params.keySet()) {
			if (!"".equals(key) && !"appid".equals(key)
					&& !"version".equals(key)) {
				continue;
			}
			query.append("&").append(key).append("=").append(params.get(key));
		}
		return (path + "?" + query.toString()).replace("?&", "?");
	}

	/**
	 * GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept. The result is
	 * true only when the app's processName equals its package name, so an app with a custom
	 * default process reports false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		if (!isEmpty(packageName)) {
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appinfo = pm.getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				if (appinfo.processName.equals(packageName)) {
					installed = true;
				}

			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return installed;
	}

	/**
	 * Checks isAvailable on the active network rather than isConnected, so this reports that a
	 * network can be used, not that a connection is established.
	 */
	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isAvailable();
		return isConnected;
	}

	/**
	 * Inspects only the topmost running task and counts a match on either its top activity or its
	 * base activity.
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isForeground = false;
		String myPackage = context.getPackageName();
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		Iterator<ActivityManager.RunningTaskInfo> iter = tasks.iterator();
		while (iter.hasNext()) {
			ActivityManager.RunningTaskInfo task = iter.next();
			if (task.topActivity.getPackageName().equals(myPackage)
					|| task.baseActivity.getPackageName().equals(myPackage)) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}

	/**
	 * Uses toString, so any object whose string form has length 0 counts as empty, as does null.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj != null && obj.toString().length() != 0) {
			return false;
		}
		return true;
	}

	public static boolean isTopPackage(Context context, String packageName) {
		String topActivityPackageName = "";
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isFront = false;
		// On API 20 and below, get(0) throws if no task is returned. Later versions take the first
		// foreground process name, and only when more than one process is listed. packageName must
		// be non-null, because equals is called on it.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
			topActivityPackageName = am.getRunningTasks(1).get(0).topActivity
					.getPackageName();
		} else {
			List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
			if (procInfos != null && procInfos.size() > 1) {
				for (ActivityManager.RunningAppProcessInfo info : procInfos) {
					if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						topActivityPackageName = info.processName;
						break;
					}
				}
			}
		}

		if (isEmpty(topActivityPackageName)) {
			// No foreground package found, fall back to the installer's app list
			List<AppInfo> appInfos = AppInstaller
					.getRunningApps(context);
			if (!appInfos.isEmpty()) {
				for (AppInfo info : appInfos) {
					if (isEmpty(info.getPackageName())) {
						continue;
					}
					if (packageName.equals(info.getPackageName())) {
						isFront = true;
						break;
					}
				}
			}
		} else {
			if (packageName.equals(topActivityPackageName)) {
				isFront = true;
			}
		}
		return isFront;
	}

	private static String getCurrentDate() {
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		return formatter.format(new Date(currentTime));
	}

	/**
	 * Launches only the app recorded in AppSettings.currentApp; any other package gets a toast and
	 * returns. A null launch intent means nothing is started.
	 */
	public static void launchApp(Context context, String packageName) {
		if (isEmpty(packageName)) {
			return;
		}
		if (AppSettings.currentApp == null
				|| !packageName.equals(AppSettings.currentApp
						.getPackageName())) {
			AppUtils.showToast(context, "");
			return;
		}
		if (isPackageInstalled(context, packageName)) {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			if (intent != null) {
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK, or
				// startActivity throws.
				if (context instanceof Service) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				// The process service starts only after the launch intent has been sent.
				startProcessService(context,
						AppSettings.currentApp);
			}
		} else {
			AppUtils.showToast(context, "\u5e94\u7528\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u5b89\u88c5\uff01");
		}
	}

	/**
	 * Unlike getScreenMetrics, this always uses getMetrics, so it reports the app-usable area
	 * only.
	 */
	private static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Service.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Returns the lowercased text between the first and second '?', or null when there is none.
	 */
	private static String getQueryString(String url) {
		url = url.trim().toLowerCase(Locale.getDefault());
		String[] params = url.split("[?]");
		String queryString = null;
		if (url.length() > 1 && params.length > 1 && params[1] != null) {
			queryString = params[1];
		}
		return queryString;
	}

	/**
	 * Computes hash = hash*33 - 6 + c over content followed by AppSettings.appKey, starting from
	 * 0x210; long overflow wraps silently. With 'a' as the first character: 528*33 - 6 + 97 =
	 * 17515.
	 */
	private static String hashWithSeed(String content) {
		String clearStr = content + AppSettings.appKey;
		long hash = 0x210;
		int len = clearStr.length();
		for (int i = 0; i < len; i++) {
			hash = hash + (hash << 5) - 6 + clearStr.charAt(i);
		}
		return String.valueOf(hash);
	}

	/**
	 * Same recurrence as hashWithSeed, but starting from 0. For the characters "ab": 0 - 6 + 97 =
	 * 91, then 91*33 - 6 + 98 = 3095.
	 */
	private static String hashString(String content) {
		String clearStr = content + AppSettings.appKey;
		long hash = 0;
		int len = clearStr.length();
		for (int i = 0; i < len; i++) {
			hash = hash + (hash << 5) - 6 + clearStr.charAt(i);
		}
		return String.valueOf(hash);
	}

	public static List<String> getNonSystemPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packinfos = pm.getInstalledPackages(0);
		List<String> packageList = new ArrayList<String>();
		for (PackageInfo packinfo : packinfos) {
			// Updated system apps keep FLAG_SYSTEM, so they are excluded as well.
			if ((packinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				packageList.add(packinfo.applicationInfo.packageName);
			}
		}
		return packageList;
	}

	public static void startServiceByClass(Context context, Class<?> clazz) {
		String packageName = context.getPackageName();
		Intent intent = new Intent(context, clazz);
		intent.setPackage(packageName);
		context.startService(intent);
	}

	/**
	 * Only the first two dot-separated parts are used: "device.a.b" looks up "a". A name made only
	 * of dots splits to an empty array and returns "". An unknown sdk key gives null, while an
	 * unknown header gives "".
	 */
	public static String resolveParam(Context context, String name) {
		String[] parts = name.split("\\.");
		String output = "";
		if (parts.length == 0) {
			return output;
		}

		String header = parts[0];
		if (header.equals("device")) {
			if (parts.length == 1) {
				return DeviceInfo.getDeviceInfo(context);
			}
			String deviceInfokey = parts[1];
			output = DeviceInfo.getDeviceInfo(deviceInfokey, context);
		}

		else if (header.equals("sdk")) {

			if (parts.length == 1) {
				return HttpUtils.getSdkVersion();
			}
			String sdkInfoKey = parts[1];
			if ("appid".equals(sdkInfoKey)) {
				output = HttpUtils.getAppId();
			} else if ("uid".equals(sdkInfoKey)) {
				output = HttpUtils.getUid();
			} else if ("appuserid".equals(sdkInfoKey)) {
				output = AppSettings.appUserId;
			} else {
				output = null;
			}
		}

		return output;
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 rounds to the nearest pixel: at density 2.0, 10.3dip gives 20.6 + 0.5 = 21.1,
		// which truncates to 21.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 系统有“有权查看使用情况的应用”设置页(检测前台应用需要此权限) */
	public static boolean hasForegroundApp(Context context) {
		// Reports only that the usage-access settings screen exists on API 21+; it does not check
		// whether access has been granted.
		return Build.VERSION.SDK_INT >= 21 && !context.getPackageManager().queryIntentActivities(
				new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
