/*
 * Lets the user pick a company from a paged, searchable server list and saves the choice to their
 * account. refreshData asks for page 1 and loadMoreData asks for currentPage, both using the
 * current compName filter. Both pass the raw reply to the handler, which parses it, replaces or
 * appends to list, and updates totalPage and currentPage from the reply. Tapping a row records
 * company and compId and calls commit, which sends USER_MODIFY. When that reply has retCode "0",
 * the handler returns the choice through setResult, stores it in MyApplication.company and the
 * USER_MESSAGE preferences, and closes the page.
 */
package com.solvodex.lingyou.activity.meui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所属公司选择页面
 */
@SuppressLint("HandlerLeak")
public class GetCompanyActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, TextView.OnEditorActionListener, AbPullToRefreshView.OnFooterLoadListener {
	private TextView title;
	/** 返回按钮 */
	private LinearLayout backbtn;
	private AbPullToRefreshView mAbPullToRefreshView;
	private Dialog dialog;
	private ListView listView;
	private EditText editcomp;
	private List<Map<String, String>> list;
	private MyAdapter adapter;
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Overwritten from totalPageNo and currentPageNo after each successful list reply;
	 * onFooterLoad raises currentPage before requesting, and loadMoreData's failure path lowers it
	 * again.
	 */
	private int totalPage; // 总页数
	private int currentPage; // 当前页
	/**
	 * Filter sent with every list request; it starts empty, so the first load sends an empty
	 * compName.
	 */
	private String compName = "";
	private MyApplication app;
	private SharedPreferences share;
	/**
	 * Filled by onItemClick together with compId, then read by commit and by the handler's case 3.
	 */
	private String company = ""; // 公司名称
	private String compId = ""; // 公司id
	private ImageView searchbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_get_company);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		context = this;
		list = new ArrayList<Map<String, String>>();
		adapter = new MyAdapter();
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30 * 1000);
		dialog = ProgressBarUtil.getProgressBar(context);
		share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
		// Saved state is restored before initView and the first request so the restored values are
		// in place before anything runs.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		// The progress dialog is shown after the first-page request is issued and is dismissed in
		// that request's onFinish.
		refreshData();
		dialog.show();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("所属公司");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.getcompany_mPullRefreshView);
		listView = (ListView) findViewById(R.id.getcompany_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		editcomp = (EditText) findViewById(R.id.getcompany_search_edittext);
		editcomp.setOnEditorActionListener(this);
		searchbtn = (ImageView) findViewById(R.id.getcompany_searchbtn);
		searchbtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.getcompany_searchbtn:
			compName = editcomp.getText().toString().trim();
			// Only the button path rejects an empty query; the keyboard search path in
			// onEditorAction accepts it and reloads the unfiltered list.
			if ("".equals(compName)) {
				AbToastUtil.showToast(context, "请输入查询内容");
				break;
			}
			refreshData();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes list directly, since no header views are added to this ListView.
		company = list.get(position).get("compName");
		compId = list.get(position).get("id");
		adapter.setSelectColor(position);// 设置选中背景色
		adapter.notifyDataSetChanged();
		// Selection is committed at once with no confirm step; the highlight set above stays
		// visible while the request runs.
		commit();

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		currentPage++;
		// Example: with totalPage 3 and currentPage 3, the increment gives 4 > 3, so only the
		// toast shows; the next successful reply sets currentPage again.
		if (currentPage <= totalPage) {
			loadMoreData();
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "没有更多数据了");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}

	/**
	 * 初始化或刷新数据
	 */
	private void refreshData() {
		// Always asks for page 1 with 20 rows; the handler's case 1 then replaces list rather than
		// appending.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_COMPYLIST");
		params.put("pageNo", "1");
		params.put("pageSize", "20");
		params.put("compName", compName);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Ends the pull-down animation; onFinish separately dismisses the dialog shown by
				// onCreate.
				mAbPullToRefreshView.onHeaderRefreshFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply goes through the handler as what 1 so parsing and list changes run in
				// handleMessage on the handler's thread.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

		});

	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_COMPYLIST");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", "20");
		params.put("compName", compName);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the increment made in onFooterLoad, so the next footer pull asks for the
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

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			compName = editcomp.getText().toString().trim();
			refreshData();
			break;

		default:
			break;
		}
		// Returning false leaves the editor to continue its default handling of the action.
		return false;
	}

	/**
	 * Created without a Looper argument during activity construction, so it runs on that thread;
	 * what 1 replaces the list, 2 appends a page, and 3 handles the USER_MODIFY reply.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 刷新数据
			case 1:
				String jsonStr = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					// Only retCode "0" counts as success; any other value shows retMsg and leaves
					// list unchanged.
					if ("0".equals(map.get("retCode"))) {
						list.clear();
						list.addAll(beans.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							// A missing or non-numeric page field is caught and logged; the list
							// has already been replaced, and totalPage and currentPage keep their
							// previous values.
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						AbToastUtil.showToast(context, map.get("retMsg"));
					}

				}
				break;
			// 加载更多
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if (bean != null) {
					Map<String, String> map = bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// Appends without clearing, so positions of rows from earlier pages stay
						// valid for onItemClick and the adapter's highlight.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						AbToastUtil.showToast(context, map.get("retMsg"));
					}

				}
				break;

			case 3:
				String string = (String) msg.obj;
				try {
					JSONObject jsons = new JSONObject(string);
						// On retCode "0" the result code 1 carries company and compId back to the
						// caller, and the name is also kept in MyApplication and the preferences.
						if ("0".equals(jsons.getString("retCode"))){
							Intent it = new Intent();
							it.putExtra("company", company);
							it.putExtra("compId", compId);
							setResult(1, it);
							MyApplication.company = company;
							SharedPreferences.Editor editor = share.edit();
							editor.putString("company", MyApplication.company);
							editor.commit();
							app.removeActivity(GetCompanyActivity.this);
							finish();
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						}
						// The retMsg toast shows whether or not retCode is "0", so on success it
						// appears as the page closes.
						AbToastUtil.showToast(context,jsons.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreInstanceState in onCreate.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	/**
	 * Sends the chosen compId for MyApplication.userid; the dialog is shown in onStart and
	 * dismissed in onFinish. A failure only toasts, so the page stays open and another tap
	 * retries.
	 */
	private void commit() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("compId", compId);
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 3;
				handler.sendMessage(msg);

			}
		});
	}

	@Override
	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 自定义适配器
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * Index into list of the highlighted row; -1 highlights none. It is not reset when
		 * refreshData replaces the list.
		 */
		private int selectposition = -1;

		/**
		 * 设置选中的position,并更改选中的背景色
		 */
		public void setSelectColor(int position) {

			selectposition = position;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered; the ViewHolder tag then
			// spares findViewById on reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_list_pop, null);
				holder = new ViewHolder();
				holder.itemText = (TextView) convertView.findViewById(R.id.pop_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches set a background because a recycled view keeps the previous row's
			// color.
			if (selectposition == position) {
				convertView.setBackgroundResource(R.color.milk_white);
			} else {
				convertView.setBackgroundResource(R.color.white);
			}
			holder.itemText.setText(list.get(position).get("compName"));
			return convertView;
		}

		class ViewHolder {
			TextView itemText;
		}
	}
}
