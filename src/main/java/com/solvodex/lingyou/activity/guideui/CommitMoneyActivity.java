/*
 * Shows a cash-out form in which the user enters an amount and picks one of two payout methods:
 * WeChat (type 1) or the other account (type 2). On creation it reads the stored account binding
 * and asks the server for the WeChat binding, withdrawal-password and real-name state; the reply
 * arrives on the handler as message 1. A valid amount within the balance is saved to USER_MESSAGE
 * preferences before the next screen starts. An unbound WeChat choice starts WeChat authorization
 * instead, and a broadcast carrying the result calls commit. commit sends USER_MODIFY, and its
 * reply returns as message 2.
 */
package com.solvodex.lingyou.activity.guideui;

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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.BaseActivity;
import com.solvodex.lingyou.inter.CallBackRequest;
import com.solvodex.lingyou.util.CommonRequest;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现
 */
public class CommitMoneyActivity extends BaseActivity{

	private SharedPreferences sp;
	private Context context;
	private ImageView imgZhiFubao;
	private ImageView imgWeixin;
	private TextView tvIsBindingWeixin;
	private TextView tvIsBindingZhiFubao;
	private ImageView imgIsSelectWeixin;
	private ImageView imgIsSelectZhiFubao;
	private Button btnCommit;
	private RelativeLayout rlWeixin;
	private RelativeLayout rlZhifubao;
	private EditText editMoney;
	/**
	 * Maximum amount allowed. Taken from the saved state when there is one, otherwise from the
	 * launching intent.
	 */
	private double balance;
	public static CommitMoneyActivity activity;
	private  String password;
	private  String realName;
	private  String userName;
	/**
	 * Binding flags: 1 means not bound and 2 means bound. They are written to preferences on
	 * submit.
	 */
	private int isBindingZFB = 1;
	private int isBindingWX = 1;
	//用于区分是微信还是支付宝提现 1（微信）或 2（支付宝）
	private int type = 1;
	/**
	 * Accepts a whole number without leading zeros, or 0, with an optional one or two decimal
	 * places. For example "12.5" and "0.05" match, while "012" and "1.234" fail.
	 */
	private String regex2 = "^(([1-9]\\d*)|0)(\\.\\d{2}|\\.\\d{1})?$";
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil = null;
	//微信注册相关
	private IWXAPI api;

