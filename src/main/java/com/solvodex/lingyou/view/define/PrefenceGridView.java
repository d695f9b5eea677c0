/*
 * MyGridView subclass for the preference tags. It has only the constructor used when inflating
 * from XML.
 */
package com.solvodex.lingyou.view.define;

import android.content.Context;
import android.util.AttributeSet;

import com.solvodex.lingyou.view.MyGridView;

/**
 * 偏好标签网格: 在滚动页面中完整展开的 GridView。
 */
public class PrefenceGridView extends MyGridView {
	public PrefenceGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
