// 代替 com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager：把适配器最后几项摆成居中的一叠卡片，
// 最后一项在顶上，下面每张更小更低（CardConfig）。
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
            // 叠满时最底一张和上一张同位，划走一张不露空
            int placed = level == shown - 1 ? level - 1 : level;
            view.setTranslationY(CardConfig.TRANS_Y_GAP * Math.max(0, placed));
            view.setScaleX(1 - CardConfig.SCALE_GAP * Math.max(0, placed));
            view.setScaleY(1 - CardConfig.SCALE_GAP * Math.max(0, placed));
        }
    }
}
