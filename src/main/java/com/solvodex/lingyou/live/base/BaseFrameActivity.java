/*
 * Registers each live-screen activity with the shared AppManager from onCreate until onDestroy, so
 * other screens can close it; the activity is removed before super.onDestroy runs.
 */
package com.solvodex.lingyou.live.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvodex.lingyou.live.utils.AppManager;

/**
 * 直播页面存活期间登记在 AppManager，别的页面可关闭它
 */
public abstract class BaseFrameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
