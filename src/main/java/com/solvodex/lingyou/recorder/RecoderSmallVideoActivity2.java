/*
 * Runs RecoderVideoActivity's recording flow with its three hooks overridden: a 15-second limit,
 * the small-video save folder and SmallVideoPublishActivity as the next screen.
 */
package com.solvodex.lingyou.recorder;

import com.qd.recorder.common.Constant;
import com.solvodex.lingyou.live.back.SmallVideoPublishActivity;

/**
 * 录制小视频 (最长15秒), 录完交给 SmallVideoPublishActivity 发布。
 */
public class RecoderSmallVideoActivity2 extends RecoderVideoActivity {

	@Override
	protected int getMaxSeconds() {
		return 15;
	}

	@Override
	protected Class<?> getNextActivity() {
		return SmallVideoPublishActivity.class;
	}

	@Override
	protected String getSaveFolder() {
		return Constant.SAVE_SMALL_VIDEO_LOCATION;
	}
}
