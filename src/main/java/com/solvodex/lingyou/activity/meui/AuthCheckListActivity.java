/*
 * Shows the user's verification screen with rows for mobile binding, real-name and guide-card
 * verification, and loads their status from the server with the GET_USER_AUTH command. On the
 * first onStart the views are bound and the request is sent. The response body is passed to a
 * main-thread Handler, which maps each returned record onto static MyApplication fields and then
 * sets each row's label and whether it can be tapped. Each row opens its own screen with request
 * code 23, and a result code of 23 from that screen triggers a fresh status request.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthCheckListActivity extends Activity implements View.OnClickListener {

	private RelativeLayout v1Relative, v2Relative, v3Relative;
	private TextView v1text, v2text, v3text;
	private LinearLayout backbtn;
	private Context context;
	private MyApplication app;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	/**
	 * Guards onStart so the views are bound and the status is fetched only on the first start, not
	 * each time the screen comes back to the foreground.
	 */
	private boolean isfirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_auth_check_list);
		context = this;
		app = (MyApplication) getApplication();
		// Registers with the application's activity list; onDestroy and the back button both
		// remove it again.
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// Restores what onSaveInstanceState stored through SaveInstanceStateUtil when the activity
		// is recreated.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A non-null result means the activity was opened from a push notification click; the
		// custom content is only parsed to check that it is JSON, and setData runs only if parsing
		// succeeds, with any parse error ignored.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String custom = click.getCustomContent();
			if (custom != null && custom.length() != 0) {
				try {
					new JSONObject(custom);
					SaveInstanceStateUtil.setData(context);
				} catch (Exception e) {
				}
			}
		}
		if (isfirst) {
			initView();
			initdata();
			isfirst = false;
		}
	}

	private void initView() {
		TextView tv = (TextView) this.findViewById(R.id.title);
		tv.setText("认证");
		backbtn = (LinearLayout) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) this.findViewById(R.id.rightbtn);
		// The header's right button has no use on this screen, so it is disabled.
		rightbtn.setEnabled(false);
		v1Relative = (RelativeLayout) this
				.findViewById(R.id.authchecklist_v1_relative);
		v2Relative = (RelativeLayout) this
				.findViewById(R.id.authchecklist_v2_relative);
		v3Relative = (RelativeLayout) this
				.findViewById(R.id.authchecklist_v3_relative);
		v1Relative.setOnClickListener(this);
		v2Relative.setOnClickListener(this);
		v3Relative.setOnClickListener(this);
		v1text = (TextView) findViewById(R.id.authchecklist_v1_state);
		v2text = (TextView) findViewById(R.id.authchecklist_v2_state);
		v3text = (TextView) findViewById(R.id.authchecklist_v3_state);
	}

	@Override
	public void onClick(View v) {
		// Every row starts its screen with request code 23, which onActivityResult checks before
		// refreshing.
		switch (v.getId()) {
		case R.id.authchecklist_v1_relative:
			Intent mIntent = new Intent(context, BindMobileActivity.class);
			startActivityForResult(mIntent, 23);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.authchecklist_v2_relative:
			Intent mIntent1 = new Intent(context, AuthRealNameActivity.class);
			startActivityForResult(mIntent1, 23);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.authchecklist_v3_relative:
			Intent mIntent2 = new Intent(context, AuthGuideCardActivity.class);
			startActivityForResult(mIntent2, 23);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	/**
	 * 接口：GET_USER_AUTH 功能：获取用户认证状态
	 */
	private void initdata() {
		// When BASE_URL is empty, setData is called before the URL is placed into the request.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_AUTH");
		params.put("userId", MyApplication.userid);
		// The progress dialog is shown when the request starts, and onFinish dismisses it only if
		// it is still showing.
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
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
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The body is handed to the handler as message 3 so that parsing and view
						// updates happen in handleMessage.
						Message message = Message.obtain();
						message.what = 3;
						message.obj = content;
						handler.sendMessage(message);
					}

				});
	}

	/**
	 * Created without a Looper argument while the activity is being built, so messages are handled
	 * on the main thread and can touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				String content = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(content);
				if (bean != null) {
					Map<String, String> mapcode = bean.getResultcodeMap();
					List<Map<String, String>> list = bean.getResultlist();
					// Only retCode "0" updates anything; any other code, or a null parse result,
					// leaves labels and rows as they were.
					if ("0".equals(mapcode.get("retCode"))) {
						Map<String, String> map;
						// Each record's idType selects a field: 1 updates identitystate1, 3, 4 or
						// 5 update guidecard, and 10 updates companycard. Status 0, 1 and 2 map to
						// verified, under review and not passed, and any other status leaves the
						// field unchanged. For example, idType "4" with status "1" sets guidecard
						// to 审核中. When several records share a field, the last one in the list
						// wins.
						for (int i = 0; i < list.size(); i++) {
							map = list.get(i);
							String idType = map
									.get("idType");
							String imgpath2 = map
									.get("certificateImg2");
							String status = map
									.get("status");
							String idnum = map
									.get("idNum");// 认证序号
							String username = map
									.get("userName");// 用户名
							if ("1".equals(idType)) {
								if ("0".equals(status)) {
									MyApplication.identitystate1 = "已认证";
									// The user name is stored only when real-name verification has
									// passed.
									MyApplication.userName = username;
								} else if ("1".equals(status)) {
									MyApplication.identitystate1 = "审核中";
								} else if ("2".equals(status)) {
									MyApplication.identitystate1 = "未通过";
								}
							} else if ("3".equals(idType)
									|| "4".equals(idType)
									|| "5".equals(idType)) {
								if ("0".equals(status)) {
									MyApplication.guidecard = "已认证";
								} else if ("1".equals(status)) {
									MyApplication.guidecard = "审核中";
								} else if ("2".equals(status)) {
									MyApplication.guidecard = "未通过";
								}
							} else if ("10".equals(idType)) {
								if ("0".equals(status)) {
									MyApplication.companycard = "已认证";
								} else if ("1".equals(status)) {
									MyApplication.companycard = "审核中";
								} else if ("2".equals(status)) {
									MyApplication.companycard = "未通过";
								}
							}
						}

						// The mobile row's label comes from MyApplication.mobile, not from the
						// response.
						if (!"".equals(MyApplication.mobile)) {
							v1text.setText("已认证");
						}
						if (!"".equals(MyApplication.identitystate1)) {
							v2text.setText(MyApplication.identitystate1);
						}
						if (!"".equals(MyApplication.guidecard)) {
							v3text.setText(MyApplication.guidecard);
						}
						// Rows are first enabled at full opacity and then dimmed to alpha 150 and
						// disabled by rule. With no mobile, both the real-name and guide-card rows
						// are blocked. With no real-name status, the guide-card row is blocked.
						// For example, mobile set and identitystate1 "" leaves v2 usable and v3
						// dimmed.
						v2Relative.setEnabled(true);
						v2Relative.getBackground().setAlpha(255);
						v3Relative.setEnabled(true);
						v3Relative.getBackground().setAlpha(255);
						if ("".equals(MyApplication.mobile)) {
							v2Relative.setEnabled(false);
							v2Relative.getBackground().setAlpha(150);
							v3Relative.setEnabled(false);
							v3Relative.getBackground().setAlpha(150);
						}
						if ("".equals(MyApplication.identitystate1)) {
							v3Relative.setEnabled(false);
							v3Relative.getBackground().setAlpha(150);
						}
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A refresh needs both codes to be 23; other results leave the displayed status untouched.
		if (requestCode == 23
				&& resultCode == 23) {
			initdata();
		}
	}

}
