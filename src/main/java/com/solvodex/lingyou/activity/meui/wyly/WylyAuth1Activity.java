/*
 * Shows the profile fields needed for the first certification step, read from static fields on
 * MyApplication, and lets the user edit each one. Most rows open an editor activity through
 * startActivityForResult, and onActivityResult then rereads the shared statics to refresh the
 * matching label. The birthday and work-date rows use a date dialog whose listener checks the
 * chosen month and at once sends a USER_MODIFY request through commit. WeChat binding sends an
 * auth request and waits for a broadcast carrying openid and unionid, which also ends in commit.
 * The type field, set by whichever action last started a request, tells the response handler which
 * static and preference to update.
 */
package com.solvodex.lingyou.activity.meui.wyly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.AlertHeadImageActivity;
import com.solvodex.lingyou.activity.meui.AlertIntroduceActivity;
import com.solvodex.lingyou.activity.meui.AlertNickNameActivity;
import com.solvodex.lingyou.activity.meui.AlertSexActivity;
import com.solvodex.lingyou.activity.meui.AuthRealNameActivity;
import com.solvodex.lingyou.activity.meui.BindMobileActivity;
import com.solvodex.lingyou.activity.meui.ChooseAreaActivity1;
import com.solvodex.lingyou.activity.meui.ChooseLanguageActivity;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyDatePickterDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 领游认证第一步填写个人资料
 */
public class WylyAuth1Activity extends Activity implements View.OnClickListener{

	private Context context;
	private MyApplication app;
	
	/**
	 * Public static handle to the live instance, set in onCreate and cleared in onDestroy only if
	 * it still points at this activity.
	 */
	public static WylyAuth1Activity wylyAuth1Activity = null;
	private AbImageLoader loader;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	
	private LinearLayout backbtn;
	private Button nextbtn;
	//设置
	private RelativeLayout Rlhead,Rlsex,Rlnick,Rlbirthday,Rladd,Rlworkdate,Rllanguage,Rlintroduct,Rlphone,Rlwx;
	private TextView Tvsex,Tvnick,Tvbirthday,Tvadd,Tvworkdate,Tvlanguage,Tvintroduct,Tvphone,Tvwx;
	private ImageView Imhead;
	
	//生日
	private int year,month,day;
	//从业日期
	private int year1,month1,day1;
	
