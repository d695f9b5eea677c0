/*
 * Lists the current user's past trips from the server ("his" set to "1") in pages, with pull-down
 * refresh, pull-up paging and a search by line title. refreshData asks for page 1, and the
 * handler's case 1 replaces the list. loadMoreData asks for currentPage, and case 2 appends to the
 * list. Each network callback posts the response string to the handler as a Message, so parsing
 * and list changes happen in handleMessage. currentPage, totalPage and linename are shared by both
 * requests and the handler, and every successful parse overwrites the two page numbers with the
 * server's values.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.MyStrokeAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description:往期行程界面
 */
public class RoutePastActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener,TextView.OnEditorActionListener{
	
	private LinearLayout backbtn;
	private ImageView searchbtn;
	private EditText editline;
	private LinearLayout rightbtn;
	private ListView listView;
	private TextView nostroke;
	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * One-based page number. onFooterLoad raises it before requesting, and a failed load-more
	 * lowers it again.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Stays 0 until a refresh succeeds, so a pull-up before that compares 2 against 0 and only
	 * shows the end-of-data toast.
	 */
	private int totalPage;//总页数
	/**
	 * Title filter. An empty value leaves "lineTitle" out of both requests.
	 */
	private	 String linename = "";
	private MyStrokeAdapter adapter;
	/**
	 * The adapter holds this same list, so it is only changed in place with clear and addAll,
	 * never replaced.
	 */
	private List<Map<String, String>> list;
	private AbHttpUtil mAbHttpUtil;
	private MyApplication app;
	private Context context;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route_past);
		app = (MyApplication)getApplication();
		context = this;
		app.addActivity(this);
		if (savedInstanceState != null) {  
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);  
        }
		// The list must exist before initView, because the adapter is built around it there.
		list=new ArrayList<Map<String,String>>();
		//初始化异步请求操作对象
		mAbHttpUtil=AbHttpUtil.getInstance(context);
		//设置超时时间
		mAbHttpUtil.setTimeout(30000);
		// A single dialog is reused for every refresh request; load-more requests never show it.
		dialog=ProgressBarUtil.getProgressBar(context);
		
		// Views must be bound before refreshData, because its callbacks touch the dialog and the
		// pull view.
		initView();
		//获得用户行程数据
		refreshData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	
	private void initView() {
		((TextView)findViewById(R.id.title)).setText("往期行程");
		backbtn=(LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn=(LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		nostroke=(TextView) findViewById(R.id.mroute_past_nostroke);
		mAbPullToRefreshView=(AbPullToRefreshView) findViewById(R.id.mroute_past_mPullRefreshView);
		
		adapter=new MyStrokeAdapter(context, list);
		listView = (ListView) findViewById(R.id.mroute_past_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		editline=(EditText) findViewById(R.id.mroute_past_search_edittext);
		editline.setOnEditorActionListener(this);
		// 0x64 is 100 of 255, so the search box background is about 39% opaque.
		editline.getBackground().setAlpha(0x64);
		searchbtn=(ImageView) findViewById(R.id.mroute_past_searchbtn);
		searchbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;
		case R.id.mroute_past_searchbtn:
			// linename is overwritten before the emptiness check. An empty search sends nothing
			// now, but it still clears the filter for the next pull-down refresh.
			linename = editline.getText().toString().trim();
			if (!"".equals(linename)) {
				refreshData();
			}else {
				AbToastUtil.showToast(context, "请输入查询类容");
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are maps from the parsed result; the "id" and "actiTitle" keys are passed on to the
		// detail screen.
		String acti=list.get(position).get("id");
		String actiTitle=list.get(position).get("actiTitle");
		
		Intent intent=new Intent(context, RouteFBActivity.class);
		intent.putExtra("actiId", acti);
		intent.putExtra("actiTitle", actiTitle);
		intent.putExtra("state", "1");
		startActivity(intent);
		
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with totalPage 3 and currentPage 2 this becomes 3, and page 3 is requested. The
		// next pull makes it 4, which only finishes the footer and shows the toast.
		currentPage = currentPage + 1;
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

	private void refreshData(){
		// Resetting here makes every refresh, pull-down or search, ask for page 1.
		currentPage=1;
	    //封装请求参数
		AbRequestParams params = new AbRequestParams();
	    params.put("cmd", "GET_ACTILIST");
	    params.put("pageNo", currentPage + "");
    	params.put("pageSize", pageSize+"");
    	if (linename != null && !"".equals(linename)) {
    		params.put("lineTitle", linename);
		}
    	params.put("userId", MyApplication.userid);
    	params.put("his", "1");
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
    		public void onFailure(int statusCode, String content, Throwable error) {
    			if (dialog.isShowing()) {
    				dialog.dismiss();
    			}
    			AbToastUtil.showToast(context, error.getMessage());
    			// The header animation is stopped on both outcomes so the pull view can be pulled
    			// again.
    			mAbPullToRefreshView.onHeaderRefreshFinish();
    		}
    		
    		@Override
    		public void onSuccess(int statusCode, String content) {
    			Message msg=Message.obtain();
    			msg.what=1;
    			msg.obj=content;
    			handler.sendMessage(msg);
    			// This runs right after the message is queued, before the handler parses the
    			// response.
    			mAbPullToRefreshView.onHeaderRefreshFinish();
    		}
    	});
				
	}
	
	private void loadMoreData(){
		//封装请求参数
		AbRequestParams params = new AbRequestParams();
	    params.put("cmd", "GET_ACTILIST");
	    params.put("userId", MyApplication.userid);
	    params.put("pageNo", currentPage + "");
        params.put("pageSize", pageSize+"");
        if (linename != null && !"".equals(linename)) {
    		params.put("lineTitle", linename);
		}
        params.put("his", "1");
        mAbHttpUtil.get(MyApplication.BASE_URL, params,
        		new AbStringHttpResponseListener() {
        	
        			@Override
        			public void onStart() {
        			}
        	
        			@Override
        			public void onFinish() {
        			}
        			
        			@Override
        			public void onFailure(int statusCode, String content, Throwable error) {
        				// Undoes the increment from onFooterLoad so the same page is asked for on
        				// the next pull-up.
        				currentPage = currentPage - 1;
        				AbToastUtil.showToast(context, error.getMessage());
        				mAbPullToRefreshView.onFooterLoadFinish();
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
	 * Created as a field on the thread that builds the activity, so handleMessage runs on the main
	 * thread, where the adapter and views may be touched.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr=(String) msg.obj;
				Log.e("LIne", "jsonStr = "+jsonStr);
				ResultBean beans=JSONparse.parseJSON(jsonStr);
				
				if (beans != null) {
					Map<String, String> map=beans.getResultcodeMap();
					// Any retCode other than "0" leaves the list and views as they were, and no
					// message is shown.
					if ("0".equals(map.get("retCode"))) {
						list.clear();
						// An empty page hides the pull view and shows the no-trips text in its
						// place.
						if (beans.getResultlist().size() == 0) {
							mAbPullToRefreshView.setVisibility(View.GONE);
							nostroke.setVisibility(View.VISIBLE);
						}else {
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nostroke.setVisibility(View.GONE);
							list.addAll(beans.getResultlist());
							adapter.notifyDataSetChanged();
							try {
								totalPage=Integer.parseInt(map.get("totalPageNo"));
								currentPage=Integer.parseInt(map.get("currentPageNo"));
							} catch (Exception e) {
								// If the page numbers are missing or not numeric, the rows stay
								// shown and the server's retMsg is shown as a toast.
								AbToastUtil.showToast(context, map.get("retMsg"));
							}
								
						}
						}
					}
				break;
			case 2:
				String json=(String) msg.obj;
				ResultBean bean=JSONparse.parseJSON(json);
				
				if (bean != null) {
					Map<String, String> map=bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// New rows are appended after the existing ones. A bad page field is only
						// logged here, with no toast.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							totalPage=Integer.parseInt(map.get("totalPageNo"));
							currentPage=Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		};
	};
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Unlike the search button, this path refreshes even when the text is empty, which lists
		// all past trips.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			linename = editline.getText().toString().trim();
			refreshData();
		}
		// Returning false lets the input method's default handling of the action go on.
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with the restoreInstanceState call in onCreate.
		SaveInstanceStateUtil.saveInstanceState(outState);  
	}

	
}
