/*
 * Keeps a one-table SQLite store of tasks, keyed by package and ad id, with the time each was
 * added. The store is shared through a synchronized singleton. addTask writes rows,
 * getCompletedTasks lists them, and markCompleted and deleteExpired remove them.
 */
package com.bd.cpd.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** 记录开始检测的任务，上报成功后清除 */
public class TaskDbHelper extends SQLiteOpenHelper {
	private static final String TABLE = "bd_task";
	/** 记录保留一天 */
	private static final long EXPIRE_TIME = 24 * 60 * 60 * 1000L;
	private static TaskDbHelper instance;

	public static synchronized TaskDbHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding on to the first caller's
			// activity.
			instance = new TaskDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	private TaskDbHelper(Context context) {
		super(context, "bd_task.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite key lets INSERT OR REPLACE turn a repeated task into a refresh of its
		// time.
		db.execSQL("CREATE TABLE " + TABLE + " (pkg TEXT, adid INTEGER, time INTEGER, PRIMARY KEY(pkg, adid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void addTask(String pkg, String adid) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO " + TABLE + " (pkg, adid, time) VALUES (?, ?, ?)",
				new Object[] { pkg, Integer.parseInt(adid), System.currentTimeMillis() });
	}

	/** 未上报的任务，格式 包名#ID */
	public synchronized ArrayList<String> getCompletedTasks() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT pkg, adid FROM " + TABLE, null);
		while (cursor.moveToNext()) {
			// Package "x" with adid 7, for example, gives "x#7".
			list.add(cursor.getString(0) + "#" + cursor.getInt(1));
		}
		cursor.close();
		return list;
	}

	public synchronized void markCompleted(String pkg, int adid) {
		getWritableDatabase().delete(TABLE, "pkg = ? AND adid = ?", new String[] { pkg, String.valueOf(adid) });
	}

	public synchronized void deleteExpired() {
		// Removes rows whose stored time is more than 24 hours old.
		getWritableDatabase().delete(TABLE, "time < ?",
				new String[] { String.valueOf(System.currentTimeMillis() - EXPIRE_TIME) });
	}
}
