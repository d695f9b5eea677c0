/*
 * Shows and edits the user's profile fields: avatar, nickname, phone, WeChat binding and birthday.
 * Initial values come from static fields in MyApplication. Tapping a row opens an edit activity,
 * sends a WeChat authorization request, or opens a date picker. A WeChat bind finishes when a
 * BIND_WX broadcast delivers openid and unionid to receiver, and a birthday edit finishes when a
 * date is set. Both paths call commit, which sends a USER_MODIFY GET request. onSuccess posts the
 * reply to handler, which reads the shared type field to decide which views, MyApplication fields
 * and SharedPreferences entries to update.
 */
package com.solvodex.lingyou.activity.meui;

import android.annotation.SuppressLint;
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import com.solvodex.lingyou.bean.MyInformation;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyDatePickterDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformationFragment extends Fragment implements View.OnClickListener {
	private MyInformation infor;
	private RelativeLayout headRelative;
	private ImageView headimg;
	private RelativeLayout nicknameRelative;
	private TextView nicknametext;
	private RelativeLayout bindphoneRelative;
	private TextView phonetext;
	private RelativeLayout bindwxRelative;
	private TextView wxtext;
	private RelativeLayout birdayRelative;
	private TextView birdayText;
	// 显示进度条的对话框
	private Dialog dialog;
	private SharedPreferences share;
	private IWXAPI api;
	// 轻易云通信客户端
	private AbHttpUtil mAbHttpUtil = null;
	private AbImageLoader loader;
	/**
	 * Records which change the request in flight carries: 2 for a WeChat bind, 3 for a birthday.
	 * handler reads it when the reply arrives, so a later action overwrites it.
	 */
	private int type = 0;
	/**
	 * Set to the displayed "yyyy-MM" text after a date is picked; commit sends a birthday
	 * parameter only while this is non-empty.
	 */
	private String birthday = "";
	/**
	 * year1, month1 and day1 start as today and later hold the picked date; month1 is zero-based,
	 * as Calendar and DatePicker give it.
	 */
	private int year1;
	private int month1;
	private int day1;

	public static final String TAB_TYPE = "tab_type";

	public static final byte TYPE_MYINFORMATION = 0;
	public static final byte TYPE_EMPLYMENTINFORMATION = 1;

	private byte tabType = TYPE_MYINFORMATION;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The pager adapter supplies this argument bundle; without arguments getArguments returns
		// null and this line throws.
		tabType =getArguments().getByte(TAB_TYPE);
		System.out.println("得到的类型是:"+tabType);
		// After registration, EventBus calls onEventMainThread on the main thread for posted
		// MyInformation events; onDestroyView unregisters it.
		EventBus.getDefault().register(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		// 30秒超时
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(getActivity());
		share = getActivity().getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);
		loader = AbImageLoader.newInstance(getActivity());
		// AbImageLoader下载图片类设置图片的宽和高，最好是实际显示的大小
		loader.setMaxWidth(0);
		loader.setMaxHeight(0);
		// Registered with a broadcast permission, so only senders holding
		// com.solvodex.lingyou.permission.BIND_WX reach receiver.
		registerRece();
		try {
			api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER",
					true);
			api.registerApp("WX_APP_ID_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// 获得日历实例
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date(); // 获取当前日期Date对象
		mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
		year1 = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month1 = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
		day1 = mycalendar.get(Calendar.DATE);// 获取这个月的第几天
		
		

	}

	/**
	 * Refreshes the nickname from the event. The avatar URL is read from MyApplication.headimgurl,
	 * not from the event, and is loaded only when that URL is non-empty.
	 */
	public void onEventMainThread(MyInformation infor) {
		if (null != infor) {
			nicknametext.setText(infor.getNickname());
			if (!"".equals(MyApplication.headimgurl)) {
				loader.display(headimg, MyApplication.headimgurl);
			}

		}
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_information, container, false);
		headRelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_headimage_relative);
		nicknameRelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_nickname_relative);
		bindphoneRelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_bindphone_relative);
		bindwxRelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_bindwx_relative);
		birdayRelative = (RelativeLayout) view
				.findViewById(R.id.mymessage_birthday_relative);

		
		headRelative.setOnClickListener(this);
		nicknameRelative.setOnClickListener(this);
		bindphoneRelative.setOnClickListener(this);
		bindwxRelative.setOnClickListener(this);
		birdayRelative.setOnClickListener(this);

		headimg = (ImageView) headRelative
				.findViewById(R.id.mymessage_headimage);
		nicknametext = (TextView) nicknameRelative
				.findViewById(R.id.mymessage_nikename);
		phonetext = (TextView) bindphoneRelative
				.findViewById(R.id.mymessage_bindphone);
		wxtext = (TextView) bindwxRelative
				.findViewById(R.id.mymessage_bindwx);
		birdayText = (TextView) birdayRelative
				.findViewById(R.id.mymessage_birthday);

		if (!"".equals(MyApplication.headimgurl)
				&& null != MyApplication.headimgurl) {
			loader.display(headimg, MyApplication.headimgurl);
		}
		nicknametext.setText(MyApplication.userName);
		phonetext.setText(MyApplication.mobile);
		// The handler stores idtype 1 after a successful bind, so with idtype 1 the WeChat row
		// shows the name and is disabled and dimmed (alpha 100 of 255).
		if (MyApplication.idtype == 1) {
			wxtext.setText(MyApplication.wxname);
			bindwxRelative.setEnabled(false);
			bindwxRelative.getBackground().setAlpha(100);
		}
		// 登录ID是手机时手机不能再绑定；已有微信名时微信也不能再绑定
		if (MyApplication.idtype == 2) {
			bindphoneRelative.setEnabled(false);
			bindphoneRelative.getBackground().setAlpha(100);
			if (!MyApplication.wxname.equals("")) {
				wxtext.setText(MyApplication.wxname);
				bindwxRelative.setEnabled(false);
				bindwxRelative.getBackground().setAlpha(100);
			}
		}
		// birthday is stored as yyyyMM, so "199003" shows as "1990-03"; substring needs at least
		// six characters.
		if (!"".equals(MyApplication.birthday)
				&& null != MyApplication.birthday) {
			birdayText.setText(MyApplication.birthday.substring(0, 4) + "-"
					+ MyApplication.birthday.substring(4, 6));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mymessage_headimage_relative:
			Intent itHead = new Intent(getActivity(), AlertHeadImageActivity.class);
			getActivity().startActivity(itHead);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.mymessage_nickname_relative:
			// With userType "2" the nickname cannot be edited, as the toast says, and no editor
			// opens.
			if (MyApplication.userType.equals("2")) {
				AbToastUtil.showToast(getActivity(), "实名认证后不能修改昵称");
			} else {
				Intent it = new Intent(getActivity(), AlertNickNameActivity.class);
				getActivity().startActivity(it);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;
		case R.id.mymessage_bindphone_relative:

			break;
		case R.id.mymessage_bindwx_relative:
			// Only the request is sent here; the bind completes in receiver once the BIND_WX
			// broadcast arrives. type is set to 2 only if sendReq did not throw.
			try {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
				type = 2;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.mymessage_birthday_relative:
			MyDatePickterDialog dpd = new MyDatePickterDialog(getActivity(),
					new MyOnDateSetListener(2), year1, month1, day1);
			dpd.show();
			break;
		default:
			break;
		}
	}

	private class MyOnDateSetListener implements DatePickerDialog.OnDateSetListener {
		private int which;

		public MyOnDateSetListener(int which) {
			this.which = which;
		}

		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			// Only which == 2 stores the picked date; updateDate still runs for other values but
			// then does nothing.
			if (which == 2) {
				year1 = myyear;
				month1 = monthOfYear;
				day1 = dayOfMonth;
			}
			updateDate();
		}

		private void updateDate() {
			if (which == 2) {
				// month1 is zero-based, so 1 is added first: picking March 1990 gives month1 2,
				// and the text becomes 1990- followed by strFormat2("3").
				birdayText.setText(new StringBuilder().append(year1)
						.append("-")
						.append(
								(AbStrUtil.strFormat2(month1 + 1 + "")))
						.toString());
				birthday = birdayText.getText().toString().trim();
				
				// Sets type 3 before commit so the reply is handled as a birthday update; the
				// empty openid leaves out the WeChat parameters.
				type = 3;
				commit("", "");
			}
		}
	}

	private void commit(String openid, String unionid) {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs before the URL is read for
		// the request.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(getActivity());
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		if (!"".equals(birthday)) {
			// Sends the date as yyyyMM, the same format onCreateView parses, rather than the
			// dashed text in birthday.
			params.put("birthday", year1+AbStrUtil.strFormat2(month1+1+""));
		}
		// WeChat parameters are added only for a bind. The icon falls back to url from the
		// broadcast when no avatar URL is stored.
		if (!"".equals(openid)) {
			params.put("userLogin", openid);
			params.put("wxName", MyApplication.wxname);
			params.put("icon", "".equals(MyApplication.headimgurl) ? url : MyApplication.headimgurl);
			params.put("unionid", unionid);
		}
		// Response callbacks run through AbHttpUtil. onSuccess does not touch views; it passes the
		// body to handler as what = 1.
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					// 完成后调用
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
						AbToastUtil.showToast(getActivity(), error.getMessage());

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

	/**
	 * Parses the USER_MODIFY reply. retCode "0" applies the change that type names, and the
	 * server's retMsg is toasted in every parsed case. A JSON error is only printed, and nothing
	 * changes.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String string = (String) msg.obj;

				try {
					JSONObject json = new JSONObject(string);
					if (json != null) {
						if ("0".equals(json.getString("retCode"))) {
							if (type == 2) {
								wxtext.setText(MyApplication.wxname);
								bindwxRelative.setEnabled(false);
								bindwxRelative.getBackground().setAlpha(100);
								// Marks WeChat as bound (idtype 1) in the USER_MESSAGE
								// preferences. The broadcast avatar is stored only when none was
								// known.
								SharedPreferences share = getActivity()
										.getSharedPreferences("USER_MESSAGE",
												getActivity().MODE_PRIVATE);
								SharedPreferences.Editor etor = share.edit();

								etor.putInt("idtype", 1);
								etor.putString("wxname", MyApplication.wxname);
								if (MyApplication.headimgurl.equals("")) {
									etor.putString("headimgurl", url);
								}
								etor.commit();
							} else if (type == 3) {
								// Saves the birthday as yyyyMM both in memory and in preferences,
								// so onCreateView shows it next time.
								MyApplication.birthday = year1 + AbStrUtil.strFormat2(month1+1+"");
								SharedPreferences share = getActivity()
										.getSharedPreferences("USER_MESSAGE",
												getActivity().MODE_PRIVATE);
								SharedPreferences.Editor etor = share.edit();
								etor.putString("birthday",
										MyApplication.birthday);
								etor.commit();
							}
						} else if (type == 2) {
							// On a failed bind both WeChat name fields are cleared, so the row
							// still shows as unbound.
							MyApplication.wxname = MyApplication.wxName = "";
						}
						AbToastUtil.showToast(getActivity(),
								json.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			}
		}
	};

	private void registerRece() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.BIND_WX_ACTION");
		getActivity().registerReceiver(receiver, filter, "com.solvodex.lingyou.permission.BIND_WX", null);
	}

	/**
	 * Holds the headimgurl from the latest bind broadcast; commit and handler use it as the
	 * fallback avatar.
	 */
	private String url = "";
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the WeChat ids from the broadcast and starts the bind request, using the type
			// 2 that was set when authorization was requested.
			if (intent != null) {
				String openid = intent.getStringExtra("openid");
				url = intent.getStringExtra("headimgurl");
				String unionid = intent.getStringExtra("unionid");
				commit(openid, unionid);
			}
		}
	};

	/**
	 * Unregisters the receiver and the EventBus subscription that onCreate registered.
	 */
	public void onDestroyView() {
		super.onDestroyView();
		if (null != receiver) {
			getActivity().unregisterReceiver(receiver);
		}
		EventBus.getDefault().unregister(this);
	};

	


}
