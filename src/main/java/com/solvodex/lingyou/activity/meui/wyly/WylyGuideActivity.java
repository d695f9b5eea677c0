/*
 * Runs a three-page vertical guide whose pages are the WylyGuideFragment1, 2 and 3 fragments,
 * shown in that order. Each fragment gets this activity as its tap callback: taps on the first two
 * pages move the pager forward one page, and a tap on the third page replaces this screen with
 * WylyAgreementActivity. The activity adds itself to the application's activity list in onCreate
 * and removes itself in onDestroy. The title-bar back button finishes it with a slide-right exit
 * animation.
 */
package com.solvodex.lingyou.activity.meui.wyly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.wyly.WylyGuideFragment1.ImageClickBack1;
import com.solvodex.lingyou.activity.meui.wyly.WylyGuideFragment2.ImageClickBack2;
import com.solvodex.lingyou.activity.meui.wyly.WylyGuideFragment3.ImageClickBack3;
import com.solvodex.lingyou.activity.meui.wyly.view.VerticalPagerAdapter;
import com.solvodex.lingyou.activity.meui.wyly.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class WylyGuideActivity extends FragmentActivity implements
		OnClickListener, ImageClickBack1, ImageClickBack2, ImageClickBack3 {

	private VerticalViewPager viewPager;
	private WylyGuideFragment1 oneFragment;// 声明一个fragment
	private WylyGuideFragment2 twoFragment;
	private WylyGuideFragment3 threeFragment;
	private LinearLayout backbtn;
	private Context context;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wyly_guide);
		app = (MyApplication) getApplication();
		// Paired with removeActivity in onDestroy so the application's activity list stays in step
		// with this screen's lifetime.
		app.addActivity(this);
		context = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我要领游");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		// Disabled so the title bar's right slot ignores taps on this screen.
		rightbtn.setEnabled(false);
		// 主页面的viewPager3个子页面
		viewPager = (VerticalViewPager) this.findViewById(R.id.wyly_viewpager);
		oneFragment = new WylyGuideFragment1();
		twoFragment = new WylyGuideFragment2();
		threeFragment = new WylyGuideFragment3();
		// Callbacks are set before the fragments go into the adapter, so the first image tap on
		// any page already reaches clickBack1, 2 or 3.
		oneFragment.setImageClickBack1(this);
		twoFragment.setImageClickBack2(this);
		threeFragment.setImageClickBack3(this);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(oneFragment);
		fragmentList.add(twoFragment);
		fragmentList.add(threeFragment);
		// The adapter pages through the list in insertion order, so indexes 0, 1 and 2 are
		// fragments 1, 2 and 3; clickBack1 and clickBack2 depend on this order.
		VerticalPagerAdapter fragmentAdapter = new VerticalPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(fragmentAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			// Called right after finish, so the slide-in-left and slide-out-right pair plays as
			// this screen closes.
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}

	@Override
	public void clickBack3() {
		app.removeActivity(this);
		// The agreement screen is started before finish so the transition animates from this
		// screen, and back from the agreement no longer returns here.
		startActivity(new Intent(context, WylyAgreementActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	@Override
	public void clickBack2() {
		// The second page's tap jumps to index 2, the last page.
		viewPager.setCurrentItem(2);
	}

	@Override
	public void clickBack1() {
		// The first page's tap jumps to index 1, the second page.
		viewPager.setCurrentItem(1);
	}

}
