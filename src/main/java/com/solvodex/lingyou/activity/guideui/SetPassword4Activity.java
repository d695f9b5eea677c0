/*
 * Confirmation step of changing the payment password: the user re-enters the new password, and
 * when it equals the one passed from SetPassword3Activity, the old and new passwords are posted
 * with the USER_MODIFYPAYPWD command. The HTTP listener forwards the reply body to a Handler. The
 * Handler parses the JSON, closes the earlier pages and this one on retCode "0", and toasts the
 * server's retMsg whenever it is present.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

import org.json.JSONObject;

/**
 * 设置支付密码4页面，再次输入新密码，然后提交服务端
 *
 */
public class SetPassword4Activity extends Activity implements OnClickListener{
	private final String TAG = SetPassword4Activity.class.getSimpleName();
	private TextView tvTitle, tvPassword, tvSet1, tvSet2;
	private EditText editPsd;
	private Button btnNext;

	private String password = "";
	private String oldPassword = "";
	private String newPassword = "";

	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_password);
		mAbHttpUtil=AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(30000);
		dialog=ProgressBarUtil.getProgressBar(this);
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initUI();
		getData();
	}
	
	private void getData() {
		Intent intent =getIntent();
		// Both extras come from SetPassword3Activity. If newPassword is missing it stays null, and
		// every confirmation then fails the equality check.
		oldPassword = intent.getStringExtra("oldPassword");
		newPassword = intent.getStringExtra("newPassword");
	}

	private void initUI() {
		findViewById(R.id.backbtn).setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("修改支付密码");
		
		tvPassword = (TextView) findViewById(R.id.tv_psd1);

		btnNext = (Button) findViewById(R.id.btn_next);//提交按钮
		btnNext.setOnClickListener(this);
		btnNext.setText("完成");
		
		editPsd = (EditText) findViewById(R.id.edit_psd);
		
		tvSet1 = (TextView) findViewById(R.id.tv_set1);
		tvSet2 = (TextView) findViewById(R.id.tv_set2);
		
		tvPassword.setText("请再次填写以确认");
		tvSet1.setVisibility(View.GONE);
		tvSet2.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			this.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.btn_next://下一步,责备数值符合要求为准
			password = editPsd.getText().toString();
			if(!StringUtils.isNull(password)){
				if(password.length() == 6){
					// Compared against newPassword from the intent, so the request below sends
					// newPassword, which equals the typed text at this point.
					if(password.equals(newPassword)){
						//提交
						commitPsd();
					}else {
						AbToastUtil.showToast(SetPassword4Activity.this, "前后两次密码不一致");
					}
				}else {
					AbToastUtil.showToast(SetPassword4Activity.this, "支付密码必须是6位数字");
				}
			}else {
				AbToastUtil.showToast(SetPassword4Activity.this, "密码不能为空");
			}
			break;
		}
	}
	
	private void commitPsd() {
		// TextUtils.isEmpty is true for null or "". In that case SaveInstanceStateUtil.setData
		// runs before MyApplication.BASE_URL is read for the post.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFYPAYPWD");
		params.put("userId", MyApplication.userid);
		params.put("oldPwd", oldPassword);
		params.put("newPwd", newPassword);

		mAbHttpUtil.post(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			// 开始执行前
			@Override
			public void onStart() {
				// Shown when the request starts; onFinish dismisses it after either success or
				// failure.
				dialog.show();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(SetPassword4Activity.this, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "修改密码接口的返回json：" + content);
				// The body is handed over as a what=1 message, so JSON parsing and finishing pages
				// happen in handleMessage on the Handler's thread, the main thread the activity
				// was constructed on.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * Field initializer, so it is bound to the main thread's Looper when the activity is created.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 请求成功
				String str = (String) msg.obj;
				try {
				JSONObject js = new JSONObject(str);
				if (js != null) {
					if (("0").equals(js.getString("retCode"))) { 
						// 成功，关闭修改密码相关页面
						if (SetPassword1Activity.context != null) {
							SetPassword1Activity.context.finish();
						}
						if (SetPassword3Activity.activity != null) {
							SetPassword3Activity.activity.finish();
						}
						SetPassword4Activity.this.finish();
						SetPassword4Activity.this.overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);
						
					}
					// Sits outside the success branch, so retMsg is toasted both after success and
					// on a rejected change. A missing retMsg, or a body that is not JSON, goes to
					// the catch.
					AbToastUtil.showToast(SetPassword4Activity.this, js.getString("retMsg"));
					}
					} catch (Exception e) {
						e.printStackTrace();
						AbToastUtil.showToast(SetPassword4Activity.this, "数据解析失败，请稍后重试");
					}
				break;
			}
		};
	};
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
