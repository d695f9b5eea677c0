/*
 * Shows the user agreement that comes before certification and lets the user accept it or leave.
 * initView creates an XWebView in code, attaches it to a layout container and loads a page under
 * MyApplication.website_url. The buttons then either close this screen or open WylyAuth1Activity,
 * the first certification form.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.XWebView;

public class WylyAgreementActivity extends Activity implements OnClickListener {
	private MyApplication app;
	private Context context;

	private LinearLayout backbtn;
	private Button canclebtn, agreebtn;

	private LinearLayout root;
	private XWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_wyly_agreement);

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

	private void initView() {
		// 页头
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("用户协议");

		backbtn = (LinearLayout) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) this.findViewById(R.id.rightbtn);
		rightbtn.setEnabled(false); // 不可点击

		// 内容
		canclebtn = (Button) this.findViewById(R.id.wylyagreement_canclebtn);
		agreebtn = (Button) this.findViewById(R.id.wylyagreement_agreebtn);
		canclebtn.setOnClickListener(this);
		agreebtn.setOnClickListener(this);

		// 创建父控制元素
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The web view is created in code rather than declared in the layout, so it is added to
		// this container with fill-parent size in both directions.
		root = (LinearLayout) this
				.findViewById(R.id.wylyagreement_webview_layout);

		// 创建WebView
		webView = new XWebView(this);
		root.addView(webView, params1);

		// When the global BASE_URL is an empty string, SaveInstanceStateUtil.setData is called
		// with this context before website_url is read to build the address.
		if ("".equals(MyApplication.BASE_URL)) { // 地址为空时重新设置
			SaveInstanceStateUtil.setData(context);
		}
		String url = MyApplication.website_url
				+ "/content/app!lyagmt.action";

		loadUrl(url);
	}

	// 加载网页
	private void loadUrl(String url) {
		webView.loadURL(url);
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
		// Cancel does the same as the back button: it removes the activity from the application's
		// list and closes it with the reverse slide.
		case R.id.wylyagreement_canclebtn:
			app.removeActivity(this);
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.wylyagreement_agreebtn:
			// Agreeing does not finish this screen, so it stays on the back stack beneath the
			// form.
			it = new Intent(context, WylyAuth1Activity.class);
			startActivity(it);
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

}
