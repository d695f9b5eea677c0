/*
 * Shows the user's 行程单 as a paged pull-to-refresh list next to a calendar of dated states, and
 * switches the same screen into a create form. Each network call (first page, next page, delete,
 * calendar states, create) forwards its raw response to the handler under its own message code.
 * The handler parses it on the main thread and updates the list, the paging counters and the
 * calendar. The create form is driven by shared fields (date, num, lineId, lineTitle, days, price,
 * notice), which are filled by the calendar callback, the person-count controls and child activity
 * results. They are cleared by toBack or by a successful create, and isCreate decides whether back
 * resets the form or leaves the screen.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ralrazo.library.DateView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.MyStrokeAdapter;
import com.solvodex.lingyou.bean.ComparatorDays;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, list item click and long click, header refresh, footer load
 * and the DateView date callback (response), so initView registers this for all of them.
 */
@SuppressWarnings("unchecked")
public class MyStrokeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, DateView.OnDateReturnListener {

	private Context context;
	private LinearLayout backbtn, rightbtn;
	private TextView title;
	private MyApplication app;
	private DateView dateView;
	private AbHttpUtil mAbHttpUtil;
	private AbPullToRefreshView mAbPullToRefreshView;// 自定义的上下拉的View
	private ListView listView;
	private MyStrokeAdapter adapter;
	private Dialog dialog;
	/**
	 * Both values come from the last list response. onFooterLoad advances currentPage before
	 * requesting, and a failed load rolls it back.
	 */
	private int totalPage, currentPage;
	/**
	 * False only for the first calendar load from onCreate, so setDateView calls init once.
	 * Deletes, creates and child results set it true, so later loads call refreshDateView instead.
	 */
	private boolean isRefresh = false;
	/**
	 * Backing list shared with the adapter; every change to it is followed by
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> list; // 行程单列表
	private ComparatorDays comparator = new ComparatorDays();
	// 创建行程
	private RelativeLayout nostroke;
	private ScrollView createSv;
	private LinearLayout linelayout;// 选择线路
	private EditText countEdit; // 预计人数
	private Button createbtn; // 创建按钮
	private ImageView leftbtnnum, rightbtnnum; // 减数，加数按钮
	private Button noticeBtn; // 游客须知按钮
	private EditText pricEdit; // 参考价格
	/**
	 * True while the create form is showing; toBack uses it to decide between resetting the form
	 * and finishing.
	 */
	private boolean isCreate;

	// 发团请求数据
	private String date = "", price;
	/**
	 * num mirrors countEdit; daySize is the gap in days to the next later calendar start (100 when
	 * none is later); days is the chosen line's day count.
	 */
	private int num = 0, daySize, days = 0;
	private String lineId = "", lineTitle = "";
	private String notice = "";

	/**
	 * DATE_ADD carries a first-page response that replaces the list, DATE_REFRESH a later page
	 * that is appended, DEL_DATE a delete result, DATE_STATE calendar states, DATE_CREATE a create
	 * result.
	 */
	private static final int DATE_ADD = 0X001; // 刷新列表
	private static final int DATE_REFRESH = 0x002; // 加载更多
	private static final int DEL_DATE = 0x003; // 删除
	private static final int DATE_STATE = 0x004; // 发团日期状态
	private static final int DATE_CREATE = 0x005; // 发团

