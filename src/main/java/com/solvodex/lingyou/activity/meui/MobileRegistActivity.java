/*
 * Registers a new account by mobile number. The user first requests an SMS code, which starts a
 * 60-second resend countdown. The form is then submitted once the phone, passwords, nickname and
 * code pass local checks and the code is under ten minutes old. Submitting starts a location fix
 * that races a 10-second timer, and whichever reports first leads to the registration request,
 * with or without coordinates. A successful reply is copied into MyApplication's static profile
 * fields and SharedPreferences, followed by a chat login, an optional push registration and
 * closing the activity; all UI work goes through one Handler keyed by message codes 1, 2, 10 and
 * 20.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.bean.User;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileRegistActivity extends Activity implements View.OnClickListener{
	private final String TAG="MobileRegistActivity";
	private EditText mobileEdit,pswEdit,repswEdit,nicknameEdit,codeEdit;
	private TextView codebtn;
	private Button registbtn;
	private LinearLayout backbtn;
	/**
	 * i holds the remaining countdown seconds and is reset to 60 before each code request; type
	 * comes from the launching intent, and a value of 1 opens MainActivity after a successful
	 * registration.
	 */
	private int i=60,type;
	/**
	 * validtime is when the server last accepted an SMS code request; while it is still 0, every
	 * submit is rejected as expired, because the current time minus 0 is far above ten minutes.
	 */
	private long validtime=0,currenttime=0;
	/**
	 * tel is the number the code was sent to; the submit path compares it with the current field
	 * so the code is only used with that same number.
	 */
	private String tel,codestr,psw,repsw,nickname;
	private AbStrUtil strUtil;
	private Timer timer;
	private TimerTask task;
	private LocationAddress locadd;
	/**
	 * flag and countdown are read by the countdown thread and written on the main thread, hence
	 * volatile; clearing flag or replacing countdown ends a running loop.
	 */
	private volatile boolean flag=true;
	/**
	 * Set once a location fix arrives so that the timeout branch does not submit a second time.
	 */
	private boolean islocation;
	private volatile Mythread countdown;//正在走的倒计时线程
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private MyApplication app;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		setContentView(R.layout.activity_mobile_regist);

		app=(MyApplication) getApplication();
		context=this;
		app.addActivity(this);
		mAbHttpUtil=AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30*1000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog=ProgressBarUtil.getProgressBar(context);
		
		// Pairs with onSaveInstanceState below, which stores state through the same utility.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		type=getIntent().getIntExtra("type", 0);

		initView();
	}
	private void initView() {
		TextView title=(TextView) findViewById(R.id.title);
		title.setText("免费注册");
		backbtn=(LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		mobileEdit=(EditText) findViewById(R.id.mobile_regist_mobile);
		pswEdit=(EditText) findViewById(R.id.mobile_regist_psw);
		repswEdit=(EditText) findViewById(R.id.mobile_regist_repsw);
		nicknameEdit=(EditText) findViewById(R.id.mobile_regist_nickname);
		codeEdit=(EditText) findViewById(R.id.mobile_regist_code_edittext);
		codebtn=(TextView) findViewById(R.id.mobile_regist_codebtn);
		codebtn.setOnClickListener(this);
		registbtn=(Button) findViewById(R.id.mobile_regist_registbtn);
		registbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn://返回
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.mobile_regist_codebtn://获取验证码
			tel=mobileEdit.getText().toString().trim();
			strUtil=new AbStrUtil();
			// Only emptiness and length are checked here, so any 11 non-blank characters pass.
			if("".equals(tel)||tel.length()<1){
				AbToastUtil.showToast(context, "请输入电话号码");
				return;
			}
			if(tel.length()!=11){
				AbToastUtil.showToast(context, "电话号码不是11位，请检查");
				return;
			}
			// The button is disabled and dimmed at once to block repeat taps; getCode turns it
			// back on when the request fails or the server rejects it.
			i=60;
			getCode();
			codebtn.setEnabled(false);
			codebtn.getBackground().setAlpha(100);
			break;
		case R.id.mobile_regist_registbtn://注册
			String tel2=mobileEdit.getText().toString().trim();
			codestr=codeEdit.getText().toString().trim();
			psw=pswEdit.getText().toString().trim();
			repsw=repswEdit.getText().toString().trim();
			nickname=nicknameEdit.getText().toString().trim();
			if("".equals(tel2)||tel2.length()<1){
				AbToastUtil.showToast(context, "请输入电话号码");
				return;
			}
			if(tel2.length()!=11){
				AbToastUtil.showToast(context, "电话号码不是11位，请检查");
				return;
			}
			if("".equals(psw)||psw.length()<1){
				AbToastUtil.showToast(context, "请输入密码");
				return;
			}
			if(psw.length()<6||psw.length()>15){
				AbToastUtil.showToast(context, "请输入6~15位的密码");
				return;
			}
			if("".equals(repsw)||psw.length()<1){
				AbToastUtil.showToast(context, "请输入确认密码");
				return;
			}
			if(!psw.equals(repsw)){
				AbToastUtil.showToast(context, "两次输入的密码不一致");
				return;
			}
			if("".equals(nickname)||nickname.length()<1){
				AbToastUtil.showToast(context, "请输入昵称");
				return;
			}
			if("".equals(codestr)||codestr.length()<1){
				AbToastUtil.showToast(context, "请输入验证码");
				return;
			}
			// Expiry example: a code accepted at t=0 and submitted 11 minutes later gives 660000
			// ms, which is more than 600000, so a new code must be requested.
			currenttime=System.currentTimeMillis();
			if(currenttime-validtime>10*60*1000){
				AbToastUtil.showToast(context, "您输入的验证码已经失效，有效时间10分钟，请重新获取");
				return;
			}
			// Reached only when validtime is non-zero, which only happens after a code request has
			// filled tel, so tel is non-null here.
			if(!tel.equals(tel2)){
				AbToastUtil.showToast(context, "与接收验证码的电话不一致，请检查");
				return;
			}
			// Registration is not sent here; it waits for either a location result or the
			// 10-second timeout.
			getAddress();
			break;
		default:
			break;
		}
	}
	private void getAddress() {
		// LocationAddress reports back through handler, and the timer started next makes sure a
		// submit happens after 10 seconds even if no fix arrives.
		locadd=new LocationAddress(context, handler);
		locadd.getlocation();
		startTast();
	}
	private void commit(double longitude, double latitude) {
		// Requests go to MyApplication.BASE_URL, so setData runs first whenever that value is
		// empty.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_REGISTER");
		params.put("userLogin", tel);
		params.put("idType", "1");
		params.put("userType", "1");
		params.put("password", psw);
		params.put("userName", nickname);
		params.put("smsCode", codestr);//验证码由服务器核对
    	// Zero means no coordinate: each value is added only when non-zero, so commit(0,0) from
    	// the timeout path sends neither lng nor lat.
    	if(longitude!=0){
    		params.put("lng", longitude+"");
    	}
    	if(latitude!=0){
    		params.put("lat", latitude+"");
    	}
		// The reply body is passed to the handler as message 1 instead of being parsed here, so
		// profile storage and navigation run inside handleMessage.
		mAbHttpUtil.post(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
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
				AbToastUtil.showToast(context,error.getMessage());
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "注册手机号通过后的json "+content);
				Message msg=Message.obtain();
				msg.obj=content;
				msg.what=1;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * Requests an SMS code for tel; only a retCode of "0" starts the countdown and stamps
	 * validtime, and the server's retMsg is shown as a toast either way.
	 */
	private void getCode() {
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SEND_SMS");
		params.put("mobile", tel);
		params.put("type", "1");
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
				AbToastUtil.showToast(context,error.getMessage());
				codebtn.setEnabled(true);
				codebtn.getBackground().setAlpha(255);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json=new JSONObject(content);
					if(json.has("retCode")){
						if("0".equals(json.optString("retCode"))){
							// flag must be set back to true because a finished countdown cleared
							// it; the new Mythread also replaces countdown, which makes any older
							// thread leave its loop.
							flag=true;
							countdown=new Mythread();
							countdown.start();
							validtime=System.currentTimeMillis();
						}else{
							codebtn.setEnabled(true);
							codebtn.getBackground().setAlpha(255);
						}
						AbToastUtil.showToast(context,json.optString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					codebtn.setEnabled(true);
					codebtn.getBackground().setAlpha(255);
				}
			}
		});
	}
	/**
	 * Ticks once per second while flag is set and it is still the current countdown, posting
	 * message 2 with itself as obj so the handler can ignore ticks from a replaced thread.
	 */
	class Mythread extends Thread{
		@Override
		public void run() {
			while(flag && countdown==this){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.obtainMessage(2, this).sendToTarget();
			}
		};
	}
	/**
	 * Runs on the main thread for all UI work: 1 is the registration reply, 2 a countdown tick, 10
	 * a location result carrying a BDLocation, and 20 the location timeout.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			 switch (msg.what) {
			case 1:
				String str=(String) msg.obj;
				ReturnBean bean=JSONparse.parseJSON2(str);
				// A reply that JSONparse cannot turn into a ReturnBean stops here, with no toast
				// and the activity left open.
				if(bean==null){
					return;
				}
				Map<String, String> mapcode=bean.getMapCode();
				Map<String, String> mapcontent=bean.getMapContent();
				if("0".equals(mapcode.get("retCode"))){//成功
					// Profile values are copied into MyApplication statics and then saved under
					// USER_MESSAGE, so later code can read them from either place; psw is still
					// the password the user typed, because HXLogin overwrites the field only
					// afterwards.
					MyApplication.idtype = MyApplication.idType=2;
					MyApplication.userType=mapcontent.get("userType");
					MyApplication.userId=MyApplication.userid=mapcontent.get("id");
					MyApplication.userName=mapcontent.get("userName");
					MyApplication.mobile=mapcontent.get("mobile");
					MyApplication.psw=psw;
					MyApplication.introduction=mapcontent.get("introduction");
					MyApplication.language=mapcontent.get("language");
					MyApplication.company=mapcontent.get("compName");
					MyApplication.workYears=mapcontent.get("workYears");
					MyApplication.year=mapcontent.get("year");
					MyApplication.sex=mapcontent.get("sex");
					MyApplication.serviceAdd=mapcontent.get("serviceAdd");
					MyApplication.serviceAddName=mapcontent.get("serviceAddName");
					MyApplication.headimgurl=mapcontent.get("icon2");
					MyApplication.wxCodeImg=mapcontent.get("wxCodeImg");
					MyApplication.specialty=mapcontent.get("specialty");
					MyApplication.price=mapcontent.get("price");
					MyApplication.notice=mapcontent.get("notice");
					SharedPreferences share=getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
					SharedPreferences.Editor editor=share.edit();
					editor.putInt("idtype", MyApplication.idtype);
					editor.putString("userType", MyApplication.userType);
					editor.putString("userid", MyApplication.userid);
					editor.putString("userName", MyApplication.userName);
					editor.putString("headimgurl", MyApplication.headimgurl);
					editor.putString("mobile", MyApplication.mobile);
					editor.putString("psw", MyApplication.psw);
					editor.putString("introduction", MyApplication.introduction);
					editor.putString("language", MyApplication.language);
					editor.putString("company", MyApplication.company);
					editor.putString("workYears", MyApplication.workYears);
					editor.putString("year", MyApplication.year);
					editor.putString("sex", MyApplication.sex);
					editor.putString("serviceAdd", MyApplication.serviceAdd);
					editor.putString("serviceAddName", MyApplication.serviceAddName);
					editor.putString("wxCodeImg", MyApplication.wxCodeImg);
					editor.putString("specialty", MyApplication.specialty);
					editor.putString("price", MyApplication.price);
					editor.putString("notice", MyApplication.notice);
					
					editor.commit();
					// HXLogin works through a callback, and the steps below go on without waiting
					// for its result.
					HXLogin();
					SharedPreferences sharexg=getSharedPreferences(MyApplication.AUTO_RECEIVE_XG, MODE_PRIVATE);
				boolean isreceive=sharexg.getBoolean("isreceive", false);//是否已经开启自动接受信鸽消息
				if(type==1){//登录时进入主页面
					startActivity(new Intent(context,MainActivity.class));
				}
				if(WXEntryActivity.wxEntryActivity!=null){
					WXEntryActivity.wxEntryActivity.finish();
				}
				// Push registration is tried only while the AUTO_RECEIVE_XG preference does not
				// hold isreceive=true; that flag is saved only on success, and both callbacks
				// close the activity, so it closes whether or not registration works.
				if(!isreceive){//是否已经开启自动接受信鸽消息
					dialog.show();
					XGPushManager.registerPush(getApplicationContext(), MyApplication.userid,new XGIOperateCallback() {
						@Override
						public void onSuccess(Object arg0, int arg1) {
							if(dialog.isShowing()){
								dialog.dismiss();
							}
							
							SharedPreferences sharexg=getSharedPreferences(MyApplication.AUTO_RECEIVE_XG, MODE_PRIVATE);
							SharedPreferences.Editor editor=sharexg.edit();
							editor.putBoolean("isreceive", true);
							editor.commit();
							
							finish();
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						}
						@Override
						public void onFail(Object arg0, int arg1, String arg2) {
							if(dialog.isShowing()){
								dialog.dismiss();
							}
							finish();
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						}
					});
				}else{
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
			// The server's message is shown for success and failure alike.
			AbToastUtil.showToast(context, mapcode.get("retMsg"));
				break;
			case 2:
				// Ticks from a replaced thread are dropped, so only one countdown changes the
				// button text.
				if(msg.obj!=countdown){//上一轮倒计时残留的线程不计
					break;
				}
				// Trace: starting from i=60, the first tick shows 59, and the sixtieth brings i to
				// 0, which restores the button and clears flag so the thread stops.
				i--;
				if(i>0){
					codebtn.setText("重新获取("+i+")");
				}else{
					codebtn.getBackground().setAlpha(255);
					codebtn.setEnabled(true);
					flag=false;
					codebtn.setText("重新获取");
					
				}
				break;
			case 10:
				BDLocation location=(BDLocation) msg.obj;
				if(location==null){
					AbToastUtil.showToast(context, "定位位置失败，请重新登录");
					return;
				}
				// Setting islocation and cancelling the timer both keep the timeout branch from
				// submitting again.
				islocation=true;
				timer.cancel();
				double longitude=location.getLongitude();
				double latitude=location.getLatitude();
				commit(longitude,latitude);
				break;
			case 20://10秒后仍未收到定位结果，则停止定位并不带坐标提交注册
				// If no fix arrived within 10 seconds, location updates are stopped and
				// registration goes ahead without coordinates.
				timer.cancel();
				if(!islocation){
					locadd.stopLocation();
					commit(0,0);
				}
				break;
			default:
				break;
			}
		};
	};

	private void HXLogin() {
		// 环信
		psw=MyApplication.userid+"fjzl";
		// Logs into the Easemob chat service using the user id and a password built from it, which
		// replaces the psw field; on success the credentials are stored in MyApplication, then
		// groups and conversations are loaded and contacts synced.
		EMChatManager.getInstance().login(MyApplication.userid,psw,new EMCallBack() {//回调
			@Override
			public void onSuccess() {
				MyApplication.getInstance().setUserName(MyApplication.userid);
				MyApplication.getInstance().setPassword(psw);
				// 加载群组和会话
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				// 处理好友和群组
				try {
					processContactsAndGroups();
					Log.i(TAG, "环信登录成功  username："+MyApplication.userid);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onProgress(int arg0, String arg1) {
				
			}
			
			@Override
			public void onError(int arg0, String arg1) {
				MyApplication.getInstance().setUserName(MyApplication.userid+1+"");
				Log.i(TAG, "环信登录失败"+"username："+MyApplication.userid);
			}
		});
	}
	/**
	 * 获取好友、黑名单和群聊列表并保存
	 */
	private void processContactsAndGroups() throws EaseMobException{
		// Each contact name becomes a User with an index header, and a fixed "item_groups" entry
		// labelled with the group_chat string stands for the group list. The map goes into memory
		// through setContactList and into the database through UserDao. After that, the blacklist
		// is fetched and saved and the group list is fetched. An EaseMobException thrown along the
		// way is caught and printed by HXLogin's success callback.
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setUsername(username);
			setUserHearder(username, user);
			userlist.put(username, user);
		}
		// 添加群聊
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);
		
		// 存入内存
		MyApplication.getInstance().setContactList(userlist);
		System.out.println("----------------"+userlist.values().toString());
		// 存入db
		UserDao dao = new UserDao(context);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
		
		//获取黑名单列表
		List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		//保存黑名单
		EMContactManager.getInstance().saveBlackList(blackList);
		
		//获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
	 */
	protected void setUserHearder(String username, User user) {
		// The nickname is preferred when set; the Users built in processContactsAndGroups only
		// have a username, so that is what is used there.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// "item_new_friends" gets an empty header, and a name starting with a digit gets "#", so
		// "7days" sorts under "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// The first character is converted by HanziToPinyin, and the first letter of its
			// result is uppercased; any result that is not a–z once lowercased falls back to "#".
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
		// Clearing flag and countdown ends the countdown thread; removing queued messages keeps
		// ticks, location results or a timeout from touching views or starting a commit after
		// destruction.
		app.removeActivity(this);
		flag=false;
		countdown=null;
		if(timer!=null){
			timer.cancel();
		}
		if(locadd!=null){
			locadd.stopLocation();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**
	 * 定时器，10秒后发送定位超时消息
	 */
	public void startTast() {
		// One-shot task: after 10 seconds it posts message 20 from the Timer's own thread, so the
		// handler does the actual work on the main thread; each call stores a new Timer in timer.
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 20;
				handler.sendMessage(message);
			}
		};
		timer=new Timer();
		timer.schedule(task,10 * 1000);
	}
}
