/*
 * Keeps per-ad state in the table built by AdStateDbHelper. sync rebuilds rows from a server map,
 * click and updateStateByActive move single rows forward, queryUnActive reads keys, and
 * deleteByDeprecated trims stale rows. Rows are matched on the text from buildKey, so every writer
 * must build ad_info the same way. The database methods are synchronized on the one shared
 * instance and open the writable database through getDatabase. The writes run inside a
 * transaction, and each method closes the database when done, so no connection is kept between
 * calls. Errors are logged and swallowed rather than thrown.
 */
package com.zallefen.locker.pkg.adstate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.library.util.DateUtils;
import com.base.library.utils.LogUtils;
import com.bd.cpd.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AdStateStore {

    public static String TAG = AdStateStore.class.getCanonicalName();

    private AdStateDbHelper dbHelper;
    /**
     * Created on the first getInstance call, and the helper keeps the Context from that call for
     * as long as this static field lives.
     */
    private static AdStateStore instance;

    private AdStateStore(Context context) {
        dbHelper = new AdStateDbHelper(context);
    }

    public static AdStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdStateStore(context);
        }
        return instance;
    }

    /**
     * Returns null instead of throwing when the database can't be opened, so every caller checks
     * for null. Because the other methods close the database when they finish, each call reopens
     * it here.
     */
    public synchronized SQLiteDatabase getDatabase() {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception ignore) {
        }
        return database;
    }

    /**
     * Expects a HashMap whose "sync_name" entry is an ArrayList of HashMaps, one per ad. Null,
     * empty or missing input leaves the table untouched. Otherwise the rows with state above 0 are
     * deleted first, and then each item is upserted.
     */
    public synchronized void sync(Object obj) {
        HashMap map = (HashMap) obj;
        if (map != null) {
            SQLiteDatabase database = null;
            try {
                if (map.size() != 0) {
                    ArrayList list = (ArrayList) map.get("sync_name");
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    //准备数据,首先清空原有的已激活数据
                    boolean result = deleteActive();
                    database = getDatabase();
                    if (database == null) {
                        return;
                    }
                    database.beginTransaction();

                    // If the delete failed, no items are written, but the empty transaction is
                    // still marked successful.
                    if (result) {
                        //执行添加操作
                        for (int i = 0; i < list.size(); i++) {
                            HashMap item = (HashMap) list.get(i);
                            // Fields that AppUtils.isEmpty rejects fall back to "", 0 or the
                            // current time, so the NOT NULL columns get a value. The key comes
                            // from the same bundle id and ad id, e.g. "com.x" and 12 give
                            // "com.x#12".
                            Object bundleId = AppUtils.isEmpty(item.get("bundleid")) ? "" : item.get("bundleid"),
                                    adid = AppUtils.isEmpty(item.get("adid")) ? 0 : item.get("adid"),
                                    cid = AppUtils.isEmpty(item.get("cid")) ? 0 : item.get("cid"),
                                    i_date = AppUtils.isEmpty(item.get("i_date")) ?
                                            DateUtils.getCurrentTime() : item.get("i_date"),
                                    state = AppUtils.isEmpty(item.get("state")) ? 0 : item.get("state"),
                                    ad_info = buildKey(bundleId, adid);

                            // REPLACE removes any row whose unique ad_info matches before
                            // inserting, so a server item overwrites the local row for the same ad
                            // instead of failing.
                            database.execSQL(String.format(
                                    Locale.getDefault(), "REPLACE INTO %s (%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?)", "kuzhuan_ad_state",
                                    "bundle_id", "adid", "cid", "i_date", "state", "ad_info"),
                                    new Object[]{bundleId, adid, cid, i_date, state, ad_info});
                        }
                    }

                    // This is reached only without an exception. Otherwise endTransaction in the
                    // finally block rolls back every insert made in this call.
                    database.setTransactionSuccessful();
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "sync has an exception cause by:" + e.getMessage());
            } finally {
                if (database != null) {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        LogUtils.error(TAG, "sync has an exception cause by:" + e.getMessage());
                    }
                    if (database.isOpen()) {
                        database.close();
                    }
                }
            }

        }
    }

    /**
     * Returns the ad_info keys of rows that match either branch of the WHERE. The first branch
     * takes rows with state above 0 and not 7 whose i_date is before today's UTC date. The second
     * takes rows with state 0 whose i_date is under one day old in local time. AND binds tighter
     * than OR, so the state<>7 test applies only to the first branch. An empty list comes back
     * when the database can't be opened or the query fails.
     */
    public synchronized ArrayList<String> queryUnActive() {
        SQLiteDatabase db = getDatabase();
        ArrayList<String> list = new ArrayList<>();
        if (db != null) {
            try {
                String sql = String.format(Locale.getDefault(), "SELECT %s FROM %s WHERE %s <>7 AND (%s < DATE('NOW') AND %s>0) OR (JULIANDAY('NOW','LOCALTIME') - JULIANDAY(%s)<1 AND %s=0)", "ad_info", "kuzhuan_ad_state", "state", "i_date", "state", "i_date", "state");
                Cursor cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(0));
                }
                cursor.close();
            } catch (Exception e) {
                LogUtils.error(TAG, "queryUnActive has an exception cause by:" + e.getMessage());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
        return list;
    }

    /**
     * Removes every row with state above 0, leaving only the rows never activated. Returns true
     * only when the delete committed, and sync relies on that before reinserting.
     */
    private synchronized boolean deleteActive() {
        SQLiteDatabase database = getDatabase();
        boolean result = false;
        if (database != null) {
            try {
                database.beginTransaction();
                String sql = String.format(Locale.getDefault(), "DELETE FROM %s WHERE %s>%d", "kuzhuan_ad_state", "state", 0);
                database.execSQL(sql);
                database.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                LogUtils.error(TAG, "deleteActive has an exception cause by:" + e.getMessage());
                result = false;
            } finally {
                if (database != null) {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        LogUtils.error(TAG, "deleteActive has an exception cause by:" + e.getMessage());
                    }
                    if (database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds one to the state of the row with this key and stamps i_date with the current time, so
     * state 1 becomes 2. If no row has that key, nothing changes.
     */
    public synchronized void updateStateByActive(String bundleId, int adId) {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                String id = buildKey(bundleId, adId);

                String updateSql = String.format(Locale.getDefault(), "UPDATE %s SET %s=?, %s=%s+1 WHERE %s=?", "kuzhuan_ad_state", "i_date", "state", "state", "ad_info");

                db.execSQL(updateSql, new Object[]{DateUtils.getCurrentTime(), id});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.error(TAG, "updateStateByActive cause by:" + e.getMessage());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        LogUtils.error(TAG, "updateStateByActive cause by:" + e.getMessage());
                    }
                    if (db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
    }

    /**
     * With no row for the key, inserts one with the default state and date. For a state-0 row, it
     * only refreshes the date. For an activated row, it writes the given status and time when they
     * differ from the stored state.
     */
    public synchronized void click(String bundleId, int adId, int cid, String status, String updateTime) {
        SQLiteDatabase database = getDatabase();
        if (database != null) {
            try {
                database.beginTransaction();
                String updateSql = "",
                        ad_info = buildKey(bundleId, adId),
                        queryStateSql = String.format("SELECT %s, %s FROM %s WHERE %s=?", "_id", "state", "kuzhuan_ad_state", "ad_info");
                Object[] updateArgs = null;

                int status_int = 0,
                        state_id = 0;
                // A null or empty status becomes "0". When updateTime is missing, a positive
                // status picks a fixed timestamp and anything else picks the current time. A
                // non-numeric status throws here, and the transaction rolls back.
                status = AppUtils.isEmpty(status) ? String.valueOf(status_int) : status;
                if (AppUtils.isEmpty(updateTime)) {
                    status_int = Integer.parseInt(status);
                    updateTime = status_int > 0 ? "2015-01-01 00:00:00" : DateUtils.getCurrentTime();
                }
                //查询当前状态
                Cursor cursor = database.rawQuery(queryStateSql, new String[]{ad_info});
                if (cursor.moveToFirst()) {
                    state_id = cursor.getInt(0);
                    // status_int is reused from here on to hold the stored state, replacing any
                    // value parsed from the caller's status.
                    status_int = cursor.getInt(1);
                    cursor.close();
                    if (status_int > 0) {
                        //状态有变化时更新日期和状态
                        if (!String.valueOf(status_int).equals(status)) {
                            updateSql = String.format("UPDATE %s SET %s=?,%s=? WHERE %s=?", "kuzhuan_ad_state", "i_date", "state", "_id");
                            updateArgs = new Object[]{updateTime, status, state_id};
                        }
                    } else {
                        //未激活时只刷新日期
                        updateSql = String.format("UPDATE %s SET %s=? WHERE %s=?", "kuzhuan_ad_state", "i_date", "_id");
                        updateArgs = new Object[]{DateUtils.getCurrentTime(), state_id};
                    }
                    if (!AppUtils.isEmpty(updateSql)) {
                        database.execSQL(updateSql, updateArgs);
                    }
                } else {
                    cursor.close();
                    // state and i_date are left to their column defaults, 0 and the current local
                    // time.
                    String insertSql = String.format(Locale.getDefault(), "INSERT INTO %s (%s,%s,%s,%s) VALUES (?,?,?,?)", "kuzhuan_ad_state", "ad_info", "adid", "bundle_id", "cid");
                    database.execSQL(insertSql, new Object[]{ad_info, adId, bundleId, cid});
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.error(TAG, "click has an exception cause by:" + e.getMessage());
            } finally {
                if (database != null) {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        LogUtils.error(TAG, "click has an exception cause by:" + e.getMessage());
                    }
                    if (database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
    }

    /**
     * Deletes rows never activated (state 0) whose i_date is more than one day old in local time.
     * Rows with a higher state are kept.
     */
    public synchronized void deleteByDeprecated() {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                String sql = "JULIANDAY('NOW','LOCALTIME') - JULIANDAY(i_date) > 1 AND state=0";
                db.delete("kuzhuan_ad_state", sql, null);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.error(TAG, "deleteByDeprecated cause by:" + e.getMessage());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        LogUtils.error(TAG, "deleteByDeprecated cause by:" + e.getMessage());
                    }
                    if (db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
    }

    /**
     * Joins both values with "#", and a null becomes the text "null". sync, click and
     * updateStateByActive all build ad_info here, so their keys match.
     */
    public static String buildKey(Object bundleId, Object adId) {
        return bundleId + "#" + adId;
    }
}
