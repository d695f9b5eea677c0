package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * ButterKnife's click bindings ignore clicks until a message they post re-enables them; a test
 * that ends before the main looper runs that message leaves every later click ignored. Tests that
 * click bound views call clicksEnabled first and click through click, which lets the looper run
 * that message before the next click.
 */
final class ClickReset {

    private ClickReset() {
    }

    static void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }
}
