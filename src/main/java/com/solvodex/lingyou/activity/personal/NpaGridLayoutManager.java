package com.solvodex.lingyou.activity.personal;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不做预测动画的 GridLayoutManager，排版时整体替换商品列表不会触发 RecyclerView 的一致性检查
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    /**
     * Drops predictive item animations while keeping normal grid layout, so replacing the whole
     * data set during layout does not trip RecyclerView's consistency checks.
     */
    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView runs no pre-layout pass for predictive animations.
        return false;
    }
}
