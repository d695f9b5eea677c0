/*
 * Item decoration that gives every item the same fixed pixel margins on each side.
 */
package com.solvodex.lingyou.live.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 在每项左右留 horizontal 像素、上下留 vertical 像素
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public RecycleViewDivider(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets add up between neighbours: with vertical set to 5, two rows end up 10px apart
        // while the list edges get 5px.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
