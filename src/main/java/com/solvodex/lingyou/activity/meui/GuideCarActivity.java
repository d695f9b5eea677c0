/*
 * Lets a guide edit the car they offer: five pickers (seat count, price band, car age, driver,
 * insurance), three money fields and a free-text note. The form is filled from a CarInfo passed in
 * or restored from saved state. Picker rows open SelectCityActivity and onActivityResult writes
 * the chosen text back. The right button validates every field, builds a new CarInfo with amounts
 * in cents and sends it to the server with commit. The response goes through handler, which on
 * success returns the CarInfo to the caller under RESULTCODE_CAR and closes the screen.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ralrazo.library.util.StringUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.order.SelectCityActivity;
import com.solvodex.lingyou.bean.CarInfo;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class GuideCarActivity extends BaseActivity {

	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private CarInfo carInfo;
	
	private final String TAG = "GuideCarActivity";
	/**
	 * Request codes for the five pickers; onActivityResult uses them to decide which TextView gets
	 * the returned text.
	 */
	private static final int REQUESTCODE_AGE = 10;
	private static final int REQUESTCODE_PRICE = 11;
	private static final int REQUESTCODE_SEAT = 12;
	private static final int REQUESTCODE_DRIVER = 13;
	private static final int REQUESTCODE_INSURANCE = 14;
	private RelativeLayout rlCarSeat;
	private RelativeLayout rlCarPrice;
	private RelativeLayout rlCarAge;
	private RelativeLayout rlCarDriver;
	private RelativeLayout rlCarInsurance;
	private TextView tvCarSeat;
	private TextView tvCarPrice;
	private TextView tvCarAge;
	private TextView tvCarDriver;
	private TextView tvCarInsurance;
	private EditText editPriceNumber;
	private EditText editOutTime;
	private EditText editOutPath;
	private EditText editOtherDesc;
	private Context context;
	/**
	 * Result code the caller receives on a successful save, with the saved CarInfo under "car"
	 * inside a "bundle" extra, the same layout onCreate reads.
	 */
	public static final int RESULTCODE_CAR = 100;
	/**
	 * Review state from the caller; "1" and "4" lock the form in onClick.
	 */
	private String status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_car);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The request timeout is in milliseconds, so 30000 is 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// A fresh start needs a "bundle" extra in the intent, or bundle.get throws
		// NullPointerException. On recreation status and carInfo are read back here.
		if (savedInstanceState != null) {
			carInfo = (CarInfo) savedInstanceState.getSerializable("carInfo");
			status = savedInstanceState.getString("status");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			Bundle bundle = getIntent().getBundleExtra("bundle");
			carInfo = (CarInfo) bundle.get("car");
			status = getIntent().getStringExtra("status");
		}
		
		// Order matters: views must be found before listeners are set and before setData writes
		// carInfo into them.
		initUI();
		setListener();
		setData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initUI() {
		rlCarSeat = (RelativeLayout) findViewById(R.id.rl_car_seat);
		rlCarPrice = (RelativeLayout) findViewById(R.id.rl_car_price);
		rlCarAge = (RelativeLayout) findViewById(R.id.rl_car_age);
		rlCarDriver = (RelativeLayout) findViewById(R.id.rl_car_driver);
		rlCarInsurance = (RelativeLayout) findViewById(R.id.rl_car_insurance);
		tvCarSeat = (TextView) findViewById(R.id.tv_car_seat_text);
		tvCarPrice = (TextView) findViewById(R.id.tv_car_price_text);
		tvCarAge = (TextView) findViewById(R.id.tv_car_age_text);
		tvCarDriver = (TextView) findViewById(R.id.tv_car_driver_text);
		tvCarInsurance = (TextView) findViewById(R.id.tv_car_insurance_text);
		editPriceNumber = (EditText) findViewById(R.id.edit_price_number);
		editPriceNumber.addTextChangedListener(textWatcher);
		editOutTime = (EditText) findViewById(R.id.edit_out_time);
		editOutPath = (EditText) findViewById(R.id.edit_out_path);
		editOutTime.addTextChangedListener(textWatcher);
		editOutPath.addTextChangedListener(textWatcher);
		editOtherDesc = (EditText) findViewById(R.id.edit_other_desc);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListener() {
		rlCarSeat.setOnClickListener(this);
		rlCarPrice.setOnClickListener(this);
		rlCarAge.setOnClickListener(this);
		rlCarDriver.setOnClickListener(this);
		rlCarInsurance.setOnClickListener(this);
	}
	
	/**
	 * One watcher is shared by the three money fields. It limits input to at most four integer
	 * digits and two decimals by deleting the offending character.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();
			// 如果一开始不是.,进行小数位判断
			// 如果有两个点,去除后面的输入的点
			// 删除.后最多两位小数
			int d = temp.indexOf(".");
			// With no dot, a fifth digit is removed by deleting the last character: "12345"
			// becomes "1234".
			if ( d < 0) {
				if (temp.length() > 4) {
					s.delete(temp.length() - 1, temp.length());
				}
			} else {
				String start = temp.substring(0, d);
				// An integer part longer than four digits loses the character at index 4:
				// "12345.6" becomes "1234.6".
				if (start.length() > 4) {
					s.delete(4, 5);
				}
				// More than two decimals drops the third one: "12.345" becomes "12.34". When the
				// decimals fit, a dot typed first is removed, so ".5" becomes "5".
				if (temp.length() - d - 1 > 2) {
					s.delete(d + 3, d + 4);
				} else if(d==0){
					s.delete(d, d + 1);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};
	
	/**
	 *设置数据 
	 */
	private void setData() {
		// A null carInfo leaves every field empty.
		if (null != carInfo) {
			tvCarAge.setText(carInfo.getCarYear());
			tvCarPrice.setText(carInfo.getCarValue());
			tvCarSeat.setText(carInfo.getCarSeatNum());
			tvCarDriver.setText(carInfo.getCarDriver());
			tvCarInsurance.setText(carInfo.getCarInsurance());
			
			if(!StringUtils.isNull(carInfo.getCarPrice())){
				// Stored amounts are in cents, so they are divided by 100 for display: "1500"
				// shows as "15.0".
				editPriceNumber.setText(Double.parseDouble(carInfo.getCarPrice()) / 100 + "");
			}
			
			if(!StringUtils.isNull(carInfo.getCarOvertime())){
				editOutTime.setText(Double.parseDouble(carInfo.getCarOvertime()) / 100 + "");
			}
			if(!StringUtils.isNull(carInfo.getCarOverpath())){
				editOutPath.setText(Double.parseDouble(carInfo.getCarOverpath()) / 100 + "");
			}
			editOtherDesc.setText(carInfo.getCarOtherDesc());
		}
		
	}
	
	protected void onStart() {
		super.onStart();
		if (tvTitle != null) {
			setTextName("服务用车");
		}
		imgFinish.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Under review, any click only shows the toast and leaves, and super.onClick is not
		// reached.
		if("1".equals(status) || "4".equals(status)){
			AbToastUtil.showToast(getBaseContext(), "您的资料正在审核中,还不能修改资料");
			back();
		}else{
			switch (v.getId()) {
				case R.id.rightbtn:
					// Fields are checked in screen order; the first empty one shows its prompt and
					// stops the submit.
					String carSeat = tvCarSeat.getText().toString().trim();
					if(StringUtils.isNull(carSeat) ){
						AbToastUtil.showToast(context,"请选择车的座位数");
						return;
					}
					String carPrice = tvCarPrice.getText().toString().trim();
					if(StringUtils.isNull(carPrice) ){
						AbToastUtil.showToast(context,"请选择车的价格");
						return;
					}
					String carAge = tvCarAge.getText().toString().trim();
					if(StringUtils.isNull(carAge) ){
						AbToastUtil.showToast(context,"请选择车的年龄");
						return;
					}
					String carDriver = tvCarDriver.getText().toString().trim();
					if(StringUtils.isNull(carDriver) ){
						AbToastUtil.showToast(context,"请选择司机");
						return;
					}
					String carInsurance = tvCarInsurance.getText().toString().trim();
					if(StringUtils.isNull(carInsurance) ){
						AbToastUtil.showToast(context,"请选择车的保险");
						return;
					}
					String editPrice = editPriceNumber.getText().toString().trim();
					if(StringUtils.isNull(editPrice) ){
						AbToastUtil.showToast(context,"请输入每天租车金额");
						return;
					}
					String carOutTime = editOutTime.getText().toString().trim();
					if(StringUtils.isNull(carOutTime) ){
						AbToastUtil.showToast(context,"请输入超小时费");
						return;
					}
					String carOutPath = editOutPath.getText().toString().trim();
					if(StringUtils.isNull(carOutPath) ){
						AbToastUtil.showToast(context,"请输入超公里费");
						return;
					}
					
					String carOtherDesc = editOtherDesc.getText().toString().trim();
					if(StringUtils.isNull(carOtherDesc) ){
						AbToastUtil.showToast(context,"请输入其他说明");
						return;
					}

					// isZeroAmount is true for a zero amount written as "0", "0.0" or "0.00". Any
					// such amount stops the submit.
					if(isZeroAmount(editPrice) || isZeroAmount(carOutPath) ||isZeroAmount(carOutTime)){
						AbToastUtil.showToast(getBaseContext(), "请输入正确的金额");
						return;
					}
					// 只输入了小数点等无法解析的金额时提示，而不是崩溃
					try {
						// The parsed values are discarded; this only makes sure the BigDecimal
						// conversions below cannot throw on text such as ".".
						Double.parseDouble(editPrice);
						Double.parseDouble(carOutTime);
						Double.parseDouble(carOutPath);
					} catch (NumberFormatException e) {
						AbToastUtil.showToast(getBaseContext(), "请输入正确的金额");
						return;
					}

					// A new object replaces the field, so the handler later returns exactly what
					// was submitted.
					carInfo = new CarInfo();
					carInfo.setCarInsurance(carInsurance);
					carInfo.setCarDriver(carDriver);
					carInfo.setCarValue(carPrice);
					carInfo.setCarSeatNum(carSeat);
					carInfo.setCarYear(carAge);
					carInfo.setCar("1");
					// Converts yuan to cents: "12.34" gives 1234, stored as "1234.0"; "15" gives
					// "1500.0".
					carInfo.setCarPrice(new BigDecimal(editPrice).movePointRight(2).doubleValue()+"");
					carInfo.setCarOvertime(new BigDecimal(carOutTime).movePointRight(2).doubleValue()+"");
					carInfo.setCarOverpath(new BigDecimal(carOutPath).movePointRight(2).doubleValue()+""); 
					carInfo.setCarOtherDesc(carOtherDesc);
					commit(carInfo);
				break;
		
				case R.id.rl_car_seat:
					Intent intent = new Intent(context, SelectCityActivity.class);
					// Options go to the picker as one "|"-separated string under "city" with a
					// title under "text"; the pick comes back under "city".
					intent.putExtra("city", "5座|7座|10座|20座|35座|45座");
					intent.putExtra("text", " 选择座位");
					startActivityForResult(intent, REQUESTCODE_SEAT);
				break;
					
				case R.id.rl_car_price:
					Intent intent1 = new Intent(context, SelectCityActivity.class);
					intent1.putExtra("city", "5-9万|10-19万|20-29万|30-39万|40-49万|50-100万");
					intent1.putExtra("text", "选择价格");
					startActivityForResult(intent1, REQUESTCODE_PRICE);
				break;
				
				case R.id.rl_car_age:
					Intent intent2 = new Intent(context, SelectCityActivity.class);
					intent2.putExtra("city", "1年|2年|3年|4年|5年|6年|7年|8年|9年|10年");
					intent2.putExtra("text", "选择车龄");
					startActivityForResult(intent2, REQUESTCODE_AGE);
				break;
				
				case R.id.rl_car_driver:
					Intent intent3 = new Intent(context, SelectCityActivity.class);
					intent3.putExtra("city", "专职司机|导游|乘客");
					intent3.putExtra("text", " 选择司机");
					startActivityForResult(intent3, REQUESTCODE_DRIVER);
				break;
				
				case R.id.rl_car_insurance:
					Intent intent5 = new Intent(context, SelectCityActivity.class);
					intent5.putExtra("city", "交强险|全险");
					intent5.putExtra("text", " 选择保险");
					startActivityForResult(intent5, REQUESTCODE_INSURANCE);
				break;
						
				default:
				break;
			}
			super.onClick(v);
		}
	}
	
	/**
	 * Compares the trimmed text exactly against these three spellings of zero.
	 */
	private boolean isZeroAmount(String text){
		return "0".equals(text) || "0.0".equals(text) || "0.00".equals(text);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys match those read in onCreate when the activity is recreated.
		outState.putSerializable("carInfo", carInfo);
		outState.putString("status", status);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel with no data returns at once; other results are acted on only when the code is
		// RESULT_OK.
		if (resultCode==RESULT_CANCELED&&data==null) {  
            return;  
        }  
		
        if (resultCode==RESULT_OK) { 
	        String text = data.getStringExtra("city");
	        Log.i(TAG, "text = "  + text);
	        //年龄
	        if(requestCode == REQUESTCODE_AGE && !StringUtil.isNullOrEmpty(text)){
	        	tvCarAge.setText(text);
	        }
	        
	        //价格
	        if(requestCode == REQUESTCODE_PRICE && !StringUtil.isNullOrEmpty(text)){
	        	tvCarPrice.setText(text);
	        }
	        
	        //座位
	        if(requestCode == REQUESTCODE_SEAT && !StringUtil.isNullOrEmpty(text)){
	        	tvCarSeat.setText(text);
	        }
	        
	        //保险
	        if(requestCode == REQUESTCODE_INSURANCE && !StringUtil.isNullOrEmpty(text)){
	        	tvCarInsurance.setText(text);
	        }
	        
	        //司机
	        if(requestCode == REQUESTCODE_DRIVER && !StringUtil.isNullOrEmpty(text)){
	        	tvCarDriver.setText(text);
	        }
	    }
	}
	
	private void commit(final CarInfo carInfo) {
		// When MyApplication.BASE_URL is empty, SaveInstanceStateUtil.setData runs first, because
		// the request below is sent to that URL.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY_EXP");
		params.put("id", MyApplication.userid);
		params.put("car", carInfo.getCar());
		// The picker texts lose their last character before sending, as getSubString does: "5座" is
		// sent as "5", "10-19万" as "10-19".
		params.put("carValue", getSubString(carInfo.getCarValue()));
		params.put("carSeatNum", getSubString(carInfo.getCarSeatNum()));
		params.put("carYear", getSubString(carInfo.getCarYear()));
		params.put("carDriver", carInfo.getCarDriver());
		params.put("carInsurance", carInfo.getCarInsurance());
		
		/* 金额以分为单位 */
		params.put("carPrice", carInfo.getCarPrice());
		params.put("carOvertime", carInfo.getCarOvertime());
		params.put("carOverpath", carInfo.getCarOverpath());
		params.put("carOtherDesc", carInfo.getCarOtherDesc());
		
		// Sent as a GET request. The progress dialog is shown in onStart and dismissed in
		// onFinish, whether the call succeeds or fails.
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					// 开始执行前
					@Override
					public void onStart() {
						dialog.show();
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}
					
					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "返回的json==》》" + content);
						// The body is passed to handler, which was created on the UI thread with
						// the activity and so handles it there.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			String json, retCode, result;
			switch (what) {
				case 1:
					json = (String) msg.obj;
					try {
						JSONObject object = new JSONObject(json);
						// A missing key or a body that is not JSON lands in the catch, and no
						// toast is shown.
						retCode = object.getString("retCode");
						
						// Only retCode "0" returns the saved CarInfo and closes the screen. retMsg
						// is shown as a toast for every retCode.
						if ("0".equals(retCode)) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("car", carInfo);
							intent.putExtra("bundle", bundle);
							setResult(RESULTCODE_CAR, intent);
							back();
						}
						result = object.getString("retMsg");
						AbToastUtil.showToast(context, result);
					} catch (Exception e) {
					}
					break;
				default:
					break;
			}
		}
	};
	
	private String getSubString(String str){
		// Drops the last character, the unit suffix added by the picker options: "3年" becomes "3".
		// Callers pass picker text that the submit checks have already found non-empty.
		return str.substring(0,str.length()-1);
	}
	
}
