/*
 * An EditText with the two standard constructors, so it can be created in code or inflated from
 * layout XML; it adds no behavior.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 直播页面的输入框
 */
public class HnEditText extends EditText {

    public HnEditText(Context context) {
        super(context);
    }

    public HnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
