/*
 * Hosts the main tabbed screen, a ViewPager fed by MainPageFragmentAdapter and linked to a
 * TabLayout. The activity registers with the application's activity list and publishes itself in
 * the static mainActivity field for other pages. It also starts an update check on creation, sends
 * chat requests to login or to ChatActivity, and dials the customer-service number.
 */
package com.solvodex.lingyou;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.solvodex.lingyou.fragment.main.MainPageFragmentAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.util.UpdateAppUtil;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

/**
 * 主页: 直播、社区、找达人、购物四个标签页 (标题来自 R.array.main_page_title_list)。
 */
public class MainActivity extends UmengBaseActivity {

	/** 服务者点击了切换按钮时为1: 首页显示游客界面 */
	public static int hasClickCustomBtn = 0;
	/** 当前的主页, 退出登录时由设置页关闭 */
	public static MainActivity mainActivity;

	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	private MainPageFragmentAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, or the window is built
		// with the manifest theme.
		setTheme(R.style.AppTheme_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_page);
		app.addActivity(this);
		mainActivity = this;
		mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
		mTabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
		mAdapter = new MainPageFragmentAdapter(getSupportFragmentManager(), this);
		// Keeps as many offscreen pages as there are tabs, so no tab fragment is destroyed while
		// swiping.
		mViewPager.setOffscreenPageLimit(mAdapter.getCount());
		mViewPager.setAdapter(mAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		// 进入主页时检查新版本
		new UpdateAppUtil(this, 0).checkUpdate();
	}

	/**
	 * 与用户聊天; 未登录时先去登录
	 *
	 * @param orderNo    相关订单号, 可为空
	 * @param chatUserId 对方的用户id
	 */
	public void goChat(String orderNo, String chatUserId) {
		Intent intent;
		// An empty userId is taken to mean not logged in, so the login screen opens instead and no
		// chat extras are sent.
		if (TextUtils.isEmpty(MyApplication.userId)) {
			intent = new Intent(this, WXEntryActivity.class);
		} else {
			intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", chatUserId);
			intent.putExtra("orderNo", orderNo);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/** 拨打客服电话 */
	public void callService() {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.customer_telephone))));
	}

	/** 旧主页的标签页（mainui 的 TwoFragment、YueGuideFragment、FourFragment）登记的加载回调 */
	public interface FirstLoadListener { void firstLoad(); }
	public interface FourFragmentLoadListener { void loadListener(); }
	private FirstLoadListener firstLoadListener;
	private FourFragmentLoadListener fourFragmentLoadListener;
	public void setFirstLoadListener(FirstLoadListener listener) { firstLoadListener = listener; }
	public void setFourFragmentLoadListener(FourFragmentLoadListener listener) { fourFragmentLoadListener = listener; }

	@Override
	protected void onDestroy() {
		MainPageFragmentAdapter.clearCaches();
		// Clears the static only if it still points here, so a newer instance that has already
		// replaced it is not lost.
		if (mainActivity == this) {
			mainActivity = null;
		}
		super.onDestroy();
	}
}
