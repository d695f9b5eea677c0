/*
 * Lets a view report whether a pull down or a pull up may start.
 */
package com.solvodex.lingyou.base.widget.pulltorefresh;

public interface Pullable {
	/**
	 * 判断是否可以下拉
	 * 
	 * @return
	 */
	public boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 * 
	 * @return
	 */
	public boolean canPullUp();
}
