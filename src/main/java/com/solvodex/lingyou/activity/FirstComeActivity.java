/*
 * Splash screen that waits briefly, loads the server address configuration and then routes the
 * user. A background thread posts a tick each second to handler, and the second tick stops the
 * loop and calls initUrl, which fetches an XML config. The parsed adapter, image-server and
 * website addresses go into static MyApplication fields and are cached in LOAD_URL preferences,
 * which serve as the fallback when the request fails. toNext then opens the main screen for a
 * stored user, or the guide or login screen otherwise. An error dialog ends the activity when no
 * adapter address is available.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.apache.http.protocol.HTTP;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class FirstComeActivity extends Activity {
	/**
	 * flag keeps the tick thread looping; i counts the ticks left before the configuration request
	 * starts.
	 */
	private boolean flag = true;
	private int i = 1;
	private SharedPreferences shareurl;
	private SharedPreferences sharefirst;
	private Context context;
	private MyApplication app;
	private SharedPreferences.Editor editorxg;
	/**
	 * Records whether push registration has already succeeded; it is read once in onCreate from
	 * the AUTO_RECEIVE_XG preferences.
	 */
	private boolean isreceive;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private SharedPreferences share;
	private SharedPreferences sharexg;
	private String userid;
	Handler handler = new Handler() {
		public void handleMessage(Message msg)
		{									
			switch (msg.what) {
				// With i starting at 1, the first tick only lowers it to 0. The second tick finds
				// 0, stops the thread loop and calls initUrl, so the request starts about two
				// seconds in. Because i keeps falling after that, a late tick cannot call initUrl
				// again.
				case 4: {
					if(i==0) {
						flag = false;
						initUrl();
					}
					i--;
					break;
				}
				case 3: {
					// Message 3 carries the raw response body from initUrl's onSuccess; a null
					// body is ignored and leaves the screen as it is.
					String result = (String)msg.obj;
					if(result!=null) {
						try {
							Document doc = DocumentHelper.parseText(result);
							Element root        = doc.getRootElement();
							String adapter_url = "";
							String imgserver_url = "";
							String website_url = "";
							// Only direct children of the root are read, matched by element name,
							// and any other element is skipped. A name that appears twice keeps
							// its last value.
							Iterator it = root.elementIterator();
							while (it.hasNext()) {
								Element element = (Element) it.next();
								if("adapter_url".equals(element.getName())) {
									adapter_url = element.getTextTrim();
									MyApplication.BASE_URL = adapter_url;
								} else if("imgserver_url".equals(element.getName())) {
									imgserver_url = element.getTextTrim();
									MyApplication.upload_url = imgserver_url;
								} else if("website_url".equals(element.getName())) {
									website_url = element.getTextTrim();
									MyApplication.website_url = website_url;
								}
							}
							// The cache is written only when an adapter address was obtained, so a
							// response without one never overwrites the last saved addresses.
							if(!"".equals(MyApplication.BASE_URL) && MyApplication.BASE_URL != null) {
								SharedPreferences.Editor editor = shareurl.edit();
								editor.putString("adapter_url", adapter_url);
								editor.putString("imgserver_url", imgserver_url);
								editor.putString("website_url", website_url);
								editor.commit();
								toNext();
							} else {
								showDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							showDialog();
						}
					}
					break;
				}
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_first_come);
		context = this;
		dialog = ProgressBarUtil.getProgressBar(context);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode(HTTP.UTF_8);
		mAbHttpUtil.setEasySSLEnabled(false);
		share = getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);
		sharexg = getSharedPreferences(MyApplication.AUTO_RECEIVE_XG, Context.MODE_PRIVATE);
        isreceive = sharexg.getBoolean("isreceive", false);
        editorxg = sharexg.edit();
        sharefirst = getSharedPreferences("ISFIRST_LOGIN", Context.MODE_PRIVATE);
		shareurl = getSharedPreferences("LOAD_URL", Context.MODE_PRIVATE);
		// The loop runs on its own thread but only posts messages; every state change happens in
		// handler on the main thread.
		Thread myThread1 = new Thread(new Runnable() {
			/**
			 * 每秒发送一次计时消息，计时结束后加载服务地址
			 */
			@Override
			public void run() {
				while (flag) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(4);
				}
			}
		});
		myThread1.start();
	}
	public void initUrl() {
		// The config is requested with no parameters. Success hands the body to handler as message
		// 3 instead of parsing it in the callback.
		mAbHttpUtil.get("https://config.example/travelconfig.xml", null,new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}
			@Override
			public void onFinish() {
				if (dialog.isShowing())
					dialog.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the addresses last saved by message 3 are restored. Empty defaults
				// mean no earlier run cached them, which leads to the error dialog.
				MyApplication.BASE_URL=shareurl.getString("adapter_url", "");
				MyApplication.upload_url=shareurl.getString("imgserver_url", "");
				MyApplication.website_url=shareurl.getString("website_url", "");
				if("".equals(MyApplication.BASE_URL)){
					showDialog();
				}else{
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
	/**
	 * Copies the logged-in user's profile from USER_MESSAGE preferences into static MyApplication
	 * fields. Missing keys become empty strings, or 0 for idtype. It reads the userid field, so
	 * toNext must set that first.
	 */
	public void setdata(){
		MyApplication.userid = userid;
		MyApplication.idtype = MyApplication.idType = share.getInt("idtype", 0);
		MyApplication.mobile = share.getString("mobile", "");
		MyApplication.wxname = MyApplication.wxName = share.getString("wxname", "");
		MyApplication.userName = share.getString("userName", "");
		MyApplication.introduction = share.getString("introduction", "");
		MyApplication.language = share.getString("language", "");
		MyApplication.company = share.getString("company", "");
		MyApplication.sex = share.getString("sex", "");
		MyApplication.workYears = share.getString("workYears", "");
		MyApplication.year = share.getString("year", "");
		MyApplication.serviceAdd = share.getString("serviceAdd", "");
		MyApplication.headimgurl = share.getString("headimgurl", "");
		MyApplication.wxCodeImg = share.getString("wxCodeImg", "");
		MyApplication.specialty = share.getString("specialty", "");
		MyApplication.realName = share.getString("realName", "");
		MyApplication.payPwd = share.getString("payPwd", "");
	}
	private void toNext(){
		userid = share.getString("userid", "");
		// A non-empty stored userid means a saved login.
		if(!"".equals(userid)){
			setdata();
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			// Push registration, with the user id as account, runs on each launch until one
			// succeeds, as tracked by isreceive. The activity finishes in either callback, so it
			// stays alive until the push service answers.
			if(!isreceive){
				XGPushManager.registerPush(getApplicationContext(),MyApplication.userid,
						new XGIOperateCallback(){
							@Override
							public void onSuccess(Object data, int flag) {
								editorxg.putBoolean("isreceive", true);
								editorxg.commit();
								finish();
								FirstComeActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
							}
							
							@Override
							public void onFail(Object data, int errCode, String msg) {
								finish();
								FirstComeActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
							}
				});
			}else{
				finish();
				FirstComeActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}else{
			Intent intent = new Intent();
			// The guide screen appears only on the first launch without a login. The flag is set
			// at once, so later launches go to WXEntryActivity.
			if(!sharefirst.getBoolean("isfirst", false)){
				intent.setClass(context, GuideActivity.class);
				SharedPreferences.Editor editor = sharefirst.edit();
				editor.putBoolean("isfirst", true);
				editor.commit();
			}else{
				intent.setClass(context,WXEntryActivity.class);
			}
			startActivity(intent);
			finish();
			FirstComeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	/**
	 * Reads an asset file into one string, joining lines with no separator, so lines "a" and "b"
	 * give "ab". On any error it returns what was read so far, or an empty string.
	 */
	public String getFromAssets(String fileName){ 
		String Result="";
		try { 
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName)); 
			BufferedReader bufReader = new BufferedReader(inputReader); 
			String line="";
			while((line = bufReader.readLine()) != null) 
				Result += line; 
			bufReader.close();
		} catch(Exception e){ 
			e.printStackTrace(); 
		}     
		return Result;
	}
	/**
	 * Works like getFromAssets but reads the raw service_url resource.
	 */
	public String getFromRaw(){ 
		String Result="";
		try { 
			InputStreamReader inputReader = new InputStreamReader(getResources().openRawResource(R.raw.service_url));
			BufferedReader bufReader = new BufferedReader(inputReader); 
			String line="";
			while((line = bufReader.readLine()) != null)
				Result += line; 
			bufReader.close();
		} catch(Exception e){ 
			e.printStackTrace(); 
		}     
		return Result;
	}
	/**
	 * The dialog cannot be cancelled, so its button, which finishes the activity, is the only way
	 * past it.
	 */
	public void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("抱歉！");
		builder.setMessage("获取服务地址失败，请稍后重启程序");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		builder.show();
	}
}
