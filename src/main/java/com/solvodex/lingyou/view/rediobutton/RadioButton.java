/*
 * Reads two string attributes, radioKey and radioValue, from the layout at inflation and exposes
 * them through getters, so a checked button can be mapped to its value.
 */
package com.solvodex.lingyou.view.rediobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.solvodex.lingyou.R;

/**
 * 带 key/value 的单选按钮 (布局属性 app:radioKey, app:radioValue), 例如支付方式 value "wx"/"zfb"/"yl"。
 */
public class RadioButton extends AppCompatRadioButton {
	private String mKey;
	private String mValue;

	public RadioButton(Context context) {
		// Buttons created in code have no attributes, and there are no setters, so both getters
		// return null.
		super(context);
	}

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioButton);
		mKey = a.getString(R.styleable.RadioButton_radioKey);
		mValue = a.getString(R.styleable.RadioButton_radioValue);
		// The TypedArray is recycled once both strings are read.
		a.recycle();
	}

	public String getKey() {
		return mKey;
	}

	public String getValue() {
		return mValue;
	}
}
