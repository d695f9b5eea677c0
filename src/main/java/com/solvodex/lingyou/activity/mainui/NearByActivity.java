/*
 * Shows tour groups and guides near the user's current position. initView starts a location lookup
 * through LocationAddress; its result comes back to the shared handler as message 10, which stores
 * longitude, latitude and city and then fires the group request and the first-page guide request.
 * Each HTTP success callback posts the raw response body to the same handler, which parses it and
 * updates either the header grid (groups) or the guide list. The handler, the pull gestures and
 * the request methods share the coordinates, myGuideList and the two page counters, so a pull
 * before a location arrives sends the defaults 0.0 and null.
 */
package com.solvodex.lingyou.activity.mainui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.baidu.location.BDLocation;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.mainui.home.adapter.GroupAdapter;
import com.solvodex.lingyou.activity.mainui.home.adapter.NewlyTravelAdapter;
import com.solvodex.lingyou.activity.mainui.home.bean.GroupInfoBean;
import com.solvodex.lingyou.activity.mainui.home.bean.GuideInfoBean;
import com.solvodex.lingyou.activity.mainui.home.bean.NearByGroupBean;
import com.solvodex.lingyou.activity.mainui.home.bean.NearByGuideBean;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pull-down calls onHeaderRefresh and pull-up calls onFooterLoad on this activity, because both
 * listeners are registered in initView.
 */
