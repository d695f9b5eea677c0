package com.solvodex.lingyou.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;

import com.solvodex.lingyou.live.widget.HNAlert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the live screens.
 */
public class HNUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    /** True when str has text: callers use it as "is filled in". */
    public static boolean isEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static HNAlert alert(Context context, String msg) {
        HNAlert alert = new HNAlert(context);
        alert.setMsg(msg);
        return alert;
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    /** Length in which each character outside ASCII counts twice. */
    public static int getCharacterNum(String text) {
        int num = 0;
        for (int i = 0; i < text.length(); i++) {
            num += text.charAt(i) > 127 ? 2 : 1;
        }
        return num;
    }

    /** Date and time of a time in milliseconds. */
    public static String getDateToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Time of day of a time in milliseconds, as chat rows show it. */
    public static String getDateToString_3(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Same form as getDateToString_3, for a server time in seconds. */
    public static String getDateToString_4(long seconds) {
        return getDateToString_3(seconds * 1000);
    }

    public static String getUniqueid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** 15 digits, or 17 digits and a digit or X. */
    public static boolean isIdCard(String id) {
        return id != null && id.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    public static boolean isMobileNo(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** Sets the spinner once the layout is laid out, so it shows on a fresh screen too. */
    public static void setRefreshing(final SwipeRefreshLayout layout, final boolean refreshing) {
        if (layout != null) {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }
}
