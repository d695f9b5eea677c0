/*
 * One shared manager lazily opens a per-user database named from MyApplication.userId plus
 * "_demo.db", at version 1, creating a single table on first creation.
 */
package com.solvodex.lingyou.hux.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvodex.lingyou.MyApplication;

/**
 * 聊天本地数据库 (按用户分库); 切换用户登录前要先关闭。
 */
public class DemoDBManager {
	private static final DemoDBManager INSTANCE = new DemoDBManager();
	private SQLiteOpenHelper mHelper;

	public static DemoDBManager getInstance() {
		return INSTANCE;
	}

	/** 当前用户的数据库 */
	public synchronized SQLiteDatabase getDatabase() {
		// The helper is cached, so the file name is fixed by userId at first use. closeDB clears
		// it, so the next call opens a file for the then-current userId.
		if (mHelper == null) {
			mHelper = new SQLiteOpenHelper(MyApplication.getContext(), MyApplication.userId + "_demo.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE IF NOT EXISTS uers (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		// Both methods are synchronized, so concurrent callers share one helper.
		return mHelper.getWritableDatabase();
	}

	public synchronized void closeDB() {
		if (mHelper != null) {
			mHelper.close();
			mHelper = null;
		}
	}
}
