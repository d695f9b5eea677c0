package com.solvodex.lingyou.live.pulltorefresh.internal;

import android.view.View;

/**
 * Two setters for the view shown when the list is empty; implementers provide both.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * @param emptyView 空布局
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * @param emptyView 布局
	 */
	public void setEmptyView(View emptyView);

}
