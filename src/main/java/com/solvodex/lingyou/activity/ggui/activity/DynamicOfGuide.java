/*
 * Shows a user's photo posts as a paged, pull-to-refresh list, for a userId taken from the intent
 * or restored from saved state. refreshData asks GET_USER_PHOTO for page 1 with size 10.
 * loadMoreData asks for currentPage after onFooterLoad has advanced it. Both pass the raw response
 * to handler as message 1 or 2, and the handler parses a GuidePhotos object, sets a new
 * DynamicPhotoAdapter and copies the server's page counters into currentPage and totalPage.
 * onSaveInstanceState keeps userId, along with what SaveInstanceStateUtil saves, so a re-created
 * activity reloads the same user.
 */
package com.solvodex.lingyou.activity.ggui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.adapter.DynamicPhotoAdapter;
import com.solvodex.lingyou.activity.ggui.bean.GuidePhotos;
import com.solvodex.lingyou.activity.ggui.bean.PhotoDesc;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.List;

/**
 * 导游的所有照片列表
 *
 */
public class DynamicOfGuide extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	private static final String TAG = DynamicOfGuide.class.getSimpleName();
	private MyApplication app ;
	private AbHttpUtil mAbHttpUtil;
	private Context context ;
	private Dialog dialog ;
	private String userId ;
	private LinearLayout backbtn ;
	private DynamicPhotoAdapter adapter ;
	private ListView listView ;
	/**
	 * Page last returned by the server, which is 0 until the first response. A footer pull before
	 * then compares 1 with a totalPage of 0 and only shows the no-more-data toast.
	 */
	private int currentPage ;
	private int totalPage ;
	private GuidePhotos response ;
	private AbPullToRefreshView mAbPullToRefreshView;
	private TextView nodata_tip ;
	/**
	 * Photos loaded so far. Case 1 replaces it with the first page's list, and case 2 extends that
	 * list in place, so case 2 needs case 1 to have set it.
	 */
	private List<PhotoDesc> lists ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_photo);
		app = MyApplication.getInstance();
		context = this ;
		app.addActivity(this) ;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 设置超时时间
		mAbHttpUtil.setTimeout(30000);   //30秒
		dialog = ProgressBarUtil.getProgressBar(context);
		
		// On re-creation, the userId saved by onSaveInstanceState is used instead of the intent
		// extra, after SaveInstanceStateUtil restores its own values from the bundle.
		if(savedInstanceState != null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState) ;
			userId = savedInstanceState.getString("userId") ;
		} else{
			userId = getIntent().getStringExtra("userId") ;
		}
		
		initView() ;
		
		refreshData() ;
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	private void initView(){
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("Ta的动态");
		backbtn=(LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.myphoto_mPullRefreshView);
		nodata_tip = (TextView) findViewById(R.id.nodata_tip) ; 
		listView = (ListView)findViewById(R.id.myphoto_listview);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
	}
	@Override
	public void onClick(View v) {
		 switch(v.getId()){
		    case R.id.backbtn:
		    	app.removeActivity(this) ;
		    	finish();
				// Plays the slide-right transition as the activity closes.
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		    	break;
		 }
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		currentPage++;
		// For example, with totalPage 3 and page 3 loaded, currentPage becomes 4 and only the
		// footer reset and toast run.
		if (currentPage <= totalPage) {
			loadMoreData();
		}else{
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "没有更多数据了");
		}
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Case 1 comes from refreshData and case 2 from loadMoreData. Case 1 rebuilds the adapter
		// from this response's page only; case 2 appends it to the loaded photos.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					String jsonStr = (String) msg.obj ;
					Log.v(TAG, "DynamicOfGuide请求的数据====>"+ jsonStr);
					// An empty or null body is ignored and the list is left as it was. A parse
					// failure shows a toast and returns without changing the counters.
					if(!"".equals(jsonStr) && null!=jsonStr){
						try{
							response = JSON.parseObject(jsonStr, GuidePhotos.class) ;
						}catch(Exception e){
							AbToastUtil.showToast(context, "请求服务返回数据失败") ;
							return ;
						}
						lists = response.getResult();
						// Shows or hides nodata_tip depending on whether page 1 has any photos;
						// the list view itself is not hidden.
						if (lists.size() > 0) {
							nodata_tip.setVisibility(View.GONE);
						} else {
							nodata_tip.setVisibility(View.VISIBLE);
						}
						adapter = new DynamicPhotoAdapter(context,lists);
						listView.setAdapter(adapter);
						totalPage = response.getTotalPageNo() ; //总页数
						currentPage = response.getCurrentPageNo() ;   //当前页数
					}
				break ;
				
				case 2:
					String json = (String) msg.obj ;
					Log.v(TAG, "DynamicOfGuide加载更多请求的数据====>"+ json);
					if(!"".equals(json) && null!=json){
						try{
							response = JSON.parseObject(json, GuidePhotos.class) ;
						}catch(Exception e){
							AbToastUtil.showToast(context, "请求服务返回数据失败") ;
							return ;
						}
						// Appends to the list set by case 1 and rebuilds the adapter, without
						// changing nodata_tip.
						lists.addAll(response.getResult());
						adapter = new DynamicPhotoAdapter(context,lists);
						listView.setAdapter(adapter);
						totalPage = response.getTotalPageNo() ; //总页数
						currentPage = response.getCurrentPageNo() ;   //当前页数
					}
					
				break ;
			}
		};
	};
	
	/**
	 * Always requests page 1, and case 1 then resets currentPage from the reply, so a header
	 * refresh drops any pages added by footer loads.
	 */
	private void refreshData() {
		
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_PHOTO");
		params.put("userId", userId);
		params.put("pageNo", "1");
		params.put("pageSize", "10");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				if(dialog.isShowing())
				   dialog.dismiss() ;
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain() ;
				msg.what = 1 ;
				msg.obj = content ;
				handler.sendMessage(msg) ; 
				// The header refresh is ended after the message is queued, and onFailure ends it
				// as well.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	/**
	 * Unlike refreshData, this shows no dialog, since onStart and onFinish are empty; the load
	 * ends only through onFooterLoadFinish on success or failure.
	 */
	private void loadMoreData(){
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_PHOTO");
		params.put("userId", userId);
		params.put("pageNo", currentPage+"");
		params.put("pageSize", "10");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				// Undoes onFooterLoad's increment, so the next pull retries this page.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain() ;
				msg.what = 2 ;
				msg.obj = content ;
				handler.sendMessage(msg) ; 
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
	
	/**
	 * Writes SaveInstanceStateUtil's state and userId into the same bundle, where onCreate reads
	 * them back on re-creation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState) ;
		outState.putString("userId", userId) ;
	}
}
