/*
 * Wraps every app server call as a GET through HttpHelper. url joins the base address, the path
 * and the key/value pairs into a query string. Each method picks the class the reply is parsed
 * into, String or a bean, and that object is what the callback's onResponse receives. Reporting
 * calls pass a null callback and ignore the result. Some calls read AppConfig.deviceId at call
 * time, and others take the imei from the caller.
 */
package com.zallefen.locker.utils.api;

import android.content.Context;

import com.base.library.net.HttpHelper;
import com.base.library.net.ResultCallback;
import com.zallefen.locker.model.AdBean;
import com.zallefen.locker.model.AppClassifyList;
import com.zallefen.locker.model.ApprenticeListBean;
import com.zallefen.locker.model.DayWorkListBean;
import com.zallefen.locker.model.DefaultBean;
import com.zallefen.locker.model.HotTaskBean;
import com.zallefen.locker.model.IncomeTypeListBean;
import com.zallefen.locker.model.MessageListBean;
import com.zallefen.locker.model.OfferWallListBean;
import com.zallefen.locker.model.RankListBean;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The app server's calls. Each is a GET of ApiConfig's base address plus its path below, with
 * the caller's values as query parameters.
 */
public class ApiClient {

    /**
     * Paths are relative and have no leading slash; they rely on the base address ending in "/".
     */
    static final String SCREEN_LIST = "api/screen_list";
    static final String BANNER_LIST = "api/banner_list";
    static final String WEATHER = "api/weather";
    static final String AD_REPORT = "api/ad_report";
    static final String DAILY_REPORT = "api/daily_report";
    static final String AD_CONFIG = "api/ad_config";
    static final String CHECK_UPDATE = "api/check_update";
    static final String CONFIG = "api/config";
    static final String AD = "api/ad";
    static final String MESSAGE_LIST = "api/message_list";
    static final String MESSAGE_DELETE = "api/message_delete";
    static final String HOT_TASKS = "api/hot_tasks";
    static final String SEND_CODE = "api/send_code";
    static final String FIND_ID = "api/find_id";
    static final String BIND_PHONE = "api/bind_phone";
    static final String FEEDBACK = "api/feedback";
    static final String OFFER_WALL = "api/offer_wall";
    static final String LOTTERY_DRAW = "api/lottery_draw";
    static final String LOTTERY_COUNT = "api/lottery_count";
    static final String INCOME_TYPES = "api/income_types";
    static final String INCOME_DETAIL = "api/income_detail";
    static final String DAY_WORK = "api/day_work";
    static final String RANK_LIST = "api/rank_list";
    static final String APP_CLICK = "api/app_click";
    static final String APP_CATEGORIES = "api/app_categories";
    static final String TASK_CLICK = "api/task_click";
    static final String TASK_INSTALL = "api/task_install";
    static final String SLIDE_REWARD = "api/slide_reward";
    static final String AD_CLICK = "api/ad_click";

    /** The base address, the path and the pairs as "?k=v&k=v", each value URL-encoded. */
    static String url(String path, String... pairs) {
        // The '?' is always added, so with no pairs the result is the base address, the path and a
        // trailing "?".
        StringBuilder sb = new StringBuilder(ApiConfig.getBaseUrl()).append(path).append('?');
        // Each pair ends with '&'. For example, url(RANK_LIST, "imei", "ab", "datetype", "week")
        // gives the base address + "api/rank_list?imei=ab&datetype=week&".
        for (int i = 0; i < pairs.length; i += 2) {
            try {
                // UTF-8 is a charset every Java runtime must support, so the catch never runs in
                // practice; if it did, the whole pair would be left out.
                sb.append(pairs[i]).append('=')
                        .append(pairs[i + 1] == null ? "" : URLEncoder.encode(pairs[i + 1], "UTF-8")).append('&');
            } catch (UnsupportedEncodingException e) {
            }
        }
        // The string always ends in '?' or '&', so callers can append further "key=value" text
        // directly, as submitFeedback, submitBaseParams and reportClick do.
        return sb.toString();
    }