	/**
	 * Holds the formatted birthday label text after a date is accepted in the dialog.
	 */
	private Object birthday;
	/**
	 * Work date as shown on screen, in year-dash-two-digit-month form; commit sends it as
	 * workYears when types is 1.
	 */
	private String workdate;
	/**
	 * Avatar URL from the WeChat broadcast; commit falls back to it for the icon parameter when
	 * MyApplication.headimgurl is empty.
	 */
	private String url;
	/**
	 * Request kind shared between the request starters and the handler: 1 work date, 2 WeChat
	 * binding, 3 birthday, 0 before any request. The handler reads this field when the response
	 * arrives, not the types argument passed to commit.
	 */
	private int type = 0;
	//微信登录用
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wyly_auth1);
		context = this;
		wylyAuth1Activity = this;
		app = (MyApplication) getApplication();
		app.addActivity(this);
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		dialog = ProgressBarUtil.getProgressBar(context);
    	
    	// Restores the static app state before the code below reads MyApplication.workYears and
    	// birthday from it.
    	if (savedInstanceState != null) {
    		SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
    	}
    	//注册接收微信登录的广播
        registerRece();
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);// 获取当前日期

		Date mydate = new Date();
		mycalendar.setTime(mydate);
		// Both dialogs start on today's day of month; only year and month are seeded from stored
		// values below.
		day1 = mycalendar.get(Calendar.DAY_OF_MONTH);
		day = mycalendar.get(Calendar.DAY_OF_MONTH);
		
		try {
			// The true flag asks the WeChat SDK to check the app signature; registerApp must run
			// before sendReq is used in onClick.
			api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
			// Stored work date is year-dash-month, so the month sits at characters 5 to 7; for a
			// value ending in "-07", Integer.parseInt gives 7 and minus one gives 6, the
			// zero-based month Calendar and DatePicker expect.
			if("".equals(MyApplication.workYears)){
				year1 = mycalendar.get(Calendar.YEAR);
				month1 = mycalendar.get(Calendar.MONTH);
			}else{
				//从业日期
				year1 = Integer.parseInt(MyApplication.workYears.substring(0, 4));
				month1 = Integer.parseInt(MyApplication.workYears.substring(5, 7))- 1;
			}
			
			// Stored birthday has no separator, so the month sits at characters 4 to 6; a value
			// ending in "07" gives month index 6. When either stored value is empty, the dialog
			// opens on the current year and month.
			if("".equals(MyApplication.birthday)){
				year = mycalendar.get(Calendar.YEAR);
				month = mycalendar.get(Calendar.MONTH);
			}else{
				//生日
				year = Integer.parseInt(MyApplication.birthday.substring(0, 4));
				month = Integer.parseInt(MyApplication.birthday.substring(4, 6))- 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initView();
	}
	
	private void initView() {
    	TextView tvTitle = (TextView) findViewById(R.id.title);
    	tvTitle.setText("领游认证");
    	backbtn = (LinearLayout) findViewById(R.id.backbtn);
    	backbtn.setOnClickListener(this);
    	
    	LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
    	// The right-hand title button has no action on this screen.
    	rightbtn.setEnabled(false);
    	//实例化
    	Rlhead = (RelativeLayout) findViewById(R.id.auth_rl_head);
    	Rlsex = (RelativeLayout) findViewById(R.id.auth_rl_sex);
    	Rlnick = (RelativeLayout) findViewById(R.id.auth_rl_nickname);
    	Rlbirthday = (RelativeLayout) findViewById(R.id.auth_rl_birthday);
    	Rladd = (RelativeLayout) findViewById(R.id.auth_rl_add);
    	Rlworkdate = (RelativeLayout) findViewById(R.id.auth_rl_workdate);
    	Rllanguage = (RelativeLayout) findViewById(R.id.auth_rl_language);
    	Rlintroduct = (RelativeLayout) findViewById(R.id.auth_rl_introduct);
    	Rlphone = (RelativeLayout) findViewById(R.id.auth_rl_phone);
    	Rlwx = (RelativeLayout) findViewById(R.id.auth_rl_wx);
    	
    	Rlhead.setOnClickListener(this);
    	Rlsex.setOnClickListener(this);
    	Rlnick.setOnClickListener(this);
    	Rlbirthday.setOnClickListener(this);
    	Rladd.setOnClickListener(this);
    	Rlworkdate.setOnClickListener(this);
    	Rllanguage.setOnClickListener(this);
    	Rlintroduct.setOnClickListener(this);
    	Rlphone.setOnClickListener(this);
    	Rlwx.setOnClickListener(this);
    	
    	//实例化
    	Tvsex = (TextView) findViewById(R.id.auth_text_sex);
    	Tvnick = (TextView) findViewById(R.id.auth_text_nickname);
    	Tvbirthday = (TextView) findViewById(R.id.auth_text_birthday);
    	Tvadd = (TextView) findViewById(R.id.auth_text_add);
    	Tvworkdate = (TextView) findViewById(R.id.auth_text_workdate);
    	Tvlanguage = (TextView) findViewById(R.id.auth_text_language);
    	Tvintroduct = (TextView) findViewById(R.id.auth_text_introduct);
    	
    	Tvphone = (TextView) findViewById(R.id.auth_text_phone);
    	Tvwx = (TextView) findViewById(R.id.auth_text_wx);
    	Imhead = (ImageView) findViewById(R.id.auth_image_head);
    	nextbtn = (Button) findViewById(R.id.auth_nextbtn);
    	nextbtn.setOnClickListener(this);
    	setData();
 	}
	
	/**
	 * Fills every label from the MyApplication statics and dims rows that can't be changed, using
	 * alpha 100 out of 255 on the row background.
	 */
	private void setData(){
		if(!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl != null){
			loader.display(Imhead, MyApplication.headimgurl);
		}
		Tvnick.setText(MyApplication.userName);
		Tvphone.setText(MyApplication.mobile);
		Tvadd.setText(MyApplication.serviceAddName);
		Tvworkdate.setText(MyApplication.workYears);
		Tvlanguage.setText(MyApplication.language);
		Tvintroduct.setText(MyApplication.introduction);
		// idtype 1 means the account is already tied to WeChat, so the WeChat row shows its name
		// and is locked.
		if(MyApplication.idtype == 1){
			Tvwx.setText(MyApplication.wxname);
			Rlwx.setEnabled(false);
			Rlwx.getBackground().setAlpha(100);
		}
		// idtype 2 locks the phone row; the WeChat row is also locked only when a WeChat name is
		// already known.
		if(MyApplication.idtype == 2){
			Rlphone.setEnabled(false);
			Rlphone.getBackground().setAlpha(100);
			if(!"".equals(MyApplication.wxname)){
				Tvwx.setText(MyApplication.wxname);
				Rlwx.setEnabled(false);
				Rlwx.getBackground().setAlpha(100);
			}
		}
		if(!"".equals(MyApplication.birthday) && MyApplication.birthday != null){
			// Birthday is shown as the first four characters, a dash, then characters 4 to 6,
			// matching the storage form written by the handler.
			Tvbirthday.setText(MyApplication.birthday.substring(0,4)+"-"+MyApplication.birthday.substring(4,6));
		}
		// Sex "0" shows as male; any other non-empty value shows as female here, while
		// onActivityResult only maps "0" and "1".
		if(!"".equals(MyApplication.sex)){
			if("0".equals(MyApplication.sex)){
				Tvsex.setText("男");
			}else{
				Tvsex.setText("女");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Request codes used below: 1 avatar, 2 nickname, 3 area, 4 language, 5 introduction, 6
		// sex, 23 phone; onActivityResult switches on the same numbers.
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.auth_nextbtn:
			nextStep();
			break;
		case R.id.auth_rl_head:
			Intent itHead = new Intent(context, AlertHeadImageActivity.class);
			startActivityForResult(itHead, 1);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.auth_rl_sex:
			Intent sex = new Intent(context,AlertSexActivity.class);
			sex.putExtra("sex", MyApplication.sex);
			startActivityForResult(sex, 6);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.auth_rl_nickname:
			// A userType of "2" blocks nickname edits, and the toast gives the reason to the user.
			if(MyApplication.userType.equals("2")){
				AbToastUtil.showToast(context, "实名认证后不能修改昵称");
			}else{
				Intent it = new Intent(context,AlertNickNameActivity.class);
				startActivityForResult(it, 2);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
			break;
		case R.id.auth_rl_birthday:
			DatePickerDialog datePicker2 = new MyDatePickterDialog(context,
					new MyOnDateSetListener(2), year, month, day);
			datePicker2.show();
			
			break;
		case R.id.auth_rl_add:
			Intent add = new Intent(context,ChooseAreaActivity1.class);
			startActivityForResult(add, 3);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.auth_rl_workdate:
			DatePickerDialog datePicker1 = new MyDatePickterDialog(context,new MyOnDateSetListener(1),year1,month1,day1);
			datePicker1.show();
			
			break;
		case R.id.auth_rl_language:
			Intent iten = new Intent(context,ChooseLanguageActivity.class);
			// Languages are stored as one string joined by "|", so the regex escapes the pipe;
			// "a|b" becomes a two-item list passed as the Serializable extra "list".
			String[] s = MyApplication.language.split("\\|");
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < s.length; i++) {
				list.add(s[i]);
			}
			iten.putExtra("list", (Serializable)list);
			startActivityForResult(iten,4);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.auth_rl_introduct:
			intent = new Intent(context,AlertIntroduceActivity.class);
			startActivityForResult(intent, 5);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.auth_rl_phone:
			Intent phone = new Intent(context,BindMobileActivity.class);
			phone.putExtra("tag", 1);
			startActivityForResult(phone, 23);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		// The auth result does not come back here; it returns through the BIND_WX_ACTION broadcast
		// handled by receiver, which calls commit.
		case R.id.auth_rl_wx:
    		try {
    			SendAuth.Req req = new SendAuth.Req();
    			// The snsapi_userinfo scope asks WeChat for the user's profile, not only an
    			// openid.
    			req.scope = "snsapi_userinfo";
    		    	req.state = "wechat_sdk_demo_test";
    			api.sendReq(req);
    			// Set before any response arrives so the handler treats the next success as a
    			// WeChat binding.
    			type = 2;
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
			break;
		default:
			break;
		}
	};
	
	
	/**
	 * 下一步
	 */
	private void nextStep(){
		// Required-field checks run only for status 2 or 3; any other status goes straight to the
		// real-name step. Birthday is not among the required fields, and the avatar is checked
		// through the static rather than the image view.
		if(MyApplication.status == 2 || MyApplication.status == 3){
			String sex = Tvsex.getText().toString().trim();
			Tvadd.getText().toString().trim();
			String workdate = Tvworkdate.getText().toString().trim();
			String language = Tvlanguage.getText().toString().trim();
			String introduct = Tvintroduct.getText().toString().trim();
			String phone = Tvphone.getText().toString().trim();
			
			if("".equals(MyApplication.headimgurl)){
				AbToastUtil.showToast(context, "请上传头像");
				return;
			}
			
			if("".equals(sex)){
				AbToastUtil.showToast(context, "请填写性别");
				return;
			}
			if("".equals(workdate)){
				AbToastUtil.showToast(context, "请填写从业时间");
				return;
			}
			if("".equals(language)){
				AbToastUtil.showToast(context, "请填写擅长语言");
				return;
			}
			if("".equals(introduct)){
				AbToastUtil.showToast(context, "请填写自我介绍");
				return;
			}
			if("".equals(phone)){
				AbToastUtil.showToast(context, "请填写手机号码");
				return;
			}
		}
		
		// Starts the next step without finishing this activity, so back returns here.
		startActivity(new Intent(context,AuthRealNameActivity.class));
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}
	
	//----------------------------从各修改页面返回--------------------------------
	//requestCode：请求码 resultCode：结果码
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cases 3, 4, 5 and 23 refresh regardless of resultCode and never read data, relying on
		// the child screen to have updated the statics; only avatar and nickname require a
		// matching resultCode and a non-null Intent.
		switch (requestCode) {
		case 1:
			if(resultCode == 1 && data != null){
				if(!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl != null){
					loader.display(Imhead, MyApplication.headimgurl);
				}
			}
			break;
		case 2:
			if(resultCode == 2 && data != null){
				Tvnick.setText(MyApplication.userName);
				// The nickname screen can also change sex, so both labels are refreshed.
				if("0".equals(MyApplication.sex)){
					Tvsex.setText("男");
				}else if("1".equals(MyApplication.sex)){
					Tvsex.setText("女");
				}
			}
			break;
		case 3:
			Tvadd.setText(MyApplication.serviceAddName);
			break;
		case 4:
			Tvlanguage.setText(MyApplication.language);
			break;
		case 5:
			Tvintroduct.setText(MyApplication.introduction);
			break;
		case 6:
			if("0".equals(MyApplication.sex)){
				Tvsex.setText("男");
			}else if("1".equals(MyApplication.sex)){
				Tvsex.setText("女");
			}
			break;
		case 23:
			Tvphone.setText(MyApplication.mobile);
			break;
		default:
			break;
		}
	}
		public class MyOnDateSetListener implements DatePickerDialog.OnDateSetListener {

			/**
			 * 1 selects the work-date fields (year1, month1, day1); 2 selects the birthday fields
			 * (year, month, day).
			 */
			private int which;

			public MyOnDateSetListener(int which) {
				this.which = which;
			}
			
			@Override
			public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
				boolean bool = false;
				if(which == 2){
					// Only year and month are checked: month index 4 yields the year followed by
					// "5", which yyyyMM parses as the first of May at midnight. Any day of the
					// current month passes, and the next month fails.
					bool = CompareDate(myyear+""+(monthOfYear+1));
					if(bool){
						year = myyear;
						month = monthOfYear;
						day = dayOfMonth;
					}
				}else if(which == 1){
					bool = CompareDate(myyear+""+(monthOfYear+1));
					if(bool){
						year1 = myyear;
						month1 = monthOfYear;
						day1 = dayOfMonth;
					}
				}
				// A rejected date leaves the stored fields untouched and sends nothing; an
				// accepted one is committed to the server immediately.
				if(!bool){
					AbToastUtil.showToast(context, "不能大于当前时间");
				}else{
					updateDate();
				}
				

			}
			
			/**
			 * Updates the label, sets type to match, then calls commit, so every accepted date is
			 * one USER_MODIFY request.
			 */
			private void updateDate() {
				if(which == 1){
					// Month is zero-based in the dialog, so one is added before strFormat2 formats
					// it for display.
					Tvworkdate.setText(year1 + "-"+ AbStrUtil.strFormat2(month1 + 1 + "") + "");
					workdate = Tvworkdate.getText().toString().trim();
					type = 1;
				}else if(which == 2){
					Tvbirthday.setText(year + "-"+ AbStrUtil.strFormat2(month + 1 + "") + "");
					birthday = Tvbirthday.getText().toString().trim();
					type = 3;
				}
				commit("","",type);
			}
			
		}
		
		//---------------------------时间选择的基本实现---------------------------------
		public boolean CompareDate(String date){
			// Parses the concatenated year and month; yyyy consumes four digits and MM takes the
			// rest, so both "20235"-style and two-digit months read correctly.
			SimpleDateFormat fat =new SimpleDateFormat("yyyyMM"); 
			Date selectDate = null,today = null;
			try {
				selectDate = fat.parse(date);
				
			} catch (ParseException e) {
				e.printStackTrace();
			} 
			today = new Date();
			// Compares the first instant of the chosen month with now, so the check is true for
			// the current month and earlier.
			if (selectDate.after(today)) {
				return false;
			}
			return true;
		}
		
		/**
		 * 提交
		 */
		private void commit(String openid,String unionid,int types){
			// setData is invoked when BASE_URL is empty, ahead of the request below that reads
			// BASE_URL as its address.
			if("".equals(MyApplication.BASE_URL)){
				SaveInstanceStateUtil.setData(context);
			}
			
			AbRequestParams params = new AbRequestParams();
			params.put("cmd", "USER_MODIFY");
			
			params.put("id", MyApplication.userid);
			
			// types selects the extra field: 1 sends workYears as shown on screen, 3 sends
			// birthday as year plus two-digit month with no dash, the form onCreate parses with
			// substring(4,6).
			if(types == 1){
				params.put("workYears", workdate);
			}
			
			if(types == 3){
				params.put("birthday", year+""+ AbStrUtil.strFormat2(month + 1 + ""));
			}
			
			// A non-empty openid means this call came from the WeChat broadcast, which passes
			// types 0, so no date field is added alongside the binding fields.
			if(!"".equals(openid)){
				params.put("userLogin", openid);
				params.put("wxName", MyApplication.wxname);
				params.put("icon", "".equals(MyApplication.headimgurl) ? url : MyApplication.headimgurl);
				params.put("unionid", unionid);
			}
			
			mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener(){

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
				public void onFailure(int statusCode, String content,Throwable error) {
					// Failure only shows the error message; no static or preference is changed and
					// type keeps its value.
					AbToastUtil.showToast(context, error.getMessage());
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					// The raw response is handed to handler, which parses it and updates views and
					// preferences.
					Message msg = Message.obtain();
					msg.obj = content;
					msg.what = 1;
					handler.sendMessage(msg);
				}
				
			});
		}
		
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				JSONObject json = null;
				switch (msg.what) {
				case 1:
					String result = (String)msg.obj;
					
					try {
						json = new JSONObject(result);
						if(json != null){
							// retCode "0" marks success; the branch then follows the type field to
							// decide which static and preference to write.
							if("0".equals(json.getString("retCode"))){
								if(type == 2){
									//修改微信名称和头像
									Tvwx.setText(MyApplication.wxname);
									Rlwx.setEnabled(false);
									Rlwx.getBackground().setAlpha(100);
									
									SharedPreferences share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
								    SharedPreferences.Editor etor = share.edit();
								    // idtype 1 is the value setData treats as WeChat-bound, so the
								    // row stays locked on later visits.
								    etor.putInt("idtype", 1);
								    etor.putString("wxname", MyApplication.wxname);
									if(MyApplication.headimgurl.equals("")){
										etor.putString("headimgurl", url);
									}
									etor.commit();
									
								}else if(type == 3){
									// Stored without a dash, year plus two-digit month, the same
									// form onCreate and setData slice by position.
									MyApplication.birthday = (year)+""+ AbStrUtil.strFormat2(((month+1) + ""));
									
									SharedPreferences share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
								    SharedPreferences.Editor etor = share.edit();
								    etor.putString("birthday", MyApplication.birthday);
								    etor.commit();
									
								}else if(type == 1){
									// Stored with a dash, the form onCreate slices with
									// substring(5,7).
									MyApplication.workYears = year1 + "-"+ AbStrUtil.strFormat2(((month1+1) + "") );
									
									SharedPreferences share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
								    SharedPreferences.Editor etor = share.edit();
								    etor.putString("workYears", MyApplication.workYears);
								    etor.commit();
								}
							}else if(type == 2){
								// A failed binding clears both WeChat name statics; a failed date
								// change leaves the statics and labels unchanged, though the label
								// already shows the new date.
								MyApplication.wxname = MyApplication.wxName = "";
							}
							// The server's retMsg is shown for every response, success or not.
							AbToastUtil.showToast(context, json.getString("retMsg"));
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
		
		//=======================================微信===========================================
		
		/**
		 * 微信登录的广播监听
		 */
		private void registerRece() {
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("com.solvodex.lingyou.BIND_WX_ACTION");
	        // The broadcast permission limits delivery to senders holding the app's BIND_WX
	        // permission.
	        registerReceiver(receiver, filter, "com.solvodex.lingyou.permission.BIND_WX", null);
	    }

	    BroadcastReceiver receiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if (intent != null) {
	            	String openid = intent.getStringExtra("openid");
	            	// The avatar URL is kept in a field because the handler and commit read it
	            	// later as the icon fallback.
	            	url = intent.getStringExtra("headimgurl"); 
	                String unionid = intent.getStringExtra("unionid");
	                // types 0 adds no date field; the handler still branches on the type field,
	                // which onClick set to 2.
	                commit(openid,unionid,0);
	            }
	        }
	    };


	    @Override
	    protected void onDestroy() {
	    	app.removeActivity(this);
	    	// The check keeps a newer instance's static reference from being cleared when an older
	    	// one is destroyed.
	    	if (wylyAuth1Activity == this) {
	    		wylyAuth1Activity = null;
	    	}
	    	super.onDestroy();
	        if (receiver != null) {
	            // Matches the registration in onCreate; without it the receiver would leak the
	            // destroyed activity.
	            unregisterReceiver(receiver);
	        }
	    }
	
}
