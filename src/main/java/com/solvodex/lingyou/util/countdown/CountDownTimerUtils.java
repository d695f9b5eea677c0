/*
 * Drives a button through a countdown: each tick disables it, shows the whole seconds left with
 * the first two characters in red on a pressed background, and on finish re-enables it with the
 * normal background and retry text.
 */
package com.solvodex.lingyou.util.countdown;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.Button;

import com.solvodex.lingyou.R;

/**
 * Button倒计时重新获取
 */

public class CountDownTimerUtils extends CountDownTimer {
    private Button button;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        Log.e("millisInFuture==", Long.toString(millisInFuture));
        this.button = button;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        Log.e("millisUntilFinished==", Long.toString(millisUntilFinished));
        button.setClickable(false);
        // Integer division drops the fraction, so 59999 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后可重新获取");
        button.setBackgroundResource(R.drawable.button_press_bg);
        SpannableString spannableString = new SpannableString(button.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colors characters 0 and 1 only; with 59 seconds that is both digits, with 5 seconds it
        // is the digit and the following 秒.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(spannableString);
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.button_normal_bg);
    }
}
