package com.solvodex.lingyou.live.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvodex.lingyou.live.utils.AppManager;

/**
 * Registers each live screen with AppManager while it lives, so another screen can finish it.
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
