/*
 * Static helpers for the live section: HTTP requests over one lazily built shared AsyncHttpClient,
 * cookie lookup, network, camera and microphone checks, and splitting gift lists into pages.
 * request turns a RequestParam into form fields and posts through requestPost. Uploads post a file
 * to fixed upload addresses. Results come back through the HNResponseHandler passed in.
 */
package com.solvodex.lingyou.live.http.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.gift.Gift;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * 直播部分的请求：POST 到 HnUrl.SERVER + 路径，会话 cookie 存在 PersistentCookieStore，在调用方线程上返回
 */
public class CommonUtil {

    /** 保存登录用户 id 的 cookie */
    public static final String COOKIE_UID = "uid";
    /** 登录期间值为 "login" 的 cookie */
    public static final String COOKIE_LOGIN_TYPE = "logintype";
    /** 礼物格子每页的礼物数 */
    public static final int GIFTS_PER_PAGE = 8;

    /**
     * Created on first use and then shared, so every request uses the same persistent cookie
     * store.
     */
    private static AsyncHttpClient client;

    private static AsyncHttpClient client(Context context) {
        if (client == null) {
            client = new AsyncHttpClient();
            // The application context keeps the cookie store from holding an activity.
            client.setCookieStore(new PersistentCookieStore(context.getApplicationContext()));
        }
        return client;
    }

    public static void ToastShow(String msg) {
        HnToast.showToastShort(msg);
    }

    public static void log(String tag, String msg) {
        // The empty-string concatenation turns a null message into "null" instead of failing.
        Log.d(tag, "" + msg);
    }

    public static void request(Context context, String path, RequestParam param, String tag,
                               HNResponseHandler<?> handler) {
        RequestParams form = null;
        // A null param sends the request with no form fields.
        if (param != null) {
            form = new RequestParams();
            for (java.util.Map.Entry<String, Object> e : param.entrySet()) {
                // Every value is sent as its String.valueOf text, so a null value is sent as
                // "null" and a number such as 5 as "5".
                form.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        requestPost(context, path, form, tag, handler);
    }

    public static void requestPost(Context context, String path, RequestParams param, String tag,
                                   HNResponseHandler<?> handler) {
        log(tag, HnUrl.SERVER + path + " " + param);
        client(context).post(context, HnUrl.SERVER + path, param, handler);
    }

    /** 把 path 的文件以表单字段 "file" 上传到上传地址 */
    public static void uploadFile(String path, HNResponseHandler<?> handler) {
        upload(HnUrl.FILE_UPLOAD_API, path, handler);
    }

    public static void uploadVideo(String path, HNResponseHandler<?> handler) {
        upload(HnUrl.FILE_UPLOAD_VIDEO, path, handler);
    }

    /**
     * A file that cannot be opened is reported to the handler at once, on the calling thread, as
     * ERR_NETWORK with the exception message, and nothing is sent.
     */
    private static void upload(String url, String path, HNResponseHandler<?> handler) {
        RequestParams param = new RequestParams();
        try {
            param.put("file", new File(path));
        } catch (FileNotFoundException e) {
            handler.hnErr(HNResponseHandler.ERR_NETWORK, e.getMessage());
            return;
        }
        client(HnUiUtils.getContext()).post(HnUiUtils.getContext(), url, param, handler);
    }

    public static String getCookieUid(List<Cookie> cookies) {
        return getCookie(cookies, COOKIE_UID);
    }

    public static String getCookieLoginType(List<Cookie> cookies) {
        return getCookie(cookies, COOKIE_LOGIN_TYPE);
    }

    /**
     * Returns the value of the first cookie with the given name, or null when the list is null or
     * has no such cookie.
     */
    private static String getCookie(List<Cookie> cookies, String name) {
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (name.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }

    public static boolean checkConnectionOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 打开并释放相机，打不开时为 false */
    public static boolean isCameraCanUse() {
        // Opens the default camera. An exception, for example when permission is missing or the
        // camera is in use, gives false, and the finally block always releases a camera that
        // opened.
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** 试录一小段，麦克风不能录音时为 false */
    public static boolean isAudioPermission() {
        // Asks for 44100 Hz mono 16-bit PCM. The buffer is at least 2048 bytes, which also covers
        // a negative error code from getMinBufferSize.
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
            // Recording that fails to start leaves the state not RECORDING, so the result is false
            // without an exception.
            boolean ok = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return ok;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /** 把礼物（或守护时长）按 GIFTS_PER_PAGE 依次分页 */
    public static <T> ArrayList<ArrayList<T>> pageGifts(List<T> gifts) {
        ArrayList<ArrayList<T>> pages = new ArrayList<>();
        for (int i = 0; i < gifts.size(); i += GIFTS_PER_PAGE) {
            // Each page is copied from subList, so later changes to gifts do not affect the pages.
            pages.add(new ArrayList<>(gifts.subList(i, Math.min(i + GIFTS_PER_PAGE, gifts.size()))));
        }
        return pages;
    }
}
