/*
 * Drives the profile tab: it shows the cached user's avatar, name and introduction from static
 * MyApplication fields, opens other screens when its rows are tapped, and keeps the
 * verification-status label current. onAttach registers this fragment with MainActivity, and
 * MainActivity's loadListener call starts getAuthStatus. Its HTTP reply is posted to handler as
 * what=1, which stores the status in MyApplication and sets the label. An "authsuccess" broadcast
 * sets the status to approved and calls getUserInfo, whose reply (what=4) overwrites many
 * MyApplication fields and saves them to SharedPreferences. onResume and the login broadcast copy
 * the static fields back into the views, so other screens update this header by changing those
 * fields.
 */
package com.solvodex.lingyou.activity.mainui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.MyMoneyActivity;
import com.solvodex.lingyou.activity.guideui.SettingActivity;
import com.solvodex.lingyou.activity.meui.MyOrderListActivity;
import com.solvodex.lingyou.activity.meui.MyPhotoActivity;
import com.solvodex.lingyou.activity.meui.MyProfileActivity;
import com.solvodex.lingyou.activity.meui.MyTrackActivity;
import com.solvodex.lingyou.activity.meui.SystemInformActivity;
import com.solvodex.lingyou.activity.meui.WSDRActivity;
import com.solvodex.lingyou.activity.meui.wifi.LYWIFIActivity;
import com.solvodex.lingyou.activity.meui.wyly.AuthStatusActivity;
import com.solvodex.lingyou.activity.meui.wyly.WylyGuideActivity;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements MainActivity.FourFragmentLoadListener so the host activity can decide when the
 * status request runs.
 */
public class FourFragment extends Fragment implements View.OnClickListener,MainActivity.FourFragmentLoadListener{

