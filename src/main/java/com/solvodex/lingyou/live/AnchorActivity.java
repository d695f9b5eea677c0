/*
 * Keeps the screen on and, on a fresh start, adds the push fragment and the info fragment from the
 * launch extras in one transaction. The back key never closes the activity directly; it is turned
 * into an event.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.fragment.AnchorInfoFragment;
import com.solvodex.lingyou.live.fragment.AnchorLiveFragment;
import com.solvodex.lingyou.live.model.StartLive;
import com.solvodex.lingyou.live.utils.AnchorPressBackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 主播直播间：推流（AnchorLiveFragment）在下，聊天、礼物和操作（AnchorInfoFragment）在上。extra："liveurl"（推流地址）、"chaturl"、"startlive"、"title"、"isPrivateLive"；返回键交给直播间（AnchorPressBackEvent）
 */
public class AnchorActivity extends BaseActivity {

    @Override
    public int getContextViewId() {
        return R.layout.activity_anchor;
    }

    @Override
    public void getInitView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void getInitData() {
        // 重建时片段已由系统恢复
        if (getSupportFragmentManager().findFragmentById(R.id.live_frame) != null) {
            return;
        }
        Intent intent = getIntent();
        StartLive startLive = (StartLive) intent.getSerializableExtra("startlive");
        // The same StartLive object goes to both fragments.
        AnchorLiveFragment liveFragment = AnchorLiveFragment.newInstance(startLive, intent.getStringExtra("liveurl"));
        AnchorInfoFragment infoFragment = AnchorInfoFragment.newInstance(startLive, intent.getStringExtra("chaturl"),
                intent.getBooleanExtra("isPrivateLive", false), intent.getStringExtra("title"));
        // Both fragments are committed together, so neither appears without the other.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.live_frame, liveFragment)
                .add(R.id.info_frame, infoFragment)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumed here, so the activity does not finish on its own; whichever subscriber
            // handles the event decides what happens. Other keys keep default handling.
            EventBus.getDefault().post(new AnchorPressBackEvent());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
