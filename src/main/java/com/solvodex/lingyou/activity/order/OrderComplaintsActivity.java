/*
 * Lets the user submit a complaint about an order. initUI binds the order-number view, the message
 * field and the submit button. A submit click with empty text shows a prompt. Otherwise commet
 * sends a GET with cmd COMPLAIN, MyApplication.userid, the order number and the message to
 * BASE_URL. A progress dialog is shown while the request runs, and failure toasts the error
 * message. Success passes the body to handler as message 1, which parses it as JSON and toasts
 * retMsg. The activity adds itself to MyApplication in onCreate and removes itself on destroy and
 * on back.
 */
package com.solvodex.lingyou.activity.order;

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

import org.json.JSONObject;

/**
 * 订单投诉
 * 
 */
public class OrderComplaintsActivity extends Activity implements OnClickListener {

	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * Log tag for the response body and for parse failures.
	 */
	private final String TAG = "OrderComplaintsActivity";
	private Context context;
	private Dialog dialog;
	private Button btnComment;
	private EditText editTextMsg;//投诉内容
	/**
	 * The text of this view at submit time is sent as orderNo.
	 */
	private TextView tvOrderSerialMumber;//订单流水号
	private MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_complaints);
		
		context = this;
//		取得AbHttpUtil实例
		mAbHttpUtil = AbHttpUtil.getInstance(context);
//		设置响应时间--timeout
		mAbHttpUtil.setTimeout(30000);
		
		// 自定义的加载框
        dialog = ProgressBarUtil.getProgressBar(context);
        
		app = MyApplication.getInstance();
		app.addActivity(this);
		
		// Must follow setContentView, or findViewById would return null for these views.
		initUI();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		findViewById(R.id.backbtn).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("订单投诉");
		
		tvOrderSerialMumber = (TextView)findViewById(R.id.ed_name_complaints);
		editTextMsg = (EditText)findViewById(R.id.ed_order_complaints_msg);
		
		btnComment = (Button)findViewById(R.id.btn_order_commet_complaints);
		btnComment.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;
		// Only a truly empty message is rejected: "  " is not equal to "" and goes to commet()
		// unchanged.
		case R.id.btn_order_commet_complaints://投诉
			//请求网络
			//先判断投诉内容是否为空
			if("".equals(editTextMsg.getText().toString()) || editTextMsg.getText().toString() == null){
				AbToastUtil.showToast(context, "请输入投诉内容");
			}else{
				commet();
			}
			
			break;
		default:
			break;
		}
	}
	/**
	 * 提交投诉
	 */
	private void commet() {
		// Both texts are read at the moment of the request, untrimmed.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "COMPLAIN");
		// Taken from the static field on MyApplication, with no check here that a user is logged
		// in.
		params.put("userId", MyApplication.userid);
		params.put("orderNo", tvOrderSerialMumber.getText().toString());
		params.put("comCont", editTextMsg.getText().toString());
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				
				Log.i(TAG, "返回的json为==》》" + content);
				// The body is handed to handler as message 1, which does the parsing on the main
				// thread.
				Message msg = Message.obtain();

				msg.what = 1;
				msg.obj = content;

				handler.sendMessage(msg);
			}
			@Override
			public void onStart() {
				
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				dialog.dismiss();
			}

		});
	}
	
	/**
	 * Runs on the main thread because it is created during activity construction; any what other
	 * than 1 is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 获取json
				
				String json = (String) msg.obj;
				
				try {
					
					JSONObject jsonObject = new JSONObject(json);
					// Both outcomes show retMsg, so retCode "0" and any other code differ only in
					// branch. Invalid JSON or a missing key lands in the catch and shows a toast.
					if ("0".equals(jsonObject.getString("retCode"))) {
						
						AbToastUtil.showToast(context, jsonObject.getString("retMsg"));
						
					} else {
						AbToastUtil.showToast(context, jsonObject.getString("retMsg"));
					}

				} catch (Exception e) {
					Log.e(TAG, "投诉返回数据解析失败", e);
					// Shown when the body cannot be parsed, so the user learns the outcome is
					// unknown.
					AbToastUtil.showToast(context, "投诉结果未知，请稍后查看");
				}
				break;
			default:
				break;
			}
		}
	};
}
