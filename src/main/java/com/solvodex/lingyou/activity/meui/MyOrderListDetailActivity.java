/*
 * Shows one order's details to either the party who placed it or the party who accepts it, and
 * lets that party act on the order. onCreate takes the role flag and order number from saved state
 * or the launching Intent. On the first start only, onStart lets a push-notification click
 * override those values, then binds the views and sends GET_USER_ORDER. The response goes through
 * the handler into setData, which fills in text, images, traveller rows and a calendar; setState
 * then decides which buttons show for the order state and role. Clicks open dialogs that send
 * ORDER_CONFIRM or ADD_COMMENT, and a payment-success broadcast requests the order again.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.ralrazo.library.DateView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.ggui.activity.LineInfoActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.util.ConfirmDialog;
import com.solvodex.lingyou.util.CustomDialog;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 * 
 * 状态： 0：取消(游客取消) 1：等待接单 2：待支付 3：已支付(待确认)
 * 4：已确认(完成) 5：已评价(完成) 8：取消(订单超时) 9：拒绝(达人拒绝)
 * 
 */
public class MyOrderListDetailActivity extends MBaseActivity {

	/**
	 * Viewer's role. Most branches test which == 1, so any other value, including 0 when no extra
	 * was passed, takes the accepting side there. setState shows the accept button only when which
	 * is exactly 2.
	 */
	private int which;// 1--下单方 2--接单方
	private TextView ordernumText;// 订单编号
	private TextView orderTimeText;// 下单时间
	private TextView guideNameText;// 导游名字
	private CircleImageView guideImg;// 导游头像
	private ImageView sendmsgbtn;// 发信息
	private TextView nameText;// 名字
	private TextView address;// 导游---游玩日期
	private TextView totalprice;
	private TextView daysText;// 游玩几天
	private TextView reservenameText, reserveTelText;
	private TextView servicepriceText;// 服务收费
	private TextView msgText;
	private ImageView phonebtn;
	private TextView comfirgbtn, commentbtn, cancelbtn, acceptbtn;
	private RelativeLayout rlGuideService;// 导游/线路信息入口
	private ImageView imgUrl;// 图片
	private TextView orderstateText, outtimeText;// 订单状态/超时
	private TextView serviceAddText;// 服务城市
	private TextView peopleCountText, childCountText;// 出游人信息
	private AbHttpUtil mAbHttpUtil;
	private Context context;
	private Dialog dialog;
	private LinearLayout backbtn;
	private String orderNo;
	/**
	 * Result object from the last successful GET_USER_ORDER. It stays null until then, and the
	 * call, message, pay, comment and guide-link clicks all read from it.
	 */
	private JSONObject json;
	private AbImageLoader loader;
	private LinearLayout peopleLayout;
	private String guideId;
	private Button canclebtn;
	private Button confirgbtn;
	private EditText plEdit;
	private MyApplication app;
	private LinearLayout havedataLayout;// 有数据时显示
	private DateView dateView;
	/**
	 * Ensures views are bound and the first request is sent only once. Later starts, such as
	 * returning from another screen, do not reload.
	 */
	private boolean isfirst = true;
	/**
	 * Built on the thread that creates the activity, so setData updates views there. A message
	 * with what 1 carries the raw response string.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				Log.e("jsonStr===", jsonStr);
				try {
					JSONObject ob = new JSONObject(jsonStr);
					String code = ob.optString("retCode");
					// retCode "0" means success. The empty layout is swapped for the content, and
					// result is stored in json before setData reads it.
					if ("0".equals(code)) {
						noLayout.setVisibility(View.GONE);
						havedataLayout.setVisibility(View.VISIBLE);
						JSONObject result = ob.getJSONObject("result");
						json = result;
						setData();
					} else {
						noLayout.setVisibility(View.VISIBLE);
						havedataLayout.setVisibility(View.GONE);
						AbToastUtil.showToast(context, ob.optString("retMsg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_order_list_detail);
		app = (MyApplication) getApplication();
		context = MyOrderListDetailActivity.this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Gives every request this activity sends a 30-second timeout.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		loader = AbImageLoader.newInstance(context);
		// Caps loaded images at 150 by 150 before display.
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		// After recreation, the role and order number come from the bundle written in
		// onSaveInstanceState, and SaveInstanceStateUtil restores its own values.
		if (savedInstanceState != null) {
			which = savedInstanceState.getInt("which");
			orderNo = savedInstanceState.getString("orderNo");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// The launching Intent is read only when there is no saved state; with no "which" extra
		// this yields 0.
		if (savedInstanceState == null) {
			which = getIntent().getIntExtra("which", 0);
			orderNo = getIntent().getStringExtra("orderNo");
		}
		// The receiver registered here is unregistered in onDestroy, so it listens for the whole
		// life of the activity.
		register();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Returns the notification click that started this activity, if there was one. Its custom
		// JSON can retarget the screen to another role or order.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject json = new JSONObject(customContent);
					SaveInstanceStateUtil.setData(context);
					String msgType = json.optString("msgType");
					// Message types 11 to 14 open the screen as the accepting side (2), and types
					// 21 and 22 as the placer (1). Any other type keeps the current role but still
					// replaces orderNo, with "" if the key is absent.
					if ("11".equals(msgType) || "12".equals(msgType)
							|| "13".equals(msgType) || "14".equals(msgType)) {
						which = 2;
					} else if ("21".equals(msgType) || "22".equals(msgType)) {
						which = 1;
					}
					orderNo = json.optString("orderNo");
				} catch (Exception e) {
				}
			}
		}
		// Binding and loading happen here rather than in onCreate, so a push click seen on the
		// first start decides which role and order are fetched. Later clicks change which and
		// orderNo but do not trigger a reload.
		if (isfirst) {
			initText();
			initData();
			isfirst = false;
		}
	}

	/**
	 * Binds views and click listeners and adds a text child to the right title button as the
	 * complaint entry. It labels the two action buttons by role: cancel/pay for the placer,
	 * reject/accept otherwise. It must run before setData or setState, which write to the fields
	 * assigned here.
	 */
	private void initText() {
		havedataLayout = (LinearLayout) findViewById(R.id.havedata_layout);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("订单详情");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		TextView textView = new TextView(context);
		textView.setText("投诉");
		textView.setTextSize(16);
		textView.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(textView);
		orderstateText = (TextView) findViewById(R.id.jiedan_route_ordrestate);
		ordernumText = (TextView) findViewById(R.id.jiedan_route_ordernumber);
		imgUrl = (ImageView) findViewById(R.id.daren_headimg);
		nameText = (TextView) findViewById(R.id.jiedan_route_routename);
		address = (TextView) findViewById(R.id.order_detail_address);
		servicepriceText = (TextView) findViewById(R.id.jiedan_route_serviceprice);
		daysText = (TextView) findViewById(R.id.order_detail_days);
		msgText = (TextView) findViewById(R.id.jiedan_route_msg);
		reservenameText = (TextView) findViewById(R.id.jiedan_route_orderman_name);
		reserveTelText = (TextView) findViewById(R.id.jiedan_route_orderman_phone);
		totalprice = (TextView) findViewById(R.id.jiedan_route_totalprice);
		phonebtn = (ImageView) findViewById(R.id.jiedan_route_callphonebtn);
		sendmsgbtn = (ImageView) findViewById(R.id.jiedan_route_sendmsgbtn);
		comfirgbtn = (TextView) findViewById(R.id.jiedan_route_confirmbtn);
		commentbtn = (TextView) findViewById(R.id.jiedan_route_commentbtn);
		cancelbtn = (TextView) findViewById(R.id.jiedan_route_cancel_orderbtn);
		acceptbtn = (TextView) findViewById(R.id.jiedan_route_orderbtn);
		rlGuideService = (RelativeLayout) findViewById(R.id.rl_guide_service);
		rlGuideService.setOnClickListener(this);
		phonebtn.setOnClickListener(this);
		sendmsgbtn.setOnClickListener(this);
		comfirgbtn.setOnClickListener(this);
		cancelbtn.setOnClickListener(this);
		acceptbtn.setOnClickListener(this);
		commentbtn.setOnClickListener(this);
		if (which == 1) {
			cancelbtn.setText("取消");
			acceptbtn.setText("支付");
		} else {
			cancelbtn.setText("拒绝");
			acceptbtn.setText("接单");
		}
		outtimeText = (TextView) findViewById(R.id.order_detail_outtime);
		orderTimeText = (TextView) findViewById(R.id.order_detail_ordertime);
		guideNameText = (TextView) findViewById(R.id.order_detail_guidename);
		guideImg = (CircleImageView) findViewById(R.id.order_detail_guideheadimg);
		serviceAddText = (TextView) findViewById(R.id.order_detail_servicecity);
		peopleCountText = (TextView) findViewById(R.id.order_detail_perplecount);
		childCountText = (TextView) findViewById(R.id.order_detail_childcount);
		peopleLayout = (LinearLayout) findViewById(R.id.peoplemsg_layout);
		dateView = (DateView) findViewById(R.id.order_detail_date_view);
	}

