/*
 * Lets the user file a complaint about one order. The order number comes from the launching
 * intent, or from saved state after recreation, and is shown on screen. The submit button runs
 * commit, which sends ADD_COMPLAIN with the user id, the trimmed text and the order number. The
 * reply goes to handler, which closes the screen on retCode "0" and otherwise shows the server's
 * message.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉订单活动类
 */
public class OrderComplainActivity extends Activity implements View.OnClickListener{

	private Context context;
	private MyApplication app;
	private Dialog dialog;                      //网络加载进度条	
	private AbHttpUtil mAbHttpUtil;
	
	private LinearLayout backbtn;              //返回按钮
	private TextView orderNoText;              //订单编号
	/**
	 * Set once in onCreate and saved in onSaveInstanceState under "orderNo", so it survives
	 * recreation; it is null when the intent carried no such extra.
	 */
	private String orderNo;                    //订单编号
	
	private EditText contentEdit;              //投诉内容
	private Button btn;                         //提交按钮
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题
        setContentView(R.layout.activity_order_complain);
        app = (MyApplication) getApplication();
        context = this;
        app.addActivity(this);
        
        mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(1000 * 30);		
		mAbHttpUtil.setEncode("UTF-8");
		//网络请求 进度条
		dialog = ProgressBarUtil.getProgressBar(context);
		
		//获取订单编号
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
			orderNo = savedInstanceState.getString("orderNo");
		} else {
			orderNo = getIntent().getStringExtra("orderNo");
		}
		
		//初始化组件
		initView();
		// String concatenation turns a null orderNo into the text "null" after the prefix.
		orderNoText.setText("订单编号    "+orderNo);
	}

	private void initView() {
		//标题栏
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("订单投诉");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout right_btn = (LinearLayout) findViewById(R.id.rightbtn);
		// Disables the title bar's right button; onClick has no case for it.
		right_btn.setEnabled(false);
		
		//订单编号
		orderNoText = (TextView) findViewById(R.id.ordercomplain_ordernum);
		//投诉内容
		contentEdit = (EditText) findViewById(R.id.ordercomplain_content);
		//提交按钮
		btn = (Button) findViewById(R.id.ordercomplain_btn);
		btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.ordercomplain_btn:
			// The text is trimmed first, so input made only of spaces counts as empty and shows
			// the prompt instead of sending a request.
			String content = contentEdit.getText().toString().trim();
			if("".equals(content) || content == null){
				AbToastUtil.showToast(context, "请填写你要投诉的内容");
			}else{
				commit(content);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单投诉
	 */
	private void commit(String content){
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs before the request is built,
		// because the request is sent to that URL.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_COMPLAIN");
		params.put("userId", MyApplication.userid);
		params.put("comCont", content);
		params.put("orderNo", orderNo);
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// The dialog stays up for the whole request; onFinish dismisses it only if it is
				// still showing.
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				// On failure the screen stays open with the typed text kept, so the user can press
				// submit again.
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 1;
				// Posts the raw reply to handler as what 1, so parsing, toasts and finish happen
				// in handleMessage on the main thread.
				handler.sendMessage(msg);
			}
		});
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String string = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(string);
					// getString throws if retCode or retMsg is missing. The catch below logs it
					// and tells the user that the reply could not be read.
					if ("0".equals(json.getString("retCode"))) {
						// On success this toasts, removes the activity from the app's list and
						// finishes with the same slide animation as the back button.
						AbToastUtil.showToast(context, "投诉成功,我们将尽快处理");
						app.removeActivity(OrderComplainActivity.this);
						finish();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}else{
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace(); 
					AbToastUtil.showToast(context, "服务器返回数据异常,请稍后重试");
				}
				break;

			default:
				break;
			}
		}
	};
	//保存页面数据
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
		// Written after the util's own data; onCreate reads it back with getString("orderNo") when
		// savedInstanceState is not null.
		outState.putString("orderNo", orderNo);
	}
	
	@Override
	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
