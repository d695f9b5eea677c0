/*
 * Loads one trip by the id passed as actiId and displays it, with a drop-down menu to open the
 * trip's companions screen or delete the trip. getActi sends GET_ACTI, and its success callback
 * posts the response to the handler under GET_ACTI_SUCCESS. The handler parses it into actiInfo,
 * and setData then fills the top image, the title, a row of day labels and the section list.
 * Deletion goes through a confirmation dialog to deleteStroke. Its response reaches the handler as
 * code 2, and on retCode 0 the activity returns the caller's position with result code 10 and
 * finishes. Tapping a day label scrolls to the matching section using measured view heights.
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
import android.util.Log;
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
import com.solvodex.lingyou.adapter.ActiInfoListAdapter;
import com.solvodex.lingyou.adapter.ListPopAdapter;
import com.solvodex.lingyou.bean.ActiInfo;
import com.ralrazo.library.util.DensityUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的行程详情
 */
public class MyStrokeDetailActivity extends MBaseActivity {

	private MyApplication app;
	private Context context;
	private AbImageLoader loader;									// 图片加载器
	private AbHttpUtil mAbHttpUtil;									// 网络请求工具
	private Dialog dialog;
	
	private LinearLayout backbtn;									// 返回按钮
	private LinearLayout rightbtn;									// 右侧按钮布局
	private ImageView rightIv;
	private TextView titleTv;										// 行程标题
	private ScrollView scrollview;									// 滚动控件
	private MyListView infoLv;												// 活动详情帖子列表
	private PopupWindow popup;										// 选择弹框
	private List<String> popList;									// 弹框数组
	private ListPopAdapter popAdapter;								// 弹框适配器
	private ActiInfoListAdapter infoListAdapter;					// 活动详情帖子列表适配器
	private ImageView lineIv;										// 顶图
	private LinearLayout daysLayout;								// 横向排列的天数选项
	
