/*
 * Books a tour line for the current user. onCreate takes the line id, guide id and title from
 * saved state or the intent, builds the form, then asks the server for the line's departure dates.
 * The handler fills the dates list and date-to-info map from that reply and picks the first date
 * as the default, which sets actiId and price. Choosing a date in the popup or changing a
 * traveller count redraws the unit price and total. Submitting checks the form fields in order,
 * asks for confirmation, sends the order, and the handler either shows a success dialog that opens
 * the order list or shows a toast.
 */
package com.solvodex.lingyou.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.LineOutTimeResponse;
import com.solvodex.lingyou.activity.ggui.bean.OutTimeInfo;
import com.solvodex.lingyou.activity.ggui.utils.AlertDialogUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.MyOrderListActivity;
import com.solvodex.lingyou.adapter.ListPopAdapter;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: OrderFromLineActivity
 * @Description: 来自线路界面的约单界面
 *
 */
public class OrderFromLineActivity extends Activity implements View.OnClickListener {
	private final String TAG = OrderFromLineActivity.class.getSimpleName();
	private Context context;
	// 线路名字
	private TextView tvLineName;
	// 线路日期
	private RelativeLayout rlOrderDate;
	private TextView tvDates;
	// 人数
	private Button btnRemovePerson;
	private Button btnPersonSum;
	private Button btnAddPerson;
	// 儿童
	private Button btnRemoveChild;
	private Button btnChildSum;
	private Button btnAddChild;
	// 单价
	private TextView tvUnitPrice;
	// 总计
	private TextView tvMenoyTotal;
	// 留言
	private EditText editTextMsg;
	// 姓名
	private EditText editTextUserName;
	// 电话
	private EditText editTextTel;
	// 提交订单
	private Button btnOrderCommetLine;

