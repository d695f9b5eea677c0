// 代替 com.hedgehog.ratingbar.RatingBar：一排星星图片显示分数；setStarCount 设星星个数，setStar 设分数
// （四舍五入到半颗星）。
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private int starCount = 5;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        render();
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        render();
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(starCount, Math.round(star * 2) / 2f));
        render();
    }

    private void render() {
        removeAllViews();
        Drawable full = getResources().getDrawable(android.R.drawable.btn_star_big_on);
        Drawable empty = getResources().getDrawable(android.R.drawable.btn_star_big_off);
        for (int i = 0; i < starCount; i++) {
            ImageView image = new ImageView(getContext());
            if (star >= i + 1) {
                image.setImageDrawable(full.getConstantState().newDrawable());
            } else if (star > i) {
                ClipDrawable half = new ClipDrawable(full.getConstantState().newDrawable(), Gravity.START,
                        ClipDrawable.HORIZONTAL);
                half.setLevel(5000);
                image.setImageDrawable(new LayerDrawable(new Drawable[]{
                        empty.getConstantState().newDrawable(), half}));
            } else {
                image.setImageDrawable(empty.getConstantState().newDrawable());
            }
            addView(image);
        }
    }
}
