/*
 * Creates the SQLite database that stores one row per ad, keyed by a unique ad_info text and
 * carrying a state counter and an i_date stamp.
 */
package com.zallefen.locker.pkg.adstate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdStateDbHelper extends SQLiteOpenHelper {

    public static String DATABASE_NAME = "kuzhuan_user_ad_state.db";

    public AdStateDbHelper(Context context) {
        this(context, DATABASE_NAME, null, 1);
    }

    public AdStateDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * ad_info holds the UNIQUE constraint, which lets REPLACE INTO overwrite the row with the same
     * key. i_date falls back to the device's local time when an insert gives no value.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //建立用户广告状态表
        db.execSQL("CREATE TABLE IF NOT EXISTS kuzhuan_ad_state (" +
                "_id INTEGER PRIMARY KEY," +
                "bundle_id TEXT NOT NULL, adid INTEGER NOT NULL, cid INTEGER NOT NULL, i_date TIMESTAMP NOT NULL DEFAULT (DATETIME('NOW','LOCALTIME')) NOT NULL, " +
                "state INTEGER NOT NULL DEFAULT 0, ad_info TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
