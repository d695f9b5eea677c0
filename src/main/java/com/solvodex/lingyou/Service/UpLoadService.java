/*
 * Uploads one recorded video, passed as a LocalVideoBean in the start intent, through the Qiniu
 * UploadManager and shows its progress in a custom notification. onStartCommand checks the bean
 * against the local video database and the file on disk, then uploadFile builds a fresh
 * UploadManager, posts the notification and calls upload, whose handlers drive updateNotification,
 * downloadSuccess or downloadFail. A non-null uploadManager marks an upload in progress; both
 * completion paths clear it so another attempt can begin. Notification clicks return as a
 * broadcast to MyBroadcastReceiver, which retries after failure until three failures. Success
 * deletes the database row, broadcasts the bean and stops the service.
 */
package com.solvodex.lingyou.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.video.NewVideoDBService;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 通知状态监听点击事件<br/>
 */

public class UpLoadService extends Service {
    /**
     * Intent extra key under which callers put the LocalVideoBean to upload.
     */
    public static final String UPLOAD_PARAM = "upload_param";
    private final int REQUEST_CODE_BROADCAST = 1;
    /**
     * Action sent by the notification click and matched by MyBroadcastReceiver's filter; both uses
     * must stay equal.
     */
    private final String BROADCAST_ACTION_CLICK = "servicetask";
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Static and null until showNotificationProgress first runs, which is why stopMyService checks
     * it.
     */
    private static NotificationManager notificationManager;
    private Notification notification;
    /**
     * One id for every notify and cancel, so each update replaces the same notification.
     */
    private final int NOTIFICATION_ID = 1230;
    private String filePath = Environment.getExternalStorageDirectory() + "/ServiceTask/";
    /**
     * Later calls change these views and re-post notification under NOTIFICATION_ID so the shown
     * notification picks up the change.
     */
    private RemoteViews mRemoteViews;
    private File file;
    /**
     * Chooses how a notification click is handled; set to DOWNLOADING at each upload start, FAIL
     * on failure and SUCCESS after the database row is deleted.
     */
    private Status status = Status.DOWNLOADING;
    /**
     * Read by the SDK through the UpCancellationSignal in upload; reset to false before a retry.
     */
    private boolean isCancelled;//是否取消上传
    /**
     * Replaced only when a start command arrives while no upload is running.
     */
    private LocalVideoBean mLocalBean;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            final Serializable data = intent.getSerializableExtra(UPLOAD_PARAM);
            if (data != null && (data instanceof LocalVideoBean)) {
                // A non-null uploadManager means an upload is running, so a second request gets a
                // toast and does not replace mLocalBean.
                if (uploadManager == null) {
                    mLocalBean = (LocalVideoBean) data;
                    LocalVideoBean db = NewVideoDBService.getInstance(getApplication()).find(mLocalBean.getKey());
                    // If the database no longer holds this key, the video counts as already
                    // uploaded and success is broadcast without uploading.
                    if(db!=null){
                        File file = new File(mLocalBean.getFilePath());
                        if (file.exists()) {
                            // Registered once; stopMyService unregisters it and sets it back to
                            // null.
                            if (myBroadcastReceiver == null) registerBroadCast();
                            ToolToast.showLong(UpLoadService.this, "开始上传" + mLocalBean.getTitle());
                            uploadFile();
                        } else {
                            ToolToast.showLong("上传的视频不存在,请重新录制");
                        }
                    }else{
                        sendSuccessMsg();
                    }
                } else {
                    ToolToast.showLong(UpLoadService.this, "正在上传中,请稍后再试");
                }
                // Sent for every bean start command, whichever branch ran; after a refused request
                // it carries the bean still uploading.
                sendMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including a null intent, stops the service.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendMsg() {
        Intent intent = new Intent("receive_upload_service");
        intent.putExtra("receive_upload_service", mLocalBean);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    //注册广播
    private void registerBroadCast() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_CLICK);
        registerReceiver(myBroadcastReceiver, filter);
    }

    /**
     * Created by initUploadConfig for each attempt and nulled by downloadSuccess and downloadFail;
     * onStartCommand and the retry path test it for null.
     */
    UploadManager uploadManager;

