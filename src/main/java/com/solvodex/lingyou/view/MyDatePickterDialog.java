/*
 * A DatePickerDialog whose title shows the selected year and month in "年…月" form, and which hides
 * one field of the inner picker according to the device date format. The title is set in the
 * constructor and reset on every date change. onStop is overridden with an empty body.
 */
package com.solvodex.lingyou.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.solvodex.lingyou.util.DeviceTools;

public class MyDatePickterDialog extends DatePickerDialog {

	@SuppressLint("NewApi")
	public MyDatePickterDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		// monthOfYear is zero-based, so 0 is shown as 1月.
		this.setTitle(year + "年" + (monthOfYear + 1) + "月");
		int sdk = DeviceTools.getSDKVersionNumber();
		String format = DeviceTools.getDateFormat(context);   //获取时间格式
		Log.e("Format", "Format = " + format);
		// two ways to get at the datepicker and hide the fields
		ViewGroup vg;
		// Below SDK 14 the field container is the picker's first child. From 14 on, it is one
		// level deeper.
		if(sdk<14){
			vg = ((ViewGroup) ((ViewGroup) this.getDatePicker())
					.getChildAt(0));
		}else{
			vg = (ViewGroup) (((ViewGroup) ((ViewGroup) this.getDatePicker())
					.getChildAt(0)).getChildAt(0));
		}

		Log.e("Format", "vg.size = " + vg.getChildCount());
		// One child is hidden according to format and child count. For "MM-dd-yyyy", three
		// children hide index 1 and five hide index 4. Other counts hide nothing, and unknown
		// formats hide the last child.
		if ("yyyy-MM-dd".equals(format)) {
			vg.getChildAt(vg.getChildCount() - 1).setVisibility(View.GONE);
		} else if ("MM-dd-yyyy".equals(format)) {
			if (vg.getChildCount() == 3) {
				vg.getChildAt(1).setVisibility(View.GONE);
			} else if (vg.getChildCount() == 5) {
				vg.getChildAt(4).setVisibility(View.GONE);
			}

		} else if ("dd-MM-yyyy".equals(format)) {
			if (vg.getChildCount() == 3) {
				vg.getChildAt(0).setVisibility(View.GONE);
			} else if (vg.getChildCount() == 5) {
				vg.getChildAt(4).setVisibility(View.GONE);
			}
		} else {
			vg.getChildAt(vg.getChildCount() - 1).setVisibility(View.GONE);
		}
		
	}

	
	
	/**
	 * The empty body keeps DatePickerDialog's own stop handling from running.
	 */
	@Override
	protected void onStop() {
		// 不调用父类的onStop()
	}



	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		this.setTitle(year + "年" + (month + 1) + "月");
	}

}
