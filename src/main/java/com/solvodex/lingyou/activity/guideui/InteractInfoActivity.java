/*
 * Shows one of three views of an activity's interaction data, chosen by the `which` extra: a paged
 * list of scanned users with pull-to-refresh, reward details, or rating details. onCreate reads
 * the mode and activity id from the intent or from saved state, binds the views, sets up the views
 * and adapter for that mode, then fetches the first data. Each network callback posts the raw
 * response to `handler` as message 1 (refresh) or 2 (load more), and the handler parses it and
 * updates the shared `list`, the page counters and the header texts on the main thread.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.adapter.InteractInfoListAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动详情 - 扫码用户 / 打赏详情 / 评分详情
 */
public class InteractInfoActivity extends Activity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
		AdapterView.OnItemClickListener {

	/** 标题 */
	private TextView title;
	/** 返回 */
	private LinearLayout backbtn;
	/** 扫码人数或活动标题 */
	private TextView titleTv;
	/** 下拉刷新控件 */
	private AbPullToRefreshView mAbPullToRefreshView;
	/** 信息列表 */
	private ListView listView;
	/** 打赏列表 */
	private ListView list2View;
	/** 数据列表 */
	private List<Map<String, String>> list;
	/**
	 * Page number sent as pageNo. It is reset to 1 on refresh, raised before a footer load,
	 * lowered again if that load fails, and overwritten with the server's currentPageNo.
	 */
	private int currentPage = 1;
	/**
	 * Stays 0 until a successful scanned-user response sets it, so a footer pull before then goes
	 * straight to the end-of-data toast.
	 */
	private int totalPage;
	private int pageSize = 10;/** 每页行数 */
	/** 列表的适配器 */
	private InteractInfoListAdapter adapter;
	// 处理网络请求结果
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 1 carries a refresh response for the current mode; message 2 carries an
			// extra page of the scanned-user list.
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				Log.e("interact info", "jsonStr = "+jsonStr);
				// In mode 1 the list is cleared and refilled in place, so the adapter built with
				// this same list object sees the new rows without setList.
				if (which==1) {
					ResultBean beans = JSONparse.parseJSON(jsonStr);
					if (beans != null) {
						Map<String,String> map = beans.getResultcodeMap();
						if ("0".equals(map.get("retCode"))) {
							list.clear();
							// An empty first page hides the whole pull-to-refresh container; only
							// a later non-empty refresh response shows it again.
							if(beans.getResultlist().size()==0){
								mAbPullToRefreshView.setVisibility(View.GONE);
							}else{
								mAbPullToRefreshView.setVisibility(View.VISIBLE);
								list.addAll(beans.getResultlist());
								adapter.notifyDataSetChanged();
								// If totalPageNo or currentPageNo is missing or not numeric, the
								// server's retMsg is toasted instead. The rows are already shown,
								// and the scanned-user count keeps its previous text.
								try {
									totalPage = Integer.parseInt(map.get("totalPageNo")); // 总页数
									currentPage = Integer.parseInt(map.get("currentPageNo")); // 当前页
									String memberNum = map.get("totalCount");
									// For example, totalCount "25" renders as 扫码人数, two spaces, a
									// colored 25, then 人.
									titleTv.setText(Html.fromHtml("扫码人数&nbsp;&nbsp;<font color='#00CACA' size>"+memberNum+"</font>&nbsp;人"));
								} catch (Exception e1) {
									AbToastUtil.showToast(context, map.get("retMsg"));
								}
								
							}
						}
					}		
				}else{
					// Modes 2 and 3 are parsed with parseJSON3, and their header numbers come from
					// the result-code map rather than from the rows.
					ResultBean beans = JSONparse.parseJSON3(jsonStr);
					if (beans != null) {
						Map<String,String> map = beans.getResultcodeMap();
						if ("0".equals(map.get("retCode"))) {
							if (which==2) {
								setTipData(map);
							}else{
								setCommentData(map);
							}
							// The field now points at the freshly parsed list, which the adapter
							// no longer holds, so it is passed in through setList before the
							// refresh notice.
							list = beans.getResultlist();
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			// Load-more results are appended without clearing, so earlier pages stay in the list.
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if (bean != null) {
					Map<String,String> map = bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						// A bad page number here is only printed; both counters keep their values.
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo")); // 总页数
							currentPage = Integer.parseInt(map.get("currentPageNo")); // 当前页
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
	/** 网络连接对象  */
	private AbHttpUtil mAbHttpUtil;
	/** 页面上下文 */
	private Context context;
	private MyApplication app;
	/** 上下文对话框 */
	private Dialog dialog;
	/** 1, 扫码用户 2，打赏详情，3，评分详情 */
	private int which = 1;
	/** 活动id */
	private String actiId;
	/**活动图片地址	*/
	private String actiImg;
	/**活动标题	*/
	private String actiTitle;

	/** 活动聊天按钮 */
	private TextView chatgroupbtn;

	/** 打赏评分详情布局 */
	private LinearLayout infoLayout;

	/** 分隔线图片 */
	private ImageView lineIv;

	/**发送人数	*/
	private TextView sendTv;
	/**阅读人数	*/
	private TextView readTv;
	/**打赏或评分人数	*/
	private TextView giveTv;
	/** 赏金金额 */
	private TextView sumTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_interact_info);
        app = (MyApplication) this.getApplication();
        context = this;
        // Registers this screen with the application. Both the back button and onActivityResult
        // remove it before finishing, and onDestroy removes it again.
        app.addActivity(this);
        list = new ArrayList<Map<String, String>>();
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        // 设置响应时间30s
        mAbHttpUtil.setTimeout(30000);
        // This progress dialog is shown only for refresh requests; load-more requests run without
        // it.
        dialog=ProgressBarUtil.getProgressBar(context);
      
        
        // A fresh launch reads the intent, with the mode defaulting to 1. A recreated screen reads
        // the values that onSaveInstanceState stored.
        if (savedInstanceState == null) {
			which = getIntent().getIntExtra("which", 1);
			actiId=getIntent().getStringExtra("actiId");
			actiTitle = getIntent().getStringExtra("actiTitle");
			actiImg = getIntent().getStringExtra("actiImg");
		}else{
			which = savedInstanceState.getInt("which");
			actiId = savedInstanceState.getString("actiId");
			actiTitle = savedInstanceState.getString("actiTitle");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);//恢复上次保存的数据
		}
		
		 // initView must run first because initData uses the views. initData creates the adapter
		 // that the handler notifies once refreshData's response arrives.
		 initView();
		 initData();
		 refreshData();
		
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These are the keys onCreate reads back when the screen is recreated.
		outState.putInt("which", which);
		outState.putString("actiId", actiId);
		outState.putString("actiTitle", actiTitle);
		
		SaveInstanceStateUtil.saveInstanceState(outState);//保存当前页面数据
	}

	// 初始化界面元素
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listView = (ListView) findViewById(R.id.info_listview);
		listView.setOnItemClickListener(this);
		list2View = (ListView) findViewById(R.id.info2_listview);

		titleTv = (TextView) findViewById(R.id.title_tv);
		chatgroupbtn = (TextView) findViewById(R.id.interact_info_chatgroupbtn);
		lineIv = (ImageView) findViewById(R.id.info_line_iv);
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);

		sendTv = (TextView) findViewById(R.id.send_num_tv);
		readTv = (TextView) findViewById(R.id.read_num_tv);
		giveTv = (TextView) findViewById(R.id.give_num_tv);
		sumTv = (TextView) findViewById(R.id.tip_sum_tv);
	}

	public void initData() {

		// The adapter gets the mode so it can render rows for it, and it shares the `list`
		// reference.
		adapter = new InteractInfoListAdapter(context, list,which);
		// Only mode 1 wires the chat button and the header and footer listeners; modes 2 and 3
		// show a single unpaged list in list2View.
		if (which==1) {
			// 扫码用户信息
			title.setText("扫码用户");
			lineIv.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			// Placeholder count of 0 until the first response supplies totalCount.
			titleTv.setText(Html.fromHtml("扫码人数&nbsp;&nbsp;<font color='#00CACA' size>0</font>&nbsp;人"));
			titleTv.setTextSize(16);
			
			chatgroupbtn.setOnClickListener(this);
			
			mAbPullToRefreshView.setVisibility(View.VISIBLE);
			list2View.setVisibility(View.GONE);
			listView.setAdapter(adapter);
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);
		} else if(which==2){
			// 打赏详情
			title.setText("赏金详情");
			titleTv.setText(actiTitle);
			
			chatgroupbtn.setVisibility(View.GONE);
			lineIv.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.VISIBLE);
			sumTv.setVisibility(View.VISIBLE);
			
			// Zero placeholders until setTipData fills in the server values.
			sendTv.setText(Html.fromHtml("发送<font color='#00CACA' size>0</font>人"));
			readTv.setText(Html.fromHtml("阅读<font color='#00CACA' size>0</font>人"));
			giveTv.setText(Html.fromHtml("打赏<font color='#00CACA' size>0</font>人"));
			sumTv.setText(Html.fromHtml("赏金<font color='#00CACA' size>0</font>元"));
			list2View.setAdapter(adapter);
			mAbPullToRefreshView.setVisibility(View.GONE);
			list2View.setVisibility(View.VISIBLE);
		}else if(which==3){
			// 评分详情
			title.setText("评分详情");
			titleTv.setText(actiTitle);
			
			chatgroupbtn.setVisibility(View.GONE);
			lineIv.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.VISIBLE);
			sumTv.setVisibility(View.GONE);
			
			sendTv.setText(Html.fromHtml("发送<font color='#00CACA' size>0</font>人"));
			readTv.setText(Html.fromHtml("阅读<font color='#00CACA' size>0</font>人"));
			giveTv.setText(Html.fromHtml("评分<font color='#00CACA' size>0</font>人"));

			list2View.setAdapter(adapter);
			mAbPullToRefreshView.setVisibility(View.GONE);
			list2View.setVisibility(View.VISIBLE);
		}

		// 注册按钮事件
		backbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;
		case R.id.interact_info_chatgroupbtn:// 活动聊天
			// The chat group id is read from the first scanned-user row. With an empty list, or a
			// null or blank id, the click does nothing.
			String chatGroupId = list.isEmpty() ? null : list.get(0).get("chatGroupid");
			if (!"".equals(chatGroupId) && chatGroupId != null) {
				Intent its = new Intent(context, ChatActivity.class);
				its.putExtra("groupId", chatGroupId);
				its.putExtra("chatType", 2);
				startActivity(its);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;

		}

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is raised before the check. For example, with currentPage 2 and totalPage 2 it
		// becomes 3, which is past the end, so only the toast appears.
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

	/**
	 * 页面数据刷新
	 */
	private void refreshData() {
		// An empty BASE_URL means the global values are gone, so they are set again before the URL
		// is used below.
		if("".equals(MyApplication.BASE_URL)){
    		SaveInstanceStateUtil.setData(context);//再次设置全局变量
    	}
		currentPage = 1;
		AbRequestParams params = new AbRequestParams();
		// Only the scanned-user command is paged; the reward and rating commands send just the
		// activity id.
		if (which==1) {
			params.put("cmd", "GET_ACTI_USERLIST");
			params.put("pageNo", currentPage + "");
			params.put("pageSize", pageSize + "");
		}else if(which==2){
			params.put("cmd", "GET_REWARD_DETAIL");
		}else if(which==3){
			params.put("cmd", "GET_COMMENT_DETAIL");
		}
		params.put("actiId", actiId);

		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=content;
						handler.sendMessage(msg);
						// The footer or header spinner is stopped right after posting, while the
						// handler updates the list later on the main thread.
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					// 开始执行前
					@Override
					public void onStart() {
						// The dialog stays up until onFinish or onFailure. Both check isShowing
						// before dismissing, so a second dismiss is skipped.
						dialog.show();
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}			
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						if(dialog.isShowing()){
							dialog.dismiss();
						}
						// Stops the refresh spinner so the pull gesture can be used again after a
						// failed request.
						mAbPullToRefreshView.onHeaderRefreshFinish();
						AbToastUtil.showToast(context, error.getMessage());
					}
				});
	}

	/**
	 * 加载更多页面数据
	 */
	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		// Always the scanned-user command, because only mode 1 registers the footer listener that
		// leads here.
		params.put("cmd", "GET_ACTI_USERLIST");
		params.put("actiId", actiId);
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");

		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg=Message.obtain();
						msg.what=2;
						msg.obj=content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onFooterLoadFinish();
					}

					// 开始执行前
					@Override
					public void onStart() {
						
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// Undoes the increment from onFooterLoad, so the next footer pull asks for
						// the same page again.
						currentPage--;
						mAbPullToRefreshView.onFooterLoadFinish();
						AbToastUtil.showToast(context, error.getMessage());
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 from a started screen closes this one too, reporting 2 to its own
		// caller.
		if (resultCode == 1) {
			setResult(2);
			app.removeActivity(this);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	/**
	 * 设置打赏信息，赏金以分为单位换算成元
	 */
	public void setTipData(Map<String,String> map) {
		sendTv.setText(Html.fromHtml("发送<font color='#00CACA' size>" + map.get("pushNum") + "</font>人"));
		readTv.setText(Html.fromHtml("阅读<font color='#00CACA' size>" + map.get("readNum") + "</font>人"));
		giveTv.setText(Html.fromHtml("打赏<font color='#00CACA' size>" + map.get("payNum") + "</font>人"));
		// The cash value is in fen and is divided by 100 for yuan: 1250 shows as 12.5 and 100 as
		// 1.0. A missing or non-numeric value makes Integer.valueOf throw a NumberFormatException.
		int vale = Integer.valueOf(map.get("cash"));
		double num = (double) vale/100;
		sumTv.setText(Html.fromHtml("赏金<font color='#00CACA' size>" + num + "</font>元"));
	}
	
	/**
	 * 设置评分信息
	 */
	public void setCommentData(Map<String,String> map) {
		// Same header fields as setTipData, but payNum is shown as the number of raters and there
		// is no cash line.
		sendTv.setText(Html.fromHtml("发送<font color='#00CACA' size>" + map.get("pushNum") + "</font>人"));
		readTv.setText(Html.fromHtml("阅读<font color='#00CACA' size>" + map.get("readNum") + "</font>人"));
		giveTv.setText(Html.fromHtml("评分<font color='#00CACA' size>" + map.get("payNum") + "</font>人"));
	}
}
