/*
 * Shows the notification list read from the local database, ten rows per page, with a title
 * drop-down that filters by notification type. The list and its adapter are created once in
 * onCreate, and every load changes the list in place before notifying the adapter. refreshData
 * reloads page one for the current type, while onFooterLoad adds the next page until currentPage
 * passes totalPage. The type field holds the chosen filter, where an empty string stands for all
 * notifications, and it is shared by the popup, the header refresh and load-more.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.ListPopAdapter;
import com.solvodex.lingyou.adapter.NotifyMessageAdapter;
import com.solvodex.lingyou.bean.NotifyMessage;
import com.solvodex.lingyou.db.DataDBDao;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示通知消息 <br/>
 * -全部通知，打赏通知，认证通知，评价通知
 */
public class NotifyMessageActivity extends Activity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private LinearLayout btnback; // 返回
	private Context context; // 上下文环境
	/**
	 * Backing list of the adapter; it is cleared or added to in place, never replaced, so the
	 * adapter keeps seeing the same object.
	 */
	private List<NotifyMessage> list; // 通知集合
	private ListView listView; // 列表
	private NotifyMessageAdapter adapter; // 通知适配器
	private AbPullToRefreshView mAbPullToRefreshView; // 下拉刷新
	private Dialog dialog; // 请求弹窗
	private DataDBDao dao; // 数据库操作类
	private RelativeLayout nodateLayout; // 没有数据
	/**
	 * One-based page number of the last page loaded; refreshData sets it back to 1 only when page
	 * one returned rows.
	 */
	private int currentPage = 1; // 当前页
	// TITle部分
	private TextView title; // 标题切换
	private PopupWindow poptitle; // 标题类型选择框
	private ListPopAdapter popAdapter; // 选择框适配器
	private ArrayList<String> listtype; // 类型
	/**
	 * Empty means no filter; any other value is one of the listtype labels other than the first.
	 */
	private String type = ""; // 选择类型
	private MyApplication app;
	/**
	 * Page count taken from dao.selectMSGCount for the current type and a page size of 10, and
	 * compared with currentPage when loading more.
	 */
	private int totalPage ; //总页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notifi_message);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		context = this;
		dao = new DataDBDao(context);
		dialog = ProgressBarUtil.getProgressBar(context);
		list = new ArrayList<NotifyMessage>();
		adapter = new NotifyMessageAdapter(context,list);
		
		// The saved bundle is passed to SaveInstanceStateUtil; this activity's own fields are not
		// restored and start from their defaults.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		
		inittitle();
		// First load uses the empty type, so every notification is shown under the default "全部通知"
		// title.
		refreshData(type,10);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 载入控件
	 */
	private void initView() {
		btnback = (LinearLayout) findViewById(R.id.notify_backbtn);
		btnback.setOnClickListener(this);
		nodateLayout = (RelativeLayout) findViewById(R.id.notify_nodata_relative);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.notify_AbPullToRefreshView);
		listView = (ListView) findViewById(R.id.notify_mListView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notify_backbtn: // 返回按钮
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case  R.id.notify_titletextview:  //标题切换
			// poptitle is created in the pre-draw listener set up in inittitle, so this toggle
			// depends on the title having been drawn once.
			if (!poptitle.isShowing()) {
				poptitle.showAsDropDown(v);
				poptitle.update();
			} else {
				poptitle.dismiss();
			}
			break;
		}
	}

	/**
	 * 标题框
	 */
	public void inittitle(){
		listtype = new ArrayList<String>();
		listtype.add("全部通知");
		listtype.add("打赏通知");
		listtype.add("认证通知");
		listtype.add("评价通知");
		title = (TextView) findViewById(R.id.notify_titletextview);
		title.setOnClickListener(this);
		title.setText("全部通知");
		ViewTreeObserver vob = title.getViewTreeObserver();
		// The popup is built here rather than directly because the title's measured width is only
		// known once layout has run. The popup is then given that width.
		vob.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			private boolean b = false;
			private int width;

			@Override
			public boolean onPreDraw() {
				// onPreDraw runs before every frame, so the flag b makes sure the popup and its
				// adapter are created only once.
				if (!b) {
					width = title.getMeasuredWidth();
					View popView = getLayoutInflater().inflate(
							R.layout.list_pop, null);
					ListView popListView = (ListView) popView.findViewById(R.id.pop_list);
					popAdapter = new ListPopAdapter(context, listtype);
					popListView.setAdapter(popAdapter);
					poptitle = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
					poptitle.setBackgroundDrawable(getResources() .getDrawable(R.color.white));
					poptitle.setFocusable(true);
					poptitle.setOutsideTouchable(true);
					poptitle.update();
					popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
									// The chosen label is written to the type field before
									// refreshing, so later header refreshes and footer loads keep
									// using this filter.
									type = listtype.get(position);
									title.setText(type);
									// The first label means no filter and is turned into an empty
									// string. For example, picking "打赏通知" queries with that label,
									// while picking "全部通知" queries with "".
									if ("全部通知".equals(type)) {
										type = "";
										refreshData(type,10);
									}else {
										refreshData(type,10);
									}
									poptitle.dismiss();
								}
							});
					b = true;
				}
				// Returning true lets the current draw go ahead.
				return true;
			}
		});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is counted up before the check. With totalPage 3 and currentPage 3, it becomes
		// 4, 4 > 3 fails, and the footer stops with the "no more data" toast.
		currentPage++;  //页数加1
		//判断加载页数是否小于总页
		if (currentPage <= totalPage) {  //当前页小于总页数
			loadMoreData(10);
		}else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "没有更多数据了!");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// 每次刷新都以第一页开始获取
		refreshData(type,10);
	}

	/**
	 * 初始化获取数据
	 */
	private void refreshData(String type , int pagesize) {
		dialog.show();
		try {
			// Recomputed on each refresh because the page count depends on the type filter.
			totalPage = dao.selectMSGCount(pagesize,type);
			// 先在数据库中获取
			List<NotifyMessage> listmsg = dao.selectNotifyMessage(type,1,pagesize);
			// When page one is empty, the old rows stay in list but the list view is hidden and
			// the no-data layout is shown in its place.
			if (listmsg.size() > 0) {
				currentPage = 1;
				list.clear();
				list.addAll(listmsg);
				adapter.notifyDataSetChanged();
				nodateLayout.setVisibility(View.GONE);
				mAbPullToRefreshView.setVisibility(View.VISIBLE);
			}else {
				nodateLayout.setVisibility(View.VISIBLE);
				mAbPullToRefreshView.setVisibility(View.GONE);
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Closes the pull-down header; it is called for menu-driven refreshes as well as
			// pull-to-refresh.
			mAbPullToRefreshView.onHeaderRefreshFinish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 加载更多的数据
	 */
	private void loadMoreData(int pagesize) {
		// Appends the page numbered currentPage for the current type, which onFooterLoad has
		// already moved forward.
		list.addAll(dao.selectNotifyMessage(type, currentPage,pagesize));
		adapter.notifyDataSetChanged();
		mAbPullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

}
