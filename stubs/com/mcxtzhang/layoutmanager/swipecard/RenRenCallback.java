// 代替 com.mcxtzhang.layoutmanager.swipecard.RenRenCallback：OverLayCardLayoutManager 卡片叠的 ItemTouchHelper
// 回调。顶上一张可向任何方向划走，放到最底（列表最前），卡片循环；划动时下面的卡片向上一级长大。
package com.mcxtzhang.layoutmanager.swipecard;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    protected RecyclerView mRv;
    protected List mDatas;
    protected RecyclerView.Adapter mAdapter;

    public RenRenCallback(RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.mRv = rv;
        this.mAdapter = adapter;
        this.mDatas = datas;
    }

    /** 只有顶上一张（最后一项）能划 */
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getLayoutPosition() != recyclerView.getAdapter().getItemCount() - 1) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        Object card = mDatas.remove(position);
        mDatas.add(0, card);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float fraction = threshold <= 0 ? 0 : Math.min(1, (float) Math.sqrt(dX * dX + dY * dY) / threshold);
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            int level = childCount - i - 1;
            int placed = level == CardConfig.MAX_SHOW_COUNT - 1 ? level - 1 : level;
            android.view.View view = recyclerView.getChildAt(i);
            float scale = 1 - CardConfig.SCALE_GAP * placed + fraction * CardConfig.SCALE_GAP;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(CardConfig.TRANS_Y_GAP * placed - fraction * CardConfig.TRANS_Y_GAP);
        }
    }
}
