/*
 * A relative layout that plays one BackSynch gift animation at a time. mStartAnimation marks the
 * channel running and inflates a fresh child holding a text line and a FrameAnimation. It fills
 * the text from the entry's nick and gift name, picks frames by matching the gift name, starts
 * them and adds the child. When the frames finish, the listener removes the child and posts a
 * message to this view's Handler. The handler asks danAction for the next entry, clears isRunning,
 * and hides and drops the widgets.
 */
package com.solvodex.lingyou.live.back;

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
import com.solvodex.lingyou.bean.BackSynch;
import com.solvodex.lingyou.live.common.ImageUrl;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.FrameAnimation;

public class SynchChannel extends RelativeLayout {
    /**
     * Set true by mStartAnimation and set false only by the handler after a finished play;
     * SynchActionManager reads it to decide whether to start the next entry.
     */
    public boolean isRunning = false;
    private TextView mSendInfo;
    private FrameAnimation mBigGiftView;
    private SynchActionInter danAction;
    /**
     * The entry being played; each mStartAnimation call replaces it.
     */
    public BackSynch mEntity;
    private String TAG = "BigGiftChannel";
    private int POLL_GIFT = 1;

    /**
     * The Handler belongs to the thread that constructs the view, so both the finish handling and
     * the view changes it makes run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == POLL_GIFT) {
                if (danAction != null) {
                    // pollDanmu is called before isRunning is cleared. When both Handlers share a
                    // Looper, SynchActionManager only posts a message here, so its idle check runs
                    // later and already sees false.
                    danAction.pollDanmu();
                    HNUtil.log(TAG, "走到poll方法中");
                }
                isRunning = false;
                if (mSendInfo.getVisibility() == View.VISIBLE) {
                    mSendInfo.setVisibility(View.GONE);
                }
                if (mBigGiftView != null && mBigGiftView.getVisibility() == View.VISIBLE) {
                    mBigGiftView.setVisibility(View.GONE);
                }
                // Dropping the reference lets the next mStartAnimation bind the FrameAnimation of
                // its own newly inflated child; the old child has already been removed in onStop.
                if (mBigGiftView != null) {
                    mBigGiftView = null;
                }
            }
            super.handleMessage(msg);
        }
    };

    public SynchChannel(Context context) {
        super(context);
        init();
    }

    public SynchChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SynchChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SynchChannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    //获取当前的通道是否正在运行
    public boolean getIsRunning() {

        return isRunning;
    }

    public SynchActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(SynchActionInter danAction) {
        this.danAction = danAction;
    }

    private void init() {

    }


    public void setDanmakuEntity(BackSynch entity) {
        this.mEntity = entity;
    }

    public void mStartAnimation(final BackSynch entity) {
        isRunning = true;
        setDanmakuEntity(entity);
        if (mEntity != null) {
            // Inflated with no parent and attached at the end, so every call adds a new child to
            // this layout.
            // 动画放完时在 onStop 里移除这个子视图，不让视图和它的图片越积越多
            final View giftsAniView = View.inflate(getContext(), R.layout.layout_big_gift, null);
            mBigGiftView = (FrameAnimation) giftsAniView.findViewById(R.id.fra_view);
            mSendInfo = (TextView) giftsAniView.findViewById(R.id.send_info);
            String userNick = entity.getNick();
            String giftName = entity.getGift_info().getName();
            // A freshly inflated view has the visibility its layout declares, so the text is set
            // only if layout_big_gift declares send_info GONE.
            if (mSendInfo.getVisibility() == View.GONE) {
                mSendInfo.setVisibility(View.VISIBLE);
                mSendInfo.setText(userNick + HnUiUtils.getString(R.string.biggift_send) + giftName);
            }

            // Likewise, start() is reached only when fra_view is declared GONE in the layout.
            if (mBigGiftView.getVisibility() == View.GONE) {
                mBigGiftView.setVisibility(View.VISIBLE);
                // The gift name is compared with string resources, so matching follows the app's
                // locale; three of the branches assign a frame set from ImageUrl before start.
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
            // The callback captures giftsAniView, so each play removes exactly the child that it
            // added.
            mBigGiftView.setOnFrameFinisedListener(new FrameAnimation.OnFrameFinishedListener() {
                @Override
                public void onStart() {
                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onStop() {
                    // getContext() must be an Activity for this cast to work. Once that Activity
                    // is destroyed no message is posted, so no further entry is pulled and
                    // isRunning stays true.
                    if (!((Activity) getContext()).isDestroyed()) {
                        Message m = handler.obtainMessage();
                        m.what = POLL_GIFT;
                        handler.sendMessage(m);
                    }
                    HNUtil.log(TAG, "大动画播放完成");
                    // The child is removed whether or not the message was posted.
                    removeView(giftsAniView);
                }
            });
            // Added last, after the listener is set, so the child appears with its text and frames
            // already configured.
            addView(giftsAniView);
        }
    }
}
