/*
 * Image carousel: a ViewPager fills the frame and a white page-number TextView sits at the bottom.
 * setImages copies the URLs, installs an adapter that loads each page with Glide and forwards
 * clicks, shows "1/n" and starts the timer. The turn runnable then advances one page per delayTime
 * and reschedules itself. setDelayTime and setBannerStyle belong before setImages, since the first
 * delay and the first label are taken there; detaching stops the timer.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvodex.lingyou.live.utils.BannerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 每 delay 毫秒翻页的图片轮播，按指示器位置（BannerConfig.LEFT、CENTER、RIGHT）显示页码（"2/5"）
 */
public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ViewPager pager;
    private final TextView indicator;
    private final Handler handler = new Handler();
    private final List<String> images = new ArrayList<>();
    private int delayTime = BannerConfig.TIME;
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private OnBannerClickListener listener;

    /**
     * The runnable reschedules itself only while there are at least two images; with one image or
     * none it stops after its first run.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // The modulo wraps from the last page back to the first, e.g. page 4 of 5 goes to
                // page 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
                // delayTime is read each time the runnable is scheduled, so a new value applies
                // from the next turn.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the label in step with manual swipes as well as timed turns.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setBannerStyle(int style) {
        bannerStyle = style;
        // Only NOT_INDICATOR hides the label; every other style shows the same page text.
        indicator.setVisibility(style == BannerConfig.NOT_INDICATOR ? GONE : VISIBLE);
    }

    public void setIndicatorGravity(int gravity) {
        // Any value other than LEFT or RIGHT centres the label. The cast below relies on the
        // FrameLayout params set in the constructor.
        int g = gravity == BannerConfig.LEFT ? Gravity.LEFT : gravity == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | g;
        indicator.requestLayout();
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<String> urls) {
        // The URLs are copied into the banner's own list, so later changes to urls are not seen.
        images.clear();
        images.addAll(urls);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // position is captured per page, so the click listener reports the page it was
                // created for.
                Glide.with(getContext()).load(images.get(position)).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnBannerClick(v, position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
        // Removing the callback first stops any earlier timer, so repeated setImages calls never
        // run two turns at once.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delayTime);
    }

    private void showIndicator(int position) {
        // Example: position 1 with five images shows "2/5"; an empty image list or NOT_INDICATOR
        // gives empty text.
        indicator.setText(images.isEmpty() || bannerStyle == BannerConfig.NOT_INDICATOR ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing restarts the timer when the view is attached again; only setImages does.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