    public void initUploadConfig() {
        String cacheDir = "lingyou_upload";
        Recorder fileRecorder = null;
        try {
            // Creating and deleting a temp file finds the system temp directory, which becomes the
            // resume-record directory; if this throws, cacheDir keeps the relative name and
            // fileRecorder stays null.
            File dir = File.createTempFile("lingyou_upload", ".tmp");
            Log.d("qiniu", dir.getAbsolutePath().toString());
            cacheDir = dir.getParent();
            dir.delete();
            fileRecorder = new FileRecorder(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //断点记录文件的保存目录
        final String recordDir = cacheDir;
        //KeyGenerator参数 多个文件同时上传时具有唯一标志，以断点续传功能
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // Do not change the following format which is related
                // with break transfer data position information
                String _key;
                // Combines upload key and reversed absolute path, so one key used with two files
                // gets two records; e.g. key "v1" with path "/a/b.mp4" gives "v1_._4pm.b/a/".
                _key = key+ "_._" +new StringBuffer(file.getAbsolutePath()).reverse();
                Log.d("qiniu", _key);
                // The record file is named by the URL-safe Base64 of the key; the loop only logs
                // its lines, and FileNotFoundException just means no earlier record exists.
                final File temp = new File(recordDir, UrlSafeBase64.encodeToString(_key));
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(temp));
                    String tempString = null;
                    int line = 1;
                    while ((tempString = reader.readLine()) != null) {
                        Log.d("qiniu", "line " + line + ": " + tempString);
                        line++;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The FileRecorder stores and finds this file's record under the returned key.
                return _key;
            }
        };
        //创建上传Configuration
        Configuration config = new Configuration.Builder().
                zone(new FixedZone(new ServiceAddress(getString(R.string.video_upload_server)), new ServiceAddress(getString(R.string.video_upload_server)))).
                //断点记录文件保存目录
                        recorder(fileRecorder, keyGen).
                        build();
        //重用uploadManager   所有的文件都只需要这一个UploadManager
        uploadManager = new UploadManager(config);
    }

    private void uploadFile() {
        {
            // Each attempt builds a new manager, but the record key depends only on key and path,
            // so every attempt for one file uses the same record file.
            initUploadConfig();
            // Must run before showFileName and updateNotification, which need mRemoteViews,
            // notification and notificationManager set here.
            showNotificationProgress(this);
            status = Status.DOWNLOADING;
            showFileName();
            //自定义参数测试
            Map<String, String> params = new HashMap<>();
            params.put("x:phone", "12345678");
            Log.d("qiniu", "click upload");
            Log.d("qiniu", "getFilePath : " + mLocalBean.getFilePath());
            Log.d("qiniu", "getKey : " + mLocalBean.getKey());
            Log.d("qiniu", "getToken : " + mLocalBean.getToken());
            upload();
        }
    }

