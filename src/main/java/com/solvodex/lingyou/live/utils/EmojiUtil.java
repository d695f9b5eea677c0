/*
 * Helpers for the chat input: one sets text with the cursor at the end, and the others close the
 * emoji or gift panel. Closing a panel hides it, gives the space back to the chat area and raises
 * the keyboard on the input. Both hide methods share showKeyboard and differ only in which panel
 * they hide.
 */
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
 * 聊天输入框的表情处理：表情就是文字中的字符，表情和礼物面板让位给键盘
 */
public class EmojiUtil {

    /** 在输入框显示文字，光标在末尾 */
    public static void handlerEmojiText(EditText input, String text, Context context) throws IOException {
        input.setText(text);
        // The cursor goes to the end so further typing or an inserted emoji is appended to the
        // text.
        input.setSelection(input.getText().length());
    }

    /** 关闭表情面板，键盘回到输入框 */
    public static void hideEmotionView(Activity activity, boolean showAnimation, View giftContainer,
                                       View outContainer, View bottomCon, View emojiContainer, EditText input) {
        emojiContainer.setVisibility(View.GONE);
        showKeyboard(activity, outContainer, bottomCon, input);
    }

    /** 关闭礼物面板，键盘回到输入框 */
    public static void hideGiftView(Activity activity, boolean showAnimation, View giftContainer,
                                    View outContainer, View bottomCon, View emojiContainer, EditText input) {
        giftContainer.setVisibility(View.GONE);
        showKeyboard(activity, outContainer, bottomCon, input);
    }

    /** 聊天区重新占用空余高度（取消锁定）并打开键盘 */
    private static void showKeyboard(Activity activity, View outContainer, View bottomCon, EditText input) {
        // Height 0 with weight 1 makes the chat area take all the space left in its LinearLayout;
        // with any other kind of layout params this step is skipped.
        if (outContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) outContainer.getLayoutParams();
            lp.height = 0;
            lp.weight = 1.0F;
            outContainer.requestLayout();
        }
        bottomCon.setVisibility(View.GONE);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input stays above the
        // keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The input takes focus first because the input method is shown for the focused view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, 0);
        }
    }
}
