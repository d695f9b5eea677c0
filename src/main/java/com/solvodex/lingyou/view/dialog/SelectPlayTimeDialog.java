/*
 * Dialog with two cyclic wheels for choosing a start time and an end time in half-hour steps.
 * iniData builds the 48 labels and finds the indexes of the given times. initViews then uses those
 * indexes to position the wheels, so iniData must run first. Each wheel's change listener keeps
 * mBeginTime or mEndTime in step with its position, and confirm passes both to the listener as a
 * two-element array.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.wheelview.OnWheelChangedListener;
import com.solvodex.lingyou.view.wheelview.WheelView;
import com.solvodex.lingyou.view.wheelview.adapters.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * <p>Description:  选择开始时间结束时间 </p>
 */

public class SelectPlayTimeDialog extends Dialog implements View.OnClickListener {

    TextView confirm;
    TextView cancel;
    TextView title;

    private WheelView mBeginTimeList;
    private WheelView mEndTimeList;
    /**
     * Index i holds hour i/2, with minute 30 when i is odd. For example, index 24 is "12:00" and
     * index 47 is "23:30".
     */
    private String[] mTimeData = new String[48];  //00:00 - 23:30
    private String mBeginTime;
    private String mEndTime;
    /**
     * The default index 24 ("12:00") is kept when the given time matches no label.
     */
    private int mBeginIndex = 24;
    private int mEndIndex = 24;
    Context mContext;

    public DialogCallbackListener dialogCallbackListener;

    public SelectPlayTimeDialog(Context context, String beginTime, String endTime) {
        super(context, R.style.Theme_Dialog);
        mContext = context;
        setContentView(R.layout.activity_select_play_time);
        this.mBeginTime = beginTime;
        this.mEndTime = endTime;
        iniData();
        initViews();
    }

    private void iniData(){
        // Starts at midnight and advances 30 minutes per step.
        Calendar pCalendar = Calendar.getInstance();
        pCalendar.set(Calendar.HOUR_OF_DAY, 0);
        pCalendar.set(Calendar.MINUTE, 0);
        String _tmp = "%s:%s";

        for (int i = 0; i < 48; i++) {
            int pHour = pCalendar.get(Calendar.HOUR_OF_DAY);
            int pMinute = pCalendar.get(Calendar.MINUTE);

            // The add happens after the current values are read, so label i shows the time before
            // this step.
            pCalendar.add(Calendar.MINUTE, 30);

            // Hours below 10 get a leading zero and a zero minute prints as "00", giving the
            // "HH:mm" form. For example, hour 9 and minute 30 give "09:30".
            String pTime = String.format(_tmp,
                    pHour > 9 ? pHour : "0" + pHour,
                    pMinute == 0 ? "0" + pMinute : pMinute);

            // Inputs must match a label exactly, so "9:30" or "09:15" leave the index at its
            // default.
            if (pTime.equals(mBeginTime)){
                mBeginIndex = i;
            }
            if (pTime.equals(mEndTime)){
                mEndIndex = i;
            }

            mTimeData[i] = pTime;
        }
        // Replaces the inputs with the matched labels, so an unmatched or null time becomes
        // "12:00".
        mBeginTime = mTimeData[mBeginIndex];
        mEndTime = mTimeData[mEndIndex];
    }

    public void setCallbackListener(DialogCallbackListener dialogCallbackListener) {
        this.dialogCallbackListener = dialogCallbackListener;
    }

    public interface DialogCallbackListener {
        void callback(String[] times);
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

        // 采用自定义的 WheelView
        mBeginTimeList = (WheelView) findViewById(R.id.select_day_pickerview_start);
        mBeginTimeList.setDrawShadows(false);
        mBeginTimeList.setWheelBackground(R.color.white);
        mBeginTimeList.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeData));
        mBeginTimeList.setCurrentItem(mBeginIndex);
        mBeginTimeList.setCyclic(true);


        mBeginTimeList.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the wheel's current item rather than newValue.
                int index = mBeginTimeList.getCurrentItem();
                mBeginTime = mTimeData[index];
            }
        });

        mEndTimeList = (WheelView) findViewById(R.id.select_day_pickerview_end);
        mEndTimeList.setDrawShadows(false);
        mEndTimeList.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeData));
        mEndTimeList.setCurrentItem(mEndIndex);
        mEndTimeList.setCyclic(true);


        mEndTimeList.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int index = mEndTimeList.getCurrentItem();
                mEndTime = mTimeData[index];
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (dialogCallbackListener != null) {
                    // Both values are sent as chosen, in start-then-end order.
                    dialogCallbackListener.callback(new String[]{mBeginTime, mEndTime});
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
