/*
 * Sets up a titled screen with a back button and three buttons, all sending clicks to onClick. The
 * back button closes the screen, and the exposure button opens ExposureActivity with a slide-in
 * animation. The activity registers itself with MyApplication when created and removes itself when
 * closed or destroyed, and it passes instance state to SaveInstanceStateUtil.
 */
package com.solvodex.lingyou.activity.touristui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

/**
 * 文明出游
 *
 */
public class CultureTripActivity extends Activity implements OnClickListener{
	
	private Context context;
	//返回按钮
	private LinearLayout backbtn;
	private Button normbtn;
	private Button esteembtn;
	//曝光台
	private Button exposurebtn;
	//应用类
	private MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_culture_trip);
		app=(MyApplication) this.getApplication();
		context=this;
		app.addActivity(this);
		// The bundle is non-null only when the activity is being recreated, so restoring happens
		// only then.
		if(savedInstanceState != null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}
	private void initView(){
		TextView textView=(TextView) findViewById(R.id.title);
		textView.setText("文明出游");
		backbtn=(LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.backbtn)).setEnabled(true);
		
		normbtn=(Button) findViewById(R.id.culturetrip_normbtn);
		esteembtn=(Button) findViewById(R.id.culturetrip_esteembtn);
		exposurebtn=(Button) findViewById(R.id.culturetrip_exposurebtn);
		
		normbtn.setOnClickListener(this);
		esteembtn.setOnClickListener(this);
		exposurebtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		case R.id.culturetrip_exposurebtn:
			// A new Intent is built on each click. The slide_in_right/slide_out_left pair mirrors
			// the pair used when leaving by the back button.
			Intent it=new Intent(context,ExposureActivity.class);
			startActivity(it);
			this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		default:
			break;
		}
	} 
	/**
	 * 保存状态，供重建时恢复
	 */
	@Override
	public void onSaveInstanceState(Bundle outState){
		// super runs first so the framework stores its view state, and then the same bundle is
		// passed to SaveInstanceStateUtil.
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	@Override
	public void onDestroy(){
		// Covers finishes that do not go through the back button, such as the system destroying
		// the activity.
		app.removeActivity(this);
		super.onDestroy();
	}
	
}
