/*
 * Shows a paged, searchable list of public lines fetched from the server, and lets the user tick
 * lines and add them to their own line library. refreshData loads page 1 on create, on pull-down
 * and on a keyboard search, while loadMoreData fetches the next page on pull-up. Each network
 * success posts the raw response to the handler, which parses it and updates list, adapter,
 * currentPage and totalPage. The adapter tracks ticked rows and response() copies them into
 * selectList for addToMyLine. A successful add, or a detail screen returning resultCode 1, closes
 * this screen with result 2.
 */
package com.solvodex.lingyou.activity.guideui;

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
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.MyLineAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 	TA的线路  公共线路库
 */
public class LinePublicActivity extends Activity 
		implements View.OnClickListener, AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, MyLineAdapter.OnSelectListener, TextView.OnEditorActionListener {
	private LinearLayout backbtn;
	private LinearLayout rightbtn;
	private ImageView rightIv;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private EditText searchEt;		// 搜索文本框
	private TextView nostroke;		// 没有线路提示信息
	private TextView addTv;			// 添加到我的线路库

	/**
	 * Starts at 1. onFooterLoad increments it before requesting, a failed load-more decrements it,
	 * and every successful response overwrites it with the server's currentPageNo.
	 */
	private int currentPage = 1;	// 页号
	/**
	 * Stays 0 until a refresh response parses totalPageNo, so a pull-up before that turns
	 * currentPage 1 into 2, which is greater than 0, and shows the last-data toast instead of
	 * loading.
	 */
	private int totalPage;
	private int pageSize = 10;		// 每页显示数据条数
	private Context context;
	private MyApplication app;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ListView listView;
	private List<Map<String, String>> list;
	private MyLineAdapter adapter;
	
	/**
	 * The handler's what code for add responses; codes 1 and 2 are used for refresh and load-more.
	 */
	private static final int ADD_TO_MYLINE = 4;
	
	private String keyTitle;		// 标题关键字
	/**
	 * The same instance is given to the adapter at construction; response() later replaces this
	 * field with the adapter's own selection list.
	 */
	private List<String> selectList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_line_public);
		
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		list = new ArrayList<Map<String, String>>();
		selectList = new ArrayList<String>();
		// The adapter holds these exact list objects, so the handler fills list in place and calls
		// notifyDataSetChanged rather than assigning a new list.
		adapter = new MyLineAdapter(context, list, selectList, 3);
		adapter.setOnSelectListener(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 30000 ms, so a request gives up after 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// 恢复保存的状态
		if(savedInstanceState!=null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		initView();
		refreshData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 加载控件
	 */
	private void initView() {
		// actionbar
		((TextView)findViewById(R.id.title)).setText("公共线路库");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightIv = (ImageView) findViewById(R.id.right_imageview);
		rightIv.setImageResource(R.drawable.myline_cancel_x);	// 右上角换成 X 号
		rightIv.setVisibility(View.VISIBLE);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		
		searchEt = (EditText) findViewById(R.id.myline_search_et);
		nostroke = (TextView) findViewById(R.id.myline_nostroke);
		addTv = (TextView) findViewById(R.id.myline_add);
		// 刷新控件
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listView = (ListView) findViewById(R.id.myline_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// 添加事件监听
		addTv.setOnClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		searchEt.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:	// actionbar 左上角 返回
			app.removeActivity(this); finish();
			break;
		case R.id.rightbtn:	// actionbar 右上角 关闭
			app.removeActivity(this); finish();
			break;
		case R.id.myline_add:	// 添加
			addToMyLine();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes list directly, and the row's "id" value is sent as lineId; request code
		// 1 leads back to onActivityResult.
		String actiId = list.get(position).get("id");
		Intent it = new Intent(context, LineInfoActivity.class);
		it.putExtra("state", 0);
		it.putExtra("lineId", actiId);
		startActivityForResult(it, 1);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with totalPage 3 and currentPage 3, the counter becomes 4, which exceeds 3, so
		// the footer stops and the end toast shows without a request.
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
	 * Receives the responses posted from the HTTP callbacks; what 1 rebuilds the list, 2 appends a
	 * page and ADD_TO_MYLINE handles the add result.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:		// 刷新
					String jsonStr = (String) msg.obj;
					ResultBean beans = JSONparse.parseJSON(jsonStr);
					if (beans != null) {
						Map<String, String> map = beans.getResultcodeMap();
						String retCode = map.get("retCode");
						// Only retCode "0" changes the list; any other code leaves the screen as
						// it was.
						if ("0".equals(retCode)) {
							list.clear();
							// An empty first page hides the pull view and shows nostroke, whose
							// text depends on whether a search keyword was set.
							if (beans.getResultlist().size() == 0) {	// 当前条件无数据，则提示无数据
								mAbPullToRefreshView.setVisibility(View.GONE);
								// 判断是否是搜索无结果，还是根本无数据
								if (keyTitle == null || "".equals(keyTitle)) {
									nostroke.setText("还没有公共线路哦！");
								} else {
									nostroke.setText("没有符合条件的公共线路哦！");
								}
								nostroke.setVisibility(View.VISIBLE);
							} else {
								mAbPullToRefreshView.setVisibility(View.VISIBLE);
								nostroke.setVisibility(View.GONE);
								list.addAll(beans.getResultlist());
								adapter.notifyDataSetChanged();
								try {
									// Page numbers arrive as strings; if either is missing or not
									// a number, the server's retMsg is shown instead.
									totalPage = Integer.parseInt(map.get("totalPageNo"));
									currentPage = Integer.parseInt(map.get("currentPageNo"));
								} catch(Exception e) {
									AbToastUtil.showToast(context, map.get("retMsg"));
								}
							}
						}
					}
					break;
				case 2:		// 加载更多
					String json = (String) msg.obj;
					ResultBean bean = JSONparse.parseJSON(json);
					if (bean != null) {
						Map<String, String> map = bean.getResultcodeMap();
						String retCode = map.get("retCode");
						if ("0".equals(retCode)) {
							// Appends without clearing, so earlier pages stay above the new rows.
							list.addAll(bean.getResultlist());
							adapter.notifyDataSetChanged();
							try {
								totalPage = Integer.parseInt(map.get("totalPageNo"));
								currentPage = Integer.parseInt(map.get("currentPageNo"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;
				case ADD_TO_MYLINE:	// 添加到我的线路库
					String jsonAdd = (String) msg.obj;
					ResultBean beanAdd = JSONparse.parseJSON(jsonAdd);
					if (beanAdd != null) {
						Map<String, String> map = beanAdd.getResultcodeMap();
						String retCode = map.get("retCode");
						if ("0".equals(retCode)) {
							// Result 2 tells the caller that lines were added. The toast is raised
							// after finish through the thread-safe toast helper.
							setResult(2);
							app.removeActivity(LinePublicActivity.this);
							finish();
							AbToastUtil.showToastInThread(context, "添加成功");
						} else {
							AbToastUtil.showToastInThread(context, map.get("retMsg"));
						}
					}
					break;
			}
		}
	};

	/**
	 * 获取网络数据
	 */
	private void refreshData() {
		// The page is reset before the params are built. The old rows are cleared only when a
		// successful response arrives, so a failed refresh keeps them.
		currentPage = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		// lineTitle is sent only for a non-empty keyword, so an empty search lists every public
		// line.
		if (keyTitle != null && !"".equals(keyTitle)) {
			params.put("lineTitle", keyTitle);
		}
		params.put("pageNo", "" + currentPage);
		params.put("pageSize", "" + pageSize);
		// The progress dialog covers the whole refresh. The header spinner is stopped in both
		// onFailure and onSuccess.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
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
			public void onFailure(int statusCode, String content, Throwable error) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				mAbPullToRefreshView.onHeaderRefreshFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	/**
	 * 加载网络数据
	 */
	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		if (keyTitle != null && !"".equals(keyTitle)) {
			params.put("lineTitle", keyTitle);
		}
		// currentPage was already advanced by onFooterLoad, so this requests the next page.
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the increment made in onFooterLoad, so the next pull-up asks for the same
				// page again.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
				// Stop the footer spinner. On failure it is stopped in onFailure.
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
	
	/**
	 * 添加入我的线路库
	 */
	private void addToMyLine() {
		// Joins the selected ids with "|", with none after the last; for example "12", "15", "20"
		// become "12|15|20". An empty selection sends an empty string.
		String lineIds = "";
		for (int i=0; i<selectList.size(); i++) {
			if (i==selectList.size()-1) {
				lineIds = lineIds + selectList.get(i);
			} else {
				lineIds = lineIds + selectList.get(i) + "|";
			}
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "TO_PRIV_LINE");
		params.put("lineIds", lineIds);
		// The line ids are sent with the user id held in MyApplication.
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = ADD_TO_MYLINE;
				msg.obj = content;
				handler.sendMessage(msg);
				// Stops the footer loading indicator after the add response is posted.
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 详细界面回传 resultCode=1 时，关闭本界面并返回上级界面
		if (resultCode == 1) {
			setResult(2);
			app.removeActivity(this); finish();
		}
	}
	
	/*---------------------------- 以下为listView adapter点击事件 ---------------------------*/
	public void refreshDelTv() {}
	
	@Override
	public void response(int pos) {
		// Reads the adapter's current selection after each tick change. With three lines selected,
		// the button reads "添加到我的线路库（3）", and with none it is hidden.
		selectList = adapter.getSelectList();
		if (selectList!= null && selectList.size()>0) {
			addTv.setText("添加到我的线路库（"+selectList.size()+"）");
			addTv.setVisibility(View.VISIBLE);
		} else {
			addTv.setVisibility(View.GONE);			
		}
	}
	/*---------------------------- 以上为listView adapter点击事件 ---------------------------*/
	
	/**
	 * 软键盘搜索事件
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action stores the keyword and reloads from page 1. Returning
		// false leaves the event unconsumed for the default handling.
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			keyTitle = searchEt.getText().toString();
			refreshData();
		}
		return false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The shared state is written after the framework saves its own view state, and is read
		// back in onCreate.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
