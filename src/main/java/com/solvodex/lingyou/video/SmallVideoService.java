/*
 * Keeps LocalVideoBean records in a small_video table of the database that VideoHelper manages,
 * using the same keyed save, update, delete and find and the same paged listing as
 * NewVideoDBService. save and update write fourteen columns without videoType, and find builds
 * beans through the constructor that takes no videoType, while getScrollData selects and reads
 * videoType. One instance is kept by getInstance. The Observable wrappers defer the work to the
 * computation scheduler, and their makeObservable passes exceptions to onError after logging them.
 */
package com.solvodex.lingyou.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvodex.lingyou.live.bean.LocalVideoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 保存视频到本地的相关操作
 */

public class SmallVideoService {
    /**
     * Set on the first getInstance call and never replaced. Only the Context from that call is
     * used to build the helper.
     */
    private static SmallVideoService instance = null;

    /**
     * The table's schema comes from VideoHelper, so every column name used in this class must
     * exist there.
     */
    private VideoHelper dbOpenHelper;

    public SmallVideoService(Context context) {
        this.dbOpenHelper = new VideoHelper(context);
    }

    /**
     * synchronized so that concurrent first calls share one helper instead of each building its
     * own.
     */
    public static synchronized SmallVideoService getInstance(Context ctx) {
        if (instance == null) {
            instance = new SmallVideoService(ctx);
        }
        return instance;
    }

    /**
     * 添加small_video信息
     */
    public void save(LocalVideoBean bean) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Fourteen columns with no videoType entry, so an inserted row gets whatever default
        // VideoHelper's table gives that column.
        values.put("key_word", bean.getKey());
        values.put("title", bean.getTitle());
        values.put("subject", bean.getSubject());
        values.put("location", bean.getLocation());
        values.put("cover", bean.getCover());
        values.put("subjectId", bean.getSubjectId());
        values.put("token", bean.getToken());
        values.put("filePath", bean.getFilePath());
        values.put("currentId", bean.getCurrentId());
        values.put("update_time", bean.getUpdate_time());
        values.put("create_time", bean.getCreate_time());
        values.put("video_time", bean.getVideo_time());
        values.put("lat", bean.getLat());
        values.put("lng", bean.getLng());

