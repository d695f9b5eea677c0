/*
 * Collects a six-digit payment password twice from an on-screen keypad and sends it to the server
 * once both entries match. Each key press goes through onClick into selectList, which is capped at
 * six and shown in six text slots by updateUi. The first full entry is kept in passwordOne and the
 * second is compared with it. On a match, commitPwd sends a USER_RESETPAYPWD request, and its
 * callback posts the response body to the handler. The "type" extra decides whether a successful
 * reply closes the screen or opens EnterPassWordActivity.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.BaseActivity;
import com.solvodex.lingyou.inter.CallBackRequest;
import com.solvodex.lingyou.util.CommonRequest;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SetTransactionPasswordActivity extends BaseActivity{
        /**
         * Set in onCreate and cleared in onDestroy, so other code can reach the live instance
         * while it exists.
         */
        public static SetTransactionPasswordActivity activity = null;
	 
	private TextView tvPrompt , tvOne , tvTwo , tvThree , tvFour , tvFive , tvSix;
	private ImageView imgOne , imgTwo , imgThree , imgFour , imgFive , 
			imgSix , imgSeven , imgEight , imgNine , imgZero , imgDel;
	private Context context;
	/**
	 * passwordOne stays "" until the first six digits are entered; onClick uses that empty value
	 * to tell the first entry from the confirmation.
	 */
	private String passwordOne = "" , passwordTwo;
	private AbHttpUtil mAbHttpUtil = null;
	private Dialog dialog;
	private String type;
	
	/**
	 * Digits typed so far, in order, as one-character strings; onClick keeps its size between 0
	 * and 6.
	 */
	private List<String> selectList = new ArrayList<String>();
	/**
	 * Created without a Looper argument during field initialisation, so it handles messages on the
	 * thread that builds the activity; commitPwd's callback posts here with what == 1.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				String json = (String) msg.obj;
				try{
					JSONObject jsonObject = new JSONObject(json);
					// When the reply has retCode "0" and type is "1", back() runs and the method
					// returns, so no toast is shown. With any other type, EnterPassWordActivity is
					// started and the retMsg toast still appears. A missing key or unparsable body
					// ends in the fixed error toast.
					if("0".equals(jsonObject.getString("retCode"))){
						if("1".equals(type)){
							back();
							return;
						}else{
						Intent it = new Intent(getApplicationContext(), EnterPassWordActivity.class);
						startActivity(it);
						}
					}
					AbToastUtil.showToast(context, jsonObject.getString("retMsg"));
				}catch(Exception e){
					AbToastUtil.showToast(context, "返回数据错误");
				}
			}
		}
	};
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_transaction_passord);
		activity = this;
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// Applied before any request, since commitPwd passes this helper to CommonRequest.doGet.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// A recreated activity takes type from the bundle written in onSaveInstanceState. A fresh
		// one reads the launching intent. selectList and passwordOne are not saved, so entry
		// starts over after recreation.
		if(savedInstanceState != null){
			type = savedInstanceState.getString("type");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}else{
			type = getIntent().getStringExtra("type");
		}
		initUI();
		setListener();
		
	}
	private void initUI() {
		tvPrompt = (TextView) this.findViewById(R.id.tv_prompt);
		tvOne = (TextView) this.findViewById(R.id.tv_one);
		tvTwo = (TextView) this.findViewById(R.id.tv_two);
		tvThree = (TextView) this.findViewById(R.id.tv_three);
		tvFour = (TextView) this.findViewById(R.id.tv_four);
		tvFive = (TextView) this.findViewById(R.id.tv_five);
		tvSix = (TextView) this.findViewById(R.id.tv_six);
		
		imgOne = (ImageView) this.findViewById(R.id.img_one);
		imgTwo = (ImageView) this.findViewById(R.id.img_two);
		imgThree = (ImageView) this.findViewById(R.id.img_three);
		imgFour = (ImageView) this.findViewById(R.id.img_four);
		imgFive = (ImageView) this.findViewById(R.id.img_five);
		imgSix = (ImageView) this.findViewById(R.id.img_six);
		imgSeven = (ImageView) this.findViewById(R.id.img_seven);
		imgEight = (ImageView) this.findViewById(R.id.img_eight);
		imgNine = (ImageView) this.findViewById(R.id.img_nine);
		imgZero = (ImageView) this.findViewById(R.id.img_zero);
		imgDel = (ImageView) this.findViewById(R.id.img_del);
	}
	private void setListener() {
		// All eleven keypad views share this activity as their listener and are told apart by id
		// in onClick.
		imgOne.setOnClickListener(this);
		imgTwo.setOnClickListener(this);
		imgThree.setOnClickListener(this);
		imgFour.setOnClickListener(this);
		imgFive.setOnClickListener(this);
		imgSix.setOnClickListener(this);
		imgSeven.setOnClickListener(this);
		imgEight.setOnClickListener(this);
		imgNine.setOnClickListener(this);
		imgZero.setOnClickListener(this);
		imgDel.setOnClickListener(this);
	}
	  @Override
		protected void onStart() {
				super.onStart();
				// The title is only set when the inherited tvTitle view exists.
				if(tvTitle != null){
					setTextName("设置领游支付密码");
				}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Taken before the key is applied, so the check after the switch fires only when the list
		// grows from 5 to 6. A digit pressed at 6 is ignored and leaves sizeBefore at 6.
		int sizeBefore = selectList.size();
		switch(v.getId()){
			case R.id.img_one:
				if(selectList.size() < 6){
					selectList.add("1");
					updateUi();
				}
				break;
			case R.id.img_two:
				if(selectList.size() < 6){
					selectList.add("2");
					updateUi();
				}
				break;
			case R.id.img_three:
				if(selectList.size() < 6){
					selectList.add("3");
					updateUi();
				}
				break;
			case R.id.img_four:
				if(selectList.size() < 6){
					selectList.add("4");
					updateUi();
				}
				break;
			case R.id.img_five:
				if(selectList.size() < 6){
					selectList.add("5");
					updateUi();
				}
				break;
			case R.id.img_six:
				if(selectList.size() < 6){
					selectList.add("6");
					updateUi();
				}
				break;
			case R.id.img_seven:
				if(selectList.size() < 6){
					selectList.add("7");
					updateUi();
				}
				break;
			case R.id.img_eight:
				if(selectList.size() < 6){
					selectList.add("8");
					updateUi();
				}
				break;
			case R.id.img_nine:
				if(selectList.size() < 6){
					selectList.add("9");
					updateUi();
				}
				break;
			case R.id.img_zero:
				if(selectList.size() < 6){
					selectList.add("0");
					updateUi();
				}
				break;
			case R.id.img_del:
				if(selectList.size() > 0){
					selectList.remove(selectList.size() - 1);
					updateUi();
				}
				break;
		}
		// Example: after 1,2,3,4,5,6 passwordOne becomes "123456" and the slots clear. If
		// 1,2,3,4,5,7 follows, the mismatch toast shows and only the second entry is cleared, so
		// passwordOne is kept for the next attempt.
		if(selectList.size() == 6 && sizeBefore < 6){
			//判断是不是就设置密码项
			if("".equals(passwordOne)){
					passwordOne = getPassWord();
					selectList.clear();
					tvPrompt.setText("请再次填写以确认");
					updateUi();
			}else{
				passwordTwo = getPassWord();
				if(passwordOne.equals(passwordTwo)){
					//提交
					commitPwd();
				}else{
					Toast.makeText(getApplicationContext(), "前后输入密码不一致", Toast.LENGTH_SHORT).show();
					selectList.clear();
					updateUi();
				}
			}
		}
	}
	private void commitPwd() {
		// This call happens before MyApplication.userid is read into the request map.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		Map<String,String> map = new HashMap<String,String>();
		map.put("cmd", "USER_RESETPAYPWD");
		map.put("userId", MyApplication.userid);
		map.put("newPwd", passwordTwo);
		map.put("smsCode", getIntent().getStringExtra("smsCode"));// 忘记密码时填的验证码，由服务器核对
		// The request is built from the map, the progress dialog and the HTTP helper. Only
		// onSuccess is overridden, and it passes the body to the handler instead of parsing it
		// here.
		CommonRequest.doGet(context, map, dialog, mAbHttpUtil, new CallBackRequest() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}
	//更新UI
	private void updateUi(){
		// Slot i shows the i-th digit, and empty slots are cleared so that a deletion also blanks
		// the last slot. Sizes above 6 cannot occur because onClick caps the list.
		if(selectList.size() == 0){
			tvOne.setText("");
			tvTwo.setText("");
			tvThree.setText("");
			tvFour.setText("");
			tvFive.setText("");
			tvSix.setText("");
		}else if(selectList.size() == 1){
			tvOne.setText(selectList.get(0));
			tvTwo.setText("");
			tvThree.setText("");
			tvFour.setText("");
			tvFive.setText("");
			tvSix.setText("");
		}else if(selectList.size() == 2){
			tvOne.setText(selectList.get(0));
			tvTwo.setText(selectList.get(1));
			tvThree.setText("");
			tvFour.setText("");
			tvFive.setText("");
			tvSix.setText("");
		}else if(selectList.size() == 3){
			tvOne.setText(selectList.get(0));
			tvTwo.setText(selectList.get(1));
			tvThree.setText(selectList.get(2));
			tvFour.setText("");
			tvFive.setText("");
			tvSix.setText("");
		}else if(selectList.size() == 4){
			tvOne.setText(selectList.get(0));
			tvTwo.setText(selectList.get(1));
			tvThree.setText(selectList.get(2));
			tvFour.setText(selectList.get(3));
			tvFive.setText("");
			tvSix.setText("");
		}else if(selectList.size() == 5){
			tvOne.setText(selectList.get(0));
			tvTwo.setText(selectList.get(1));
			tvThree.setText(selectList.get(2));
			tvFour.setText(selectList.get(3));
			tvFive.setText(selectList.get(4));
			tvSix.setText("");
		}else if(selectList.size() == 6){
			tvOne.setText(selectList.get(0));
			tvTwo.setText(selectList.get(1));
			tvThree.setText(selectList.get(2));
			tvFour.setText(selectList.get(3));
			tvFive.setText(selectList.get(4));
			tvSix.setText(selectList.get(5));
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

	  //保存状态
	 	@Override
	 	protected void onSaveInstanceState(Bundle outState) {
	 		super.onSaveInstanceState(outState);
	 		// Written under the same key that onCreate reads back when the activity is recreated.
	 		outState.putString("type", type);
	 		SaveInstanceStateUtil.saveInstanceState(outState);
	 	}
	 	private String getPassWord(){
	 		// Joins the digits in entry order. For example, ["1","2","3","4","5","6"] gives
	 		// "123456". An empty list gives "".
	 		String value = "";
	 		for(int i=0;i<selectList.size();i++){
	 			value += selectList.get(i);
	 		}
	 		return value;
	 	}
}
