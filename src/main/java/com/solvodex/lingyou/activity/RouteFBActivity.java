/*
 * Shows post-trip feedback for one trip on two swipeable pages: comments at index 0 and tips at
 * index 1, each with send, read and give counters and a list. The trip id and title come from the
 * launching Intent or, after a push notification click, from the notification's custom JSON, which
 * also picks the starting page. Selecting a page by swipe or header tap calls doReceive, which
 * creates that page's list and adapter once and fires one HTTP GET through refreshData. The
 * response goes to a Handler tagged with the requested page index, which fills that page. Back
 * returns to MainActivity first when the screen came from a push.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.InteractInfoListAdapter;
import com.solvodex.lingyou.adapter.ViewPagerAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 出团后反馈界面
 */
public class RouteFBActivity extends Activity {

	private Context context;
	private MyApplication app;
	
	/**
	 * Shared HTTP client used by refreshData; onCreate gives it a 30000 ms timeout.
	 */
	private AbHttpUtil mAbHttpUtil;
	private LinearLayout backBtn,rightBtn;
	private RelativeLayout commentLayout,tipLayout;
	private TextView commentTv,tipTv;
	private ImageView commentIv,tipIv;
	private TextView commentTitleTv,commentSendTv,commentReadTv,commentGiveTv;
	private TextView tipTitleTv,tipSendTv,tipReadTv,tipGiveTv,tipSumTv;
	private ViewPager mPager;
	private List<View> listViews; // Tab页面列表
	/**
	 * 0 selects the comment page and 1 the tip page. refreshData reads it when a request starts,
	 * and onStart may preset it from a push.
	 */
	private int currIndex = 0;// 当前页卡编号
	private ListView commentListView,tipListView;
	private TextView noneCommentTextView,noneTipTextView;
	
	/**
	 * A null list means this page has not been fetched. doReceive treats null as the signal to
	 * fetch, and initViewPager resets both lists to null on every onStart.
	 */
	private List<Map<String, String>> commentList;
	private InteractInfoListAdapter commentAdapter;
	private List<Map<String, String>> tipList;
	private InteractInfoListAdapter tipAdapter;
	
	/**
	 * A null or empty actiId means there is no trip to show. initData then shows zero counters,
	 * and onPageSelected skips loading.
	 */
	private String actiId,actiTitle,state; //state 行程是否已经结束
	
	private Dialog dialog;
	
	private Handler handler;
	private final int GET_DETAIL_SUCCESS = 1;
	
