/*
 * Shows nearby tour groups in a grid inside the list header and a paged list of nearby guides
 * below it, all based on the device location. The first onCreateView starts a location lookup. The
 * LOCATION message then sends one group request and the first guide-page request. Every HTTP
 * callback posts its raw response string to the shared handler, which parses it on the main thread
 * and updates the grid, myGuideList and the adapter. Pull-down reloads groups and guide page 1,
 * while pull-up advances guideCurrentPageNo and appends the next page, so the page counters are
 * shared by the request methods and the handler.
 */
package com.solvodex.lingyou.activity.mainui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.adapter.GroupAdapter;
import com.solvodex.lingyou.activity.mainui.home.adapter.NewlyTravelAdapter;
import com.solvodex.lingyou.activity.mainui.home.bean.GroupBean;
import com.solvodex.lingyou.activity.mainui.home.bean.GroupInfoBean;
import com.solvodex.lingyou.activity.mainui.home.bean.GuideInfoBean;
import com.solvodex.lingyou.activity.mainui.home.bean.NearByGroupBean;
import com.solvodex.lingyou.activity.mainui.home.bean.NearByGuideBean;
import com.solvodex.lingyou.base.widget.pulltorefresh.PullToRefreshLayout;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近界面 ,获取当前定位城市进而加载数据
 * 
 */
public class HomeNearbyFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {

	// 首位数据的请求组织
	private static final int INIT = 2;
	// 上拉加载更多的请求组织
	private static final int MORE = 3;
	// 下拉刷新的请求组织
	private static final int REFRESH = 4;
	// 界面加载获取定位的数据组织
	private static final int LOCATION = 10;
	private Context mContext;
	/**
	 * Root view cached across onCreateView calls, so the header setup and the location lookup run
	 * only on the first inflation for this fragment instance.
	 */
	private View result;
	private ListView guidelistView;
	private GridView gridView;
	/**
	 * One progress dialog shared by all four request methods: onStart shows it, and onFinish or
	 * onFailure dismiss it after checking isShowing, so overlapping requests never dismiss twice.
	 */
	private Dialog dialog;
	private NewlyTravelAdapter adapter;
	// 异步的请求工具类
	private AbHttpUtil mAbHttpUtil = null;
	// 定位到的城市
	private String city;
	/**
	 * latitude, longitude and city are written only by the LOCATION case. Until the first fix they
	 * hold 0.0, 0.0 and null, and the pull gestures send whatever is stored.
	 */
	private double latitude;
	private double longitude;
    // 以下变量用于加载领游的数据
	private int guideTotalPageNo;
	/**
	 * One-based page of the guide list. The handler overwrites it with the server's currentPageNo,
	 * onLoadMore increments it before requesting, and both failure paths of a load-more step it
	 * back by one.
	 */
	private int guideCurrentPageNo = 1;
	/**
	 * Also sent as the page size of the group request.
	 */
	private int guidePageSize = 10;// 设置每页显示的数量是10个
	// 保存所有的领游
	private ArrayList<GuideInfoBean> myGuideList = new ArrayList<GuideInfoBean>();

