/*
 * A layout that plays one gift animation at a time and reports back to its BigGiftActionInter when
 * it ends. mStartAnimation marks the channel busy, inflates a fresh gift view, picks a frame set
 * by gift name, starts it and adds the view. The frame listener's onStop removes that view and
 * calls disposeHnadler. disposeHnadler posts a task that asks the action for the next gift, clears
 * the busy flag and hides the views. isRunning is the state the manager reads to decide whether a
 * new animation may start.
 */
package com.solvodex.lingyou.live.biggift;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.common.ImageUrl;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.FrameAnimation;

public class BigGiftChannel extends RelativeLayout {

    //是否正在动画中
    public boolean isRunning = false;
    /**
     * The message being shown; it is replaced on every mStartAnimation call.
     */
    public ReceivedSockedBean.DataBean mEntity;
    /**
     * These point at views from the most recent inflation; since only one animation runs at a
     * time, they belong to the view currently on screen.
     */
    private FrameAnimation mBigGiftView;
    private TextView mSendInfo;
    private String TAG = "BigGiftChannel";
    /**
     * When null, finishing an animation pulls no further gift from the queue.
     */
    private BigGiftActionInter danAction;


    /**
     * Created on the constructing thread, so disposeHnadler's work runs on that thread's looper.
     */
    private Handler handler = new Handler();


    public BigGiftChannel(Context context) {
        super(context);
        init();
    }

    public BigGiftChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigGiftChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BigGiftChannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    public BigGiftActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(BigGiftActionInter danAction) {
        this.danAction = danAction;
    }

    private void init() {
    }

    public void setDanmakuEntity(ReceivedSockedBean.DataBean entity) {
        mEntity = entity;
    }


    public void mStartAnimation(final ReceivedSockedBean.DataBean entity) {
        // Set before anything else, so a check the manager has already posted sees the channel
        // busy.
        isRunning = true;
        setDanmakuEntity(entity);
        if (mEntity == null) {
            return;
        }
        // A new view is made for each gift and stays detached until addView at the end.
        final View view = View.inflate(getContext(), R.layout.layout_big_gift, null);
        mBigGiftView = (FrameAnimation) view.findViewById(R.id.fra_view);
        mSendInfo = (TextView) view.findViewById(R.id.send_info);
        // The entity must carry a sender and a gift here, or these calls fail.
        String userNick = entity.getFuser().getNick();
        String giftName = entity.getGift().getName();
        // Text and frames are applied only when the freshly inflated view reports GONE.
        if (mSendInfo.getVisibility() == View.GONE) {
            mSendInfo.setVisibility(View.VISIBLE);
            mSendInfo.setText(userNick + HnUiUtils.getString(R.string.biggift_send) + giftName);
        }
        if (mBigGiftView.getVisibility() == View.GONE) {
            mBigGiftView.setVisibility(View.VISIBLE);
            // Gift names are matched against string resources; only three of them choose a frame
            // set here, and the other names choose none before start.
            if (giftName.equals(HnUiUtils.getString(R.string.biggift_fll))) {
            } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_hj))) {
                mBigGiftView.setBitmapResoursID(ImageUrl.sImagehj);
            } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_zd))) {
            } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_sjyt))) {
                mBigGiftView.setBitmapResoursID(ImageUrl.sImageyl);
            } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_fj))) {
            } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_jty))) {
            } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_lbjj))) {
                mBigGiftView.setBitmapResoursID(ImageUrl.sImagelbjn);
            } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_yjcx))) {
            }
            mBigGiftView.start();
        }
        mBigGiftView.setOnFrameFinisedListener(new FrameAnimation.OnFrameFinishedListener() {
            @Override
            public void onStart() {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onStop() {
                // The cast requires an Activity context. When that Activity is destroyed the
                // cleanup is skipped, so the channel stays marked busy and nothing more is pulled
                // from the queue.
                if (!((Activity) getContext()).isDestroyed()) {
                    disposeHnadler();
                }
                HNUtil.log(TAG, "大动画播放完成");
                // 放完的礼物视图从通道移除，不让视图和它的图片越积越多
                removeView(view);
            }
        });
        addView(view);
    }

    public void disposeHnadler(){
        // pollDanmu only posts its check, so when both handlers share a looper that check runs
        // after isRunning is cleared below and can start the next gift.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (danAction != null){
                    danAction.pollDanmu();
                    HNUtil.log(TAG, "走到poll方法中");
                }
                isRunning = false;
                if (mSendInfo.getVisibility() == View.VISIBLE){
                    mSendInfo.setVisibility(View.GONE);
                }
                if (mBigGiftView != null && mBigGiftView.getVisibility() == VISIBLE){
                    mBigGiftView.setVisibility(GONE);
                }
                // Clearing the field leaves the channel holding no reference to the finished
                // animation.
                if (mBigGiftView != null){
                    mBigGiftView = null;
                }
            }
        });
    }
}
