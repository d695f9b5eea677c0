/*
 * Shows a single order card with back navigation and a swipe gesture. onCreate sets up the HTTP
 * helper, progress dialog, image loader and gesture detector before looking up the card's views,
 * then calls initData. Touch events on the activity go through onTouchEvent to the
 * GestureDetector, and of its callbacks only onFling acts.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;

/**
 * 抢单
 * */
public class RobOrderActivity extends Activity implements View.OnClickListener, GestureDetector.OnGestureListener {

	private Context context;
	private MyApplication app;
	private LinearLayout backbtn;

	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader loader;
	private Dialog dialog;
	private TextView ordercount; // 接单量
	private TextView distance; // 地理位置
	private TextView nickname; // 昵称
	private TextView publishtime; // 发布时间
	private TextView explain; // 需求说明
	private TextView starttime; // 需求时间
	private TextView require; // 需求说明
	private ImageView headimg; // 头像

	/**
	 * Gets each touch event from onTouchEvent and calls back into this activity's gesture methods.
	 */
	private GestureDetector detector; // 监听是否有手势滑动事件发生
	/**
	 * The order card that the fling gesture acts on.
	 */
	private LinearLayout childView; // 子view

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_roborder);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		// 创建网络访问方法
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");

		dialog = ProgressBarUtil.getProgressBar(context);

		// Images loaded through this loader are capped at 150 by 150.
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);

		// This constructor takes the activity as its OnGestureListener.
		detector = new GestureDetector(this); // 实例化GestureDetector

		initView(); // 加载控件
		initData(); // 加载数据
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("抢单");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.rightbtn)).setEnabled(false);

		// 遍历出控件
		childView = (LinearLayout) findViewById(R.id.roborder_child_view_layout);
		ordercount = (TextView) findViewById(R.id.roborder_child_view_topcount);
		distance = (TextView) findViewById(R.id.roborder_child_view_distance);
		nickname = (TextView) findViewById(R.id.roborder_child_view_nickname);
		publishtime = (TextView) findViewById(R.id.roborder_child_view_publishtime);
		explain = (TextView) findViewById(R.id.roborder_child_view_explain);
		starttime = (TextView) findViewById(R.id.roborder_child_view_starttime);
		require = (TextView) findViewById(R.id.roborder_child_view_require);
		headimg = (ImageView) findViewById(R.id.roborder_child_view_headimg);

	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn: // 返回按钮
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:
			break;
		}
	}

	// -------------------------------------------
	// ---- 手势功能 -------------------------------
	//--------------------------------------------
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only a leftward fling counts: the start x minus the end x must be over 120 pixels. For
		// example, starting at 400 and ending at 250 gives 150, which triggers; a rightward fling
		// gives a negative difference and does not.
		if (e1.getX() - e2.getX() > 120) {
			// The card is set to GONE and then straight back to VISIBLE, so after this step it
			// ends up visible.
			childView.setVisibility(View.GONE);
			childView.setVisibility(View.VISIBLE);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the gesture detector, and its return value says
		// whether the event was consumed.
		return detector.onTouchEvent(event);
	}
}
