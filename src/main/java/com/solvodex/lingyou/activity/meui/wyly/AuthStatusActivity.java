/*
 * Shows the result of the user's "领游" certification review and sends the user on from there.
 * onCreate registers the activity with MyApplication and binds the views once. onStart then picks
 * the status code and calls setData, so the screen is redrawn each time the activity becomes
 * visible. The code comes from the global MyApplication.status when the XG push SDK reports that
 * the start came from a notification click, and from the "status" intent extra otherwise. onClick
 * reads the same field to decide where the first button leads.
 */
package com.solvodex.lingyou.activity.meui.wyly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.GuideServiceActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

/**
 * @功能描述 :领游认证状态
 */
public class AuthStatusActivity extends Activity implements OnClickListener {
	private MyApplication app;
	private Context context;

	private LinearLayout backbtn;

	private TextView text, reason;
	private Button btn1, btn2;
	private ImageView imageView;

	/**
	 * Status code: 0 means approved, 1 means submitted and awaiting review, and any other value is
	 * treated as rejected.
	 */
	private int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_auth_status);

		app = (MyApplication) this.getApplication();
		app.addActivity(this);
		context = this;

		initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (null != click) { // 判断是否来自信鸽的打开方式
			status = MyApplication.status;
		} else {
			Intent intent = getIntent();
			// If the extra is missing, the value falls back to 0, so the approved layout is shown.
			status = intent.getIntExtra("status", 0);
		}
		
		setData();
	}

	private void initView() {
		// 页头
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("我要领游");

		backbtn = (LinearLayout) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) this.findViewById(R.id.rightbtn);
		rightbtn.setEnabled(false); // 不可点击

		// 内容
		imageView = (ImageView) this.findViewById(R.id.authstatus_image);
		text = (TextView) this.findViewById(R.id.authstatus_text);
		reason = (TextView) this.findViewById(R.id.authstatus_reason);

		btn1 = (Button) this.findViewById(R.id.authstatus_btn1);
		btn2 = (Button) this.findViewById(R.id.authstatus_btn2);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);

	}

	private void setData() {
		// Both optional views are hidden first, so a rerun from onStart with a different status
		// cannot leave the second button or an earlier reason showing.
		btn2.setVisibility(View.GONE);
		reason.setVisibility(View.GONE);
		if (0 == status) {
			btn1.setText("查看领游认证资料");
			btn2.setText("去发布服务");
			btn2.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.authstatus_yes);
			text.setText("恭喜您，领游认证已审核通过!" + " 赶紧去发布服务吧!" + " 感谢您的支持!");
		} else if (1 == status) {
			btn1.setText("查看领游认证资料");
			imageView.setImageResource(R.drawable.authstatus_yes);
			text.setText("领游资料已提交，认证将在3个工作日内完成，感谢您的支持!");
		} else {
			btn1.setText("重新申请领游认证");
			imageView.setImageResource(R.drawable.authstatus_no);
			text.setText("抱歉，领游认证审核不通过，请重新修改后提交!" + " 感谢您的支持!");
			// The reason comes from the global MyApplication.rejectReason, not from the intent, so
			// whatever that field holds when onStart runs is what is displayed.
			reason.setText("原因：" + MyApplication.rejectReason);
			reason.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
		case R.id.backbtn: // 返回
			app.removeActivity(this);
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.authstatus_btn1:
			// Approved and pending both open the first certification form so the submitted data
			// can be viewed. A rejected status restarts the flow at the agreement page.
			if (0 == status) {
				it = new Intent(context, WylyAuth1Activity.class);
			} else if ((1 == status)) {
				it = new Intent(context, WylyAuth1Activity.class);
			} else {
				it = new Intent(context, WylyAgreementActivity.class);
			}
			startActivity(it);
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.authstatus_btn2:
			// This is reachable only when status is 0, because setData hides this button for every
			// other code.
			Intent guideService = new Intent(context,
					GuideServiceActivity.class);
			startActivity(guideService);
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

}
