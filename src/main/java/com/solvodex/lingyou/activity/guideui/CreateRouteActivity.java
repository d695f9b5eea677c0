/*
 * Lets the user pick a start date on a calendar, a head count and a route from
 * LineLibraryActivity, then sends an ADD_ACTI request to create the trip. The launching intent
 * supplies a state map for the calendar and a list of entries with "startTime", which is sorted
 * once in onCreate. The date arrives through response(), the route through onActivityResult, and
 * the count through the text watcher and the minus/plus buttons, all held in fields. Creation is
 * refused when the route's day count exceeds the gap to the next later entry, and on success the
 * handler closes the screen with result code 5.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ralrazo.library.DateView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.ComparatorDays;
import com.solvodex.lingyou.bean.SerializableMap;
import com.solvodex.lingyou.util.ProgressBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建行程
 */
public class CreateRouteActivity extends Activity implements View.OnClickListener,
		DateView.OnDateReturnListener {
	private LinearLayout backbtn;
	private LinearLayout linelayout;
	private Button createbtn;
	private Context context;
	private ImageView leftbtnnum;
	private ImageView rightbtnnum;
	private TextView linetext;
	private DateView dateView;
	private EditText countEdit;
	private MyApplication app;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	// 从dateView获取的日期值
	private String date = "";
	/**
	 * Expected head count, written by the text watcher and by the minus/plus buttons; it must be
	 * non-zero before a trip can be created.
	 */
	private int num = 0;
	/**
	 * Day count of the route picked in LineLibraryActivity, 0 until one is returned.
	 */
	private int days = 0;
	private Map<String, String> stateMap;
	private ArrayList<Map<String, String>> stateList;
	/**
	 * Days between the chosen date and the first later "startTime" in stateList; it is 0 when no
	 * entry is later or parsing fails, and 0 switches off the day check.
	 */
	private int daySize;
	private ComparatorDays comparator = new ComparatorDays();
	/**
	 * Runs on the main thread with the raw reply from createLine. A retCode of "0" unregisters the
	 * activity, sets result 5 and closes it with a slide animation, and retMsg is shown whenever
	 * retCode is present, success or not. A reply that is not valid JSON is only logged.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(jsonStr);
					if (json.has("retCode")) {
						if ("0".equals(json.getString("retCode"))) {
							app.removeActivity(CreateRouteActivity.this);
							setResult(5);
							finish();
							overridePendingTransition(
									R.anim.slide_in_left,
									R.anim.slide_out_right);
						}
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	};

	private String lineId = "";
	private String lineTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_create_route);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// 得到数据
		Bundle bundle = this.getIntent().getExtras();
		// Both extras must be present: "map" feeds the calendar and "stateList" is read by the
		// day-gap loops.
		SerializableMap serializableMap = (SerializableMap) bundle
				.get("map");
		stateMap = serializableMap.getMap();
		stateList = (ArrayList<Map<String, String>>) getIntent()
				.getSerializableExtra("stateList");
		// The day-gap loops stop at the first entry later than the chosen date, so they depend on
		// the order the comparator gives here.
		Collections.sort(stateList, comparator);
		initView();
		initCalendar();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 初始化日历控件
	 */

	public void initCalendar() {
		dateView.init(true, stateMap, 0, 0);
		// response() stores each picked date string in date, which is later parsed as yyyy-MM-dd.
		dateView.setOnDateReturnListener(this);
	}

	private void initView() {
		TextView mTitleText = (TextView) findViewById(R.id.title);
		mTitleText.setText("创建行程");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		// 选择路线
		linelayout = (LinearLayout) findViewById(R.id.createline_linelayout);
		linetext = (TextView) findViewById(R.id.createroute_chooseline);
		linelayout.setOnClickListener(this);
		dateView = (DateView) findViewById(R.id.date_view);
		countEdit = (EditText) findViewById(R.id.createroute_personcount);
		countEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = countEdit.getText().toString().trim();
				if (!string.equals("")) {
					// Caps the count at four characters. "1000" stays, "1001" (what plus gives
					// from 1000) is reset to "1000", and any other four-character value such as
					// "1234" is cut to "123" with a warning. Each setText here fires this watcher
					// again on the new text before the final parse below.
					if (string.length() > 3) {
						num = Integer.parseInt(countEdit.getText().toString()
								.trim());
						if (num == 1000) {

						} else if (num != 1001) {
							AbToastUtil.showToast(context, "行程人数不能超过1000人");
							String str1 = countEdit.getText().toString().trim();
							countEdit.setText(str1.substring(0, s.length() - 1));
						} else {
							countEdit.setText("1000");
							AbToastUtil.showToast(context, "行程人数不能超过1000人");
						}
						countEdit.setSelection(countEdit.length());
					}
					// After any correction the field holds the final text, so num is parsed from
					// it rather than from the value seen above.
					num = Integer.parseInt(countEdit.getText().toString().trim());
				} else {
					num = 0;
				}
			}
		});

		createbtn = (Button) findViewById(R.id.createroute_createbtn);
		createbtn.setOnClickListener(this);
		leftbtnnum = (ImageView)findViewById(R.id.leftBtn_personnum);
		rightbtnnum =(ImageView)findViewById(R.id.rightBtn_personnum);
		leftbtnnum.setOnClickListener(this);
		rightbtnnum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			break;
		case R.id.leftBtn_personnum:
			// Minus stops at 0; plus has no check here and relies on the watcher to pull 1001 back
			// to 1000.
			if(num > 0){
				num -- ;
				countEdit.setText(num+"");
				countEdit.setSelection(countEdit.length());
			}
			break;
		case R.id.rightBtn_personnum:
			num ++ ;
			countEdit.setText(num+"");
			countEdit.setSelection(countEdit.length());
			break;
		case R.id.createline_linelayout:
			// 每次重新计算空闲天数，不沿用上次选的日期算出的值
			daySize = 0;
			// String comparison matches date order only when both strings use the same zero-padded
			// form. The first later entry gives the gap: a startTime seven days after the picked
			// date gives daySize 7. With no date picked yet, parsing "" throws, so daySize stays
			// 0.
			for (Map<String, String> stateMap : stateList) {
				String date1 = stateMap.get("startTime");
				if (date1.compareTo(date) > 0) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date d1;
					try {
						d1 = sdf.parse(date1);
						Date d2 = sdf.parse(date);
						// The millisecond difference is divided by one day's 86,400,000 ms and
						// truncated to whole days.
						daySize = (int) ((d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			Intent it = new Intent(context, LineLibraryActivity.class);
			it.putExtra("which", 1);// 1-->创建行程
			it.putExtra("daySize", daySize);
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		// 创建行程
		case R.id.createroute_createbtn:
			// Checks run in the order date, count, route, so only the first missing item is
			// reported.
			if(date.equals("")){
				AbToastUtil.showToast(context, "请选择开始时间");
				return;
			}
			if(num == 0){
				AbToastUtil.showToast(context, "请选预计人数");
				return;
			}
			daySize = 0;
			if (lineId.equals("")) {
				AbToastUtil.showToast(context, "请选择路线");
				return;
			} 
			for (Map<String, String> stateMap : stateList) {
				String date1 = stateMap.get("startTime");
				if (date1.compareTo(date) > 0) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date d1;
					try {
						d1 = sdf.parse(date1);
						Date d2 = sdf.parse(date);
						daySize = (int) ((d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// This only blocks when a later entry exists: a 3-day gap with a 5-day route is
			// refused, while daySize 0 lets any route through.
			if (daySize > 0) {
				if (daySize < days) {
					AbToastUtil
							.showToast(context, "线路天数大于当前空闲天数");
					return;
				}
			} 
			createLine();
			break;
		}
	}

	private void createLine() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_ACTI");
		params.put("userId", MyApplication.userid);
		params.put("lineTitle", lineTitle);
		params.put("actiNum", num + "");
		params.put("lineId", lineId);
		// yyyyMMdd,日期格式化
		String year = date.substring(0, 4);
		String month = AbStrUtil.strFormat2(date.substring(
				date.indexOf("-") + 1, date.lastIndexOf("-")));// 01,02
		String day = AbStrUtil.strFormat2(date.substring(
				date.lastIndexOf("-") + 1, date.length()));// 03
		params.put("startTime", year + month + day);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Hands the body to the handler with what = 1, so the JSON is read and the
						// screen is finished there.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored. Any returned intent replaces the title, id and day
		// count, and days falls back to 0 if absent.
		if (data != null) {
			lineTitle = data.getStringExtra("lineTitle");
			lineId = data.getStringExtra("lineId");
			days = data.getIntExtra("days", 0);
			linetext.setText(lineTitle);
		}
	}

	@Override
	public void response(String dateStr) {
		this.date = dateStr;
	}

}
