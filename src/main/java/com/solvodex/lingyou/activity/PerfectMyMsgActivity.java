/*
 * Runs a profile-completion screen that collects phone, SMS code, name, service address, a
 * year-month work date, company, language, introduction, gender and a specialty list, and submits
 * them as a USER_MODIFY request. Asking for a code sends SEND_SMS, then a background Mythread
 * posts one tick per second to the handler, which counts a 60-step button countdown. Submitting is
 * checked locally against the number the code went to (codeTel) and the send time (validtime). A
 * successful reply reaches the handler, which copies the values into MyApplication statics and the
 * USER_MESSAGE preferences, then opens RenZhengActivity.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.TCChooseActivity;
import com.solvodex.lingyou.activity.meui.GetCompanyActivity;
import com.solvodex.lingyou.adapter.TcGridViewAdapter;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyDatePickterDialog;
import com.solvodex.lingyou.view.MyGridView;
import com.solvodex.lingyou.view.MyRelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for button clicks, gender radio changes and grid item clicks.
 */
public class PerfectMyMsgActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private String name;
	/**
	 * Matches the value onCheckedChanged writes for the male option, so a user who never touches
	 * the group is submitted as "0".
	 */
	private String sex = "0"; // 性别
	private String add;
	private String workyears;
	private String language;
	private String introduce;
	private String tel;
	private String codestr;
	private LinearLayout backbtn;
	/**
	 * Set only when SEND_SMS succeeds. If the request fails, codeTel is already set but this stays
	 * 0, so a commit then hits the 10-minute expiry message.
	 */
	private long validtime = 0;
	private long currenttime = 0;
	private MyApplication app;
	private Context context;
	private EditText phoneedit;
	private Button codebtn;
	private EditText nameedit;
	private EditText addedit;
	private EditText workyearsEdit;
	private EditText introduceedit;
	private Button commitbtn;

	private EditText languageedit;
	private int year;
	private int month;
	private int day;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	private RadioGroup group;
	private RadioButton radio;

	private AbStrUtil strUtil;
	/**
	 * Written on the main thread and read by the countdown thread's loop, hence volatile.
	 */
	private volatile boolean flag = true;
	/**
	 * Both Mythread's loop and the handler compare against this reference, so a thread that has
	 * been replaced stops and its late ticks are ignored.
	 */
	private volatile Mythread countdown;// 正在走的倒计时线程

	private String codeTel;	// 验证码发往的号码
	/**
	 * Countdown seconds left. It is reset to 60 on each valid code request and lowered once per
	 * accepted tick.
	 */
	private int i = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_perfect_my_msg);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);

		dialog = ProgressBarUtil.getProgressBar(context);

		// Calendar.MONTH is zero-based, and these three values become the date picker's initial
		// selection.
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date(); // 获取当前日期Date对象
		mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH);// 获取这个月是第几个月了
		day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这一天是这个月第几天了
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		// Clearing the reference makes the running Mythread's loop condition false, so it exits
		// after its current sleep.
		countdown = null;
		super.onDestroy();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("个人资料");

		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		phoneedit = (EditText) findViewById(R.id.perfectmsg_phone);
		codeedit = (EditText) findViewById(R.id.perfectmsg_verification_code);
		nameedit = (EditText) findViewById(R.id.perfectmsg_name);
		addedit = (EditText) findViewById(R.id.perfectmsg_serviceaddress);
		// Must be assigned here, before either touch listener below can call it.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		workyearsEdit = (EditText) findViewById(R.id.perfectmsg_workyears);
		// Makes the field picker-only. It hides the keyboard, sets TYPE_NULL so typing is never
		// accepted, still forwards the event for focus, and consumes the touch.
		workyearsEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				imm.hideSoftInputFromWindow(workyearsEdit.getWindowToken(), 0);
				workyearsEdit.setInputType(InputType.TYPE_NULL);
				workyearsEdit.onTouchEvent(event);
				// Opening only on ACTION_DOWN gives one dialog per gesture, not one for every MOVE
				// and UP event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					MyDatePickterDialog dpd = new MyDatePickterDialog(context,
							Datelistener, year, month, day);
					dpd.show();
				}
				return true;
			}

		});
		companyedit = (EditText) findViewById(R.id.perfectmsg_company);
		companyedit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				imm.hideSoftInputFromWindow(companyedit.getWindowToken(), 0);
				companyedit.setInputType(InputType.TYPE_NULL);
				companyedit.onTouchEvent(event);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Request code 2. The picker's reply is recognised in onActivityResult by
					// result code 1, not by this request code.
					startActivityForResult(new Intent(context,
							GetCompanyActivity.class), 2);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
				return true;
			}
		});
		languageedit = (EditText) findViewById(R.id.perfectmsg_language);
		introduceedit = (EditText) findViewById(R.id.perfectmsg_introduce);
		group = (RadioGroup) findViewById(R.id.radioGroup1);
		group.setOnCheckedChangeListener(this);
		commitbtn = (Button) findViewById(R.id.perfectmsg_commit);
		codebtn = (Button) findViewById(R.id.perfectmsg_getcode);
		commitbtn.setOnClickListener(this);
		codebtn.setOnClickListener(this);
		tcrelative = (MyRelativeLayout) findViewById(R.id.perfect_mymsg_tc_relative);
		tcrelative.setOnClickListener(this);
		// The adapter holds this same list object. onActivityResult refills it in place, so it
		// must not be reassigned.
		listtc = new ArrayList<String>();
		adapter = new TcGridViewAdapter(this, listtc);
		gridView = (MyGridView) findViewById(R.id.perfect_mymsg_gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	private InputMethodManager imm;
	private EditText codeedit;
	private EditText companyedit;
	/**
	 * Both start empty, so commit omits compId and a success stores an empty company until one is
	 * picked.
	 */
	private String companyname = "";
	private String compId = "";
	private ArrayList<String> listtc;
	private TcGridViewAdapter adapter;
	private MyGridView gridView;
	private MyRelativeLayout tcrelative;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.perfectmsg_getcode:
			// Example: a 10-digit entry passes the empty check but stops at the length check. An
			// 11-digit one still has to pass AbStrUtil.isMobileNo.
			tel = phoneedit.getText().toString().trim();
			strUtil = new AbStrUtil();
			if ("".equals(tel) || tel.length() < 1) {
				AbToastUtil.showToast(context, "请输入电话号码");
			} else if (tel.length() != 11) {
				AbToastUtil.showToast(context, "电话号码不是11位，请检查");
			} else if (!AbStrUtil.isMobileNo(tel)) {
				AbToastUtil.showToast(context, "电话号码不正确，请检查");
			} else {
				// The button stays disabled until the SMS request fails or the countdown reaches
				// zero.
				i = 60;
				getCode();
				codebtn.setEnabled(false);
				codebtn.getBackground().setAlpha(100);
			}
			break;

		case R.id.perfect_mymsg_tc_relative:

			Intent its = new Intent(context, TCChooseActivity.class);
			// Sends the current specialties to the chooser. Its reply is applied when the result
			// code is 10.
			its.putExtra("tclist", listtc);
			startActivityForResult(its, 1);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

			break;
		case R.id.perfectmsg_commit:
			tel = phoneedit.getText().toString().trim();
			codestr = codeedit.getText().toString().trim();
			name = nameedit.getText().toString().trim();
			add = addedit.getText().toString().trim();
			language = languageedit.getText().toString().trim();
			introduce = introduceedit.getText().toString().trim();
			workyears = workyearsEdit.getText().toString().trim();
			if ("".equals(tel) || tel.length() < 1) {
				AbToastUtil.showToast(context, "请输入电话号码");
			} else if (tel.length() != 11) {
				AbToastUtil.showToast(context, "电话号码不是11位，请检查");
			} else if (!AbStrUtil.isMobileNo(tel)) {
				AbToastUtil.showToast(context, "电话号码不正确，请检查");
			} else if ("".equals(codestr) || codestr.length() < 1) {
				AbToastUtil.showToast(context, "请输入验证码");
			} else if (!tel.equals(codeTel)) {
				AbToastUtil.showToast(context, "与接收验证码的电话不一致，请检查");
			} else {
				currenttime = System.currentTimeMillis();
				// The window is 600000 ms. Example: a code sent 11 minutes ago gives 660000 >
				// 600000, so it counts as expired.
				if (currenttime - validtime > 10 * 60 * 1000) {
					AbToastUtil.showToast(context,
							"您输入的验证码已经失效，有效时间10分钟，请重新获取");
				} else if ("".equals(name) || name.length() < 1) {
					AbToastUtil.showToast(context, "请输入姓名");
				} else {
					commit();
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The request is sent as an HTTP GET. The raw reply is handed to the handler as a what=1
	 * message, where parsing and any navigation happen.
	 */
	private void commit() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("icon", urlhead);
		params.put("sex", sex);
		params.put("workYears", workyears);
		params.put("language", language);
		params.put("introduction", introduce);
		if (!compId.equals("")) {
			params.put("compId", compId);
		}
		params.put("serviceAdd", add);
		params.put("userName", name);
		params.put("mobile", tel);
		params.put("smsCode", codestr);
		if (listtc.size() > 0) {
			String tc = "";
			// This loop's local i shadows the countdown field i, so a commit never disturbs the
			// countdown.
			for (int i = 0; i < listtc.size(); i++) {
				String s = listtc.get(i);
				tc = tc + s + "|";
			}
			// Drops the trailing separator. Example: ["a","b"] builds "a|b|" and becomes "a|b".
			// Because size > 0, at least one "|" is always present.
			tc = tc.substring(0, tc.length() - 1);
			params.put("specialty", tc);
		} else {
			params.put("specialty", "");
		}

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});

	}

	private void getCode() {
		// 验证码由服务器生成，提交资料时随请求发回由服务器校验
		codeTel = tel;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SEND_SMS");
		params.put("mobile", tel);
		params.put("type", "1");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// 显示进度框
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
						// On failure the button is made usable again at once, with no countdown
						// started.
						codebtn.getBackground().setAlpha(255);
						codebtn.setEnabled(true);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						AbToastUtil.showToast(context,
								JSONparse.parseResultMsg(content));
						// Any HTTP success starts a new countdown, whatever the JSON says.
						// Replacing countdown makes an older thread quit on its next loop check.
						flag = true;
						countdown = new Mythread();
						countdown.start();
						validtime = System.currentTimeMillis();
					}
				});

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any label other than the male one maps to "1".
		radio = (RadioButton) findViewById(checkedId);
		if (radio.getText().toString().equals("男")) {
			sex = "0";
		} else {
			sex = "1";
		}
	}

	private String urlhead;

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode only: 1 comes from the company picker and 10 from the specialty
		// chooser. Any other code, such as a cancelled screen, changes nothing.
		if (resultCode == 1) {
			companyname = data.getStringExtra("company");
			compId = data.getStringExtra("compId");
			// compId is taken even when the name is empty, but the field text is only replaced for
			// a non-empty name.
			if (!"".equals(companyname))
				companyedit.setText(companyname);
		} else if (resultCode == 10) {
			List<String> tclist = (List<String>) data
					.getSerializableExtra("tclist");
			listtc.clear();
			listtc.addAll(tclist);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the chosen date so the next picker opens on it. The field shows only year and month,
	 * with the zero-based month plus one: monthOfYear 2 is passed to strFormat2 as "3".
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();

		}

		// 选定日期后，更新日期显示
		private void updateDate() {
			workyearsEdit.setText(new StringBuilder().append(year).append("-")
					.append(AbStrUtil.strFormat2((month + 1) + "")));
		}
	};

	/**
	 * Runs on the main thread. what 1 carries the USER_MODIFY reply text, and what 2 is a
	 * countdown tick whose obj is the thread that sent it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(result);
					// retCode "0" means success: state is saved and RenZhengActivity is opened
					// with which=1. The retMsg toast below shows in both the success and failure
					// cases.
					if ("0".equals(json.getString("retCode"))) {
						MyApplication.userName = name;
						MyApplication.mobile = tel;
						MyApplication.introduction = introduce;
						MyApplication.language = language;
						MyApplication.company = companyname;
						MyApplication.sex = sex;
						MyApplication.serviceAdd = add;

						SharedPreferences share = PerfectMyMsgActivity.this
								.getSharedPreferences("USER_MESSAGE",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = share.edit();
						editor.putString("userid", MyApplication.userid);
						editor.putString("userName", name);
						editor.putString("mobile", tel);
						editor.putString("introduction", introduce);
						editor.putString("language", language);
						editor.putString("company", companyname);
						editor.putString("sex", sex);
						editor.putString("serviceAdd", add);
						// commit() writes the preferences synchronously before navigating.
						editor.commit();
						app.removeActivity(PerfectMyMsgActivity.this);
						Intent intent = new Intent(context,
								RenZhengActivity.class);
						intent.putExtra("which", 1);
						intent.putExtra("userName", name);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					AbToastUtil.showToast(context, json.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON, or lacks retCode or retMsg, ends here.
					AbToastUtil.showToast(context, "服务器返回数据异常，请稍后重试");
				}
				break;
			case 2:
				// Ticks from a replaced thread are dropped, so they cannot speed up the current
				// countdown.
				if (msg.obj != countdown) {// 上一轮倒计时残留的线程不计
					break;
				}
				// Example: starting at 60, the first tick shows 59. The 60th tick brings i to 0,
				// re-enables the button and clears flag, which stops the thread.
				i--;
				if (i > 0) {
					codebtn.setText("重新获取(" + i + ")");
				} else {
					codebtn.getBackground().setAlpha(255);
					codebtn.setEnabled(true);
					flag = false;
					codebtn.setText("重新获取");
				}
				break;
			}
		};
	};

	/**
	 * Sleeps one second, then posts a tick carrying itself, for as long as flag is set and it is
	 * still the current countdown. An interrupt is only logged and the loop carries on.
	 */
	class Mythread extends Thread {
		@Override
		public void run() {
			while (flag && countdown == this) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.obtainMessage(2, this).sendToTarget();
			}

		};
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved through SaveInstanceStateUtil, the same helper onCreate uses to restore the state.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
