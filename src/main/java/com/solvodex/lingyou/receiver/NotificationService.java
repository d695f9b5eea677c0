/*
 * Stores shown push notifications in one SQLite table through a lazily created singleton. save
 * inserts a row, update rewrites every row with the same msg_id, and findByMsgId and getScrollData
 * read rows back through read, newest id first.
 */
package com.solvodex.lingyou.receiver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送通知的本地保存 (数据库 "xg_notification.db"), 新的在前。
 */
public class NotificationService {
	/**
	 * Created on the first getInstance call; the synchronized getter keeps two threads from
	 * creating two helpers.
	 */
	private static NotificationService instance;
	private final SQLiteOpenHelper mHelper;

	private NotificationService(Context context) {
		// The application context is used, so the helper holds no Activity.
		mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "xg_notification.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT,"
						+ " content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT, userId TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// An upgrade discards all stored notifications and recreates an empty table.
				db.execSQL("DROP TABLE IF EXISTS notification");
				onCreate(db);
			}
		};
	}

	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationService(context);
		}
		return instance;
	}

	/**
	 * The seven fields map one to one onto table columns; id is left to AUTOINCREMENT.
	 */
	private static ContentValues values(XGNotification n) {
		ContentValues values = new ContentValues();
		values.put("msg_id", n.getMsg_id());
		values.put("title", n.getTitle());
		values.put("content", n.getContent());
		values.put("activity", n.getActivity());
		values.put("notificationActionType", n.getNotificationActionType());
		values.put("update_time", n.getUpdate_time());
		values.put("userId", n.getUserId());
		return values;
	}

	public void save(XGNotification n) {
		mHelper.getWritableDatabase().insert("notification", null, values(n));
	}

	/** 按消息id更新 */
	public void update(XGNotification n) {
		// The row is matched on msg_id, so every row sharing that id gets the same values.
		mHelper.getWritableDatabase().update("notification", values(n), "msg_id = ?", new String[]{String.valueOf(n.getMsg_id())});
	}

	/** 消息id为 msgId 的通知, 没有时为 null */
	public XGNotification findByMsgId(long msgId) {
		// If a msg_id repeats, the row with the largest id, the one inserted last, is returned.
		Cursor c = mHelper.getReadableDatabase().query("notification", null, "msg_id = ?",
				new String[]{String.valueOf(msgId)}, null, null, "id DESC", "1");
		try {
			return c.moveToFirst() ? read(c) : null;
		} finally {
			c.close();
		}
	}

	private static XGNotification read(Cursor c) {
		XGNotification n = new XGNotification();
		// The column names used here must match the CREATE TABLE names exactly.
		n.setMsg_id(c.getLong(c.getColumnIndex("msg_id")));
		n.setTitle(c.getString(c.getColumnIndex("title")));
		n.setContent(c.getString(c.getColumnIndex("content")));
		n.setActivity(c.getString(c.getColumnIndex("activity")));
		n.setNotificationActionType(c.getInt(c.getColumnIndex("notificationActionType")));
		n.setUpdate_time(c.getString(c.getColumnIndex("update_time")));
		n.setUserId(c.getString(c.getColumnIndex("userId")));
		return n;
	}

	/**
	 * 第 page 页 (从1开始) 的 pageSize 条通知; userId 非空时只取该用户的
	 */
	public List<XGNotification> getScrollData(int page, int pageSize, String userId) {
		List<XGNotification> list = new ArrayList<XGNotification>();
		// SQLite LIMIT in "offset,count" form: page 1 with size 10 gives "0,10", and page 3 gives
		// "20,10".
		String limit = ((page - 1) * pageSize) + "," + pageSize;
		// A null or empty userId lists notifications for every user.
		Cursor c = TextUtils.isEmpty(userId)
				? mHelper.getReadableDatabase().query("notification", null, null, null, null, null, "id DESC", limit)
				: mHelper.getReadableDatabase().query("notification", null, "userId = ?", new String[]{userId}, null, null, "id DESC", limit);
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
