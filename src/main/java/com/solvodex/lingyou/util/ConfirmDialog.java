/*
 * Reusable confirmation dialog built from the confirmdialog layout, with a title, an input field
 * and confirm/cancel buttons. The dialog attaches no listeners itself. Callers fetch the views
 * through the getters and wire the behaviour. Because the dialog cannot be cancelled, a button
 * listener has to dismiss it. It is centred and sized to 60% of the screen width.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodex.lingyou.R;

public class ConfirmDialog extends Dialog {
	private View view;
	private Context context;
	private LayoutInflater inflater;	
	private TextView tvTitle; 
	private Button cancelbtn;
	private Button commitbtn;
	private EditText inputEdit;
	
	/**
	 * Both constructors finish by calling initDialog, so the views exist as soon as the object is
	 * built.
	 */
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initDialog();
	}

	public ConfirmDialog(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	/* 初始化Dialog */
	private void initDialog() {
		// 获取指定的layout
		inflater = LayoutInflater.from(context);
		// Inflated with no parent; setContentView below attaches it to the dialog window.
		view = inflater.inflate(R.layout.confirmdialog, null);
		tvTitle = (TextView)view.findViewById(R.id.confirmtitle);
		commitbtn = (Button)view.findViewById(R.id.confirm_cinfirmbtn);
		cancelbtn = (Button)view.findViewById(R.id.confirm_cancelbtn);
		inputEdit = (EditText)view.findViewById(R.id.input_edit);
		setContentView(view);
		// 设置Dialog不可取消
		setCancelable(false);
		// 获取对话框当前的参数值
		Window dialogWindow = getWindow();
		dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
		// 获取屏幕宽、高
		WindowManager wm = ((Activity) context).getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();// 获取对话框当前的参数值
		// For example, a 1080-pixel-wide display gives (int)(1080*0.6) = 648 pixels.
		p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕0.6
		dialogWindow.setAttributes(p);
	}
	
	/**
	 * Back and outside touches do not close this dialog, so the listener on this or the confirm
	 * button must dismiss it.
	 */
	public Button getCancelbtn() {
		return cancelbtn;
	}
	
	public Button getCommitbtn() {
		return commitbtn;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}
	
	public EditText getEditText() {
		return inputEdit;
	}
}
