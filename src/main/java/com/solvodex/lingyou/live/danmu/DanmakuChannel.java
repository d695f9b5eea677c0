/*
 * Shows one danmaku at a time as a white text view that slides across the screen and is then
 * removed. isRunning is true from the start of an animation until it ends, and the manager uses it
 * to decide whether this channel can take a new entry; when the animation ends, the channel asks
 * its action for the next entry. Tapping the text posts a DanmuClickEvent carrying the view and
 * the entry to the default EventBus.
 */
package com.solvodex.lingyou.live.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.live.model.DanmuMessageInfo;
import com.solvodex.lingyou.live.utils.DanmuClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 一条弹道：一次显示一条弹幕，从右边滑出左边，然后向管理器要下一条；点弹幕发 DanmuClickEvent
 */
public class DanmakuChannel extends RelativeLayout {

    public boolean isRunning = false;
    private DanmakuActionInter danAction;

    public DanmakuChannel(Context context) {
        super(context);
    }

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    public void mStartAnimation(final DanmuMessageInfo.DataBean entity) {
        isRunning = true;
        final TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        // When there is no sender, the nick is empty, so a message "hi" is shown as ": hi".
        String nick = entity.getFuser() == null ? "" : entity.getFuser().getNick();
        view.setText(nick + ": " + entity.getMsg());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DanmuClickEvent(v, entity));
            }
        });
        addView(view);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with unspecified specs gives the text's natural width before layout, which is
        // needed to compute the end offset.
        view.measure(0, 0);
        // The screen width is passed as the start and minus the measured text width as the end,
        // e.g. 1080 and -300 for a 1080px screen and 300px of text.
        ObjectAnimator anim = AnimationHelper.createTranslateAnim(view, width, -view.getMeasuredWidth());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
                // isRunning is cleared before polling so the manager sees this channel as free and
                // can start the next entry on it right away.
                isRunning = false;
                if (danAction != null) {
                    danAction.pollDanmu();
                }
            }
        });
        anim.start();
    }
}
