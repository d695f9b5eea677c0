/*
 * Shows one guide's profile header and list of itineraries, looked up by a phone number or a
 * WeChat code URL passed in the launching intent. onCreate reads the "param" and "type" extras,
 * builds the views, registers a broadcast receiver and then calls searchData. searchData sends a
 * GET_TCODE request, and its success callback posts the raw response to handler with what 6. The
 * handler parses the response into bean, fills the header and rebuilds the adapter over the shared
 * list. Tapping the header, a row or an adapter action uses that parsed state, and a login-success
 * broadcast runs the query again.
 */
package com.solvodex.lingyou.activity.touristui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.guideui.MyStrokeDetailActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.activity.meui.MyTrackActivity;
import com.solvodex.lingyou.adapter.GuideActiListAdapter;
import com.solvodex.lingyou.bean.GuideActiBean;
import com.solvodex.lingyou.bean.SearchGuideActiBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActiListActivity extends MBaseActivity implements
		AdapterView.OnItemClickListener, GuideActiListAdapter.OnSelectLisenter {
	private View backbtn;
	private LinearLayout toplayout;
	private ImageView headimg;
	private TextView guidename,guidelevel,guideintro;
	private ListView listView;
	private GuideActiListAdapter adapter;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	private SearchGuideActiBean bean;
	private MyApplication app;
	private Context context;
	/**
	 * Backing list for the adapter: the handler clears and refills it, and onItemClick indexes it
	 * by position, so it must stay in step with what the ListView shows.
	 */
	private List<GuideActiBean> list;
	private String param;
	/**
	 * 1 sends param as "mobile" and 2 as "wxCodeUrl"; any other value, including the default 0
	 * when the extra is absent, sends neither.
	 */
	private int type;
	private LinearLayout havedataLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_acti_list);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Timeout of 30000 ms, that is 30 seconds, for requests made through this helper.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		if (savedInstanceState != null) {
			// Restores what onSaveInstanceState stored through the same utility.
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		list = new ArrayList<GuideActiBean>();
		Intent it = getIntent();
		param = it.getStringExtra("param");
		type = it.getIntExtra("type", 0);
		initView();
		// Registered before the first search, so a login-success broadcast that arrives while that
		// request is running starts a second query.
		registReceiver();
		searchData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 初始化
	private void initView() {
		havedataLayout = (LinearLayout) findViewById(R.id.havedata_layout);
		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("达人行程列表");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout mRightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		mRightbtn.setEnabled(false);

		toplayout = (LinearLayout) findViewById(R.id.guideactilist_toplayout);
		toplayout.setOnClickListener(this);
		headimg = (ImageView) findViewById(R.id.guideactilist_headimg);
		guidename = (TextView) findViewById(R.id.guideactilist_name);
		guidelevel = (TextView) findViewById(R.id.guideactilist_level);
		guideintro = (TextView) findViewById(R.id.guideactilist_js);
		listView = (ListView) findViewById(R.id.guideactilist_actilist);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicking the no-data view retries the query; that view is shown on request failure and
		// when parsing yields null.
		case R.id.nodata_layout:
			searchData();
			break;
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.guideactilist_toplayout:
			// bean is assigned only when a response has been handled, so this reads the guide from
			// the last parsed response.
			String userId = bean.getUserId();
			// The guide page opens only for a non-null, non-empty user id; otherwise a toast is
			// shown.
			if(!"".equals(userId) && userId != null){
				Intent it = new Intent(context, GuideInfoActivity.class);
				it.putExtra("id", bean.getUserId());
				startActivity(it);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}else{
				AbToastUtil.showToast(context, "没有查询到该导游");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void oncallback(int flag) {
		// REFRESH_SIGN is broadcast for every flag; only flag 2 also opens MyTrackActivity.
		Intent it = new Intent("com.solvodex.lingyou.REFRESH_SIGN");
		sendBroadcast(it);
		if (flag == 2) {
			Intent intent = new Intent(context, MyTrackActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list directly because the adapter is built over this same list object.
		String actiId = list.get(position).getActiId();
		Intent it = new Intent(context, MyStrokeDetailActivity.class);
		it.putExtra("actiId", actiId);
		it.putExtra("type", 2);
		startActivity(it);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
	
	/**
	 * 查询数据
	 */
	private void searchData() {
		// 获取数据
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		// 查询行程
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_TCODE");
		if (type == 1) {
			params.put("mobile", param);
		} else if (type == 2) {
			params.put("wxCodeUrl", param);
		}
		// openId carries the current user's id from MyApplication.userid.
		params.put("openId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					// 完成后调用，失败，成功，都要调用
					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Shows the throwable's message, then switches from the data layout to the
						// no-data layout.
						AbToastUtil.showToast(context, error.getMessage());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						noLayout.setVisibility(View.VISIBLE);
						havedataLayout.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The body is handed to handler rather than parsed here; the no-argument
						// Handler binds to the looper of the thread that built the activity, so
						// the view updates run there.
						Message msg = Message.obtain();
						msg.what = 6;
						msg.obj = content;
						handler.sendMessage(msg);
						
					}
				});
	}
	
	/**
	 * handle用来等待接收消息
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//查询行程
			case 6:
				String jsonstr = (String) msg.obj;
				bean = JSONparse.parseSearchGuideActi(jsonstr);
				if (bean != null) {
					// The data layout is shown before the user-id check, so an empty id leaves any
					// earlier header and list visible along with the toast.
					noLayout.setVisibility(View.GONE);
					havedataLayout.setVisibility(View.VISIBLE);
					if ("".equals(bean.getUserId())) {
						AbToastUtil.showToast(context, "没有查到该导游");
						return;
					}
					String userid = bean.getUserId();
					guidename.setText(bean.getUserName());
					// Level gets a "V" prefix, e.g. level 3 shows "V3".
					guidelevel.setText("V"+bean.getLevel());
					guideintro.setText(bean.getIntroduction());
					AbImageLoader loader = AbImageLoader.newInstance(context);
					loader.setMaxHeight(150);
					loader.setMaxWidth(150);
					// The icon loads only when it is non-null and non-empty; otherwise headimg
					// keeps whatever image it already had.
					if (bean.getIcon() !=null && !"".equals(bean.getIcon())) {
						loader.display(headimg,
								bean.getIcon());
					}
					// Clearing and refilling keeps the same list object that onItemClick reads; a
					// new adapter is still created on each response with the guide's userid.
					list.clear();
					list.addAll(bean.getActiList());

					adapter = new GuideActiListAdapter(context, list, userid);
					// Registering this activity means adapter selections come back through
					// oncallback.
					adapter.setOnSelectListener(GuideActiListActivity.this);
					listView.setAdapter(adapter);
				} else {
					AbToastUtil.showToast(context, "获取失败");
					noLayout.setVisibility(View.VISIBLE);
					havedataLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		};
	};
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the login-success action re-runs the query; REFRESH_SIGN, also in the filter,
			// has no effect here.
			if ("com.solvodex.lingyou.loginsuccess".equals(intent.getAction())) {
				searchData();
			}
		}
	};

	public void registReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.REFRESH_SIGN");
		filter.addAction("com.solvodex.lingyou.loginsuccess");
		// Registered on this activity; onDestroy unregisters it.
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}

}
