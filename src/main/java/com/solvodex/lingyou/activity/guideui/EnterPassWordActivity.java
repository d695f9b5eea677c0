/*
 * Collects a six-digit payment password from an on-screen keypad and submits a GET_CASH withdrawal
 * for the amount stored under "commitMoney" in the USER_MESSAGE preferences. Each digit tap
 * appends to selectList and redraws six slots. The sixth digit joins them into passwordOne, clears
 * the slots and calls commitMoney, which adds account fields chosen by the stored "type" and posts
 * the request. The reply goes through the handler, which opens CommitInfoActivity with the amount
 * on success.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.BaseActivity;
import com.solvodex.lingyou.util.CommonRequest;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnterPassWordActivity extends BaseActivity{

	/**
	 * Points to the current instance from onCreate until that same instance is destroyed, so
	 * destroying an older instance does not clear a newer one's reference.
	 */
	public static EnterPassWordActivity activity;
	private TextView tvCommitMoney;
	private TextView tvOne;
	private TextView tvTwo;
	private TextView tvThree;
	private TextView tvFour;
	private TextView tvFive;
	private TextView tvSix;

	private ImageView imgOne;
	private ImageView imgTwo;
	private ImageView imgThree;
	private ImageView imgFour;
	private ImageView imgFive;
	private ImageView imgSix;
	private ImageView imgSeven;
	private ImageView imgEight;
	private ImageView imgNine;
	private ImageView imgZero;
	private ImageView imgDel;
	
	/**
	 * Digits in tap order, never more than six, emptied as soon as the sixth arrives.
	 */
	private List<String> selectList = new ArrayList<String>();
	
	private String passwordOne = "";
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	private String money;
	
	/**
	 * A retCode of "0" opens CommitInfoActivity with the amount, and retMsg is shown either way.
	 * Any exception, including a missing retCode or a body that is not JSON, gives a generic error
	 * toast.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				String json = (String) msg.obj;
				try{
					JSONObject jsonObject =new JSONObject(json);
					if("0".equals(jsonObject.getString("retCode"))){
						Intent it = new Intent(getApplicationContext(), CommitInfoActivity.class);
						it.putExtra("money", money);
						startActivity(it);
					}
					AbToastUtil.showToast(getApplicationContext(), jsonObject.getString("retMsg"));
				}catch(Exception e){
					AbToastUtil.showToast(getApplicationContext(), "返回数据错误");
				}
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enter_transaction_passord);
		activity = this;
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(this);
		
		// Restore runs before the views and data are set up and pairs with saveInstanceState in
		// onSaveInstanceState.
		if(savedInstanceState != null){
			 SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		initUI();
		
		setListener();
		
		initData();
	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
	
	private void initUI(){
		tvCommitMoney = (TextView) findViewById(R.id.tv_commit_money);
		tvOne = (TextView) findViewById(R.id.tv_one);
		tvTwo = (TextView) findViewById(R.id.tv_two);
		tvThree = (TextView) findViewById(R.id.tv_three);
		tvFour = (TextView) findViewById(R.id.tv_four);
		tvFive = (TextView) findViewById(R.id.tv_five);
		tvSix = (TextView) findViewById(R.id.tv_six);
		
		imgOne = (ImageView) findViewById(R.id.img_one);
		imgTwo = (ImageView) findViewById(R.id.img_two);
		imgThree = (ImageView) findViewById(R.id.img_three);
		imgFour = (ImageView) findViewById(R.id.img_four);
		imgFive = (ImageView) findViewById(R.id.img_five);
		imgSix = (ImageView) findViewById(R.id.img_six);
		imgSeven = (ImageView) findViewById(R.id.img_seven);
		imgEight = (ImageView) findViewById(R.id.img_eight);
		imgNine = (ImageView) findViewById(R.id.img_nine);
		imgZero = (ImageView) findViewById(R.id.img_zero);
		imgDel = (ImageView) findViewById(R.id.img_del);
	}
	
	private void setListener(){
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

	private void initData(){
		SharedPreferences sp = getSharedPreferences("USER_MESSAGE",MODE_PRIVATE);
		// Defaults to "0", in which case the amount label keeps its layout text. The same string
		// is later parsed as the cash value, so a non-numeric value makes parseDouble throw in
		// commitMoney.
		money = sp.getString("commitMoney", "0");
		if(!"0".equals(money)){
			tvCommitMoney.setText("￥ "+money);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// tvTitle belongs to BaseActivity, and the title is only set when that view exists.
		if(tvTitle != null){
			setTextName("请输入领游交易密码");
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles its own views first; digit and delete ids fall through to the
		// switch.
		super.onClick(v);
		switch(v.getId()){
		case R.id.img_one:
			// Each digit key is ignored once six digits are held.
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
			// Delete removes the newest digit and does nothing on an empty list.
			if(selectList.size() > 0){
				selectList.remove(selectList.size()-1);
				updateUi();
			}
			
			break;
		}
		// Checked after every click, but only a digit key can bring the count to six. Reaching six
		// submits once and resets the keypad, so the next tap starts a fresh entry.
		if(selectList.size() == 6){
			passwordOne = getPassWord();
			selectList.clear();
			updateUi();
			
			commitMoney();
		}
	}

	private void commitMoney() {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData is called before any MyApplication
		// value is read for the request.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(getBaseContext());
		}
		
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_CASH");
		params.put("userId", MyApplication.userid);
		
		String acctId = CommonRequest.getData(getApplicationContext(), "acctId",
				"USER_MESSAGE");
		String type = CommonRequest.getData(getApplicationContext(), "type",
				"USER_MESSAGE");
		
		// Type "1" sends acctType 12 alone. Type "2" sends acctType 11 with the account number and
		// name from the "zhifubao" preferences, keyed by the user id and by the user id followed
		// by "0". Any other type sends no acctType.
		if ("1".equals(type)) {
			params.put("acctType", "12");
		} else if ("2".equals(type)) {
			String account = CommonRequest.getData(getApplicationContext(), MyApplication.userid,
					"zhifubao");
			String realname = CommonRequest.getData(getApplicationContext(), "" + MyApplication.userid
					+ 0, "zhifubao");
			
			params.put("acctType", "11");
			params.put("acctName", realname);
			params.put("acctNo", account);
		}
		
		params.put("acctId", acctId);
		// Sends the amount in hundredths, rounded: "12.5" becomes 1250, which is sent as "1250.0"
		// because the rounded value is cast to double before joining the string.
		params.put("cash", (double) Math.round(Double.parseDouble(money)*100)+"");
		params.put("payPwd", passwordOne);
		
		mAbHttpUtil.post(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					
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
						AbToastUtil.showToast(getApplicationContext(), error.getMessage());
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						// Passes the body to the handler with what = 1.
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Shows the first n digits in the first n slots and blanks the rest, where n is the list size
	 * from 0 to 6.
	 */
	private void updateUi(){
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
	
	/**
	 * Joins digits in tap order, so taps 3,1,4,1,5,9 give "314159".
	 */
	private String getPassWord(){
		String value = "";
		for(int i = 0 ; i < selectList.size();i++){
			value += selectList.get(i);
		}
		return value;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