	/**
	 * Requests GET_USER_ORDER for orderNo, with a userType that matches the role, and shows the
	 * progress dialog while the request runs. It is also called by the empty-layout retry and the
	 * payment broadcast.
	 */
	private void initData() {
		// When the static base URL is empty, SaveInstanceStateUtil.setData is called first,
		// because the request is sent to that URL.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_ORDER");
		params.put("orderNo", orderNo);
		if (which == 1) {
			params.put("userType", "1");
		} else {
			params.put("userType", "2");
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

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
				if (dialog.isShowing())
					dialog.dismiss();
				// On failure, shows the throwable's message and swaps the content for the empty
				// layout.
				AbToastUtil.showToast(context, error.getMessage());
				noLayout.setVisibility(View.VISIBLE);
				havedataLayout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Success is not parsed here. The content is posted to the handler, and
				// handleMessage does the parsing and the view updates.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Fills every detail view from json and ends by calling setState and updating the calendar.
	 * All amounts are divided by 100 for display.
	 */
	public void setData() {
		String orderType = json.optString("orderType");
		guideId = json.optString("guideId");
		ordernumText.setText("订单编号   " + orderNo);
		String ordertime = "下单时间&nbsp&nbsp&nbsp<font color='#FF8124'>"
				+ json.optString("orderTime") + "</font>";
		orderTimeText.setText(Html.fromHtml(ordertime));
		guideNameText.setText(json.optString("userName"));
		// 费用
		String totalAmountstr = json.optString("totalAmount");
		// A missing amount defaults to "0" so parseDouble does not throw. Each amount is truncated
		// to int, e.g. "15800.5" becomes 15800 and is later shown as ￥158.
		if (TextUtils.isEmpty(totalAmountstr)) {
			totalAmountstr = "0";
		}
		String amountstr = json.optString("amount");
		if (TextUtils.isEmpty(amountstr)) {
			amountstr = "0";
		}
		String carAmountstr = json.optString("carAmount");
		if (TextUtils.isEmpty(carAmountstr)) {
			carAmountstr = "0";
		}
		int totalAmountValue = (int) Double.parseDouble(totalAmountstr);
		int amount = (int) Double.parseDouble(amountstr);
		int carAmountValue = (int) Double.parseDouble(carAmountstr);
		String url;
		// orderType "1" is a guide order, priced per day and shown with userImg. Any other type is
		// a line, priced per person and shown with imgUrl. Integer division drops the remainder,
		// e.g. amount 15050 shows ￥150.
		if ("1".equals(orderType)) {// 导游
			url = json.optString("userImg");
			nameText.setText(json.optString("serviceName"));
			if (amount == 0) {
				servicepriceText.setText("￥0/天");
			} else {
				String price = "￥" + (amount / 100) + "/天";
				servicepriceText.setText(price);
			}
		} else {
			nameText.setText(json.optString("title"));
			url = json.optString("imgUrl");
			if (amount == 0) {
				servicepriceText.setText("￥0/人");
			} else {
				servicepriceText.setText("￥" + (amount / 100) + "/人");
			}
		}
		// 头像
		if (!"".equals(url) && url != null) {
			loader.display(imgUrl, url);
		}
		String usericon = json.optString("userIcon");
		if (!"".equals(usericon) && usericon != null) {
			loader.display(guideImg, usericon);
		} else {
			guideImg.setImageResource(R.drawable.user_head_icon);
		}
		// 游玩时间
		String starttime = json.optString("startDate");
		// startDate is read as an eight-digit yyyyMMdd value and rewritten as yyyy.MM.dd. An empty
		// value stays empty.
		if (!"".equals(starttime) && starttime != null) {
			starttime = starttime.substring(0, 4) + "." + starttime.substring(4,
					6) + "." + starttime.substring(6, 8);
		}
		address.setText("出游日期：" + starttime);
		msgText.setText(json.optString("msg"));
		reservenameText.setText(json.optString("orderName"));
		reserveTelText.setText(json.optString("userTel"));
		String total = "订单总价：<font color='#FF8124'>￥"
				+ (totalAmountValue / 100)
				+ "</font>";
		totalprice.setText(Html.fromHtml(total));
		// outTime is parsed as yyyy-MM-dd HH:mm:ss and shown without seconds. If parsing fails,
		// outtime stays "" and the deadline sentences show a blank.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat mat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		String outtime = "";
		try {
			Date date2 = format.parse(json.optString("outTime"));
			outtime = mat.format(date2);
		} catch (Exception e) {
		}
		String state = json.optString("state");
		setState(state, outtime);
		Log.e("服务城市====", json.optString("assemPlace"));
		serviceAddText.setText(json.optString("assemPlace"));
		int totalcount = json.optInt("nums");
		int childcount = json.optInt("children");
		// nums is the total traveller count including children, so adults = nums - children. For
		// example, 5 and 2 show 3 adults and 2 children; absent keys read as 0.
		peopleCountText.setText(totalcount - childcount + "");
		childCountText.setText(childcount + "");
		String touristAgeTypes = json.optString("touristAgeTypes");
		String touristNames = json.optString("touristNames");
		String touristTels = json.optString("touristTels");
		String touristIdNums = json.optString("touristIdNums");
		// Clears old rows first so that a reload after payment does not duplicate them.
		peopleLayout.removeAllViews();
		if (!"".equals(touristAgeTypes) && touristAgeTypes != null) {
			// The tourist fields are parallel lists joined by "|", and index i of each describes
			// one traveller; ages sets the count. The other three are split with limit -1 to keep
			// trailing empty fields, so "a||" gives three entries and an empty phone stays
			// aligned.
			String[] ages = touristAgeTypes.split("\\|");
			String[] names = touristNames.split("\\|", -1);
			String[] tels = touristTels.split("\\|", -1);
			String[] idNums = touristIdNums.split("\\|", -1);
			for (int i = 0; i < ages.length; i++) {
				String age = ages[i];
				String name = names[i];
				String tel = tels[i];
				String idNum = idNums[i];
				setMSG(age, name, tel, idNum);
			}
		}
		// 日历
		String startDate = json.optString("startDate");
		String endDate = json.optString("endDate");
		int selectMonth;
		int selectYear;
		// Calendar months are zero-based, so month "05" becomes 4. With no startDate, the current
		// month and year are used.
		if ("".equals(startDate) || startDate == null) {
			selectMonth = Calendar.getInstance().get(Calendar.MONTH);
			selectYear = Calendar.getInstance().get(Calendar.YEAR);
		} else {
			selectMonth = Integer.parseInt(startDate.substring(4, 6)) - 1;
			selectYear = Integer.parseInt(startDate.substring(0, 4));
		}
		// Every day from start through end gets state "3", and the map is passed along with the
		// per-unit price amount / 100.
		List<String> list = getTime(startDate, endDate);
		HashMap<String, String> stateMap = new HashMap<String, String>();
		for (int i = 0; i < list.size(); i++) {
			stateMap.put(list.get(i), "3");
		}
		dateView.setSelectMonthViewItem(selectMonth, selectYear, true, stateMap,
				1, amount / 100);
	}

	/**
	 * Skips rows with an empty age or name. Age "1" is labelled adult and any other value child,
	 * and the inflated row is appended to peopleLayout.
	 */
	private void setMSG(String age, String name, String tel, String idNum) {
		if ("".equals(age) || "".equals(name)) {
			return;
		}
		Log.e("name=====", name);
		View inflate = getLayoutInflater().inflate(
				R.layout.order_detail_outpeople_msg_layout, null);
		TextView text = (TextView) inflate.findViewById(R.id.outpeople_age);
		TextView nameText = (TextView) inflate.findViewById(R.id.outpeople_name);
		TextView textTel = (TextView) inflate.findViewById(R.id.outpeople_tel);
		TextView nameIdNum = (TextView) inflate
				.findViewById(R.id.outpeople_id_num);
		if ("1".equals(age)) {
			text.setText("成人");
		} else {
			text.setText("儿童");
		}
		nameText.setText(name);
		textTel.setText(tel);
		nameIdNum.setText(idNum);
		peopleLayout.addView(inflate);
	}

	/**
	 * Hides every action button, the deadline text and the phone button first, so each state
	 * reveals only what it needs and repeated calls start from the same base. For states 0, 8 and
	 * 9 only the label changes, and an unknown state leaves the label as it was.
	 */
	private void setState(String state, String outtime) {
		cancelbtn.setVisibility(View.GONE);
		acceptbtn.setVisibility(View.GONE);
		comfirgbtn.setVisibility(View.GONE);
		commentbtn.setVisibility(View.GONE);
		outtimeText.setVisibility(View.GONE);
		phonebtn.setVisibility(View.GONE);
		// While waiting for acceptance, either side can cancel or reject, but only which == 2 can
		// accept. The deadline sentence is worded by role.
		if ("1".equals(state)) {// 等待接单
			orderstateText
					.setText(Html
							.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>等待接单</font>"));
			cancelbtn.setVisibility(View.VISIBLE);
			if (which == 2) {
				acceptbtn.setVisibility(View.VISIBLE);
				outtimeText.setText("请在  " + outtime + "  前接单,否则将超时");
			} else {
				outtimeText.setText("订单将在  " + outtime + "  超时");
			}
			outtimeText.setVisibility(View.VISIBLE);
		} else if ("2".equals(state)) {// 待支付
			orderstateText
					.setText(Html
							.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>待支付</font>"));
			if (which == 1) {
				cancelbtn.setVisibility(View.VISIBLE);
				acceptbtn.setVisibility(View.VISIBLE);
				outtimeText.setText("请在  " + outtime + "  前支付,否则将超时");
			} else {
				outtimeText.setText("订单将在  " + outtime + "  超时");
			}
			outtimeText.setVisibility(View.VISIBLE);
		} else if ("3".equals(state)) {// 已支付(待确认)
			orderstateText
					.setText(Html
							.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>已支付(待确认)</font>"));
			if (which == 1) {
				comfirgbtn.setVisibility(View.VISIBLE);
				outtimeText.setText("订单将在  " + outtime + "  超时");
			} else {
				outtimeText.setText("请在  " + outtime + "  前确认,否则将超时");
			}
			outtimeText.setVisibility(View.VISIBLE);
			phonebtn.setVisibility(View.VISIBLE);
		} else if ("4".equals(state)) {// 已确认(完成)
			orderstateText
					.setText(Html
							.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>已确认(完成)</font>"));
			// Only the placer can rate a confirmed order. After rating (state 5), the button stays
			// hidden.
			if (which == 1) {
				commentbtn.setText("评价");
				commentbtn.setVisibility(View.VISIBLE);
			}
			phonebtn.setVisibility(View.VISIBLE);
		} else if ("5".equals(state)) {// 已评价(完成)
			Log.e("state================", state);
			orderstateText
					.setText(Html
							.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>已评价(完成)</font>"));
			commentbtn.setVisibility(View.GONE);
			phonebtn.setVisibility(View.VISIBLE);
		} else if ("0".equals(state)) {// 取消(游客取消)
			orderstateText
					.setText(Html
							.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>取消(游客取消)</font>"));
		} else if ("8".equals(state)) {// 取消(订单超时)
			orderstateText
					.setText(Html
							.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>取消(订单超时)</font>"));
		} else if ("9".equals(state)) {// 拒绝(达人拒绝)
			orderstateText
					.setText(Html
							.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>拒绝(达人拒绝)</font>"));
		}
	}

	/**
	 * Handles clicks for the title buttons, the empty-layout retry and every order action. The
	 * action branches read json, so they need a loaded order.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.rightbtn:// 投诉
			Intent it = new Intent(context, OrderComplainActivity.class);
			it.putExtra("orderNo", orderNo);
			startActivity(it);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.nodata_layout:
			initData();
			break;
		case R.id.jiedan_route_callphonebtn:
			String phone;
			// The placer dials the order's mobile, and the accepting side dials userTel.
			if (which == 1) {
				phone = json.optString("mobile");
			} else {
				phone = json.optString("userTel");
			}

			if (!"".equals(phone) && phone != null) {
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				AbToastUtil.showToast(context, "没有找到电话号码");
			}
			break;
		case R.id.jiedan_route_sendmsgbtn:
			String id;
			// The chat target is guideId for the placer and userId for the other side, opened as
			// chatType 1.
			if (which == 1) {
				id = json.optString("guideId");
			} else {
				id = json.optString("userId");
			}
			if ("".equals(id) || id == null) {
				AbToastUtil.showToast(context, "此用户不存在或已经注销了");
			} else {
				if (!"".equals(id) && id != null) {
					Intent itn = new Intent(context, ChatActivity.class);
					itn.putExtra("userId", id);
					itn.putExtra("chatType", 1);
					context.startActivity(itn);
				}
			}
			break;
		case R.id.jiedan_route_confirmbtn:
			showConfirmDialog("2", orderNo);
			break;
		case R.id.jiedan_route_cancel_orderbtn:
			// Maps the role to the type codes that match the order states: 0 (cancel) for the
			// placer, 9 (reject) for the other side.
			if (which == 1) {
				showDialog("0", orderNo);
			} else {
				showDialog("9", orderNo);
			}
			break;
		case R.id.jiedan_route_orderbtn:
			// The placer goes to payment with totalAmount as a raw double, not divided by 100. The
			// accepting side instead confirms acceptance with type "1".
			if (which == 1) {
				Intent its = new Intent(context, PayOrderActivity.class);
				its.putExtra("orderNo", orderNo);
				double price = Double.parseDouble(json.optString("totalAmount"));
				its.putExtra("price", price);
				its.putExtra("guideId", json.optString("guideId"));
				context.startActivity(its);
			} else {// 接单
				showConfirmDialog("1", orderNo);
			}
			break;
		case R.id.rl_guide_service:
			startActivity();
			break;
		case R.id.jiedan_route_commentbtn:// 评价
			initPlDialog(json.optString("guideId"), json.optString("orderNo"));
			break;
		default:
			break;
		}
	}

	/**
	 * No-argument overload. orderType "1" opens the guide profile using the guideId saved by
	 * setData. Otherwise it opens the line page with lineId, the poster's icon and name, and level
	 * "0".
	 */
	public void startActivity() {
		String orderType = json.optString("orderType");
		Intent intent;
		if ("1".equals(orderType)) {
			intent = new Intent(context, GuideInfoActivity.class);
			intent.putExtra("id", guideId);
		} else {
			intent = new Intent(context, LineInfoActivity.class);
			intent.putExtra("lineId", json.optString("lineId"));
			intent.putExtra("userIcon", json.optString("userIcon"));
			intent.putExtra("username", json.optString("userName"));
			intent.putExtra("level", "0");
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	// type 1-接单 2-确认 0-取消 9-拒绝
	private void commit(final String type, final String orderNo, String result) {
		// Sends ORDER_CONFIRM with the action type and the optional reason text. On retCode "0" it
		// returns result code 1 to the starter and closes; retMsg is shown as a toast either way.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ORDER_CONFIRM");
		params.put("orderNo", orderNo);
		params.put("type", type);
		params.put("result", result);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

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
				JSONObject json;
				try {
					json = new JSONObject(content);
					String retCode = json.optString("retCode");
					if ("0".equals(retCode)) {
						setResult(1);
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the role and order number, which onCreate reads back when the activity is
		// recreated.
		super.onSaveInstanceState(outState);
		outState.putInt("which", which);
		outState.putString("orderNo", orderNo);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	/**
	 * Asks for a cancel reason (placer) or reject reason (other side); the rating bar is hidden
	 * because only text is needed. Confirm sends commit with the trimmed text, which may be empty,
	 * then dismisses the dialog and clears the field.
	 */
	public void showDialog(final String type, final String orderNo) {
		final CustomDialog plDialog = new CustomDialog(context);
		plDialog.getWindow().setGravity(Gravity.CENTER);
		TextView titleView = plDialog.getTvTitle();
		if (which == 1) {
			titleView.setText("请填写取消原因");
		} else {
			titleView.setText("请填写拒绝原因");
		}
		plDialog.show();
		final EditText plEdit = plDialog.getEditText();
		Button canclebtn = plDialog.getCancelbtn();
		Button confirgbtn = plDialog.getCommitbtn();
		plDialog.getRatingBar().setVisibility(View.GONE);
		confirgbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String result = plEdit.getText().toString().trim();
				commit(type, orderNo, result);
				plDialog.dismiss();
				plEdit.setText("");
			}
		});
		canclebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				plDialog.dismiss();
			}
		});
	}

	/**
	 * Type "1" asks whether to accept the order. Any other type, only "2" from onClick, warns that
	 * confirming pays the provider. Confirm sends commit with an empty reason.
	 */
	public void showConfirmDialog(final String type, final String orderNo) {
		final ConfirmDialog dialog = new ConfirmDialog(context,
				R.style.loading_dialog);
		dialog.show();
		TextView title = dialog.getTvTitle();
		if ("1".equals(type)) {
			title.setText("确定要接单吗？");
		} else {
			title.setTextSize(16);
			title.setText("确认服务后钱会直接转入达人账户中，是否确认？");
		}
		Button cancel = dialog.getCancelbtn();
		Button confirm = dialog.getCommitbtn();
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit(type, orderNo, "");
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Listens for the payment-success action. The receiver answers it with initData, so the shown
	 * state refreshes after payment.
	 */
	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.PAYORDER_SUCCSESS");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Assigned when the activity is constructed, before onCreate calls register. onReceive checks
	 * the action again before reloading.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("com.solvodex.lingyou.PAYORDER_SUCCSESS".equals(intent.getAction())) {
				initData();
			}
		}
	};

	@Override
	public void onDestroy() {
		// Removes the activity from the application's list and unregisters the receiver registered
		// in onCreate.
		app.removeActivity(this);
		super.onDestroy();
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * Parses start and end as yyyyMMdd and returns yyyy-MM-dd strings for every day from start
	 * through end, stepping one day at a time with Calendar. An end two days after start gives
	 * three strings, and an end before start gives only start. If either date fails to parse, such
	 * as an empty one, the list is empty.
	 */
	public List<String> getTime(String startDate, String endDate) {
		Calendar startCalendar = Calendar.getInstance();
		List<String> list = new ArrayList<String>();
		SimpleDateFormat fat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat fat2 = new SimpleDateFormat("yyyyMMdd");
		Date endDate2;
		try {
			endDate2 = fat2.parse(endDate);
			Date startDate2 = fat2.parse(startDate);
			list.add(fat.format(startDate2));
			while (startDate2.before(endDate2)) {
				startCalendar.setTime(startDate2);
				startCalendar.add(Calendar.DAY_OF_MONTH, 1);
				startDate2 = startCalendar.getTime();
				list.add(fat.format(startDate2));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 点评
	private float currentrat = 0.0f;
	/**
	 * currentrat and ratingBar are shared between the rating dialog and comment(). The listener
	 * stores the chosen rating, and both dialog cancel and a successful submit reset them to 0.
	 */
	private RatingBar ratingBar;

	/**
	 * Builds the rating dialog, titled for a guide when orderType is "1" and for a line otherwise.
	 * It keeps the edit field and buttons in fields so the listeners can reach them.
	 */
	private void initPlDialog(final String guideId, final String orderNo) {
		final CustomDialog plDialog = new CustomDialog(context);
		plDialog.show();
		TextView title = plDialog.getTvTitle();
		if ("1".equals(json.optString("orderType"))) {
			title.setText("请对导游进行评价");
		} else {
			title.setText("请对线路进行评价");
		}
		plEdit = plDialog.getEditText();
		canclebtn = plDialog.getCancelbtn();
		confirgbtn = plDialog.getCommitbtn();
		ratingBar = plDialog.getRatingBar();
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				currentrat = rating;
			}
		});
		confirgbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = plEdit.getText().toString().trim();
				// A rating below 1 or empty text blocks submission. Otherwise comment is sent and
				// the dialog closes at once, without waiting for the response.
				if (currentrat < 1) {
					AbToastUtil.showToast(context, "请选择评分！");
				} else if ("".equals(content)) {
					AbToastUtil.showToast(context, "请说点什么吧！");
				} else {
					comment(content, guideId, orderNo);
					plDialog.dismiss();
					plEdit.setText("");
				}
			}
		});
		canclebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				plDialog.dismiss();
				ratingBar.setRating(0.0f);
				currentrat = 0.0f;
			}
		});
	}

	/**
	 * Sends ADD_COMMENT with type "3", guideId as contentId, the rating truncated to int (4.5
	 * becomes 4), the current user id and the order number. On success it resets the rating and
	 * hides the rate button without reloading the order.
	 */
	private void comment(String content, String guideId, final String orderNo) {
		// Fills the base URL through SaveInstanceStateUtil when it is empty, as initData does.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_COMMENT");
		params.put("type", "3");
		params.put("contentId", guideId);
		params.put("score", (int) currentrat + "");
		params.put("commentContent", content);
		params.put("openId", MyApplication.userid);
		params.put("orderNo", orderNo);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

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
				if (dialog.isShowing())
					dialog.dismiss();
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				JSONObject json;
				try {
					json = new JSONObject(content);
					String retCode = json.optString("retCode");
					if ("0".equals(retCode)) {
						ratingBar.setRating(0.0f);
						currentrat = 0.0f;
						commentbtn.setVisibility(View.GONE);
					}
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
