/*
 * Shows a pull-to-refresh list of groups for the city name passed in the starting intent, fetched
 * page by page with the GET_LOCAL_GROUPS command. onCreate loads page 1, a header pull resets the
 * page counter and reloads, and a footer pull asks for the next page while one is left. Both
 * requests post the raw response to one handler, which parses it, takes the page counters from the
 * returned items, and either replaces or extends groupList before rebuilding the adapter.
 */
package com.solvodex.lingyou.activity.mainui.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.adapter.NewlyGroupAdapter;
import com.solvodex.lingyou.activity.mainui.home.bean.GroupInfoBean;
import com.solvodex.lingyou.activity.mainui.home.bean.NearByGroupBean;
import com.solvodex.lingyou.activity.msgui.activity.GroupsActivity;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.ArrayList;

/**
 * 附近地标的群列表界面
 *
 */
public class NearbyGroupActvity extends Activity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	private MyApplication app;
	private Context mContext;
	private String cityName;
	//网络工具类
	private AbHttpUtil mAbHttpUtil;
	//进度条显示
	private Dialog dialog;
	/**
	 * 分页使用的
	 */
	private int groupCurrentPageNo = 1;
	private int groupPageSize = 20;
	/**
	 * Stays 0 until a response with at least one item arrives, so until then onFooterLoad finds 1
	 * + 1 <= 0 false and only shows the no-more-data toast.
	 */
	private int groupTotalPageNo ;
	//下拉刷新的包裹类
	private AbPullToRefreshView pullListViewDate;
	//附近的群listview
	private ListView listView;
	private NewlyGroupAdapter mAdapter;
	/**
	 * A refresh response replaces this list and a load-more response appends to it; the adapter is
	 * rebuilt over it either way.
	 */
	private ArrayList<GroupInfoBean> groupList = new ArrayList<GroupInfoBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 setContentView(R.layout.nearby_group);
		 app = MyApplication.getInstance();
		 app.addActivity(this);
		 mContext = this;
		 mAbHttpUtil = AbHttpUtil.getInstance(this);
		 mAbHttpUtil.setTimeout(30000);
		 dialog = ProgressBarUtil.getProgressBar(this);
		 findViewById(R.id.backLayout).setOnClickListener(this);
		 pullListViewDate = (AbPullToRefreshView) findViewById(R.id.pullview_date);
		 pullListViewDate.setOnFooterLoadListener(this);
		 pullListViewDate.setOnHeaderRefreshListener(this);
		 listView = (ListView)findViewById(R.id.group_listview);
		 findViewById(R.id.myGroupLayout).setOnClickListener(this);
		 
		 // A missing extra leaves cityName null, and that value is still sent as areaName by both
		 // request methods.
		 cityName = getIntent().getStringExtra("cityName");
		 loadNearayGroup(cityName);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	
	/**
	 * 加载附近的群数据
	 */
	private void loadNearayGroup(String cityName) {
		// When BASE_URL is the empty string, SaveInstanceStateUtil.setData is called with the
		// context before BASE_URL is read for the request below.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(mContext);
		}
		
		AbRequestParams  params = new AbRequestParams();
		params.put("cmd", "GET_LOCAL_GROUPS");
		params.put("isAll", "1");
		params.put("userId", MyApplication.userid);
		// Sends the current counter, which onHeaderRefresh resets to 1 before calling here.
		params.put("pageNo", groupCurrentPageNo+"");
		params.put("pageSize", groupPageSize+"");
		params.put("areaName", cityName);
		Log.e("登录用户的ID是:", MyApplication.userid+"");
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

				pullListViewDate.onHeaderRefreshFinish();
				AbToastUtil.showToast(NearbyGroupActvity.this,error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
	    		// arg1 stays at the default 0 of an obtained Message, which the handler treats as
	    		// a refresh that replaces the list.
	    		Message msg = Message.obtain();
	    		msg.what = 1;
	    		// The header spinner is ended here and on the failure path.
	    		pullListViewDate.onHeaderRefreshFinish();
	    		msg.obj = content;
	    		handler.sendMessage(msg);
			}
			
		});
	}
	
	
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.e("服务器返回的加载团组的数据:", msg.obj.toString());
				String json = msg.obj.toString();
				NearByGroupBean  nearByGroup = FastJsonUtil.stringToObject(json, NearByGroupBean.class);
				//附近圈子的信息列表
				ArrayList<GroupInfoBean> nearbyGroupList = (nearByGroup == null || nearByGroup.getResult() == null) ? null : nearByGroup.getResult().getResult();
				if(nearbyGroupList!=null){
					// Each item carries the paging values and the loop keeps those of the last
					// item. Example: items reporting totalPageCount 3 and currentPageNo 2 leave
					// the counters at 2 of 3, so the next footer pull requests page 3. An empty
					// list leaves both counters unchanged.
					for (GroupInfoBean info : nearbyGroupList) {
						
						groupTotalPageNo =info.getTotalPageCount();
						groupCurrentPageNo = info.getCurrentPageNo();
					}
					// arg1 is 1 only for load-more responses; any other value starts a fresh list,
					// so a refresh drops earlier pages.
					if(msg.arg1 != 1){
						groupList = new ArrayList<GroupInfoBean>();
					}
					groupList.addAll(nearbyGroupList);
					mAdapter = new NewlyGroupAdapter(NearbyGroupActvity.this, groupList, R.layout.nearby_group_item);
					listView.setAdapter(mAdapter);
				}
				break;
			}
		}

	};
	
	 private void loadMoreData(String cityName) {
			if("".equals(MyApplication.BASE_URL)){
				SaveInstanceStateUtil.setData(mContext);
			}
		 	AbRequestParams  params = new AbRequestParams();
			params.put("cmd", "GET_LOCAL_GROUPS");
			params.put("isAll", "1");
			params.put("userId", MyApplication.userid);
			// Asks for the page after the last one reported; the counter itself only advances when
			// the handler reads currentPageNo from the response.
			params.put("pageNo", (groupCurrentPageNo + 1)+"");
			params.put("pageSize", groupPageSize+"");
			params.put("areaName", cityName);
			mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
				
				@Override
				public void onStart() {

				    dialog.show();
				}

				@Override
				public void onFinish() {
					
				    dialog.dismiss();
				}

				@Override
				public void onFailure(int statusCode, String content, Throwable error) {

					pullListViewDate.onFooterLoadFinish();
					AbToastUtil.showToast(NearbyGroupActvity.this,error.getMessage());
				}

				@Override
				public void onSuccess(int statusCode, String content) {
		    		Message msg = Message.obtain();
		    		msg.what = 1;
		    		// Here the footer is closed, not the header; the response then goes through
		    		// the same handler case as a refresh, with arg1 set so the page is appended.
		    		msg.arg1 = 1;
		    		pullListViewDate.onFooterLoadFinish();
		    		msg.obj = content;
		    		handler.sendMessage(msg);
				}
				
			});
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.backLayout:
			//回退
			app.removeActivity(this);
			finish();
			break;
		case R.id.myGroupLayout:
			// Only the empty string sends the user to WXEntryActivity; any other id opens
			// GroupsActivity directly.
			if(!"".equals(MyApplication.userid)){
				Intent intent = new Intent(NearbyGroupActvity.this, GroupsActivity.class);
				startActivity(intent);
			}else{
				startActivity(new Intent(NearbyGroupActvity.this, WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		default:
			
			break;
		}
		
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		
		// Example: at page 2 of 3, 3 <= 3 loads page 3; at page 3 of 3 the footer is closed here,
		// because no request will close it.
		if(groupCurrentPageNo + 1 <= groupTotalPageNo){
			loadMoreData(cityName);
		}else{
			AbToastUtil.showToast(this,"没有更多数据了!");
			pullListViewDate.onFooterLoadFinish();
		}
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		
		// Reset before the request so page 1 is sent and the response replaces the list.
		groupCurrentPageNo = 1;
		loadNearayGroup(cityName);
	}
	
}
