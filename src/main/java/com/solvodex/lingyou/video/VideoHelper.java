/*
 * Creates the video database at version 1 with two tables that share the same ten text columns
 * keyed by key_word, with small_video adding create_time, video_time, lat and lng.
 * SQLiteOpenHelper calls onCreate only when the database file does not yet exist.
 */
package com.solvodex.lingyou.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoHelper extends SQLiteOpenHelper {
    private static final String DBNAME = "local_video.db";//数据库名
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
     * existing installs go through onUpgrade instead of onCreate.
     */
    private static final int VERSION = 1;//版本号
    public VideoHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce varchar lengths; these columns get text affinity, so longer
        // strings are stored whole.
        String sql = "CREATE TABLE local_video (" +
                "key_word varchar(64) primary key ," +
                "title varchar(64)," +
                "subject varchar(64)," +
                "location varchar(64)," +
                "cover varchar(64)," +
                "subjectId varchar(64)," +
                "token varchar(64)," +
                "filePath varchar(128)," +
                "currentId varchar(64)," +
                "update_time varchar(16))";

        String sql2 = "CREATE TABLE small_video (" +
                "key_word varchar(64) primary key ," +
                "title varchar(64)," +
                "subject varchar(64)," +
                "location varchar(64)," +
                "cover varchar(64)," +
                "subjectId varchar(64)," +
                "token varchar(64)," +
                "filePath varchar(128)," +
                "currentId varchar(64)," +
                "update_time varchar(16)," +
                "create_time varchar(16)," +
                "video_time varchar(16)," +
                "lat varchar(16)," +
                "lng varchar(16))";
        db.execSQL(sql);
        db.execSQL(sql2);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
