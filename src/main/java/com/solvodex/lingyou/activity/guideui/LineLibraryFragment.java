/*
 * Shows a paged, searchable list of lines fetched from the server, with pull-to-refresh,
 * load-more, long-press delete and a tap action that depends on the "which" argument. Each network
 * reply is posted to the handler as a Message: what 1 for a refresh, 2 for a next page and 3 for a
 * delete. The handler parses the reply and changes the shared list that MyLineAdapter renders.
 * onCreate builds the adapter, HTTP client and progress dialog, and onActivityCreated then wires
 * the views and loads page one.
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
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the listener for the search box, the list rows, the pull-to-refresh view
 * and the adapter's selection callback.
 */
public class LineLibraryFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
		MyLineAdapter.OnSelectListener, TextView.OnEditorActionListener {
	private LinearLayout backbtn, rightbtn;
	private ImageView searchbtn;
	private EditText editline;
	private TextView deleteTv, nostroke;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ListView listView;
	/**
	 * The same instance is handed to MyLineAdapter, so the handler changes it in place with clear,
	 * addAll and remove, then calls notifyDataSetChanged.
	 */
	private List<Map<String, String>> list;
	private List<String> selectList;
	private MyLineAdapter adapter;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Page numbers start at 1. refreshData resets this, onFooterLoad raises it before asking for a
	 * page, a failed load-more lowers it again, and each parsed reply overwrites it with
	 * currentPageNo.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	private MyApplication app;
	private String linename = "";
	private Context context;
	/**
	 * Taken from totalPageNo in a reply and stays 0 until one is parsed, so a footer pull before
	 * then (page 2 > 0) only shows the end-of-data toast.
	 */
	private int totalPage;
	/**
	 * Free days passed in by the caller; 0 or less turns off the length check in onItemClick.
	 */
	private int daySize;
	/**
	 * 1 means pick a line and return it to the calling activity, 2 means open its detail page; any
	 * other value makes a tap do nothing.
	 */
	private int which;// 标识-----------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		// 实例化list-----------------------------------------------------------
		list = new ArrayList<Map<String, String>>();
		selectList = new ArrayList<String>();
		// Arguments must be set before the fragment is created, because the adapter needs which at
		// construction.
		which = getArguments().getInt("which");
		adapter = new MyLineAdapter(context, list, selectList,which);
		adapter.setOnSelectListener(this);
		// 初始化网络请求-----------------------------------------------------------
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 请求超时时间-----------------------------------------------------------
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);// 等待框-----------------------------------------------------------
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_line_library, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		which = args.getInt("which");// 接收标志位-----------------------------------------------------------
		daySize = args.getInt("daySize");// 接收空闲天数-----------------------------------------------------------
		View view = getView();
		// Views must be bound before refreshData, because its callbacks touch mAbPullToRefreshView
		// and nostroke.
		initView(view);
		refreshData();
	}

	/**
	 * 初始化
	 */
	private void initView(View view) {

		nostroke = (TextView) view.findViewById(R.id.myline_nostroke);
		deleteTv = (TextView) view.findViewById(R.id.myline_delete);
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		listView = (ListView) view.findViewById(R.id.myline_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		editline = (EditText) view.findViewById(R.id.myline_search_edittext);
		editline.setOnEditorActionListener(this);// 设置输入监听-----------------------------------------------------------
		searchbtn = (ImageView) view.findViewById(R.id.myline_searchbtn);
		searchbtn.setOnClickListener(this);// 设置确定监听-----------------------------------------------------------
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myline_searchbtn:
			linename = editline.getText().toString().trim();
			// An empty box here only shows a toast; the keyboard search action in onEditorAction
			// does refresh with an empty name, which sends no lineTitle filter.
			if ("".equals(linename)) {
				AbToastUtil.showToast(context, "请输入查询内容");
			} else {
				refreshData();
			}
			break;
		}
	}
 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String lineTitle = list.get(position).get("lineTitle");
		String actiId = list.get(position).get("id");
		String notice = list.get(position).get("notice");
		String price = list.get(position).get("pricesRef");
		// The row's days must be a decimal integer string, and it is parsed before which is
		// checked, so this holds in both modes.
		int days  = Integer.valueOf(list.get(position).get("days"));
		if (which == 2) {
			// 跳转到线路信息页-----------------------------------------------------------
			Intent it = new Intent(context, LineInfoActivity.class);
			it.putExtra("state", 1);
			it.putExtra("position", position);
			it.putExtra("lineId", actiId);
			startActivityForResult(it, 1);
			getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (which == 1) {
			// 跳转到行程，设置路线-----------------------------------------------------------
			//先判断线路天数是否大于空闲天数-----------------------------------------------------------
			if (daySize > 0 && daySize < days) {
				AbToastUtil.showToast(context, "线路天数大于当前空闲天数");
			} else {
				Intent it = new Intent();
				it.putExtra("lineTitle", lineTitle);
				it.putExtra("lineId", actiId);
				it.putExtra("days", days);
				it.putExtra("notice", notice);
				it.putExtra("price", price);
				// Result code 1 carries the chosen line's title, id, days, notice and price back
				// to the caller, which then closes.
				getActivity().setResult(1, it);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}

	}

	/**
	 * Kept in a field because the dialog's button and the later case 3 of the handler run after
	 * the long press returns; case 3 removes the row at this index.
	 */
	private int selectposition = -1;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		selectposition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("确定删除？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String lineId = list.get(selectposition).get("id");
				deleteLine(lineId);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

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
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = 3;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * The page is raised before the check. Example: totalPage 3 and currentPage 3 gives 4 > 3, so
	 * it stops with a toast and currentPage stays 4 until a refresh or a reply resets it.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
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

	public void refreshData() {
		// 判断网关是否为空-----------------------------------------------------------
		if ("".equals(app.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);// 设置APP的网关-----------------------------------------------------------
		}
		// Page one is always requested here, and case 1 clears the list, so a refresh replaces the
		// rows rather than appending.
		currentPage = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		// lineTitle is only sent when a search name is set, so an empty name lists every line.
		if (linename != null && !"".equals(linename)) {
			params.put("lineTitle", linename);
		}
		params.put("userId", app.userid);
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
					public void onFailure(int statusCode, String content, Throwable error) {
						// The dialog is closed here as well as in onFinish; the isShowing guard
						// makes the second close harmless.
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

						// Runs before the handler processes the posted message, since sendMessage
						// only queues it.
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

				});
	}

	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		params.put("userId", app.userid);
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		// Unlike refreshData, lineTitle is always sent here, even when it is empty.
		params.put("lineTitle", linename);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// Undoing the increment lets the next footer pull ask for the same page
						// again.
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
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
	 * list and view changes happen in handleMessage.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				Log.e("LIne", "jsonStr = " + jsonStr);
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					// Only retCode "0" changes anything; other codes and unparsable replies are
					// dropped without a message.
					if ("0".equals(map.get("retCode"))) {
						list.clear();
						// An empty first page hides the list and shows the nostroke view instead.
						if (beans.getResultlist().size() == 0) {
							mAbPullToRefreshView.setVisibility(View.GONE);
							nostroke.setVisibility(View.VISIBLE);
						} else {
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nostroke.setVisibility(View.GONE);
							list.addAll(beans.getResultlist());
							adapter.notifyDataSetChanged();
							// The rows are already shown at this point; if either page field is
							// missing or not numeric, retMsg is toasted and the old page values
							// are kept.
							try {
								totalPage = Integer.parseInt(map
										.get("totalPageNo"));
								currentPage = Integer.parseInt(map
										.get("currentPageNo"));
							} catch (Exception e) {
								AbToastUtil.showToast(context, map.get("retMsg"));
							}
						}

					}
				}
				break;
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if (bean != null) {
					Map<String, String> map = bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// Next-page rows are appended after the existing ones, and an empty page
						// adds nothing.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map
									.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;

			case 3:
				String jsons = (String) msg.obj;
				JSONObject jb;
				try {
					jb = new JSONObject(jsons);
					if (jb.has("retCode")) {
						if ("0".equals(jb.getString("retCode"))) {
							// The row removed is the one picked by the last long press; retMsg is
							// shown whether or not the delete succeeded.
							list.remove(selectposition);
							adapter.notifyDataSetChanged();
						}
						AbToastUtil.showToast(context, jb.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	};

	@Override
	public void response(int pos) {

		// Replaces the field with the adapter's current selection; with 2 rows selected the label
		// reads "删 除（2）", and with none it is hidden.
		selectList = adapter.getSelectList();
		if (selectList != null && selectList.size() > 0) {
			deleteTv.setText("删 除（" + selectList.size() + "）");
			deleteTv.setVisibility(View.VISIBLE);
		} else {
			deleteTv.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 3 is EditorInfo.IME_ACTION_SEARCH; returning false leaves the key event unconsumed so
		// the IME keeps its default handling.
		if (actionId == 3) {
			// 点击搜索按钮
			linename = editline.getText().toString().trim();
			refreshData();
		}
		return false;
	}
}
