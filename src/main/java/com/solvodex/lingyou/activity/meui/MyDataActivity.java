/*
 * Shows the personal-profile screen. onCreate inflates the layout without a title bar, registers
 * the activity with the application's activity list, and places a MyInformationViewPagerFragment
 * in the main_content container under MY_INFORMATION_TAG. The back button removes the activity
 * from that list, finishes it and plays a slide-right exit animation. onDestroy calls
 * removeActivity again, so removal happens on every way the screen closes.
 */
package com.solvodex.lingyou.activity.meui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;

public class MyDataActivity extends FragmentActivity implements View.OnClickListener{
	private MyApplication app;
	private Context context;
	private LinearLayout backbtn;
	
	private FragmentManager mFragmentManager;
	static final String MY_INFORMATION_TAG="my_information";

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect before setContentView, so this order must be
		// kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_message);
		
		mFragmentManager = getSupportFragmentManager();
		app = (MyApplication) getApplication();
		context=this;
		// Paired with removeActivity in onDestroy and in the back-button handler.
		app.addActivity(this);
		initView();
		
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		TextView title=(TextView) this.findViewById(R.id.title);
		title.setText("个人资料");
		backbtn=(LinearLayout) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
	    
		FragmentTransaction ft = mFragmentManager.beginTransaction();
	    // replace, not add, swaps out any fragment already in main_content, so the container holds
	    // one profile pager.
	    ft.replace(R.id.main_content,MyInformationViewPagerFragment.newInstance(), MY_INFORMATION_TAG);
	    ft.commit();
	
	}

	

	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			// Called after finish so the closing transition slides the screen out to the right.
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:
			break;
		}
		
	}

	

}
