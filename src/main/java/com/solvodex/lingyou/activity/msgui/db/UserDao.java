/*
 * Local SQLite store in user_store.db, reached through a single process-wide helper, with three
 * tables: users keyed by username, photo with a unique username, and insurance keyed by type.
 * Writes to users update first and insert only when no row matched, so columns not written
 * survive; writes to photo and insurance use insert with REPLACE, which swaps in a whole new row.
 * Every query closes its cursor in a finally block, and a lookup with no match returns null
 * instead of throwing.
 */
package com.solvodex.lingyou.activity.msgui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvodex.lingyou.activity.msgui.bean.HeaderImageInfo;
import com.solvodex.lingyou.activity.msgui.bean.User;
import com.solvodex.lingyou.bean.SavePhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户的本地存储：聊天联系人及头像、导游待上传的照片、各类已选保险。值以参数传入 SQL
 */
public class UserDao {
	public static final String TABLE_USERS = "users";
	public static final String TABLE_PHOTO = "photo";
	public static final String TABLE_INSURANCE = "insurance";

	private final DbOpenHelper helper;

	public UserDao(Context context) {
		// getInstance keeps the application context, so the shared helper does not hold on to the
		// caller's activity.
		helper = DbOpenHelper.getInstance(context);
	}

	/** 保存联系人，同名的更新昵称和 header，已存的头像留着 */
	public void saveContactList(List<User> contactList) {
		// Not wrapped in a transaction: each row is written on its own, and a failure partway
		// leaves the earlier rows saved.
		SQLiteDatabase db = helper.getWritableDatabase();
		for (User user : contactList) {
			ContentValues values = new ContentValues();
			values.put("username", user.getUsername());
			values.put("nick", user.getNick());
			values.put("header", user.getHeader());
			// Update first so an existing row keeps its avatar; insert only when 0 rows matched. A
			// row holding avatar "a" keeps "a" while nick and header change.
			if (db.update(TABLE_USERS, values, "username = ?", new String[] { user.getUsername() }) == 0) {
				db.insert(TABLE_USERS, null, values);
			}
		}
	}

	/** 聊天对象保存的头像，没有时为 null */
	public HeaderImageInfo queryPathById(String username) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE_USERS, new String[] { "username", "avatar" },
				"username = ?", new String[] { username }, null, null, null);
		try {
			// No row for this username gives null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			HeaderImageInfo info = new HeaderImageInfo();
			info.setUsername(cursor.getString(0));
			// The avatar column is null for a contact saved only through saveContactList.
			info.setImgPath(cursor.getString(1));
			return info;
		} finally {
			cursor.close();
		}
	}

	/** 保存聊天对象的头像地址，没有此人时新增 */
	public void updateDataById(String username, String imgPath) {
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("avatar", imgPath);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Same update-then-insert as saveContactList, so nick and header of an existing row stay
		// as they were.
		if (db.update(TABLE_USERS, values, "username = ?", new String[] { username }) == 0) {
			db.insert(TABLE_USERS, null, values);
		}
	}

	public void savePhoto(SavePhotoInfo info) {
		ContentValues values = new ContentValues();
		values.put("username", info.getUserName());
		values.put("path", info.getPath());
		values.put("netpath", info.getNetPath());
		values.put("iscommot", info.getIsCommot());
		// username is UNIQUE, so a second save under the same name deletes the old row and inserts
		// a new one with a new id, moving it to the end of queryPhotoList's order.
		helper.getWritableDatabase().insertWithOnConflict(TABLE_PHOTO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 删除这个名字下保存的照片 */
	public void deletePhoto(String userName) {
		// username is unique, so at most one row goes.
		helper.getWritableDatabase().delete(TABLE_PHOTO, "username = ?", new String[] { userName });
	}

	public List<SavePhotoInfo> queryPhotoList() {
		List<SavePhotoInfo> list = new ArrayList<SavePhotoInfo>();
		Cursor cursor = helper.getReadableDatabase().query(TABLE_PHOTO,
				new String[] { "username", "path", "netpath", "iscommot" }, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				SavePhotoInfo info = new SavePhotoInfo();
				info.setUserName(cursor.getString(0));
				info.setPath(cursor.getString(1));
				info.setNetPath(cursor.getString(2));
				info.setIsCommot(cursor.getString(3));
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** 从这个路径取的照片保存的本地路径，没有时为 null */
	public String queryPathByUserPath(String userPath) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE_PHOTO, new String[] { "path" }, "path = ?",
				new String[] { userPath }, null, null, null);
		try {
			// Returns the path column of the first matching row, or null when none matches.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 记下某类（"1" 到 "4"）选的保险，替换之前的 */
	public void saveInsurance(String type, String id) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("insuranceid", id);
		// type is the primary key, so each type holds at most one row and a new save replaces the
		// old id.
		helper.getWritableDatabase().insertWithOnConflict(TABLE_INSURANCE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 某类选的保险 id，没有时为 null */
	public String queryCurrentByType(String type) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE_INSURANCE, new String[] { "insuranceid" },
				"type = ?", new String[] { type }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 清空联系人和照片（退出登录时） */
	public void deleteTable() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The insurance table is not cleared here; deleteTable(TABLE_INSURANCE) does that.
		db.delete(TABLE_USERS, null, null);
		db.delete(TABLE_PHOTO, null, null);
	}

	/** 清空其中一张表 */
	public void deleteTable(String table) {
		// Any name other than the three table constants is ignored without error.
		if (TABLE_USERS.equals(table) || TABLE_PHOTO.equals(table) || TABLE_INSURANCE.equals(table)) {
			helper.getWritableDatabase().delete(table, null, null);
		}
	}

	static class DbOpenHelper extends SQLiteOpenHelper {
		private static DbOpenHelper instance;

		/**
		 * Synchronized so two threads calling it first at the same time still create one helper.
		 */
		static synchronized DbOpenHelper getInstance(Context context) {
			if (instance == null) {
				instance = new DbOpenHelper(context.getApplicationContext());
			}
			return instance;
		}

		private DbOpenHelper(Context context) {
			// Version 1; onCreate runs only when the database file does not exist yet.
			super(context, "user_store.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_USERS + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT, avatar TEXT)");
			db.execSQL("CREATE TABLE " + TABLE_PHOTO
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT UNIQUE, path TEXT, netpath TEXT, iscommot TEXT)");
			db.execSQL("CREATE TABLE " + TABLE_INSURANCE + " (type TEXT PRIMARY KEY, insuranceid TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
