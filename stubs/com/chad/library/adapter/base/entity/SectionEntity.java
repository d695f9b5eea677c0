// 代替 BaseRecyclerViewAdapterHelper 的 com.chad.library.adapter.base.entity.SectionEntity：列表的一行，
// 或是分组头（isHeader, header），或是条目（t），给 BaseSectionQuickAdapter 用。
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
