/*
 * Plays one gift animation at a time inside this layout. mStartAnimation inflates a fresh child
 * holding a frame animation and a sender label, picks frames by gift name and starts them. When
 * the frames finish, the listener posts POLL_GIFT to the view's own Handler and detaches the
 * child. The Handler then asks danAction for the next item, clears isRunning, and hides and drops
 * the animation view. isRunning and mEntity are public, so callers can also read or change them
 * directly.
 */
package com.solvodex.lingyou.live.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.bean.BackSynch;
import com.solvodex.lingyou.live.bean.SynchActionInter;
import com.solvodex.lingyou.live.common.ImageUrl;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.FrameAnimation;

public class SynchChannel extends RelativeLayout {

	//正在播放
	public boolean isRunning = false;
	//对象
	public BackSynch mEntity;
	//动画
	private FrameAnimation mBigGiftView;
	//礼物名称和信息
	private TextView mSendInfo;
	private String TAG = "BigGiftChannel";
	//动画监听
	private SynchActionInter danAction;
	/**
	 * Message code that the finish listener posts and handleMessage checks; handleMessage acts on
	 * no other code.
	 */
	private int POLL_GIFT = 1;

	public void setIsRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public boolean getIsRunning() {
		return isRunning;
	}

	public SynchActionInter getDanAction() {
		return danAction;
	}

	public void setDanAction(SynchActionInter danAction) {
		this.danAction = danAction;
	}

	public SynchChannel(Context context) {
		super(context);
		init();
	}

	public SynchChannel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SynchChannel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SynchChannel(Context context, AttributeSet attrs, int defStyleAttr,
						int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
	}

	public void setDanmakuEntity(BackSynch eneity) {
		mEntity = eneity;
	}

	//启动动画
	public void mStartAnimation(BackSynch entity) {
		// The busy flag is set even when entity is null; only handleMessage clears it again.
		isRunning = true;
		setDanmakuEntity(entity);
		if (mEntity != null) {
			// 动画放完时在 onStop 里移除这个子视图，不让视图和它的图片越积越多
			final View view = View.inflate(getContext(), R.layout.layout_big_gift,
					null);
			// Each call inflates new views, so these fields always point at the child of the
			// latest call.
			mBigGiftView = (FrameAnimation) view.findViewById(R.id.fra_view);
			mSendInfo = (TextView) view.findViewById(R.id.send_info);
			String userNick = entity.getNick();
			// getGift_info() must not be null, and the name is matched below by exact string
			// equality against localized resource strings.
			String giftName = entity.getGift_info().getName();
			// The text is set only while the freshly inflated label is hidden.
			if (mSendInfo.getVisibility()==GONE) {
				mSendInfo.setVisibility(VISIBLE);
				mSendInfo.setText(userNick + HnUiUtils.getString(R.string.biggift_send) + giftName);
			}

			if (mBigGiftView.getVisibility()==GONE) {
				mBigGiftView.setVisibility(VISIBLE);
				// Only three gift names select a frame set here; the other listed names and any
				// unknown name reach start() without a setBitmapResoursID call from this method.
				if (giftName.equals(HnUiUtils.getString(R.string.biggift_fll))) {
				} else if (giftName.equals(HnUiUtils.getString(R.string.biggift_hj))) {
					mBigGiftView.setBitmapResoursID(ImageUrl.sImagehj);
				} else if (giftName.equals(HnUiUtils.getString(R.string.biggift_zd))) {
				} else if (giftName.equals(HnUiUtils.getString(R.string.biggift_sjyt))) {
					mBigGiftView.setBitmapResoursID(ImageUrl.sImageyl);
				} else if (giftName.equals(HnUiUtils.getString(R.string.biggift_fj)) || giftName.equals(HnUiUtils.getString(R.string.biggift_jty))) {
				} else if (giftName.equals(HnUiUtils.getString(R.string.biggift_lbjj))) {
					mBigGiftView.setBitmapResoursID(ImageUrl.sImagelbjn);
				} else if (giftName.equals(HnUiUtils.getString(R.string.biggift_yjcx))) {
				}
				mBigGiftView.start();
			}
			mBigGiftView
					.setOnFrameFinisedListener(new FrameAnimation.OnFrameFinishedListener() {

						@Override
						public void onStart() {

						}

						@Override
						@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
						public void onStop() {
							// getContext() must be an Activity or this cast throws; isDestroyed
							// needs API 17, hence the annotation. If the Activity is gone, no
							// message is sent, so pollDanmu is not called and isRunning stays
							// true.
							if (!((Activity) getContext()).isDestroyed()) {
								// Sending a message instead of calling directly defers the cleanup
								// and the next poll until this callback has returned, on the
								// Handler's looper.
								Message receive = handler.obtainMessage();
								receive.what = POLL_GIFT;
								handler.sendMessage(receive);
							}
							HNUtil.log(TAG, "大动画播放完成");
							// sendMessage only queues, so this removal runs first and the child is
							// already detached when handleMessage hides its views.
							removeView(view);
						}
					});
			addView(view);
		}
	}

	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs this
	 * view.
	 */
	Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == POLL_GIFT) {
                if (danAction != null) {
                    // pollDanmu runs while isRunning is still true, so during that call this
                    // channel still reports itself busy.
                    danAction.pollDanmu();
                    HNUtil.log(TAG, "走到poll方法中");
                }
                isRunning = false;
                // POLL_GIFT is posted only by the finish listener, which is attached after
                // mSendInfo has been assigned.
                if (mSendInfo.getVisibility() == VISIBLE) {
                    mSendInfo.setVisibility(GONE);
                }
                if (mBigGiftView != null && mBigGiftView.getVisibility() == VISIBLE) {
                    mBigGiftView.setVisibility(GONE);
                }
                if (mBigGiftView != null) {
                    // The channel keeps no reference to the finished animation; the next start
                    // inflates a new one.
                    mBigGiftView = null;
                }
            }
            super.handleMessage(msg);
        }
    };

}
