/*
 * Picker dialog for choosing one day from a list given as a single "|"-separated string. The
 * constructor splits the string into PickerView items and preselects either the earlier choice or
 * the first item. The picker's select callback keeps selectedDayName current, and confirm passes
 * it to the listener before closing.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SelectDayDialog extends Dialog implements View.OnClickListener {
    private PickerView service_day;
    TextView confirm;
    TextView cancel;
    TextView title;
    private String[] arrayDay;
    public DialogCallbackListener dialogCallbackListener;
    private String selectedDayName;

    private List<String> dayList = new ArrayList<>();
    //所有可选择
    private String serviceDay;
    //已经选择的
    private String haveSelectDay;

    public SelectDayDialog(Context context, String serviceDay, String haveSelectDay) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.activity_select_day);
        this.serviceDay = serviceDay;
        this.haveSelectDay = haveSelectDay;
        initViews();
    }

    public void setCallbackListener(DialogCallbackListener dialogCallbackListener) {
        this.dialogCallbackListener = dialogCallbackListener;
    }

    public interface DialogCallbackListener {
        void callback(String dayName);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    private void initViews() {
        confirm = (TextView) findViewById(R.id.confirm);
        cancel = (TextView) findViewById(R.id.cancel);
        title = (TextView) findViewById(R.id.tv_show_dialog_title);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // split takes a regex, so the pipe is escaped. For example, "Mon|Wed|Fri" gives three
        // items, and an empty string gives one empty item.
        arrayDay = serviceDay.split("\\|");
        for (int i = 0; i < arrayDay.length; i++) {
            dayList.add(arrayDay[i]);
        }
        // With no previous choice the first item is used, so confirming without scrolling still
        // returns a value.
        if (TextUtils.isEmpty(haveSelectDay)) {
            selectedDayName = arrayDay[0];
        } else {
            // The earlier choice is used as given, even if it is not one of the items.
            selectedDayName = haveSelectDay;
        }
        service_day = (PickerView) findViewById(R.id.select_day_pickerview);
        service_day.setData(dayList);
        service_day.setSelected(selectedDayName);
        service_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Updated on each selection, so confirm returns the last item the picker reported.
                selectedDayName = text;

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (dialogCallbackListener != null) {
                    dialogCallbackListener.callback(selectedDayName);
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

}
