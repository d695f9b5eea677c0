/*
 * Shows a paged route list fetched from MyApplication.BASE_URL with cmd GET_ACTILIST2, with
 * pull-down refresh and pull-up loading. refreshData asks for page 1 and replaces the list, while
 * loadMoreData asks for currentPage and appends to it. Both HTTP callbacks post the raw response
 * to handler, which parses it on the main thread, updates the shared list that the adapter
 * displays and copies totalPage and currentPage from the reply. onFooterLoad depends on those two
 * fields, so a successful refresh must come first for further pages to load.
 */
package com.solvodex.lingyou.activity.touristui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.FirstFragmentTouristAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领游广场(路线页面)
 *
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class AllRouteActivity extends Activity implements OnClickListener,OnItemClickListener,OnHeaderRefreshListener,OnFooterLoadListener{
	
	private Context context;
	//路线listview
	private ListView listView;
	//上拉下拉刷新
	private AbPullToRefreshView mAbPullToRefreshView;
	//适配器
	private FirstFragmentTouristAdapter adapter;
	//数据集
	private List<Map<String,String>> list;
	//返回按钮
	private LinearLayout backbtn;
	private MyApplication app;
	// 进度条
	private Dialog dialog;
	//总页数
	private int totalPage;
	//当前页
	private int currentPage;
	//http请求工具类
	private AbHttpUtil mAbHttpUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_route);
		app=(MyApplication) this.getApplication();
		context=this;
		app.addActivity(this);
		context=this;
		mAbHttpUtil=AbHttpUtil.getInstance(context);
		//设置超时为30秒
		mAbHttpUtil.setTimeout(30000);
		dialog=ProgressBarUtil.getProgressBar(context);
		list=new ArrayList<Map<String,String>>();
		// The adapter holds this same list instance, and handler changes it in place before
		// calling notifyDataSetChanged. Assigning a new list to the field would leave the adapter
		// showing the old one.
		adapter = new FirstFragmentTouristAdapter(context, list,2);
		
		if(savedInstanceState != null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		//初始化view
		initView();
		//初始化数据
		refreshData();
	}
	
// The handler is created on the main thread while the activity is constructed, so handleMessage
// runs there and may touch list and adapter. A what of 1 is a refresh reply and 2 is a load-more
// reply; each carries the response body as obj.
Handler handler=new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr=(String)msg.obj;
				ResultBean beans=JSONparse.parseJSON(jsonStr);
				if(beans!=null){
					Map<String,String> map=beans.getResultcodeMap();
					// A retCode of "0" means success; any other or missing value shows retMsg
					// instead. A null parse result is ignored.
					if("0".equals(map.get("retCode"))){
						list.clear();
						list.addAll(beans.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							// parseInt throws at the first missing or non-numeric value. A field
							// assigned before that keeps its new value and the rest keep their old
							// ones, although the list has already been replaced.
							totalPage=Integer.parseInt(map.get("totalPageNo"));
							currentPage=Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
			case 2:
				String json=(String)msg.obj;
				ResultBean bean=JSONparse.parseJSON(json);
				if(bean!=null){
					Map<String,String> map=bean.getResultcodeMap();
					if("0".equals(map.get("retCode"))){
						// Appends instead of clearing, so page 2 rows follow page 1 rows.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							totalPage=Integer.parseInt(map.get("totalPageNo"));
							currentPage=Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						// Undoes the increment made in onFooterLoad so the next pull asks for the
						// same page again.
						currentPage--;
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void setlist(){
		for (int i = 0; i < 20; i++) {
			Map<String,String> map=new HashMap<String, String>();
			map.put("title", "拉斯维加斯豪华7天游，金钱，美女，沙滩应有尽有 只要99  "+i);
			map.put("add", "美国佛罗里达"+i);
			map.put("count", i+" 人预约");
			map.put("xing", i+"");
			list.add(map);
		}
	}
	
	/**
	 * 初始化view
	 */
	private void initView(){
		TextView textView=(TextView) findViewById(R.id.title);
		textView.setText("领游广场");
		backbtn=(LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.allroute_mPullRefreshView);
		listView=(ListView) findViewById(R.id.allroute_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page number is raised before the check. With currentPage 2 and totalPage 3 it
		// becomes 3 and page 3 is fetched. With currentPage 3 it becomes 4, which is above 3, so
		// the footer is just closed with a toast.
		currentPage++;
		if(currentPage<=totalPage){
			loadMoreData();
		}else{
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "没有更多数据了");
		}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}
	
	/**
	 * 下拉刷新数据
	 */
	private void refreshData() {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData is called with this activity
		// before the URL is read for the request.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params=new AbRequestParams();
		params.put("cmd", "GET_ACTILIST2");
		// Refresh always restarts at page 1 with 10 rows per page, the same page size loadMoreData
		// sends.
		params.put("pageNo", "1");
		params.put("pageSize", "10");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener () {

			@Override
			public void onStart() {
				// Only a refresh shows the blocking progress dialog; loading more relies on the
				// footer indicator alone.
				dialog.show();
			}

			@Override
			public void onFinish() {
					if(dialog.isShowing()){
						dialog.dismiss();
					}
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				mAbPullToRefreshView.onHeaderRefreshFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
					// The body is handed to handler instead of being parsed here.
					// onHeaderRefreshFinish therefore runs right after posting, before
					// handleMessage has processed the data.
					Message msg=Message.obtain();
					msg.what=1;
					msg.obj=content;
					handler.sendMessage(msg);
					mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	/**
	 * 加载更多数据
	 */
	private void loadMoreData(){
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params=new AbRequestParams();
		params.put("cmd", "GET_ACTILIST2");
		params.put("pageNo", currentPage+"");
		params.put("pageSize", "10");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener () {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				// Rolls back the page raised in onFooterLoad so the next pull retries the same
				// page number.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
					Message msg=Message.obtain();
					msg.what=2;
					msg.obj=content;
					handler.sendMessage(msg);
					mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	/**
	 * 条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it=new Intent(context,RouteDetailActivity.class);
		// position indexes list directly, which lines up because this ListView has no header view.
		// The row's actiId and a type of 1 are passed to RouteDetailActivity.
		it.putExtra("actiId", list.get(position).get("actiId"));
		it.putExtra("type", 1);
		startActivity(it);
		this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// Deregisters from MyApplication, then closes with the reverse of the slide used on
			// entry.
			app.removeActivity(this);
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		default:
			break;
		}
	} 
	
	/**
	 * 保存状态，供重建时恢复
	 */
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// The bundle filled here is what onCreate later passes to restoreInstanceState.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	
	@Override
	public void onDestroy(){
		app.removeActivity(this);
		super.onDestroy();
	}
}
