/*
 * Shows the current user's past trips as a paged, pull-to-refresh list, with an optional filter by
 * line title. refreshData asks the server for page 1 and loadMoreData asks for currentPage. Both
 * send the raw response string to the handler, tagged 1 or 2. The handler parses it with
 * JSONparse, then either replaces or appends to the list shared with the adapter, and takes
 * totalPage and currentPage from the reply. Tapping a row opens RouteFBActivity for that trip. The
 * activity registers itself with MyApplication on create and removes itself on destroy and on the
 * back paths.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.solvodex.lingyou.adapter.MyStrokeAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @category ③往期行程UI
 */
public class RoutePastActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener,TextView.OnEditorActionListener {
	// 我的路线列表
	private List<Map<String, String>> list;// 数据源
	/**
	 * Wraps the same list instance, so the handler changes list and then calls
	 * notifyDataSetChanged instead of building a new adapter.
	 */
	private MyStrokeAdapter adapter;
	private ListView listView;
	private AbPullToRefreshView mAbPullToRefreshView;
	// 页码
	private int currentPage = 1;
	/**
	 * Sent as pageSize on every request, both refresh and load-more.
	 */
	private int pageSize = 10;
	// 总页数
	private int totalPage;
	
	private AbHttpUtil mAbHttpUtil = null;
	private Context context = null;
	private Dialog dialog;
	private MyApplication app;
	private EditText editline;//线路名称编辑框
	private LinearLayout backbtn, rightbtn;
	private TextView nostroke;
	private ImageView searchbtn;
	/**
	 * Last search text; while it is empty, no lineTitle parameter is sent and all past trips are
	 * requested.
	 */
	private String linename="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route_past);
		// 添加每个activity
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		// 获取本地保存的数据
		if (savedInstanceState != null) {
			// Restores saved state into SaveInstanceStateUtil before the first request is made
			// below.
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// 用于装载列表数据
		list = new ArrayList<Map<String, String>>();
		// 获取AbHttpUtil实例变量
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(30000);
		// Only first-page requests show this dialog; load-more requests have empty onStart and
		// onFinish.
		dialog = ProgressBarUtil.getProgressBar(context);
		// list must already exist because initView hands it to the adapter, and initView must run
		// before refreshData because the request callbacks touch the pull view and the dialog.
		initView();
		// 从页面刷新
		refreshData();
		 
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("往期行程");
		// 返回按钮
		backbtn = (LinearLayout)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout)findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		nostroke = (TextView)findViewById(R.id.mroute_past_nostroke);
		// 获取数据的PullToRefreshView
		mAbPullToRefreshView = (AbPullToRefreshView) this
				.findViewById(R.id.mroute_past_mPullRefreshView);
		// 自定义适配器
		adapter = new MyStrokeAdapter(context, list);
		listView = (ListView) findViewById(R.id.mroute_past_listview);
		listView.setAdapter(adapter);// 绑定适配器
		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		editline = (EditText)findViewById(R.id.mroute_past_search_edittext);
		editline.setOnEditorActionListener(this);
		// Alpha runs from 0 to 255, so 100 makes the edit box background partly transparent.
		editline.getBackground().setAlpha(100);//0~255透明度值,背景透明
		searchbtn = (ImageView)findViewById(R.id.mroute_past_searchbtn);
		searchbtn.setOnClickListener(this);
	}

	// 点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn://返回
			app.removeActivity(this);
			finish();
			break;
		case R.id.mroute_past_searchbtn://查询按钮
			// The search button refuses empty text, but the keyboard search action in
			// onEditorAction does not check, so searching empty text there clears the filter.
			linename = editline.getText().toString().trim();
			
			if("".equals(linename)){
				AbToastUtil.showToast(context, "请输入查询类容");
			}else{
				refreshData();
			}
			break;
		default:
			break;
		}
	}

	// listVie子项点击监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list directly, and each row map is expected to carry the keys id and
		// actiTitle from the server list.
		String acti = list.get(position).get("id");
		String actiTitle = list.get(position).get("actiTitle");
		Intent intent = new Intent(context, RouteFBActivity.class);
		intent.putExtra("actiId", acti);
		intent.putExtra("actiTitle", actiTitle);
		intent.putExtra("state", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	// 底部加载监听
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is incremented before the check; with totalPage 3 and currentPage 1 it becomes
		// 2, and since 2 <= 3 page 2 is requested. totalPage is 0 until a refresh succeeds, so
		// nothing loads before that.
		currentPage++;
		// 判断是否还有下一页没
		if (currentPage <= totalPage) {
			// 加载下一页数据
			loadMoreData();
		} else {
			// The footer must be told it has finished, or it keeps showing its loading state.
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "已经到最后一条数据了");
		}
	}

	// 头部刷新监听
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// 从页面刷新第一页
		refreshData();
	}

	/**
	 * 从页面刷新
	 */
	private void refreshData() {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData is called with the context before
		// the URL is used.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		// Resetting to 1 makes every refresh or new search restart paging from the first page.
		currentPage = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTILIST");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		if(linename!=null&&!"".equals(linename)){
			params.put("lineTitle", linename);
		}
		params.put("userId", MyApplication.userid);
		// Sent on both request types.
		params.put("his", "1");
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
						// The header is finished on failure as well, so the pull indicator does
						// not stay open.
						mAbPullToRefreshView.onHeaderRefreshFinish();
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Success only posts the content; parsing and list changes happen in
						// handleMessage under what 1.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}
				});
	}

	/**
	 * 加载下一页数据
	 */
	private void loadMoreData() {
		// 获取活动列表
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTILIST");
		params.put("userId", MyApplication.userid);
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		if(linename!=null&&!"".equals(linename)){
			params.put("lineTitle", linename);
		}
		params.put("his", "1");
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
						// Undoes the increment from onFooterLoad, so the next pull asks for the
						// same page again.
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
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				});
	}
	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views and the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 刷新列表内容
				String jsonStr = (String) msg.obj;
				Log.e("LIne", "jsonStr = " + jsonStr);
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					// Only retCode "0" changes the list; any other code, or a null parse result,
					// leaves the current rows on screen.
					if ("0".equals(map.get("retCode"))) {
						list.clear();
						// An empty first page hides the pull view and shows the nostroke message
						// instead; a non-empty page switches them back.
						if(beans.getResultlist().size()==0){
							mAbPullToRefreshView.setVisibility(View.GONE);
							nostroke.setVisibility(View.VISIBLE);
						}else{
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nostroke.setVisibility(View.GONE);
							list.addAll(beans.getResultlist());
							adapter.notifyDataSetChanged();// 通知Adapter数据层有所改变，及时更新ListView列表中的内容
							// The server's page numbers overwrite the local ones. If either fails
							// to parse, retMsg is shown and the earlier totalPage and currentPage
							// are kept.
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
			case 2:// 加载下页
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if (bean != null) {
					Map<String, String> m = bean.getResultcodeMap();
					if ("0".equals(m.get("retCode"))) {
						// Rows are appended after the existing ones; an empty page adds nothing
						// and does not switch to the empty-state view.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							totalPage = Integer.parseInt(m.get("totalPageNo"));
							currentPage = Integer.parseInt(m
									.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves SaveInstanceStateUtil's data into the same bundle that onCreate later passes to
		// restoreInstanceState.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	@Override
	public void onBackPressed() {
		app.removeActivity(this);
		super.onBackPressed();
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action triggers a refresh; returning false lets the editor
		// carry on with its default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			linename = editline.getText().toString().trim();
			refreshData();
		}
		return false;
	}
}
