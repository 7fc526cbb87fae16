/*
 * Static access to the screen table: clear wipes it, insert adds one entry, and queryScreens reads
 * all of them back sorted by position. Each call builds its own ScreenDBHelper and closes the
 * database before returning, so no connection is shared between calls.
 */
package com.zallefen.locker.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The stored lock-screen entries. Each call opens the database and closes it when done.
 */
public class ScreenTable {

    /**
     * Also used by ScreenDBHelper when it creates the table.
     */
    static final String TABLE = "screen";

    public static void clear(Context context) {
        SQLiteDatabase db = new ScreenDBHelper(context).getWritableDatabase();
        db.delete(TABLE, null, null);
        db.close();
    }

    /**
     * Getters map to column names: getActionPoint goes to money, getUrl to android_url and
     * getRightPoint to right_point.
     */
    public static void insert(Context context, Screen_DBData screen) {
        ContentValues values = new ContentValues();
        values.put("position", screen.getPosition());
        values.put("type", screen.getType());
        values.put("money", screen.getActionPoint());
        values.put("image", screen.getImage());
        values.put("android_url", screen.getUrl());
        values.put("adid", screen.getAdId());
        values.put("cid", screen.getCid());
        values.put("adname", screen.getAdName());
        values.put("right_point", screen.getRightPoint());
        values.put("process_name", screen.getProcessName());
        values.put("active_time", screen.getActiveTime());
        values.put("active_num", screen.getActiveNum());
        // Opened only after the values are built, and closed right after the insert.
        SQLiteDatabase db = new ScreenDBHelper(context).getWritableDatabase();
        db.insert(TABLE, null, values);
        db.close();
    }

    public static ArrayList<Screen_DBData> queryScreens(Context context) {
        ArrayList<Screen_DBData> screens = new ArrayList<Screen_DBData>();
        SQLiteDatabase db = new ScreenDBHelper(context).getReadableDatabase();
        // Sorted ascending by position; an empty table gives an empty list.
        Cursor c = db.query(TABLE, null, null, null, null, null, "position");
        while (c.moveToNext()) {
            Screen_DBData screen = new Screen_DBData();
            // Columns are looked up by name on every row; each setter mirrors the insert mapping,
            // so a stored entry reads back with the same getter values.
            screen.setPosition(c.getInt(c.getColumnIndex("position")));
            screen.setType(c.getString(c.getColumnIndex("type")));
            screen.setMoney(c.getString(c.getColumnIndex("money")));
            screen.setImage(c.getString(c.getColumnIndex("image")));
            screen.setAndroidUrl(c.getString(c.getColumnIndex("android_url")));
            screen.setAdId(c.getString(c.getColumnIndex("adid")));
            screen.setCid(c.getString(c.getColumnIndex("cid")));
            screen.setAdName(c.getString(c.getColumnIndex("adname")));
            screen.setRight(c.getString(c.getColumnIndex("right_point")));
            screen.setProcessName(c.getString(c.getColumnIndex("process_name")));
            screen.setActiveTime(c.getString(c.getColumnIndex("active_time")));
            screen.setActiveNum(c.getString(c.getColumnIndex("active_num")));
            screens.add(screen);
        }
        // The cursor is closed before the database.
        c.close();
        db.close();
        return screens;
    }
}
