/*
 * Adds nothing: both constructors forward to com.solvodex.lingyou.view.MyGridView, making the same
 * grid available from this package under the same simple name.
 */
package com.solvodex.lingyou.view.girdview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 完整展开的 GridView (与 view.MyGridView 相同)
 */
public class MyGridView extends com.solvodex.lingyou.view.MyGridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
