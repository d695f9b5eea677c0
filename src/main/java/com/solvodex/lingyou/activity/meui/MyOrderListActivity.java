/*
 * Shows a paged list of the user's orders, as a customer when `which` is 1 and otherwise as a
 * guide. `refreshData` loads page 1 and `loadMoreData` loads the next page. Both network callbacks
 * pass the raw JSON to `handler`: message 1 replaces the shared `list`, and message 2 appends to
 * it. `list` backs whichever single adapter `onCreate` built. `currentPage` and `totalPage` are
 * rewritten from each parsed response. Page 1 is reloaded again when the detail screen returns
 * result code 1, or when a payment-success broadcast arrives.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.solvodex.lingyou.adapter.New_MyJieDanAdapter;
import com.solvodex.lingyou.adapter.New_MyYueDanAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private Context context;
	private ListView listView;
	private AbPullToRefreshView mAbPullToRefreshView;
	private RelativeLayout nostroke;
	private New_MyYueDanAdapter yadapter;
	private New_MyJieDanAdapter jadapter;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private List<Map<String, String>> list;
	/**
	 * Starts at 1 and is reset by `refreshData`. It is incremented before a footer load, undone
	 * when that load fails, and overwritten by the server's `currentPageNo`.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Stays 0 until a response parses `totalPageNo`, so a footer pull before that finds page 2
	 * above it and loads nothing.
	 */
	private int totalPage;
	private int which;//标记是我的约单或接单；
	private MyApplication app ;
	/**
	 * Built while the activity is constructed on the main thread, so `handleMessage` runs there
	 * and can touch views and adapters.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				Log.e("LIne", "jsonStr = " + jsonStr);
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					// Any other `retCode` leaves the list and views as they were.
					if ("0".equals(map.get("retCode"))) {
						list.clear();
						// An empty page-1 result hides the pull view and shows `nostroke` instead.
						if(beans.getResultlist().size()==0){
							mAbPullToRefreshView.setVisibility(View.GONE);
							nostroke.setVisibility(View.VISIBLE);
						}else{
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nostroke.setVisibility(View.GONE);
							list.addAll(beans.getResultlist());
							// Only the adapter matching `which` was created, and the other is
							// null, so this branch must mirror the choice in `onCreate`.
							if (which == 1) {
								yadapter.notifyDataSetChanged();
							} else {
								jadapter.notifyDataSetChanged();
							}
							// If `totalPageNo` or `currentPageNo` is missing or not numeric, the
							// counters keep their old values and the server's `retMsg` is toasted.
							try {
								totalPage = Integer.parseInt(map.get("totalPageNo"));
								currentPage = Integer.parseInt(map.get("currentPageNo"));
							} catch (Exception e) {
								AbToastUtil.showToast(context,map.get("retMsg"));
							}
						}
					}
				}
				break;
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if (bean != null) {
					Map<String, String> map = bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// Appends without clearing and without any empty-state switch, so a later
						// page with no rows leaves the view unchanged.
						list.addAll(bean.getResultlist());
						if (which == 1) {
							yadapter.notifyDataSetChanged();
						} else {
							jadapter.notifyDataSetChanged();
						}
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	};
	
	private LinearLayout backbtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		setContentView(R.layout.my_order_list);
		context = this;
		app = (MyApplication) getApplication();
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		list = new ArrayList<Map<String, String>>();
		// After recreation, `which` comes from the bundle written in `onSaveInstanceState`;
		// otherwise it comes from the intent, with a default of 1.
		if(savedInstanceState!=null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
			which = savedInstanceState.getInt("which");
		}else{
			which = getIntent().getIntExtra("which",1);
		}
		// The adapter must exist before `initView` attaches it to the list view.
		if (which == 1) {
			yadapter = new New_MyYueDanAdapter(context, list);
		} else {
			jadapter = new New_MyJieDanAdapter(context, list);
		}
		initView();
		
	}
	
	private void  initView(){
		TextView title = (TextView) findViewById(R.id.title);
		if(which==1){
			title.setText("我的约单");
		}else{
			title.setText("我的接单");
		}
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setEnabled(false);
		nostroke = (RelativeLayout) findViewById(R.id.yuedan_nostroke);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.yuedan_mPullRefreshView);
		listView = (ListView) findViewById(R.id.yuedan_listview);
		// This footer adds one extra row at position `list.size()`, which `onItemClick` has to
		// skip.
		TextView tv = new TextView(context);
		tv.setTextSize(8f);
		tv.setBackgroundResource(R.color.bg_app_bg);
		listView.addFooterView(tv);
		if (which == 1) {
			listView.setAdapter(yadapter);
		} else {
			listView.setAdapter(jadapter);
		}
		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		// First load happens here, before the receiver is registered.
		refreshData();
		// 注册广播
		register();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the footer row has no map behind it.
		if(list.size()==position){
			return ;
		}
		String orderNo = list.get(position).get("orderNo");
		Intent it = new Intent(context, MyOrderListDetailActivity.class);
		it.putExtra("which", which);
		it.putExtra("orderNo", orderNo);
		// Request code 1 pairs with the check in `onActivityResult`.
		startActivityForResult(it, 1);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with `currentPage` 2 and `totalPage` 2, the value becomes 3, which is above 2,
		// so the footer just closes. The counter stays at 3 until a refresh resets it.
		currentPage++;
		if(currentPage<=totalPage){
			loadMoreData();
		}else{
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "已经到最后一条数据了");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}

	public void refreshData() {
		// `TextUtils.isEmpty` also matches null, whereas `loadMoreData` checks only for the empty
		// string.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		// Reset so that header pulls, detail results and broadcasts all restart from the first
		// page.
		currentPage=1 ;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_ORDERLIST");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		// Any `which` other than 1 or 2 sends neither id.
		if (which == 1) {
			params.put("userId", MyApplication.userid);
		} else if(which==2){
			params.put("guideId", MyApplication.userid);
		}
		// The progress dialog is shown at start. `onFinish` and `onFailure` both dismiss it, with
		// guards so a second dismiss is skipped.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,   Throwable error) {
						mAbPullToRefreshView.onHeaderRefreshFinish();
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Parsing is left to `handler`. The refresh spinner is stopped right after
						// posting, so it may close before the list updates.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

				});
	}

	private void loadMoreData() {
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_ORDERLIST");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		// Unlike `refreshData`, page requests beyond the first also send `orderType` 1.
		params.put("orderType", "1");
		if (which == 1) {
			params.put("userId", MyApplication.userid);
		} else if(which==2){
			params.put("guideId", MyApplication.userid);
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,   Throwable error) {
						// Undoes the increment from `onFooterLoad`, so the next pull retries the
						// same page.
						currentPage--;
						mAbPullToRefreshView.onFooterLoadFinish();
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onFooterLoadFinish();
					}

				});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from the detail screen started with request code 1 triggers a reload.
		if (requestCode == 1 && resultCode == 1) {
			refreshData();
		}
	}

	// 注册广播
	public void register() {
		IntentFilter filter = new IntentFilter();
		// Must match the action string that `receiver` checks.
		filter.addAction("com.solvodex.lingyou.PAYORDER_SUCCSESS");
		context.registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.solvodex.lingyou.PAYORDER_SUCCSESS".equals(action)) {
				// Any matching broadcast reloads page 1 while this activity is alive.
				refreshData();
			}
		}
	};

	@Override
	public void onDestroy() {
		// The receiver is registered in `initView` during `onCreate`, so it is unregistered here
		// once.
		app.removeActivity(this);
		super.onDestroy();
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backbtn:
			// `onDestroy` calls `removeActivity` again after `finish`.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// `which` is saved with the utility's state so that the restore in `onCreate` rebuilds the
		// same role and adapter.
		SaveInstanceStateUtil.saveInstanceState(outState);
		outState.putInt("which",which);
	}

}
