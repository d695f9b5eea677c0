/*
 * Date-picker dialog limited to dates up to now. OK reports the chosen date as strings after
 * shifting the picker's 0-based month to 1–12, and setDate applies the reverse shift. Cancel only
 * closes the dialog.
 */
package com.solvodex.lingyou.live.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.solvodex.lingyou.R;

/**
 * 选择生日，确定时返回年、月（1-12）、日字符串
 */
public class ChangeBirthDialog extends AlertDialog {

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    private final DatePicker picker;
    private OnBirthListener listener;

    public ChangeBirthDialog(Context context) {
        super(context);
        picker = new DatePicker(context);
        // Dates after the moment the dialog was built cannot be selected.
        picker.setMaxDate(System.currentTimeMillis());
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.live_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener set, OK simply closes the dialog.
                if (listener != null) {
                    // Picker months are 0-based, so a month value of 2 is sent as "3"; the values
                    // are not zero-padded, so the fifth day is "5".
                    listener.onClick(String.valueOf(picker.getYear()), String.valueOf(picker.getMonth() + 1),
                            String.valueOf(picker.getDayOfMonth()));
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.live_cancel), (OnClickListener) null);
    }

    /** 月为 1-12 */
    public void setDate(int year, int month, int day) {
        picker.updateDate(year, month - 1, day);
    }

    public void setBirthdayListener(OnBirthListener listener) {
        this.listener = listener;
    }
}