	/**
	 * Avatar URL taken from the last WeChat binding broadcast. Used as a fallback when
	 * MyApplication.headimgurl is empty.
	 */
	private String url;
	/**
	 * Receives the result of WeChat authorization and forwards openid and unionid to commit, which
	 * links them to the user on the server.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String openid = intent.getStringExtra("openid");
                url = intent.getStringExtra("headimgurl");
                String unionid = intent.getStringExtra("unionid");
                commit(openid, unionid);
            }
		}
	};

	/**
	 * On API 33 and later the receiver is registered as not exported. Earlier versions instead
	 * require senders to hold the BIND_WX permission.
	 */
	private void registerRece() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.BIND_WX_ACTION");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, "com.solvodex.lingyou.permission.BIND_WX", null);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commit_money);
		activity = this;
		context = this;
		// Shared USER_MESSAGE preferences. onClick writes the entered amount here.
		sp = CommonRequest.getShareData(context,"USER_MESSAGE");
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Request timeout of 30000 ms, or 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// Registered before any WeChat request can be sent, so the authorization result is not
		// missed. onDestroy unregisters it.
		registerRece();
		//微信注册
		try {
			// Failures here are only logged. If creation fails, api stays null, and bindWeiXin
			// catches the resulting exception.
			api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
			api.registerApp("YOUR_WX_APP_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A saved bundle takes priority over the intent, so a recreated activity keeps its
		// balance. Without one, the intent extra is used, with a default when it is absent.
		if (savedInstanceState != null) {
			balance = savedInstanceState.getDouble("balance");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			Intent intent = getIntent();
			balance = intent.getDoubleExtra("balance", 99999);
		}
		initUI();
		setListener();
		// The account state is read from local storage at once. The WeChat state arrives later
		// through the handler.
		checkBindingZFB();
		checkBindingWX();
	}
	
	
	private void initUI() {
		editMoney = (EditText)findViewById(R.id.edit_money);
		editMoney.setHint("最多可提现"+balance+"元");
		
		imgWeixin = (ImageView)findViewById(R.id.img_weixin);
		tvIsBindingWeixin = (TextView)findViewById(R.id.tv_is_binding_weixin);
		imgIsSelectWeixin = (ImageView)findViewById(R.id.img_is_select_weixin);
		
		imgZhiFubao = (ImageView)findViewById(R.id.img_zhifubao);
		tvIsBindingZhiFubao = (TextView)findViewById(R.id.tv_is_binding_zhifubao);
		imgIsSelectZhiFubao = (ImageView)findViewById(R.id.img_is_select_zhifubao);
		
		btnCommit = (Button)findViewById(R.id.btn_commit_money);
		
		rlZhifubao = (RelativeLayout)findViewById(R.id.rl_zhifubao);
		rlWeixin = (RelativeLayout)findViewById(R.id.rl_weixin);
	}

	/**
	 * Sends USER_MODIFY for the current user. When openid is non-empty it also sends the WeChat
	 * login fields. A successful reply goes to the handler as message 2.
	 */
	private void commit(String openid,String unionid) {
		// An empty BASE_URL triggers SaveInstanceStateUtil.setData, because the request below is
		// sent to that URL.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		if(!"".equals(openid)){
			params.put("userLogin",openid);
			params.put("wxName",MyApplication.wxname);
			// Prefers the application's stored avatar. Falls back to the URL from the broadcast.
			params.put("icon","".equals(MyApplication.headimgurl) ? url : MyApplication.headimgurl);
			params.put("unionid",unionid);
		}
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

	private void setListener() {
		btnCommit.setOnClickListener(this);
		rlZhifubao.setOnClickListener(this);
		rlWeixin.setOnClickListener(this);
	}
	/**
	 * A stored value of "0" means not bound. Any other value is shown masked and marks the account
	 * as bound (2).
	 */
	private void checkBindingZFB() {
		String account = CommonRequest.getData(getApplicationContext(),MyApplication.userid,"zhifubao");
		if("0".equals(account)){
			imgZhiFubao.setImageResource(R.drawable.zhifubao1);
			tvIsBindingZhiFubao.setText("未绑定");
		}else{
			imgZhiFubao.setImageResource(R.drawable.zhifubao2);
			tvIsBindingZhiFubao.setText(replaceString(account));
			isBindingZFB = 2;
		}
	}
	
	//保留前5位，其余替换为*
	private String replaceString(String account) {
		String value = "";
		String[] ary = account.split("");
		// Keeps the first five split elements and puts an asterisk in place of each later one, so
		// the length stays the same.
		for(int i = 0 ; i < ary.length; i++){
			if(i < 5){
				value += ary[i];
			}else{
				value += "*";
			}
		}
		return value;
	}
	
	/**
	 * Asks the server for GET_CASHAUTH. The reply is posted as message 1, because UI and fields
	 * must be updated on the handler's thread.
	 */
	private void checkBindingWX() {
		Map<String,String> map = new HashMap<String, String>();
		map.put("cmd", "GET_CASHAUTH");
		map.put("userId", MyApplication.userid);
		CommonRequest.doGet(context, map, dialog, mAbHttpUtil, new CallBackRequest() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Message 1 carries the GET_CASHAUTH reply. Message 2 carries the USER_MODIFY reply from
	 * commit.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				String json =(String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(json);
					if("0".equals(jsonObj.getString("retCode"))){
						JSONObject jsonObject = jsonObj.getJSONObject("result");
						String weixin = jsonObject.getString("weixin");//微信绑定状态
						String wxName = jsonObject.getString("wxName");
						// password, realName and userName keep their values for the onClick checks
						// and for the extras passed to the next screen.
						password = jsonObject.getString("password");//提现密码 0 未设置 1 已设置
						realName = jsonObject.getString("realName");//判断实名验证
						userName = jsonObject.getString("userName");//用户名
						// Only "0" and "1" change the display. Any other value leaves the WeChat
						// row and isBindingWX unchanged.
						if("0".equals(weixin)){
							imgWeixin.setImageResource(R.drawable.weixin1);
							tvIsBindingWeixin.setText("未绑定");
						}else if("1".equals(weixin)){
							imgWeixin.setImageResource(R.drawable.weixin2);
							tvIsBindingWeixin.setText(wxName);
							isBindingWX = 2 ;
						}
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, "返回数据错误");
				}
			}else if(msg.what == 2){
				String string = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(string);
					if(json != null){
						if ("0".equals(json.getString("retCode"))){
							// After a successful bind, records idtype 1 and the WeChat name. The
							// avatar URL is written only when the application has none.
							SharedPreferences share = getSharedPreferences("USER_MESSAGE",MODE_PRIVATE);
							SharedPreferences.Editor etor = share.edit();
							etor.putInt("idtype",1);
							etor.putString("wxname", MyApplication.wxname);
							if(MyApplication.headimgurl.equals("")){
								etor.putString("headimgurl",url);
							}
							etor.commit();
							// Caches the withdrawal-password state under passwordWX before
							// choosing the next screen.
							CommonRequest.putData(getApplicationContext(), "passwordWX", password,"USER_MESSAGE");
							Intent intent ;
							// "0" means no withdrawal password is set, so the user sets one first.
							// Otherwise the user goes straight to password entry.
							if("0".equals(password)){//没有设置提现密码
								intent = new Intent(getApplicationContext(),SetTransactionPasswordActivity.class);
							}else{//已经设置了提现密码
								intent = new Intent(getApplicationContext(),EnterPassWordActivity.class);
							}
							startActivity(intent);
						}
						// retMsg is shown whether or not retCode was "0".
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "返回数据错误");
				}
			}
		}
	};
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Selecting a method only sets type and swaps the two check icons. Nothing is sent until
		// the commit button is pressed.
		case R.id.rl_weixin:
			type = 1;
			imgIsSelectWeixin.setImageResource(R.drawable.insurance_pressed);
			imgIsSelectZhiFubao.setImageResource(R.drawable.insurance_normal);
			break;
		case R.id.rl_zhifubao:
			type = 2;
			imgIsSelectWeixin.setImageResource(R.drawable.insurance_normal);
			imgIsSelectZhiFubao.setImageResource(R.drawable.insurance_pressed);
			break;
		case R.id.btn_commit_money:
			String money = editMoney.getText().toString().trim();
			if(StringUtils.isNull(money)){
				AbToastUtil.showToast(getApplicationContext(),"请输入提现金额");
				break;
			}
			// Values that match the format but equal zero are rejected here: "0", "0.0" and
			// "0.00". A value such as "0.05" passes.
			if(Pattern.matches(regex2, money)&&!"0".equals(money)&&!"0.0".equals(money)&&!"0.00".equals(money)){
				//判断是否超过最大提现 金额
				if(StringUtils.isComparisonSiz(money, String.valueOf(balance))){
					AbToastUtil.showToast(getApplicationContext(),"不能超过最大提现金额");
					break;
				}
				// The real-name and password checks run only after the amount passes. Each check
				// stops at the first failure with its own toast.
				if("0".equals(realName)){
					AbToastUtil.showToast(getApplicationContext(),"请先实名验证");
					break;
				}
				if("0".equals(password)){
					AbToastUtil.showToast(getApplicationContext(),"请先设置提现密码");
					break;
				}
				// Amount, type and both binding flags are stored before any navigation or WeChat
				// request starts.
				sp.edit().putString("commitMoney", money).commit();
				CommonRequest.putData(getApplicationContext(), "type", type + "", "USER_MESSAGE");
				CommonRequest.putData(getApplicationContext(), "isBindingWX", isBindingWX + "", "USER_MESSAGE");
				CommonRequest.putData(getApplicationContext(), "isBindingZFB", isBindingZFB + "", "USER_MESSAGE");
				//判断 是选择的是哪种提现方式
				if(type == 1){//1微信
					// A bound WeChat account goes straight to password entry. An unbound one
					// starts authorization, and navigation happens later in the message 2 handler.
					if(isBindingWX == 2){//已绑定
						Intent intent = new Intent(getApplicationContext(),EnterPassWordActivity.class);
						startActivity(intent);
						break;
					}else{//未绑定，发起微信授权绑定
						bindWeiXin();
					}
				}else if(type == 2){//2支付宝
					Intent intent;
					// A bound account goes to password entry. An unbound one opens the binding
					// screen and receives the password state.
					if(isBindingZFB == 2){//已绑定
						intent = new Intent(getApplicationContext(),EnterPassWordActivity.class);
					}else{//未绑定，跳转到绑定支付宝界面，且把提现密码传过去
						intent = new Intent(getApplicationContext(),BindingZhiFuBaoActivity.class);
						intent.putExtra("password", password);
						// userName is passed as realName only when real-name verification is "1".
						if("1".equals(realName)){
							intent.putExtra("realName", userName);
						}
					}
					startActivity(intent);
				}

			}else{
				AbToastUtil.showToast(context,"请输入正确格式的金额");
			}
			break;
		default:
			break;
		}
	}

    /**
     * Requests the snsapi_userinfo scope. The result is expected back as a BIND_WX_ACTION
     * broadcast, which the receiver hands to commit.
     */
    private void bindWeiXin() {
		try{
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
		}catch (Exception e){
			e.printStackTrace();
		}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Balance is stored separately so onCreate can restore it without the intent.
        outState.putDouble("balance",balance);
        SaveInstanceStateUtil.saveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        super.onStart();
        if(tvTitle != null){
            setTextName("申请提现");
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		// Clears the static reference only when it still points to this instance, so a newer
		// instance is not cleared.
		if(activity == this){
			activity = null;
		}
	}
}
