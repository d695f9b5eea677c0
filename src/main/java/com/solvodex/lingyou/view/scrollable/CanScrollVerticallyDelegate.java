package com.solvodex.lingyou.view.scrollable;

/**
 * 告诉 ScrollableLayout 里面的列表能否继续向 direction 方向滚动 (负数向上, 正数向下)。
 */
public interface CanScrollVerticallyDelegate {
	boolean canScrollVertically(int direction);
}
