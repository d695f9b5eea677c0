/*
 * Shows the comments a guide has received as a paged, pull-to-refresh list, and lets a reply be
 * posted to a single comment. onCreate reads guideId and guideName from the intent and requests a
 * page of comments. Each GET_COMMENT_LIST response is passed as a raw string through handler,
 * which parses it and sets a new adapter. A header refresh restarts the accumulated commentList,
 * while a footer load advances currentPageNo and appends the next page. A reply arrives through
 * onActivityResult and is sent as ADD_COMMENT_GUIDE; when the server returns retCode "0", the list
 * is requested again.
 */
package com.solvodex.lingyou.activity.ggui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.solvodex.lingyou.activity.ggui.adapter.ShowAllUserCommentAdapter;
import com.solvodex.lingyou.activity.ggui.bean.DiscussAllResponse;
import com.solvodex.lingyou.activity.ggui.bean.DiscussInfoWithType;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客对导游的所有评论列表
 */
public class AllUserCommentActivity extends Activity implements View.OnClickListener , AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	private static final String TAG = AllUserCommentActivity.class.getSimpleName();
	private Activity context;
	private MyApplication app;
	private Dialog dialog;
	private TextView nodata_tip;
	private AbHttpUtil mAbHttpUtil;
	private AbPullToRefreshView pullListViewDate;
	private LinearLayout backLayout;
	private ListView showAllUserCommentList;
	/**
	 * Page number sent with the next list request. It starts at 1 and is overwritten by the
	 * server's currentPageNo on every parsed response. onFooterLoad raises it before a request,
	 * and a failed footer load lowers it again.
	 */
	private int currentPageNo = 1 ;
	private int pageSize = 10 ;
	private String guideId;
	private String guideName;
	/**
	 * Only a GET_COMMENT response sets this. Both handler cases need it above zero to show the
	 * list instead of nodata_tip.
	 */
	private int totalCount;
	/**
	 * Message codes for handler: MORE carries a footer-load page, and GET_COMMENT carries a first
	 * or refreshed page.
	 */
	private static final int MORE = 0 ;
	private static final int GET_COMMENT = 1 ;
	/**
	 * Page count reported by the server. For example, with totalPageNo 3 and currentPageNo 3, the
	 * next footer pull makes currentPageNo 4 and only shows the no-more-data toast.
	 */
	private int totalPageNo;
	private DiscussAllResponse discussAllResponse;
	private List<DiscussInfoWithType> commentList;		//已加载的全部评论
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_comment);
		context = this ;
		app =MyApplication.getInstance() ;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context) ;
		// 设置超时时间
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		guideId = getIntent().getStringExtra("guideId") ;
		guideName = getIntent().getStringExtra("guideName") ;
		initUI() ;
		//发送请求，请求单个导游的所有评论信息
		requestUserComments() ;
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	public void initUI() {
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);
		pullListViewDate = (AbPullToRefreshView) findViewById(R.id.pullview_date);
		pullListViewDate.setOnFooterLoadListener(this);
		pullListViewDate.setOnHeaderRefreshListener(this);
		showAllUserCommentList = (ListView) findViewById(R.id.showUserCommentList);
		nodata_tip = (TextView) findViewById(R.id.nodata_tip);
		nodata_tip.setVisibility(View.GONE);
	}

	/**
	 * The no-argument Handler is built while the activity is constructed on the main thread, so
	 * handleMessage runs there and may update views. msg.obj must be the raw response string.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case MORE: {
				String json2 = (String) msg.obj ;
				Log.e("加载更多服务器返回的评论列表数据是:", json2) ;
				// This page is appended to the comments already loaded, and the list shows them all.
				discussAllResponse = JSON.parseObject(json2,DiscussAllResponse.class) ;
				if(discussAllResponse != null){
					List<DiscussInfoWithType> lists =  discussAllResponse.getResult();
					// The server's page numbers replace the local ones, so the next footer load
					// continues from the page that was actually returned.
					currentPageNo =  discussAllResponse.getCurrentPageNo() ;
					totalPageNo =  discussAllResponse.getTotalPageNo() ;
					// commentList is null only before the first GET_COMMENT response; in that case
					// the adapter gets just this page.
					if (commentList != null) {
						commentList.addAll(lists);
						lists = commentList;
					}
					ShowAllUserCommentAdapter adapter = new ShowAllUserCommentAdapter(context,lists,guideId,guideName) ;
					showAllUserCommentList.setAdapter(adapter);
					// totalCount still holds the value from the last GET_COMMENT response, because
					// this case does not update it.
					if (totalCount > 0 && lists.size() > 0) {
						nodata_tip.setVisibility(View.GONE);
						pullListViewDate.setVisibility(View.VISIBLE);
					} else {
						nodata_tip.setVisibility(View.VISIBLE);
						pullListViewDate.setVisibility(View.GONE);
					}
				}
				break ;
			}
			case GET_COMMENT: {
				String json = (String) msg.obj ;
				Log.e(TAG, json) ;
				discussAllResponse = JSON.parseObject(json,DiscussAllResponse.class) ;
				if(discussAllResponse != null){
					List<DiscussInfoWithType> lists =  discussAllResponse.getResult();
					currentPageNo =  discussAllResponse.getCurrentPageNo() ;
					totalPageNo =  discussAllResponse.getTotalPageNo() ;
					totalCount =  discussAllResponse.getTotalCount() ;
					// Starts the accumulated list again from this page, dropping earlier appended
					// pages. Because it is a copy, later appends in MORE do not change the list
					// handed to this adapter.
					commentList = new ArrayList<DiscussInfoWithType>(lists);
					ShowAllUserCommentAdapter adapter = new ShowAllUserCommentAdapter(context,lists,guideId,guideName) ;
					showAllUserCommentList.setAdapter(adapter);
					// For example, if totalCount is 0 or the result is empty, the pull view is
					// hidden and nodata_tip is shown.
					if (totalCount > 0 && lists.size() > 0) {
						nodata_tip.setVisibility(View.GONE);
						pullListViewDate.setVisibility(View.VISIBLE);
					} else {
						nodata_tip.setVisibility(View.VISIBLE);
						pullListViewDate.setVisibility(View.GONE);
					}
				}
				break ;
			}
			}
		};
	} ;
	/**
	 * 请求游客的所有评论列表数据
	 */
	public void requestUserComments(){
		// The request below reads MyApplication.BASE_URL, so when it is empty
		// SaveInstanceStateUtil.setData is called with this activity first.
		if(TextUtils.isEmpty(MyApplication.BASE_URL )){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_COMMENT_LIST");
		params.put("userId", guideId);
		// Uses currentPageNo as it stands, and nothing here resets it to 1.
		params.put("pageNo", currentPageNo+"");
		params.put("pageSize", pageSize+"");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Ends the header refresh on failure as well as on success, so a failed pull does
				// not stay in its refreshing state.
				pullListViewDate.onHeaderRefreshFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain() ;
				msg.what = GET_COMMENT ;
				pullListViewDate.onHeaderRefreshFinish();
				msg.obj = content ;
				handler.sendMessage(msg) ;
			}
		});
	}
	/**
	 * 发送对单条评论的回复到服务器，
	 * 成功后重新请求评论列表，刷新界面
	 */
	private void summitComment(String comtId,String content){
		if(TextUtils.isEmpty(MyApplication.BASE_URL )){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_COMMENT_GUIDE");
		params.put("comtId", comtId);
		params.put("content", content);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
			     if(dialog.isShowing()){
			    	 dialog.dismiss();
			     }
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			     if(dialog.isShowing()){
			    	 dialog.dismiss();
			     }
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("提交评论服务器返回的数据是:", content);
				try {
					JSONObject json = new JSONObject(content) ;
					// Only retCode "0" reloads the list, but the server's retMsg is shown as a
					// toast either way. A body that is not JSON is only logged.
					if("0".equals(json.optString("retCode"))){
						requestUserComments() ;
					} 
					AbToastUtil.showToast(context, json.optString("retMsg")) ;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the result of an activity started with request code 1. -1 is Activity.RESULT_OK,
		// and the extras comment and comtId are passed on to summitComment.
		switch(requestCode){
		case 1:
			if(-1 == resultCode){
				String comment = data.getStringExtra("comment") ;
				String comtId = data.getStringExtra("comtId") ;
				summitComment(comtId,comment) ;
			}
			break ;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backLayout:
			// Removes this activity from the application's list before finishing, and onDestroy
			// removes it again.
			app.removeActivity(this) ;
			finish();
			break ;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Advances the page first and then compares it with totalPageNo; if the request fails,
		// loadMoreData's onFailure steps it back.
		currentPageNo++;
		if (currentPageNo <= totalPageNo) {
			loadMoreData();
		} else {
			AbToastUtil.showToast(context, "没有更多数据了!");
			pullListViewDate.onFooterLoadFinish();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		requestUserComments() ;
	}
	/**
	 * Requests the page held in currentPageNo, which onFooterLoad has already advanced, and posts
	 * the reply as MORE so it is appended.
	 */
	private void loadMoreData(){
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_COMMENT_LIST");
		params.put("userId", guideId);
		params.put("pageNo", currentPageNo+"");
		params.put("pageSize", pageSize+"");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
                if(dialog.isShowing()){
                	dialog.dismiss();
                }
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes onFooterLoad's increment, so the next pull retries the same page.
				currentPageNo--;
				pullListViewDate.onFooterLoadFinish();
				AbToastUtil.showToast(context, error.getMessage());
				if(dialog.isShowing()){
                	dialog.dismiss();
                }
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain() ;
				msg.what = MORE ;
				pullListViewDate.onFooterLoadFinish();
				msg.obj = content ;
				handler.sendMessage(msg) ;
			}
		});
	}
}
