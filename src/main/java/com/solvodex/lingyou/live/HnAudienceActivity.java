/*
 * Hosts the viewer side of a live room. getInitData reads the room info from the Intent, adds a
 * live fragment and an info fragment to their two frames, then switches audio to communication
 * mode with the speakerphone on. The audio mode and speaker state found on entry are saved before
 * the switch and restored in onDestroy. Key presses are intercepted: back is posted as an
 * AudiencePressBackEvent on the EventBus instead of closing the activity, and the volume keys
 * adjust the music stream directly. Activity results are also passed to UMShareAPI.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.fragment.HnAudienceInfoFragment;
import com.solvodex.lingyou.live.fragment.HnAudienceLiveFragment;
import com.solvodex.lingyou.live.model.RoomInfo;
import com.solvodex.lingyou.live.utils.AudiencePressBackEvent;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.widget.ScrollListener;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

/**
 * 观众观看直播界面
 */
public class HnAudienceActivity extends BaseActivity {
    private String TAG = "HnAudienceActivity";
    private String mStarRoomId;
    private RoomInfo mRoomInfo;
    @BindView(R.id.live_frame)
    FrameLayout mLiveFrame;
    @BindView(R.id.info_frame)
    FrameLayout mInfoFrame;

    private ScrollListener mListener;
    private HnAudienceLiveFragment mLiveFragment;
    private HnAudienceInfoFragment mInfoFragment;
    private AudioManager audioManager;//声音管理
    /**
     * Saved before any change so that onDestroy restores the state found on entry.
     */
    private int mOldAudioMode;
    private boolean mOldSpeakerphoneOn;

    @Override
    public int getContextViewId() {
        return R.layout.activity_audience;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void getInitView() {

    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        mStarRoomId = intent.getStringExtra(Constants.Intent.STAR_ROOM_ID);
        // If the extra is missing the cast yields null, and both fragments are created with null
        // room info.
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roomInfo");

        initFargment();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The old values must be read before setMode and setSpeakerphoneOn below; otherwise
        // onDestroy would restore the changed state.
        mOldAudioMode = audioManager.getMode();
        mOldSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * 初始化fragment
     */
    private void initFargment() {
        // 重建时片段已由系统恢复
        if (getSupportFragmentManager().findFragmentById(R.id.live_frame) != null) {
            // Adding the fragments again would put a second copy in each frame. In this case
            // mLiveFragment and mInfoFragment stay null.
            return;
        }
        mLiveFragment = HnAudienceLiveFragment.newInstance(mRoomInfo);
        mInfoFragment = HnAudienceInfoFragment.newInstance(mRoomInfo);
        // Each transaction is committed on its own and runs asynchronously, so the fragments are
        // attached after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.live_frame, mLiveFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.info_frame, mInfoFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        HNUtil.log(TAG, "onkeydown   Keycode:" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 监控/拦截/屏蔽返回键
                // The event is posted instead of calling super, so the activity does not finish
                // here; returning true below consumes the key.
                EventBus.getDefault().post(new AudiencePressBackEvent());
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                //增加声音
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //减小声音
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                // Keys other than these three get the default handling; only these three are
                // consumed.
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share library receives the results of activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开页面时恢复进入前的声音模式和扬声器
        if (audioManager != null) {
            audioManager.setMode(mOldAudioMode);
            audioManager.setSpeakerphoneOn(mOldSpeakerphoneOn);
        }
    }
}
