/*
 * Shows one user's orders of order type "2" as a paged list, filled by pull-down refresh and
 * extended by footer load. onActivityCreated takes "which" and "isfirst" from the arguments,
 * creates the matching adapter over the shared list, wires the views, may refresh at once and
 * registers a receiver. Both request methods send GET_USER_ORDERLIST and post the raw response to
 * handler, which parses it and either replaces (message 1) or extends (message 2) the list and
 * stores the server's page counters. Item taps open MyOrderDetailActivity with type 1, and a
 * result code of 1 from it or a PAYORDER_SUCCSESS broadcast triggers a fresh load.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solvodex.lingyou.adapter.MyJieDanAdapter;
import com.solvodex.lingyou.adapter.MyYueDanAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderRouteFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	// 悦单的fragment以及接单的fragment
	private Context context;
	private LinearLayout backbtn;
	// 整个应用程序的实例
	private MyApplication app;
	// 提示框
	private Dialog dialog;
	// 刷新框架的view
	private AbPullToRefreshView mAbPullToRefreshView = null;

	// 数据
	private List<Map<String, String>> list;
	private ListView listView;
	private MyYueDanAdapter ydadapter;
	private MyJieDanAdapter jdadapter;

	private AbHttpUtil mAbHttpUtil;
	/**
	 * Page number last sent or last confirmed by the server; footer loads advance it first and
	 * undo the step on failure.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	// 总的页数
	private int totalPage;

	/**
	 * 1 uses ydadapter and the userId parameter, 2 uses jdadapter and guideId, any other value
	 * uses jdadapter with no id parameter.
	 */
	private int which;

	/**
	 * Shown instead of the pull view when a refresh comes back with no orders.
	 */
	private RelativeLayout nostroke;
	// 判断当前fragment是不是第一次被加载如果是就刷新数据如果不是就不刷新数据
	private boolean isfirst;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		list = new ArrayList<Map<String, String>>();
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		// Only shown and hidden by refreshData; footer loads show progress in the footer instead.
		dialog = ProgressBarUtil.getProgressBar(context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuedan_view, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// The arguments bundle is used without a null check, so it must be supplied when the
		// fragment is created.
		which = bundle.getInt("which");
		isfirst = bundle.getBoolean("isfirst", false);
		if (which == 1) {
			// Built before initView hands it to the list; the 1 passed here matches the "type"
			// extra in onItemClick.
			ydadapter = new MyYueDanAdapter(context, list, 1);
		} else {
			jdadapter = new MyJieDanAdapter(context, list, 1);
		}
		// Available because onCreateView returned the inflated layout.
		View view = getView();
		initView(view);
		if (isfirst) {
			refreshData();
		}
		// The matching unregisterReceiver runs in onDestroy on the same context.
		register();
	}

	private void initView(View view) {
		nostroke = (RelativeLayout) view.findViewById(R.id.yuedan_nostroke);
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.yuedan_mPullRefreshView);
		listView = (ListView) view.findViewById(R.id.yuedan_listview);
		// Footer spacer row; adding it before setAdapter keeps older Android versions working, and
		// it sits at index list.size().
		TextView tv=new TextView(context);
		tv.setTextSize(8);
		tv.setBackgroundResource(R.color.bg_app_bg);
		listView.addFooterView(tv);
		if (which == 1) {
			listView.setAdapter(ydadapter);
		} else {
			listView.setAdapter(jdadapter);
		}

		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:

			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips the footer: with 4 orders, positions 0 to 3 open details while 4 is the spacer.
		if (list.size() != position) {
			String orderNo = list.get(position).get("orderNo");
			Intent it = new Intent(context, MyOrderDetailActivity.class);
			it.putExtra("which", which);
			it.putExtra("type", 1);
			it.putExtra("orderNo", orderNo);
			// onActivityResult reacts only to request code 1.
			startActivityForResult(it, 1);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with totalPage 2 and currentPage 1, the page becomes 2 and is fetched; one more
		// pull makes it 3, which exceeds 2, so only a toast is shown.
		currentPage++;
		if (currentPage <= totalPage) {
			loadMoreData();
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "已经到最后一条数据了");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}

	public void refreshData() {
		// With an empty BASE_URL, SaveInstanceStateUtil.setData receives the context before the
		// URL is used below.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		// Refresh restarts at page 1, later overwritten by currentPageNo from the reply.
		currentPage = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_ORDERLIST");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		// "2" is the value this list requests, where OrderDaRenFragment sends "1".
		params.put("orderType", "2");// 1为私人订母拆 2为路线订制
		if (which == 1) {
			params.put("userId", MyApplication.userid);
		} else if (which == 2) {
			params.put("guideId", MyApplication.userid);
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Hands the body to handler so that parsing and adapter updates happen in
						// handleMessage on the Looper of the thread that created the fragment.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						// The failure path may have closed the dialog already, hence the check.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						mAbPullToRefreshView.onHeaderRefreshFinish();
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						AbToastUtil.showToast(context, error.getMessage());
					}
				});
	}

	/**
	 * Uses the page number already advanced by onFooterLoad. No dialog is shown; progress shows in
	 * the footer, and a failure shows a toast, closes the footer and steps the page back.
	 */
	private void loadMoreData() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_ORDERLIST");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		params.put("orderType", "2");// 1为私人订母拆 2为路线订制
		if (which == 1) {
			params.put("userId", MyApplication.userid);
		} else if (which == 2) {
			params.put("guideId", MyApplication.userid);
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Undoes onFooterLoad's increment so the same page is asked for on the
						// next pull.
						currentPage--;
						mAbPullToRefreshView.onFooterLoadFinish();
						AbToastUtil.showToast(context, error.getMessage());
					}
				});
	}

	/**
	 * Acts only on a non-null parse result with retCode "0"; message 1 rebuilds the list, message
	 * 2 adds to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:// 刷新
					String jsonStr = (String) msg.obj;
					Log.e("LIne", "jsonStr = " + jsonStr);
					ResultBean beans = JSONparse.parseJSON(jsonStr);
					if (beans != null) {
						Map<String, String> map = beans.getResultcodeMap();
						if ("0".equals(map.get("retCode"))) {
							// Old rows are removed first; if the new page is empty, the return
							// skips the adapter notify and the counter update while the empty view
							// is shown.
							list.clear();
							if (beans.getResultlist().size() == 0) {
								mAbPullToRefreshView.setVisibility(View.GONE);
								nostroke.setVisibility(View.VISIBLE);
								return;
							}
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nostroke.setVisibility(View.GONE);
							list.addAll(beans.getResultlist());
							if (which == 1) {
								ydadapter.notifyDataSetChanged();
							} else {
								jdadapter.notifyDataSetChanged();
							}
							// Counters come from server strings such as "5" and "2", giving
							// totalPage 5 and currentPage 2; if either cannot be parsed, the
							// retMsg text is shown as a toast.
							try {
								totalPage = Integer.parseInt(map
										.get("totalPageNo"));
								currentPage = Integer.parseInt(map
										.get("currentPageNo"));
							} catch (Exception e) {
								AbToastUtil.showToast(context,
										map.get("retMsg"));
							}
						}
					}
					break;
				case 2:// 加载
					String json = (String) msg.obj;
					ResultBean bean = JSONparse.parseJSON(json);
					if (bean != null) {
						Map<String, String> map = bean.getResultcodeMap();
						if ("0".equals(map.get("retCode"))) {
							list.addAll(bean.getResultlist());
							if (which == 1) {
								ydadapter.notifyDataSetChanged();
							} else {
								jdadapter.notifyDataSetChanged();
							}
							// Same counter update as a refresh, but a parse error is only printed
							// here.
							try {
								totalPage = Integer.parseInt(map
										.get("totalPageNo"));
								currentPage = Integer.parseInt(map
										.get("currentPageNo"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only for request code 1 paired with result code 1.
		if (requestCode == 1 && resultCode == 1) {// 从订单详细页返回就刷新一次
			refreshData();
		}
	}

	public void register() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.solvodex.lingyou.PAYORDER_SUCCSESS");
		context.registerReceiver(receiver, iFilter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A PAYORDER_SUCCSESS broadcast restarts the list from page 1.
			if ("com.solvodex.lingyou.PAYORDER_SUCCSESS".equals(intent.getAction())) {
				refreshData();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver!=null) {
			context.unregisterReceiver(receiver);
		}
	}

}
