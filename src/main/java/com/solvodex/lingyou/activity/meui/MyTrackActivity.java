/*
 * Shows the signed-in user's list of entries fetched with the GET_USERACTILIST command, with
 * pull-down to reload page 1 and pull-up to append the next page. refreshData and loadMoreData
 * send the requests. Their success callbacks pass the raw reply to handler as message 1 or 2,
 * which parses it, replaces or extends the shared list, and records the page counters the server
 * returns. Row taps and the adapter's pay and comment callbacks read that same list by position. A
 * receiver registered in onCreate reloads page 1 when its action arrives.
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
import com.solvodex.lingyou.activity.touristui.PaymentActivity;
import com.solvodex.lingyou.activity.touristui.RouteDetailActivity;
import com.solvodex.lingyou.adapter.MyTrackAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTrackActivity extends Activity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener,AdapterView.OnItemClickListener,MyTrackAdapter.OnPayListener,MyTrackAdapter.OnCommentListener{

	private MyApplication app;
	private Context context;
	private LinearLayout backbtn;
	private TextView title;
	
	private ListView listView;
	private AbPullToRefreshView mAbPullToRefreshView;
	private RelativeLayout nodataLayout;
	private MyTrackAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is assigned only in onCreate and is then changed in
	 * place, with notifyDataSetChanged after each change, so the adapter always reads this same
	 * object.
	 */
	private List<Map<String, String>> list;
	
	private AbHttpUtil mAbHttpUtil; // 网络请求异步类
	/**
	 * Both counters start at 0 and are overwritten from the server's currentPageNo and totalPageNo
	 * after each successful reply; onFooterLoad compares them to decide whether another page
	 * exists.
	 */
	private int currentPage;
	private int totalPage;
	private Dialog dialog; //加载进度条
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题
        setContentView(R.layout.activity_my_track);
        app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		
		context = this;
		list = new ArrayList<Map<String,String>>();
		adapter = new MyTrackAdapter(context, list);
		adapter.setOnCommentListener(this);
		adapter.setOnPayListener(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context); //实例化Http请求
		mAbHttpUtil.setTimeout(1000 * 30);
		
		dialog = ProgressBarUtil.getProgressBar(context);
		
		// 恢复保存的值
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		//组件初始化
		initView();
		refreshData();  //获取最新数据
		
		//注册广播接收者 ，用于接收支付成功 和 评论成功后刷新数据
		register();
	}
	
	private void initView() {
		//标题栏
		title = (TextView) findViewById(R.id.title);
		title.setText("我的游迹");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
			
		//PullToRefreshView，上拉，下拉刷新
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mytrack_mPullRefreshView);
		
		//ListView，显示数据列表
		listView = (ListView) findViewById(R.id.mytrack_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		//没有数据时显示
		nodataLayout = (RelativeLayout) findViewById(R.id.mytrack_nodata);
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
	
	/***
	 * 上拉加载更多
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: a refresh reporting totalPageNo 3 and currentPageNo 1 lets the next two pulls
		// ask for pages 2 and 3; a further pull makes currentPage 4, which exceeds 3, so the
		// footer is closed with a toast and nothing is sent. If the page fields never parsed,
		// totalPage is still 0 and the first pull already takes the else branch.
		currentPage ++;
		if(currentPage <= totalPage){
			loadMoreData();
		}else{
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "没有更多数据了");
		}
	}
	
	/**
	 * 刷新数据
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}
	
	/**
	 * 更改数据
	 */
	private void refreshData(){
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs before the request is built,
		// because the request is sent to that URL.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USERACTILIST");
		params.put("userId", MyApplication.userid);
		params.put("state", "0");
		// Always asks for page 1 with 20 rows; case 1 of handler then clears the list, so a
		// refresh drops any pages appended before it.
		params.put("pageNo", "1");
		params.put("pageSize", "20");
		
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
			public void onFailure(int statusCode, String content,Throwable error) {
				mAbPullToRefreshView.onHeaderRefreshFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				// The reply is not parsed here but posted to handler as what 1; a Handler created
				// as an activity field is bound to the main thread, so the list and views are
				// changed there.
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
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USERACTILIST");
		params.put("userId", MyApplication.userid);
		params.put("state", "0");
		params.put("pageNo", currentPage+"");
		params.put("pageSize", "20");
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				// Undoes the increment made in onFooterLoad, which loadMoreData sent as pageNo, so
				// the next pull asks for the same page again.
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
	
	
	/**
	 * Dispatches on what: 1 comes from refreshData and replaces the list, 2 comes from
	 * loadMoreData and appends to it. A null parse result leaves the list unchanged. A retCode
	 * other than "0" also leaves it unchanged and shows retMsg.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//刷新数据
			case 1:
				String jsonStr = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(jsonStr);  //解析json字符串
				if(beans != null){
					//状态码
					Map<String, String> map = beans.getResultcodeMap(); 
					if ("0".equals(map.get("retCode"))) {
						
						list.clear();
						list.addAll(beans.getResultlist());  // 请求回的数据ResultList
						adapter.notifyDataSetChanged();
						
						//如果数据为空，显示无数据的图片
						if(list.size() == 0){
							nodataLayout.setVisibility(View.VISIBLE);
							mAbPullToRefreshView.setVisibility(View.GONE);
						}else{
							nodataLayout.setVisibility(View.GONE);
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
						}
						
						//记录总也总数和当前页数
						try {
							// totalPageNo is parsed first. If it is missing or not numeric,
							// parseInt throws and neither counter changes. If only currentPageNo
							// fails, totalPage is updated while currentPage keeps its old value.
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
			//加载更多数据
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if(bean != null){
					Map<String, String> map = bean.getResultcodeMap(); 
					if ("0".equals(map.get("retCode"))) {
						// Appends without clearing so earlier pages stay; the server's
						// currentPageNo then replaces the value that onFooterLoad incremented.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
			default:
				break;
			}
			
		}
	};
	
	//保存页面数据
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with restoreInstanceState in onCreate; the list itself is fetched again by
		// refreshData when the activity is created.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	//列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(context,RouteDetailActivity.class);
		it.putExtra("actiId", list.get(position).get("actiId"));
		// Opens the detail screen with the row's actiId and type 2; onCommentCall opens the same
		// screen with type 4.
		it.putExtra("type", 2);
		startActivity(it);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	//评论接口回调
	@Override
	public void onCommentCall(int position) {
		String actiId = list.get(position).get("actiId");
		Intent it = new Intent(context,RouteDetailActivity.class);
		it.putExtra("actiId", actiId);
		it.putExtra("type", 4);
		startActivity(it);
	}
	
	//支付接口回调
	@Override
	public void onPayCall(int position) {
		String actiId = list.get(position).get("actiId");     // 活动id
		// Row keys are renamed for the payment screen: userId becomes guideId, userName guideName,
		// userIcon guideImg and imgUrl actiImg; a key absent from the row map is passed as a null
		// extra.
		String guideId = list.get(position).get("userId");    // 导游id
		String guideName = list.get(position).get("userName");   //导游名字
		String actiTitle = list.get(position).get("actiTitle");  //游迹名称	
		String guideImg = list.get(position).get("userIcon");    // 导游头像
		String imgUrl = list.get(position).get("imgUrl");    //游迹图片
		Intent it = new Intent(context,PaymentActivity.class);  //支付页面
		it.putExtra("actiId", actiId);
		it.putExtra("guideId", guideId);
		it.putExtra("guideName", guideName);
		it.putExtra("guideImg", guideImg);
		it.putExtra("actiTitle", actiTitle);
		it.putExtra("actiImg", imgUrl);
		startActivity(it);
	}

	/**
	 * 广播接收者1：接收支付成功和评论成功的广播。刷新 数据
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.solvodex.lingyou.PAYANDCOMMENT_SUCCSESS".equals(intent.getAction())) {
				// Reloads from page 1, which also drops any pages appended by earlier pulls.
				refreshData();  // 重新获取数据
			} 
		}
	};

	
	public void register() {
		IntentFilter filter = new IntentFilter(); // 创建IntentFilter对象
		filter.addAction("com.solvodex.lingyou.PAYANDCOMMENT_SUCCSESS");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		if(receiver != null){
			 unregisterReceiver(receiver);
		}
	}
		
	
}
