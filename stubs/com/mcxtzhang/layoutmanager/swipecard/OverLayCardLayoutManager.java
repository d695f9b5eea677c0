// Replaces com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager: lays the last items of the adapter
// out as a stack of centred cards, the last item on top and each one below it smaller and lower
// (CardConfig).
package com.mcxtzhang.layoutmanager.swipecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int shown = Math.max(1, CardConfig.MAX_SHOW_COUNT);
        for (int position = Math.max(0, count - shown); position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            int level = count - position - 1;
            // The bottom card of a full stack sits where the one above it is, so a swipe uncovers no gap.
            int placed = level == shown - 1 ? level - 1 : level;
            view.setTranslationY(CardConfig.TRANS_Y_GAP * Math.max(0, placed));
            view.setScaleX(1 - CardConfig.SCALE_GAP * Math.max(0, placed));
            view.setScaleY(1 - CardConfig.SCALE_GAP * Math.max(0, placed));
        }
    }
}
