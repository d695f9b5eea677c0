/*
 * Shows the user's account security status (real-name check, bound phone, bound WeChat, payment
 * password) from static MyApplication fields, and opens the screens that change each one.
 * judgeType turns rows from bind buttons into filled-in values, and it runs on onResume and
 * onRestart. WeChat binding happens in two steps: bindWeiXin only sends an SDK auth request, and
 * commit runs later, when a broadcast with the bind action brings openid, headimgurl and unionid.
 * commit sends USER_MODIFY, and the handler saves the login type and WeChat name to the
 * "USER_MESSAGE" preferences when retCode is "0". The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.ModifyPasswordActivity;
import com.solvodex.lingyou.activity.guideui.SetPasswordActivity;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCenterActivity extends Activity implements View.OnClickListener{

	public static String password = "";
	private final String TAG = "SecurityCenterActivity";
	private MyApplication app;
	private Context context;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Head-image URL from the latest bind broadcast. commit reads it, and so does the handler that
	 * processes commit's response.
	 */
	private String url = "";//微信头像
	
	private TextView tvTilte;
	private TextView tvSet;
	private Button btnName;
	private Button btnPhone;
	private Button btnWeiXin;
	private RelativeLayout layoutPassword;
	private LinearLayout layoutWeiXin;
	private LinearLayout layoutPhone;
	private LinearLayout layoutName;
	private TextView tvName;
	private TextView tvPhone;
	private TextView tvWeiXin;
	private TextView tvNameRenZheng;
	private ImageView imgTou;
	private ImageView imgWeiXin;
	private ImageView imgPhone;
	/**
	 * Copy of the password row's text, taken at click time to choose between the set-password and
	 * modify-password screens.
	 */
	private String setPassword;//获取密码设置状态
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Log.i(TAG, "---onCreate---->>");
		setContentView(R.layout.activity_security_center);
		app = (MyApplication)getApplication();
		app.addActivity(this);
		context = this;
		//初始化异步请求操作对象
		mAbHttpUtil=AbHttpUtil.getInstance(context);
		//设置超时时间
	    mAbHttpUtil.setTimeout(30000);
	    dialog=ProgressBarUtil.getProgressBar(context);
	    
	    if (savedInstanceState != null) {  
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);  
        }
		initUI();
		// The receiver field is set when the object is built, so it is already non-null here.
		registerRece();
		
		try {
			// Creation and registration are inside a try, so a failure here only logs, and the
			// rest of the screen still works.
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void initUI() {
		tvTilte = (TextView)findViewById(R.id.title);
		tvTilte.setText("安全中心");
		findViewById(R.id.backbtn).setOnClickListener(this);
		
		btnName = (Button)findViewById(R.id.btn_renzheng);
		btnName.setOnClickListener(this);
		btnPhone = (Button)findViewById(R.id.btn_phone);
		btnPhone.setOnClickListener(this);
		btnWeiXin = (Button)findViewById(R.id.btn_weixin);
		btnWeiXin.setOnClickListener(this);
		
		layoutPassword = (RelativeLayout)findViewById(R.id.layout_password);
		layoutPassword.setOnClickListener(this);
		
		tvSet = (TextView)findViewById(R.id.tv_set);
		imgTou = (ImageView)findViewById(R.id.img_suo);
		
		layoutWeiXin = (LinearLayout)findViewById(R.id.layout_weixin);
		imgWeiXin = (ImageView)findViewById(R.id.img_weixin);
		
		layoutPhone = (LinearLayout)findViewById(R.id.layout_phone);
		imgPhone = (ImageView)findViewById(R.id.img_phone);
		
		tvName = (TextView)findViewById(R.id.tv_name);
		tvPhone = (TextView)findViewById(R.id.tv_phone);
		tvWeiXin = (TextView)findViewById(R.id.tv_weixin);
		layoutName = (LinearLayout)findViewById(R.id.layout_name);
		tvNameRenZheng = (TextView)findViewById(R.id.tv_name1);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "---onStart---->>");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "---onStop---->>");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "---onPause---->>");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "---onRestart---->>");
		judgeType();
	}
	
	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		Log.i(TAG, "---onDestroy---->>");
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	/**
	 * 注册信息广播
	 */
	private void registerRece() {
		Log.i(TAG, "注册广播");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.BIND_WX_ACTION");
		// RECEIVER_NOT_EXPORTED exists from API 33. With it, only broadcasts from this app reach
		// the bind receiver.
		// 两种注册都只收持有本应用签名级权限 BIND_WX 的发送方的广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, "com.solvodex.lingyou.permission.BIND_WX", null, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, "com.solvodex.lingyou.permission.BIND_WX", null);
		}
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each bind broadcast sends a request at once. Its headimgurl replaces url even if it
			// is null.
			if (intent != null) {
				Log.i(TAG, "接收广播");
				String openid = intent.getStringExtra("openid");
				url = intent.getStringExtra("headimgurl");
				String unionid = intent.getStringExtra("unionid");
				
				commit(openid,unionid);
			}
		}
	};
	
	private void commit(String openid, String unionid) {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		// With an empty openid, only cmd and id are sent. Otherwise the WeChat name, icon and
		// unionid are added.
		if (!"".equals(openid)) {
			Log.i(TAG, "--openid = "+openid);
			params.put("userLogin", openid);
			params.put("wxName", MyApplication.wxname);
			// 应用还没有头像时，发送广播带来的微信头像
			params.put("icon", "".equals(MyApplication.headimgurl) ? url : MyApplication.headimgurl);
			params.put("unionid", unionid);
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Only a toast is shown here; onFinish closes the dialog.
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "绑定微信后返回的json-->>"+content);
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String string = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(string);
					if (json != null) {
						// The preferences change only when retCode is "0", but retMsg is shown as
						// a toast whatever the code is.
						if ("0".equals(json.getString("retCode"))) {
							SharedPreferences share = getSharedPreferences("USER_MESSAGE", Activity.MODE_PRIVATE);
							SharedPreferences.Editor etor = share.edit();
							etor.putInt("idtype",1);//1：微信
							etor.putString("wxname", MyApplication.wxname);
							// This matches the icon choice in commit: the WeChat head image is
							// saved only when the app has none.
							if (MyApplication.headimgurl.equals("")) {
								etor.putString("headimgurl", url);
							}
							etor.commit();
						}
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}
				} catch (JSONException e) {
					// A response that is not JSON or has no retCode lands here: it is logged, and
					// no toast is shown.
					e.printStackTrace();
				}
				
				break;
			}
		};
	};
	
	/**
	 * Rows are only ever shown, never hidden again, so calling this more than once is harmless. An
	 * idtype other than 1 or 2 leaves both the phone and WeChat rows as they are.
	 */
	private void judgeType() {
		//1：微信 2:手机
		if (MyApplication.idtype == 1) {//经过微信注册，直接显示微信
			showWeiXin();
			if (!StringUtils.isNull(MyApplication.mobile)) {//经过微信注册后，是否绑定了电话号，是则显示电话号
				showPhone();
			}
		}else if (MyApplication.idtype == 2) {//经过手机号注册，直接显示手机号
			showPhone();
			if (!StringUtils.isNull(MyApplication.wxname)) {//经过手机号注册后，是否绑定了微信，是则显示微信
				showWeiXin();
			}
		}

		//显示姓名 
		if ("已通过".equals(MyApplication.identitystate1) && "已通过".equals(MyApplication.identitystate2)) {
			showName();
		}
		
		// Until a payment password exists, the row keeps the text and icon from the layout.
		if (!StringUtils.isNull(MyApplication.payPwd)) {
			tvSet.setText("已设置");
			imgTou.setImageResource(R.drawable.modify);
		}
	}
	
	/**
	 * 显示用户名
	 */
	private void showName() {
		Log.i(TAG, "--用户昵称->>"+MyApplication.userName);
		// Shows the verified-name row and hides both the verify prompt and the verify button.
		layoutName.setVisibility(View.VISIBLE);
		tvNameRenZheng.setVisibility(View.GONE);
		findViewById(R.id.btn_renzheng).setVisibility(View.GONE);
		findViewById(R.id.img_renzhen).setVisibility(View.VISIBLE);
		tvName.setText(MyApplication.realName);
	}
	
	/**
	 * 显示电话号码
	 */
	private void showPhone() {
		Log.i(TAG, "--手机号码->>"+MyApplication.mobile);
		// Shows the number row with its check icon and hides the bind button and its prompt text.
		layoutPhone.setVisibility(View.VISIBLE);
		btnPhone.setVisibility(View.GONE);
		imgPhone.setVisibility(View.VISIBLE);
		tvPhone.setText(MyApplication.mobile);
		findViewById(R.id.tv_phone1).setVisibility(View.GONE);
	}
	
	/**
	 * 显示微信号
	 */
	private void showWeiXin() {
		Log.i(TAG, "--微信名-->>"+MyApplication.wxname);
		// Same switch as showPhone, for the WeChat row.
		layoutWeiXin.setVisibility(View.VISIBLE);
		btnWeiXin.setVisibility(View.GONE);
		imgWeiXin.setVisibility(View.VISIBLE);
		tvWeiXin.setText(MyApplication.wxname);
		findViewById(R.id.tv_weixin1).setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		judgeType();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			// The transition runs in the reverse direction of the forward screens, sliding in from
			// the left.
			SecurityCenterActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.btn_renzheng:
			Intent intent = new Intent(context, RenZhengActivity.class);
			// "which" is set to 2 for the verification screen.
			intent.putExtra("which", 2);
			startActivity(intent);
			SecurityCenterActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.btn_phone:
			//绑定手机号
			Intent it = new Intent(SecurityCenterActivity.this, BindMobileActivity.class);
			it.putExtra("tag", 1);
			// Started for a result with request code 23, and "tag" set to 1.
			startActivityForResult(it, 23);
			SecurityCenterActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.btn_weixin:
			//绑定微信号
			bindWeiXin();
			break;
		case R.id.layout_password:
			//支付密码界面
			setPassword = tvSet.getText().toString();
			Intent intent2;
			// Any text other than "未设置", including "已设置" set by judgeType, opens the modify
			// screen.
			if ("未设置".equals(setPassword)) {
				intent2 = new Intent(SecurityCenterActivity.this, SetPasswordActivity.class);
			}else {
				intent2 = new Intent(SecurityCenterActivity.this, ModifyPasswordActivity.class);
			}
			startActivity(intent2);
			SecurityCenterActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
	}
	
	private void bindWeiXin() {
		try {
			Log.i(TAG, "--bindWeiXin()-->>"+MyApplication.wxname);
			final SendAuth.Req req = new SendAuth.Req();
			// "snsapi_userinfo" asks for the user's profile, not just the openid. The state string
			// is sent back in the auth response.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 @Override
    public void onSaveInstanceState(Bundle outState)
    {
         super.onSaveInstanceState(outState);
         // Paired with the restoreInstanceState call in onCreate.
         SaveInstanceStateUtil.saveInstanceState(outState);
    }
	
}
