/*
 * Creates and opens the local SQLite database for messages, one-to-one and group chat, the
 * conversation list, system notices and search history. The one-argument constructor uses the
 * fixed file name and version. Android calls onCreate once, when the file does not yet exist.
 * onUpgrade is empty, so raising the version keeps the existing tables unchanged.
 */
package com.solvodex.lingyou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 基于SqliteOpenHelper的数据库管理工具
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Database file name inside the app's private storage. Changing it starts a fresh, empty
	 * database.
	 */
	private static final String DBNAME = "andbase.db";
	/**
	 * When this is raised, SQLiteOpenHelper calls onUpgrade, which does nothing here, so no
	 * existing table changes.
	 */
	private static final int VERSION = 1;
	/**
	 * These names match the table names written into onCreate's SQL. If the two disagree, queries
	 * will target a table that does not exist.
	 */
	public static String MESSAGE = "MESSAGE";
	public static String CHATMSG = "CHATMSG";
	public static String MESSAGELIST = "MESSAGELIST";
	public static String GROUPCHATMSG = "GROUPCHATMSG";
	public static String SEARCHHISTORY = "SEARCHHISTORY";
	public static String SYSTEMINFORM = "SYSTEMINFORM";

	/**
	 * 用默认数据库版本号
	 * 
	 * @param context
	 */
	public DBOpenHelper(Context context) {

		// A null factory makes SQLite use its default cursors.
		this(context, DBNAME, null, VERSION);
	}

	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets this statement run on an existing table without error. The id column
		// autoincrements, so deleted ids are not reused.
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE"
				+ " (id integer primary key autoincrement,"
				+ "createdate Datetime," + "title text," + "content text,"
				+ "msgtype text," + "userid text" + ")");
		// Has the same columns as GROUPCHATMSG. The integer columns type and isread hold numeric
		// codes.
		db.execSQL("CREATE TABLE IF NOT EXISTS CHATMSG"
				+ " (id integer primary key autoincrement," + "openid text,"
				+ "userid text," + "actiid text," + "name text,"
				+ "headimg text," + "content text," + "type integer,"
				+ "time Datetime," + "isread integer" + ")");
		// Stores one row per conversation. Both msgcount and isgroup are text columns, so readers
		// must parse them.
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGELIST"
				+ " (id integer primary key autoincrement,"
				+ "openid text,"
				+ "userid text,"
				+ "name text,"
				+ "headimg text,"
				+ "lastcontent text,"
				+ "msgcount text,"
				+ "isgroup text,"
				+ "time Datetime" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS GROUPCHATMSG"
				+ " (id integer primary key autoincrement," + "openid text,"
				+ "userid text," + "actiid text," + "name text,"
				+ "headimg text," + "content text," + "type integer,"
				+ "time Datetime," + "isread integer" + ")");
		// The msgtype column is an integer here, while MESSAGE stores msgtype as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS SYSTEMINFORM"
				+ " (id integer primary key autoincrement,"
				+ "msgtype integer,"
				+ "userid text,"
				+ "pushid text,"
				+ "title text,"
				+ "createtime text,"
				+ "actiid text,"
				+ "orderno text,"
				+ "content text" + ")");
		// Holds only a name and a text creation time for each past search.
		db.execSQL("CREATE TABLE IF NOT EXISTS SEARCHHISTORY"
				+ " (id integer primary key autoincrement,"
				+ "createtime text,"
				+ "name text" + ")");
	}

	/**
	 * Left empty, so a version bump neither migrates nor drops any table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
