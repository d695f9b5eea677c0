/*
 * Runs a full-screen splash that fetches a remote XML config of server addresses and may log the
 * saved user back in before opening the next screen. A background ticker posts message 4 every
 * second to the Handler, and on the second tick initUrl downloads the config, which returns as
 * message 3 and fills MyApplication's static addresses. With a saved user id and mobile, a
 * location request races a 5-second timer (messages 10 and 20), the winner calls login, and the
 * reply arrives as message 2. The paths that continue end in toNext, which reloads the statics
 * from preferences, picks the next activity and handles push registration.
 */
package com.solvodex.lingyou.activity.mainui;

import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.StartActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.hux.DemoHelper;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class FirstComeActivity extends Activity {
	private Context context;
	private SharedPreferences share,sharefirst,shareurl ,sharexg;
	private final String TAG="FirstComeActivity";
	/**
	 * Keeps the ticker thread looping. The Handler sets it to false once the config fetch starts.
	 */
	private boolean flag=true;
	private String userid="";
	/**
	 * Countdown for the ticker. It starts at 1, so the first tick lowers it to 0 and the second
	 * tick finds 0 and starts the config fetch, about two seconds after onCreate. Any later tick
	 * only moves it further below 0, so the fetch starts once.
	 */
	private int i=1;
	/**
	 * True once push registration has succeeded on an earlier launch, in which case toNext skips
	 * registering.
	 */
	private boolean isreceive;
	private SharedPreferences.Editor editorxg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_first_come);
		context = this;
		dialog= ProgressBarUtil.getProgressBar(context);
        mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
        mAbHttpUtil.setTimeout(10 * 1000);
		mAbHttpUtil.setEncode("UTF-8");
		mAbHttpUtil.setEasySSLEnabled(false);
		share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
		userid= share.getString("userid", "");
		// The mobile and psw values are loaded here because login reads them from these static
		// fields.
		MyApplication.mobile=share.getString("mobile", "");
		MyApplication.psw=share.getString("psw", "");

		sharexg = getSharedPreferences(MyApplication.AUTO_RECEIVE_XG, MODE_PRIVATE);
		isreceive = sharexg.getBoolean("isreceive", false);
		editorxg = sharexg.edit();

		sharefirst = getSharedPreferences("ISFIRST_LOGIN", MODE_PRIVATE);
		shareurl = getSharedPreferences("LOAD_URL", MODE_PRIVATE);

		// The thread sleeps before each post, so the first message 4 arrives one second after
		// onCreate. The thread never touches views; it only posts to the Handler.
		new Thread(new Runnable() {

			public void run() {
				while (flag) {

					try {
						Thread.sleep(1 * 1000);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
					handler.sendEmptyMessage(4);
				}
			}

		}).start();

	}

	private AbHttpUtil mAbHttpUtil ;
	/**
	 * This Handler is created with the activity on the main thread. Ticker ticks, config and login
	 * replies, location results and the timeout all arrive here as messages and are handled one at
	 * a time.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				String result = (String) msg.obj;
				// Login reply. A retCode of "0" means the stored credentials were accepted, and
				// the returned profile replaces the static user fields and the USER_MESSAGE
				// preferences.
				ReturnBean d = JSONparse.parseJSON2(result);
				if (d != null) {
					Map<String, String> map2 = d.getMapCode();
					Map<String, String> map = d.getMapContent();
					if ("0".equals(map2.get("retCode"))) {
						MyApplication.userid=MyApplication.userId=map.get("id");
				MyApplication.userType=map.get("userType");
				MyApplication.userName=map.get("userName");
				MyApplication.mobile=map.get("mobile");
				MyApplication.introduction=map.get("introduction");
				MyApplication.language=map.get("language");
				MyApplication.company=map.get("compName");
				MyApplication.sex=map.get("sex");
				MyApplication.workYears=map.get("workYears");
				MyApplication.year=map.get("year");
				MyApplication.birthday=map.get("birthday");
				MyApplication.serviceAdd = map.get("serviceAdd");
				MyApplication.serviceAddName = map.get("serviceAddName");
				MyApplication.serviceContent = map.get("serviceContent");
				MyApplication.headimgurl=map.get("icon2");
				MyApplication.wxCodeImg = map.get("wxCodeImg");
				MyApplication.specialty= map.get("specialty");
				MyApplication.payPwd = map.get("payPwd");
				MyApplication.price=map.get("price");
				MyApplication.notice = map.get("notice");

				Editor editor4 = share.edit();
				editor4.putString("userType",MyApplication.userType);
				editor4.putString("userid", MyApplication.userid);
				editor4.putString("userName", MyApplication.userName);
				editor4.putString("headimgurl", MyApplication.headimgurl);
				editor4.putString("mobile",MyApplication.mobile);
				editor4.putString("introduction",MyApplication.introduction);
				editor4.putString("language",MyApplication.language);
				editor4.putString("company",MyApplication.company);
				editor4.putString("workYears",MyApplication.workYears);
				editor4.putString("year",MyApplication.year);
				editor4.putString("birthday",MyApplication.birthday);
				editor4.putString("sex",MyApplication.sex);
				editor4.putString("serviceAdd", MyApplication.serviceAdd);
				editor4.putString("serviceAddName", MyApplication.serviceAddName);
				editor4.putString("serviceContent", MyApplication.serviceContent);
				editor4.putString("wxCodeImg", MyApplication.wxCodeImg);
				editor4.putString("specialty", MyApplication.specialty);
				editor4.putString("payPwd", MyApplication.payPwd);
				editor4.putString("price",MyApplication.price);
				editor4.putString("notice", MyApplication.notice);
				// The reply does not carry identitystate1 or guidecard, so these are written back
				// with whatever values MyApplication already holds.
				editor4.putString("identitystate1", MyApplication.identitystate1);
				editor4.putString("guidecard",MyApplication.guidecard);
				editor4.commit();
				toNext();
					} else {
						// Any other retCode wipes all saved user data. setdata in toNext then
						// resets the statics to empty defaults, and the next launch has no user
						// id, so it skips auto-login.
						share.edit().clear().commit();
						toNext();
					}
				} else {
					// When parsing gives no result, the flow continues without changing saved
					// data.
					toNext();
				}
				break;
			case 3 :
				// Config XML, either downloaded or read from the raw resource. A null body is
				// ignored, and the screen stays where it is.
				String xml = (String) msg.obj;
				if(xml!=null){
					try {
						Document doc = DocumentHelper.parseText(xml);
						Element body = doc.getRootElement();
						Editor edit = shareurl.edit();
						// Each child of the root element is matched by name, and unknown elements
						// are skipped. For the three known addresses, a non-empty value becomes
						// current and is staged for saving only if it differs from the stored
						// copy. An empty value falls back to the stored copy.
						for (Iterator iterator = body.elementIterator(); iterator.hasNext();) {
							 Element element = (Element)iterator.next();
							 if ("adapter_url".equals(element.getName())) {
									String adapter_url = element.getTextTrim();
									if(!TextUtils.isEmpty(adapter_url))
									{
										if(!adapter_url.equals(shareurl.getString("adapter_url", "")))
										 edit.putString("adapter_url", adapter_url);
										MyApplication.BASE_URL = adapter_url;
									}else
									{
										MyApplication.BASE_URL = shareurl.getString("adapter_url", "");
									}
									Log.e("当前请求的接口地址是==============:", MyApplication.BASE_URL);
							 }else if ("imgserver_url".equals(element.getName())) {
									String imgserver_url = element.getTextTrim();
									if(!TextUtils.isEmpty(imgserver_url))
									{
										if(!imgserver_url.equals(shareurl.getString("imgserver_url", "")))
										 edit.putString("imgserver_url", imgserver_url);
										MyApplication.upload_url = imgserver_url;
									}else
									{
										MyApplication.upload_url = shareurl.getString("imgserver_url", "");
									}
							 }
							 else if ("website_url".equals(element.getName())) {
								  String website_url = element.getTextTrim();
								  if(!TextUtils.isEmpty(website_url))
									{
										if(!website_url.equals(shareurl.getString("website_url", "")))
										 edit.putString("website_url", website_url);
										MyApplication.website_url = website_url;
									}else
									{
										MyApplication.website_url = shareurl.getString("website_url", "");
									}
							 }
						}
						// Without an API address nothing can proceed, so the error dialog is shown
						// and the staged edits are never committed.
						if (TextUtils.isEmpty(MyApplication.BASE_URL)){
							showDialog();
						}else{
							edit.commit();
							// No saved user id means there is nothing to log in with, so the flow
							// goes straight on.
							if ("".equals(userid)) {
								toNext();
								return;
							}
							// Auto-login needs a mobile number. When one is present, a location
							// fix is requested and startTast arms the 5-second fallback.
							if (!"".equals(MyApplication.mobile)) {
								locationAddress = new LocationAddress(context,handler);
								locationAddress.getlocation();
								startTast();
							} else {
								toNext();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						showDialog();
					}
				}
				break;

			case 4:
				if (i == 0) {
					flag = false;
					initUrl(2);
				}
				i--;
				break;
				// Location result. If the timeout has not fired, setting islocation and cancelling
				// the timer turns case 20 into a no-op, and login is sent with the coordinates. A
				// null location yields empty strings, which login leaves out.
				case 10 :
					if(!tastisover){
						islocation = true;
						timer.cancel();
						BDLocation bdLocation = (BDLocation) msg.obj ;
						String lng = "" ;
						String lat = "" ;
						if(bdLocation != null){
							lng = bdLocation.getLongitude() + "";
							lat = bdLocation.getLatitude() + "";
						}
						login(lng,lat);
					}
					break;
				// Five seconds passed without a location. The location request is stopped and
				// login goes out without coordinates, and tastisover makes a late location result
				// skip a second login.
				case 20 :
					if(!islocation){
						tastisover = true ;
						timer.cancel();
						locationAddress.stopLocation();
						login("","");
					}
					break ;

			}
		}

	};
	private Dialog dialog;
	/**
	 * When before is 1, the bundled raw config is read and posted as message 3 straight away. Any
	 * other value downloads the remote config over HTTP, and the ticker passes 2.
	 */
	public void initUrl(int before) {
		if (before == 1) {
			String url = getFromRaw();
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = url;
			handler.sendMessage(msg);
		} else {
			mAbHttpUtil.get("https://config.example/travelconfig.xml", null, new AbStringHttpResponseListener() {
		    	 @Override
		         public void onStart() {
		         }
		         @Override
		         public void onFinish() {
		 			if(dialog.isShowing())
		        		   dialog.dismiss();
		         }
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					// If the download fails, the addresses saved on an earlier run are reused.
					// With no saved API address the error dialog is shown; otherwise the flow goes
					// on to toNext without auto-login.
					MyApplication.BASE_URL = shareurl.getString("adapter_url", "");
					MyApplication.upload_url = shareurl.getString("imgserver_url", "");
					if ("".equals(MyApplication.BASE_URL)) {
						showDialog();
					} else {
						toNext();
					}
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = content;
					handler.sendMessage(msg);
				}
		     });
		}
	}

	/**
	 * Copies each saved user field from USER_MESSAGE into MyApplication's statics, defaulting to
	 * an empty string or 0. toNext calls it so the statics match preferences whether login
	 * succeeded, failed or was skipped.
	 */
	public void setdata() {
		MyApplication.userid=MyApplication.userId=share.getString("userid", "");
		MyApplication.idtype = MyApplication.idType=share.getInt("idtype", 0);
		MyApplication.userType=share.getString("userType", "");
		MyApplication.mobile=share.getString("mobile", "");
		MyApplication.wxname = MyApplication.wxName=share.getString("wxname", "");
		MyApplication.openid=share.getString("openid", "");
		MyApplication.userName=share.getString("userName", "");
		MyApplication.introduction=share.getString("introduction", "");
		MyApplication.language=share.getString("language", "");
		MyApplication.company=share.getString("company","");
		MyApplication.sex=share.getString("sex","");
		MyApplication.workYears=share.getString("workYears", "");
		MyApplication.year =share.getString("year", "");
		MyApplication.birthday =share.getString("birthday", "");
		MyApplication.serviceAdd = share.getString("serviceAdd","");
		MyApplication.serviceAddName = share.getString("serviceAddName","");
		MyApplication.serviceContent = share.getString("serviceContent","");
		MyApplication.headimgurl=share.getString("headimgurl","");
		MyApplication.wxCodeImg = share.getString("wxCodeImg", "");
		MyApplication.specialty=  share.getString("specialty", "");
		MyApplication.payPwd = share.getString("payPwd", "");
		MyApplication.notice = share.getString("notice", "");
		MyApplication.price= share.getString("price", "");
		MyApplication.psw =share.getString("psw", "");
		MyApplication.guidecard =share.getString("guidecard","");
		MyApplication.identitystate1=share.getString("identitystate1", "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The chat login check runs off the main thread. With an active session, the user name is
		// set to the saved id and groups and conversations are loaded; otherwise the name is the
		// id with "1" appended.
		new Thread(new Runnable() {
			public void run() {
				Log.i(TAG, "免登陆 " +DemoHelper.getInstance().isLoggedIn()+", userid = "+userid);
				if (DemoHelper.getInstance().isLoggedIn()) {
					MyApplication.getInstance().setUserName(userid);
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} else {
					MyApplication.getInstance().setUserName(userid+"1");
				}
			}
		}).start();
	}

	private void toNext() {
		setdata();
		Intent intent = new Intent();
		// The isfirst flag sends the first launch to StartActivity and sets the flag, so every
		// later launch goes to MainActivity.
		if (!sharefirst.getBoolean("isfirst", false)) {
			intent.setClass(context, StartActivity.class);
			Editor editor = sharefirst.edit();
			editor.putBoolean("isfirst", true);
			editor.commit();
		} else {
			intent.setClass(context, MainActivity.class);
		}
		startActivity(intent);
		// Push registration is attempted until it succeeds once. The activity finishes only inside
		// the callback, so it stays behind the new screen until registration answers. A failure
		// leaves isreceive false, so the next launch tries again.
		if(!isreceive){
			//注册
			XGPushManager.registerPush(getApplicationContext(),MyApplication.userid,new XGIOperateCallback() {
				@Override
				public void onSuccess(Object o, int i) {
					editorxg.putBoolean("isreceive", true);
					editorxg.commit();
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}

				@Override
				public void onFail(Object o, int i, String s) {
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}
			});
		}else {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
	}

	/**
	 * Reads the raw service_url resource line by line and joins the lines with no separator. If a
	 * read fails, it returns what it has read so far, which may be an empty string.
	 */
	public String getFromRaw() {
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources()
					.openRawResource(R.raw.service_url));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Blocking error dialog. It cannot be cancelled, and its only button closes this activity.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("抱歉！");
		builder.setMessage("获取服务地址失败，请稍后重启程序");
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.show();
	}
	private MyApplication app ;
	private LocationAddress locationAddress;
	/**
	 * Both flags are handled on the Handler's single thread, so whichever of the location result
	 * and the timeout arrives first sets its flag and the other skips login.
	 */
	private boolean tastisover = false;
	private boolean islocation = false;
	private TimerTask task;// 时间线程
	private Timer timer;
	/**
	 * Posts the USER_LOGIN command with the saved mobile and psw, adding coordinates only when
	 * they are non-empty. Success and failure both reach the Handler as message 2; on failure a
	 * toast is shown first and an empty body is sent.
	 */
	private void login(String lng, String lat) {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_LOGIN");
		params.put("userLogin", MyApplication.mobile);
		params.put("password",  MyApplication.psw);
		if (!"".equals(lng)) {
			params.put("lng", lng);
		}
		if (!"".equals(lat)) {
			params.put("lat", lat);
		}
		mAbHttpUtil.post(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {

						AbToastUtil.showToast(context, error.getMessage());
						if (dialog.isShowing())
							dialog.dismiss();
						Message msg = Message.obtain();
						msg.obj = "";
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 2;
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * One-shot timer that posts message 20 after 5 seconds unless case 10 cancels it first.
	 */
	public void startTast(){
		task = new TimerTask() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = 20;
				handler.sendMessage(message);

			}
		};
		timer = new Timer();
		timer.schedule(task, 5 * 1000);
	}
}
