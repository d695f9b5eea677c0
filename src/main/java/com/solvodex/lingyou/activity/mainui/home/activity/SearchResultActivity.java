/*
 * Shows the groups and guides found for a city name passed in the starting intent, reusing the
 * nearby-home layout with a back bar and the city shown in the title. onCreate fires one group
 * request and one first-page guide request; each HTTP callback wraps the reply string in a Message
 * whose what value (1 for groups, INIT for guides, MORE for further guide pages) picks the branch
 * of the shared handler that parses it and fills the grid or list. Pull-down repeats both first
 * requests, and pull-up asks for the next guide page. The handler and the reload methods share the
 * last result arrays, the found flags and the page counters.
 */
package com.solvodex.lingyou.activity.mainui.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.adapter.GroupAdapter;
import com.solvodex.lingyou.activity.mainui.home.adapter.NewlyTravelAdapter;
import com.solvodex.lingyou.activity.mainui.home.bean.GroupInfoBean;
import com.solvodex.lingyou.activity.mainui.home.bean.GuideInfoBean;
import com.solvodex.lingyou.activity.mainui.home.bean.NearByGroupBean;
import com.solvodex.lingyou.activity.mainui.home.bean.NearByGuideBean;
import com.solvodex.lingyou.base.widget.pulltorefresh.PullToRefreshLayout;
import com.solvodex.lingyou.base.widget.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果
 * 
 * */
