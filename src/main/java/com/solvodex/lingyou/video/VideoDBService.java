/*
 * Keeps video records in the local_video table of the VideoHelper database, one row per key_word.
 * The synchronous methods fetch the database from the helper on each call and map rows to
 * LocalVideoBean through its ten-string constructor, using the same column order everywhere.
 * getLocalList and deleteByKeyWord wrap the page query and the delete in Callables, turn them into
 * single-value RxJava Observables with makeObservable, and move the work to the computation
 * scheduler. addOrUpdate uses find to choose between insert and update.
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

public class VideoDBService {
    /**
     * The first database fetched from this helper creates the file and its tables through
     * VideoHelper.onCreate.
     */
    private VideoHelper dbOpenHelper;
    private static VideoDBService instance = null;

    public VideoDBService(Context context) {
        dbOpenHelper = new VideoHelper(context);
    }
    /**
     * Returns one shared instance built from the first ctx; later ctx arguments are ignored.
     */
    public static synchronized VideoDBService getInstance(Context ctx)
    {
        if(instance == null)
        {
            instance = new VideoDBService(ctx);
        }
        return instance;
    }
    public void save(LocalVideoBean bean) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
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
        // key_word is the primary key, so inserting an existing key fails and the old row stays.
        // SQLiteDatabase.insert reports that by returning -1 rather than throwing, so addOrUpdate
        // is the call to use when the key may already exist.
        db.insert("local_video", null, values);
    }

    public Integer delete(String key_word) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Returns the number of rows removed, 0 or 1 since key_word is the primary key; key_word
        // must not be null because toString is called on it.
        return db.delete("local_video", "key_word=?", new String[] { key_word.toString() });
    }
    public void deleteAll(){
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.delete("local_video","",null);
    }

    public void update(LocalVideoBean bean) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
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
        // Overwrites every column of the row whose key_word equals bean.getKey(); if no row has
        // that key, nothing is written and no row is added.
        db.update("local_video", values, "key_word=?", new String[]{bean.getKey().toString()});
    }

    public void addOrUpdate(LocalVideoBean bean) {
        // A null find result means no row has the key, so the bean is inserted; otherwise its row
        // is overwritten.
        LocalVideoBean  videoBean = find(bean.getKey());
        if(videoBean== null){
            save(bean);
        }else{
            update(bean);
        }
    }

    public LocalVideoBean find(String key_word) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // The columns go in as one comma-joined string, which becomes the select list, and limit
        // "1" stops at the first match; returns null when no row has the key.
        Cursor cursor = db.query("local_video", new String[] { "key_word,title,subject,location,cover,subjectId,token,filePath,currentId,update_time" }, "key_word=?", new String[] { key_word.toString() }, null, null, null, "1");
        try{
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
                        cursor.getString(cursor.getColumnIndex("update_time")));
            }
        }finally{
            cursor.close();
        }
        return null;
    }


    /**
     * Pages start at 1 and the limit string is offset,count. For example, currentPage 3 with
     * lineSize 10 gives firstResult 20 and limit "20,10", which is the 21st to 30th rows. Rows run
     * newest first by update_time, which is stored as text, so the order is a string comparison.
     */
    public List<LocalVideoBean> getScrollData(int currentPage, int lineSize,String current_id) {
        //初始化firstResult,计算出开始位置
        int firstResult = (currentPage - 1) * lineSize;
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor=null;
        try{
            if(current_id!=null&&!"".equals(current_id)){
                // A non-empty current_id becomes a prefix pattern, so "ab" matches every currentId
                // starting with "ab"; a null or empty current_id lists all rows.
                cursor = db.query("local_video", new String[] { "key_word,title,subject,location,cover,subjectId,token,filePath,currentId,update_time" }, "currentId like ?", new String[] { current_id+"%" }, null, null, "update_time DESC",
                        firstResult+","+lineSize);
            }else{
                cursor = db.query("local_video", new String[] { "key_word,title,subject,location,cover,subjectId,token,filePath,currentId,update_time" }, null, null, null, null, "update_time DESC",
                        firstResult+","+lineSize);
            }
            List<LocalVideoBean> resultList = new ArrayList<LocalVideoBean>();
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
                        cursor.getString(cursor.getColumnIndex("update_time"))));
            }
            // An empty page yields an empty list, not null.
            return resultList;
        }finally{
            cursor.close();
        }
    }

    public Observable<List<LocalVideoBean>> getLocalList(final Context context,final int currentPage, final int lineSize,final String current_id) {
        // Nothing is queried here: getScrollData only builds a Callable, and the page is read on a
        // computation thread once per subscription, then emitted as a single list.
        return makeObservable(getScrollData(context,currentPage,lineSize,current_id))
                .subscribeOn(Schedulers.computation());
    }

    public Observable<Integer> deleteByKeyWord(final String key_word){
        // Emits the delete count, 0 or 1, once per subscription; the delete runs on a computation
        // thread.
        return makeObservable(deleteItem(key_word))
                .subscribeOn(Schedulers.computation());
    }


    /**
     * 经 onNext 发出一个值, 随后 onCompleted。异常记日志后经 onError 交给订阅者。
     */
    private static <T> Observable<T> makeObservable(final Callable<T> func) {
        return Observable.create(
                new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        try {
                            // func.call() runs inside call, so the work happens at subscription
                            // time on the subscribing scheduler and repeats for each subscriber.
                            subscriber.onNext(func.call());
                            subscriber.onCompleted();
                        } catch(Exception ex) {
                            Log.e(ContentValues.TAG, "Error reading from the database", ex);
                            subscriber.onError(ex);
                        }
                    }
                });
    }

    Callable<List<LocalVideoBean>> getScrollData(final Context context, final int currentPage, final int lineSize, final String current_id) {
            return new Callable<List<LocalVideoBean>>() {
                @Override
                public List<LocalVideoBean> call() {
                    // Queries through getInstance(context), the shared instance, rather than the
                    // instance that built this Callable.
                    return VideoDBService.getInstance(context).getScrollData(currentPage,lineSize,current_id);
                }
            };
    }

    Callable<Integer> deleteItem(final String key_word){
            return new Callable<Integer>() {
                @Override
                public Integer call() {
                    return delete(key_word);
                }
        };
    }
}