	private String actiId;											// 活动在后台的id
	/**
	 * Message code for a successful detail response. Code 2 is used for the delete response, so
	 * the two values must stay distinct.
	 */
	private final int GET_ACTI_SUCCESS = 6;							// 行程详情获取成功标记
	private ActiInfo actiInfo;										// 行程详情
	/**
	 * List position supplied by the caller, default -1, and returned unchanged in the result
	 * intent after a successful delete.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_stroke_detail);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		context = this;
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// A restored bundle takes precedence over the intent, under the key written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			actiId = savedInstanceState.getString("actiId");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			actiId = getIntent().getStringExtra("actiId");
		}
		// init and initpop run before getActi, so the views, image loader and popup exist by the
		// time a response or a tap arrives.
		init();
		initpop();
		getActi();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * 初始化布局
	 */
	public void init() {
		// title
		((TextView) findViewById(R.id.title)).setText("行程详情");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setPadding(20, 0, 20, 0);
		rightIv = (ImageView) findViewById(R.id.right_imageview);
		rightIv.setImageResource(R.drawable.line_info_more);
		
		// Type 2 hides the more icon and disables the right button. Type 1, the default, shows it
		// and routes taps to onClick. Any other value leaves the right button without a listener
		// from this code.
		int type = getIntent().getIntExtra("type",1); 	// 2 时隐藏右侧更多按钮
		position = getIntent().getIntExtra("position", -1);
		Log.e("type:", type+"");
		if (type == 2) {
			rightIv.setVisibility(View.GONE);
			rightbtn.setClickable(false);
		} else if (type == 1) {
			rightIv.setVisibility(View.VISIBLE);
			rightbtn.setOnClickListener(this);
		}
		
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		lineIv = (ImageView) findViewById(R.id.line_iv);
		
		titleTv = (TextView) findViewById(R.id.line_title_tv);
		daysLayout = (LinearLayout) findViewById(R.id.days_layout);
		infoLv = (MyListView) findViewById(R.id.line_info_lv);
		
		loader = AbImageLoader.newInstance(context);
		loader.setMaxHeight(0);
		loader.setMaxWidth(0);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:					// 返回
			app.removeActivity(this);
			finish();
			break;

		case R.id.rightbtn:					// 右键选择
			// Each tap toggles the menu. The background is set before showing because
			// outside-touch dismissal of a PopupWindow relies on a background drawable on older
			// Android versions.
			if (!popup.isShowing()) {
				popup.setBackgroundDrawable(getResources().getDrawable(
						R.color.white));
				// Anchored under the right button with a one-pixel vertical offset.
				popup.showAsDropDown(v, 0, 1);
				popup.setFocusable(true);
				popup.setOutsideTouchable(true);
				popup.update();
			} else {
				popup.dismiss();
			}
			break;
			
		case R.id.nodata_layout:			// 重新获取数据
			getActi();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 初始化弹框
	 */
	@SuppressWarnings("deprecation")
	public void initpop() {
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth(); // 屏幕宽度
		popList = new ArrayList<String>();
		popList.add("行程团友");
		popList.add("删除行程");
		// 弹框宽度为屏幕宽度的三分之一
		width = width / 3;

		View popView = getLayoutInflater()
				.inflate(R.layout.list_pop, null);

		ListView popListView = (ListView) popView.findViewById(R.id.pop_list);
		popAdapter = new ListPopAdapter(context, popList);
		popListView.setAdapter(popAdapter);

		// For example, on a 1080-pixel-wide screen the menu is 360 pixels wide, and its height
		// wraps the two rows.
		popup = new PopupWindow(popView, width, LinearLayout.LayoutParams.WRAP_CONTENT);

		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				popup.dismiss();
				// The companions screen opens only once actiInfo has loaded, because its image URL
				// and title are passed along. Deletion needs only actiId and is offered at any
				// time.
				if (position == 0 && actiInfo != null) {
					Intent intent = new Intent(context,
							InteractInfoActivity.class);
					intent.putExtra("which", 1);
					intent.putExtra("actiId", actiId);
					intent.putExtra("memberNum", "");
					intent.putExtra("actiImg", actiInfo.getImgUrl2());
					intent.putExtra("actiTitle", actiInfo.getActiTitle());
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				} else if (position == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("删除");
					builder.setMessage("确定删除？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button triggers the delete request, and the
							// negative button just closes the dialog.
							deleteStroke();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.show();
				}
			}
		});

	}

	/**
	 * 删除行程
	 */
	private void deleteStroke() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "DEL_ACTI");
		params.put("actiId", actiId);			// 行程ID
		mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener() {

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
			public void onFailure(int statesCode, String content,
					Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statesCode, String content) {
				Message msg = Message.obtain();
				// Code 2 sends the raw response to the delete branch of the handler.
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	 
	// 获取行程详情
	private void getActi() {

		// When BASE_URL is the empty string, SaveInstanceStateUtil.setData runs before the URL is
		// read for the request.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTI");
		params.put("id", actiId);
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
						// On failure the scroll view is hidden and noLayout is shown in its place.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						AbToastUtil.showToast(context, error.getMessage());
						noLayout.setVisibility(View.VISIBLE);
						scrollview.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg2 = Message.obtain();
						msg2.what = GET_ACTI_SUCCESS;
						msg2.obj = content;
						handler.sendMessage(msg2);
					}
				});
	}

	/* Handler集合*/
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case 2:
				String json = (String) msg.obj;
				try {
					JSONObject jb = new JSONObject(json);
					// A response without retCode is ignored. With retCode 0 the position is
					// returned under result code 10 and the activity finishes. In every case with
					// a retCode, retMsg is toasted, and a missing retMsg ends in the caught
					// JSONException.
					if (jb.has("retCode")) {
						if ("0".equals(jb.getString("retCode"))) {
							Intent it = new Intent();
							it.putExtra("position", position);
							setResult(10, it);
							finish();
							overridePendingTransition(R.anim.slide_in_left,
									R.anim.slide_out_right);
						}
						AbToastUtil.showToast(context, jb.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case GET_ACTI_SUCCESS:		// 行程详情获取成功
				String jsonstr = (String) msg.obj;
				// A null result from parseActi, whatever the cause, is treated as a failed load
				// and shows noLayout.
				actiInfo = JSONparse.parseActi(jsonstr);
				if (actiInfo != null) {
					noLayout.setVisibility(View.GONE);
					scrollview.setVisibility(View.VISIBLE);
					setData();
				} else {
					noLayout.setVisibility(View.VISIBLE);
					scrollview.setVisibility(View.GONE);
					AbToastUtil.showToast(context, "获取失败");
				}
				break;
			default:
				break;
			}
			
		}
	};
	
	
	/**
	 * 设置数据
	 */
	public void setData() {
		// 设置顶图
		loader.display(lineIv, actiInfo.getImgUrl2());
		// 设置标题
		titleTv.setText(actiInfo.getActiTitle());
		// 动态生成天数选项
		horizontalDayShows(actiInfo.getActiSecList().size());
		// The adapter shares the section list whose size set the day count, so day index i matches
		// list row i, and setSelection relies on that.
		infoListAdapter = new ActiInfoListAdapter(this,actiInfo.getActiSecList());
		infoLv.setAdapter(infoListAdapter);
		// 让顶图获取焦点
		lineIv.setFocusableInTouchMode(true);
		lineIv.setFocusable(true);
		lineIv.requestFocus();
	}

	/*
	 * 动态加载横向排列的天数选项
	 */
	private void horizontalDayShows(int days) {
		// Old labels are removed first, so a repeated load does not duplicate them.
		daysLayout.removeAllViews();
		View[] view = new View[days];
		TextView tv = new TextView(context);
		ImageView iv = new ImageView(context);
		// One layout params object is shared by every separator: full width, 2 pixels high, weight
		// 1, with a 4dp top margin.
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2, 1);
		int margin = DensityUtil.dip2px(context, 4);
		lp.setMargins(0, margin, 0, 0);
		for (int i = 0; i < days; i++) {
			tv = new TextView(context);
			tv.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.line_days_focus, 0, 0);// 让Text在图片的下方
			tv.setText("D" + (i + 1));
			tv.setTextColor(context.getResources().getColor(R.color.bg_title));
			tv.setTextSize(12);
			view[i] = tv;

			iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setBackgroundColor(context.getResources().getColor(R.color.greywhite));

			// Copied into a final variable so each label's listener scrolls to its own day.
			final int n = i;
			view[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelection(n);
				}
			});
			// Separators go only between labels. For 3 days the layout holds D1, line, D2, line,
			// D3, which is five children.
			if (i == 0) {
				daysLayout.addView(tv);
			} else {
				daysLayout.addView(iv);
				daysLayout.addView(tv);
			}
		}
	}

	/**
	 * 滚动到第i天对应的位置
	 */
	private void setSelection(int i) {
		// Assumes the scroll view's single child is a LinearLayout whose first three children are
		// the top image, the title text and the days row. Their measured heights plus 50dp give
		// the offset of the section list.
		LinearLayout ll = (LinearLayout)scrollview.getChildAt(0);
		ImageView iv = (ImageView)ll.getChildAt(0);
		TextView tv = (TextView) ll.getChildAt(1);
		LinearLayout ll2 = (LinearLayout) ll.getChildAt(2);
		int height = iv.getMeasuredHeight() + tv.getMeasuredHeight() +  ll2.getMeasuredHeight() + DensityUtil.dip2px(context, 50);
		// Each earlier row adds its measured height and one divider. For i of 2 the target is the
		// header offset plus rows 0 and 1 plus two dividers. The first i rows must exist as
		// children of infoLv.
		for (int a = 0; a < i; a++) {
			height = height + infoLv.getChildAt(a).getMeasuredHeight() + infoLv.getDividerHeight();
		}
		scrollview.smoothScrollTo(0, height);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("actiId", actiId);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

}