public class SearchResultActivity extends Activity implements OnClickListener,
		OnRefreshListener {
	private GridView gridView;
	private View listview_header;
	private LinearLayout groupLinearLayout;
	private TextView nearyGroup;
	private TextView nearbyGuide;
	private ListView guidelistView;
	private PullToRefreshLayout pullToRefreshLayout;
	private String cityName;
	private Dialog dialog;

	/**
	 * Page of guides last asked for; INIT resets it to 1, onLoadMore raises it, and a failed
	 * load-more lowers it again.
	 */
	private int guideCurrentPageNo = 1;
	/**
	 * Number of 30-item guide pages, set only from the first-page guide reply.
	 */
	private int guideTotalPageNo;

	private static final int INIT = 2;
	private static final int MORE = 3;
	private static final int REFRESH = 4;

	private int guidePageSize = 20;
	private TextView show_city;
	private NewlyTravelAdapter adapter;

	private TextView tipText;
	private RelativeLayout title;

	private Context mContext;
	private MyApplication app;
	private AbHttpUtil mAbHttpUtil;

	/**
	 * Set to 1 once a group reply reports a nonzero totalCount and never reset, so the
	 * empty-result tip stays hidden afterwards.
	 */
	int group = 0;

	/**
	 * Same as group, but for guide replies from either INIT or MORE.
	 */
	int guide = 0;

	/**
	 * Last group result array, read by the guide branches to decide whether to hide the group
	 * section.
	 */
	JSONArray array = null;
	/**
	 * Last guide result array, replaced by each guide page, read by the group branch.
	 */
	JSONArray array2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_home_nearby);
		app = MyApplication.getInstance();
		app.addActivity(SearchResultActivity.this);
		mContext = this;
		// The inflated header holds the group grid and both section titles, so those views are
		// looked up on it rather than on the activity.
		listview_header = LayoutInflater.from(this).inflate(
				R.layout.listview_header2, null);
		groupLinearLayout = (LinearLayout) listview_header
				.findViewById(R.id.groupLinearLayout);
		cityName = getIntent().getStringExtra("cityName");
		Log.e("接受到的城市名是:", cityName);
		show_city = (TextView) findViewById(R.id.show_city);
		show_city.setText(cityName);
		gridView = (GridView) listview_header.findViewById(R.id.group_gridView);
		findViewById(R.id.backLayout).setOnClickListener(this);
		title = (RelativeLayout) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);

		nearyGroup = (TextView) listview_header.findViewById(R.id.grounp);
		nearyGroup.setTextColor(getResources().getColor(R.color.bg_title));
		nearyGroup.getPaint().setFakeBoldText(true);
		nearbyGuide = (TextView) listview_header
				.findViewById(R.id.nearby_guide);
		nearbyGuide.setTextColor(getResources().getColor(R.color.bg_title));
		nearbyGuide.getPaint().setFakeBoldText(true);
		tipText = (TextView) findViewById(R.id.tipText);
		mAbHttpUtil = AbHttpUtil.getInstance(this);

		mAbHttpUtil.setTimeout(30000);
		pullToRefreshLayout = ((PullToRefreshLayout) this
				.findViewById(R.id.refresh_view));
		pullToRefreshLayout.setOnRefreshListener(this);

		guidelistView = (ListView) findViewById(R.id.guide_listview);
		// Added before any adapter is set, which older ListView versions require for header views.
		guidelistView.addHeaderView(listview_header);

		dialog = ProgressBarUtil.getProgressBar(this);

		adapter = new NewlyTravelAdapter(mContext);
		// Both requests run at once and may answer in either order, which is why the handler
		// branches check each other's arrays.
		loadGroup(cityName);
		loadGuide(cityName);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 处理附近的团组和领游的数据
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		// Accumulated guide rows; INIT replaces its contents and MORE appends, and the adapter is
		// rebound to this same list each time.
		private ArrayList<GuideInfoBean> myGuideList = new ArrayList<GuideInfoBean>();

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String json = msg.obj.toString();
				Log.e("服务器返回的加载团组的数据:", json);
				try {
					JSONObject obj = new JSONObject(json);
					// A reply without a result object changes nothing in this branch, but the tip
					// visibility below is still recomputed.
					if (obj.has("result")) {
						obj = obj.getJSONObject("result");
						int n = obj.getInt("totalCount");
						if (n != 0) {
							group = 1;
						}
						array = obj.getJSONArray("result");
						// array2 is checked for null because the guide reply may not have arrived
						// yet.
						if (array.length() == 0 && array2 != null
								&& array2.length() != 0) {
							groupLinearLayout.setVisibility(View.GONE);
							nearyGroup.setVisibility(View.GONE);
						}
						if (array.length() != 0) {
							nearyGroup.setText("附近的团组");
							// The same reply is parsed a second time into beans, here to feed the
							// grid adapter.
							NearByGroupBean n2 = FastJsonUtil.stringToObject(
									json, NearByGroupBean.class);
							ArrayList<GroupInfoBean> list_group = n2
									.getResult().getResult();
							if (list_group != null) {
								gridView.setAdapter(new GroupAdapter(
										mContext, list_group, cityName));
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case INIT:
				String guidejson = msg.obj.toString();
				Log.e("服务器返回的加载导游的数据:", guidejson);
				try {
					JSONObject obj = new JSONObject(guidejson);
					if (obj.has("result")) {
						obj = obj.getJSONObject("result");
						int n = obj.getInt("totalCount");
						// A first-page reply restarts paging, so a pull-down refresh after several
						// load-mores starts again from page 1.
						guideCurrentPageNo = 1;
						// Rounds up to whole 30-item pages, matching the pageSize sent: totalCount
						// 61 gives (61 + 29) / 30 = 3 pages, and 0 gives 0.
						guideTotalPageNo = (n + 29) / 30;
						if (n != 0) {
							guide = 1;
						}
						array2 = obj.getJSONArray("result");
						if (array2.length() != 0) {
							nearbyGuide.setText("附近的领游");
							NearByGuideBean n2 = FastJsonUtil.stringToObject(
									guidejson, NearByGuideBean.class);
							ArrayList<GuideInfoBean> guide_infolist = n2
									.getResult().getResult();
							if (guide_infolist != null) {
								// Clearing before adding keeps a refresh from duplicating rows
								// already shown.
								myGuideList.clear();
								myGuideList.addAll(guide_infolist);
								adapter.bindData(myGuideList);
								guidelistView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
							// The group section is hidden after a non-empty guide reply, using the
							// group array stored by case 1, or by case 1 if it arrives later.
							if (array != null && array.length() == 0) {
								groupLinearLayout.setVisibility(View.GONE);
								nearyGroup.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case MORE:
				String moredatajson = msg.obj.toString();
				Log.e("服务器返回的加载导游的数据:", moredatajson);
				try {
					JSONObject obj = new JSONObject(moredatajson);
					if (obj.has("result")) {
						obj = obj.getJSONObject("result");
						int n = obj.getInt("totalCount");
						if (n != 0) {
							guide = 1;
						}
						array2 = obj.getJSONArray("result");
						if (array2.length() != 0) {
							nearbyGuide.setText("附近的领游");
							NearByGuideBean n2 = FastJsonUtil.stringToObject(
									moredatajson, NearByGuideBean.class);
							ArrayList<GuideInfoBean> guide_infolist = n2
									.getResult().getResult();
							if (guide_infolist != null) {
								// Appends the new page to the rows already bound instead of
								// replacing them.
								myGuideList.addAll(guide_infolist);
								adapter.bindData(myGuideList);
								adapter.notifyDataSetChanged();
							}
							// Reads the group array from an earlier group reply.
							if (array.length() == 0) {
								groupLinearLayout.setVisibility(View.GONE);
								nearyGroup.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

			// Runs after every message: the tip shows only while neither group nor guide has been
			// flagged.
			if (group == 1 || guide == 1) {
				tipText.setVisibility(View.GONE);
			} else {
				tipText.setVisibility(View.VISIBLE);
			}
		}

	};

	/**
	 * 加载在当前的城市的组队的团组的数据
	 * */
	private void loadGroup(String currentCity) {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(mContext);
		}
		// Asks for the first 30 groups in the city; the reply is handled as message 1.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_GROUPS");
		params.put("isAll", "1");
		params.put("userId", MyApplication.userid);
		params.put("isSign", "0");
		params.put("pageNo", "1");
		params.put("pageSize", "30");
		params.put("areaName", currentCity);
		Log.e("登录用户的ID是:", MyApplication.userid + "");
		// Both initial loads show and dismiss the same dialog, so whichever request finishes first
		// closes it.
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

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
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// A failed request shows only a toast; the handler is not called, so flags
						// and lists keep their previous state.
						AbToastUtil
								.showToast(SearchResultActivity.this, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * 加载在当前的城市领游的导游的数据
	 * */
	private void loadGuide(String cityName) {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(mContext);
		}
		AbRequestParams params = new AbRequestParams();
		// Fetches page 1 of guides with pageSize 30, which the page count in the INIT branch
		// assumes.
		params.put("cmd", "GET_LOCAL_USERS");
		params.put("pageNo", "1");
		params.put("pageSize", "30");
		params.put("areaName", cityName);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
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
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil
								.showToast(SearchResultActivity.this, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = INIT;
						msg.obj = content;
						handler.sendMessage(msg);

					}
				});
	}

	/**
	 * 加载更多的导游的数据
	 * */
	private void loadMoreData(String cityName) {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(mContext);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_USERS");
		// Sends the page number already advanced by onLoadMore.
		params.put("pageNo", String.valueOf(guideCurrentPageNo));
		params.put("pageSize", "30");
		params.put("areaName", cityName);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Undoes the increment made in onLoadMore so the same page is asked for
						// again next time.
						guideCurrentPageNo--;
						AbToastUtil
								.showToast( SearchResultActivity.this, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = MORE;
						msg.obj = content;
						handler.sendMessage(msg);

					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			// finish() then leads to onDestroy, which also calls removeActivity.
			app.removeActivity(SearchResultActivity.this);
			finish();
			break;
		default:
			break;
		}
	}

	// 下拉刷新
	@SuppressLint("HandlerLeak")
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// Waits 1500 ms before reloading; refreshFinish is called as soon as the requests are
		// sent, not when their replies arrive.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadGroup(cityName);
				loadGuide(cityName);
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1500);
	}

	// 上拉更多
	@SuppressLint("HandlerLeak")
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@SuppressWarnings("unused")
			@Override
			public void handleMessage(Message msg) {
				// The counter is advanced before the check: with 3 pages and page 3 loaded, it
				// becomes 4, which exceeds 3 and gives the no-more-data toast.
				guideCurrentPageNo++;
				// guideTotalPageNo stays 0 until a first-page guide reply is handled, so before
				// that every load-more ends in the toast.
				if (guideCurrentPageNo <= guideTotalPageNo) {
					loadMoreData(cityName);
					pullToRefreshLayout
							.loadmoreFinish(0);
				} else {
					AbToastUtil.showToast(mContext, "没有更多数据了!");
					pullToRefreshLayout
							.loadmoreFinish(0);
				}
			}
		}.sendEmptyMessageDelayed(0, 1500);
	}
}
