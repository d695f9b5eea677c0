package com.solvodex.lingyou.live.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 下拉加载view的接口
 */
public interface ILoadingLayout {

	/**
	 * 更改最后的刷新标签下的文字显示
	 *
	 * @param label 字符串
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置下拉刷新标签下的文字显示
	 *
	 * @param label 字符串
	 */
	public void setPullLabel(CharSequence label);

	/**
	 * 设置列表更新标签下的文字显示
	 *
	 * @param label 字符串
	 */
	public void setRefreshingLabel(CharSequence label);

	/**
	 * 设置松手刷新标签下的文字显示
	 *
	 * @param label 字符串
	 */
	public void setReleaseLabel(CharSequence label);

	/**
	 * 设置加载下来图片
	 *
	 * @param drawable 对象
	 */
	public void setLoadingDrawable(Drawable drawable);
	
	/**
	 * 设置文本类型
	 *
	 * @param tf 文本
	 */
	public void setTextTypeface(Typeface tf);

}
