/*
 * Runs the expert hub screen: five feature rows, a guide-service row and a card for the trip in
 * progress. When the screen is created, and again after the route screen returns, initGuidedata
 * sends a GET_USERMETA request with the current user id. The success callback passes the raw
 * response to the handler, which parses it, fills the card and stores acti and actiTitle. Clicks
 * check the static login and user-type fields on MyApplication. The feedback and trip-detail
 * screens receive the acti values set by the last successful response.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.MyInteractActivity;
import com.solvodex.lingyou.activity.guideui.MyLineLibraryActivity;
import com.solvodex.lingyou.activity.guideui.MyStrokeActivity;
import com.solvodex.lingyou.activity.guideui.MyStrokeDetailActivity;
import com.solvodex.lingyou.activity.guideui.MyTwoCodeActivity;
import com.solvodex.lingyou.activity.guideui.RouteFBActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.Map;

public class WSDRActivity extends Activity implements View.OnClickListener{
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private LinearLayout backbtn;
	/**
	 * 行程相关的实例变量
	 */
	private RelativeLayout myrouterelative;
	private RelativeLayout ewmrelative;
	private RelativeLayout strokefeedrelative;
	private RelativeLayout myinteractrelative;
	private RelativeLayout getorderrelative;
	//正在进行中的活动
	private TextView stroketitle,stroketime;
	private LinearLayout strokelinlayout;
	private ImageView startimage;
	//正在进行中活动的标识id
	private String acti;
	/**
	 * acti and actiTitle start as null and change only in handleMessage after a response with
	 * retCode "0". Taps made before that pass null extras.
	 */
	private String actiTitle;

	private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_wsdr);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// Restores the state kept by SaveInstanceStateUtil on recreation; onSaveInstanceState does
		// the matching save.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		// The request starts after initView because the handler writes into the views found there.
		initGuidedata();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	private void initView() {
		((TextView)findViewById(R.id.title)).setText("我是达人");
		backbtn=(LinearLayout)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		((LinearLayout)findViewById(R.id.rightbtn)).setEnabled(false);
		
		//行程
		myrouterelative=(RelativeLayout)findViewById(R.id.firstfragmentguide_myroute_relative);
		strokefeedrelative=(RelativeLayout)findViewById(R.id.firstfragmentguide_stroke_feedback_relative);
		myinteractrelative=(RelativeLayout)findViewById(R.id.firstfragmentguide_interact_relative);
		ewmrelative=(RelativeLayout)findViewById(R.id.firstfragmentguide_ewm_relativelayout);
		getorderrelative=(RelativeLayout)findViewById(R.id.firstfragmentguide_getorder_relative);
		
		myrouterelative.setOnClickListener(this);
		strokefeedrelative.setOnClickListener(this);
		myinteractrelative.setOnClickListener(this);
		ewmrelative.setOnClickListener(this);
		getorderrelative.setOnClickListener(this);
		
		//行程反馈中正在进行中的行程
		strokelinlayout=(LinearLayout)findViewById(R.id.firstfragmentguide_startting_stroke);
		strokelinlayout.setOnClickListener(this);
		stroketitle=(TextView)findViewById(R.id.firstfragmentguide_startting_stroke_title);
		stroketime=(TextView)findViewById(R.id.firstfragmentguide_startting_stroke_time);
		startimage=(ImageView)findViewById(R.id.firstfragmentguide_startting_stroke_image);
		findViewById(R.id.rl_guide_service).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// Removes this activity from the application's list before finishing; onDestroy makes
			// the same removal call again.
			app.removeActivity(this);//在集合中移除该acticvity
			finish();//关闭此activity
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		// Guide service needs only a login. An empty MyApplication.userid opens WXEntryActivity
		// with a prompt, and the break inside the if skips the rest of the case.
		case R.id.rl_guide_service:
			if("".equals(MyApplication.userid)){
				startActivity(new Intent(context,WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				AbToastUtil.showToast(context, "请先登录");
				break;
			}
			Intent guideService = new Intent(context,GuideServiceActivity.class);
			startActivity(guideService);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		// This case and the next four use the same check. An empty userid opens the login screen,
		// userType "1" only shows a certification prompt, and any other type opens the target
		// screen.
		case R.id.firstfragmentguide_getorder_relative:
			if("".equals(MyApplication.userid)){
				startActivity(new Intent(context,WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				AbToastUtil.showToast(context, "请先登录");
			}else{
				if("1".equals(MyApplication.userType)){
					AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
				}else{
					Intent lineitIntent=new Intent(context,MyLineLibraryActivity.class);
					lineitIntent.putExtra("which", 2);
					startActivity(lineitIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
			break;
			
		case R.id.firstfragmentguide_myroute_relative://我的出游线路
			if("".equals(MyApplication.userid)){
				startActivity(new Intent(context,WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				AbToastUtil.showToast(context, "请先登录");
			}else{
				if("1".equals(MyApplication.userType)){
					AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
				}else{
					// The route list also needs wxCodeImg to be non-null and non-empty; otherwise
					// only a pending-review prompt appears.
					if("".equals(MyApplication.wxCodeImg)||MyApplication.wxCodeImg==null){
						AbToastUtil.showToast(context, "您的实名认证还在审核中，通过生成二维码后即能体验此功能");
					}else{
						Intent intent = new Intent(context,MyStrokeActivity.class);
						// Request code 1 is the code onActivityResult checks before reloading the
						// trip card when this screen returns.
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}
			}

			break;
		case R.id.firstfragmentguide_ewm_relativelayout:
			if("".equals(MyApplication.userid)){
				startActivity(new Intent(context,WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				AbToastUtil.showToast(context, "请先登录");
			}else{
				if("1".equals(MyApplication.userType)){
					AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
				}else{
					Intent intent = new Intent(context,MyTwoCodeActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
			break;
		case R.id.firstfragmentguide_interact_relative://向互动:----我的互动
			if("".equals(MyApplication.userid)){
				startActivity(new Intent(context,WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				AbToastUtil.showToast(context, "请先登录");
			}else{
				if("1".equals(MyApplication.userType)){
					AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
				}else{
					Intent intent = new Intent(context,MyInteractActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
			break;
		case R.id.firstfragmentguide_stroke_feedback_relative:
			if("".equals(MyApplication.userid)){
				startActivity(new Intent(context,WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				AbToastUtil.showToast(context, "请先登录");
			}else{
				if("1".equals(MyApplication.userType)){
					AbToastUtil.showToast(context, "请先认证成为领游达人才能体验此功能");
				}else{
					// Feedback receives the in-progress trip's id and title from the last
					// response, along with state "2".
					Intent it=new Intent(context,RouteFBActivity.class);
					it.putExtra("actiId", acti);
					it.putExtra("actiTitle", actiTitle);
					it.putExtra("state", "2");
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
			break;
		// This card has no login check. handleMessage disables it when the response has no acti;
		// otherwise a tap opens the detail for that id.
		case R.id.firstfragmentguide_startting_stroke:
			Intent its=new Intent(context,MyStrokeDetailActivity.class);
			its.putExtra("actiId", acti);
			startActivity(its);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code, including a cancel, reloads the data, while other request codes are
		// ignored.
		if(requestCode==1){
			initGuidedata();
		}
	};
	private void initGuidedata() {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData(context) is called before the URL
		// is read, so the request uses whatever value that call leaves behind.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USERMETA");
		params.put("userId", MyApplication.userid);
		// The progress dialog opens in onStart and is dismissed in onFinish only if it is still
		// showing.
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
	            public void onFailure(int statusCode, String content, Throwable error) {
	                // A failure only shows a toast with the throwable's message, and the card
	                // keeps its previous content.
	                AbToastUtil.showToast(context, error.getMessage());
	            }
				@Override
				public void onSuccess(int statusCode, String content) {
					// The raw response goes to the handler as what=1, and handleMessage does all
					// parsing and view updates.
					Message msg=Message.obtain();
					msg.what=1;
					msg.obj=content;
					handler.sendMessage(msg);
				}
	   });
	}
    /**
     * 结果处理
     */
    private Handler handler = new Handler(){
        // The handler is created while the activity is being built, so its messages run on that
        // same thread and can update the views directly.
        public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1:
                String json = (String)msg.obj;
                ReturnBean bean = JSONparse.parseJSON2(json);
                // A null parse result or a retCode other than "0" leaves the card and both acti
                // fields unchanged.
                if(bean!=null){
                        Map<String, String> mapcode = bean.getMapCode();
                        Map<String, String> mapcontent = bean.getMapContent();
                        if("0".equals(mapcode.get("retCode"))){
                        	String startTime = mapcontent.get("startTime");//活动时间
                        	acti = mapcontent.get("acti");//活动标识和提交反馈问题的时候需要用到
                        	actiTitle=mapcontent.get("actiTitle");
                        	// A null or empty acti means no trip is in progress: the card shows a
                        	// placeholder icon and text, hides the time and is disabled. Otherwise
                        	// it shows the title and the startTime after a label, and it is
                        	// enabled.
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
                }
            };
    };
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	
		// Writes this activity's state through SaveInstanceStateUtil, which onCreate restores when
		// a non-null bundle comes back.
		SaveInstanceStateUtil.saveInstanceState(outState);//保存状态
	}
}