public class NearByActivity extends MBaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	private Context mContext;
	private Dialog dialog;
	
	private ListView guidelistView;
	private GridView gridView;
	private NewlyTravelAdapter adapter;
	private View listview_header;
	
	private AbHttpUtil mAbHttpUtil;
	
	private AbPullToRefreshView pullToRefreshLayout;
	private LocationAddress location;
	
	/**
	 * These are the message codes the handler switches on. The group result uses literal 1 and the
	 * location result literal 10, so a new code must not reuse those values.
	 */
	private static final int INIT = 2; //初始化刷新
	private static final int REFRESH = 4;
	private static final int MORE = 3;
	/**
	 * These keep their defaults until a non-null location message arrives, and a pull gesture
	 * before then sends those defaults.
	 */
	private double longitude,latitude;
	private String city;
	/**
	 * Starts at 0, so a pull-up before any guide response moves the page to 2, fails the check 2
	 * <= 0 and only shows the no-more toast.
	 */
	private int guideTotalPageNo;
	/**
	 * Set from the server's currentPageNo on every parsed response. onFooterLoad increments it
	 * before a load-more, and a failed load-more decrements it again.
	 */
	private int guideCurrentPageNo = 1; //领游当前页[导航服务器端返回数据]
	private int guidePageSize = 10;
	
	/**
	 * Single list the adapter is bound to; REFRESH and INIT replace its contents, MORE appends to
	 * it.
	 */
	private ArrayList<GuideInfoBean> myGuideList = new ArrayList<GuideInfoBean>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_near_by);
		
		mContext = this;
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Timeout in milliseconds (30 s) for every request made through this util.
		mAbHttpUtil.setTimeout(30000);
		
		//进度对话框
		dialog = ProgressBarUtil.getProgressBar(mContext);
		initView();

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Btitle.setText("附近");
	}
	private void initView(){
		adapter = new NewlyTravelAdapter(mContext);
		
		// The header holds the group grid and both section titles, so the groups scroll together
		// with the guide list below them.
		listview_header = getLayoutInflater().inflate(R.layout.listview_header2, null);
		gridView = (GridView) listview_header.findViewById(R.id.group_gridView);
		
		TextView groupTitle = (TextView) listview_header.findViewById(R.id.grounp);
		groupTitle.setText("附近的团组");
		groupTitle.setTextColor(getResources().getColor(R.color.bg_title));
		groupTitle.getPaint().setFakeBoldText(true);
		
		TextView guideTitle = (TextView) listview_header.findViewById(R.id.nearby_guide);
		guideTitle.setText("附近的领游");
		guideTitle.setTextColor(getResources().getColor(R.color.bg_title));
		guideTitle.getPaint().setFakeBoldText(true);
		
		pullToRefreshLayout = (AbPullToRefreshView) findViewById(R.id.abpulltorefreshview_nearby);
		pullToRefreshLayout.setOnHeaderRefreshListener(this);
		pullToRefreshLayout.setOnFooterLoadListener(this);
		
		guidelistView = (ListView) findViewById(R.id.listview_nearby);
		guidelistView.addHeaderView(listview_header);//添加头部
		// The location callback uses the handler, whose location case calls methods that touch
		// pullToRefreshLayout and gridView. Those must already be assigned, which is why this runs
		// last.
		location = new LocationAddress(this, handler);
		location.getlocation();
		
	}
	
	/**
	 * Created with the no-argument constructor during activity construction, so it runs on the
	 * main thread. That lets the HTTP callbacks hand results over before any view is changed.
	 */
	@SuppressLint("HandlerLeak") final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 1:	//附近的团组
				String groupResult = msg.obj.toString();
				
				Log.e("服务器返回的加载团组的数据:", groupResult);
				NearByGroupBean newlyGroupBean = FastJsonUtil.stringToObject(groupResult, NearByGroupBean.class);
				// An absent outer result yields null, and the grid is then left unchanged.
				ArrayList<GroupInfoBean> newGroupLits = newlyGroupBean.getResult() == null ? null : newlyGroupBean.getResult().getResult();
				
				if(newGroupLits != null){
					gridView.setAdapter(new GroupAdapter(mContext,newGroupLits,city));
				}
				break;
			case INIT:
				String jsonGuide = msg.obj.toString();
				Log.e("服务器返回的加载导游的数据(包括有最近行程和没有行程的):", jsonGuide);
				try {
					JSONObject guideResult = new JSONObject(jsonGuide);
					// Without a "result" key, or when getInt/getJSONArray throws, the counters and
					// list keep their earlier values.
					if(guideResult.has("result")){
						JSONObject guideData = guideResult.getJSONObject("result");
						guideTotalPageNo = guideData.getInt("totalPageCount");
						guideCurrentPageNo = guideData.getInt("currentPageNo");
						Log.e("附近初始化一共页数是:", guideTotalPageNo+";当前页是:"+guideCurrentPageNo);
						JSONArray guideList = guideData.getJSONArray("result");
						// An empty page leaves the previously shown guides in place instead of
						// clearing the list.
						if(guideList.length() != 0){
							NearByGuideBean nearbyguide = FastJsonUtil.stringToObject(jsonGuide, NearByGuideBean.class);
							ArrayList<GuideInfoBean> guideLits = nearbyguide.getResult().getResult();
							if(guideLits != null){
								// First-page data replaces the list rather than appending to it.
								myGuideList.clear();
								myGuideList.addAll(guideLits);
								
								adapter.bindData(myGuideList);
								guidelistView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case MORE:
				String jsonMore = msg.obj.toString();
				Log.e("服务器返回的上拉加载导游的数据(包括有最近行程和没有行程的):", jsonMore);
				try {
					JSONObject guideMore = new JSONObject(jsonMore);
					if(guideMore.has("result")){
						JSONObject guideData = guideMore.getJSONObject("result");
						guideTotalPageNo = guideData.getInt("totalPageCount");
						guideCurrentPageNo = guideData.getInt("currentPageNo");
						Log.e("附近上拉一共页数是:", guideTotalPageNo+";当前页是:"+guideCurrentPageNo);
						JSONArray guideList = guideData.getJSONArray("result");
						if(guideList.length() != 0){
							NearByGuideBean newGuideBean = FastJsonUtil.stringToObject(jsonMore, NearByGuideBean.class);
							ArrayList<GuideInfoBean> guideLi = newGuideBean.getResult().getResult();
							if(guideLi != null){
								// Load-more appends, so page 2 with 10 guides after a first page
								// of 10 shows 20 rows.
								myGuideList.addAll(guideLi);
								adapter.bindData(myGuideList);
								adapter.notifyDataSetChanged();
							}
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Undoes the increment from onFooterLoad, so the next pull-up asks for the
					// same page again.
					guideCurrentPageNo--;
				}
				break;
			case REFRESH:
				String jsonRefersh = msg.obj.toString();
				Log.e("服务器返回的下拉刷新导游的数据(包括有最近行程和没有行程的):", jsonRefersh);
				try {
					JSONObject guideResult = new JSONObject(jsonRefersh);
					if(guideResult.has("result")){
						JSONObject guideData = guideResult.getJSONObject("result");
						guideTotalPageNo = guideData.getInt("totalPageCount");
						guideCurrentPageNo = guideData.getInt("currentPageNo");
						Log.e("附近初始化一共页数是:", guideTotalPageNo+";当前页是:"+guideCurrentPageNo);
						JSONArray guideList = guideData.getJSONArray("result");
						if(guideList.length() != 0){
							NearByGuideBean nearbyguide = FastJsonUtil.stringToObject(jsonRefersh, NearByGuideBean.class);
							ArrayList<GuideInfoBean> guideLits = nearbyguide.getResult().getResult();
							if(guideLits != null){
								// Same replacement as INIT: a pull-down starts the list over from
								// page 1.
								myGuideList.clear();
								myGuideList.addAll(guideLits);
								
								adapter.bindData(myGuideList);
								guidelistView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case  10:	//定位地址
				BDLocation bDlocation = (BDLocation) msg.obj;
				
				// With no location, nothing is requested and the coordinates keep their defaults.
				if(bDlocation == null){
					AbToastUtil.showToast(mContext, "定位位置失败，请重新登录");
					return;
				}else{
					longitude = bDlocation.getLongitude();
					latitude = bDlocation.getLatitude();
					city = bDlocation.getCity();
					
					// Both requests start at once; their results arrive independently as messages
					// 1 and REFRESH.
					loadNearayGroup(city);//加载附近的团组
					refersh(city,latitude, longitude);
				}
				break;
			default:
				break;
			}
			
		}
	};
	
	private void loadNearayGroup(String currentCity){
		// All three request methods call SaveInstanceStateUtil.setData when BASE_URL is empty,
		// before building the request.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(mContext);
		}
		 //业务逻辑请求参数
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_GROUPS");
		params.put("isAll", "1"); //全部数据
		params.put("userId", MyApplication.userid); //登录用户的ID
		params.put("isSign", "0");//没有签到的
		// Always page 1, so the group page sent does not depend on the guide paging.
		params.put("pageNo", "1" ); 
		params.put("pageSize", guidePageSize+"" ); 
		params.put("areaName", currentCity);
		
		Log.e("登录用户的ID是:", MyApplication.userid+"");
		// The success callback only posts the raw body as message 1; parsing happens in the
		// handler.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			//开始执行前
			@Override
			public void onStart() {
				dialog.show();
			}
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(mContext, error.getMessage());
				
				if(dialog.isShowing()){
					dialog.dismiss();
				}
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
	 * Requests page guideCurrentPageNo, which onFooterLoad has already advanced. For example,
	 * after a response with currentPageNo 1 and totalPageCount 3, a pull-up asks for page 2.
	 */
	private void loadMoreData(String currentCity,double latitude, double longitude){
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(mContext);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_USERS");
		params.put("lng", longitude+"");
		params.put("lat", latitude+"");
		params.put("pageNo", guideCurrentPageNo+"");
		params.put("pageSize", guidePageSize+"");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int arg0, String arg1, Throwable error) {
				// A failed request rolls the page back so the same page is retried on the next
				// pull-up.
				guideCurrentPageNo--;
				AbToastUtil.showToast(mContext, error.getMessage());
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				
				pullToRefreshLayout.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int arg0, String content) {
				Message msg = Message.obtain();
				msg.what = MORE;
				msg.obj = content;
				handler.sendMessage(msg);
				// The footer is released as soon as the body is posted, before the handler has
				// parsed it.
				pullToRefreshLayout.onFooterLoadFinish();// 加载完后调用此方法
				
			}
		});
	}
	private void refersh(String currentCity,double latitude, double longitude){

		Log.e("lng==", longitude+";lat =="+latitude+";定位城市:"+currentCity);
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(mContext);
		}
		if(!"".equals(currentCity) && null != currentCity){
			currentCity = currentCity.replace("市", "");
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_USERS");
		params.put("lng", longitude+"");
		params.put("lat", latitude+"");
		// Always page 1; the REFRESH response then resets both page counters from the server.
		params.put("pageNo", "1");
		params.put("pageSize", guidePageSize + "");
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(mContext, error.getMessage());
				
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				
				// The header spinner must be released on failure too, or the pull-down stays in
				// its refreshing state.
				pullToRefreshLayout.onHeaderRefreshFinish();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = REFRESH;
				msg.obj = content;
				handler.sendMessage(msg);
				
				pullToRefreshLayout.onHeaderRefreshFinish();
			}
		});
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The counter is incremented before the comparison and is not rolled back on the no-more
		// branch. With total 3, current 3 becomes 4, fails the check and stays 4 until a refresh
		// resets it.
		guideCurrentPageNo++;
		if (guideCurrentPageNo <= guideTotalPageNo) {
			loadMoreData(city,latitude, longitude);

		} else {
			AbToastUtil.showToast(mContext, "没有更多数据了!");
			pullToRefreshLayout.onFooterLoadFinish();
		}
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Reuses the last stored location rather than asking for a new one.
		loadNearayGroup(city);
		refersh(city,latitude, longitude);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null only if initView never ran; otherwise this stops the lookup started in initView.
		if(null != location){
			location.stopLocation();
		}
	}
}
