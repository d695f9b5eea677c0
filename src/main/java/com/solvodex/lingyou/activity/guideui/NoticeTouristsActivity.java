/*
 * Lets a guide edit the "route notice" text. The text arrives as the "notice" extra, fills the
 * edit box, and goes back to the calling page. A 确定 button is added in code to the title bar's
 * right slot. Confirming with non-blank text returns the trimmed text under "notice" with result
 * code 10; back closes the page without setting a result.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

/**
 * 注意事项编辑页面
 * 
 */
public class NoticeTouristsActivity extends Activity implements View.OnClickListener {

	private LinearLayout rightbtn;	
	private Dialog dialog;
	private Context context;
	private MyApplication app;
	private AbHttpUtil mAbHttpUtil;
	private String notice = "";
	private LinearLayout backbtn;
	private EditText noticEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_notice_tourists);
		
		app = (MyApplication)getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		
    	dialog = ProgressBarUtil.getProgressBar(context);
		if(savedInstanceState != null)
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		// Read after the restore so the intent's text takes precedence when the edit box is
		// filled.
		notice = getIntent().getStringExtra("notice");
		initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * 初始化页面
	 */
	private void initView() {		
		((TextView)findViewById(R.id.title)).setText("线路须知");	
		backbtn = (LinearLayout)findViewById(R.id.backbtn);	
		backbtn.setOnClickListener(this);	
		
		rightbtn = (LinearLayout)findViewById(R.id.rightbtn);	
		rightbtn.setOnClickListener(this);
		// Padding is in raw pixels, 20 on each side of the added label.
		rightbtn.setPadding(20, 0, 20, 0);
		// The right-hand slot holds no text of its own, so a white 16sp "确定" label is built and
		// added each time initView runs.
		TextView textView = new TextView(context);
		textView.setText("确定");
		textView.setTextSize(16);
		textView.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(textView);
		
		noticEdit = (EditText)findViewById(R.id.noticetourists_editext);
		noticEdit.setText(notice);
	}

	@Override
	public void onClick(View view) {	
		switch (view.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			String info = noticEdit.getText().toString().trim();
			// Input is trimmed first, so whitespace-only text counts as empty and the page stays
			// open with a prompt.
			if("".equals(info)){
				AbToastUtil.showToast(context, "请输入须知内容");
			}else{
				// Hides the keyboard before finishing so it does not stay over the previous page.
				FileUtil.hintKbOne(context);
				Intent it = new Intent();
				it.putExtra("notice", info);
				// Result code 10 and the "notice" key are what the caller must check in
				// onActivityResult.
				setResult(10, it);
				finish();
       		 	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			break;
		}
	}
}