	private View listview_header;
	private PullToRefreshLayout pullToRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		// Timeout in milliseconds, 30 seconds for every request made through this helper.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(mContext);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (result == null) {
			// Reached only once; later calls reuse the cached view and skip the location lookup.
			result = inflater.inflate(R.layout.fragment_home_nearby, null);
			// 导游领游列表的适配器
			adapter = new NewlyTravelAdapter(mContext);
			// The group grid lives inside the list header, so it scrolls together with the guide
			// rows.
			listview_header = inflater.inflate(R.layout.listview_header2, null);
			gridView = (GridView) listview_header
					.findViewById(R.id.group_gridView);// 附近的团组
			TextView title = (TextView) listview_header.findViewById(R.id.grounp);
			title.setText("附近的团组");
			title.setTextColor(getActivity().getResources().getColor(R.color.bg_title));
			title.getPaint().setFakeBoldText(true);
			TextView titleGuide = (TextView) listview_header
					.findViewById(R.id.nearby_guide);
			titleGuide.setText("附近的领游");
			titleGuide.setTextColor(getActivity().getResources().getColor(R.color.bg_title));
			titleGuide.getPaint().setFakeBoldText(true);
			// 下拉条
			pullToRefreshLayout = (PullToRefreshLayout) result
					.findViewById(R.id.refresh_view);
			pullToRefreshLayout.setOnRefreshListener(this);
			// 获得附近领游的list集合
			guidelistView = (ListView) result.findViewById(R.id.guide_listview);
			// The header is added here, before the list gets its adapter in the INIT or REFRESH
			// case, because older ListView versions accept headers only before setAdapter.
			guidelistView.addHeaderView(listview_header);
			// 开始定位
			LocationAddress mLocationAddress = new LocationAddress(getActivity(),
					handler);
			// 定位到相关的位置信息
			mLocationAddress.getlocation();
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		if ((ViewGroup) result.getParent() != null) {
			// Detaching from the old parent lets the cached view be returned again after the
			// fragment's view was destroyed and recreated.
			ViewGroup parent = (ViewGroup) result.getParent();
			parent.removeView(result);
		}

