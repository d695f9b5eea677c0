/*
 * Stands in for the JPush SDK's JPushInterface (push: no push service here). Setting an alias and
 * tags answers on the main thread: 0 when they are valid (letters, digits, _ and a few signs, at most
 * 40 characters each), 6003 for a bad alias, 6005 for a bad tag. Pause/resume are only counted
 * into the log.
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
