/*
 * Process-wide registry of open activities. getInstance lazily creates one shared AppManager;
 * callers add an activity when it opens and remove it when it ends, and the finish methods both
 * remove and finish. Each add should be matched by a remove, because the stack keeps a strong
 * reference to each activity until then.
 */
package com.solvodex.lingyou.live.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 记录打开着的直播页面，便于从别的页面关闭
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /** 关闭该类的所有页面 */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // The class must match exactly, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the stack.
                it.remove();
                activity.finish();
            }
        }
    }
}
