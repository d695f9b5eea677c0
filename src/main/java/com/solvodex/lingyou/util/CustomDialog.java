/*
 * Full-width dialog anchored to the bottom of the screen, built from the pinglun_dialog layout.
 * The layout holds a title, a rating bar, a text field and confirm/cancel buttons. Like
 * ConfirmDialog, it only exposes the views, and callers attach the listeners. Because it cannot be
 * cancelled, one of those listeners has to dismiss it.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvodex.lingyou.R;

public class CustomDialog extends Dialog {

	private View view;
	private Context context;
	private LayoutInflater inflater;
	private EditText editText;
	private RatingBar ratingbar;
	
	private TextView tvTitle; 
	private Button cancelbtn;
	private Button commitbtn;
	
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initDialog();
	}

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	/* 初始化Dialog */
	private void initDialog() {
		// 获取指定的layout
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.pinglun_dialog, null);
		tvTitle = (TextView)view.findViewById(R.id.textView1);
		ratingbar = (RatingBar)view.findViewById(R.id.ratingBar1);
		editText = (EditText)view.findViewById(R.id.content_send);
		commitbtn = (Button)view.findViewById(R.id.pinglun_cinfirmbtn);
		cancelbtn = (Button)view.findViewById(R.id.pinglun_cancelbtn);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		
		// 获取对话框当前的参数值
		Window dialogWindow = getWindow();
		dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 设置Dialog不可取消
		setCancelable(false);
		
		
		// 获取屏幕宽、高
		WindowManager wm = ((Activity) context).getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();// 获取对话框当前的参数值
		// Matches the full display width, e.g. 720 pixels on a 720-pixel-wide screen.
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialogWindow.setAttributes(p);
	}

	/*获取消息控件*/
	public EditText getEditText() {
		return editText;
	}

	public Button getCancelbtn() {
		return cancelbtn;
	}
	
	public Button getCommitbtn() {
		return commitbtn;
	}
	
	public RatingBar getRatingBar() {
		return ratingbar;
	}


	public TextView getTvTitle() {
		return tvTitle;
	}

	/**
	 * Only swaps the stored reference; the TextView shown in the inflated layout is not changed.
	 */
	public void setTvTitle(TextView tvTitle) {
		this.tvTitle = tvTitle;
	}
	
	
}
