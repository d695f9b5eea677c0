package com.solvodex.lingyou.live.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;

/**
 * The chat input's emoji handling: emoji are plain characters of the text, and the emoji and
 * gift panels give way to the keyboard.
 */
public class EmojiUtil {

    /** Shows text in the field with the cursor at its end. */
    public static void handlerEmojiText(EditText input, String text, Context context) throws IOException {
        input.setText(text);
        input.setSelection(input.getText().length());
    }

    /** Closes the emoji panel and brings the keyboard back into the input. */
    public static void hideEmotionView(Activity activity, boolean showAnimation, View giftContainer,
                                       View outContainer, View bottomCon, View emojiContainer, EditText input) {
        emojiContainer.setVisibility(View.GONE);
        showKeyboard(activity, outContainer, bottomCon, input);
    }

    /** Closes the gift panel and brings the keyboard back into the input. */
    public static void hideGiftView(Activity activity, boolean showAnimation, View giftContainer,
                                    View outContainer, View bottomCon, View emojiContainer, EditText input) {
        giftContainer.setVisibility(View.GONE);
        showKeyboard(activity, outContainer, bottomCon, input);
    }

    /** Lets the chat area take the free height again (undoing the lock) and opens the keyboard. */
    private static void showKeyboard(Activity activity, View outContainer, View bottomCon, EditText input) {
        if (outContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) outContainer.getLayoutParams();
            lp.height = 0;
            lp.weight = 1.0F;
            outContainer.requestLayout();
        }
        bottomCon.setVisibility(View.GONE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, 0);
        }
    }
}
