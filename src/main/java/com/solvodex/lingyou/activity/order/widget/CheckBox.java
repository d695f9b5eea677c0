/*
 * Subclasses the platform check box without changing its behaviour, so layouts can name this
 * class; each constructor only forwards to the matching one in the superclass.
 */
package com.solvodex.lingyou.activity.order.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 订单页面的勾选框（协议、用车服务、出行人行）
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
