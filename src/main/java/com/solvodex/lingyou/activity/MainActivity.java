/*
 * Hosts the main fragment with a left sliding menu, records the device size in MyApplication's
 * static fields, and handles the title-bar buttons and a press-back-twice-to-exit rule. The left
 * button toggles the menu and the right one opens MyTwoCodeActivity. On exit, an OnExitListener
 * registered from outside gets its edit() call first, then app.exit() runs and the process is
 * ended.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ab.view.slidingmenu.SlidingMenu;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.DeviceTools;

/**
 * 主界面Activity
 * 
 */
public class MainActivity extends FragmentActivity {

	private SharedPreferences auto;
	private boolean isauto;
	/**
	 * Time of the last back press that showed the exit toast. 0 means none yet, so the first press
	 * always shows it.
	 */
	private long exitTime = 0;
	private OnExitListener onExitListener;
	private Context context;
	private MyApplication app;
	/**
	 * Public so that other classes can open, close or query the menu.
	 */
	public SlidingMenu menu;
	private ClickListener listener;
	private LinearLayout menuleft, menuright;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		app = (MyApplication) this.getApplicationContext();
		context = this;
		app.addActivity(this);
		MyApplication.activity = this;
		MyApplication.deviceWidthHeight = DeviceTools.getDeviceInfo(context);
		// Index 0 of the device info array is taken as the width and index 1 as the height.
		MyApplication.deviceWidth = MyApplication.deviceWidthHeight[0];
		MyApplication.deviceHeight = MyApplication.deviceWidthHeight[1];
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new MainFragment()).commit();

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.sliding_menu_menu);
		// The menu fragment is committed only after setMenu has inflated the menu layout.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new MenuLeftFragment()).commit();

		initView();
	}

	private void initView() {

		listener = new ClickListener();
		menuleft = (LinearLayout) findViewById(R.id.backbtn);
		menuleft.setOnClickListener(listener);
		menuright = (LinearLayout) findViewById(R.id.rightbtn);
		menuright.setOnClickListener(listener);
		auto = getSharedPreferences(MyApplication.AUTO_LOCATION, Context.MODE_PRIVATE);
		// Defaults to false when the preference has never been saved.
		isauto = auto.getBoolean("isauto", false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses within 2000 ms exit. With exitTime 0, a press at 10000 shows the toast
			// and stores 10000, and a press at 11500 (gap 1500) exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// The listener runs before app.exit() and System.exit(0), which ends the whole
				// process rather than just this activity.
				if (onExitListener != null) {
					onExitListener.edit();
				}
				app.exit();
				finish();
				System.exit(0);
			}
			// Back is consumed in both branches, so the default finish is never reached.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setOnExitListener(OnExitListener clickListener) {
		this.onExitListener = clickListener;
	}

	public interface OnExitListener {

		public void edit();
	}

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backbtn:
				// The same button opens the menu when it is hidden and closes it when it is
				// showing.
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else {
					menu.showMenu();
				}
				break;
			case R.id.rightbtn:
				startActivity(new Intent(MainActivity.this, MyTwoCodeActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			}
		}
	}
}
