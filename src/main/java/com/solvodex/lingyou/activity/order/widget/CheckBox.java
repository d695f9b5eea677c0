package com.solvodex.lingyou.activity.order.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The check box of the order screens (agreement, car service, traveller rows).
 */
public class CheckBox extends android.widget.CheckBox {

	public CheckBox(Context context) {
		super(context);
	}

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
