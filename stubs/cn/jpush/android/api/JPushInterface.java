/*
 * 代替极光推送 SDK 的 JPushInterface（推送：这里没有推送服务）。设别名和标签在主线程回答：合法（字母、
 * 数字、_ 和几个符号，每个至多 40 个字符）为 0，别名不合法为 6003，标签不合法为 6005。暂停/恢复只记日志。
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    private static final Pattern VALID = Pattern.compile("[\\w@!#$&*+=.|\\-]{0,40}");

    public static void onResume(Context context) {
        Log.i("JPush", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("JPush", "pause " + context.getClass().getSimpleName());
    }

    /**
     * Checks the alias and tags only against the pattern and sends nothing, so nothing is stored,
     * whereas the JPush SDK sets them on its server.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        int code = 0;
        if (alias != null && !VALID.matcher(alias).matches()) {
            code = 6003;
        } else if (tags != null) {
            for (String tag : tags) {
                if (tag == null || tag.isEmpty() || !VALID.matcher(tag).matches()) {
                    code = 6005;
                }
            }
        }
        final int result = code;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(result, alias, tags);
                }
            });
        }
    }
}
