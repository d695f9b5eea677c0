/*
 * Shows a paged income and expense list for the account id passed in the intent extra acctId, with
 * pull-down to reload and pull-up to load more. refreshData always requests page 1 of
 * GET_ACCT_DETAIL and loadMoreData requests currentPage, both at 20 rows per page. Each network
 * success callback posts the raw response string to the handler, where message code 1 replaces the
 * list behind the adapter and code 2 appends to it. The page counters are taken from the server's
 * totalPageNo and currentPageNo fields in successful responses.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.MyMoneyDetailAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.Map;

public class MyMoneyDetailActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	private Context context;
	private Dialog dialog;
	private MyApplication app;
	
	private View backbtn;									// 返回按钮
	private LinearLayout rightbtn;							// title右边布局
	private AbPullToRefreshView mAbPullToRefreshView;		// 下拉刷新控件
	private ListView listView;								// 收益明细列表
	/**
	 * Shared with the adapter: the handler changes it in place and then calls
	 * notifyDataSetChanged, so it must not be reassigned.
	 */
	private ArrayList<Map<String, String>> list;			// 收益明细数据
	private MyMoneyDetailAdapter adapter;					// 收益明细适配器
	private RelativeLayout nodataLayout;					// 没有数据的提示布局
	
	/**
	 * Both start at 0 until a response sets them, so a pull-up before then moves currentPage to 1,
	 * which exceeds totalPage 0 and only shows the end toast.
	 */
	private int currentPage;								// 收益明细当前页
	private int totalPage;									// 收益明细总页数
	private AbHttpUtil mAbHttpUtil;		
	private String acctId;									// 账户Id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_money_detail);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		list = new ArrayList<Map<String, String>>();
		adapter = new MyMoneyDetailAdapter(context, list);
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		
		acctId = getIntent().getStringExtra("acctId");	// 上一个页面传过来的账户Id
		// A restored bundle overrides the intent value, under the same key that
		// onSaveInstanceState writes.
		if (savedInstanceState != null) {
			acctId = savedInstanceState.getString("acctId");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		initView();
		refreshData();
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// title
		((TextView) findViewById(R.id.title)).setText("收支明细");
		backbtn = (LinearLayout)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setClickable(false);
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mymoney_detail_mPullRefreshView);
		listView = (ListView) findViewById(R.id.mymoney_detail_listview);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		nodataLayout = (RelativeLayout) findViewById(R.id.mymoney_detail_nodata);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:
			break;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The counter is advanced before the check. With currentPage 2 and totalPage 3 it becomes
		// 3 and page 3 is requested. At currentPage 3 it becomes 4 and only the toast is shown,
		// and the footer spinner is stopped here because no request will stop it.
		currentPage ++ ;
		if (currentPage <= totalPage) {
			loadMoreData();
		}else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "已经到最后一条数据了");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}
	
	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// When MyApplication.BASE_URL is empty, SaveInstanceStateUtil.setData is called before the
		// URL is read for the request below.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACCT_DETAIL");
		// A refresh always restarts from page 1, and the handler then takes currentPage from the
		// server's currentPageNo.
		params.put("pageNo", "1");
		params.put("pageSize", "20");
		params.put("acctId", acctId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				mAbPullToRefreshView.onHeaderRefreshFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Parsing is left to the handler, where code 1 means replace the list. The header
				// spinner is stopped right after posting.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	/**
	 * 加载更多数据
	 */
	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACCT_DETAIL");
		params.put("pageNo", currentPage+"");
		params.put("pageSize", "20");
		params.put("acctId", acctId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Undoes the increment made in onFooterLoad, so the next pull-up asks for the same
				// page again.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				// Code 2 tells the handler to append rather than replace.
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("acctId", acctId);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	 
	@Override
	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * Bound to the main thread's looper because it is created with the activity, so list and view
	 * updates from network responses happen here. A null parse result is ignored, and a non-zero
	 * retCode shows retMsg as a toast.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// The list is cleared before the empty check. An empty first page
						// therefore leaves the adapter empty and swaps the pull view for
						// nodataLayout, and the page counters are not updated in that case.
						list.clear();
						if (beans.getResultlist().size() == 0) {
							mAbPullToRefreshView.setVisibility(View.GONE);
							nodataLayout.setVisibility(View.VISIBLE);
						}else {
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nodataLayout.setVisibility(View.GONE);
							list.addAll(beans.getResultlist());
							adapter.notifyDataSetChanged();
							try {
								// A missing or non-numeric page field is caught and logged, and
								// the previous counter values stay in place.
								totalPage = Integer.parseInt(map.get("totalPageNo"));
								currentPage = Integer.parseInt(map.get("currentPageNo"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else {
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				
				break;
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if (bean != null) {
					Map<String, String> map = bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// Appended without an empty check, so an empty later page changes nothing
						// visible but still updates the page counters.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				
				break;
			}
		}
	};
}
