/*
 * Opens lock_screen.db at version 1 and creates the screen table, named by ScreenTable.TABLE, when
 * the file is first made.
 */
package com.zallefen.locker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the lock-screen database, which holds the screen table.
 */
public class ScreenDBHelper extends SQLiteOpenHelper {

    public ScreenDBHelper(Context context) {
        super(context, "lock_screen.db", null, 1);
    }

    public void createTable(SQLiteDatabase db) {
        // The columns match those ScreenTable writes and reads; position is the only integer
        // column besides _id, and queries sort on it.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ScreenTable.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " position INTEGER, type TEXT, money TEXT, image TEXT, android_url TEXT, adid TEXT, cid TEXT,"
                + " adname TEXT, right_point TEXT, process_name TEXT, active_time TEXT, active_num TEXT)");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
