/*
 * Lets the user pick travellers from their saved contacts and returns them only when the adult and
 * child split matches the counts sent by the launching Intent. Contacts are fetched with a GET
 * request, and the success callback hands the raw JSON to a Handler, which parses it and builds a
 * fresh list adapter together with the earlier selection. On confirm, the adapter's checked
 * contacts are counted as adults or children by the birth date in their ID number, and the
 * activity finishes with RESULT_OK only when both counts match. onResume requests the list again,
 * so contacts added on the edit screen show up on return.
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
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.order.adapter.SelectContactsAdapter;
import com.solvodex.lingyou.activity.order.bean.SelectContactsListBean;
import com.solvodex.lingyou.activity.order.bean.SelectContactsListBean.SelectContacts;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectTouristActivity extends Activity implements View.OnClickListener {

	private Context context;
	private AbHttpUtil mAbHttpUtil;
	private ListView tourist_list;
	private MyApplication app;
	private List<SelectContacts> contactsList;
	private SelectContactsAdapter adapter;// 选择联系人的适配器
	private Dialog dialog;
	private int adultCount;// 接收传递过来的成人数量
	private int childCount;// 接收传递过来的儿童数量
	private String type;
	/**
	 * Replaced in onCreate by the "selectContactsLists" extra, so it is null when that extra is
	 * absent; it is given to each new adapter as the earlier selection.
	 */
	public List<SelectContacts> selectContactsLists = new ArrayList<SelectContacts>();
	private List<SelectContacts> selectContacts;// 选择后传递回去的联系人列表
	private LinearLayout addTouristButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_tourist);

		// 初始化
		context = this;
		app = MyApplication.getInstance();
		app.addActivity(this);

		// Without these extras the targets are one adult and no children, and confirm needs both
		// counts met exactly.
		adultCount = getIntent().getIntExtra("adultCount", 1);
		childCount = getIntent().getIntExtra("childCount", 0);
		type = getIntent().getStringExtra("type");
		selectContactsLists = (List<SelectContacts>) getIntent().getSerializableExtra("selectContactsLists");
		Log.e("SelectTouristActivity中接收到OrderFromGuideActivity传递过来的成人数量是:", adultCount + ";儿童数量是:"
				+ childCount);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(this);

		this.findViewById(R.id.rightbtn).setOnClickListener(this);

		addTouristButton = (LinearLayout) findViewById(R.id.addTouristButton);
		addTouristButton.setOnClickListener(this);

		tourist_list = (ListView) this.findViewById(R.id.tourist_list);
		this.findViewById(R.id.backbtn).setOnClickListener(this);

		// Only the "listIsNull" type fetches here, and onResume always fetches after onCreate, so
		// in this case the list is requested twice.
		if ("listIsNull".equals(type)) {
			requestContact();
		}

	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 联系人选择 - 请求服务器
	 */
	public void requestContact() {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs first, and the request below
		// reads BASE_URL after that call.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "QUERY_USER_CONTACT");
		params.put("userId", MyApplication.userid);

		// The progress dialog spans the request from onStart to onFinish, and the response body is
		// parsed on the Handler rather than in this callback.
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
				AbToastUtil.showToast(SelectTouristActivity.this, error.getMessage());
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

	// 处理服务器返回的数据
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1, sent from onSuccess, is handled, and each response builds a new
			// adapter from the parsed result and selectContactsLists.
			switch (msg.what) {
			case 1:
				String contactsJson = (String) msg.obj;
				Log.e("服务器返回的选择出游人的数据是:", contactsJson);
				SelectContactsListBean selectContactsListBean = FastJsonUtil.stringToObject(contactsJson,
						SelectContactsListBean.class);
				contactsList = selectContactsListBean.getResult();
				adapter = new SelectContactsAdapter(context, contactsList, selectContactsLists);
				tourist_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// The activity is removed from the application's list here, and onDestroy removes it
			// again.
			app.removeActivity(this);
			finish();
			break;

		case R.id.rightbtn:
			// Until the first response arrives there is no adapter, so confirm does nothing.
			if (adapter == null) {
				break;
			}
			selectContacts = adapter.getSelectContacts();
			Log.e("选中的个数是:", selectContacts.size() + "");
			// Each selected contact adds to exactly one of these tallies, unless parsing its birth
			// date throws, in which case it adds to neither.
			int adult = 0;
			int child = 0;
			// 判断成人和儿童个数与预定人数是否相等
			for (int i = 0; i < selectContacts.size(); i++) {
				SelectContacts con = selectContacts.get(i);
				// 处理15位身份证号码转换
				String cardNumber = con.getIdNo();
				// A 15-digit number gets "19" inserted after its first six characters, so year,
				// month and day sit at offsets 6, 10 and 12 in both branches. Example:
				// 123456800101789 becomes 12345619800101789, which gives 1980, 01 and 01. Any
				// other length is read at those offsets as it stands.
				if (cardNumber.length() == 15) {
					// 在年份前补"19"，转换成18位身份证的格式
					String newCard = cardNumber.substring(0, 6) + "19" + cardNumber.substring(6, 15);
					Log.e("15位身份证转换后的身份证是:", newCard);

					// 年份
					String yy1 = newCard.substring(6, 10);
					System.out.println("年份:" + yy1);
					// 月份
					String mm1 = newCard.substring(10, 12);
					System.out.println("月份:" + mm1);
					// 日期
					String dd1 = newCard.substring(12, 14);
					System.out.println("日期:" + dd1);
					// 将获取到身份证上的年月日合成出游人生日
					String birthday = yy1.concat("-").concat(mm1).concat("-").concat(dd1);
					Log.e("选中item的出生日期是:", birthday);
					String sr = mm1.replace("0", "") + "月" + dd1.replace("0", "") + "号";
					Log.e("选中item的你的生日是:", sr);
					// 根据生日日期得到个人年龄
					try {
						Date date = new Date();// 取时间
						SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");// 定义日期格式
						// Formatting the current time and parsing it back leaves only the date, so
						// time of day plays no part in the comparison.
						String s1 = sdf.format(date);
						Date today = sdf.parse(s1);
						Date birth = sdf.parse(birthday);
						// getYear differences count calendar years only, so the boundary year of
						// 18 needs the month and day check below.
						int year = today.getYear() - birth.getYear();
						Log.e("选中item的年龄是:", year + "");
						Log.e("年份相减后是:", year + "");
						// getMonth is zero-based, hence the + 1 whenever it is compared with the
						// month from the ID number.
						int currentMonth = today.getMonth();
						Log.e("当前月份是:", (currentMonth + 1) + "");

						if (year > 18) {
							Log.e("tip:", "选择的人是成年人");
							// The static counts take the running tally, so after the loop they
							// hold the totals, but a count keeps its earlier value when no contact
							// of that kind is selected.
							adult = adult + 1;
							// 将成年人的数量加一
							MyApplication.cRCount = adult;
						}
						if (year < 18) {
							Log.e("tip2:", "选择的人是未成年人");
							child = child + 1;
							MyApplication.wCCount = child;
						}
						// At exactly 18 by year difference, the month and the day decide. Example:
						// born 2000-09-30 and today 2018-09-01 gives 18 years, but day 1 < 30,
						// so the person counts as a child.
						if (year == 18) {
							// 判断出月日,当前月日不早于生日月日的话，年份相减是成人
							if ((currentMonth + 1) > Integer.parseInt(mm1) || ((currentMonth + 1) == Integer.parseInt(mm1)
									&& today.getDate() >= Integer.parseInt(dd1))) {
								Log.e("tip:", "选择的人刚好满18岁，已经是成年人");
								adult = adult + 1;
								MyApplication.cRCount = adult;
							} else {
								Log.e("tip:", "选择的人还没有满18岁，还属于未成年人");
								child = child + 1;
								MyApplication.wCCount = child;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					// 年份
					String yy1 = cardNumber.substring(6, 10);
					System.out.println("年份:" + yy1);
					// 月份
					String mm1 = cardNumber.substring(10, 12);
					System.out.println("月份:" + mm1);
					// 日期
					String dd1 = cardNumber.substring(12, 14);
					System.out.println("日期:" + dd1);
					// 将获取到身份证上的年月日合成出游人生日
					String birthday = yy1.concat("-").concat(mm1).concat("-").concat(dd1);
					Log.e("选中item的出生日期是:", birthday);
					String sr = mm1.replace("0", "") + "月" + dd1.replace("0", "") + "号";
					Log.e("选中item的你的生日是:", sr);
					// 根据生日日期得到个人年龄
					try {
						Date date = new Date();// 取时间
						SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");// 定义日期格式
						String s1 = sdf.format(date);
						Date today = sdf.parse(s1);
						Date birth = sdf.parse(birthday);
						int year = today.getYear() - birth.getYear();
						Log.e("选中item的年龄是:", year + "");
						Log.e("年份相减后是:", year + "");
						int currentMonth = today.getMonth();
						Log.e("当前月份是:", (currentMonth + 1) + "");

						if (year > 18) {
							Log.e("tip:", "选择的人是成年人");
							adult = adult + 1;
							// 将成年人的数量加一
							MyApplication.cRCount = adult;
						}
						if (year < 18) {
							Log.e("tip2:", "选择的人是未成年人");
							child = child + 1;
							MyApplication.wCCount = child;
						}
						if (year == 18) {
							// 判断出月日,当前月日不早于生日月日的话，年份相减是成人
							if ((currentMonth + 1) > Integer.parseInt(mm1) || ((currentMonth + 1) == Integer.parseInt(mm1)
									&& today.getDate() >= Integer.parseInt(dd1))) {
								Log.e("tip:", "选择的人刚好满18岁，已经是成年人");
								adult = adult + 1;
								MyApplication.cRCount = adult;
							} else {
								Log.e("tip:", "选择的人还没有满18岁，还属于未成年人");
								child = child + 1;
								MyApplication.wCCount = child;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			// Adults are checked first, so when both counts are wrong only the adult message is
			// shown, and the selection is returned only when both match.
			if (adult != adultCount) {
				AbToastUtil.showToast(context, "选择的成人人数不符合");
				break;
			} else if (child != childCount) {
				AbToastUtil.showToast(context, "选择的儿童人数不符合");
			} else if (adult == adultCount && child == childCount) {
				// 说明选择的联系人个数符合要求,返回联系人list给OrderFromGuideActivity
				Intent it = new Intent();
				it.putExtra("selectContacts", (Serializable) selectContacts);
				setResult(RESULT_OK, it);
				finish();
			}
			break;

		case R.id.addTouristButton:
			// The editor is started without waiting for a result, and the new contact appears
			// because onResume fetches the list again.
			Intent intent = new Intent(this, EditTourstActivity.class);
			intent.putExtra("type", "add");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 添加游客后再次请求数据重新显示
		requestContact();
	}
}
