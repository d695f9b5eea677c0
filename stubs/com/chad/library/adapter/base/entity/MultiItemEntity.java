// 代替 BaseRecyclerViewAdapterHelper 的 com.chad.library.adapter.base.entity.MultiItemEntity：给
// BaseMultiItemQuickAdapter 说明自己行类型的条目。
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
