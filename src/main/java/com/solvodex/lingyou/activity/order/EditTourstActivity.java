/*
 * Screen for adding or editing a traveller contact, where the intent extra "type" selects the
 * mode. "add" starts with empty fields, and any other value prefills the fields from a serialized
 * contact. The right button validates the name, phone and ID number, then calls updateContacts,
 * which builds the request. In add mode it derives ageType from the birth date inside the ID
 * number. The HTTP reply is forwarded to handler, which shows the server message or finishes the
 * screen on success. The phone-address button opens a contact picker whose "name/phone" result
 * fills the fields.
 */
package com.solvodex.lingyou.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.order.bean.SelectContactsListBean;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.activity.order.tools.ValidationCard;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑联系人
 *
 */
@SuppressLint("ShowToast")
public class EditTourstActivity extends Activity implements OnClickListener{
	/**
	 * Kept so onClick can re-read the "type" extra on every tap.
	 */
	private Intent intent;
	private AbHttpUtil mAbHttpUtil;
	private Context mContext;
	private EditText ed_name;
	private EditText ed_phone;
	private EditText card;
	/**
	 * Set only in onCreate for edit mode; the edit path of updateContacts dereferences it, so it
	 * must be non-null there.
	 */
	private SelectContactsListBean.SelectContacts contacts;
	/**
	 * Request code for the contact picker, matched again in onActivityResult.
	 */
	private static final int CHOICE_PHONE = 1;
	private AbStrUtil strUtil;
	/**
	 * Filled by the add branch of onClick just before updateContacts("add") reads it; the edit
	 * branch uses a local variable instead.
	 */
	private String cardNumber;
	/**
	 * Shown from the request's onStart and dismissed in onFinish.
	 */
	private Dialog dialog;
	private MyApplication app;
	private TextView title;

