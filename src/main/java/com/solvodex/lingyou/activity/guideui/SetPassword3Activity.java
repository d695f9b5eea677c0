/*
 * First step of changing the payment password: takes the current password from the intent, checks
 * that the new entry is exactly six characters, and passes both to SetPassword4Activity for
 * confirmation. A public static field exposes the live instance, so SetPassword4Activity can
 * finish it once the server accepts the change.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

/**
 * 设置支付密码3页面，输入新密码
 *
 */
public class SetPassword3Activity extends Activity implements OnClickListener{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older page cannot clear a newer one.
	 */
	public static SetPassword3Activity activity;
	private final String TAG = SetPassword3Activity.class.getSimpleName();
	private TextView tvTitle, tvPassword, tvSet1, tvSet2;
	private EditText editPsd;
	private Button btnNext;
	
	private String oldPassword = "";
	private String newPassword = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_password);
		activity = this;
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initUI();
		// Read after initUI. It may be null if the caller put no "password" extra, and it is
		// forwarded unchanged as "oldPassword".
		oldPassword = getIntent().getStringExtra("password");
	}
	
	private void initUI() {
		findViewById(R.id.backbtn).setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("修改支付密码");
		
		tvPassword = (TextView) findViewById(R.id.tv_psd1);

		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);

		editPsd = (EditText) findViewById(R.id.edit_psd);
		
		tvSet1 = (TextView) findViewById(R.id.tv_set1);
		tvSet2 = (TextView) findViewById(R.id.tv_set2);
		
		tvPassword.setText("请输入支付密码,用于支付验证");
		tvSet1.setVisibility(View.GONE);
		tvSet2.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// Only this page closes; whatever page opened it is left as it is.
			this.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.btn_next://下一步,责备数值符合要求为准
			newPassword = editPsd.getText().toString();
			// Empty input and any length other than 6 each get their own toast. Only a
			// six-character entry starts the next page, which opens on top of this one.
			if(!StringUtils.isNull(newPassword)){
				if(newPassword.length() == 6){
					Intent intent=new Intent(SetPassword3Activity.this,
							SetPassword4Activity.class);
					intent.putExtra("newPassword", newPassword);//新密码
					intent.putExtra("oldPassword", oldPassword);//原密码
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}else {
					AbToastUtil.showToast(SetPassword3Activity.this, "支付密码必须是6位数字");
				}
			}else {
				AbToastUtil.showToast(SetPassword3Activity.this, "密码不能为空");
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// 页面销毁后不再由静态字段持有
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
