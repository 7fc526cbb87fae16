/*
 * Opens banner.db at version 1 and creates the banner table when the file is first made.
 */
package com.zallefen.locker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the banner cache database.
 */
public class BannerDBHelper extends SQLiteOpenHelper {

    public BannerDBHelper(Context context) {
        super(context, "banner.db", null, 1);
    }

    /**
     * Public so the table can also be created on an already open database; the statement uses IF
     * NOT EXISTS.
     */
    public void createTable(SQLiteDatabase db) {
        BannerTable.createTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
