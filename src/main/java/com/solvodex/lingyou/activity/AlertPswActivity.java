/*
 * Changes the signed-in user's login password. onClick checks the three fields in a fixed order.
 * Only when all checks pass does commit post a USER_MODIFYPWD request with the user id, the old
 * password and the new password. The string reply is forwarded to handler, which parses it on the
 * main thread, closes the screen when retCode is "0" and shows the server's retMsg either way.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertPswActivity extends Activity implements View.OnClickListener{
	private LinearLayout backbtn;
	private EditText oldEdit,pswEdit,repswEdit;
	
	private Button commitbtn;
	/**
	 * Filled from the trimmed inputs on each submit tap; commit reads oldpsw and psw from these
	 * fields.
	 */
	private String oldpsw,psw,repsw;
	private AbStrUtil strUtil;
	private AbHttpUtil mAbHttpUtil;
	/**定义进度条*/
	private Dialog dialog;
	/** 程序运行的空间 */
	private MyApplication app;
	
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_alert_psw);
		app = (MyApplication) getApplication();
		context = this;
		// Registered with the application here and removed again in onDestroy and by the back
		// button.
		app.addActivity(this);
		//网络访问框架Http引擎
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		//进度条
		dialog=ProgressBarUtil.getProgressBar(context);
		//常用字符串处理
		strUtil=new AbStrUtil();
		if(savedInstanceState != null){
			//恢复应该用户退出前保存的数据
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);}
		 initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	private void initView() {
		//标题栏
		TextView titletext = (TextView) this.findViewById(R.id.title);
		titletext.setText("修改登录密码");
		//退出页面
		backbtn = (LinearLayout) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		oldEdit=(EditText) findViewById(R.id.alert_psw_oldpsw);
		pswEdit=(EditText) findViewById(R.id.alert_psw_psw);
		repswEdit=(EditText) findViewById(R.id.alert_psw_repsw);
		//确定修改的按钮
		commitbtn=(Button) findViewById(R.id.alert_psw_commmitbtn);
		commitbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//确定提交按钮
		case R.id.alert_psw_commmitbtn:
			//获取输入的旧密码
			 oldpsw=oldEdit.getText().toString().trim();
			//获取输入的新密码
			 psw=pswEdit.getText().toString().trim();
			 //获取输入的重复新密码
			 repsw=repswEdit.getText().toString().trim();
			 //判空
			 if("".equals(oldpsw)||oldpsw.length()<1){
				 AbToastUtil.showToast(context, "请输入旧密码");
			 }else if("".equals(psw)||psw.length()<1){
				 AbToastUtil.showToast(context, "请输入新密码");
			 }else if("".equals(repsw)||repsw.length()<1){
				 AbToastUtil.showToast(context, "请输入确认密码");
			 }else if(psw.length()<6||psw.length()>15){
				 AbToastUtil.showToast(context, "请输入6~15位的密码");
			 }else if(!psw.equals(repsw)){
				 AbToastUtil.showToast(context, "两次输入的密码不一致");
			 }else{
				 commit();
			 }
			break;
		//退出提交界面
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}
	}
	//方法，提交修改信息
	private void commit(){
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFYPWD");
		params.put("userId", MyApplication.userid);
		params.put("oldPwd", oldpsw);
		params.put("newPwd", psw);
		// Sent as a POST, unlike the nickname change. The progress dialog covers the request from
		// onStart to onFinish.
		mAbHttpUtil.post(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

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
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// On failure nothing changes and the form stays filled, so the user can
						// submit again.
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);

					}

				});
	}
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获得数据
				String string = (String) msg.obj;
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(string);
					// retCode值为0时，修改成功
					if ("0".equals(jsonObject.getString("retCode"))) {
						// No result is set and nothing is stored locally. The exit uses the
						// right-to-left slide rather than the animation used by the back button.
						finish();
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					AbToastUtil.showToast(context, jsonObject.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is not JSON, or that lacks retCode or retMsg, lands here. The
					// request itself completed, so the message asks the user to check whether the
					// password changed.
					AbToastUtil.showToast(context, "服务器返回数据异常，请确认密码是否修改成功");
				}
				break;

			}
		}
	};
	// 保存用户退出前的存储数据
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
