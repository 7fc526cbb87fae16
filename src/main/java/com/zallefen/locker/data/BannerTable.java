/*
 * Static helpers for the banner table: its schema, clearing it, and adding one banner per call.
 */
package com.zallefen.locker.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The cached banners. Each call opens the database and closes it when done.
 */
public class BannerTable {

    static final String TABLE = "banner";

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run again on an existing database without error; SQLite
        // generates _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, adid TEXT, image TEXT, url TEXT)");
    }

    public static void clear(Context context) {
        SQLiteDatabase db = new BannerDBHelper(context).getWritableDatabase();
        // A null where clause deletes every row; the table itself stays.
        db.delete(TABLE, null, null);
        db.close();
    }

    public static void insert(Context context, Banner_DBData banner) {
        ContentValues values = new ContentValues();
        values.put("adid", banner.getAdId());
        values.put("image", banner.getImage());
        values.put("url", banner.getUrl());
        // Each insert opens and closes its own database, so adding many banners opens it once per
        // banner.
        SQLiteDatabase db = new BannerDBHelper(context).getWritableDatabase();
        db.insert(TABLE, null, values);
        db.close();
    }
}
