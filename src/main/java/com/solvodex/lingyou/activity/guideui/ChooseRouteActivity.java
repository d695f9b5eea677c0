/*
 * Lists the current user's activities in pages of 10 and hands the tapped one's id and title back
 * through result code 1. refreshData asks for page 1 and loadMoreData for currentPage, both for
 * MyApplication.userid. Each success posts the raw response to handler. handler replaces or
 * appends rows in list, which MyStrokeAdapter shares, and updates the page counters. An empty
 * first page swaps the list for the nostroke panel. SaveInstanceStateUtil writes its state into
 * the saved Bundle and restores it when the activity is rebuilt.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvodex.lingyou.adapter.MyStrokeAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseRouteActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	private Context context;
	private LinearLayout backbtn;
	private ListView listView;
	private List<Map<String, String>> list;
	private MyStrokeAdapter adapter;
	private AbPullToRefreshView mAbPullToRefreshView;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private MyApplication app;
	private TextView title;
	private int currentPage;
	private int totalPage;
	private RelativeLayout nostroke;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_route);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		list = new ArrayList<Map<String, String>>();
		adapter = new MyStrokeAdapter(context, list);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		
		// Restoring runs before initView and refreshData, so whatever it restores is in place
		// before the first request goes out.
		if(savedInstanceState != null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		initView();
		refreshData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("选择行程");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		nostroke = (RelativeLayout) findViewById(R.id.mystroke_nostroke);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listView = (ListView) findViewById(R.id.mystroke_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
	}
	

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// currentPage rises before the check. With 10 per page and totalPage 2, a third footer
		// load makes it 3 and shows the end toast without a request.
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
	
	private void refreshData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTILIST");
		params.put("pageNo", "1");
		params.put("pageSize", "10");
		params.put("userId", MyApplication.userid);
		// Only this request shows the dialog. onFinish dismisses it and stops the header refresh,
		// besides the stop in onSuccess.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener(){
			@Override  
		    public void onStart() {
				dialog.show();
		    };  
			
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			
			@Override  
		    public void onFailure(int statusCode, String content, Throwable error) {
				// A failed refresh only toasts the error text; list and counters are left
				// unchanged.
				AbToastUtil.showToast(context, error.getMessage());
			}  
		});
	}
	
	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTILIST");
		params.put("userId", MyApplication.userid);
		params.put("pageNo", currentPage+"");
		params.put("pageSize", "10");
		mAbHttpUtil.get(MyApplication.BASE_URL,params,new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onFooterLoadFinish();
			}
			@Override  
		    public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the increment from onFooterLoad, so a retry asks for the same page.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}  
		});	
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if(beans != null){
					Map<String, String> map = beans.getResultcodeMap();
					if("0".equals(map.get("retCode"))){
						list.clear();
						// When page 1 is empty, the pull view is hidden and nostroke is shown. The
						// counters are not read in this case and keep their old values.
						if(beans.getResultlist().size()==0){
							mAbPullToRefreshView.setVisibility(View.GONE);
							nostroke.setVisibility(View.VISIBLE);
						}else{
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nostroke.setVisibility(View.GONE);
							list.addAll(beans.getResultlist());
							adapter.notifyDataSetChanged();
							try {
								totalPage = Integer.parseInt(map.get("totalPageNo"));
								currentPage = Integer.parseInt(map.get("currentPageNo"));
							} catch (Exception e) {
								// Unlike the append branch, a counter parse failure here toasts
								// retMsg.
								AbToastUtil.showToast(context, map.get("retMsg"));
							}
						}
					}
				}
				break;
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if(bean != null){
					Map<String, String> map = bean.getResultcodeMap();
					if("0".equals(map.get("retCode"))){
						// Appends the next page. With 10 per page, page 3 fills rows 20 to 29.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String actiId = list.get(position).get("id");
		String actiTitle = list.get(position).get("actiTitle");
		// The intent is not started here. It only carries actiId and actiTitle back to the caller
		// under result code 1.
		Intent it = new Intent(context,MyStrokeDetailActivity.class);
		it.putExtra("actiId", actiId);
		it.putExtra("actiTitle", actiTitle);
		setResult(1, it);
		app.removeActivity(this);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// Back sets no result, so the caller sees no selection.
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
		// Lets SaveInstanceStateUtil write its state into the Bundle that onCreate later passes to
		// restoreInstanceState.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
}
