/*
 * Drives a two-tab home screen: a tourist panel with a banner gallery, the first page of
 * activities and the signed-in user's joined routes, and a guide panel with the user's route
 * count, current route and shortcuts. Each HTTP request posts its raw response string to handler
 * with what=1, 2 or 3, and handler parses it with JSONparse and updates the views on the main
 * thread. The banner advances on its own: a Timer fires ImageTimerTask every 5 s, which posts the
 * next gallery position to autoGalleryHandler, while a helper thread from startTast sets the
 * task's flag and notifies its monitor. onCreate must run before onCreateView, because the views
 * and requests use the context, dialog, adapters and lists built there.
 */
package com.solvodex.lingyou.activity.mainui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.MyInteractActivity;
import com.solvodex.lingyou.activity.guideui.MyLineLibraryActivity;
import com.solvodex.lingyou.activity.guideui.MyStrokeActivity;
import com.solvodex.lingyou.activity.guideui.MyStrokeDetailActivity;
import com.solvodex.lingyou.activity.guideui.MyTwoCodeActivity;
import com.solvodex.lingyou.activity.guideui.RouteFBActivity;
import com.solvodex.lingyou.activity.meui.MyDataActivity;
import com.solvodex.lingyou.activity.touristui.AllRouteActivity;
import com.solvodex.lingyou.activity.touristui.GuideActiListActivity;
import com.solvodex.lingyou.activity.touristui.RouteDetailActivity;
import com.solvodex.lingyou.adapter.FirstFragmentTouristAdapter;
import com.solvodex.lingyou.adapter.FirstFragmentTouristSignRouteAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.db.DataDBDao;
import com.solvodex.lingyou.twocode.codescan.MipcaActivityCapture;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.GuideGallery;
import com.solvodex.lingyou.view.ImageAdapter;
import com.solvodex.lingyou.view.MyListView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FirstFragment extends Fragment implements View.OnClickListener,TextView.OnEditorActionListener {
	private Context context;
	private AbHttpUtil mAbHttpUtil=null;
	private Dialog dialog;
	
	private FirstFragmentTouristAdapter adapter;
	private DataDBDao dao;
	/**
	 * Index of the banner dot that is currently highlighted; it starts at 0 to match the first dot
	 * that inittop marks as current.
	 */
	private int positon=0;
	private Thread timeThread=null;
	/**
	 * Read by the helper thread from startTast: when it is false the thread wakes the timer task,
	 * then sets it back to true.
	 */
	public boolean timeFlag =true;
	/**
	 * Volatile so that the helper thread, which loops on it, sees the value onPause writes on the
	 * main thread.
	 */
	private volatile boolean isExit=false;
	public ImageTimerTask timeTaks=null;
	int gallerypisition=0;
	/**
	 * One Timer per fragment instance; onDestroy cancels it, after which it cannot schedule tasks
	 * again.
	 */
	Timer autoGallery=new Timer();
	//=====游客
	private Button touristbtn,guidebtn;
	private LinearLayout touristlayout,guideLayout;//游客/领游人   详情切换
	
	/**游客视图*/
	private EditText searchEdit;
	private ImageView searchbtn;//搜索按钮
	private RelativeLayout nodatalayout;
	private RelativeLayout allrouteLayout;//进入全部行程框
	private MyListView listView,signListView;
	private List<Map<String, String>> tList;
	private FirstFragmentTouristSignRouteAdapter signAdapter;
	private List<Map<String, String>> signList;
	
	//====领游人
    private TextView myroute;
    private LinearLayout strokelinlayout;
    private TextView stroketitle;
    private ImageView startimage;
    private TextView stroketime;
    private RelativeLayout myrouterelative;
    private RelativeLayout drzlrelative;
    private RelativeLayout strokefeedrelative;
    private RelativeLayout myinteractrelative;
    private RelativeLayout ewmrelative;
    private RelativeLayout getorderrelative;
    private ImageView ewmbtn;//领游码按钮
	/**
	 * Set by handler case 1 from the server's "acti" field and passed as actiId by the feedback
	 * and current-route clicks.
	 */
	private String acti;//当前正在进行中的id
	private String actiTitle;//当前正在进行中的标题
	
	public GuideGallery images_ga;//左右滚动的控件
	private LinearLayout pointLinear;//控制图片轮播的小点的liearlayout
	
	private RelativeLayout sxlayout;
    /**
     * Requests page 1 with 10 rows of GET_ACTILIST2 for the tourist list; the response is parsed
     * in handler case 2. If the static BASE_URL is empty, SaveInstanceStateUtil.setData is called
     * first, before the request reads it.
     */
    private void initTouristData() {
    	if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
    	AbRequestParams param1=new AbRequestParams();
    	param1.put("cmd", "GET_ACTILIST2");
    	param1.put("pageNo", "1");
    	param1.put("pageSize", "10");
    	mAbHttpUtil.get(MyApplication.BASE_URL, param1, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing())
					dialog.dismiss();
			}
			
			// A failed request shows the error text and reveals sxlayout, whose click re-runs both
			// tourist requests.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context,error.getMessage());
				sxlayout.setVisibility(View.VISIBLE);
			}
			
			// Runs in the HTTP callback, so the body is passed to handler as a Message and all
			// view updates happen in handleMessage.
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.what=2;
				msg.obj=content;
				handler.sendMessage(msg);
			}
		});
	}
    
    
    /**获取领游人参与行程中的签到列表*/
    private void getOneSignRoute() {
    	// Fetches up to 20 of the user's activities with state 1 for the "joined routes" list,
    	// answered through handler case 3. onCreateView, the refresh layout and both broadcast
    	// actions call it.
    	if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
    	AbRequestParams param1=new AbRequestParams();
    	param1.put("cmd", "GET_USERACTILIST");
    	param1.put("userId", MyApplication.userid);
    	param1.put("state", "1");
    	param1.put("pageNo", "1");
    	param1.put("pageSize", "20");
    	mAbHttpUtil.get(MyApplication.BASE_URL, param1, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing())
					dialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context,error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.what=3;
				msg.obj=content;
				handler.sendMessage(msg);
			}
		});
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this.getActivity();
		mAbHttpUtil=AbHttpUtil.getInstance(context);
		// 30000 ms is the request timeout for every call made through this shared AbHttpUtil.
		mAbHttpUtil.setTimeout(30000);
		dialog=ProgressBarUtil.getProgressBar(context);
		dao=new DataDBDao(context);
		tList=new ArrayList<Map<String,String>>();
		// The adapters wrap tList and signList directly; handler changes these lists in place and
		// calls notifyDataSetChanged, so the lists must never be reassigned.
		adapter=new FirstFragmentTouristAdapter(context,tList,1);
		signList=new ArrayList<Map<String,String>>();
		signAdapter=new FirstFragmentTouristSignRouteAdapter(context, signList);
		
		if(savedInstanceState!=null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// Registered on the activity context here and unregistered with the same context in
		// onDestroy, so the two calls must stay paired.
		registReceiver();
	}
    
    /**
     * Binds every view, sets the tourist tab as visible, builds the banner and starts the tourist
     * request. The joined-routes request is sent only when MyApplication.userid is non-empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v=inflater.inflate(R.layout.firstfragment, container, false);
    	touristbtn=(Button)v.findViewById(R.id.firstfragment_btn1);
    	guidebtn=(Button)v.findViewById(R.id.firstfragment_btn2);
    	ewmbtn=(ImageView)v.findViewById(R.id.firstfragmenttourist_scanbtn);
    	touristbtn.setOnClickListener(this);
    	guidebtn.setOnClickListener(this);
    	ewmbtn.setOnClickListener(this);
    	touristlayout=(LinearLayout)v.findViewById(R.id.firstfragment_touristlayout);
    	guideLayout=(LinearLayout)v.findViewById(R.id.firstfragment_guidelayout);
    	
    	//=======游客视图===========================
    	touristlayout.setVisibility(View.VISIBLE);
    	guideLayout.setVisibility(View.GONE);
    	
    	searchEdit=(EditText)v.findViewById(R.id.firstfragmenttourist_search_edittext);
    	searchEdit.addTextChangedListener(new MyTextWatcher());
    	searchEdit.setOnEditorActionListener(this);
    	searchbtn=(ImageView)v.findViewById(R.id.firstfragmenttourist_searchbtn);
    	searchbtn.setOnClickListener(this);
    	
    	allrouteLayout=(RelativeLayout)v.findViewById(R.id.firstfragmenttourist_allroutebtn_relative);
    	allrouteLayout.setOnClickListener(this);
    	
    	signListView=(MyListView)v.findViewById(R.id.firstfragmenttourist_signroute_listview);
    	// This header takes list position 0, which is why MyOnItemClickListener of type 2 ignores
    	// position 0 and reads signList at position-1.
    	TextView textview=new TextView(context);
    	textview.setText("我参加的行程");
    	textview.setBackgroundResource(R.color.white);
    	textview.setTextSize(16);
    	signListView.addHeaderView(textview);
    	signListView.setAdapter(signAdapter);
    	signListView.setOnItemClickListener(new MyOnItemClickListener(2));
    	
    	listView=(MyListView)v.findViewById(R.id.firstfragmenttourist_listview);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new MyOnItemClickListener(1));
    	
		nodatalayout=(RelativeLayout)v.findViewById(R.id.firstfragmenttourist_nodata);
		sxlayout=(RelativeLayout)v.findViewById(R.id.firstfragmenttourist_sx_layout);//重新刷新按钮
		sxlayout.setOnClickListener(this);
    	//=============领游人 视图=====================================
	  	 myroute=(TextView)v.findViewById(R.id.firstfragmentguide_myroute_text);//总的我的行程数量
	  	myrouterelative=(RelativeLayout)v.findViewById(R.id.firstfragmentguide_myroute_relative);
	  	drzlrelative=(RelativeLayout)v.findViewById(R.id.firstfragmentguide_drzl_relativelayout);
	  	strokefeedrelative=(RelativeLayout)v.findViewById(R.id.firstfragmentguide_stroke_feedback_relative);
	  	myinteractrelative=(RelativeLayout)v.findViewById(R.id.firstfragmentguide_interact_relative);
	  	ewmrelative=(RelativeLayout)v.findViewById(R.id.firstfragmentguide_ewm_relativelayout);
	  	getorderrelative=(RelativeLayout)v.findViewById(R.id.firstfragmentguide_getorder_relative);
	  	myrouterelative.setOnClickListener(this);
	  	drzlrelative.setOnClickListener(this);
	  	strokefeedrelative.setOnClickListener(this);
	  	myinteractrelative.setOnClickListener(this);
	  	ewmrelative.setOnClickListener(this);
	  	getorderrelative.setOnClickListener(this);
	  	
	  	strokelinlayout=(LinearLayout)v.findViewById(R.id.firstfragmentguide_startting_stroke);
	  	strokelinlayout.setOnClickListener(this);
	  	stroketitle=(TextView)v.findViewById(R.id.firstfragmentguide_startting_stroke_title);//当前正在行动的标题	
	  	stroketime=(TextView)v.findViewById(R.id.firstfragmentguide_startting_stroke_time);	
	  	startimage=(ImageView)v.findViewById(R.id.firstfragmentguide_startting_stroke_image);
    	inittop(v);
    	initTouristData();
    	if(!"".equals(MyApplication.userid))
    		getOneSignRoute();
    	return v;
    }
    
	/**
	 * Measures the screen, stores its width and height in MyApplication, attaches an ImageAdapter
	 * to the gallery and adds the row of banner dots.
	 */
	@SuppressLint("NewApi")
	private void inittop(View v) {
		/**顶层广告图*/
		images_ga = (GuideGallery)v.findViewById(R.id.image_wall_gallery);
		images_ga.setImageActivity(this);
		//********获取手机的分辨率**********
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyApplication.deviceWidth=dm.widthPixels;
		MyApplication.deviceHeight=dm.heightPixels;
		Log.d("info", "手机分辨率 高 * 宽 = " +MyApplication. deviceHeight + " * " + MyApplication.deviceWidth);
		// Only an exact 800-wide, 1280-high screen gets a fixed 800x200-pixel gallery; every other
		// size keeps the layout's own parameters.
		if(MyApplication.deviceWidth==800&&MyApplication.deviceHeight==1280){//针对1280*800手机的适配
             RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(800, 200);
            images_ga.setLayoutParams(param);
        }
		ImageAdapter adapter=new ImageAdapter(context);
		adapter.setFragment(this);
		
		images_ga.setAdapter(adapter);
		/**广告图轮播时候小点的linearlayout*/
		pointLinear=(LinearLayout)v.findViewById(R.id.gallery_point_linear);
		// 设定点点记录图
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 10, 5, 10);
		// Adds three dots, with the first marked current, which keeps the starting value 0 of
		// positon in step with the view.
		for(int i=0 ;i<3;i++){
			ImageView pointview=new ImageView(context);
			pointview.setLayoutParams(lp);
			if(i==0)
				pointview.setBackgroundResource(R.drawable.feature_point_cur);
			else
				pointview.setBackgroundResource(R.drawable.feature_point);
			pointLinear.addView(pointview);
		}
	}
	
	/**
	 * Swaps the highlight from dot positon to dot cur. Example: positon 0, cur 1 makes dot 0
	 * plain, dot 1 current, and sets positon to 1. If either index has no child (cur 3 with three
	 * dots), getChildAt returns null and nothing changes.
	 */
	public void changePointView(int cur){
		View view =pointLinear.getChildAt(positon);
		View curView =pointLinear.getChildAt(cur);
		if(view!=null&&curView!=null){
			ImageView iv = (ImageView) view;
			ImageView curIv = (ImageView)curView;
			iv.setBackgroundResource(R.drawable.feature_point);
			curIv.setBackgroundResource(R.drawable.feature_point_cur);
			positon = cur;
		}
	}
	
	/**
	 * Starts one auto-scroll cycle: a new ImageTimerTask on the shared Timer, first run after 5000
	 * ms and then every 5000 ms, and a helper thread tied to that task.
	 */
	private void startTast(){
		// A new task is needed on each call because onPause cancels the old one, and a cancelled
		// TimerTask cannot be scheduled again.
		timeTaks = new ImageTimerTask();
		final ImageTimerTask task=timeTaks;
		autoGallery.scheduleAtFixedRate(timeTaks, 5000, 5000);
		timeThread=new Thread(){
			@Override
			public void run() {
				// The loop ends when onPause sets isExit or when timeTaks no longer points to this
				// task, either because onPause set it to null or because a later startTast
				// replaced it.
				while(!isExit&&task==timeTaks)
				{
					// notifyAll is only legal while holding the task's monitor. Calling it outside
					// this block would throw IllegalMonitorStateException.
					synchronized(task)
					{
						if(!timeFlag)
						{
							task.timeCondition = true;
							task.notifyAll();
						}
					}
					// Resetting the flag means the task is woken once for each time timeFlag is
					// set to false, and the loop then checks again every 1500 ms.
					timeFlag=true;
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		};
		timeThread.start();  //开启轮换线程
	}
	/**
	 * Runs startTast on each resume. timeFlag is set to false after the thread starts, so the
	 * helper thread wakes the new task on one of its next checks.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isExit=false;
		startTast();
		timeFlag=false;
		Log.d("info", "onResume");
	}
	/**
	 * Stops the cycle: isExit ends the helper loop, timeCondition lets a task blocked in wait
	 * leave its loop once notified, and cancel with null removes the task from the Timer.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isExit=true;
		if(timeTaks != null){
	 		timeTaks.timeCondition = true;
	 		timeTaks.cancel();
	 		timeTaks = null;
	 	}
		Log.d("info", "onPause");
	}
	
   /**
    * Makes the guide tab fetch GET_USERMETA only on its first opening; later reloads come from
    * onActivityResult.
    */
   private boolean isfirst=true;
   /**
    * Dispatches all clicks by view id. Each guide feature except the current-route row uses the
    * same gate: an empty userid opens WXEntryActivity with a login toast, and userType "1" only
    * shows a toast.
    */
   @Override
   public void onClick(View v) {
   	switch (v.getId()) {
	case R.id.firstfragmenttourist_searchbtn:
		// The trimmed number must be non-empty and pass AbStrUtil.isMobileNo before
		// GuideActiListActivity opens with it as "param" and type 1; onEditorAction uses the same
		// checks.
		String mobile=searchEdit.getText().toString().trim();
		if("".equals(mobile)){
			AbToastUtil.showToast(context, "请输入您要查询的达人电话");
			return;
		}
	    if(!AbStrUtil.isMobileNo(mobile)){
	      AbToastUtil.showToast(context, "请输入正确的达人电话");
	      return;
	    }
		Intent itt1=new Intent(context,GuideActiListActivity.class);
		itt1.putExtra("param", mobile);
		itt1.putExtra("type", 1);
		startActivity(itt1);
		break;
	case R.id.firstfragmentguide_getorder_relative:
		if("".equals(MyApplication.userid)){
			startActivity(new Intent(context,WXEntryActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			AbToastUtil.showToast(context, "请先登录");
			return;
		}else if("1".equals(MyApplication.userType)){
			AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
			return;
		}
		Intent lineitIntent=new Intent(context,MyLineLibraryActivity.class);
		lineitIntent.putExtra("which", 2);
		startActivity(lineitIntent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	case R.id.firstfragmentguide_myroute_relative:
		if("".equals(MyApplication.userid)){
			startActivity(new Intent(context,WXEntryActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			AbToastUtil.showToast(context, "请先登录");
			return;
		}else if("1".equals(MyApplication.userType)){
			AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
			return;
		}
		// My-routes also needs a non-empty wxCodeImg, beyond the login and userType checks.
		if("".equals(MyApplication.wxCodeImg)||MyApplication.wxCodeImg==null){
			AbToastUtil.showToast(context, "您的实名认证还在审核中，通过生成二维码后即能体验此功能");
			return;
		}
		Intent itt=new Intent(context,MyStrokeActivity.class);
		// Request code 1 makes onActivityResult call initGuidedata again, so the route count and
		// current route are fetched anew.
		startActivityForResult(itt, 1);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	case R.id.firstfragmentguide_ewm_relativelayout://领游码
		if("".equals(MyApplication.userid)){
			startActivity(new Intent(context,WXEntryActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			AbToastUtil.showToast(context, "请先登录");
			return;
		}else if("1".equals(MyApplication.userType)){
			AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
			return;
		}
		startActivity(new Intent(context,MyTwoCodeActivity.class));
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	case R.id.firstfragmentguide_interact_relative://我的互动
		if("".equals(MyApplication.userid)){
			startActivity(new Intent(context,WXEntryActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			AbToastUtil.showToast(context, "请先登录");
			return;
		}else if("1".equals(MyApplication.userType)){
			AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
			return;
		}
		startActivity(new Intent(context,MyInteractActivity.class));
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	case R.id.firstfragmentguide_stroke_feedback_relative://行程信息反馈
		if("".equals(MyApplication.userid)){
			startActivity(new Intent(context,WXEntryActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			AbToastUtil.showToast(context, "请先登录");
			return;
		}else if("1".equals(MyApplication.userType)){
			AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
			return;
		}
		Intent it=new Intent(context,RouteFBActivity.class);
		it.putExtra("actiId", acti);
		it.putExtra("actiTitle", actiTitle);
		it.putExtra("state", "2");
		startActivity(it);	
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	case R.id.firstfragmentguide_startting_stroke://当前正在进行的行程
		// This row is enabled only when handler case 1 found a non-empty acti, and a disabled view
		// gets no click, so acti is set here.
		Intent its=new Intent(context,MyStrokeDetailActivity.class);
		its.putExtra("actiId", acti);
		startActivity(its);	
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	case R.id.firstfragment_btn1://游客
		touristlayout.setVisibility(View.VISIBLE);
		guideLayout.setVisibility(View.GONE);
		touristbtn.setBackgroundResource(R.drawable.shape_leftradian_white_nobroder_bg);
		guidebtn.setBackgroundResource(R.drawable.shape_rightradian_bule_broder_bg);
		touristbtn.setTextColor(getResources().getColor(R.color.bg_title));
		guidebtn.setTextColor(getResources().getColor(R.color.white));
		
		break;
	case R.id.firstfragment_btn2://领游人
		// The tab switch only changes visibility and button styles; the guide data request is sent
		// just once.
		if(isfirst){
			isfirst=false;
			initGuidedata();
		}
		touristbtn.setBackgroundResource(R.drawable.shape_leftradian_bule_broder_bg);
		guidebtn.setBackgroundResource(R.drawable.shape_rightradian_white_nobroder_bg);
		touristbtn.setTextColor(getResources().getColor(R.color.white));
		guidebtn.setTextColor(getResources().getColor(R.color.bg_title));
		
		touristlayout.setVisibility(View.GONE);
		guideLayout.setVisibility(View.VISIBLE);
		break;
	case R.id.firstfragmentguide_drzl_relativelayout://达人资料
		if("".equals(MyApplication.userid)){
			startActivity(new Intent(context,WXEntryActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			AbToastUtil.showToast(context, "请先登录");
			return;
		}else if("1".equals(MyApplication.userType)){
			AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
			return;
		}
		Intent itd=new Intent(context,MyDataActivity.class);
		itd.putExtra("type", 2);
		startActivity(itd);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	case R.id.firstfragmenttourist_scanbtn:
		startActivity(new Intent(context, MipcaActivityCapture.class));
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	case R.id.firstfragmenttourist_allroutebtn_relative:
		startActivity(new Intent(context, AllRouteActivity.class));
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		break;
	
	case R.id.firstfragmenttourist_sx_layout://重新刷新按钮
		// Both tourist requests run again and the refresh layout hides until a later tourist-list
		// failure shows it.
		initTouristData();
		getOneSignRoute();
		sxlayout.setVisibility(View.GONE);
		break;
	}
   }
   
   /**
    * Runs on the main thread and handles the three response types: 1 is user meta for the guide
    * tab, 2 is the tourist activity list and 3 is the joined-routes list. In each case a retCode
    * of "0" is treated as success.
    */
   Handler handler=new Handler(){
	   public void handleMessage(Message msg) {
 			switch (msg.what) {
			case 1://达人资料
				String result=(String) msg.obj;
				ReturnBean bean=JSONparse.parseJSON2(result);
				if(bean!=null){
					Map<String, String> mapcode=bean.getMapCode();
					Map<String, String> mapcontent=bean.getMapContent();
					// On any other retCode, or if parseJSON2 returns null, the guide views keep
					// their old values.
					if("0".equals(mapcode.get("retCode"))){
						String activityNum=mapcontent.get("activityNum");
						String startTime=mapcontent.get("startTime");
						acti=mapcontent.get("acti");
						actiTitle=mapcontent.get("actiTitle");
	                    myroute.setText(activityNum);
	                    // A null or empty acti shows the "no route in progress" state and disables
	                    // the row; otherwise it shows title and start time and enables the row for
	                    // clicks.
	                    if(acti==null||"".equals(acti)){
	                    	startimage.setImageResource(R.drawable.icon_wxc);
	                    	stroketitle.setText("您当前没有正在进行中的行程");
	                    	stroketime.setVisibility(View.GONE);
	                    	strokelinlayout.setEnabled(false);
	                    }else{
		                    stroketitle.setText(actiTitle);
		                    stroketime.setText("出团时间："+startTime);
		                    stroketime.setVisibility(View.VISIBLE);
		                    startimage.setImageResource(R.drawable.icon_zt1);
		                    strokelinlayout.setEnabled(true);
	                    }
					}
			   }
				break;
			case 2:
				String content=(String) msg.obj;
				ResultBean result2=JSONparse.parseJSON(content);
				if(result2!=null){
					Map<String, String> mapcode2=result2.getResultcodeMap();
					List<Map<String, String>> list=result2.getResultlist();
					if("0".equals(mapcode2.get("retCode"))){
						// Rows are appended to tList without clearing it, so the no-data layout
						// depends on the combined size of the list.
						tList.addAll(list);
						adapter.notifyDataSetChanged();
						// Example: an empty first response leaves size 0 and shows nodatalayout;
						// 10 rows hide it.
						if(tList.size()==0){
							nodatalayout.setVisibility(View.VISIBLE);
						}else{
							nodatalayout.setVisibility(View.GONE);
						}
					}
			   }
				break;
			case 3://获取领游人参与行程中的签到列表
				String result3=(String) msg.obj;
				// Parsing is wrapped in a try block, so an exception is only printed and the list
				// stays as it was.
				try {
					ResultBean beanResult3=JSONparse.parseJSON(result3);
					if(beanResult3!=null){
						Map<String, String> mapcode3=beanResult3.getResultcodeMap();
						List<Map<String, String>> list3=beanResult3.getResultlist();
						if("0".equals(mapcode3.get("retCode"))){
							// Unlike case 2, the list is replaced, so repeated broadcasts do not
							// duplicate rows; an empty list, a non-zero retCode or a null bean
							// hides the list.
							signList.clear();
							signList.addAll(list3);
							signAdapter.notifyDataSetChanged();
							if(signList.size()==0)
								signListView.setVisibility(View.GONE);
							else
								signListView.setVisibility(View.VISIBLE);
						}else
							signListView.setVisibility(View.GONE);
				   }else
					   signListView.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
      }
   };

	/**
	 * Loads the guide tab's user meta with GET_USERMETA for the current userid; handler case 1
	 * applies the result.
	 */
	private void initGuidedata() {
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams param=new AbRequestParams();
		param.put("cmd", "GET_USERMETA");//cmd=GET_USERMETA&amp;userId=用户Id
		param.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, param, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing())
					dialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context,error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.what=1;
				msg.obj=content;
				handler.sendMessage(msg);
			}
		});
	}
    
    
	/**
	 * Runs on the Timer thread. If timeCondition is false, it blocks on its own monitor until the
	 * helper thread sets the flag and calls notifyAll; it then reads the gallery position and
	 * posts the next one to the main thread.
	 */
	public class ImageTimerTask extends TimerTask{
		// volatile保证线程间的可见性
		public volatile boolean timeCondition=true;
		
	    public void run() {   
	    	synchronized(this)
			{
	    		// The while loop checks the flag again after each wake, so a notify that arrives
	    		// while the flag is still false only causes another wait.
	    		while(!timeCondition)
	    		{
	    			try {
	    				Thread.sleep(100);
						this.wait();
					} catch (InterruptedException e) {
						// Clears the interrupt status so the next wait is not cut short at once;
						// the loop then checks the flag again.
						Thread.interrupted();
					}
	    		}
			}
	         try
	         {   
	        	 // The next index is the selected position plus one; for example, selected 2 gives
	        	 // pos 3. The view change itself is done by autoGalleryHandler on the main thread.
	        	 gallerypisition=images_ga.getSelectedItemPosition()+1;
	        	 System.out.println(""+gallerypisition);
	        	 
	        	 Message msg = new Message();
		   		 Bundle date = new Bundle();
		   		 date.putInt("pos", gallerypisition);
		   		 msg.setData(date);
		         msg.what=1;                                      
				 autoGalleryHandler.sendMessage(msg);
	         }catch (Exception e) { 
	        	 e.printStackTrace();
	         } 
	    }   
	}
	
	/**
	 * Applies the position from the "pos" bundle key with setSelection on the main thread, as the
	 * timer thread cannot safely change the view.
	 */
	final Handler autoGalleryHandler=new Handler(){  
		public void handleMessage(Message msg) {   
		   super.handleMessage(msg);   
		   switch (msg.what) {   
		    case 1:
		    	images_ga.setSelection(msg.getData().getInt("pos"));
		    	break;
		    }
		 }   
	};
    
    
	/**
	 * Only request code 1, sent by the my-routes click, triggers a reload; the result code and
	 * data are not read.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1){
			initGuidedata();
		}
	}
	
	/**
	 * Besides the framework state, SaveInstanceStateUtil writes its own values to the bundle, and
	 * onCreate reads them back with restoreInstanceState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
   /**
    * Both the sign-refresh and login-success actions reload the joined-routes list through
    * getOneSignRoute.
    */
   private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.solvodex.lingyou.REFRESH_SIGN".equals(intent.getAction()))
				getOneSignRoute();//重新刷新签到列表
			else if("com.solvodex.lingyou.loginsuccess".equals(intent.getAction()))
				getOneSignRoute();//重新刷新签到列表
		}
	};
    
	public void registReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.solvodex.lingyou.REFRESH_SIGN");
		filter.addAction("com.solvodex.lingyou.loginsuccess");
		context .registerReceiver(receiver, filter);
	}
	
	private class MyTextWatcher implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		/**
		 * Once the text reaches exactly 11 characters it is checked and, if valid,
		 * GuideActiListActivity opens without any button press. Unlike the search button, the text
		 * is not trimmed here.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			String mobile=s.toString();
			if(mobile.length()==11){
			   if(!AbStrUtil.isMobileNo(mobile))
			      AbToastUtil.showToast(context, "请输入正确的达人电话");
			   else{
				Intent itt=new Intent(context,GuideActiListActivity.class);
				itt.putExtra("param", mobile);
				itt.putExtra("type", 1);
				startActivity(itt);
				}
		  }
		}
		
	}
	
	/**
	 * type 1 handles the tourist list and type 2 the joined-routes list, which has a header; both
	 * open RouteDetailActivity with the row's actiId and the same type.
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		private int type;
		
		public MyOnItemClickListener(int type) {
			super();
			this.type = type;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(type==1){
				Intent it=new Intent(context,RouteDetailActivity.class);
				it.putExtra("actiId", tList.get(position).get("actiId"));
				it.putExtra("type",1);
				startActivity(it);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			else if(type==2){
				// Position 0 is the header TextView, so data rows start at 1; for example,
				// position 1 maps to signList index 0.
				if(position==0) return;
				Intent it=new Intent(context, RouteDetailActivity.class);
				it.putExtra("actiId", signList.get(position-1).get("actiId"));
				it.putExtra("type", 2);
				startActivity(it);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
				
		}
	}
	
	/**
	 * Unregisters the receiver and cancels the shared Timer, stopping any tasks still scheduled on
	 * it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(receiver!=null)
		  context.unregisterReceiver(receiver);
		autoGallery.cancel();
	}

	/**
	 * Handles the keyboard's search action with the same checks as the search button. It returns
	 * false in all cases, so the event is never reported as consumed.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId==EditorInfo.IME_ACTION_SEARCH){
			String mobile=searchEdit.getText().toString().trim();
			if("".equals(mobile)){
				AbToastUtil.showToast(context, "请输入您要查询的达人电话");
				return false;
			}
		    if(!AbStrUtil.isMobileNo(mobile)){
		      AbToastUtil.showToast(context, "请输入正确的达人电话");
		      return false;
		    }
			Intent itt1=new Intent(context,GuideActiListActivity.class);
			itt1.putExtra("param", mobile);
			itt1.putExtra("type", 1);
			startActivity(itt1);
		}
		return false;
	}
}