		return result;
	}

	/**
	 * Every result arrives here on the main thread, because the network callbacks and the location
	 * helper post messages instead of touching views. The what codes are 1 for groups, INIT (2),
	 * MORE (3), REFRESH (4) and LOCATION (10). LocationAddress sends the literal 10, so LOCATION
	 * and that literal must stay equal.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// obj is the response body string that an onSuccess callback attached.
				String str = msg.obj.toString();
				Log.e("服务器返回的加载团组的数据:", str);
				if (!TextUtils.isEmpty(str)) {
					// FastJson maps the whole body, and the group list is read from result.result.
					// The grid gets a fresh GroupAdapter on each response, together with the
					// current city.
					NearByGroupBean group = FastJsonUtil.stringToObject(str,
							NearByGroupBean.class);
					GroupBean mGroupBean = group.getResult();
					if (mGroupBean != null) {
					    // 团组列表
						ArrayList<GroupInfoBean> nearbyGroupList = mGroupBean.getResult();
						if (nearbyGroupList != null) {
							gridView.setAdapter(new GroupAdapter(mContext,
									nearbyGroupList, city));
						}

					}
				}
				break;
			case INIT:
				String guideInitStr = msg.obj.toString();
				Log.e("服务器返回的加载导游的数据(包括有最近行程和没有行程的):", guideInitStr);
				try {
					// Paging metadata is read with org.json first, and then the same string is
					// mapped again with FastJson to get the beans. Both reads expect the list
					// under result.result.
					JSONObject jsonObj = new JSONObject(guideInitStr);
					if (jsonObj.has("result")) {
						//分页List结果result
						JSONObject initJsonObject = jsonObj.getJSONObject("result");
						// getInt throws JSONException when a key is missing. The catch below then
						// leaves any field assigned before the throw as it is.
						guideTotalPageNo = initJsonObject.getInt("totalPageCount");
						guideCurrentPageNo = initJsonObject.getInt("currentPageNo");
						Log.e("附近初始化一共页数是:", guideTotalPageNo + ";当前页是:"+ guideCurrentPageNo);
						// 当前页的数据存在
						if (initJsonObject.getJSONArray("result").length() != 0) {
							ArrayList<GuideInfoBean> nearbyGuideList = FastJsonUtil.stringToObject(guideInitStr, NearByGuideBean.class).getResult().getResult();
							if (nearbyGuideList != null) {
								// Clearing first makes the initial load replace rather than extend
								// the list.
								myGuideList.clear();
								//领游列表
								myGuideList.addAll(nearbyGuideList);
								adapter.bindData(myGuideList);
								// The first non-empty INIT or REFRESH response attaches the
								// adapter. Until then the list shows only its header.
								guidelistView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case MORE:
				String guideMoreStr = msg.obj.toString();
				Log.e("服务器返回的上拉加载导游的数据(包括有最近行程和没有行程的):", guideMoreStr);
				try {
					JSONObject jsonObj = new JSONObject(guideMoreStr);
					if (jsonObj.has("result")) {
						JSONObject moreJsonObject = jsonObj.getJSONObject("result");
						guideTotalPageNo = moreJsonObject.getInt("totalPageCount");
						guideCurrentPageNo = moreJsonObject.getInt("currentPageNo");
						Log.e("附近上拉一共页数是:", guideTotalPageNo + ";当前页是:"+ guideCurrentPageNo);
						// 当前页的数据存在
						if (moreJsonObject.getJSONArray("result").length() != 0) {
							ArrayList<GuideInfoBean> nearbyGuideList = FastJsonUtil.stringToObject(guideMoreStr, NearByGuideBean.class).getResult().getResult();
							if (nearbyGuideList != null) {
								// 集合数据插入到myGuideList
								myGuideList.addAll(nearbyGuideList);
								adapter.bindData(myGuideList);
								adapter.notifyDataSetChanged();
							}
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					// Rolls back the increment from onLoadMore, so the next pull-up asks for the
					// same page again. Example: page 2 was shown, the pull-up raised it to 3, and
					// a malformed body brings it back to 2.
					guideCurrentPageNo -= 1;
				}
				break;
			case REFRESH:
				String guideRefreshStr = msg.obj.toString();
				Log.e("服务器返回的下拉刷新导游的数据(包括有最近行程和没有行程的):", guideRefreshStr);
				try {
					JSONObject jsonObj = new JSONObject(guideRefreshStr);
					if (jsonObj.has("result")) {
						JSONObject refershJsonObject = jsonObj.getJSONObject("result");
						guideTotalPageNo = refershJsonObject.getInt("totalPageCount");
						// Refresh asks for page 1, so this normally resets the counter to 1 and
						// pull-up starts again from page 2.
						guideCurrentPageNo = refershJsonObject.getInt("currentPageNo");
						Log.e("附近初始化一共页数是:", guideTotalPageNo + ";当前页是:"+ guideCurrentPageNo);
						// 当前页的数据存在
						if (refershJsonObject.getJSONArray("result").length() != 0) {
							
							ArrayList<GuideInfoBean> nearbyGuideList = FastJsonUtil.stringToObject(guideRefreshStr, NearByGuideBean.class).getResult().getResult();
							if (nearbyGuideList != null) {
								// 集合数据插入到myGuideList
								myGuideList.clear();
								myGuideList.addAll(nearbyGuideList);
								adapter.bindData(myGuideList);
								guidelistView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case LOCATION:
				// A null location means the fix failed. Only the toast is shown, and no request is
				// sent.
				BDLocation bdLocation = (BDLocation) msg.obj;
				if (bdLocation == null) {
					AbToastUtil.showToast(mContext, "定位位置失败，请重新登录");
				} else {
					longitude = bdLocation.getLongitude();
					latitude = bdLocation.getLatitude();
					// The city can be empty when an early fix fails. In that case the coordinates
					// are still stored, but nothing is loaded.
					city = bdLocation.getCity();
					// 前期定位不成功，city为空
					if (!TextUtils.isEmpty(city)) {
						// 加载附近的团队
						loadNearayGroup(city);
						// 加载附近的领游
						loadNearayGuide(city, latitude, longitude);

					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @param city
	 *            定位城市
	 */
	private void loadNearayGroup(String city) {
		// When the base URL is empty, SaveInstanceStateUtil.setData runs first, and the request
		// reads MyApplication.BASE_URL only after that call.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(mContext);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_GROUPS");
		params.put("isAll", "1");
		params.put("userId", MyApplication.userid);
		params.put("isSign", "0");
		// The group request always asks for page 1, whatever page the guide list last reached.
		params.put("pageNo", "1");
		params.put("pageSize", guidePageSize + "");
		params.put("areaName", city);
		Log.e("登录用户的ID是:", MyApplication.userid + "");
		// The response arrives in callbacks. onSuccess hands the body to the handler, and the view
		// updates happen in case 1 there.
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
						// Failures show only the error message. The grid keeps whatever it showed
						// before.
						AbToastUtil.showToast(mContext, error.getMessage());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Posting through the handler moves the grid update to the main thread.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);

					}
				});
	}

	/**加载附近的导游(包括有最近行程和没有行程的)
	 * @param city         当前的所在城市
	 * @param latitude     纬度
	 * @param longitude    经度
	 */
	private void loadNearayGuide(String city, double latitude, double longitude) {
		Log.e("lng==",
				longitude + ";lat ==" + latitude +";定位城市:" + city);
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(mContext);
		}
		if (!"".equals(city) && city != null) {
			city = city.replace("市", "");
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_USERS");
		params.put("lng", longitude + "");
		params.put("lat", latitude + "");
		// On the first location fix this is still 1, the initial value of guideCurrentPageNo.
		params.put("pageNo", guideCurrentPageNo + "");
		params.put("pageSize", guidePageSize + "");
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
						AbToastUtil.showToast(mContext, error.getMessage());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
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
	
	/**加载附近的导游(包括有最近行程和没有行程的)
	 * @param city         当前的所在城市
	 * @param latitude     纬度
	 * @param longitude    经度
	 */
	private void loadMoreData(String city, double latitude, double longitude) {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(mContext);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_USERS");
		params.put("lng", longitude + "");
		params.put("lat", latitude + "");
		// onLoadMore has already incremented guideCurrentPageNo, so this requests the next page.
		params.put("pageNo", guideCurrentPageNo + "");
		params.put("pageSize", guidePageSize + "");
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
						// Rolls back the increment from onLoadMore. Example: on page 2 of 5 a
						// pull-up asks for 3, the request fails, and the counter returns to 2, so
						// the next pull-up retries page 3.
						guideCurrentPageNo -= 1;
						AbToastUtil.showToast(mContext, error.getMessage());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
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
	
	/**加载附近的导游(包括有最近行程和没有行程的)
	 * @param city         当前的所在城市
	 * @param latitude     纬度
	 * @param longitude    经度
	 */
	private void refersh(String city, double latitude, double longitude) {
		Log.e("lng==",
				longitude + ";lat ==" + latitude +";定位城市:" + city);
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(mContext);
		}
		if (!"".equals(city) && city != null) {
			city = city.replace("市", "");
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_USERS");
		params.put("lng", longitude + "");
		params.put("lat", latitude + "");
		// Always page 1, whatever page the pull-ups reached.
		params.put("pageNo", "1");
		params.put("pageSize", guidePageSize + "");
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
						AbToastUtil.showToast(mContext, error.getMessage());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = REFRESH;
						msg.obj = content;
						handler.sendMessage(msg);

					}
				});

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// The anonymous Handler runs handleMessage on the main thread after the 1500 ms delay.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 刷新附近的团组
				loadNearayGroup(city);
				// 下拉刷新加载导游
				refersh(city, latitude, longitude);
				// The refresh indicator is closed as soon as the two requests are started, not
				// when they finish. The progress dialog covers the wait.
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1500);

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 上拉加载的handler
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The counter is incremented before the check. Example: with 3 pages and page 2
				// shown, it becomes 3, and 3 <= 3 loads page 3. The next pull-up makes it 4, and 4
				// > 3 shows the toast.
				guideCurrentPageNo += 1;
				// 当前页数小于总页数
				if (guideCurrentPageNo <= guideTotalPageNo) {
					// 上拉加载导游
					loadMoreData(city, latitude, longitude);
					// As with refresh, the load-more indicator closes right after the request
					// starts, and the MORE case appends the rows later.
					pullToRefreshLayout.loadmoreFinish(0);
				} else {
					AbToastUtil.showToast(mContext, "没有更多数据了!");
					pullToRefreshLayout.loadmoreFinish(0);
				}

			}
		}.sendEmptyMessageDelayed(0, 1500);
	}

}
