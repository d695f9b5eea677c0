/*
 * Shows a two-tab order screen, route orders and daren orders, as pages in a ViewPager with a
 * cursor image that slides under the selected tab. onCreate reads which, type and title from the
 * launching intent or from saved state, then initText wires the title and tabs, initViewPager
 * builds both fragments and picks the starting page from type, and initImageView sizes and places
 * the cursor. Page changes move the cursor, recolor the tabs and may ask one fragment to refresh,
 * guarded by the shared isfirst flag. The activity registers itself with the application on create
 * and unregisters on destroy or back.
 */
package com.solvodex.lingyou.activity.meui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.MyFragmentPagerAdapter;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的订单
 */
public class MyOrderActivity extends FragmentActivity implements View.OnClickListener {

	private List<Fragment> fragments;
	private MyFragmentPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ImageView cursor;
	private TextView routetab, darentab,t1,t2,t3;
	private LinearLayout backbtn;

	private int offset = 0;
	private int currIndex = 0;
	private int bmpW, tabWidth, offsetX, ivCursorWidth;

	private OrderRouteFragment routeF;
	private OrderDaRenFragment darenF;
	private boolean isfirst = true;
	private int which;
	private String type,title;
	private MyApplication app;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_my_order);
		app =(MyApplication) this.getApplication();
		this.context=this;
		app.addActivity(this);
		// A fresh start reads the intent, where which defaults to 1; a restore reads the same keys
		// that onSaveInstanceState writes.
		if (savedInstanceState == null) {
			which = this.getIntent().getIntExtra("which",1);
			type=this.getIntent().getStringExtra("type");
			title=this.getIntent().getStringExtra("title");
		} else {
			which = savedInstanceState.getInt("which");
			type=savedInstanceState.getString("type");
			title=savedInstanceState.getString("title");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		// initViewPager must run before initImageView, because the cursor width divides by
		// fragments.size() and fragments is null until initViewPager creates it.
		initText();
		initViewPager();
		initImageView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	private void initText() {
		TextView titletext=(TextView)findViewById(R.id.title);
		titletext.setText(title);
		backbtn=(LinearLayout)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn=(LinearLayout)findViewById(R.id.rightbtn);
		rightbtn.setEnabled(false);
		
		routetab = (TextView) findViewById(R.id.yuedan_routetab);
		darentab = (TextView) findViewById(R.id.yuedan_darentab);

		routetab.setOnClickListener(new MyOnClickListener(0));
		darentab.setOnClickListener(new MyOnClickListener(1));
		
	}

	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		ivCursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_line).getWidth();
		// Each tab gets an equal share of the screen width, e.g. 1080 px over two fragments gives
		// 540 px; a cursor bitmap wider than that is clamped to the tab width.
		tabWidth = screenW / fragments.size();
		if (ivCursorWidth > tabWidth) {
			cursor.getLayoutParams().width=tabWidth;
			ivCursorWidth = tabWidth;
		}
		// The offset centers the cursor in its tab, e.g. a 200 px cursor in a 540 px tab gives
		// (540 - 200) / 2 = 170.
		offsetX = (tabWidth - ivCursorWidth) / 2;
		Matrix matrix = new Matrix();
		// When type is "1" the cursor stays under the first tab. Any other type, including null,
		// runs a 100 ms translation of one tab width with fillAfter, so the cursor ends under the
		// second tab.
		if("1".equals(type)){
			matrix.setTranslate(offsetX, 0);
			cursor.setImageMatrix(matrix);
		}else{
			matrix.setTranslate(offsetX, 0);// 将图片绘制起点移到offsetX
			cursor.setImageMatrix(matrix);
		
			Animation animation = new TranslateAnimation(
					0,
					tabWidth, 0,
					0);
			animation.setFillAfter(true);
			animation.setDuration(100);
			cursor.startAnimation(animation); 
		}
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.yuedan_viewpager);
		// A limit of 2 keeps the neighbouring page's fragment alive instead of destroying it on
		// swipe.
		viewPager.setOffscreenPageLimit(2);
		fragments = new ArrayList<Fragment>();
		routeF = new OrderRouteFragment();
		darenF = new OrderDaRenFragment();
		   
		Bundle bundle = new Bundle();
		Bundle bundle2 = new Bundle();
		bundle.putInt("which", which);
		bundle2.putInt("which", which);

		// Both fragments receive which, but only one gets isfirst: the daren fragment when type is
		// "2", otherwise the route fragment.
		if("2".equals(type)){
			bundle2.putBoolean("isfirst", true);
		}else{
			bundle.putBoolean("isfirst", true);
		}

		routeF.setArguments(bundle);
		darenF.setArguments(bundle2);

		fragments.add(routeF);
		fragments.add(darenF);
		FragmentManager manager = getSupportFragmentManager();
		pagerAdapter = new MyFragmentPagerAdapter(manager, fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Type "2" opens on the daren page; every other value opens on the route page.
		if("2".equals(type))
			viewPager.setCurrentItem(1);
	else
			viewPager.setCurrentItem(0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("which", which);
		outState.putString("type", type);
		outState.putString("title", title);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Index 0 selects the route page and 1 the daren page, matching the order of the fragments
		 * list.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * offset:两个相邻图片的偏移量 position:当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比
		 * offsetPixels:当前页面偏移的像素位置
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			if (cursor != null) {
				Animation animation;
					// The cursor slides from the old tab to the new one, e.g. with 540 px tabs,
					// going from page 0 to 1 animates from 0 to 540. currIndex is updated right
					// after, so the next move starts here.
					animation = new TranslateAnimation(tabWidth * currIndex,
							tabWidth * position, 0, 0);
				currIndex = position;
				animation.setFillAfter(true);// 动画终止时停留在最后一帧~！不然会回到没有执行前的状态
				animation.setDuration(200);// 动画持续时间0.2秒
				cursor.startAnimation(animation);// 是用ImageView来显示动画的
			}
			switch (position) {
			case 0:
				// isfirst is shared by both pages, so once either page triggers a refresh, neither
				// triggers another.
				if (isfirst) {
					routeF.refreshData();
					isfirst = false;
				}
				darentab.setTextColor(getResources().getColor(R.color.hui_bg));
				routetab.setTextColor(getResources().getColor(R.color.bg_title));
				break;

			case 1:
				darentab.setTextColor(getResources().getColor(R.color.bg_title));
				routetab.setTextColor(getResources().getColor(R.color.hui_bg));
				// With type "2" the daren page never refreshes here, and isfirst stays true for a
				// later visit to the route page.
				if (isfirst&&!"2".equals(type)) {
					darenF.refreshData();
					isfirst = false;
				}
				break;
			}

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// The activity leaves the application's list, finishes, then slides out to the right.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:
			break;
		}
	}

}