	/**
	 * Stays "" unless a push supplies msgType. init checks for "" to decide whether Intent extras
	 * may overwrite actiId and actiTitle.
	 */
	private String msgType = ""; //推送消息类型：1打赏页 3评价页
	/**
	 * Set to 1 only after push JSON parses through msgType. Both back paths then start
	 * MainActivity before finishing.
	 */
	private int xgcome = 0; //信鸽来
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_route_fb);
		
		app = (MyApplication) getApplication();
		this.context = RouteFBActivity.this;
		app.addActivity(this);
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		
		dialog = ProgressBarUtil.getProgressBar(context);
		
		// The saved bundle is passed on only when the activity is recreated. It pairs with
		// saveInstanceState in onSaveInstanceState.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		// A non-null click result is treated as a launch from a push notification.
		if(click!=null){
			//信鸽来的
			String custom = click.getCustomContent();  
			if(custom!=null&&custom.length()!=0){  
			        // getString throws when a key is absent, and the empty catch stops parsing
			        // there. For example, if msgType is missing, xgcome stays 0 and msgType stays
			        // "", so init replaces the parsed id and title with Intent extras.
			        try {  
			                JSONObject obj = new JSONObject(custom);  
					        actiId = obj.getString("actiId");
							actiTitle = obj.getString("actiTitle");
							
							msgType = obj.getString("msgType");
							// "1" opens the tip page and "3" the comment page. Any other value
							// keeps the current currIndex.
							if("1".equals(msgType)){
								currIndex = 1;
							}else if("3".equals(msgType)){
								currIndex = 0;
							}
							xgcome = 1; //信鸽来的标记
							
							SaveInstanceStateUtil.setData(context);
			        } catch (Exception e) {}
			}
		}
		// Order matters. init finds the tab views and mPager that initViewPager uses.
		// initViewPager fills the page views that initData writes to. All three run on every
		// onStart, so pages are re-inflated and the current page is reloaded each time.
		init();
		initViewPager();
		initData();
	}
	
	private void init() {
		((TextView) findViewById(R.id.title)).setText("\u884c\u7a0b\u53cd\u9988");
		backBtn = (LinearLayout) findViewById(R.id.backbtn);
		rightBtn = (LinearLayout) findViewById(R.id.rightbtn);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_Layout);
		commentTv = (TextView) findViewById(R.id.comment_tv);
		commentIv = (ImageView) findViewById(R.id.comment_iv);
		tipLayout = (RelativeLayout) findViewById(R.id.tip_Layout);
		tipTv = (TextView) findViewById(R.id.tip_tv);
		tipIv = (ImageView) findViewById(R.id.tip_iv);
		mPager = (ViewPager) findViewById(R.id.interact_vp);
		
		// Intent extras are used only when no push value for msgType was parsed, so a push id and
		// title are not overwritten.
		if("".equals(msgType)){
			actiId = getIntent().getStringExtra("actiId");
			actiTitle = getIntent().getStringExtra("actiTitle");
		}		
		// state always comes from the Intent. "1" hides the right button, which would open
		// RoutePastActivity.
		state = getIntent().getStringExtra("state");
		if("1".equals(state)){
			//行程已结束，隐藏右侧按钮
			rightBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * getHandler must run before doReceive, because a successful response posts to handler. This
	 * path fills the trip title or, without a trip, zero counters and the empty-state texts.
	 */
	private void initData() {
		backBtn.setOnClickListener(MyOnClickListener);
		rightBtn.setOnClickListener(MyOnClickListener);
		tipLayout.setOnClickListener(MyOnClickListener);
		tipTv.setOnClickListener(MyOnClickListener);
		tipIv.setOnClickListener(MyOnClickListener);
		commentLayout.setOnClickListener(MyOnClickListener);
		commentTv.setOnClickListener(MyOnClickListener);
		commentIv.setOnClickListener(MyOnClickListener);
		
		getHandler(); //创建handler
		
		if(actiId!=null&&!"".equals(actiId)){
			commentTitleTv.setText(actiTitle);
			tipTitleTv.setText(actiTitle);
			
			doReceive();
		}else{
			commentTitleTv.setText("\u5f53\u524d\u65e0\u51fa\u56e2\u884c\u7a0b");
			tipTitleTv.setText("\u5f53\u524d\u65e0\u51fa\u56e2\u884c\u7a0b");
			
			commentSendTv.setText(Html.fromHtml("\u53d1\u9001<font color='#00CACA'>0</font>\u4eba"));
			commentReadTv.setText(Html.fromHtml("\u9605\u8bfb<font color='#00CACA'>0</font>\u4eba"));
			commentGiveTv.setText(Html.fromHtml("\u8bc4\u5206<font color='#00CACA'>0</font>\u4eba"));
			tipSendTv.setText(Html.fromHtml("\u53d1\u9001<font color='#00CACA'>0</font>\u4eba"));
			tipReadTv.setText(Html.fromHtml("\u9605\u8bfb<font color='#00CACA'>0</font>\u4eba"));
			tipGiveTv.setText(Html.fromHtml("\u6253\u8d4f<font color='#00CACA'>0</font>\u4eba"));
			tipSumTv.setText(Html.fromHtml("\u8d4f\u91d1<font color='#00CACA'>0</font>\u5143"));
			
			noneCommentTextView.setVisibility(View.VISIBLE);
			noneTipTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Both pages inflate the same layout, so each id is looked up inside its own page view. Only
	 * the tip page shows tipSumTv. Nulling both lists forces fresh fetches into the newly inflated
	 * list views.
	 */
	private void initViewPager() {
		commentList = null;
		tipList = null;
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		//第一个Tab页：评价
		View commentView = mInflater.inflate(R.layout.route_fb_pager_view, null);
		//第二个Tab页：打赏
		View tipView = mInflater.inflate(R.layout.route_fb_pager_view, null);		
		
		commentTitleTv = (TextView) commentView.findViewById(R.id.title_tv);
		commentSendTv = (TextView) commentView.findViewById(R.id.send_num_tv);
		commentReadTv = (TextView) commentView.findViewById(R.id.read_num_tv);
		commentGiveTv = (TextView) commentView.findViewById(R.id.give_num_tv);
		commentListView = (ListView) commentView.findViewById(R.id.fb_listview);
		noneCommentTextView = (TextView) commentView.findViewById(R.id.none_fb_TextView);
		noneCommentTextView.setText("\u5f53\u524d\u8fd8\u6ca1\u6709\u8bc4\u884c\u7a0b\u8bb0\u5f55\u54e6~");
		
		tipTitleTv = (TextView) tipView.findViewById(R.id.title_tv);
		tipSendTv = (TextView) tipView.findViewById(R.id.send_num_tv);
		tipReadTv = (TextView) tipView.findViewById(R.id.read_num_tv);
		tipGiveTv = (TextView) tipView.findViewById(R.id.give_num_tv);
		tipSumTv = (TextView) tipView.findViewById(R.id.tip_sum_tv);
		tipSumTv.setVisibility(View.VISIBLE);
		tipListView = (ListView) tipView.findViewById(R.id.fb_listview);
		noneTipTextView = (TextView) tipView.findViewById(R.id.none_fb_TextView);
		noneTipTextView.setText("\u5f53\u524d\u8fd8\u6ca1\u6709\u5fae\u6253\u8d4f\u8bb0\u5f55\u54e6~");
		
		listViews.add(commentView);
		listViews.add(tipView);
		mPager.setAdapter(new ViewPagerAdapter(listViews));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(currIndex);
		
		changeImageResource(currIndex);
	}
	
	public void setCommentData(Map<String, String> map){
		// Counters are read from pushNum, readNum and payNum and spliced into HTML font tags, so a
		// missing key prints "null".
		commentSendTv.setText(Html.fromHtml("\u53d1\u9001<font color='#00CACA'>"+map.get("pushNum")+"</font>\u4eba"));
		commentReadTv.setText(Html.fromHtml("\u9605\u8bfb<font color='#00CACA'>"+map.get("readNum")+"</font>\u4eba"));
		commentGiveTv.setText(Html.fromHtml("\u8bc4\u5206<font color='#00CACA'>"+map.get("payNum")+"</font>\u4eba"));		
	}
	
	public void setTipData(Map<String, String> map){
		tipSendTv.setText(Html.fromHtml("\u53d1\u9001<font color='#00CACA'>"+map.get("pushNum")+"</font>\u4eba"));
		tipReadTv.setText(Html.fromHtml("\u9605\u8bfb<font color='#00CACA'>"+map.get("readNum")+"</font>\u4eba"));
		tipGiveTv.setText(Html.fromHtml("\u6253\u8d4f<font color='#00CACA'>"+map.get("payNum")+"</font>\u4eba"));
		// cash is read as an integer in hundredths, so "1250" shows as 12.5. A null or non-numeric
		// value makes Integer.valueOf throw NumberFormatException.
		double cashSum = Integer.valueOf(map.get("cash"))/100.0;
		tipSumTv.setText(Html.fromHtml("\u8d4f\u91d1<font color='#00CACA'>"+cashSum+"</font>\u5143"));
	}
	
	/**
	 * 头标点击监听
	 */
	private View.OnClickListener MyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The layout, text and icon of each header share one case. setCurrentItem then lets
			// the pager's onPageSelected load that page's data.
			switch (v.getId()) {
			case R.id.backbtn:
				// Same exit path as the back key in onKeyDown.
				if(xgcome==1){
					startActivity(new Intent(context, MainActivity.class));
				}
				app.removeActivity(RouteFBActivity.this);
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				break;
			case R.id.rightbtn:
				Intent intent = new Intent(context, RoutePastActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				break;
			case R.id.comment_Layout:
			case R.id.comment_tv:
			case R.id.comment_iv:
				currIndex = 0;
				changeImageResource(currIndex);
				mPager.setCurrentItem(currIndex);
				break;
			case R.id.tip_Layout:
			case R.id.tip_tv:
			case R.id.tip_iv:
				currIndex = 1;
				changeImageResource(currIndex);
				mPager.setCurrentItem(currIndex);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 头标选中状态切换
	 */
	private void changeImageResource(int index) {
		// Highlights the selected header's text and shows only its indicator icon. Indexes other
		// than 0 and 1 leave both headers unchanged.
		switch (index) {
		case 0:	
			commentTv.setTextColor(getResources().getColor(R.color.bg_title));
			tipTv.setTextColor(getResources().getColor(R.color.black));
			
			commentIv.setVisibility(View.VISIBLE);
			tipIv.setVisibility(View.INVISIBLE);
			break;	
		case 1:
			commentTv.setTextColor(getResources().getColor(R.color.black));
			tipTv.setTextColor(getResources().getColor(R.color.bg_title));
			
			commentIv.setVisibility(View.INVISIBLE);
			tipIv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only onPageSelected acts. It keeps currIndex and the header styling in step with swipes and
	 * loads the page lazily.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			currIndex = pos;			
			changeImageResource(currIndex);
			// Without a trip id, switching pages loads nothing, and the zero counters from
			// initData stay.
			if(actiId!=null&&!"".equals(actiId)){
				doReceive();
			}
		}

	}
	
	/**
	 * A page is fetched only while its list is null. The adapter is bound to an empty list first,
	 * so the list view is ready when the Handler fills it. If the response's result list is null,
	 * the field becomes null again, so the next selection of that page fetches again.
	 */
	private void doReceive() {
		switch (currIndex) {
		case 0:
			if(commentList==null){
				commentList = new ArrayList<Map<String,String>>();
				commentAdapter = new InteractInfoListAdapter(RouteFBActivity.this, commentList,3);
				commentListView.setAdapter(commentAdapter);
				refreshData();
			}
			break;
		case 1:
			if(tipList==null){
				tipList = new ArrayList<Map<String,String>>();
				tipAdapter = new InteractInfoListAdapter(context, tipList,2);
				tipListView.setAdapter(tipAdapter);
				refreshData();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 处理数据
	 */
	private void getHandler() {
		// Created during onStart on the UI thread, so handleMessage can touch views that the
		// network callback must not.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case GET_DETAIL_SUCCESS:
					String jsonDetail = (String) msg.obj;

					//解析json
					JSONparse.parseJSON(jsonDetail);
					
					//解析为ResultBean
					ResultBean jb = JSONparse.parseJSON3(jsonDetail);
					// Views change only when the bean parses and retCode is "0". Any other outcome
					// leaves the page on its empty list with the counters unchanged.
					if (jb != null) {

						Map<String, String> map = jb.getResultcodeMap();
						if ("0".equals(map.get("retCode"))) {
							// The result goes to the page that was current when it was
							// requested.
							if(msg.arg1==0){
								setCommentData(map);
								
								// The field now refers to the server's list, and the adapter is
								// pointed at the same list before it redraws.
								commentList = jb.getResultlist();
								if (commentList != null && commentList.size() > 0) {
									commentAdapter.setList(commentList);
									commentAdapter.notifyDataSetChanged();
									
									noneCommentTextView.setVisibility(View.GONE);
								} else {
									noneCommentTextView.setVisibility(View.VISIBLE);
								}
							}else if(msg.arg1==1){
								setTipData(map);
								
								tipList = jb.getResultlist();
								if (tipList != null && tipList.size() > 0) {
									tipAdapter.setList(tipList);
									tipAdapter.notifyDataSetChanged();
									
									noneTipTextView.setVisibility(View.GONE);
								} else {
									noneTipTextView.setVisibility(View.VISIBLE);
								}
							}
						}
					}
					break;

				default:
					break;
				}
			}

		};
	}
	
	/**
	 * 获取数据
	 */
	private void refreshData() {
		// GET_PUSH_DETAIL is put first. For currIndex 0 or 1, a second put of "cmd" follows with
		// GET_COMMENT_DETAIL or GET_REWARD_DETAIL.
		AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_PUSH_DETAIL");
        if(currIndex==0){
        	params.put("cmd", "GET_COMMENT_DETAIL");
        }else if(currIndex==1){
        	params.put("cmd", "GET_REWARD_DETAIL");
        }
        params.put("actiId", actiId);
        // The page index is captured now, so a response that arrives after a swipe still fills the
        // page that asked for it.
        final int index = currIndex;
        
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// The progress dialog covers the request from start to finish. The
						// isShowing checks stop onFailure and onFinish from both dismissing it.
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						// Failures only show the error message. The page's list stays non-null and
						// empty, so it is not refetched until the next onStart.
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Views are not touched here. The body and page index travel to the
						// UI-thread Handler in a pooled Message.
						Message msg = Message.obtain();
						msg.what = GET_DETAIL_SUCCESS;
						msg.arg1 = index;
						msg.obj = content;
						handler.sendMessage(msg);
					}
					
				});
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreInstanceState in onCreate.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key is handled here, and returning true stops the
		// default back handling. Every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(xgcome==1){
				startActivity(new Intent(context, MainActivity.class));
			}
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
