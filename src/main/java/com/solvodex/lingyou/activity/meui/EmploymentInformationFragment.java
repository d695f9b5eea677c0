/*
 * Shows and edits a user's employment profile: the work start month, languages, introduction,
 * specialties, identity checks, booking price, service content and booking notice. At creation it
 * fills fields from MyApplication statics, requests GET_USER_EXP from the server, and listens on
 * EventBus for MyInformation updates that refill the texts and the specialty grid. HTTP replies
 * are passed to a Handler as messages: what 3 carries the profile reply and what 1 carries the
 * modify reply. Tapping a row opens an editor activity or a date picker; a picked month is sent
 * back through commit and, on success, kept in MyApplication and SharedPreferences.
 */
package com.solvodex.lingyou.activity.meui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.solvodex.lingyou.bean.MyInformation;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyDatePickterDialog;
import com.solvodex.lingyou.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EmploymentInformationFragment extends Fragment implements
		View.OnClickListener {
	private RelativeLayout cysjRelative;
	private RelativeLayout scyyRelative;
	private RelativeLayout zwjsRelative;
	private RelativeLayout tcrelative;
	private RelativeLayout sfrzRlative;
	private RelativeLayout yyjgRlative;
	private RelativeLayout fwnrRlative;
	private RelativeLayout yyxzRlative;
	private TextView worksyeartext;
	private TextView languagetext;
	private TextView introducetext;
	private TextView sfrztext;
	private TextView yyjgtext;
	private TextView fwnrtext;
	private TextView yyxztext;

	private SharedPreferences share;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	/**
	 * Date seeded into the picker: today at creation, then the last picked date. The month is
	 * zero-based, as Calendar returns it.
	 */
	private int year2;
	private int month2;
	private int day2;

	/**
	 * Stays empty until a date is picked; commit only sends workYears, and switches cmd to
	 * USER_MODIFY_EXP, when this is non-empty.
	 */
	private String workyears = "";

	/**
	 * Backs the specialty adapter. It is cleared and refilled in place, so the adapter keeps the
	 * same instance; it is also passed to TCChooseActivity.
	 */
	private List<String> listtc;
	private TcGridViewAdapter adapter;
	private MyGridView gridView;

	/**
	 * Taken from the "tab_type" argument and set to 1 after a date pick; the what 1 handler branch
	 * persists work years only when this is 1.
	 */
	private int type = 0;

	// 加载网络图片
	private AbImageLoader loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getByte gives 0 when the key is absent; getArguments() must be non-null here or
		// this line throws.
		type = getArguments().getByte("tab_type");

		System.out.println("得到的类型是:" + type);

		// 订阅注册
		EventBus.getDefault().register(this);

		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		// Timeout in milliseconds, so requests give up after 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(getActivity());
		share = getActivity().getSharedPreferences("USER_MESSAGE",
				Context.MODE_PRIVATE);

		loader = AbImageLoader.newInstance(getActivity());
		loader.setMaxWidth(0);
		loader.setMaxHeight(0);

		listtc = new ArrayList<String>();

		Log.e("集合个数为:", listtc.size() + "");

		// The adapter is built before initTC so that its notifyDataSetChanged has a target; the
		// grid is attached to the same adapter later in onCreateView.
		adapter = new TcGridViewAdapter(getActivity(), listtc);

		initTC();
		// Starts the request from onCreate; the reply comes back through the handler as what 3 and
		// writes into text views that are only assigned in onCreateView.
		initUserExp();

		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}

		// Current date used as the picker's starting value.
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);// 获取当前日期
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		year2 = mycalendar.get(Calendar.YEAR); // 获取年
		month2 = mycalendar.get(Calendar.MONTH); // 获取月份，0表示1月份
		day2 = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取当前天数
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String str;
			switch (msg.what) {
			// Modify reply. On retCode "0" with type 1, workyears becomes the app-wide and stored
			// value under "workYears". The retMsg toast is shown whatever the retCode.
			case 1:
				str = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(str);
					if (jsonObj != null) {
						if ("0".equals(jsonObj.getString("retCode"))) {
							if (type == 1) {
								MyApplication.workYears = workyears;
								SharedPreferences.Editor editor = share.edit();
								editor.putString("workYears",
										MyApplication.workYears);
								editor.commit();
							}
						}
						AbToastUtil.showToast(getActivity(),
								jsonObj.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case 3:
				String result = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(result);
					// "result" is read before retCode is checked, so a reply without it throws
					// JSONException, which is printed and leaves the texts unchanged.
					JSONObject res = jsonObj.getJSONObject("result");
					if (jsonObj != null) {
						if ("0".equals(jsonObj.getString("retCode"))) {
							String lauguage = res.getString("language");
							String workYears = res.getString("workYears");
							worksyeartext.setText(workYears);
							languagetext.setText(lauguage);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};

	// 请求服务器查询工作年份和语言
	public void initUserExp() {

		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_EXP");
		params.put("id", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 3;
						// Hands the raw body to the handler's what 3 branch.
						handler.sendMessage(msg);
					}

					// 开始执行前
					@Override
					public void onStart() {
						// 显示进度框
						dialog.show();
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						// 移除进度框
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(getActivity(),
								error.getMessage());
					}
				});
	}

	/**
	 * Receives MyInformation posted on EventBus and refreshes every text field and the specialty
	 * grid from it.
	 */
	public void onEventMainThread(MyInformation infor) {
		if (infor != null) {
			languagetext.setText(infor.getGoodlanguage());
			introducetext.setText(infor.getSelfIntroduction());
			// Price is stored in hundredths and divided with integer division, e.g. "12345" → 123
			// is shown; non-numeric text throws NumberFormatException.
			yyjgtext.setText(Integer.parseInt(infor.getSubscriptionPprice())
					/ 100 + "");
			fwnrtext.setText(infor.getServiceContent());
			System.out.println("预订须知:" + infor.getBookingInformation());
			yyxztext.setText(infor.getBookingInformation());

			Log.e("选择的个人特长是:", infor.getPersonalStrengths());

			// Specialties arrive as one "|"-separated string, e.g. "a|b" becomes two grid items.
			String[] tc = infor.getPersonalStrengths().split("\\|");

			// Clearing first makes the grid show only the event's specialties, not these added to
			// earlier ones.
			listtc.clear();
			for (int j = 0; j < tc.length; j++) {
				listtc.add(tc[j]);
			}

			adapter.notifyDataSetChanged();
			gridView.setAdapter(adapter);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.employment_information,
				container, false);

		cysjRelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_workyears_relative);
		scyyRelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_language_relative);
		zwjsRelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_introduce_relative);
		tcrelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_tc_relative);
		sfrzRlative = (RelativeLayout) view
				.findViewById(R.id.mymessage_sfrz_relative);
		yyjgRlative = (RelativeLayout) view
				.findViewById(R.id.mymessage_yyjg_relative);
		fwnrRlative = (RelativeLayout) view
				.findViewById(R.id.mymessage_fwnr_relative);
		yyxzRlative = (RelativeLayout) view
				.findViewById(R.id.mymessage_yyxz_relative);

		cysjRelative.setOnClickListener(this);
		scyyRelative.setOnClickListener(this);
		zwjsRelative.setOnClickListener(this);
		tcrelative.setOnClickListener(this);
		sfrzRlative.setOnClickListener(this);
		yyjgRlative.setOnClickListener(this);
		fwnrRlative.setOnClickListener(this);
		yyxzRlative.setOnClickListener(this);

		worksyeartext = (TextView) cysjRelative
				.findViewById(R.id.mymessage_workyears);
		languagetext = (TextView) scyyRelative
				.findViewById(R.id.mymessage_language);
		introducetext = (TextView) zwjsRelative
				.findViewById(R.id.mymessage_introduce);
		sfrztext = (TextView) sfrzRlative.findViewById(R.id.mymessage_sfrz);
		yyjgtext = (TextView) yyjgRlative.findViewById(R.id.mymessage_yyjg);
		fwnrtext = (TextView) fwnrRlative.findViewById(R.id.mymessage_fwnr);
		yyxztext = (TextView) yyxzRlative.findViewById(R.id.mymessage_yyxz);

		fwnrtext.setText(MyApplication.serviceContent);
		introducetext.setText(MyApplication.introduction);
		// Parsing is skipped for an empty or null price; e.g. "5000" shows as 50.
		if (!"".equals(MyApplication.price) && MyApplication.price != null) {
			yyjgtext.setText(Integer.parseInt(MyApplication.price) / 100 + "");
		}

		gridView = (MyGridView) tcrelative.findViewById(R.id.mymessage_gridview);
		gridView.setAdapter(adapter);
		// Grid items are disabled, so editing goes through the specialty row's click instead.
		gridView.setEnabled(false);

		if (!"".equals(MyApplication.notice) && MyApplication.notice != null) {
			yyxztext.setText(MyApplication.notice);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mymessage_workyears_relative:
			// Listener with which 1 routes the picked date to the work-year field.
			MyDatePickterDialog dpds = new MyDatePickterDialog(getActivity(),
					new MyOnDateSetListener(1), year2, month2, day2);
			dpds.show();
			break;

		case R.id.mymessage_language_relative:
			// 选择语言
			Intent iten = new Intent(getActivity(), ChooseLanguageActivity.class);

			// The stored "|"-separated languages are split into an ArrayList, which is
			// Serializable, for the chooser's "list" extra.
			String[] s = MyApplication.language.split("\\|");

			List<String> list = new ArrayList<String>();

			for (int i = 0; i < s.length; i++) {
				list.add(s[i]);
			}
			iten.putExtra("list", (Serializable) list);

			getActivity().startActivity(iten);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

			break;

		case R.id.mymessage_introduce_relative:
			// 个人介绍
			Intent introduce = new Intent(getActivity(),
					AlertIntroduceActivity.class);
			getActivity().startActivity(introduce);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.mymessage_sfrz_relative:
			// 所有身份认证
			Intent in = new Intent(getActivity(), AuthCheckListActivity.class);
			// Request code 34 routes the result back to this fragment's onActivityResult.
			startActivityForResult(in, 34);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.mymessage_yyjg_relative:
			// 修改预订价格
			Intent yy = new Intent(getActivity(), AlertPriceActivity.class);
			getActivity().startActivity(yy);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.mymessage_fwnr_relative:
			// 修改服务内容
			Intent fw = new Intent(getActivity(),
					AlertServiceContentActivity.class);
			getActivity().startActivity(fw);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.mymessage_tc_relative:
			// 修改特长
			Intent its = new Intent(getActivity(), TCChooseActivity.class);
			// Passes the current specialties so the chooser starts from them.
			its.putExtra("tclist", (Serializable) listtc);
			getActivity().startActivity(its);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.mymessage_yyxz_relative:
			// 修改预约须知
			Intent xz = new Intent(getActivity(), AlertNoticeActivity.class);
			getActivity().startActivity(xz);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		}
	}

	// 接收activity返回的数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 10 is checked before any request code, so any request returning 10 replaces
		// the specialties with the "tclist" extra; data must be non-null.
		if (resultCode == 10) {
			List<String> tclist = (List<String>) data
					.getSerializableExtra("tclist");

			listtc.clear();
			listtc.addAll(tclist);
			adapter.notifyDataSetChanged();
		}

		else if (requestCode == 32) {
			if (resultCode == 32) {
				introducetext.setText(data.getStringExtra("introduce"));
			}
		}

		else if (requestCode == 31) {
			if (resultCode == 31) {
				languagetext.setText(MyApplication.language);
			}
		}

		else if (requestCode == 35) {
			if (resultCode == 35) {
				// Same hundredths-to-whole conversion as in onCreateView.
				yyjgtext.setText(Integer.parseInt(MyApplication.price) / 100
						+ "");
			}
		}

		else if (requestCode == 36) {
			if (resultCode == 36) {
				fwnrtext.setText(MyApplication.serviceContent);
			}
		}
		
		else if(requestCode == 37){
			if(resultCode == 37){
				yyxztext.setText(MyApplication.notice);
			}
		}
	}

	// 初始化界面特长条目
	private void initTC() {
		// An empty specialty string adds nothing; otherwise e.g. "x|y" adds two items.
		if (!"".equals(MyApplication.specialty)) {
			String[] tcarray = MyApplication.specialty.split("\\|");

			for (int j = 0; j < tcarray.length; j++) {
				listtc.add(tcarray[j]);
			}

			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Date listener whose which value picks the field to update; only 1 is handled.
	 */
	private class MyOnDateSetListener implements DatePickerDialog.OnDateSetListener {
		private int which;

		public MyOnDateSetListener(int which) {
			this.which = which;
		}

		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			if (which == 1) {
				year2 = myyear;
				month2 = monthOfYear;
				day2 = dayOfMonth;
			}
			updateDate();
		}

		/**
		 * 更新日期显示
		 */
		private void updateDate() {
			if (which == 1) {
				// Builds "year-month", adding 1 to the zero-based month before formatting it with
				// AbStrUtil.strFormat2.
				worksyeartext.setText(new StringBuilder().append(year2).append(
						"-")
						.append(AbStrUtil.strFormat2((month2 + 1) + ""))
						.toString());
				// Stores the shown text for commit and sets type 1 so a successful reply is
				// persisted; empty openid and unionid keep the binding fields out of the request.
				workyears = worksyeartext.getText().toString().trim();
				type = 1;

				commit("", "");

			}

		}
	}

	// 提交工作年份修改
	private void commit(String openid, String unionid) {
		// An empty BASE_URL triggers SaveInstanceStateUtil.setData before the URL is used for the
		// request.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(getActivity());
		}

		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		// With a picked month, cmd is put again as USER_MODIFY_EXP together with workYears.
		if (!"".equals(workyears)) {
			params.put("workYears", workyears);
			params.put("cmd", "USER_MODIFY_EXP");

		}
		// A non-empty openid adds the WeChat binding fields; the call in updateDate passes "" so
		// they are not sent there.
		if (!"".equals(openid)) {
			params.put("userLogin", openid);
			// 绑定微信昵称
			params.put("wxName", MyApplication.wxname);
			// 绑定头像
			params.put("icon", MyApplication.headimgurl);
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
						// Hands the raw body to the handler's what 1 branch.
						handler.sendMessage(msg);
					}

					// 开始执行前
					@Override
					public void onStart() {
						// 显示进度框
						dialog.show();
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						// 移除进度框
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

						AbToastUtil.showToast(getActivity(),
								error.getMessage());
					}
				});
	}

}
