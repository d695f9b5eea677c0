/*
 * Shows trip feedback for an activity opened from an XG push notification click, on two swipeable
 * pages: comments (page 0) and rewards (page 1). onStart reads actiId, actiTitle and msgType from
 * the notification's custom JSON and picks the starting page. It then calls init, initViewPager
 * and initData in that order, because each step uses views found by the step before. refreshData
 * sends a GET request whose command depends on currIndex, and its success callback posts the
 * response to the handler with the page index in arg1; the handler fills that page's counters and
 * list. Changing pages updates the tab highlight, and a page with an empty list requests its data.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.InteractInfoListAdapter;
import com.solvodex.lingyou.adapter.ViewPagerAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InteractInfoActivity2 extends Activity {
	private Context context;
	private MyApplication app;
	
	/**
	 * Filled only from the notification's custom content; null or empty means there is no trip,
	 * and no request is ever sent.
	 */
	private String actiId;
	private String actiTitle;
	private String msgType;
	private AbHttpUtil mAbHttpUtil = null;
	private Dialog dialog;
	
	private Handler handler;
	
	private LinearLayout backBtn;
	
	private RelativeLayout commentLayout;
	private TextView commentTv;
	private ImageView commentIv;
	
	private RelativeLayout tipLayout;
	private TextView tipTv;
	private ImageView tipIv;
	
	
	private ViewPager mPager;//页卡内容
	private List<View> listViews; // Tab页面列表
	/**
	 * 0 is the comment page and 1 the reward page. It picks the highlighted tab, the pager item
	 * and the request command, so it must change before any of those are used.
	 */
	private int currIndex = 0;//当前页卡编号
	
	private TextView commentTitleTv;
	private TextView commentSendTv;
	private TextView commentReadTv;
	private TextView commentGiveTv;
	
	private TextView tipTitleTv;
	private TextView tipSendTv;
	private TextView tipReadTv;
	private TextView tipGiveTv;
	private TextView tipSumTv;
	
	private TextView noneCommentTextView;
	private TextView noneTipTextView;
	
	private List<Map<String,String>> commentList;
	private ListView commentListView;
	private InteractInfoListAdapter commentAdapter;
	
	private List<Map<String,String>> tipList;
	private ListView tipListView;
	private InteractInfoListAdapter tipAdapter;
	private int which;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route_fb);
		app = (MyApplication) getApplication();
		context=this;
		// Registers this screen with the application; onDestroy and the back button both
		// unregister it.
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Requests made through this utility time out after 30000 ms, that is 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		// Shown while each request runs and dismissed when it finishes or fails.
		dialog = ProgressBarUtil.getProgressBar(context);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStart(){
		super.onStart();
		/******************************************************************/
		/******************点击通知进入 具体消息_Start*********************/
		XGPushClickedResult click = XGPushManager.onActivityStarted(InteractInfoActivity2.this);
		// When the result is null, nothing below runs, so the views get no listeners and no data.
		if(click != null){//判断是否来自信鸽的打开方式
			 String customContent = click.getCustomContent();
			 try {
				 if(customContent != null && customContent.length() != 0){
					// getString throws if any of the three keys is missing; the empty catch then
					// leaves the screen uninitialized.
					JSONObject jsonObj=new JSONObject(customContent);
					actiId=jsonObj.getString("actiId");
					actiTitle=jsonObj.getString("actiTitle");
					msgType=jsonObj.getString("msgType");
					
					// A msgType other than "1" or "3" keeps the current currIndex, which is 0 on
					// the first start.
					if("1".equals(msgType)){//1代表微打赏      3代表行程评论
						currIndex=1;
					}else if("3".equals(msgType)){
						currIndex=0;
					}
					
					// 读取配置文件
					SharedPreferences sp = getSharedPreferences("LOAD_URL", Context.MODE_PRIVATE);
					// Every request in refreshData goes to this URL, so it must be read before
					// initData triggers the first load.
					MyApplication.BASE_URL = sp.getString("adapter_url", "");

					//初始化视图
					init();
					//初始化ViewPager
					initViewPager();
					//添加数据和监听事件
					initData();
				}
			} catch (Exception e) {}
		} 
		/******************点击通知进入 具体消息_End***********************/
		/******************************************************************/
	}
	
	/**
	 * Must run before initViewPager, which attaches its adapter to the mPager found here.
	 */
	private void  init(){
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("行程反馈");
		backBtn=(LinearLayout) this.findViewById(R.id.backbtn);
		
		commentLayout=(RelativeLayout) this.findViewById(R.id.comment_Layout);
		commentTv=(TextView) this.findViewById(R.id.comment_tv);
		commentIv=(ImageView) this.findViewById(R.id.comment_iv);
		
		tipLayout=(RelativeLayout) this.findViewById(R.id.tip_Layout);
		tipTv=(TextView) this.findViewById(R.id.tip_tv);
		tipIv=(ImageView) this.findViewById(R.id.tip_iv);

		mPager = (ViewPager) findViewById(R.id.interact_vp);
	}
	
	
	/**
	 * Creates the handler before any request, so a success callback always has a handler to post
	 * to.
	 */
	private void initData(){
		backBtn.setOnClickListener(MyOnClickListener);
		tipLayout.setOnClickListener(MyOnClickListener);
		tipTv.setOnClickListener(MyOnClickListener);
		tipIv.setOnClickListener(MyOnClickListener);
		commentLayout.setOnClickListener(MyOnClickListener);
		commentTv.setOnClickListener(MyOnClickListener);
		commentIv.setOnClickListener(MyOnClickListener);
		
		//初始化handler
		getHandler();
			
		//可以显示 加载后显示哪一个 1代表微打赏  0代表评论
		if(currIndex==1){
			//显示微打赏详情
			changeImageResource(1);
		}else if(currIndex==0){
			//显示评论详情
			changeImageResource(0);
		}
		
		// With no trip, both pages show zero counters and their empty-list hints, and the method
		// returns without sending a request.
		if(actiId==null||"".equals(actiId)){
			commentTitleTv.setText("当前无出团行程");
			tipTitleTv.setText("当前无出团行程");
			commentSendTv.setText(Html.fromHtml("发送<font color='#00CACA'>0</font>人"));
			commentReadTv.setText(Html.fromHtml("阅读<font color='#00CACA'>0</font>人"));
			commentGiveTv.setText(Html.fromHtml("评分<font color='#00CACA'>0</font>人"));
			
			tipSendTv.setText(Html.fromHtml("发送<font color='#00CACA'>0</font>人"));
			tipReadTv.setText(Html.fromHtml("阅读<font color='#00CACA'>0</font>人"));
			tipGiveTv.setText(Html.fromHtml("打赏<font color='#00CACA'>0</font>人"));
			
			tipSumTv.setText(Html.fromHtml("赏金<font color='#00CACA'>0</font>元"));
			
			noneCommentTextView.setVisibility(View.VISIBLE);
			noneTipTextView.setVisibility(View.VISIBLE);
			return;
		}
			
		//默认加载一次数据
		commentTitleTv.setText(actiTitle);
		tipTitleTv.setText(actiTitle);
		
		// Replaces the list and adapter that initViewPager bound, so the comment ListView starts
		// again on a new, empty adapter.
		commentList=new ArrayList<Map<String,String>>();
		commentAdapter=new InteractInfoListAdapter(this, commentList,3);
		commentListView.setAdapter(commentAdapter);
			
			
		// Loads only the starting page, because refreshData follows currIndex; the other page
		// loads the first time it is selected.
		refreshData();
	}
	
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager(){
		// Both pages inflate the same layout, so each widget is found through its own page root.
		// The order in which pages are added to listViews gives index 0 to comments and 1 to
		// rewards, matching currIndex.
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		View commentView = mInflater.inflate(R.layout.route_fb_pager_view, null);
		View tipView = mInflater.inflate(R.layout.route_fb_pager_view, null);	
		
		commentTitleTv=(TextView)commentView.findViewById(R.id.title_tv);//标题
		commentSendTv=(TextView)commentView.findViewById(R.id.send_num_tv);//发送人数
		commentReadTv=(TextView)commentView.findViewById(R.id.read_num_tv);//阅读人数
		commentGiveTv=(TextView)commentView.findViewById(R.id.give_num_tv);//评分人数
		commentListView=(ListView)commentView.findViewById(R.id.fb_listview);//列表
		noneCommentTextView=(TextView)commentView.findViewById(R.id.none_fb_TextView);
		noneCommentTextView.setText("当前还没有评行程记录哦~");
		
		commentList=new ArrayList<Map<String,String>>();
		commentAdapter=new InteractInfoListAdapter(this, commentList,3);
		commentListView.setAdapter(commentAdapter);

		tipTitleTv=(TextView)tipView.findViewById(R.id.title_tv);//标题
		tipSendTv=(TextView)tipView.findViewById(R.id.send_num_tv);//发送人数
		tipReadTv=(TextView)tipView.findViewById(R.id.read_num_tv);//阅读人数
		tipGiveTv=(TextView)tipView.findViewById(R.id.give_num_tv);//打赏人数
		tipSumTv=(TextView)tipView.findViewById(R.id.tip_sum_tv);//打赏金额
		// Only the reward page shows the total amount line.
		tipSumTv.setVisibility(View.VISIBLE);
		tipListView=(ListView)tipView.findViewById(R.id.fb_listview);//列表
		noneTipTextView=(TextView)tipView.findViewById(R.id.none_fb_TextView);
		noneTipTextView.setText("当前还没有微打赏记录哦~");
		
		tipList=new ArrayList<Map<String,String>>();
		tipAdapter=new InteractInfoListAdapter(context, tipList,2);
		tipListView.setAdapter(tipAdapter);
		
		listViews.add(commentView);
		listViews.add(tipView);
		mPager.setAdapter(new ViewPagerAdapter(listViews));//绑定适配器
		
		// The page is set before the listener is attached on the line below, so this first
		// selection does not call onPageSelected or start a second request.
		if(currIndex==1){
			//显示微打赏详情
			mPager.setCurrentItem(1);
		}else if(currIndex==0){
			//显示评论详情
			mPager.setCurrentItem(0);
		}
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	
	/**
	 * 设置评论数据
	 */
	public void setCommentData(Map<String, String> map) {
		// Reads pushNum, readNum and payNum from the result map. A missing key is concatenated as
		// the text "null".
		commentSendTv.setText(Html.fromHtml("发送<font color='#00CACA'>"+map.get("pushNum")+"</font>人"));
		commentReadTv.setText(Html.fromHtml("阅读<font color='#00CACA'>"+map.get("readNum")+"</font>人"));
		commentGiveTv.setText(Html.fromHtml("评分<font color='#00CACA'>"+map.get("payNum")+"</font>人"));
	}
	
	/**
	 * 设置打赏数据
	 */
	public void setTipData(Map<String, String> map) {
		tipSendTv.setText(Html.fromHtml("发送<font color='#00CACA'>"+map.get("pushNum")+"</font>人"));
		tipReadTv.setText(Html.fromHtml("阅读<font color='#00CACA'>"+map.get("readNum")+"</font>人"));
		tipGiveTv.setText(Html.fromHtml("打赏<font color='#00CACA'>"+map.get("payNum")+"</font>人"));
		
		//金额除以100后显示
		double flo=Integer.valueOf(map.get("cash"))/(double)100;		
		tipSumTv.setText(Html.fromHtml("赏金<font color='#00CACA'>"+flo+"</font>元"));
	}
	
	
	/**
	 * 改变图片效果  0代表   评论   1代表打赏
	 */
	private void changeImageResource(int which){
		
		// Any value other than 0 or 1 changes nothing.
		switch (which) {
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
		}
	}
	
	
	
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        	// currIndex is updated first, because doReceive and refreshData both branch on it.
        	currIndex=position;
        	changeImageResource(currIndex);
        	
			if(actiId!=null&&!"".equals(actiId)){
				 // 判断是否已经加载过数据 没有加载过就请求数据 
				doReceive();
			}
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}
        @Override
        public void onPageScrollStateChanged(int arg0) {}
    }
    
    
    /**
     * Requests data only while the selected page's list is empty. A page whose response had no
     * records stays empty, so it is requested again on every visit.
     */
    private void doReceive(){
    	switch (currIndex) {
		case 0:
			if (commentList.size() == 0) {
				refreshData();
			}
			break;
		case 1:
			if (tipList.size() == 0) {
				refreshData();
			}
			break;
		}
    }
	
	/****
	 * 事件监听
	 */
	private View.OnClickListener MyOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Taps on a tab's layout, its text or its indicator image all act the same way.
			switch(v.getId()){
				case R.id.backbtn:
					app.removeActivity(InteractInfoActivity2.this);
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
				
				case R.id.comment_Layout:
				case R.id.comment_tv:
				case R.id.comment_iv:
					currIndex=0;
					changeImageResource(0);
					// If the pager is on a different page, setCurrentItem calls onPageSelected,
					// which repeats the highlight and may load that page's data.
					mPager.setCurrentItem(0);
					break;
				case R.id.tip_Layout:
				case R.id.tip_tv:
				case R.id.tip_iv:
					currIndex=1;
					changeImageResource(1);
					mPager.setCurrentItem(1);
					break;
			}
		}
	};
	
	private void getHandler() {
		// Created on the thread that runs onStart, so handleMessage runs there and can update
		// views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				//获取数据成功
				case GET_DETAIL_SUCCESS:
					String result = (String) msg.obj;
					JSONparse.parseJSON(result);//解析Json数据(返回集合)
					ResultBean beans=JSONparse.parseJSON3(result);//解析Json数据(返回结果码及记录)
					if(beans!=null){
						Map<String, String> map=beans.getResultcodeMap();
						// Only a retCode of "0" updates the page; any other code leaves it
						// unchanged without a message.
						if("0".equals(map.get("retCode"))){
							// The page to fill is the one selected when the request was sent,
							// carried in arg1.
							if(msg.arg1==0){
								setCommentData(map);
								List<Map<String,String>> commentResult=beans.getResultlist();
								// A null record list becomes an empty list, so the size checks
								// here and in doReceive always have a list to test.
								commentList=commentResult!=null?commentResult:new ArrayList<Map<String,String>>();
								if(commentList!=null&&commentList.size()>0){
									// The adapter is handed the new list because the field now
									// points to a new object and no longer to the one the adapter
									// was built with.
									commentAdapter.setList(commentList);
									commentAdapter.notifyDataSetChanged();
									noneCommentTextView.setVisibility(View.GONE);
								}else{
									noneCommentTextView.setVisibility(View.VISIBLE);
								}
							}else if(msg.arg1==1){
								setTipData(map);
								List<Map<String,String>> tipResult=beans.getResultlist();
								tipList=tipResult!=null?tipResult:new ArrayList<Map<String,String>>();
								if(tipList!=null&&tipList.size()>0){
									tipAdapter.setList(tipList);
									tipAdapter.notifyDataSetChanged();
									noneTipTextView.setVisibility(View.GONE);
								}else{
									noneTipTextView.setVisibility(View.VISIBLE);
								}
							}
						}
					}
					break;
				}
			}
		};
	}


	/**
	 * The only message code the handler acts on; it is sent from onSuccess in refreshData.
	 */
	private final int GET_DETAIL_SUCCESS = 1;
	
	
	/**
	 * 请求数据
	 */
	private void refreshData() {
		
		// The command follows currIndex: 0 sends GET_COMMENT_DETAIL and 1 sends GET_REWARD_DETAIL,
		// along with actiId.
		AbRequestParams params = new AbRequestParams();//封装Http请求参数类
		//请求数据参数
		params.put("cmd", "GET_PUSH_DETAIL");
		if(currIndex==0){
			params.put("cmd", "GET_COMMENT_DETAIL");
		}else if(currIndex==1){
			params.put("cmd", "GET_REWARD_DETAIL");
		}
		params.put("actiId", actiId);
		// Copied into a final local so the callback reports the page as it was when the request
		// was sent, not as it is when the reply arrives.
		final int page=currIndex;

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						//开始执行前
						dialog.show();
					}

					@Override
					public void onFinish() {
						//结束执行之前
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						//失败，调用
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						// Shows the error's own message as a toast; no data is changed.
						AbToastUtil.showToast(context,
								error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						//成功执行
						Message msg = Message.obtain();
						msg.what = GET_DETAIL_SUCCESS;
						msg.arg1 = page;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}
	
	
}