    // onResponse gets String (JSON {"status", "data"}).
    public static void loadScreens(Context context, ResultCallback callback) {
        // No query pairs: the request goes to the base address + "api/screen_list?".
        HttpHelper.get(url(SCREEN_LIST), String.class, callback);
    }

    // onResponse gets String (JSON {"success", "message"}).
    public static void loadBanners(Context context, ResultCallback callback) {
        HttpHelper.get(url(BANNER_LIST), String.class, callback);
    }

    // onResponse gets String.
    public static void loadWeatherData(Context context, ResultCallback callback) {
        HttpHelper.get(url(WEATHER), String.class, callback);
    }

    // No callback.
    public static void reportAd(Context context, int type, int action, String adid) {
        // The ints become strings through concatenation; a null adid is sent as an empty value.
        HttpHelper.get(url(AD_REPORT, "type", "" + type, "action", "" + action, "adid", adid), String.class, null);
    }

    // No callback.
    public static void reportDaily(Context context, String imei) {
        HttpHelper.get(url(DAILY_REPORT, "imei", imei), String.class, null);
    }

    // onResponse gets String.
    public static void loadAdConfig(Context context, String imei, ResultCallback callback) {
        HttpHelper.get(url(AD_CONFIG, "imei", imei), String.class, callback);
    }

    // onResponse gets String.
    public static void checkUpdate(Context context, ResultCallback callback) {
        HttpHelper.get(url(CHECK_UPDATE), String.class, callback);
    }

    // onResponse gets String.
    public static void loadConfig(Context context, String imei, ResultCallback callback) {
        HttpHelper.get(url(CONFIG, "imei", imei), String.class, callback);
    }

    // onResponse gets AdBean.
    public static void loadAd(Context context, int type, ResultCallback callback) {
        HttpHelper.get(url(AD, "type", "" + type), AdBean.class, callback);
    }

    // onResponse gets MessageListBean.
    public static void getMessageList(Context context, ResultCallback callback) {
        // The device id is read when the call is made, so it stays empty until the Application
        // class has set AppConfig.deviceId.
        HttpHelper.get(url(MESSAGE_LIST, "imei", AppConfig.deviceId), MessageListBean.class, callback);
    }

    // onResponse gets DefaultBean.
    public static void deleteMessage(Context context, String id, ResultCallback callback) {
        // Deletes one message for this device by its id; the reply only carries status and
        // message.
        HttpHelper.get(url(MESSAGE_DELETE, "imei", AppConfig.deviceId, "id", id), DefaultBean.class, callback);
    }

    // onResponse gets HotTaskBean.
    public static void loadHotTasks(Context context, ResultCallback callback) {
        HttpHelper.get(url(HOT_TASKS), HotTaskBean.class, callback);
    }

    // onResponse gets DefaultBean. action is "bind" (bind a phone) or "get" (find the id).
    public static void sendCode(Context context, String action, String imei, String phone, ResultCallback callback) {
        // The same endpoint serves both flows; only the action value tells the server which one.
        HttpHelper.get(url(SEND_CODE, "action", action, "imei", imei, "phone", phone), DefaultBean.class, callback);
    }

    // onResponse gets String.
    public static void findUserId(Context context, String code, String imei, String phone, ResultCallback callback) {
        // The found id arrives as the raw reply string, with no parsing here.
        HttpHelper.get(url(FIND_ID, "code", code, "imei", imei, "phone", phone), String.class, callback);
    }

    // onResponse gets DefaultBean.
    public static void bindPhone(Context context, String code, String imei, String phone, ResultCallback callback) {
        HttpHelper.get(url(BIND_PHONE, "code", code, "imei", imei, "phone", phone), DefaultBean.class, callback);
    }