    private void upload() {
        uploadManager.put(
                mLocalBean.getFilePath(),
                mLocalBean.getKey(),
                mLocalBean.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Anything but an OK response goes to downloadFail.
                        if (info.isOK()) {
                            Log.d("qiniu_ok", "Upload Success");
                            downloadSuccess();
                        } else {
                            Log.d("qiniu_not_ok", "Upload Fail");
                            downloadFail();
                        }
                        Log.d("qiniu_end", key + ",\r\n " + info + ",\r\n " + res);
                    }
                },
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                Log.d("qiniu", key + ": " + percent);
                                updateNotification(percent);
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                }));
    }

    /**
     * 自定义Notification
     */
    public void showNotificationProgress(Context context) {

        NotificationCompat.Builder builderProgress = new NotificationCompat.Builder(context);
        builderProgress.setOngoing(true);
        builderProgress.setSmallIcon(R.mipmap.icon_logo);

        // 加载布局文件
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);

        // 进度条
        mRemoteViews.setProgressBar(R.id.pb, 100, 0, false);
        mRemoteViews.setTextViewText(R.id.tv_message, "上传中...");
        mRemoteViews.setTextViewText(R.id.bt, "暂停");
        mRemoteViews.setImageViewResource(R.id.iv, R.mipmap.icon_round_logo);

        // 为通知栏设置单击事件
        // 如果没有设置唯一RequestCode，可能通知栏上的几个事件只能获取最后一个PendingIntent发出的广播。
        Intent intentProgress = new Intent(BROADCAST_ACTION_CLICK);
        // Tapping the layout root sends BROADCAST_ACTION_CLICK; flags 0 reuse an existing matching
        // PendingIntent unchanged.
        PendingIntent pendingIntentProgress = PendingIntent.getBroadcast(context, REQUEST_CODE_BROADCAST,
                intentProgress, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.upload_root, pendingIntentProgress);
        // From Android N the custom view is the expanded content view, below N the regular one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builderProgress.setCustomBigContentView(mRemoteViews);
        } else {
            builderProgress.setContent(mRemoteViews);
        }
        builderProgress.setTicker("开始上传...");
        notification = builderProgress.build();
        // Assignment replaces the flags the builder set, leaving only FLAG_NO_CLEAR.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);

    }

    private void showFileName() {
        mRemoteViews.setTextViewText(R.id.tv_name, mLocalBean.getTitle());
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    //更新通知栏Progress
    private void updateNotification(double current) {
        // The SDK reports a fraction from 0 to 1; e.g. 0.457 truncates to 45, shown as "45%" and
        // as the bar position out of 100.
        int totalPercent = (int) (current * 100);
        String value = totalPercent + "%";
        mRemoteViews.setTextViewText(R.id.tv_size, value);
        mRemoteViews.setProgressBar(R.id.pb, 100, totalPercent, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BROADCAST_ACTION_CLICK)) {
                Logger.d("status=" + status);
                // Clicks while uploading or paused do nothing; only FAIL and SUCCESS react.
                switch (status) {
                    case PAUSE:
                        break;
                    case DOWNLOADING:
                        break;
                    case FAIL:
                        // count is raised by downloadFail; after the third failure count is 3, so
                        // a click dismisses the notification and stops the service instead of
                        // retrying.
                        if (count >= 3) {
                            notificationManager.cancel(NOTIFICATION_ID);
                            stopSelf();
                        } else {
                            isCancelled = false;
                            //在进行重试时，需要保证uploadManager==null
                            if (uploadManager == null) {
                                uploadFile();
                            }
                        }
                        break;
                    case SUCCESS:
                        // The final values are written, but the notification is cancelled right
                        // after without being re-posted.
                        mRemoteViews.setTextViewText(R.id.tv_name, mLocalBean.getTitle());
                        mRemoteViews.setTextViewText(R.id.tv_size, String.valueOf(100));
                        mRemoteViews.setProgressBar(R.id.pb, 100, 100, false);
                        notificationManager.cancel(NOTIFICATION_ID);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private int count = 0;

    private void downloadFail() {
        // Clearing uploadManager lets a retry click or a new start command begin another attempt.
        uploadManager = null;
        status = Status.FAIL;
        mRemoteViews.setTextViewText(R.id.bt, "重试");
        mRemoteViews.setTextViewText(R.id.tv_message, "上传失败,点击重试");
        notificationManager.notify(NOTIFICATION_ID, notification);

        count++;
        // The receiver stops retrying at three, so this is reached when a fourth failure follows a
        // new start command; count is reset before stopping.
        if (count > 3) {
            count = 0;
            notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
        }
        ToolToast.showShort(UpLoadService.this, "上传失败，请重试");
    }

    private void sendSuccessMsg(){
        // Sent after a real upload and also when the bean's row was already gone from the
        // database.
        Intent intent = new Intent("receive_upload_success");
        intent.putExtra("bean", mLocalBean);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void downloadSuccess() {
        ToolToast.showLong(UpLoadService.this, mLocalBean.getTitle() + "上传成功");
        uploadManager = null;
        // The success broadcast and shutdown wait for the deletion to emit, so listeners get the
        // bean after its row is removed.
        NewVideoDBService.getInstance(getApplication()).deleteByKeyWord(mLocalBean.getKey()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                sendSuccessMsg();
                stopOther();
            }
        });
    }

    private void stopOther() {
        status = Status.SUCCESS;
        mRemoteViews.setTextViewText(R.id.bt, "完成");
        mRemoteViews.setTextViewText(R.id.tv_message, "上传成功");
        notificationManager.notify(NOTIFICATION_ID, notification);
        notificationManager.cancel(NOTIFICATION_ID);
        // stopSelf leads to onDestroy, which unregisters the click receiver.
        stopSelf();
    }

    /**
     * E.g. 1572864 bytes gives "1.5M", 2048 gives "2k", 500 gives "500b".
     */
    private String formatSize(long totalSize) {
        String sizeStr;
        if (totalSize >= 1024 * 1024) {
            sizeStr = byteToMB(totalSize) + "M";
        } else if (totalSize >= 1024) {

            sizeStr = byteToKB(totalSize) + "k";
        } else {
            sizeStr = totalSize + "b";
        }
        return sizeStr;
    }

    //b转Mb
    private float byteToMB(long bt) {
        int mb = 1024 * 1024;
        // Rounds to two decimals: 1234567 bytes is 1.1773 MB, times 100 rounds to 118, divided by
        // 100 gives 1.18.
        return (float) Math.round((float) bt / mb * 100) / 100;
    }

    //b转Kb
    private int byteToKB(long bt) {
        // bt / 1024 is long division, so the remainder drops before rounding: 1536 gives 1, not 2.
        return Math.round(bt / 1024);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app's task away removes the notification and the click receiver.
        stopMyService();
        super.onTaskRemoved(rootIntent);
    }

    private void stopMyService() {
        // The null checks let both onTaskRemoved and onDestroy call this without unregistering
        // twice.
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        stopMyService();
        super.onDestroy();
    }

    private enum Status {
        DOWNLOADING,
        PAUSE,
        FAIL,
        SUCCESS
    }
}
