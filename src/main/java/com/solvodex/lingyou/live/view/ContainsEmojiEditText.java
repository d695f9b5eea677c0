/*
 * EditText with one input filter that checks each chunk of text as it is inserted.
 */
package com.solvodex.lingyou.live.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不接受表情的输入框：含表情的输入或粘贴被丢弃
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Surrogates cover characters outside the basic plane, where most emoji sit,
                    // and 0x2600–0x27BF covers symbol and dingbat ranges. A single such char
                    // rejects the whole chunk, so pasting "hi" followed by an emoji inserts
                    // nothing.
                    if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                        return "";
                    }
                }
                // Returning null keeps the input as typed.
                return null;
            }
        }});
    }
}
