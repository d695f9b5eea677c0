/*
 * Shows a year-and-month picker in an alert dialog and writes the choice into the given EditText
 * as "yyyy-MM". The field's current text, when parseable in that format, becomes the picker's
 * starting value.
 */
package com.solvodex.lingyou.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateChooseUitl {
	private Context context;
	/*日期选择器*/
	public DateChooseUitl(Context context)
	{
		this.context=context;
	}
	
	public void showDialog(String message,final EditText tv)
	{
		final DatePicker picker=new DatePicker(context);
		// Reaches into the picker's internal view tree, the first child and then its first child,
		// and hides the third entry as the day field. This depends on the platform's DatePicker
		// layout.
		ViewGroup parent =(ViewGroup) picker.getChildAt(0);
		ViewGroup childs =(ViewGroup) parent.getChildAt(0);
		//选年月模式下，隐藏日
		childs.getChildAt(2).setVisibility(View.GONE);
		// Empty text leaves the picker at its default date.
		if(!"".equals(tv.getText().toString()))
		{
			Calendar cal=Calendar.getInstance();
			try {
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
				// A "yyyy-MM" string parses to the first day of that month; text that cannot be
				// parsed falls back to today.
				cal.setTime(sdf.parse(tv.getText().toString()));
			} catch (ParseException e) {
				cal.setTime(new Date());
			}
			picker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
			
		}
		// Only a positive button is set, so closing without choosing leaves the text unchanged.
		new AlertDialog.Builder(context)
    	.setView(picker)
    	.setTitle(message)
    	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			//防止小于10月，月份取值前面没有0
    			if(picker.getMonth()<9)
    			{
    				tv.setText(new StringBuilder().append(picker.getYear()).append("-0").append(picker.getMonth()+1).toString());
    			}else {
    				tv.setText(new StringBuilder().append(picker.getYear()).append("-").append(picker.getMonth()+1).toString());
				}
    		}
    	})
    	.show();
	}
	
}
