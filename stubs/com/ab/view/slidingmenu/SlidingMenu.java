// 代替 AndBase 的 com.ab.view.slidingmenu.SlidingMenu：把菜单布局放在 activity 内容后面；showMenu() 把内容
// 滑开（留出 behind offset 那么宽），showContent() 滑回，在内容上横向滑动也一样。
package com.ab.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private float fadeDegree;
    private boolean menuShowing;
    private float downX;
    private final int touchSlop;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        menuFrame.setVisibility(View.INVISIBLE);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        applyShadow();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        applyShadow();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    /** 把 activity 的内容移进本视图，本视图放到原处 */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored: both styles move only the children of android.R.id.content,
        // whereas SlidingMenu with SLIDING_WINDOW moves the window's whole content view, action
        // bar included.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            contentFrame.addView(child);
        }
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        menuFrame.setVisibility(View.VISIBLE);
        menuFrame.setAlpha(1 - fadeDegree);
        menuFrame.animate().alpha(1f).start();
        int distance = Math.max(0, getWidth() - behindOffset);
        contentFrame.animate().translationX(mode == LEFT ? distance : -distance).start();
    }

    public void showContent() {
        menuShowing = false;
        menuFrame.setVisibility(View.INVISIBLE);
        contentFrame.animate().translationX(0).start();
    }

    private void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void applyShadow() {
        if (shadow != null && shadowWidth > 0) {
            contentFrame.setPadding(mode == LEFT ? shadowWidth : 0, 0, mode == LEFT ? 0 : shadowWidth, 0);
            contentFrame.setBackground(shadow);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - downX;
            boolean opening = mode == LEFT ? dx > touchSlop : dx < -touchSlop;
            boolean closing = mode == LEFT ? dx < -touchSlop : dx > touchSlop;
            boolean allowed = touchModeAbove == TOUCHMODE_FULLSCREEN
                    || (mode == LEFT ? downX < touchSlop * 3 : downX > getWidth() - touchSlop * 3);
            return (!menuShowing && opening && allowed) || (menuShowing && closing);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The content never follows the finger: an intercepted drag ends in a full toggle on
        // release, whereas SlidingMenu drags the content along and settles by distance and speed.
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            toggle();
        }
        return true;
    }
}