	private ImageView settingbtn;
	private RelativeLayout wdydRelative;
	private RelativeLayout wdjdRelative;
	private RelativeLayout rzsfRelative;
	private RelativeLayout wdyjRelative;
	private RelativeLayout wdxcRelative;
	private RelativeLayout wsdrRelative;
	private LinearLayout qblayout;
	private LinearLayout tzlayout;
	private RelativeLayout wifiRelative;
	/**
	 * Inflated root, kept across onCreateView calls so the views and their listeners are built
	 * only once per fragment instance.
	 */
	private View view;
	private CircleImageView headimg;
	private TextView nameText;
	private TextView addText;
	private AbImageLoader loader;
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * One progress dialog shared by both HTTP requests; it is shown in onStart and dismissed in
	 * onFinish or onFailure.
	 */
	private Dialog dialog;
	private ProgressBar wifibar;
	private TextView authStatusText;
	/**
	 * The cast throws ClassCastException if the host is not MainActivity; registering here means
	 * loadListener can arrive before onCreateView has built the views.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		MainActivity mainActivity = (MainActivity) activity;
		mainActivity.setFourFragmentLoadListener(this);
	};
	/**
	 * Runs before onCreateView, so context, mAbHttpUtil, loader and dialog are set before initUI
	 * and the click handlers use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		mAbHttpUtil=AbHttpUtil.getInstance(context);
		// Timeout is in milliseconds, so 30000 is 30 seconds per request.
		mAbHttpUtil.setTimeout(30000);
		
		loader = AbImageLoader.newInstance(context);
		// Caps decoded avatar bitmaps at 150 by 150 pixels.
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		
		dialog=ProgressBarUtil.getProgressBar(context);
		
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
	}
	/**
	 * The cached view is detached from any old parent before it is returned, because a view that
	 * still has a parent cannot be added to a new container.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initUI runs only on the first inflate, so the broadcast receiver is registered once per
		// fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.fourfragment, null);
			initUI(view);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	
	public void initUI(View view) {
		settingbtn = (ImageView) view.findViewById(R.id.fourfragment_top_setting);
		settingbtn.setOnClickListener(this);
		
		wdydRelative = (RelativeLayout) view.findViewById(R.id.fourfragment_wdyd_relative);
		wdjdRelative = (RelativeLayout) view.findViewById(R.id.fourfragment_wdjd_relative);
		rzsfRelative = (RelativeLayout) view.findViewById(R.id.fourfragment_rzsf_relative);
		wdyjRelative = (RelativeLayout) view.findViewById(R.id.fourfragment_wdyj_relative);
		wdxcRelative = (RelativeLayout) view.findViewById(R.id.fourfragment_wdxc_relative);
		wsdrRelative = (RelativeLayout) view.findViewById(R.id.fourfragment_wsdr_relative);
		qblayout = (LinearLayout) view.findViewById(R.id.fourfragment_qb_relative);
		tzlayout = (LinearLayout) view.findViewById(R.id.fourfragment_tz_relative);
		wifiRelative = (RelativeLayout) view.findViewById(R.id.fourfragment_wifi_relative);
		wifibar = (ProgressBar) view.findViewById(R.id.wifi_progressBar);
		
		wdydRelative.setOnClickListener(this);
		wdjdRelative.setOnClickListener(this);
		rzsfRelative.setOnClickListener(this);
		wdyjRelative.setOnClickListener(this);
		wdxcRelative.setOnClickListener(this);
		wsdrRelative.setOnClickListener(this);
		qblayout.setOnClickListener(this);
		tzlayout.setOnClickListener(this);
		wifiRelative.setOnClickListener(this);
		authStatusText = (TextView) view.findViewById(R.id.fourfragment_rzsf_status);
		authStatusText.setTextColor(getResources().getColor(R.color.orange));
		
		headimg = (CircleImageView) view.findViewById(R.id.fourfragment_top_headimg);
		// With an empty or null URL no load is made and the layout's default image stays.
		if(!TextUtils.isEmpty(MyApplication.headimgurl))
			loader.display(headimg,MyApplication.headimgurl);
		headimg.setOnClickListener(this);
		
		nameText = (TextView) view.findViewById(R.id.fourfragment_top_name);
		addText = (TextView) view.findViewById(R.id.fourfragment_top_location);
		nameText.setText(MyApplication.userName);
		addText.setText(MyApplication.introduction);
		
		// Registered with the activity context and unregistered in onDestroy with the same
		// context.
		registReceiver();
	}
	/**
	 * When BASE_URL is the empty string, SaveInstanceStateUtil.setData runs before the request is
	 * built.
	 */
	private void getAuthStatus(){
		if("".equals(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(context);
		AbRequestParams params=new AbRequestParams();
		params.put("cmd", "GET_USER_AUTH16");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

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
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				if(dialog.isShowing())
					dialog.dismiss();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply is handed to handler with what=1 so that parsing and label updates
				// happen in handleMessage rather than in this callback.
				Message msg=Message.obtain();
				msg.obj=content;
				msg.what=1;
				handler.sendMessage(msg);
			}
			
		});
	}
	/**
	 * Created with the no-argument constructor when the fragment is constructed, so it dispatches
	 * on that thread's looper; what=1 carries the auth-status reply and what=4 the user-info
	 * reply.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String content=(String) msg.obj;
				JSONObject json;
				try {
					json = new JSONObject(content);
					// Only a retCode of "0" is applied. For example,
					// {"retCode":"0","result":{"status":1}} stores status 1 and shows the
					// under-review text.
					if(json!=null && "0".equals(json.getString("retCode"))){
						JSONObject result=json.getJSONObject("result");
						// optInt returns 0 when "status" is missing, which is the approved value;
						// optString returns "" when "rejectReason" is missing.
						int status=result.optInt("status");
						String rejectReason=result.optString("rejectReason");
						
						// Stored globally so that onResume and setJumpActivity use the same value.
						// A status outside 0 to 3 is stored, but the label keeps its previous
						// text.
						MyApplication.rejectReason=rejectReason;
						MyApplication.status=status;
						if(status==0){//审核通过
							authStatusText.setText("审核通过");
						}else if(status==1){//审核中
							authStatusText.setText("审核中");
						}else if(status==2){//未通过
							authStatusText.setText("未通过");
						}else if(status==3) {//未提交资料
							authStatusText.setText("未提交资料");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case 4:
				String content4=(String) msg.obj;
				// The user-info reply is split by JSONparse.parseJSON2 into a code map (retCode)
				// and a content map (the user fields); a null bean skips everything.
				ReturnBean bean=JSONparse.parseJSON2(content4);
				if(bean!=null){
					Map<String,String>mapcode=bean.getMapCode();
					Map<String,String>mapcontent=bean.getMapContent();
					if("0".equals(mapcode.get("retCode"))){
						// The chained assignments keep each pair of fields equal, and idtype is
						// fixed to 2 whenever this reply succeeds. This branch updates no views;
						// they pick up the new values on the next onResume or login broadcast.
						MyApplication.idtype = MyApplication.idType=2;
						MyApplication.userType=mapcontent.get("userType");
						MyApplication.userid=MyApplication.userId=mapcontent.get("id");
						MyApplication.userName=mapcontent.get("userName");
						MyApplication.wxname = MyApplication.wxName=mapcontent.get("wxName");
						MyApplication.openid=mapcontent.get("userLogin");
						MyApplication.mobile=mapcontent.get("mobile");
						MyApplication.introduction = mapcontent.get("introduction");
						MyApplication.language = mapcontent.get("language");
						MyApplication.company = mapcontent.get("compName");//公司名字
						MyApplication.workYears = mapcontent.get("workYears");//工作年限
						MyApplication.year = mapcontent.get("year");
						MyApplication.sex = mapcontent.get("sex");
						MyApplication.birthday = mapcontent.get("birthday");
						MyApplication.serviceAdd = mapcontent.get("serviceAdd");
						MyApplication.serviceAddName = mapcontent.get("serviceAddName");
						MyApplication.serviceContent = mapcontent.get("serviceContent");//服务内容
						MyApplication.headimgurl = mapcontent.get("icon2");
						MyApplication.wxCodeImg = mapcontent.get("wxCodeImg");
						MyApplication.specialty = mapcontent.get("specialty");//特长爱好
						MyApplication.payPwd = mapcontent.get("payPwd");//支付密码
						MyApplication.price = mapcontent.get("price");//服务报价
						MyApplication.notice = mapcontent.get("notice");//服务须知
						
						//本地存储
						SharedPreferences share=context.getSharedPreferences("USER_MESSAGE", 0);
						SharedPreferences.Editor editor=share.edit();
						editor.putInt("idtype", MyApplication.idtype);
						editor.putString("userType", MyApplication.userType);
						editor.putString("userid", MyApplication.userid);
						editor.putString("userName", MyApplication.userName);
						editor.putString("wxname", MyApplication.wxname);
						editor.putString("openid", MyApplication.openid);
						editor.putString("headimgurl", MyApplication.headimgurl);
						editor.putString("mobile", MyApplication.mobile);
						editor.putString("psw", MyApplication.psw);//密码
						editor.putString("introduction", MyApplication.introduction);
						editor.putString("language", MyApplication.language);
						editor.putString("company", MyApplication.company);//公司名字
						editor.putString("workYears", MyApplication.workYears);
						editor.putString("year", MyApplication.year);
						editor.putString("sex", MyApplication.sex);
						editor.putString("birthday", MyApplication.birthday);
						editor.putString("serviceAdd", MyApplication.serviceAdd);
						editor.putString("serviceAddName", MyApplication.serviceAddName);
						editor.putString("serviceContent", MyApplication.serviceContent);
						editor.putString("wxCodeImg", MyApplication.wxCodeImg);
						editor.putString("specialty", MyApplication.specialty);
						editor.putString("payPwd", MyApplication.payPwd);
						editor.putString("realName", MyApplication.realName);
						editor.putString("price", MyApplication.price);
						editor.putString("notice", MyApplication.notice);
						editor.putString("identitystate1", MyApplication.identitystate1);
						editor.putString("guidecard", MyApplication.guidecard);
						// commit writes synchronously on the calling thread, which is the
						// handler's thread here.
						editor.commit();
					}
				}
				break;
			default:
				break;
			}
		}
		
	};
	/**
	 * Every branch except the WiFi and expert checks opens another screen with the same
	 * slide-in-right transition.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fourfragment_top_headimg:
				Intent it=new Intent(context,MyProfileActivity.class);
				// Request code 5 makes onActivityResult reload only the avatar when the profile
				// screen returns.
				startActivityForResult(it, 5);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.fourfragment_top_setting:
				startActivity(new Intent(context,SettingActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.fourfragment_qb_relative:
				startActivity(new Intent(context,MyMoneyActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.fourfragment_tz_relative:
				startActivity(new Intent(context,SystemInformActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.fourfragment_wifi_relative:
				// LYWIFIActivity opens only when FileUtil reports WiFi on; otherwise a toast asks
				// the user to turn WiFi on.
				if(FileUtil.isWiFiOpen(context)){
					startActivity(new Intent(context,LYWIFIActivity.class));
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else
					AbToastUtil.showToast(context, "请先打开wifi开关");
				break;
			case R.id.fourfragment_wdxc_relative:
				startActivity(new Intent(context,MyPhotoActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.fourfragment_wdyj_relative:
				startActivity(new Intent(context,MyTrackActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.fourfragment_wdyd_relative:
				Intent it1=new Intent(context,MyOrderListActivity.class);
				// The same order-list activity serves two rows; the "which" extra is 1 here and 2
				// for the wdjd row below.
				it1.putExtra("which", 1);
				getActivity().startActivity(it1);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.fourfragment_rzsf_relative:
				setJumpActivity();
				break;
			case R.id.fourfragment_wsdr_relative:
				// A userType of "1" is refused with a toast; any other value, including null,
				// opens WSDRActivity.
				if("1".equals(MyApplication.userType)){
					AbToastUtil.showToast(context, "请先认证成为达人");
				}else{
					startActivity(new Intent(context,WSDRActivity.class));
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.fourfragment_wdjd_relative:
				Intent itt=new Intent(context,MyOrderListActivity.class);
				itt.putExtra("which", 2);
				getActivity().startActivity(itt);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
		}
	}
	/**
	 * Statuses 0, 1 and 2 open AuthStatusActivity with the status as an extra. Status 3, and any
	 * other value, opens WylyGuideActivity.
	 */
	private void setJumpActivity(){
		Intent it=new Intent();
		if(MyApplication.status==0 || MyApplication.status==1 || MyApplication.status==2){
			//已提交资料
			it.setClass(context, AuthStatusActivity.class);
			it.putExtra("status", MyApplication.status);
		}else{
			//未提交资料
			it.setClass(context, WylyGuideActivity.class);
		}
		startActivity(it);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	/**
	 * resultCode and data are ignored; the views are refreshed from MyApplication. Code 1
	 * refreshes the avatar, name and introduction, and code 5 refreshes only the avatar.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1){
			if(!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl!=null){
				loader.display(headimg, MyApplication.headimgurl);
			}
			nameText.setText(MyApplication.userName);
			addText.setText(MyApplication.introduction);
		}else if(requestCode==5){
			if(!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl!=null){
				loader.display(headimg, MyApplication.headimgurl);
			}
		}
	}
	
	/**
	 * Login success refreshes the header from the static fields. Auth success sets status 0 at
	 * once and then fetches the full user profile again.
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.solvodex.lingyou.loginsuccess".equals(intent.getAction())){//登录成功广播
				if(!TextUtils.isEmpty(MyApplication.headimgurl))
					loader.display(headimg,MyApplication.headimgurl);
				nameText.setText(MyApplication.userName);
				addText.setText(MyApplication.introduction);
			}else if("com.solvodex.lingyou.authsuccess".equals(intent.getAction())){//认证成功广播
				MyApplication.status=0;
				getUserInfo();
			}
		}
	};
	
	/**
	 * Both actions share one filter, so a single receiver handles both broadcasts.
	 */
	public void registReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.solvodex.lingyou.loginsuccess");
		filter.addAction("com.solvodex.lingyou.authsuccess");
		context.registerReceiver(receiver, filter);
	}
	/**
	 * Runs each time the tab becomes visible, so changes other screens made to MyApplication
	 * appear here. A status outside 0 to 3 leaves the label as it was.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!TextUtils.isEmpty(MyApplication.headimgurl))
			loader.display(headimg,MyApplication.headimgurl);
		nameText.setText(MyApplication.userName);
		addText.setText(MyApplication.introduction);
		
		if(MyApplication.status==0){//审核通过
			authStatusText.setText("审核通过");
		}else if(MyApplication.status==1){//审核中
			authStatusText.setText("审核中");
		}else if(MyApplication.status==2){//未通过
			authStatusText.setText("未通过");
		}else if(MyApplication.status==3) {//未提交资料
			authStatusText.setText("未提交资料");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters with the same context used in registReceiver.
		if(receiver!=null)
			context.unregisterReceiver(receiver);
	}
	/**
	 * Sends the id under the "id" key (getAuthStatus uses "userId"); its success reply goes to
	 * handler as what=4.
	 */
	private void getUserInfo(){
		if(TextUtils.isEmpty(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(context);
		AbRequestParams params=new AbRequestParams();
		params.put("cmd", "GET_USERINFO");
		params.put("id", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				// A dialog that is already showing is not shown again; onFinish and onFailure both
				// check isShowing before dismissing.
				if(dialog!=null)
					dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing())
					dialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				if(dialog.isShowing())
					dialog.dismiss();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.obj=content;
				msg.what=4;
				handler.sendMessage(msg);
			}
		});
		
	}
	/**
	 * Called by MainActivity through the listener set in onAttach; each call sends a new
	 * auth-status request and shows the progress dialog.
	 */
	@Override
	public void loadListener() {
		getAuthStatus();
	}
}
