/*
 * Collects a real name and an account, stores them together with the incoming password through
 * CommonRequest.putData, then either goes back or opens a password screen. bindInfo, password and
 * realName come from saved state when the activity is recreated, or from the intent otherwise. A
 * static reference exposes the live instance to other code.
 */
package com.solvodex.lingyou.activity.guideui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.BaseActivity;
import com.solvodex.lingyou.util.CommonRequest;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

/**
 * 绑定支付宝
 * 
 */
public class BindingZhiFuBaoActivity extends BaseActivity {

	private String bindInfo; // 判断从哪里跳转进入的
	private Button btnCommitUsername; // 绑定支付宝按钮
	private EditText editRealName; // 支付宝真实姓名
	private EditText editAccount; // 支付宝账号
	private String password; // 支付宝交易密码判断
	private String realName; // 传入的真实名字
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
	 * newer instance is not cleared when an older one is destroyed.
	 */
	public static BindingZhiFuBaoActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_binding_zhifibao);
		activity = this;
		// Saved state takes priority over the intent, so values survive recreation even if the
		// intent changes.
		if (savedInstanceState != null) {
			bindInfo = savedInstanceState.getString("bindInfo");
			password = savedInstanceState.getString("password");
			realName = savedInstanceState.getString("realName");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			// 取出传入的值
			bindInfo = getIntent().getStringExtra("bindType");
			password = getIntent().getStringExtra("password");
			realName = getIntent().getStringExtra("realName");
		}
		initUI();
		setListener();
		initData();
	}

	/**
	 * 初始化UI
	 * 
	 */

	private void initUI() {
		this.editRealName = (EditText) findViewById(R.id.edit_realname);
		this.editAccount = (EditText) findViewById(R.id.edit_account);
		this.btnCommitUsername = (Button) findViewById(R.id.btn_commit_username);
	}

	/**
	 * 监听
	 * 
	 */
	private void setListener() {
		btnCommitUsername.setOnClickListener(this);
	}

	/**
	 * 数据
	 * 
	 */
	private void initData() {
		// A supplied real name is shown and locked, so only the account can be edited.
		if (!StringUtils.isNull(realName)) {
			this.editRealName.setText(realName);
			this.editRealName.setEnabled(false);
		}
		String account = CommonRequest.getData(getBaseContext(),
				MyApplication.userid, "zhifubao");
		// A stored value of "0" is not shown in the account field.
		if (!"0".equals(account)) {
			this.editAccount.setText(account);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// tvTitle is inherited from BaseActivity; the title is set only if that view exists.
		if (tvTitle != null) {
			setTextName("绑定支付宝");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("bindInfo", bindInfo);
		outState.putString("realName", realName);
		outState.putString("password", password);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
	}

	/**
	 * 事件
	 * 
	 * @param v
	 */


	@Override
	public void onClick(View v) {
		// super.onClick runs first, so clicks handled by BaseActivity keep working.
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_commit_username:
			String realname = editRealName.getText().toString().trim();
			String account = editAccount.getText().toString().trim();
			if (StringUtils.isNull(realname)) {
				AbToastUtil.showToast(getApplicationContext(), "请输入真实姓名");
			} else if (StringUtils.isNull(account)) {
				AbToastUtil.showToast(getApplicationContext(), "请输入支付宝账号");
			} else {
				CommonRequest.putData(getApplicationContext(),
						MyApplication.userid, account, "zhifubao");
				// The real name goes under the user id with "0" appended, so user id "12" uses the
				// key "120" and does not overwrite the account.
				CommonRequest.putData(getApplicationContext(),
						MyApplication.userid + "0", realname, "zhifubao");
				CommonRequest.putData(getApplicationContext(), "password",
						password, "USER_MESSAGE");
				// bindInfo "ok" goes back. Otherwise a password of "0" opens the set-password
				// screen and any other value opens the enter-password screen.
				if ("ok".equals(bindInfo)) {
					back();
				} else {
					Intent it = null;
					if ("0".equals(password)) {
						it = new Intent(getApplicationContext(),
								SetTransactionPasswordActivity.class);
					} else {
						it = new Intent(getApplicationContext(),
								EnterPassWordActivity.class);
					}
					startActivity(it);
				}
			}
			break;
		}
	}

}
