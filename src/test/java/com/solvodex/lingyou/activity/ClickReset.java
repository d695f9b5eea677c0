package com.solvodex.lingyou.activity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife's click bindings ignore clicks until a message they post re-enables them; a test
 * that ends before the main looper runs that message leaves every later click ignored. Tests that
 * click bound views call this first.
 */
final class ClickReset {

    private ClickReset() {
    }

    static void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