        // Returns -1 without throwing on failure, for example when the key already exists, and
        // that result is ignored. addOrUpdate routes known keys to update.
        db.insert("small_video", null, values);
    }

    /**
     * 删除small_video对象
     */
    public Integer delete(String key_word) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Returns 0 when nothing matched. A null key throws NullPointerException at toString
        // before the database is touched.
        int local_video = db.delete("small_video", "key_word" + "=?",
                new String[]{key_word.toString()});
        return local_video;
    }

    /**
     * 删除所有的small_video数据
     */
    public void deleteAll() {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // With no WHERE condition, the delete empties the whole table.
        db.delete("small_video", "", null);
    }

    /**
     * 更新small_video的信息
     */
    public void update(LocalVideoBean bean) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Every listed column is overwritten, and null bean fields become NULL. videoType is not
        // in the set, so it keeps its stored value.
        values.put("key_word", bean.getKey());
        values.put("title", bean.getTitle());
        values.put("subject", bean.getSubject());
        values.put("location", bean.getLocation());
        values.put("cover", bean.getCover());
        values.put("subjectId", bean.getSubjectId());
        values.put("token", bean.getToken());
        values.put("filePath", bean.getFilePath());
        values.put("currentId", bean.getCurrentId());
        values.put("update_time", bean.getUpdate_time());
        values.put("create_time", bean.getCreate_time());
        values.put("video_time", bean.getVideo_time());
        values.put("lat", bean.getLat());
        values.put("lng", bean.getLng());
        // Only the row whose key_word equals the bean's key changes. If there is none, the call
        // does nothing.
        db.update("small_video", values, "key_word" + "=?",
                new String[]{bean.getKey().toString()});
    }


    /**
     * 查找或者保存small_video
     */
    public void addOrUpdate(LocalVideoBean bean) {
        // find and then save or update run as two separate statements with no transaction around
        // them.
        LocalVideoBean localVideoBean = this.find(bean.getKey());
        if (localVideoBean == null) {
            this.save(bean);
        } else {
            this.update(bean);
        }
    }

    /**
     * 获取某个关键词下某个small_video
     */
    public LocalVideoBean find(String key_word) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

        // Selects fourteen columns, passed as one comma-separated element, which matches the
        // fourteen-argument LocalVideoBean constructor used below.
        Cursor cursor = db.query("small_video", new String[]{"key_word,title,subject,location,cover,subjectId,token,"
                        + "filePath,currentId,update_time,create_time,video_time,lat,lng"}, "key_word" + "=?",
                new String[]{key_word.toString()}, null, null, null, "1");
        try {
            // An empty result makes moveToFirst false and leads to the null return below.
            if (cursor.moveToFirst()) {
                return new LocalVideoBean(cursor.getString(cursor.getColumnIndex("key_word")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("subject")),
                        cursor.getString(cursor.getColumnIndex("location")),
                        cursor.getString(cursor.getColumnIndex("cover")),
                        cursor.getString(cursor.getColumnIndex("subjectId")),
                        cursor.getString(cursor.getColumnIndex("token")),
                        cursor.getString(cursor.getColumnIndex("filePath")),
                        cursor.getString(cursor.getColumnIndex("currentId")),
                        cursor.getString(cursor.getColumnIndex("update_time")),
                        cursor.getString(cursor.getColumnIndex("create_time")),
                        cursor.getString(cursor.getColumnIndex("video_time")),
                        cursor.getString(cursor.getColumnIndex("lat")),
                        cursor.getString(cursor.getColumnIndex("lng")));
            }
            return null;
        } finally {
            // Runs on both return paths and when reading a column throws.
            cursor.close();
        }

    }

    /**
     * 分页查询本地视频列表
     */
    public List<LocalVideoBean> getScrollData(int currentPage, int lineSize, String current_id) {
        // Offset from a 1-based page number: page 1 with lineSize 20 gives offset 0 and limit
        // "0,20", and page 2 gives "20,20", which returns rows 21 to 40.
        int firstResult = (currentPage - 1) * lineSize;

        String firstR = String.valueOf(firstResult);
        String line = String.valueOf(lineSize);

        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Filters by prefix only when current_id is neither null nor empty. The bound pattern
            // is current_id followed by %, so "7" matches "7", "70" and "7a".
            if (current_id != null && !"".equals(current_id)) {
                cursor = db.query("small_video", new String[]{"key_word,title,subject,location,cover,subjectId,token,"
                                + "filePath,currentId,update_time,create_time,video_time,lat,lng,videoType"}, "currentId like ?",
                        new String[]{current_id + "%"}, null, null, "update_time DESC", firstR + "," + line);
            } else {
                // Without a filter, every row is paged, newest update_time first by text
                // comparison.
                cursor = db.query("small_video", new String[]{"key_word,title,subject,location,cover,subjectId,token,"
                                + "filePath,currentId,update_time,create_time,video_time,lat,lng,videoType"}, null,
                        null, null, null, "update_time DESC", firstR + "," + line);
            }
            List<LocalVideoBean> resultList = new ArrayList<LocalVideoBean>();
            // Collects rows in cursor order and returns an empty list when the page is past the
            // end.
            while (cursor.moveToNext()) {
                resultList.add(new LocalVideoBean(cursor.getString(cursor.getColumnIndex("key_word")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("subject")),
                        cursor.getString(cursor.getColumnIndex("location")),
                        cursor.getString(cursor.getColumnIndex("cover")),
                        cursor.getString(cursor.getColumnIndex("subjectId")),
                        cursor.getString(cursor.getColumnIndex("token")),
                        cursor.getString(cursor.getColumnIndex("filePath")),
                        cursor.getString(cursor.getColumnIndex("currentId")),
                        cursor.getString(cursor.getColumnIndex("update_time")),
                        cursor.getString(cursor.getColumnIndex("create_time")),
                        cursor.getString(cursor.getColumnIndex("video_time")),
                        cursor.getString(cursor.getColumnIndex("lat")),
                        cursor.getString(cursor.getColumnIndex("lng")),
                        cursor.getInt(cursor.getColumnIndex("videoType"))
                ));
            }
            return resultList;
        } finally {
            cursor.close();
        }
    }


    /**
     * Deferred: each subscription runs a fresh paged query on the computation scheduler.
     */
    public Observable<List<LocalVideoBean>> getLocalList(Context context, int currentPage, int lineSize, String current_id) {
        return makeObservable(getScrollData(context, currentPage, lineSize, current_id)).subscribeOn(Schedulers.computation());

    }

    /**
     * Emits the bean found for key_word, or null when none matches.
     */
    public Observable<LocalVideoBean> findByKeyWord(Context context, String key_word) {
        return makeObservable(findByKeyWord(key_word)).subscribeOn(Schedulers.computation());
    }

    /**
     * Emits how many rows delete removed.
     */
    public Observable<Integer> deleteByKeyWord(String key_word) {
        return makeObservable(deleteItem(key_word)).subscribeOn(Schedulers.computation());
    }


    /**
     * 每个订阅者收到一次 onNext (callable 的结果), 随后 onCompleted。异常记日志后交给 onError,
     * 不发出值。
     */
    private static <T> Observable<T> makeObservable(Callable<T> func) {
        return Observable.create(
                new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(final Subscriber<? super T> subscriber) {
                        try {
                            subscriber.onNext(func.call());
                            subscriber.onCompleted();
                        } catch (Exception ex) {
                            Log.e("ContentValues", "Error reading from the database", ex);
                            // The subscriber now receives the failure, so one subscribed with only
                            // an onNext action makes RxJava raise OnErrorNotImplementedException.
                            subscriber.onError(ex);
                        }
                    }
                });
    }

    /**
     * Goes through getInstance(context), so the query always uses the singleton's helper,
     * whichever instance built this Callable.
     */
    Callable<List<LocalVideoBean>> getScrollData(final Context context, final int currentPage, final int lineSize, final String current_id) {
        return new Callable<List<LocalVideoBean>>() {
            @Override
            public List<LocalVideoBean> call() {
                return SmallVideoService.getInstance(context).getScrollData(currentPage, lineSize, current_id);
            }
        };
    }

    /**
     * Nothing is deleted until the Callable's call runs, which is on subscription.
     */
    Callable<Integer> deleteItem(final String key_word) {
        return new Callable<Integer>() {
            @Override
            public Integer call() {
                return delete(key_word);
            }
        };
    }

    /**
     * find runs lazily when the Callable is called, and null flows through as the emitted value.
     */
    Callable<LocalVideoBean> findByKeyWord(final String key_word) {
        return new Callable<LocalVideoBean>() {
            @Override
            public LocalVideoBean call() {
                return find(key_word);
            }
        };
    }

}
