/*
 * An EditText with the two standard constructors, for creation in code or inflation from layout
 * XML; it adds nothing to EditText.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 直播页面的输入框
 */
public class HnEditTextNoImg extends EditText {

    public HnEditTextNoImg(Context context) {
        super(context);
    }

    public HnEditTextNoImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
