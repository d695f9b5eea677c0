/*
 * Static helpers used by the live screens: logging, string checks, dp conversion, time formatting,
 * the device id, video thumbnails, ID card and mobile number patterns, and a posted change to a
 * refresh spinner.
 */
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
 * 直播页面的小工具
 */
public class HNUtil {

    public static void log(String tag, String msg) {
        // Concatenating with "" turns a null msg into the text "null", so Log.d always receives a
        // string.
        Log.d(tag, "" + msg);
    }

    /** str 有内容时为 true */
    public static boolean isNotEmpty(String str) {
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

    /** 非 ASCII 字符算两个的长度 */
    public static int getCharacterNum(String text) {
        // Example: "ab你" counts 1 + 1 + 2 = 4, because any char above 127 counts as two.
        int num = 0;
        for (int i = 0; i < text.length(); i++) {
            num += text.charAt(i) > 127 ? 2 : 1;
        }
        return num;
    }

    /** 毫秒时间的日期和时间 */
    public static String getDateToString(long millis) {
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
        // being shared between threads; the default locale and time zone apply.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** 毫秒时间的时分，聊天行显示用 */
    public static String getDateToString_3(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** 与 getDateToString_3 格式相同，参数为服务器的秒 */
    public static String getDateToString_4(long seconds) {
        // Converts seconds to milliseconds, e.g. 60 becomes 60000.
        return getDateToString_3(seconds * 1000);
    }

    public static String getUniqueid(Context context) {
        // Returns the Settings.Secure ANDROID_ID string for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Bitmap getVideoThumbnail(String path) {
        // MINI_KIND asks for the small thumbnail size; the result is null when no thumbnail can be
        // made from the file.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** 15 位数字，或 17 位数字加一位数字或 X */
    public static boolean isIdCard(String id) {
        // For example, 15 digits match, and so do 17 digits followed by 7 or X; 16 digits, or a
        // letter inside the number, do not.
        return id != null && id.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    public static boolean isMobileNo(String mobile) {
        // Accepts exactly 11 digits that start with 1 followed by a digit from 3 to 9; null gives
        // false.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 布局完成后再显示加载圈，新页面上也能显示 */
    public static void setRefreshing(final SwipeRefreshLayout layout, final boolean refreshing) {
        if (layout != null) {
            // A null layout is ignored.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(refreshing);
                }
            });
        }
    }
}
