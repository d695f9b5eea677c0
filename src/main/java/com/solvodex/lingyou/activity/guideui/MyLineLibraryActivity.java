/*
 * Shows a two-page tab screen for managing lines. Page 0 holds a LineLibraryFragment that receives
 * the which and daySize values, and page 1 holds a LinePublicFragment. onCreate reads those two
 * values, then builds the title bar, the pager and the sliding cursor, in that order. Tab taps,
 * swipes and callbacks all move the ViewPager, whose page-change listener slides the cursor,
 * recolors the tab labels and loads the public page once. Picking a public line, or returning from
 * line creation with certain result codes, switches back to page 0 and refreshes the personal
 * list.
 */
package com.solvodex.lingyou.activity.guideui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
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
 * 我的线路库
 */
public class MyLineLibraryActivity extends FragmentActivity implements
		LinePublicFragment.LineSelectedListener, View.OnClickListener {

	private MyApplication app;
	private Context context;

	private LinearLayout backbtn;
	private LinearLayout rightbtn;
	private TextView personLineT;
	private TextView publicLineT;

	private ViewPager viewPager; // 页卡内容
	private List<Fragment> fragments = null; // Tab页面列表
	private LinePublicFragment publicLineF; // 公共线路
	private LineLibraryFragment personLineF; // 个人线路
	private MyFragmentPagerAdapter pagerAdapter; // 适配器
	private ImageView cursor;// 滑动条

	private int offset = 0;// 动画图片偏移量
	/**
	 * Page the cursor currently sits over; onPageSelected reads it as the animation start before
	 * overwriting it with the new page.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private int offsetX;// 动画图片偏移量
	private int ivCursorWidth;// 动画透明滑动条宽度
	/**
	 * Screen width divided by the page count; the cursor clamp and every animation step are
	 * measured in this unit.
	 */
	private int tabWidth;
	/**
	 * Stays true until page 1 is first selected, so the public list is loaded only on that first
	 * visit and never again by this listener.
	 */
	private boolean isfirst = true; // 首次

	private TextView t1;
	private TextView t2;
	private TextView t3;

	/**
	 * Passed unchanged to the personal fragment and carried across recreation through
	 * onSaveInstanceState.
	 */
	private int which;
	private int daySize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_line_library);

		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);

		// On a fresh start both values come from the launching Intent, defaulting to 2 and 0 when
		// absent; after recreation they come from the bundle written in onSaveInstanceState.
		if (savedInstanceState == null) {
			which = getIntent().getIntExtra("which", 2);
			daySize = getIntent().getIntExtra("daySize", 0);
		} else {
			which = savedInstanceState.getInt("which");
			daySize = savedInstanceState.getInt("daySize");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}

		// initViewPager must run before initImageView, which divides by fragments.size() and would
		// throw on the still-null list otherwise.
		initText();
		initViewPager();
		initImageView();
	}

	private void initText() {
		((TextView) findViewById(R.id.title)).setText("线路管理");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		// The right slot of the shared title bar is filled at runtime with a text label; taps on
		// the slot are handled in onClick under R.id.rightbtn.
		TextView editText = new TextView(this);
		editText.setText("新建线路");
		editText.setTextColor(getResources().getColor(R.color.white));
		editText.setTextSize(15);
		rightbtn.addView(editText);
		personLineT = (TextView) findViewById(R.id.personline);
		publicLineT = (TextView) findViewById(R.id.publicline);
		// Indices match the order pages are added in initViewPager: 0 is the personal page, 1 the
		// public page.
		personLineT.setOnClickListener(new MyOnClickListener(0));
		publicLineT.setOnClickListener(new MyOnClickListener(1));
	}

	private void initImageView() {
		// 根据内容计算动画
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;// 获取分辨率宽度
		ivCursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_line)
				.getWidth();
		// Example: a 1080-pixel-wide screen with two pages gives tabWidth 540; a 200-pixel cursor
		// bitmap then gets offsetX (540 - 200) / 2 = 170, centring it under the first tab.
		tabWidth = screenW / fragments.size();
		// A bitmap wider than a tab, say 600 against 540, is shrunk to the tab width, which makes
		// offsetX 0.
		if (ivCursorWidth > tabWidth) {
			cursor.getLayoutParams().width = tabWidth;
			ivCursorWidth = tabWidth;
		}
		offsetX = (tabWidth - ivCursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offsetX, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.mylinelibrary_viewpager);
		// A limit of 2 keeps both pages loaded, so swiping does not tear down either fragment's
		// view.
		viewPager.setOffscreenPageLimit(2);
		fragments = new ArrayList<>();
		personLineF = new LineLibraryFragment();
		fragments.add(personLineF);
		Bundle b = new Bundle();
		b.putInt("which", which);
		b.putInt("daySize", daySize);
		// The arguments are attached before the adapter is built, so the fragment has them
		// whenever the pager creates it.
		personLineF.setArguments(b);

		publicLineF = new LinePublicFragment();
		fragments.add(publicLineF);
		FragmentManager fm = getSupportFragmentManager();
		pagerAdapter = new MyFragmentPagerAdapter(fm, fragments);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("which", which);
		outState.putInt("daySize", daySize);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * TextView 点击事件
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡 页面改变 监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// The translation adds to the matrix offset set in initImageView; going from page 0 to
			// page 1 with tabWidth 540 slides the cursor from 0 to 540 pixels.
			Animation animation = new TranslateAnimation(tabWidth * currIndex,
					tabWidth * position, 0, 0);
			// Updated before the animation starts so the next selection animates from this page.
			currIndex = position;
			animation.setFillAfter(true);// True：该动画播放完成后，控件将停留在动画播放结束的状态
			animation.setDuration(200);
			cursor.startAnimation(animation);
			if (position == 1) {
				publicLineT.setTextColor(getResources().getColor(R.color.bg_title));
				personLineT.setTextColor(getResources().getColor(R.color.hui_bg));
				if (isfirst) {
					publicLineF.refreshData();
					isfirst = false;
				}
			} else {
				publicLineT.setTextColor(getResources().getColor(R.color.hui_bg));
				personLineT.setTextColor(getResources().getColor(R.color.bg_title));
			}
		}
	}

	/**
	 * 返回
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 10, 1 and 2 all lead to the same refresh; any other code, including a
		// cancelled child screen, is ignored.
		if (resultCode == 10) {
			onSelected();
		} else if (resultCode == 1) {
			onSelected();
		} else if (resultCode == 2) {
			onSelected();
		}
	}

	/**
	 * 公共线路回调接口
	 * 
	 */
	@Override
	public void onSelected() {
		// Reached both from LinePublicFragment through LineSelectedListener and from
		// onActivityResult; it shows the personal page before asking it to reload.
		viewPager.setCurrentItem(0);
		personLineF.refreshData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			// Request code 1 is sent, but onActivityResult decides only by the result code.
			startActivityForResult(new Intent(context,
					CreateLineNewActivity.class), 1);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}
	}

}
