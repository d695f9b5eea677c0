// Replaces com.chad.library.adapter.base.entity.MultiItemEntity (BaseRecyclerViewAdapterHelper): an item
// that names its row type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
