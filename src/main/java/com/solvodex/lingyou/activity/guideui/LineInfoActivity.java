/*
 * Shows the details of one travel route (line): its image, title, a per-day list of sections and a
 * row of day markers that scroll to each day. onCreate reads the line id, mode and list position,
 * builds the views and the overflow popup, then requests the line from the server. Each network
 * success callback posts its response to the shared handler, which parses it and updates the UI or
 * finishes with a result code. In edit mode the popup offers edit and delete; otherwise it offers
 * adding the line to the user's own library.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.adapter.LineInfoListAdapter;
import com.solvodex.lingyou.adapter.ListPopAdapter;
import com.solvodex.lingyou.bean.LineInfo;
import com.solvodex.lingyou.bean.ResultBean;
import com.ralrazo.library.util.DensityUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 线路详情
public class LineInfoActivity extends MBaseActivity {

	private Context context;
	private MyApplication app;
	private LinearLayout backbtn, rightbtn;
	private TextView titleTv;
	private ImageView rightIv;
	private ScrollView scrollview;
	private ImageView lineIv;
	private LinearLayout daysLayout; // 多天layout
	private MyListView infoLv; // 线路知识点lv
	private String lineId;
	/**
	 * Stays null until a GET_LINE_SUCCESS response parses; setData and the edit menu item both
	 * read it.
	 */
	private LineInfo linfo;
	private LineInfoListAdapter infoListAdapter;
	private List<String> popList;
	private ListPopAdapter popAdapter;
	private PopupWindow popup;

	private Dialog dialog;
	/**
	 * Read with a default of 1, so a caller that passes no "state" extra gets the edit/delete
	 * menu.
	 */
	private int state; // 1:编辑，其他：添加到我的线路
	/**
	 * Echoed back to the caller in the delete result so it can find the matching entry.
	 */
	private int position;

	/**
	 * The what codes of the messages the network callbacks post to handler.
	 */
	private final int ADD_TO_MYLINE = 1; // 添加到我的线路库
	private final int DEL_MYLINE = 2; // 删除线路
	private final int GET_LINE_FAILURE = 5;
	private final int GET_LINE_SUCCESS = 6;

	private AbImageLoader loader;
	private AbHttpUtil mAbHttpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.activity_line_info);
		app = (MyApplication) this.getApplication();

		context = this;
		app.addActivity(this);

		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Timeout in milliseconds, so 30 seconds per request.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);

		// A fresh launch reads the intent; a recreated activity reads the values
		// onSaveInstanceState stored under the same keys.
		if (savedInstanceState == null) {
			lineId = getIntent().getStringExtra("lineId");
			state = getIntent().getIntExtra("state", 1);
			position = getIntent().getIntExtra("position", 0);
		} else {
			// 如果是从后台唤醒,就恢复保存的状态
			lineId = savedInstanceState.getString("lineId");
			state = savedInstanceState.getInt("state");
			position = savedInstanceState.getInt("position");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}

		// Views must exist before the request's callbacks touch them, and initpop reads state,
		// which is set just above.
		init();
		initpop();
		getLine();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void init() {
		((TextView) findViewById(R.id.title)).setText("线路详情");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		rightIv = (ImageView) findViewById(R.id.right_imageview);
		rightIv.setImageResource(R.drawable.line_info_more);
		rightIv.setVisibility(View.VISIBLE);

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		lineIv = (ImageView) findViewById(R.id.line_iv);
		titleTv = (TextView) findViewById(R.id.line_title_tv);
		daysLayout = (LinearLayout) findViewById(R.id.days_layout);
		infoLv = (MyListView) findViewById(R.id.line_info_lv);

		backbtn.setOnClickListener(this);
		rightbtn.setOnClickListener(this);
		loader = AbImageLoader.newInstance(context);
	}

	// 初始化数据
	public void setData() {
		// Needs linfo to be non-null; only the GET_LINE_SUCCESS branch calls it after checking.
		loader.display(lineIv, linfo.getImgUrl2());
		titleTv.setText(linfo.getLineTitle());
		infoListAdapter = new LineInfoListAdapter(this, linfo.getLineSecList());
		infoLv.setAdapter(infoListAdapter);
		// One day marker per adapter row, so the row count sets how many days show.
		horizontalDayShows(infoListAdapter.getCount());

		// Taking focus on the top image keeps the ScrollView at the top once the list fills in,
		// instead of jumping to it.
		lineIv.setFocusableInTouchMode(true);
		lineIv.setFocusable(true);
		lineIv.requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.rightbtn:
			// The same button toggles the popup: it shows it below the button when hidden and
			// dismisses it when shown.
			if (!popup.isShowing()) {
				popup.setBackgroundDrawable(getResources().getDrawable(
						R.color.white));
				popup.showAsDropDown(v, 0, 1);
				popup.setFocusable(true);
				popup.setOutsideTouchable(true);
				popup.update();
			} else {
				popup.dismiss();
			}
			break;
		// Tapping the no-data view retries the request.
		case R.id.nodata_layout:
			getLine();
			break;
		}
	}

	// 获取线路详情
	private void getLine() {
		// An empty BASE_URL is handed to SaveInstanceStateUtil.setData before the URL is read for
		// the request below.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINE");
		params.put("id", lineId);
		// The progress dialog shows in onStart and closes in onFinish. A failure hides the content
		// and shows noLayout, and a success is parsed later in handler.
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
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						scrollview.setVisibility(View.GONE);
						noLayout.setVisibility(View.VISIBLE);
						// 输出错误信息
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Parsing and view updates run in handler rather than in this callback.
						Message msg = Message.obtain();
						msg.what = GET_LINE_SUCCESS;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});
	}

	// 添加天数
	private void horizontalDayShows(int days) {
		// Clearing first keeps repeated calls from adding a second set of markers.
		daysLayout.removeAllViews();
		final View[] view = new View[days];
		TextView tv = new TextView(context);
		ImageView iv = new ImageView(context);
		// One params object serves every separator: a 2-pixel-high line with weight 1, so the
		// separators share the space left between labels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2);
		lp.weight = 1;
		int margin = DensityUtil.dip2px(context, 4);
		lp.setMargins(0, margin, 0, 0);

		// For days = 3 this adds D1, separator, D2, separator, D3, five views in all; a separator
		// goes before every label but the first.
		for (int i = 0; i < days; i++) {
			tv = new TextView(context);
			tv.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.line_days_focus, 0, 0);
			tv.setText("D" + (i + 1));
			tv.setTextColor(context.getResources().getColor(R.color.bg_title));
			tv.setTextSize(12);
			view[i] = tv;
			iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setBackgroundColor(context.getResources().getColor(
					R.color.greywhite));
			// A final copy of i is needed for the listener to capture, so each label scrolls to
			// its own day.
			final int n = i;
			view[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setSelection(n);
				}
			});
			if (i == 0) {
				daysLayout.addView(tv);
			} else {
				daysLayout.addView(iv);
				daysLayout.addView(tv);
			}
		}
	}

	private void setSelection(int i) {
		// Assumes the ScrollView's first child is a LinearLayout holding the image, the title and
		// the days row at indexes 0, 1 and 2.
		LinearLayout ll = (LinearLayout) scrollview.getChildAt(0);
		ImageView iv = (ImageView) ll.getChildAt(0);
		TextView tv = (TextView) ll.getChildAt(1);
		LinearLayout ll2 = (LinearLayout) ll.getChildAt(2);
		// The offset starts below the header: the three measured header heights plus 50dp.
		int height = iv.getMeasuredHeight() + tv.getMeasuredHeight()
				+ ll2.getMeasuredHeight() + DensityUtil.dip2px(context, 50);
		// Adds the height and divider of each earlier row; for i = 2, rows 0 and 1 are added, so
		// day D3's row lands at the top. It relies on those rows being children of infoLv.
		for (int a = 0; a < i; a++) {
			height += infoLv.getChildAt(a).getMeasuredHeight()
					+ infoLv.getDividerHeight();
		}
		scrollview.smoothScrollTo(0, height);
	}

	// 初始化更多的pop
	public void initpop() {
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();

		popList = new ArrayList<String>();
		// Edit mode has two items in a popup one third of the screen wide; otherwise a single item
		// gets half the width.
		if (state == 1) {
			popList.add("编辑线路");
			popList.add("删除线路");
			width = width / 3;
		} else {
			popList.add("添加到我的线路库");
			width = width / 2;
		}

		View popView = getLayoutInflater().inflate(R.layout.list_pop, null);
		ListView popListView = (ListView) popView.findViewById(R.id.pop_list);
		popAdapter = new ListPopAdapter(context, popList);
		popListView.setAdapter(popAdapter);
		popup = new PopupWindow(popView, width, LinearLayout.LayoutParams.WRAP_CONTENT);
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				popup.dismiss();
				// Item positions map to actions by index, so the order of popList above must match
				// these branches.
				if (state == 1) {
					if (position == 0) {
						// 编辑线路
						Intent intent = new Intent(context,
								CreateLineNewActivity.class);
						intent.putExtra("linfo", linfo);
						// Request code 1; what comes back is handled in onActivityResult.
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					} else if (position == 1) {
						// 删除线路
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("删除");
						builder.setMessage("确定删除？");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The delete request is only sent after the user confirms.
										deleteLine(lineId);
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
					}
				} else {
					// 添加到我的线路库
					addToMyLine();
				}

			}
		});
	}

	// 添加到我的线路库
	private void addToMyLine() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "TO_PRIV_LINE");
		// The line id is sent under "lineIds", unlike the "lineId" key used by the delete request.
		params.put("lineIds", lineId);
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
						// 输出错误信息
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = ADD_TO_MYLINE;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});
	}

	// 删除线路
	private void deleteLine(String lineId) {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "DEL_LINE");
		params.put("userId", MyApplication.userid);
		params.put("lineId", lineId);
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
						// 输出错误信息
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = DEL_MYLINE;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * Created with the no-argument constructor as an activity field, so it runs on the main thread
	 * and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DEL_MYLINE:
				String jsons = (String) msg.obj;
				try {
					JSONObject jb = new JSONObject(jsons);
					// Only a reply with retCode is acted on; a JSON parse error is printed and
					// otherwise ignored.
					if (jb.has("retCode")) {
						if ("0".equals(jb.getString("retCode"))) {
							Intent intent = new Intent();
							intent.putExtra("position", position);
							// Result code 10 tells the caller the line was deleted, with its list
							// position attached.
							setResult(10, intent);
							app.removeActivity(LineInfoActivity.this);
							finish();
						}
						// The server's retMsg is shown whether or not the delete succeeded.
						AbToastUtil.showToast(context, jb.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ADD_TO_MYLINE:
				String jsonAdd = (String) msg.obj;
				// A null parse result leaves the screen unchanged with no message.
				ResultBean beanAdd = JSONparse.parseJSON(jsonAdd);
				if (beanAdd != null) {
					Map<String, String> map = beanAdd.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// Result code 2 tells the caller the line was added to the user's library.
						setResult(2);
						app.removeActivity(LineInfoActivity.this);
						finish();
						AbToastUtil.showToastInThread(context, "添加成功");
					} else {
						AbToastUtil.showToastInThread(context,
								map.get("retMsg"));
					}
				}
				break;
			case GET_LINE_SUCCESS:
				String jsonstr = (String) msg.obj;
				// A response that does not parse to a line is treated like a failure: the content
				// is hidden and a toast is shown.
				linfo = JSONparse.parseLine(jsonstr);
				if (linfo != null) {
					scrollview.setVisibility(View.VISIBLE);
					noLayout.setVisibility(View.GONE);
					setData();
				} else {
					scrollview.setVisibility(View.GONE);
					noLayout.setVisibility(View.VISIBLE);
					AbToastUtil.showToast(context, "获取失败");
				}
				break;
			case GET_LINE_FAILURE:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 from the edit screen is passed on with the same code, and this screen
		// closes.
		if (resultCode == 1) {
			setResult(1);
			app.removeActivity(this);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("lineId", lineId);
		outState.putInt("state", state);
		outState.putInt("position", position);
		// Saves the shared data kept by SaveInstanceStateUtil alongside the three values onCreate
		// restores.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