	@Override
	@SuppressLint("CutPasteId")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_tourist);
		mContext = this;
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// 30000 ms means each request waits up to 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(this);
		strUtil = new AbStrUtil();
		app = MyApplication.getInstance();
		// Registered with the application; removeActivity is called on destroy, on back and after
		// a successful save.
		app.addActivity(this);		
		findViewById(R.id.backbtn).setOnClickListener(this);
		findViewById(R.id.rightbtn).setOnClickListener(this);
		findViewById(R.id.phoneAddress).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_name.setFocusable(true);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		card = (EditText) findViewById(R.id.card);
		intent = getIntent();
		// The "type" extra must be present here. Any value other than "add" is treated as edit and
		// requires a "contacts" extra.
		if(intent.getStringExtra("type").equals("add")){
			title.setText("新增出游人");
		}else{
			title.setText("修改出游人");
			contacts = (SelectContactsListBean.SelectContacts) intent.getSerializableExtra("contacts");
			ed_name.setText(contacts.getUserName());
			ed_phone.setText(contacts.getMobile());
			card.setText(contacts.getIdNo());
		}
		
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	/**
	 * 添加或者更新联系人的协议
	 * @param type 传入的类型是add或者edit,必填
	 */
	@SuppressLint("SimpleDateFormat")
	public void updateContacts(String type) {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs before BASE_URL is used as
		// the request address.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(mContext);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("userId", MyApplication.userid);
		params.put("userName", ed_name.getText().toString().trim());
		params.put("mobile", ed_phone.getText().toString().trim());
		// Only add mode derives idNo and ageType from the entered number; edit mode sends the
		// stored idType and ageType.
		if("add".equals(type)){
			params.put("cmd", "ADD_USER_CONTACT");
			params.put("idType", "1");
			params.put("idNo", cardNumber);
			//15位身份证在出生年份前补上19
			if(cardNumber.length() == 15){
				String newCard = cardNumber.substring(0, 6) + "19" + cardNumber.substring(6, 15);
				Log.e("15位身份证转换后的身份证是:",newCard);
				String yy = newCard.substring(6,10);
				System.out.println("年份:"+yy);
				String mm = newCard.substring(10,12);
				System.out.println("月份:"+mm);
				String dd = newCard.substring(12,14);
				System.out.println("日期:"+dd);			
				String birthday = yy.concat("-").concat(mm).concat("-").concat(dd);
				Log.e("出生日期是:", birthday);
				// sr is built only for the log line below.
				String sr = mm.replace("0", "")+"月"+dd.replace("0", "")+"号";
				Log.e("你的生日是:", sr);
				try {
					//计算年龄
					Date date = new Date();
					// Formatting today and parsing it back drops the time of day, so only calendar
					// dates are compared.
					SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
					String dateString = sdf.format(date);
					Date d = sdf.parse(dateString);
					Date birthdayDate = sdf.parse(birthday);
					// getYear is offset by 1900 on both dates, so the offset cancels. For example,
					// 2024 minus 1985 gives 39.
					int year = d.getYear() - birthdayDate.getYear();
					Log.e("年份相减后是:",String.valueOf(year));
					// getMonth is zero-based, hence the +1 wherever it is compared with mm.
					int month = d.getMonth();
					Log.e("当前月份是:",String.valueOf(month + 1));
					// ageType "1" means over 18 and "2" means under 18. At exactly 18 by year
					// difference, the person is adult once the birth month and day are reached.
					if(year > 18){
						Log.e("tip:","新增加的人是成年人");
						params.put("ageType", "1");
					}
					if(year < 18){
						Log.e("tip2:","新增加的人是未成年人");
						params.put("ageType", "2");
					}
					if(year == 18){
						// Example: with a difference of 18, a current month of 3 and a birth month
						// of 03, the person counts as adult once today's day of month is at least
						// dd.
						if(month + 1 > Integer.parseInt(mm) || (month + 1 == Integer.parseInt(mm) && d.getDate() >= Integer.parseInt(dd))){
							Log.e("tip:","新增加的人刚好满18岁，已经是成年人");
							params.put("ageType", "1");
						}else{
							Log.e("tip:","新增加的人还没有满18岁，还属于未成年人");
							params.put("ageType", "2");
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				// Any length other than 15 is read with the 18-digit offsets, where the year is at
				// 6-10, the month at 10-12 and the day at 12-14.
				String yy = cardNumber.substring(6,10);
				System.out.println("年份:"+yy);
				String mm = cardNumber.substring(10,12);
				System.out.println("月份:"+mm);
				String dd = cardNumber.substring(12,14);
				System.out.println("日期:"+dd);			
				String birthday = yy.concat("-").concat(mm).concat("-").concat(dd);
				Log.e("出生日期是:", birthday);
				String sr = mm.replace("0", "")+"月"+dd.replace("0", "")+"号";
				Log.e("你的生日是:", sr);
				try {
					//计算年龄
					Date date = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
					String dateString = sdf.format(date);
					Date d = sdf.parse(dateString);
					Date birthdayDate = sdf.parse(birthday);
					int year = d.getYear() - birthdayDate.getYear();
					Log.e("年份相减后是:",String.valueOf(year));
					int month = d.getMonth();
					Log.e("当前月份是:",String.valueOf(month + 1));
					if(year > 18){
						Log.e("tip:","新增加的人是成年人");
						params.put("ageType", "1");
					}
					if(year < 18){
						Log.e("tip2:","新增加的人是未成年人");
						params.put("ageType", "2");
					}
					if(year == 18){
						if(month + 1 > Integer.parseInt(mm) || (month + 1 == Integer.parseInt(mm) && d.getDate() >= Integer.parseInt(dd))){
							Log.e("tip:","新增加的人刚好满18岁，已经是成年人");
							params.put("ageType", "1");
						}else{
							Log.e("tip:","新增加的人还没有满18岁，还属于未成年人");
							params.put("ageType", "2");
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
		}
		// Edit mode takes id, idType and ageType from the stored contact, and takes idNo from the
		// field as currently typed.
		if("edit".equals(type)){
			params.put("cmd", "MODIFY_USER_CONTACT");
			params.put("id", contacts.getId());
			params.put("idType", contacts.getIdType());
			params.put("ageType", contacts.getAgeType());
			params.put("idNo", card.getText().toString().trim());
		}
		// Sent as a GET to BASE_URL; the success body is posted to handler with what = 1.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failure only shows the error message as a toast; the screen stays open.
				AbToastUtil.showToast(mContext, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				//增加或修改联系人的结果
				String updateaContactsJson = (String) msg.obj;
				Log.e("服务器返回增加联系人的信息是============", updateaContactsJson);
				try {
					JSONObject object = new JSONObject(updateaContactsJson);
					// retCode 10 shows the server's retMsg. Code 0 shows success, deregisters the
					// screen and finishes it. Other codes show nothing, and JSON errors are only
					// printed.
					if(object.getInt("retCode") == 10){
						AbToastUtil.showToast(mContext, object.getString("retMsg"));
					}else if(object.getInt("retCode") == 0){
						AbToastUtil.showToast(mContext, "操作成功");
						app.removeActivity(EditTourstActivity.this);
						EditTourstActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;


			default:
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			break;
		case R.id.rightbtn:
			// Checks run in this order: name not empty, name length 2 to 6, phone present, phone
			// length 11, and phone starting with "1". Then the ID number must pass IDCardValidate,
			// which returns "" when valid, and finally isMobileNo.
			Log.e("类型是==================:", intent.getStringExtra("type"));
			//新增加联系人的时候到这里
			if("add".equals(intent.getStringExtra("type"))){
				String username = ed_name.getText().toString().trim();
				if("".equals(username)){
					AbToastUtil.showToast(this, "姓名不能为空");
				}else if(username.length() >= 2 && username.length() <= 6){
					String phoneNumber = ed_phone.getText().toString().trim();
					if(!"".equals(phoneNumber) && phoneNumber.length() >= 1){
						if(phoneNumber.length() == 11){
							if(phoneNumber.startsWith("1")){
								cardNumber = card.getText().toString();//身份证号码
								ValidationCard validation = new ValidationCard();
								String rerult = null;
								try {
									// A non-empty result is an error message and is shown as a
									// toast.
									rerult = validation.IDCardValidate(cardNumber);
									Log.e("是否返回空=====",rerult);
									if(!"".equals(rerult)){
										AbToastUtil.showToast(this, rerult);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
								//先验证身份证
								if("".equals(rerult)){
									//后验证手机号码
									if(AbStrUtil.isMobileNo(phoneNumber)){
										// If isMobileNo rejects the number here, nothing is sent
										// and no toast is shown.
										updateContacts("add");
									}	
								}
								
							}else{
								AbToastUtil.showToast(this, "电话号码不正确，请检查");
							}
						}else{
							AbToastUtil.showToast(this, "电话号码不是11位，请检查");
						}
					}else{
						AbToastUtil.showToast(this, "请输入电话号码");
					}
				}else{
					AbToastUtil.showToast(this, "输入的姓名只能是在2-6个字符之间");
				}
			}else{//改变联系人的信息
				String username = ed_name.getText().toString().trim();
				if("".equals(username)){
					AbToastUtil.showToast(this, "姓名不能为空");
				}else if(username.length() >= 2 && username.length() <= 6){
					String phoneNumber = ed_phone.getText().toString().trim();
					if(!"".equals(phoneNumber) && phoneNumber.length() >= 1){
						if(phoneNumber.length() == 11){
							// Unlike add mode, edit mode checks isMobileNo in place of the leading
							// "1" test.
							if(AbStrUtil.isMobileNo(phoneNumber)){
								// This local variable shadows the field cardNumber, so the field
								// keeps its old value; updateContacts("edit") reads the card field
								// directly instead.
								String cardNumber = card.getText().toString().trim();//身份证号码
								ValidationCard validation = new ValidationCard();
								String rerult = null;
								try {
									rerult = validation.IDCardValidate(cardNumber);
									Log.e("是否返回空=====",rerult);
									if(!"".equals(rerult)){
										AbToastUtil.showToast(this, rerult);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
								//先验证身份证
								if("".equals(rerult)){
									//后验证手机号码
									if(AbStrUtil.isMobileNo(phoneNumber)){
										updateContacts("edit");
									}	
								}
							}else{
								AbToastUtil.showToast(this, "电话号码不正确，请检查");
							}
						}else{
							AbToastUtil.showToast(this, "电话号码不是11位，请检查");
						}
					}else{
						AbToastUtil.showToast(this, "请输入电话号码");
					}
				}else{
					AbToastUtil.showToast(this, "输入的姓名只能是在2-6个字符之间");
				}
			}	
			
			break;
		case R.id.phoneAddress:
			// The result comes back to onActivityResult under CHOICE_PHONE.
			ToolPhone.toChooseContactsList(this, CHOICE_PHONE);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CHOICE_PHONE:
			if (Activity.RESULT_OK == resultCode) {
				try {
					// A result of "10" marks an unusable pick; otherwise the result is
					// "name/phone", for example "A/B", which gives name A and phone B.
					String result = ToolPhone.getChoosedPhoneNumber(this, resultCode, data);
					if("10".equals(result)){
						AbToastUtil.showToast(mContext, "你选择的联系人有误，请重新选择");
					}else{
						Log.e("返回的姓名和电话号码是:", result);
						String[] array = result.split("/");
						ed_name.setText(array[0]);
						ed_phone.setText(array[1]);
					}
				}catch (Exception e) {
					AbToastUtil.showToast(mContext, "请开启领游应用访问联系人的权限");
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
}