	private TextView linetext; // 添加线路
	/**
	 * stateList holds calendar entries, each with startTime and state; stateMap maps startTime to
	 * state for DateView and is rebuilt on every state load.
	 */
	private ArrayList<Map<String, String>> stateList;
	private Map<String, String> stateMap;
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity (the
	 * main thread), so all UI updates below run there. The HTTP listeners only forward content.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			// Replaces the whole list with page 1. An empty result hides the list and shows the
			// nostroke placeholder, and any retCode other than "0" is ignored.
			case DATE_ADD:
				String jsonStr = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						list.clear();
						if (beans.getResultlist().size() == 0) {
							mAbPullToRefreshView.setVisibility(View.GONE);
							nostroke.setVisibility(View.VISIBLE);
						} else {
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nostroke.setVisibility(View.GONE);
							// 添加网络获取的列表
							list.addAll(beans.getResultlist());
							// 更新列表适配器的ui；
							adapter.notifyDataSetChanged();
							// 初始化页
							try {
								totalPage = Integer.parseInt(map
										.get("totalPageNo"));
								currentPage = Integer.parseInt(map
										.get("currentPageNo"));
							} catch (Exception e) {
								AbToastUtil.showToast(context,
										map.get("retMsg"));
							}
						}
					}
				}
				break;

			// Appends the next page without clearing, then takes the paging counters from the
			// response.
			case DATE_REFRESH:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if (bean != null) {
					Map<String, String> map = bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						// 初始化页
						try {
							totalPage = Integer.parseInt(map
									.get("totalPageNo"));
							currentPage = Integer.parseInt(map
									.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				break;
			// On retCode "0" the row is removed locally and calendar states are reloaded with
			// isRefresh set; retMsg is shown whatever the code.
			case DEL_DATE:
				String jsons = (String) msg.obj;

				JSONObject jb;
				try {
					jb = new JSONObject(jsons);
					if (jb.has("retCode")) {
						if ("0".equals(jb.getString("retCode"))) {
							// selectposition was set in the confirm dialog before the request, so
							// it indexes the row the user chose to delete.
							list.remove(selectposition);
							adapter.notifyDataSetChanged();
							isRefresh = true;
							getDateList();
						}
						AbToastUtil
								.showToast(context, jb.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			// Keeps the calendar entries for the daySize checks and rebuilds the calendar through
			// setDateView.
			case DATE_STATE:
				String str = (String) msg.obj;
				ResultBean result = JSONparse.parseJSON(str);
				if (result != null) {
					if ("0".equals(result.getResultcodeMap().get("retCode"))) {
						stateList = (ArrayList<Map<String, String>>) result
								.getResultlist();
						setDateView();
					}
				}

				break;
			// On success, reloads page 1 and the calendar, then returns the screen to list mode
			// with the same field resets as toBack.
			case DATE_CREATE:
				JSONObject obj;
				try {
					obj = new JSONObject((String) msg.obj);
					if (obj.has("retCode")) {
						if ("0".equals(obj.getString("retCode"))) {
							refreshData();
							isRefresh = true;
							getDateList();
							// stateMap is still the previous one here; the new states reach the
							// calendar when the DATE_STATE response arrives.
							dateView.refreshDateView(stateMap);
							createSv.setVisibility(View.GONE);
							// list still holds the rows from before the new page-1 response, which
							// arrives later through DATE_ADD.
							if (list.size() == 0) {
								mAbPullToRefreshView.setVisibility(View.GONE);
								nostroke.setVisibility(View.VISIBLE);
							} else {
								mAbPullToRefreshView
										.setVisibility(View.VISIBLE);
								nostroke.setVisibility(View.GONE);
							}
							date = "";
							dateView.refreshDateView(stateMap);
							title.setText("我的行程单");
							isCreate = false;
							lineId = "";
							lineTitle = "";
							linetext.setText(lineTitle);
							days = 0;
							num = 0;
							countEdit.setText("");
							rightbtn.setVisibility(View.VISIBLE);
							noticeBtn.setText("");
							pricEdit.setText("");
						}
						AbToastUtil
								.showToast(context, obj.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_stroke);

		app = (MyApplication) getApplication();
		context = this;

		// 把此activity加入到集合中
		app.addActivity(this);

		list = new ArrayList<Map<String, String>>();
		adapter = new MyStrokeAdapter(context, list);

		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Network timeout of 30 000 ms for every request made through this helper.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);

		if (savedInstanceState != null) {
			// 恢复Activity的临时数据
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}

		initView();

		// 进入页面后程序自动刷新
		refreshData();
		// 获取数据状态
		getDateList();

	}

	/**
	 * @Title: initView
	 * @Description: 初始化参数
	 */
	private void initView() {

		title = (TextView) findViewById(R.id.title);
		title.setText("我的行程单");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		dateView = (DateView) findViewById(R.id.date_view);
		dateView.setOnDateReturnListener(this);
		// The "创建" label is added in code to the right title-bar button.
		TextView textView = new TextView(context);
		textView.setText("创建");
		textView.setTextSize(16);
		textView.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(textView);

		nostroke = (RelativeLayout) findViewById(R.id.mystroke_nostroke);
		nostroke.setOnClickListener(this);
		TextView text = (TextView) findViewById(R.id.nostroke_text);

		// Only "此处" is rendered red; tapping the whole nostroke area opens the create form.
		String htmlString = "您还没有创建行程哦！点击<font color='red'>此处</font>或日历创建行程";
		text.setText(Html.fromHtml(htmlString));

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listView = (ListView) findViewById(R.id.mystroke_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		createSv = (ScrollView) findViewById(R.id.create_sv);
		linelayout = (LinearLayout) findViewById(R.id.createline_linelayout);
		linetext = (TextView) findViewById(R.id.createroute_chooseline);
		linelayout.setOnClickListener(this);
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

			// Caps the typed count at 1000 and keeps num equal to the shown text.
			@Override
			public void afterTextChanged(Editable s) {
				String string = countEdit.getText().toString().trim();

				if (!string.equals("")) {

					// Only four or more digits can exceed the cap. 1001 becomes 1000; any other
					// value above 1000 loses its last character.
					if (string.length() > 3) {
						num = Integer.parseInt(string);
						if (num != 1000) {
							if (num == 1001) {
								countEdit.setText(1000 + "");
								AbToastUtil.showToast(context, "行程人数不能超过1000人");
							} else {
								AbToastUtil.showToast(context, "行程人数不能超过1000人");

								String count = countEdit.getText().toString()
										.trim();

								// For example "1500" becomes "150". setText re-enters this
								// watcher, which sets num to 150 before this call continues.
								countEdit.setText(count.substring(0, s.length()-1));
							}
						}
						countEdit.setSelection(countEdit.length());
					}
					// num is re-read after any correction, so it matches the displayed text.
					num = Integer.parseInt(countEdit.getText().toString()
							.trim());
				} else {
					num = 0;
				}
			}
		});
		createbtn = (Button) findViewById(R.id.createroute_createbtn);
		createbtn.setOnClickListener(this);
		leftbtnnum = (ImageView) findViewById(R.id.leftBtn_personnum);
		rightbtnnum = (ImageView) findViewById(R.id.rightBtn_personnum);
		leftbtnnum.setOnClickListener(this);
		rightbtnnum.setOnClickListener(this);

		noticeBtn = (Button) findViewById(R.id.createroute_notice);
		pricEdit = (EditText) findViewById(R.id.createroute_referprice);
		noticeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.backbtn:
			toBack();
			break;
		// The title-bar button and the empty placeholder both open the create form with no date
		// chosen.
		case R.id.rightbtn:
			date = "";
			isCreate = true;
			createSv.setVisibility(View.VISIBLE);
			mAbPullToRefreshView.setVisibility(View.GONE);
			nostroke.setVisibility(View.GONE);
			title.setText("创建行程");
			rightbtn.setVisibility(View.GONE);
			break;
		case R.id.mystroke_nostroke:
			date = "";
			isCreate = true;
			createSv.setVisibility(View.VISIBLE);
			mAbPullToRefreshView.setVisibility(View.GONE);
			nostroke.setVisibility(View.GONE);
			title.setText("创建行程");
			rightbtn.setVisibility(View.GONE);
			break;
		case R.id.leftBtn_personnum: // 减数

			// Decrement stops at 0. Increment has no bound here: going from 1000 to 1001 is pulled
			// back to 1000 by the watcher.
			if (num > 0) {
				num--;
				countEdit.setText(num + "");
				countEdit.setSelection(countEdit.length());
			}
			break;
		case R.id.rightBtn_personnum: // 加数

			num++;
			countEdit.setText(num + "");
			countEdit.setSelection(countEdit.length());
			break;
		case R.id.createline_linelayout: // 选择线路

			// With a date chosen, daySize becomes the day gap to the first calendar entry whose
			// startTime sorts after it.
			if (date != null && !"".equals(date)) { // 日期不为空时，查询对应日期可添加的天数
				SimpleDateFormat sdf;
				for (Map<String, String> map : stateList) {
					String key = map.get("startTime");
					if (key.compareTo(date) > 0) {
						sdf = new SimpleDateFormat("yyyy-MM-dd");
						try {
							Date d1 = sdf.parse(key);
							Date d2 = sdf.parse(date);
							// 86 400 000 ms per day with truncating division; a startTime three
							// days after date gives 3.
							daySize = (int) ((d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24));

						} catch (ParseException e) {
							e.printStackTrace();
						}
						break;
					}
					// Entries not after date reset daySize to 100, and the loop stops at the first
					// later entry, so daySize is 100 when none is later. stateList order comes
					// from ComparatorDays in setDateView.
					daySize = 100;
				}
			}

			// Opens the line library with request code 1, which 1 and the free-day count; a chosen
			// line returns with result code 1.
			it = new Intent(context, MyLineLibraryActivity.class);
			it.putExtra("which", 1);
			it.putExtra("daySize", daySize);
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		// Checks run in order (date, count, line, line length against free days, price, notice);
		// the first failure shows a toast and stops.
		case R.id.createroute_createbtn:

			if ("".equals(date)) { // 判断日期是否为空
				AbToastUtil.showToast(context, "请选择开始时间");
			} else {

				if (num == 0) { // 判断人数是否为0
					AbToastUtil.showToast(context, "请选预计人数");
				} else {
					if (lineId.equals("")) { // 判断线路是否为空
						AbToastUtil.showToast(context, "请选择路线");
					} else {

						SimpleDateFormat sdf;
						for (Map<String, String> map : stateList) {
							String key = map.get("startTime");

							if (key.compareTo(date) > 0) {
								sdf = new SimpleDateFormat("yyyy-MM-dd");
								try {
									Date d1 = sdf.parse(key);
									Date d2 = sdf.parse(date);
									daySize = (int) ((d1.getTime() - d2
											.getTime()) / (1000 * 60 * 60 * 24));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								break;
							}
							daySize = 100;
						}

						// Rejects a line longer than the free gap: daySize 3 with days 5 fails. A
						// daySize of 100 only blocks lines of more than 100 days.
						if (daySize > 0 && daySize < days) { // 判断选择的线路是否大于空闲天数
							AbToastUtil.showToast(context, "线路天数大于当前空闲天数");
						} else {
							price = pricEdit.getText().toString().trim();
							if ("".equals(price) || price == null) { // 判断价格是否为空
								AbToastUtil.showToast(context, "请填写参考价格");
							} else {
								if ("".equals(notice) || notice == null) { // 判断游客须知是否为空
									AbToastUtil.showToast(context, "请填写游客须知");
								} else {
									createLine(); // 发团
								}
							}

						}

					}
				}
			}

			break;
		// The notice editor uses request code 10 and returns the edited text with result code 10.
		case R.id.createroute_notice: // 游客须知
			it = new Intent(context, NoticeTouristsActivity.class);
			it.putExtra("notice", notice);
			startActivityForResult(it, 10);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		default:
			break;
		}

	}

	/**
	 * @Description: ListView数据的单击事件
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The row's id opens the detail screen. position is passed so a result can remove that
		// row.
		String actiId = list.get(position).get("id");

		Intent it = new Intent(context, MyStrokeDetailActivity.class);
		it.putExtra("actiId", actiId);
		it.putExtra("type", 1);
		it.putExtra("position", position);
		startActivityForResult(it, 1);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * @Description: ListView 长按事件
	 * 
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {

		// Returning true consumes the long press, so onItemClick does not also fire.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("确定删除？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectposition = position;
				String actiId = list.get(position).get("id");
				deleteStroke(actiId);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
		return true;
	}

	/**
	 * Index of the row being deleted, set by the delete dialog or by a detail screen result.
	 */
	private int selectposition = -1;

	/**
	 * Sends DEL_ACTI for one activity id as a GET with the progress dialog shown; the result is
	 * handled under DEL_DATE.
	 */
	private void deleteStroke(String actiId) {

		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "DEL_ACTI");
		params.put("actiId", actiId);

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

						Message msg = Message.obtain();
						msg.what = DEL_DATE;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * 上拉加载的响应事件
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Advances before checking. With currentPage 2 and totalPage 2 it becomes 3, which exceeds
		// the total, so only the end-of-data toast is shown.
		currentPage++;
		if (currentPage <= totalPage) {
			loadMoreData(); // 加载更多
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "已经到最后一条数据了");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pulling the header reloads page 1, replacing the list.
		refreshData();
	}

	/**
	 * @Title: refreshData
	 * @Description: 刷新列表
	 */
	private void refreshData() {
		// Requests page 1 with 10 rows for the current user. SaveInstanceStateUtil.setData runs
		// first when BASE_URL is empty.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTILIST");
		params.put("pageNo", "1");
		params.put("pageSize", "10");
		params.put("userId", MyApplication.userid);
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
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = DATE_ADD;
						msg.obj = content;
						handler.sendMessage(msg);
						// Header refresh finishes as soon as the content is posted; the list
						// itself changes later, when the handler runs.
						mAbPullToRefreshView.onHeaderRefreshFinish();

					}

				});

	}

	/**
	 * @Title: loadMoreData
	 * @Description: 加载更多
	 */
	private void loadMoreData() {

		// Loads page currentPage with no progress dialog; pull-to-refresh shows its own footer
		// state.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTILIST");
		params.put("userId", MyApplication.userid);
		params.put("pageNo", currentPage + "");
		params.put("pageSize", "10");

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
						// Rolls back the increment from onFooterLoad, so the same page is
						// requested again next time.
						currentPage--;
						mAbPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						Message msg = Message.obtain();
						msg.what = DATE_REFRESH;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onFooterLoadFinish();
					}

				});
	}

	/**
	 * @Title: getDateList
	 * @Description: 获取日期状态
	 */
	private void getDateList() {
		// Fetches calendar entries for the user (GET_ACTI_CALE); the reply goes to setDateView
		// through DATE_STATE.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTI_CALE");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						Message msg = Message.obtain();
						msg.what = DATE_STATE;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * @Description: 创建线路
	 */
	private void createLine() {
		// Posts ADD_ACTI with the form fields; onClick has already checked that date, count, line,
		// price and notice are filled.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_ACTI");
		params.put("userId", MyApplication.userid);
		params.put("lineTitle", lineTitle);
		params.put("actiNum", num + "");
		params.put("lineId", lineId);
		params.put("notice", notice);
		// The form price is multiplied by 100 and expects whole-number text: "25" is sent as
		// "2500". onActivityResult divides by 100 for display.
		params.put("pricesRef", (Integer.parseInt(price) * 100) + "");
		// Splits date into year (first four characters), month (between the first and last '-')
		// and day (after the last '-'). Month and day go through AbStrUtil.strFormat2, and the
		// parts are joined with no separator.
		String year = date.substring(0, 4);
		String month = date.substring(date.indexOf("-") + 1,
				date.lastIndexOf("-"));
		month = AbStrUtil.strFormat2(month);
		String day = date.substring(date.lastIndexOf("-") + 1, date.length());
		day = AbStrUtil.strFormat2(day);
		params.put("startTime", year + month + day);

		mAbHttpUtil.post(MyApplication.BASE_URL, params,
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
						Message msg = Message.obtain();
						msg.what = DATE_CREATE;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});

	}

	/**
	 * @Description: 日历展示方法,初始化日历界面
	 */
	public void setDateView() {
		// Sorts the entries with ComparatorDays, which fixes the order the daySize loops rely on,
		// then maps each startTime to its state.
		stateMap = new HashMap<String, String>();
		Collections.sort(stateList, comparator);
		if (stateList != null && stateList.size() > 0) {
			for (Map<String, String> map : stateList) {
				stateMap.put(map.get("startTime"), map.get("state"));
			}
		}
		// The first load initialises the calendar, and later loads only refresh its states.
		if (isRefresh) {
			dateView.refreshDateView(stateMap);
		} else
			dateView.init(true, stateMap, 0, 0);
	}

	/**
	 * @Description: 处理子Activity返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 is shared by the detail screen and the line library; result code 10 from
		// there removes the row at the returned position and reloads the calendar.
		if (requestCode == 1 && resultCode == 10) {
			if (data != null) {
				selectposition = data.getIntExtra("position", -1);
				list.remove(selectposition);
				adapter.notifyDataSetChanged();
				isRefresh = true;
				getDateList();
			}
		}

		// Result code 5 from any child reloads both the list and the calendar.
		if (resultCode == 5) {
			refreshData();
			isRefresh = true;
			getDateList();
		}

		// A chosen line fills the form. price arrives in hundredths, so "2500" is shown as "25",
		// and notice and days replace earlier values.
		if (resultCode == 1) { // 处理选择的线路
			if (data != null) {
				lineTitle = data.getStringExtra("lineTitle");
				lineId = data.getStringExtra("lineId");
				price = data.getStringExtra("price");
				notice = data.getStringExtra("notice");
				days = data.getIntExtra("days", 0);
				linetext.setText(lineTitle);
				noticeBtn.setText("游客须知：" + notice);
				if (!"".equals(price) && price != null) {
					pricEdit.setText(Integer.parseInt(price) / 100 + "");

				}

			}
		}
		// 游客须知返回
		if (requestCode == 10 && resultCode == 10) {
			if (data != null) {
				notice = data.getStringExtra("notice");
				noticeBtn.setText("游客须知：" + notice);

			}
		}

	}

	@Override
	public void response(String dateStr) {
		date = dateStr;
		isCreate = true;
		createSv.setVisibility(View.VISIBLE);
		mAbPullToRefreshView.setVisibility(View.GONE);
		nostroke.setVisibility(View.GONE);
		title.setText("创建行程");
		rightbtn.setVisibility(View.GONE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存数据到bundle
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键交由toBack处理
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			toBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回
	 */
	public void toBack() {
		// In create mode, clears the form and returns to the list or placeholder, depending on
		// whether list has rows.
		if (isCreate) { // 设置创建界面的数据
			dateView.refreshDateView(stateMap);
			lineId = "";
			lineTitle = "";
			linetext.setText(lineTitle);
			days = 0;
			createSv.setVisibility(View.GONE);
			if (list.size() == 0) {
				mAbPullToRefreshView.setVisibility(View.GONE);
				nostroke.setVisibility(View.VISIBLE);
			} else {
				mAbPullToRefreshView.setVisibility(View.VISIBLE);
				nostroke.setVisibility(View.GONE);
			}
			date = "";
			dateView.refreshDateView(stateMap);
			title.setText("我的行程单");
			isCreate = false;
			num=0;
			countEdit.setText("");
			rightbtn.setVisibility(View.VISIBLE);
			noticeBtn.setText("");
			pricEdit.setText("");
		} else {
			// Leaving sets result code 10 for the caller and plays the reverse slide animation.
			app.removeActivity(this);
			setResult(10);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
	}

	@Override
	public void onDestroy() {

		// Also called after toBack has already removed this activity, so removeActivity runs twice
		// on that path.
		app.removeActivity(this);
		super.onDestroy();
	}

}
