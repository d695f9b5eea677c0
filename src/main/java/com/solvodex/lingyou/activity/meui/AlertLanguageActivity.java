/*
 * Screen for editing the user's language setting and saving it to the server. initView fills the
 * edit box from MyApplication.language. The save button trims the input and rejects it if empty,
 * then commit sends a GET request with cmd USER_MODIFY, the user id and the language. The response
 * body is passed to handler, which parses the JSON. When retCode is "0" it returns the language to
 * the caller, stores it in memory and in the USER_MESSAGE preferences, and closes the screen. The
 * activity registers itself with the application in onCreate and unregisters when it closes.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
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

public class AlertLanguageActivity extends Activity implements View.OnClickListener{
	
	private MyApplication app;
	private LinearLayout backbtn;
		
	private LinearLayout rightbtn;
	
	private Context context;
	private Dialog dialog;
	private EditText languageEditText;//语种修改框
	private ImageView headimg;		
	private String language;
	private AbHttpUtil mAbHttpUtil;
	private SharedPreferences share;
	
	/** 异步处理返回信息 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				String res=(String)msg.obj;
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(res);
					// Only retCode "0" counts as success; any other code leaves the screen open
					// with the input intact.
					if("0".equals(jsonObject.getString("retCode"))){
						Intent it = new Intent();
						it.putExtra("language", language);
						// Result code 31 with the "language" extra lets the calling activity read
						// the new value in onActivityResult.
						setResult(31,it);
						MyApplication.language=language;
						//将变好存入本地
						SharedPreferences.Editor editor = share.edit();
						editor.putString("language", MyApplication.language);
						editor.commit();
						app.removeActivity(AlertLanguageActivity.this);
						AlertLanguageActivity.this.finish();
						// 左右滑动的切换动画
						AlertLanguageActivity.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
					}
					// The server's retMsg is shown after both success and failure.
					AbToastUtil.showToast(context, jsonObject.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}		
				break;
			default:
			}			
		}		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_alert_language);
		app = (MyApplication) this.getApplication();
		context=AlertLanguageActivity.this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// Requests give up after 30 seconds.
		mAbHttpUtil.setTimeout(30*1000);
		mAbHttpUtil.setEncode("UTF-8");	
		dialog=ProgressBarUtil.getProgressBar(context);
		share = getSharedPreferences("USER_MESSAGE", Activity.MODE_PRIVATE); 
		// Restores the data that onSaveInstanceState stored, which matters when the activity is
		// recreated.
		if(savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}
	
	private void initView(){
		//标题栏布局
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("修改语种");
		
		backbtn = (LinearLayout) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
			
		rightbtn = (LinearLayout) this.findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		
		TextView rightText=new TextView(context);
		rightText.setText("保存");
		rightText.setTextSize(16);
		rightText.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(rightText);
		
		//编辑栏布局
		languageEditText = (EditText) this.findViewById(R.id.alert_language_edit);
		// Pre-fills the box with the current language so the user edits the existing value.
		languageEditText.setText(MyApplication.language);
	}
	
	/**
	 * 当Activity中的元素被点击的时候，这个方法将被回调
	 * 
	 * v 控件对象
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			// 左右滑动的切换动画
			this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			//保存
			language = languageEditText.getText().toString().trim();
			if("".equals(language)){
				AbToastUtil.showToast(context, "请输入语种");
				return;
			}			
			commit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 修改用户语种
	 * id 用户id
	 * language 语种
	 */
	private void commit(){
		// If BASE_URL is empty, SaveInstanceStateUtil.setData is called before BASE_URL is read
		// for the request below.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("language", language);
		
		mAbHttpUtil.get(MyApplication.BASE_URL,params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Shows the library's error text; nothing is retried and the entered value
						// stays in the box.
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The body is forwarded with what=1, so all parsing and result handling
						// happens in handleMessage.
						Message msg= Message.obtain();
						msg.obj=content;
						msg.what=1;
						handler.sendMessage(msg);
					}
				});
	}

	
	
	/**
	 * 这里重写了onSaveInstanceState()方法，目的就是为了在该方法中保存数据，
	 * 那么保存的数据将会在onCreate()和 onRestoreInstanceState()即不管是在onCreate()还是在onRestoreInstanceState()都能获取到保存的数据，
	 * 这里还必须注意的一点就是在onCreate()和onRestoreInstanceState()取数据的时候一定要判断是否为null
	 */
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the util's data into the bundle so the restore in onCreate can find it.
        SaveInstanceStateUtil.saveInstanceState(outState);
    }
	
	@Override
	public void onDestroy() {
		// Unregisters here as well, so the activity is removed even when the system destroys it
		// rather than the back or save path.
		app.removeActivity(this);
		super.onDestroy();	
		
	}
	

}
