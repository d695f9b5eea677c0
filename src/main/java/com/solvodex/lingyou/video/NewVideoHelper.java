/*
 * Creates the new_local_video.db SQLite database with a single small_video table keyed by
 * key_word, which NewVideoDBService reads and writes.
 */
package com.solvodex.lingyou.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * local_video的数据库
 */

public class NewVideoHelper extends SQLiteOpenHelper {

    /**
     * Uses version 1 and no cursor factory. The file is opened lazily on the first
     * getWritableDatabase or getReadableDatabase call, not in this constructor.
     */
    public NewVideoHelper(Context context) {
        super(context, "new_local_video.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. SQLite does not enforce the varchar
        // lengths, so longer strings are stored whole. key_word is the primary key, so a second
        // insert with the same key fails.
        db.execSQL("CREATE TABLE small_video (key_word varchar(64) primary key "
                + ",title varchar(64)"
                + ",subject varchar(64)"
                + ",location varchar(64)"
                + ",cover varchar(64)"
                + ",subjectId varchar(64)"
                + ",token varchar(64)"
                + ",filePath varchar(128)"
                + ",currentId varchar(64)"
                + ",update_time varchar(16)"
                + ",create_time varchar(16)"
                + ",video_time varchar(16)"
                + ",lat varchar(16)"
                + ",lng varchar(16)"
                + ",videoType int)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
