package com.solvodex.lingyou.view.scrollable;

/**
 * ScrollableLayout 滚到头部完全收起后, 把剩余的惯性距离 y (像素, duration 毫秒) 交给里面的列表。
 */
public interface OnFlingOverListener {
	void onFlingOver(int y, long duration);
}