	/**
	 * These are filled from the intent or restored state in onCreate and sent with the order;
	 * title must be set before initUI runs because initUI shows it.
	 */
	private String lineId;
	private String guideId;
	private String title;
	// listview的宽度
	private int width;
	/**
	 * Created by initpop once the date field has been measured; tapping the date field shows or
	 * hides it.
	 */
	private PopupWindow popup;
	/**
	 * Holds the first ten characters of each departure start time; these are the popup's list
	 * texts and the keys of map, and formatString expects three dash-separated parts.
	 */
	private List<String> dates = new ArrayList<String>();
	private List<OutTimeInfo> listOutTime = new ArrayList<OutTimeInfo>();
	private MyApplication app;
	private ListPopAdapter popAdapter;
	/**
	 * Both counts start at 1 and the remove buttons stop at 0; the total shown is always their sum
	 * times the whole-yuan unit price.
	 */
	private int personSum = 1;
	private int childSum = 1;
	/**
	 * Reference price of the selected date as returned by the server; it is divided by 100 and
	 * truncated for display, but sent unchanged as amount.
	 */
	private double price;
	private AbHttpUtil mAbHttpUtil;
	private AbStrUtil strUtil;
	private Dialog dialog;
	private LineOutTimeResponse lineOutTimeResponse;
	/**
	 * Date text to departure info; if two start times share a date, the list shows that date twice
	 * but both entries resolve to the later info here.
	 */
	private Map<String, OutTimeInfo> map = new HashMap<String, OutTimeInfo>();
	/**
	 * Set from the selected date's info; it stays null until the first departure date is loaded.
	 */
	private String actiId;
	// 处理线路出游时间（GET_LINEACTI）和提交约单（USER_ORDER）的返回数据
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the departure-date reply from initData and what 2 the order reply
			// from comment(); the HTTP callbacks post here so that views are changed on the thread
			// that created this handler.
			switch (msg.what) {
			case 1:
				// Any parse error is logged and reported to the user with a toast.
				try {
					String result = (String) msg.obj;
					lineOutTimeResponse = JSON.parseObject(result,
							LineOutTimeResponse.class);
					if (lineOutTimeResponse != null) {
						listOutTime = lineOutTimeResponse.getResult();

						// With no departures, the date field stays empty, and that blocks both the
						// popup and submission.
						if (listOutTime != null && !listOutTime.isEmpty()) {
							for (int i = 0; i < listOutTime.size(); i++) {
								// A start time shorter than ten characters throws here, which the
								// catch below turns into a toast.
								String time = listOutTime.get(i).getStartTime()
										.substring(0, 10);
								dates.add(time);
								map.put(time, listOutTime.get(i));
							}
							((TextView) findViewById(R.id.tv_dates))
									.setText(dates.get(0));
							// 设置默认的配置
							actiId = map.get(dates.get(0)).getActiId();
							// Example: pricesRef 15000 gives "(150元/人)", and with 1 adult and 1
							// child the total reads "￥ 300", since the multiplication happens
							// before the string join.
							price = map.get(dates.get(0)).getPricesRef();
							tvUnitPrice.setText("(" + (int) (price / 100)
									+ "元/人)");

							tvMenoyTotal.setText("￥ "
									+ (personSum + childSum)
									* (int) (price / 100));
						}
					}

				} catch (Exception e) {
					Log.e(TAG, "出游日期解析失败", e);
					AbToastUtil.showToast(context, "出游日期获取失败，请稍后重试");
				}

				break;

			case 2:
				try {
					String result = (String) msg.obj;
					JSONObject jsonObject = new JSONObject(result);
					// A retCode of "0" means the order was accepted; any other value shows the
					// server's retMsg. A missing key throws and falls to the catch.
					String resultMsg = jsonObject.getString("retCode");
					if ("0".equals(resultMsg)) {
						AlertDialogUtil.createDialog(context, "信息提示",
								"您已提交订单,请耐心等待达人确认!",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Confirming the success dialog opens the order list and
										// closes this screen.
										Intent it = new Intent(context,
												MyOrderListActivity.class);
										it.putExtra("which", 1);
										startActivity(it);
										overridePendingTransition(
												R.anim.slide_in_right,
												R.anim.slide_out_left);
										dialog.dismiss();
										finish();
									}
								}, false);
					} else {
						AbToastUtil.showToast(context,
								jsonObject.getString("retMsg"));
					}
				} catch (Exception e) {
					Log.e(TAG, "提交订单返回解析失败", e);
					// This is reached when the reply can't be parsed, so the order may or may not
					// have been created.
					AbToastUtil.showToast(context, "无法确认订单是否提交成功，请到我的订单中查看");
				}

				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_from_line);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The timeout is 30000 ms, and the same HTTP helper is used for both requests.
		mAbHttpUtil.setTimeout(30000);// 设置超时时间，单位：毫秒
		dialog = ProgressBarUtil.getProgressBar(context);
		app = MyApplication.getInstance();
		// Registered with the application here and removed again in onDestroy.
		app.addActivity(this);
		strUtil = new AbStrUtil();
		// 获取线路id，guideid
		if (savedInstanceState != null) {
			lineId = savedInstanceState.getString("lineId");
			guideId = savedInstanceState.getString("guideId");
			title = savedInstanceState.getString("title");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			Intent it = getIntent();
			lineId = it.getStringExtra("lineId");
			title = it.getStringExtra("title");
			guideId = it.getStringExtra("guideId");
		}
		// initUI has to run first so that tvUnitPrice and tvMenoyTotal exist when the date reply
		// reaches the handler.
		initUI();
		initData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initData() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINEACTI");
		params.put("id", lineId);
		// The progress dialog is shown on start and dismissed on finish, whether the request
		// succeeds or fails.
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
						Log.i(TAG, "线路详情返回的json： " + content);
						// The raw body goes to the handler as what 1, which parses it.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	private void initUI() {
		try {
			this.findViewById(R.id.backbtn).setOnClickListener(this);
			((TextView) this.findViewById(R.id.title)).setText("约单");
			tvLineName = (TextView) findViewById(R.id.tv_line_name);
			tvLineName.setText("预订路线:" + title);

			// Gives the line name the initial focus, so none of the edit fields holds it when the
			// screen opens.
			tvLineName.setFocusable(true);
			tvLineName.setFocusableInTouchMode(true);
			tvLineName.requestFocus();

			rlOrderDate = (RelativeLayout) findViewById(R.id.ll_order_date);
			rlOrderDate.setOnClickListener(this);
			tvDates = (TextView) findViewById(R.id.tv_dates);
			tvDates.setOnClickListener(this);

			btnRemovePerson = (Button) findViewById(R.id.btn_person_remove);
			btnRemovePerson.setOnClickListener(this);
			btnPersonSum = (Button) findViewById(R.id.btn_person_num);
			btnAddPerson = (Button) findViewById(R.id.btn_person_add);
			btnAddPerson.setOnClickListener(this);

			btnRemoveChild = (Button) findViewById(R.id.btn_child_remove);
			btnRemoveChild.setOnClickListener(this);
			btnChildSum = (Button) findViewById(R.id.btn_child_num);
			btnAddChild = (Button) findViewById(R.id.btn_child_add);
			btnAddChild.setOnClickListener(this);

			tvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
			tvMenoyTotal = (TextView) findViewById(R.id.tv_line_total);

			editTextMsg = (EditText) findViewById(R.id.ed_order_line_msg);
			editTextUserName = (EditText) findViewById(R.id.ed_name_line);
			editTextUserName.setText(MyApplication.userName);
			editTextTel = (EditText) findViewById(R.id.ed_phone_line);
			editTextTel.setText(MyApplication.mobile);

			btnOrderCommetLine = (Button) findViewById(R.id.btn_order_commet_line);
			btnOrderCommetLine.setOnClickListener(this);

			// The popup has to match the date field's width, which is 0 until layout, so it is
			// built in the first pre-draw pass; isFirst keeps initpop to one call, and returning
			// true lets drawing go on.
			ViewTreeObserver vto = tvDates.getViewTreeObserver();
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				private boolean isFirst = true;

				@Override
				public boolean onPreDraw() {
					if (isFirst) {
						// 获取控件的宽度
						width = tvDates.getMeasuredWidth();
						initpop();
						isFirst = false;
					}
					return true;
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initpop() {
		WindowManager wm = this.getWindowManager();
		wm.getDefaultDisplay().getWidth();
		// 获取自定义布局文件的视图
		View popView = getLayoutInflater().inflate(R.layout.list_pop, null);
		// 获取自定义布局文件中的listview
		ListView popListView = (ListView) popView.findViewById(R.id.pop_list);
		// 设置listview的数据适配器
		popAdapter = new ListPopAdapter(context, dates);
		popListView.setAdapter(popAdapter);
		// 创建PopupWindow对象，宽度与日期控件相同
		popup = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);

		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 隐藏弹出窗口
				popup.dismiss();
				// The position indexes dates, and map then gives that date's actiId and price, the
				// same way the handler sets the default.
				String date = dates.get(position);
				tvDates.setText(date);
				// 设置默认的配置
				actiId = map.get(date).getActiId();
				price = map.get(date).getPricesRef();
				tvUnitPrice.setText("(" + (int) (price / 100) + "元/人)");
				tvMenoyTotal.setText("￥ " + (personSum + childSum)
						* (int) (price / 100));
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;
		// 点击人数加按钮
		case R.id.btn_person_add:
			personSum += 1;
			btnPersonSum.setText(personSum + "");
			tvMenoyTotal.setText("￥ " + (personSum + childSum)
					* (int) (price / 100));
			break;
		// 点击人数减按钮
		case R.id.btn_person_remove:
			// Counts never go below 0; a zero total of travellers is rejected only at submission.
			if (personSum > 0) {
				personSum -= 1;
				btnPersonSum.setText(personSum + "");
				tvMenoyTotal.setText("￥ " + (personSum + childSum)
						* (int) (price / 100));
			}
			break;
		case R.id.tv_dates:
			// The popup is toggled only after a date has been loaded into the field.
			if (tvDates.getText().toString() != null
					&& !"".equals(tvDates.getText().toString())) {
				if (!popup.isShowing()) {
					// 设置popupwindow背景颜色
					popup.setBackgroundDrawable(getResources().getDrawable(
							R.color.white));
					// 设置popupWindow的显示位置，此方法旨在指定一个View，以该View为坐标原点(对齐方式为xgravity,ygravity)进行偏移；
					popup.showAsDropDown(v, 0, 1);
					// 设置popupWindow中的控件可获得焦点
					popup.setFocusable(true);
					// 设置popupWindow外部可触摸；
					popup.setOutsideTouchable(true);
					popup.update();
				} else {
					popup.dismiss();
				}
			}
			break;
		case R.id.btn_child_add:
			childSum += 1;
			btnChildSum.setText(childSum + "");
			tvMenoyTotal.setText("￥ " + (personSum + childSum)
					* (int) (price / 100));
			break;
		case R.id.btn_child_remove:
			if (childSum > 0) {
				childSum -= 1;
				btnChildSum.setText(childSum + "");
				tvMenoyTotal.setText("￥ " + (personSum + childSum)
						* (int) (price / 100));
			}

			break;
		case R.id.btn_order_commet_line:
			// Checks run in this order: date, message, name, phone not empty, phone exactly 11
			// characters, AbStrUtil.isMobileNo, at least one traveller. The first failure shows
			// its toast and stops; passing all of them opens a confirm dialog whose OK calls
			// comment().
			if (tvDates.getText().toString() != null
					&& !"".equals(tvDates.getText().toString())) {
				// A message is required before the order can be submitted.
				if (!"".equals(editTextMsg.getText().toString())
						&& editTextMsg.getText().toString() != null) {
					if (editTextUserName.getText().toString() != null
							&& !"".equals(editTextUserName.getText().toString())) {
						if (editTextTel.getText().toString() != null
								&& !"".equals(editTextTel.getText().toString())) {
							if (editTextTel.getText().toString().length() == 11) {
								if (AbStrUtil.isMobileNo(editTextTel.getText()
										.toString())) {
									if (personSum == 0 && childSum == 0) {
										AbToastUtil.showToast(context, "预订人总人数不能为0");
									} else {
										AlertDialogUtil.createDialog(context,
												"提示信息", "你确定要提交吗?",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
														comment();
													}
												}, true);
									}
								} else {
									AbToastUtil.showToast(context, "电话号码不正确，请检查");
								}

							} else {
								AbToastUtil.showToast(context, "电话号码不是11位，请检查");
							}
						} else {
							AbToastUtil.showToast(context, "预订人手机号码不能为空");
						}
					} else {
						AbToastUtil.showToast(context, "预订人姓名不能为空");
					}
				} else {
					AbToastUtil.showToast(context, "留言不能为空");
				}
			} else {
				AbToastUtil.showToast(context, "预订日期不能为空");
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 提交约单
	 */
	private void comment() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		// nums 出游人数
		params.put("cmd", "USER_ORDER");
		params.put("userId", MyApplication.userid);
		params.put("orderType", "2");
		params.put("lineId", lineId);
		params.put("actiId", actiId);
		params.put("guideId", guideId);
		// nums is adults plus children, while children is read from the child count button's text
		// rather than from childSum.
		params.put("nums", (personSum + childSum) + "");
		params.put("children", btnChildSum.getText().toString());
		// Doubles are turned into text here, so price 15000 sends "15000.0", and with 2 travellers
		// totalAmount is "30000.0".
		params.put("amount", price + "");
		params.put("totalAmount", (personSum + childSum) * price + "");
		// Sends the selected date in the compact form made by formatString.
		params.put("startDate", formatString(tvDates.getText().toString()));
		params.put("msg", editTextMsg.getText().toString());
		params.put("userName", editTextUserName.getText().toString());
		params.put("userTel", editTextTel.getText().toString());
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "返回的json为==》》" + content);
						Message msg = Message.obtain();
						// The reply goes to the handler as what 2, which checks retCode.
						msg.what = 2;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Splits on "-", pads month and day to two digits and joins the parts with no separator; for
	 * example, year y with month "5" and day "7" gives y + "0507". Empty input returns "". The
	 * input needs at least three parts, and any parts after the third are dropped.
	 */
	private String formatString(String data) {
		String date = "";
		if (!"".equals(data) && data != null) {
			String[] dates = data.split("-");
			if (dates[1].length() == 1) {
				dates[1] = "0" + dates[1];
			}
			if (dates[2].length() == 1) {
				dates[2] = "0" + dates[2];
			}
			date = dates[0] + dates[1] + dates[2];
		}

		return date;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the ids and title so onCreate can restore them when the activity is recreated.
		super.onSaveInstanceState(outState);
		outState.putString("lineId", lineId);
		outState.putString("guideId", guideId);
		outState.putString("title", title);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

}
