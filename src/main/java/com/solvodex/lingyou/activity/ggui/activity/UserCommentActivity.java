/*
 * Lists one guide's comments in pages of pageSize. Pull-down reloads the list and pull-up fetches
 * the next page, and a reply can be posted to a comment. requestUserComments and loadMoreData send
 * the same list query and pass the response to the handler tagged GET_COMMENT or MORE. GET_COMMENT
 * replaces the shown list, while MORE appends to commentList. currentPageNo and totalPageNo are
 * shared by these paths and are overwritten from each response. A reply arrives through
 * onActivityResult, summitComment posts it and, on success, the list is requested again.
 */
package com.solvodex.lingyou.activity.ggui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvodex.lingyou.activity.ggui.adapter.ShowUserCommentAdapter;
import com.solvodex.lingyou.activity.ggui.bean.DiscussInfo;
import com.solvodex.lingyou.activity.ggui.bean.DiscussResponse;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功  能：客户查看自己的评论，或者别的用户的评论。
 * 类名称：UserCommentActivity  
 */
public class UserCommentActivity extends Activity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	private Activity context;
	
	
	private AbHttpUtil mAbHttpUtil;
	
	private AbPullToRefreshView pullListViewDate;				//刷新相关
	private LinearLayout backLayout;
	private ListView showUserCommentList;						//显示评论列表的
	/**
	 * Holds the most recently parsed response from either path; each new response overwrites it.
	 */
	private DiscussResponse discussResponse;					//服务器返回的评论JSON数据
	private TextView nodata_tip;
	private Dialog dialog;
	private String guideId;
	private String guideName;
	private String commmentCount;
	private MyApplication app;
	/**
	 * Null until the first GET_COMMENT response; pages that arrive as MORE are appended to it.
	 */
	private List<DiscussInfo> commentList;						//已加载的全部评论
	
	/* 当前请求的页数 以及 总页数*/
	private int currentPageNo = 1;
	/**
	 * Zero until a response sets it, so a pull-up before any response arrives goes straight to the
	 * "no more data" branch of onFooterLoad.
	 */
	private int totalPageNo;
	private int pageSize = 20;
	
	/** 刷新操作 **/
	private static final int MORE = 0;
	private static final int GET_COMMENT = 1;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {	
			case GET_COMMENT:
				String content = (String) msg.obj;

				Log.e("服务器返回的评论列表数据是:", content);
				discussResponse = JSON.parseObject(content,
						DiscussResponse.class);

				if (discussResponse != null) 
				{
					List<DiscussInfo> comments = discussResponse
							.getResult();
					// An empty page shows the no-data tip and any entries hide it again, so the
					// tip follows the latest fresh load.
					if(comments.size()<=0)
					{
						nodata_tip.setVisibility(View.VISIBLE);
					}
					else 
					{
						nodata_tip.setVisibility(View.GONE);
					}
						
							
					// Paging state is taken from the server rather than counted locally, so
					// onFooterLoad compares against the server's total.
					currentPageNo = discussResponse.getCurrentPageNo();
					totalPageNo = discussResponse.getTotalPageNo();

					Log.e("用户评论，共有页数：",
							totalPageNo + ";当前页是:" + currentPageNo);

					// A separate copy is kept so that later MORE responses can be added to it
					// without changing the list this adapter was given.
					commentList = new ArrayList<DiscussInfo>(comments);
					ShowUserCommentAdapter adapter = new ShowUserCommentAdapter(
							context, comments, guideId, guideName);
					
					
					
					adapter.notifyDataSetChanged();
					showUserCommentList.setAdapter(adapter);
					
				}			
				break;
				
			case MORE:
				String content1 = (String) msg.obj;

				Log.e("加载更多服务器返回的评论列表数据是:", content1);
				discussResponse = JSON.parseObject(content1,
						DiscussResponse.class);

				if (discussResponse != null) 
				{
					List<DiscussInfo> comments = discussResponse
							.getResult();
					
					currentPageNo = discussResponse.getCurrentPageNo();
					totalPageNo = discussResponse.getTotalPageNo();

					Log.e("上拉后用户评论，共有页数：",
							totalPageNo + ";当前页是:" + currentPageNo);

					// This page is appended to the comments already loaded, and the list shows them all.
					if (commentList != null) {
						// Example: 20 comments from page 1 plus 5 from page 2 leave 25 entries. If
						// commentList is still null because no fresh load has arrived, the new
						// adapter gets only this page.
						commentList.addAll(comments);
						comments = commentList;
					}
					ShowUserCommentAdapter adapter = new ShowUserCommentAdapter(
							context, comments, guideId, guideName);

				
					showUserCommentList.setAdapter(adapter);
					
				
				}				
				break;

			default:
				break;
			}
		};
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView; Android rejects the call once
		// the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_comment);

	
		context = this;	
		
		app=MyApplication.getInstance();
		// Registered with the application here, and removed both in onDestroy and when the back
		// layout is clicked.
		app.addActivity(this);
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		
		guideId = getIntent().getStringExtra("guideId");
		guideName =getIntent().getStringExtra("guideName");
		commmentCount =getIntent().getStringExtra("commmentCount");
		
		Log.e("接收到的导游ID是:", guideId+";导游姓名是："+guideName+";评论次数是:"+commmentCount);
		
		initUI();
		requestUserComments();	
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * 功  能：初始化UI
	 * 返回值：void
	 */
	public void initUI(){
		backLayout=(LinearLayout)findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);
		
		pullListViewDate  = (AbPullToRefreshView)findViewById(R.id.pullview_date);
		pullListViewDate.setOnFooterLoadListener(this);
		pullListViewDate.setOnHeaderRefreshListener(this);
		
		showUserCommentList=(ListView)findViewById(R.id.showUserCommentList);
		nodata_tip = (TextView)findViewById(R.id.nodata_tip);
	}
	
	/**
	 * 功  能：请求服务器，获取评论列表数据
	 * 返回值：void
	 */
	public void requestUserComments() {
		
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);		//重新赋值
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_COMMENT_LIST");
		params.put("type", "3");
		params.put("userId", guideId);
		// 有分页
		params.put("pageNo", currentPageNo + "");
		params.put("pageSize", pageSize + "");

		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			public void onStart() {
				dialog.show();
			};

			public void onFinish() {
				dialog.dismiss();
			};
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Both pull indicators are told to finish, so a failed pull-down refresh does not
				// leave its header showing.
				pullListViewDate.onHeaderRefreshFinish();
				pullListViewDate.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.what=GET_COMMENT;
				// This closes the pull-down header before the content goes to the handler. The
				// failure path closes both the header and the footer.
				pullListViewDate.onHeaderRefreshFinish();
				msg.obj=content;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Posts a reply to comment comtId. On retCode "0" the comment list is requested again so that
	 * the reply appears. The server's retMsg is toasted either way, and a response that is not
	 * valid JSON is only logged.
	 */
	private void summitComment(String content,String comtId){
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);		//重新赋值
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_COMMENT_GUIDE");
		params.put("comtId", comtId);
		params.put("content", content);
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			public void onStart() {
				dialog.show();
			};

			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			};
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("提交评论服务器返回的数据是:", content);
				try {
					JSONObject json=new JSONObject(content);
					// optString yields an empty string when retCode is absent, so such a response
					// counts as unsuccessful and no reload happens.
					if("0".equals(json.optString("retCode"))){
						//重新刷新列表
						requestUserComments();	
					}
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The extras read here match what UserCommentDialog returns with RESULT_OK from its
		// confirm button. Cancelling there sets no result, so nothing is submitted.
		case 1:
			if(RESULT_OK==resultCode){
				String comment=data.getStringExtra("comment");
				String comtId=data.getStringExtra("comtId");
				Log.e("得到导游回复的的内容是:", comment+";评论ID是:"+comtId);
				summitComment(comment, comtId);
			}
			break;

		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			app.removeActivity(this);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fetches page currentPageNo, which onFooterLoad has already advanced, and sends the response
	 * to the handler as MORE. Unlike requestUserComments, it also sends guideId as contentId.
	 */
	private void loadMoreData() {
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);		//重新赋值
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_COMMENT_LIST");
		params.put("type", "3");
		params.put("contentId", guideId);
		params.put("userId", guideId);
		params.put("pageNo", currentPageNo + "");
		params.put("pageSize", pageSize + "");

		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			public void onStart() {
				dialog.show();
			};
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			};
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Undoes the increment made in onFooterLoad so the next pull-up retries the same
				// page. At page 1 a pull asks for page 2, and on failure the counter returns to 1.
				currentPageNo--;
				pullListViewDate.onFooterLoadFinish();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.what=MORE;
				// Only the footer is closed here, since this path starts from a pull-up.
				pullListViewDate.onFooterLoadFinish();
				msg.obj=content;
 				handler.sendMessage(msg);
			}
		});
	}


	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		currentPageNo++;
		
		// With totalPageNo 3 and the list on page 3, the increment gives 4, which fails this test.
		// The page number is then restored and the footer closed without a request.
		if (currentPageNo <= totalPageNo) 
		{		
			loadMoreData();
		}
		else 
		{
			// 没有下一页，恢复当前页码
			currentPageNo--;
			AbToastUtil.showToast(context, "没有更多数据了!");
			pullListViewDate.onFooterLoadFinish();
		}
		
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Requests page currentPageNo again, which holds whatever page the last response reported,
		// and replaces the shown list with it.
		requestUserComments();
	}
}
