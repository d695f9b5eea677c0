/*
 * Shows the detail text of one insurance entry. onCreate builds the screen, reads the "id" extra
 * and at once calls requstInsuranceDetail, which sends a GET with cmd GET_INSURANCE to
 * MyApplication.BASE_URL. The response listener shows a progress dialog from start to finish and
 * toasts the error message on failure. On success it passes the raw body to handler as message 1,
 * which writes it into the detail TextView. The activity adds itself to MyApplication in onCreate
 * and removes itself in onDestroy and on the back button.
 */
package com.solvodex.lingyou.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

/**
 * 保险详情 Activity
 * 
 */
public class InsuranceDetailActivity extends Activity implements OnClickListener {

	/**
	 * Obtained in onCreate with a 30000 ms timeout, before requstInsuranceDetail runs.
	 */
	private AbHttpUtil mAbHttpUtil = null;
    private Context mContext = null; 
	
    private Dialog dialog;
	private MyApplication app;
	private TextView title;
	/** 详情*/
	private TextView insuranceDetail;
	
	/** 保险ID*/
	private String insuranceId;
	
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取保险详情json
				String insuranceDetailJson = (String) msg.obj;
				Log.e("服务器保险详情是:",insuranceDetailJson);
				// The response body is shown as-is, without any JSON parsing.
				insuranceDetail.setText(insuranceDetailJson);
				
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_insurance_detail);
		
//		取得AbHttpUtil实例
		mAbHttpUtil = AbHttpUtil.getInstance(this);
//		设置响应时间--timeout
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(this);
		
		app = MyApplication.getInstance();
		app.addActivity(this);

		mContext = this;
		title = (TextView) findViewById(R.id.title);
		title.setText("保险详情");
		insuranceDetail = (TextView) findViewById(R.id.insuranceDetail);
		findViewById(R.id.backbtn).setOnClickListener(this);

		// insuranceId is null when the extra is absent, and it is passed unchanged as the id
		// parameter.
		insuranceId = getIntent().getStringExtra("id");
		
		// The request goes out on every onCreate, so a recreated activity fetches the detail
		// again.
		requstInsuranceDetail();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 请求保险详情
	 */
	public void requstInsuranceDetail() {

		// An empty BASE_URL means global data was lost; setData has to run before BASE_URL is read
		// on the get call below, or the request would go to an empty address.
		if("".equals(MyApplication.BASE_URL)){
			//全局数据丢失时从本地恢复
			SaveInstanceStateUtil.setData(mContext);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_INSURANCE");
		params.put("id", insuranceId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(InsuranceDetailActivity.this,
								error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						// The body is passed to handler as message 1, the only case handleMessage
						// handles.
						Message msg = Message.obtain();

						msg.what = 1;
						msg.obj = content;

						handler.sendMessage(msg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;
		}
	}
}