    // onResponse gets DefaultBean. The caller has already URL-encoded content.
    public static void submitFeedback(Context context, String imei, String type, String content, ResultCallback callback) {
        // content is added after url's trailing '&' without encoding, so it must already be
        // URL-encoded or characters such as '&' would split the query.
        HttpHelper.get(url(FEEDBACK, "imei", imei, "type", type) + "content=" + content, DefaultBean.class, callback);
    }

    // onResponse gets OfferWallListBean.
    public static void loadOfferWall(Context context, String imei, ResultCallback callback) {
        HttpHelper.get(url(OFFER_WALL, "imei", imei), OfferWallListBean.class, callback);
    }

    // onResponse gets String.
    public static void lotteryDraw(Context context, String imei, ResultCallback callback) {
        HttpHelper.get(url(LOTTERY_DRAW, "imei", imei), String.class, callback);
    }

    // onResponse gets String.
    public static void getLotteryCount(Context context, String imei, ResultCallback callback) {
        HttpHelper.get(url(LOTTERY_COUNT, "imei", imei), String.class, callback);
    }

    // onResponse gets IncomeTypeListBean.
    public static void loadIncomeTypes(Context context, String imei, String type, ResultCallback callback) {
        HttpHelper.get(url(INCOME_TYPES, "imei", imei, "type", type), IncomeTypeListBean.class, callback);
    }

    // onResponse gets ApprenticeListBean. page counts from "0".
    public static void loadIncomeDetail(Context context, String imei, String typeid, String page, ResultCallback callback) {
        // page is passed as a string and encoded like any other value, so the first page is "0".
        HttpHelper.get(url(INCOME_DETAIL, "imei", imei, "typeid", typeid, "page", page), ApprenticeListBean.class, callback);
    }

    // onResponse gets DayWorkListBean.
    public static void requestDayWork(Context context, String imei, ResultCallback callback) {
        HttpHelper.get(url(DAY_WORK, "imei", imei), DayWorkListBean.class, callback);
    }

    // onResponse gets RankListBean.
    public static void getRankList(Context context, String imei, String dateType, ResultCallback callback) {
        // dateType is sent under the key "datetype", in lower case.
        HttpHelper.get(url(RANK_LIST, "imei", imei, "datetype", dateType), RankListBean.class, callback);
    }

    // No callback.
    public static void reportAppClick(Context context) {
        HttpHelper.get(url(APP_CLICK), String.class, null);
    }

    // onResponse gets AppClassifyList.
    public static void loadAppCategories(Context context, ResultCallback callback) {
        HttpHelper.get(url(APP_CATEGORIES), AppClassifyList.class, callback);
    }

    // onResponse gets DefaultBean.
    public static void clickTask(Context context, String cid, String adid, String type, ResultCallback callback) {
        // Task click and install reports share one parameter shape: this device's id, then cid,
        // adid and type.
        HttpHelper.get(url(TASK_CLICK, "imei", AppConfig.deviceId, "cid", cid, "adid", adid, "type", type), DefaultBean.class, callback);
    }

    // onResponse gets DefaultBean.
    public static void startInstallTask(Context context, String cid, String adid, String type, ResultCallback callback) {
        HttpHelper.get(url(TASK_INSTALL, "imei", AppConfig.deviceId, "cid", cid, "adid", adid, "type", type), DefaultBean.class, callback);
    }

    // onResponse gets DefaultBean. params is a ready query "imei=..&adid=..&adname=..&".
    public static void submitBaseParams(Context context, String params, ResultCallback callback) {
        // params is added as-is after "api/slide_reward?", so it must already be encoded and
        // joined with '&'.
        HttpHelper.get(url(SLIDE_REWARD) + params, DefaultBean.class, callback);
    }

    // onResponse gets DefaultBean; callback may be null. params is a ready query as above plus type, appid.
    public static void reportClick(Context context, String params, ResultCallback callback) {
        // With a null callback the request goes out and its reply is not handled.
        HttpHelper.get(url(AD_CLICK) + params, DefaultBean.class, callback);
    }
}
