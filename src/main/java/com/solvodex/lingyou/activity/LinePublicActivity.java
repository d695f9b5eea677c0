/*
 * Shows a paged, searchable list of public routes from the server, lets the user tick several and
 * copy them into their own route library, and opens a route's detail screen on tap. Every network
 * call (refresh, load more, add) posts its raw response string to one Handler, which tells them
 * apart by Message.what and then updates the shared list, the page counters and the views.
 * refreshData resets to page 1 and replaces the list, while the footer path advances currentPage
 * and appends. The search keyword in keyTitle is sent with both. Selection state lives in the
 * adapter and is mirrored into selectList through the response callback.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.LineInfoActivity;
import com.solvodex.lingyou.adapter.MyLineAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公共线路库界面
 *
 */
public class LinePublicActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
        MyLineAdapter.OnSelectListener,TextView.OnEditorActionListener{

	private MyApplication app;
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private LinearLayout backbtn, rightbtn;
	private ImageView rightIv;
	private TextView nostroke,addTv;
	private EditText searchEt;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private MyLineAdapter adapter;
	private ListView listView;
	/**
	 * Row maps shared by reference with the adapter, so clearing or appending here and then
	 * calling notifyDataSetChanged is what updates the ListView.
	 */
	private List<Map<String,String>> list;
	/**
	 * Ids of ticked rows. response() replaces this with the adapter's own list, and addToMyLine
	 * joins it into the add request.
	 */
	private List<String> selectList;
	/**
	 * Overwritten from the server's currentPageNo after each successful page parse, and rolled
	 * back by one when a load-more request fails.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Set from totalPageNo. It stays 0 until the first page parses, so a footer pull before that
	 * only shows the end-of-data toast.
	 */
	private int totalPage;
	/**
	 * Search keyword. When it is null or empty, no lineTitle filter is sent.
	 */
	private String keyTitle;
	
	/**
	 * Message.what for the add-to-library reply, kept apart from 1 (refresh) and 2 (load more) in
	 * the handler.
	 */
	private static final int ADD_TO_MYLINE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_line_public);
		app = (MyApplication) this.getApplication();
		context = this;
		app.addActivity(this);

		list = new ArrayList<Map<String,String>>();
		selectList = new ArrayList<String>();
		adapter = new MyLineAdapter(context, list, selectList,3);
		adapter.setOnSelectListener(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 30000 ms timeout for every request this screen makes through the shared HTTP helper.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);

		// Restore runs only when a saved Bundle exists, that is, when the activity is being
		// recreated.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}

		// The views are bound before the first fetch so the response path can find the pull view
		// and the empty-state text.
		initView();
		refreshData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("公共线路库");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
        rightIv = (ImageView) findViewById(R.id.right_imageview);
        rightIv.setImageResource(R.drawable.myline_cancel_x);
        rightIv.setVisibility(View.VISIBLE);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		searchEt = (EditText) findViewById(R.id.myline_search_et);
		nostroke = (TextView) findViewById(R.id.myline_nostroke);
		addTv = (TextView) findViewById(R.id.myline_add);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listView = (ListView) findViewById(R.id.myline_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		addTv.setOnClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		searchEt.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;
		// The right button closes the screen the same way as back, without setting a result.
		case R.id.rightbtn:
			app.removeActivity(this);
			finish();
			break;
			case R.id.myline_add:
				addToMyLine();
				break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's "id" entry is the route id passed to the detail screen. The request code is 1,
		// and onActivityResult reacts only to that screen's result code.
		String actiId = list.get(position).get("id");
		Intent it = new Intent(context, LineInfoActivity.class);
		it.putExtra("state", 0);
		it.putExtra("lineId", actiId);
		startActivityForResult(it, 1);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is advanced before the check. With totalPage 3 and currentPage 3 it becomes 4,
		// the test fails, and only the footer spinner is stopped and a toast shown.
		currentPage++;
		if (currentPage <= totalPage) {
			loadMoreData();
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "已经到最后一条数据了");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}

	/**
	 * 刷新列表
	 * 添加载入进度条
	 */
	private void refreshData() {
		// Page 1 is reset so a pull-down or a new search starts over. The list itself is cleared
		// only when the reply reaches the handler.
		currentPage = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		if(keyTitle != null && !"".equals(keyTitle)){
			params.put("lineTitle", keyTitle);
		}
		params.put("pageNo", ""+currentPage);
		params.put("pageSize", ""+pageSize);
		// The progress dialog is used here and in the add request, while loadMoreData relies on
		// the footer spinner instead.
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
						// Failure also stops the header spinner, otherwise the pull view would
						// stay in its refreshing state.
						AbToastUtil.showToast(context, error.getMessage());
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The response is handed to the handler instead of being parsed here, and
						// the header spinner is stopped right after posting.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

				});
	}

	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		if(keyTitle != null && !"".equals(keyTitle)){
			params.put("lineTitle", keyTitle);
		}
		params.put("pageNo", ""+currentPage);
		params.put("pageSize", ""+pageSize);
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
				// Undoes the increment made in onFooterLoad, so the next pull asks for the same
				// page again.
				currentPage--;
				AbToastUtil.showToast(context, error.getMessage());
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onFooterLoadFinish();
			}

		});
	}

	/**
	 * Created on the activity's thread, so all list and view changes from the three requests
	 * happen on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResultBean beans;
			Map<String, String> map;
			switch (msg.what) {
				case 1:
					String jsonStr = (String) msg.obj;
					// Only a non-null parse with retCode "0" changes anything. Other replies are
					// dropped without a message.
					beans = JSONparse.parseJSON(jsonStr);
					if (beans != null) {
						map = beans.getResultcodeMap();
						if ("0".equals(map.get("retCode"))) {
							list.clear();
							// An empty first page hides the list and shows the empty-state text,
							// worded by whether a search keyword is set.
							if (beans.getResultlist().size() == 0) {
								mAbPullToRefreshView
										.setVisibility(View.GONE);
								if (keyTitle != null
										&& !"".equals(keyTitle)) {
									nostroke.setText("没有符合条件的公共线路哦！");
								} else {
									nostroke.setText("还没有公共线路哦！");
								}
								nostroke.setVisibility(View.VISIBLE);
							} else {
								mAbPullToRefreshView
										.setVisibility(View.VISIBLE);
								nostroke.setVisibility(View.GONE);
								list.addAll(beans.getResultlist());
								adapter.notifyDataSetChanged();
								try {
									// If totalPageNo or currentPageNo is missing or not numeric,
									// the rows stay shown, the counters keep their old values and
									// retMsg is toasted.
									totalPage = Integer.parseInt(map.get("totalPageNo"));
									currentPage = Integer.parseInt(map.get("currentPageNo"));
								} catch (Exception e) {
									AbToastUtil.showToast(context,
											map.get("retMsg"));
								}
							}
						}
					}
					break;
				case 2:
					String json = (String) msg.obj;
					beans = JSONparse.parseJSON(json);
					if (beans != null) {
						map = beans.getResultcodeMap();
						if ("0".equals(map.get("retCode"))) {
							// Rows are appended after the existing ones with no duplicate check.
							list.addAll(beans.getResultlist());
							adapter.notifyDataSetChanged();

							try {
								totalPage = Integer
										.parseInt(map.get("totalPageNo"));
								currentPage = Integer.parseInt(map
										.get("currentPageNo"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;
				case ADD_TO_MYLINE:
					String jsonAdd = (String) msg.obj;
					ResultBean beanAdd = JSONparse.parseJSON(jsonAdd);
					if (beanAdd != null) {
						Map<String, String> map1 = beanAdd.getResultcodeMap();
						if("0".equals(map1.get("retCode"))){
							// Result code 2 tells the calling screen that routes were added, and
							// this screen then closes.
							setResult(2);
							app.removeActivity(LinePublicActivity.this);
							finish();
							AbToastUtil.showToastInThread(context,"添加成功");
						} else {
							AbToastUtil.showToastInThread(context,map1.get("retMsg"));
						}
					}
					break;
				default:
					break;
			}
		}
	};

	//添加到我的线路库
	private void addToMyLine() {

		// Ids are joined with "|" with no trailing separator: ["7","9","12"] gives "7|9|12", and
		// an empty selection gives "".
		String lineIds = "";
		for (int i = 0; i < selectList.size(); i++) {
			if (i == selectList.size() - 1) {
				lineIds += selectList.get(i);
			} else {
				lineIds += selectList.get(i) + "|";
			}
		}

		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "TO_PRIV_LINE");
		params.put("lineIds", lineIds);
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
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = ADD_TO_MYLINE;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onFooterLoadFinish();
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 from the detail screen is passed back to this screen's caller as result 2,
		// and this screen closes too.
		if (resultCode == 1) {
			setResult(2);
			app.removeActivity(this);
			finish();
		}
	}

	public void refreshDelTv(){
	}

	@Override
	public void response(int pos) {
		// Takes the adapter's current selection so addToMyLine sends exactly what the adapter
		// holds. Three ticks show "（3）" on the add button, and zero hides it.
		selectList = adapter.getSelectList();
		if (selectList != null && selectList.size() > 0) {
			addTv.setText("添加到我的线路库（"+selectList.size()+"）");
			addTv.setVisibility(View.VISIBLE);
		} else {
			addTv.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action starts a new search. Returning false leaves the
		// editor's default handling in place.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			keyTitle = searchEt.getText().toString();
			refreshData();
		}
		return false;
	}
	/**
	 * 当 前activity 异常销毁的时候，就先调用此方法，再重新调用初始化方法
	 *
	 * @param outState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving is delegated to SaveInstanceStateUtil, which receives only the Bundle and not
		// this activity.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

}
