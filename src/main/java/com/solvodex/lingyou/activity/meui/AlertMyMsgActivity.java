/*
 * Shows the user's profile (head image, nickname, phone, WeChat binding, service address, company,
 * languages, introduction, work years, specialties), filling every view from static MyApplication
 * fields. Most rows open a sub-activity with startActivityForResult, and onActivityResult
 * refreshes the matching view from the returned extras or from MyApplication. Picking a work-years
 * date and binding WeChat both go through commit, which sends a USER_MODIFY GET request and posts
 * the reply to handler. The shared field type tells handler which of the two requests the reply
 * belongs to. WeChat binding is split in two: a click sends the auth request, and a later
 * broadcast carrying openid, headimgurl and unionid triggers commit.
 */
package com.solvodex.lingyou.activity.meui;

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
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.TCChooseActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.TcGridViewAdapter;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyDatePickterDialog;
import com.solvodex.lingyou.view.MyGridView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料修改
 */
public class AlertMyMsgActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private LinearLayout backbtn;
	private RelativeLayout headRelative, nicknameRelative, pswRelative,
			bindphoneRelative, bindwxRelative;
	private ImageView headimg;
	private TextView nicknametext, phonetext,wxtext;
	private Context context;
	private MyApplication app;
	private RelativeLayout addressRelative;
	private RelativeLayout companyRelative;
	private RelativeLayout languageRelative;
	private RelativeLayout introduceRelative;
	private TextView addresstext;
	private TextView companytext;
	private TextView languagetext;
	private TextView introducetext;
	private IWXAPI api;
	private Dialog dialog;
	private RadioButton radio;
	private InputMethodManager imm;
	private EditText workyearsEdit;
	/**
	 * Date shown when the picker opens; month is zero-based as Calendar uses it, and is taken from
	 * today or from the saved work years.
	 */
	private int year, month, day;
	/**
	 * The chosen "year-month" text; while it is empty, commit leaves the workYears parameter out.
	 */
	private String workyears = "";
	private SharedPreferences share;
	private RelativeLayout tcrelative;
	private MyGridView gridView;
	private List<String> listtc;
	private TcGridViewAdapter adapter;
	/**
	 * Set by onCheckedChanged: "0" when the checked button reads 男, otherwise "1".
	 */
	private String sex = "0";
	private String companyname;
	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader loader;
	/**
	 * Head image URL from the WeChat broadcast; commit and handler use it as the icon only when
	 * MyApplication.headimgurl is empty.
	 */
	private String url = "";
	/**
	 * Marks which request is pending: 1 for work years, 2 for WeChat binding. It must be set
	 * before commit, because handler reads it when the reply arrives.
	 */
	private int type = 0;
	/**
	 * Created on the main thread, so replies posted from the HTTP listener update views on that
	 * thread; what == 1 carries the raw JSON text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				JSONObject json;
				try {
					json = new JSONObject(result);
					if (json != null) {
						// retCode "0" means success; only then is local state changed to match the
						// server.
						if("0".equals(json.getString("retCode"))){
						  if(type == 1){
							  // Work years are saved both in memory and under "workYears" in
							  // USER_MESSAGE, so the value survives a restart.
							  MyApplication.workYears = workyears;
							  SharedPreferences.Editor editor = share.edit();
							  editor.putString("workYears", MyApplication.workYears);
							  editor.commit();
						  }else if(type == 2){
							  wxtext.setText(MyApplication.wxname);
							  // Once bound, the WeChat row is disabled and dimmed to alpha 100 of
							  // 255 so it cannot be bound twice.
							  bindwxRelative.setEnabled(false);
							  bindwxRelative.getBackground().setAlpha(100);							  
							  SharedPreferences share = getSharedPreferences("USER_MESSAGE", Activity.MODE_PRIVATE);
							  SharedPreferences.Editor etor = share.edit();
							  // idtype 1 is the same value initView checks to show the bound
							  // WeChat state on the next visit.
							  etor.putInt("idtype", 1);
							  etor.putString("wxname", MyApplication.wxname);
							  // The WeChat avatar is stored only when the user has no head image
							  // yet, so an existing one is kept.
							  if(MyApplication.headimgurl.equals("")){
							     etor.putString("headimgurl", url);
							  }
							  etor.commit();
						  }
						}else if(type == 2){
							// A failed bind clears both WeChat name fields.
							MyApplication.wxname = MyApplication.wxName = "";
						}
						// The server's retMsg is shown whether or not the request succeeded.
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alert_my_msg);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Requests time out after 30000 ms, 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		share = getSharedPreferences("USER_MESSAGE", Activity.MODE_PRIVATE);
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(0);
		loader.setMaxHeight(0);
		registerRece();
		try {
			// If the WeChat API cannot be set up, the exception is only logged.
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 初始化获取当前时间
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		// Defaults the picker to today's date.
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		year = mycalendar.get(Calendar.YEAR);
		month = mycalendar.get(Calendar.MONTH);
		day = mycalendar.get(Calendar.DAY_OF_MONTH);
		// workYears is stored as "year-month". For example, "2015-03" gives year 2015 and month 2,
		// which is March once made zero-based; day stays today's.
		if (!"".equals(MyApplication.workYears) && MyApplication.workYears != null) {
			String[] s = MyApplication.workYears.split("-");
			year = Integer.parseInt(s[0]);
			month = Integer.parseInt(s[1]) - 1;
		}
		// Runs before initView and initTC, so anything it restores is in place when they read
		// MyApplication.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		initTC();
	}

	/**
	 * Binds every row and its listener, fills the text views from MyApplication, then enables or
	 * dims the password, phone and WeChat rows by idtype.
	 */
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("个人资料");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		headRelative = (RelativeLayout) findViewById(R.id.alert_mymsg_headimage_relative);
		nicknameRelative = (RelativeLayout) findViewById(R.id.alert_mymsg_nickname_relative);
		pswRelative = (RelativeLayout) findViewById(R.id.alert_mymsg_password_relative);
		bindphoneRelative = (RelativeLayout) findViewById(R.id.alert_mymsg_bindphone_relative);
		bindwxRelative = (RelativeLayout) findViewById(R.id.alert_mymsg_bindwx_relative);
		headRelative.setOnClickListener(this);
		nicknameRelative.setOnClickListener(this);
		pswRelative.setOnClickListener(this);
		bindphoneRelative.setOnClickListener(this);
		bindwxRelative.setOnClickListener(this);

		headimg = (ImageView) findViewById(R.id.alert_mymsg_headimage);
		nicknametext = (TextView) findViewById(R.id.alert_mymsg_nikename);
		phonetext = (TextView) findViewById(R.id.alert_mymsg_bindphone);
		wxtext = (TextView) findViewById(R.id.alert_mymsg_bindwx);
		nicknametext.setText(MyApplication.userName);
		phonetext.setText(MyApplication.mobile);
		// The head image is loaded only when a URL is present.
		if (!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl != null) {
			loader.display(headimg, MyApplication.headimgurl);
		}

		addressRelative = (RelativeLayout) findViewById(R.id.alertmydata_serviceaddress_relative);
		companyRelative = (RelativeLayout) findViewById(R.id.alertmydata_company_relative);
		languageRelative = (RelativeLayout) findViewById(R.id.alertmydata_language_relative);
		introduceRelative = (RelativeLayout) findViewById(R.id.alertmydata_introduce_relative);
		addressRelative.setOnClickListener(this);
		companyRelative.setOnClickListener(this);
		languageRelative.setOnClickListener(this);
		introduceRelative.setOnClickListener(this);
		addresstext = (TextView) findViewById(R.id.alertmydata_serviceaddress);
		companytext =(TextView) findViewById(R.id.alertmydata_company);
		companytext = (TextView) findViewById(R.id.alertmydata_company);
		languagetext = (TextView) findViewById(R.id.alertmydata_language);
		introducetext = (TextView) findViewById(R.id.alertmydata_introduce);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		workyearsEdit = (EditText) findViewById(R.id.alertmydata_workyears);
		// Replaces the keyboard with a date picker. The soft input is hidden and the input type
		// set to null, and the event is still passed to the field so it takes focus. The dialog
		// opens only on ACTION_DOWN, so one tap opens one dialog, and returning true consumes the
		// event.
		workyearsEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				imm.hideSoftInputFromWindow(workyearsEdit.getWindowToken(), 0);
				workyearsEdit.setInputType(InputType.TYPE_NULL);
				workyearsEdit.onTouchEvent(event);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					MyDatePickterDialog dpd = new MyDatePickterDialog(context,
							Datelistener, year, month, day);
					dpd.show();
					imm.hideSoftInputFromWindow(workyearsEdit.getWindowToken(), 0);
				}
				return true;
			}
		});
		addresstext.setText(MyApplication.serviceAdd);
		workyearsEdit.setText(MyApplication.workYears);
		companytext.setText(MyApplication.company);
		languagetext.setText(MyApplication.language);
		introducetext.setText(MyApplication.introduction);
		
		tcrelative = (RelativeLayout) findViewById(R.id.alert_mymsg_tc_relative);
		tcrelative.setOnClickListener(this);
		listtc = new ArrayList<String>();
		adapter = new TcGridViewAdapter(this, listtc);
		gridView = (MyGridView) findViewById(R.id.alert_mymsg_gridview);
		gridView.setAdapter(adapter);
		// The grid only displays specialties; they are edited through tcrelative.
		gridView.setEnabled(false);
		// idtype 1: WeChat is already bound, so that row is dimmed. The password row is dimmed too
		// when there is no mobile number.
		if(MyApplication.idtype ==1){
			wxtext.setText(MyApplication.wxname);
			if("".equals(MyApplication.mobile) || MyApplication.mobile == null){
				pswRelative.setEnabled(false);
				pswRelative.getBackground().setAlpha(100);	
			}
			bindwxRelative.setEnabled(false);
			bindwxRelative.getBackground().setAlpha(100);	
		}
		// idtype 2: the phone row is dimmed, and the WeChat row only once a WeChat name is known.
		if(MyApplication.idtype ==2){
			bindphoneRelative.setEnabled(false);
			bindphoneRelative.getBackground().setAlpha(100);
			if(!MyApplication.wxname.equals("")){
			wxtext.setText(MyApplication.wxname);
			bindwxRelative.setEnabled(false);
			bindwxRelative.getBackground().setAlpha(100);
			}
		}

	}

	/**
	 * Splits specialty on a literal '|' (escaped because split takes a regex). For example, "A|B"
	 * gives two grid items; an empty string adds nothing.
	 */
	private void initTC() {
		if (!"".equals(MyApplication.specialty)) {
			String[] tcarray = MyApplication.specialty.split("\\|");
			for (int j = 0; j < tcarray.length; j++) {
				listtc.add(tcarray[j]);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alert_mymsg_headimage_relative:
			startActivityForResult(new Intent(context,
					AlertHeadImageActivity.class), 20);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.alert_mymsg_nickname_relative:
			startActivityForResult(new Intent(context,
					AlertNickNameActivity.class), 21);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.alert_mymsg_password_relative:
			startActivityForResult(new Intent(context, AlertPswActivity.class),
					22);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.alert_mymsg_bindphone_relative:
			Intent it = new Intent(this,BindMobileActivity.class);
			it.putExtra("tag", 1);
			startActivityForResult(it, 23);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.alert_mymsg_bindwx_relative:
			try {
				// The auth result does not come back here; it arrives later through the
				// BIND_WX_ACTION broadcast handled by receiver.
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
				// type is set only after sendReq returns, so a failed request leaves the pending
				// type unchanged.
				type = 2;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.alertmydata_serviceaddress_relative:
			startActivityForResult(new Intent(context,
					ChooseAreaActivity1.class), 30);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.alertmydata_company_relative:
			startActivityForResult(new Intent(context,
					GetCompanyActivity.class), 2);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.alertmydata_language_relative:
			Intent iten = new Intent(context,
					ChooseLanguageActivity.class);
			// The current languages are split on '|' and passed as the "list" extra; when there
			// are none, no extra is sent.
			if(MyApplication.language != null && !MyApplication.language.equals("")){
				String[] s  = MyApplication.language.split("\\|");
				List<String> list = new ArrayList<String>();
		        for (int i = 0; i < s.length; i++) {
		        	list.add(s[i]);
				}
				iten.putExtra("list", (Serializable)list);
			}
			startActivityForResult(iten, 31);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.alertmydata_introduce_relative:
			startActivityForResult(new Intent(context,
					AlertIntroduceActivity.class), 32);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.alert_mymsg_tc_relative:
			Intent its = new Intent(context,TCChooseActivity.class);
			// Sends the current specialty list; the result comes back under resultCode 10.
			its.putExtra("tclist", (Serializable)listtc);
			startActivityForResult(its, 1);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.backbtn:
			// Removes this activity from the application's list before finishing; onDestroy
			// removes it again.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the picked date in the fields, so the next picker opens on it, then writes it out and
	 * sends it.
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		// 更新日期显示
		private void updateDate() {
			// Builds "year-month" with the month made one-based. For example, picking March 2016
			// gives monthOfYear 2, so "3" is passed to strFormat2.
			workyearsEdit.setText(new StringBuilder().append(year).append("-")
					.append(AbStrUtil.strFormat2((month + 1) + "")));
			workyears = workyearsEdit.getText().toString().trim();
			// Marks the pending request as work years so handler saves it on success.
			type = 1;
			// An empty openid tells commit to send no WeChat parameters.
			commit("","");
		}
	};

	/**
	 * Always sends cmd and user id. It adds workYears whenever one has been picked, so a later
	 * WeChat bind sends it again. The WeChat fields are added only for a non-empty openid. The
	 * progress dialog shows while the request runs, and a successful reply reaches handler as
	 * message 1.
	 */
	private void commit(String openid,String unionid) {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		if (!"".equals(workyears)) {
			params.put("workYears", workyears);
		}
		if(!"".equals(openid)){
			params.put("userLogin", openid);
			params.put("wxName", MyApplication.wxname);
			// Uses the WeChat avatar from the broadcast only when the user has no head image.
			params.put("icon", "".equals(MyApplication.headimgurl) ? url : MyApplication.headimgurl);
			params.put("unionid", unionid);
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);
					}

					// 开始执行前
					@Override
					public void onStart() {
						dialog.show();
					}

					// 完成后调用，失败，成功，都要调用
					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// On failure handler is not called, so type keeps its value until the next
						// request sets it.
						AbToastUtil.showToast(context, error.getMessage());
					}
				});
	}
	/**
	 * Company id returned by the company chooser together with its name.
	 */
	private String compId = "";
	/**
	 * Checks resultCode 1 (company), 10 (specialties) and 23 (phone) before any requestCode
	 * branch, so those results are handled by that code whichever row started them. The other rows
	 * are matched by requestCode and usually also need an equal resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择公司后返回
		if (resultCode == 1) {
			companyname = data.getStringExtra("company");
			compId = data.getStringExtra("compId");
			// An empty company name leaves the shown company unchanged.
			if(!"".equals(companyname)){
				companytext.setText(companyname);
			}
		} else if (resultCode == 10) {
			// The list is refilled in place because the adapter holds this same list object;
			// notifyDataSetChanged then redraws the grid.
			List<String> tclist = (List<String>) data.getSerializableExtra("tclist");
			listtc.clear();
			listtc.addAll(tclist);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 20) {
			if(resultCode == 20){
				// The head image is reloaded from MyApplication.headimgurl, not from the result
				// intent.
				if(!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl != null){
				   loader.display(headimg, MyApplication.headimgurl);
				}
			}
		} else if (resultCode == 23 && data != null) {
			phonetext.setText(data.getStringExtra("mobile"));
			// Once a phone is bound, the password row is enabled again and set back to full alpha,
			// 255.
			pswRelative.setEnabled(true);
			pswRelative.getBackground().setAlpha(255);
		} else if (requestCode == 21) {
			if(resultCode == 21){
				nicknametext.setText(data.getStringExtra("nickname"));
			}
		} else if (requestCode == 30) {
			// The address is refreshed from MyApplication whatever the result code.
			addresstext.setText(MyApplication.serviceAdd);
			Log.d("info", "serviceAdd = "+MyApplication.serviceAdd);
		} else if (requestCode == 32) {
			if(resultCode == 32){
				introducetext.setText(data.getStringExtra("introduce"));
			}
		} else if (requestCode == 31) {
			if(resultCode == 31){
				// Languages are read back from MyApplication rather than from the result intent.
				languagetext.setText(MyApplication.language);
			}
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		radio = (RadioButton) findViewById(checkedId);
		if (radio.getText().toString().equals("男")) {
			sex = "0";
		} else {
			sex = "1";
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	/**
	 * Receives the WeChat auth result. url is stored before commit because commit and handler both
	 * read it for the icon.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String openid = intent.getStringExtra("openid");
				url = intent.getStringExtra("headimgurl");
				String unionid = intent.getStringExtra("unionid");
				commit(openid,unionid);
			}
		}
	};
	/**
	 * Registered with a permission, so Android delivers only broadcasts whose sender holds it;
	 * this must run before a bind is started.
	 */
	private void registerRece() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.BIND_WX_ACTION");
		registerReceiver(receiver, filter, "com.solvodex.lingyou.permission.BIND_WX", null);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
