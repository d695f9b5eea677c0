/*
 * Shows the user's saved routes, fetched page by page from the server, with title search,
 * pull-to-refresh, load-more, long-press deletion and a drop-down menu to create a route or browse
 * public ones. Network callbacks post the raw response string to handler, which parses it and
 * changes list, the row data that MyLineAdapter shares with the ListView. The which extra sets
 * what a row tap does: 2 opens the route for editing, 1 returns its fields to the caller as this
 * activity's result. refreshData resets to page 1, and onFooterLoad moves currentPage forward
 * before loadMoreData appends the next page.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.ListPopAdapter;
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
 * 我的线路库
 */
public class LineLibraryActivity extends Activity implements View.OnClickListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener
,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener,MyLineAdapter.OnSelectListener,TextView.OnEditorActionListener{
	
	private Context context;
	private MyApplication app;
	private ImageView searchbtn;
	private LinearLayout backbtn,rightbtn;
	private TextView nostroke, deleteTv;
	private EditText editline;
	private PopupWindow popup;//创建菜单Popupwindow
	private List<String> popList;
	private ListPopAdapter popAdapter;//创建菜单时List数据
	private ListView listView;//线路列表
	private List<Map<String,String>> list;//线路数据
	private MyLineAdapter adapter;//listView得适配器
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	/**
	 * Selected entries shared with the adapter; response() replaces this reference with the
	 * adapter's own list on every selection change.
	 */
	private List<String> selectList;
	/**
	 * Free days the caller has left; 0 (the default) switches off the length check in onItemClick.
	 */
	private int daySize;

	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * 1-based page counter: onFooterLoad raises it before requesting, a failed load lowers it
	 * again, and each successful parse overwrites it with the server's currentPageNo.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Stays 0 until a refresh response is parsed, so a footer pull before that finds 2 > 0 and
	 * shows the end-of-data toast.
	 */
	private int totalPage;//最大页数
	/**
	 * Title filter; refreshData sends lineTitle only when this is non-empty.
	 */
	private String linename = "";// 查询变量

	/**
	 * 2 (the default) means edit mode and 1 means select mode; any other value makes row taps do
	 * nothing.
	 */
	private int which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_line_library);
		
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		
		// A new launch reads mode and day limit from the Intent; a recreated activity reads the
		// values that onSaveInstanceState stored.
		if (savedInstanceState == null) {
			which = this.getIntent().getIntExtra("which", 2);
			daySize = this.getIntent().getIntExtra("daySize", 0);
		}
		else {
			which=savedInstanceState.getInt("which");
			daySize = savedInstanceState.getInt("daySize");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
	
		
		// list and selectList must exist before the adapter is built over them, and the adapter
		// before initView attaches it to the ListView.
		list = new ArrayList<Map<String,String>>();
		selectList = new ArrayList<String>();
		adapter = new MyLineAdapter(context,list,selectList,which);
		adapter.setOnSelectListener(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Request timeout in milliseconds, here 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		
		initView();//初始化界面
		initpop();//初始化popuwindow
		// Runs after initView because its callbacks use mAbPullToRefreshView and nostroke and the
		// handler uses nostroke.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		((TextView)(findViewById(R.id.title))).setText("我的线路库");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		
		nostroke = (TextView) findViewById(R.id.myline_nostroke);
		deleteTv = (TextView) findViewById(R.id.myline_delete);
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listView = (ListView) findViewById(R.id.myline_listview);
		listView.setAdapter(adapter);//给listView设置适配器
		listView.setOnItemClickListener(this);//为listView设置点击监听器
		listView.setOnItemLongClickListener(this);
		deleteTv.setOnClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		editline = (EditText) findViewById(R.id.myline_search_edittext);
		editline.setOnEditorActionListener(this);
		
		searchbtn = (ImageView) findViewById(R.id.myline_searchbtn);
		searchbtn.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.backbtn:
				app.removeActivity(this);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.rightbtn://菜单按钮监听
				// The menu button toggles: the first tap shows the popup one pixel below the
				// button, the next tap closes it.
				if(!popup.isShowing()){
					popup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
					popup.showAsDropDown(v, 0, 1);
					popup.setFocusable(true);
					popup.setOutsideTouchable(true);
					popup.update();
				}else{
					popup.dismiss();
				}
				break;
			case R.id.myline_searchbtn:
				linename = editline.getText().toString().trim();
				// The button refuses empty text, unlike the keyboard search action, which reloads
				// with an empty filter and so clears it.
				if ("".equals(linename)) {
					AbToastUtil.showToast(context, "请输入查询内容");
				} else {
					refreshData();
				}
				break;
			case R.id.myline_delete:
				AbToastUtil.showToast(context, "删除");
				break;
			default:
				break;
		}
	}
	
	//ListView监听器
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String lineTitle = list.get(position).get("lineTitle");
		String actiId = list.get(position).get("id");
		String notice = list.get(position).get("notice");
		String price = list.get(position).get("pricesRef");
		// The days value arrives as a string in the row map and is parsed here for the free-day
		// check.
		int days = Integer.valueOf(list.get(position).get("days"));
	
		if (which == 2) {//修改
			//点击list，进入详情
			Intent it = new Intent(context, LineInfoActivity.class);
			it.putExtra("state", 1);//1为修改
			// The row position goes to the edit screen so that it can come back with result code
			// 10 and the row can be removed without a reload.
			it.putExtra("position", position);
			it.putExtra("lineId", actiId);
			startActivityForResult(it,1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 动画	
		} else if (which == 1) {//选择
			// Example: with daySize 3, a 5-day route only raises the toast; with daySize 0 any
			// route is returned.
			if (daySize > 0 && daySize < days) {
				AbToastUtil.showToast(context, "线路天数大于当前空闲天数");
			} else {
				Intent it = new Intent();
				it.putExtra("lineTitle", lineTitle);
				it.putExtra("lineId", actiId);
				it.putExtra("days", days);
				it.putExtra("notice", notice);
				it.putExtra("price", price);

				// Result code 1 with title, id, days, notice and price extras goes back to the
				// activity that started this one in select mode.
				setResult(1, it);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);// 关闭动画
			}
		}	
	}
	
	/**
	 * Row index chosen by the last long press; the DEL case of handler removes this row when the
	 * server confirms, so its value must still match that row then.
	 */
	private int selectposition = -1;
	//ListView长按监听器
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		selectposition = position;
		// 弹出是否询问Dialog

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("确定删除？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The id is read when the user confirms, from whichever row selectposition names
				// at that moment.
				String lineId = list.get(selectposition).get("id");
				deleteLine(lineId);
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});//为dialog设置监听器
		
		builder.show();// 显示对话框
		return true;
	}
	
	/**
	 * Sends DEL_LINE for the given id; the raw reply goes to handler's DEL case, which removes the
	 * row locally on success instead of reloading.
	 */
	private void deleteLine(String lineId) {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "DEL_LINE");
		params.put("userId", MyApplication.userid);
		params.put("lineId", lineId);
		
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
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = DEL;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	
	
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with totalPage 3 and currentPage 3, the counter becomes 4, no request is sent
		// and only the footer is closed; the next refresh or successful load sets the counter
		// again.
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

	private void refreshData() {// 刷新数据
		// Reset before the params are built, so every refresh (pull, search, returning from a
		// child screen) asks for page 1.
		currentPage = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		params.put("pageNo", currentPage+"");//url带的参数
		params.put("pageSize", pageSize+"");//url带的参数
		if (linename != null && !"".equals(linename)) {
			params.put("lineTitle", linename);
		}
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {//在请求开始前调用
				dialog.show();
			}
			@Override
			public void onFinish() {//在请求完成后调用
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {//当请求无法执行时调用
				// The dialog is closed here as well as in onFinish; the isShowing checks keep the
				// two from clashing.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				mAbPullToRefreshView.onHeaderRefreshFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}
			@Override
			public void onSuccess(int statusCode, String content) {//请求成功
				Message msg = Message.obtain();
				msg.what = REFRESH;
				msg.obj = content;
				handler.sendMessage(msg);
				// The header spinner is closed after posting the message, so it stops before
				// handler has filled the list.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	/**
	 * No progress dialog here; the pull view's footer is the only loading indicator.
	 */
	private void loadMoreData() {// 加载更多数据
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		params.put("userId", MyApplication.userid);
		params.put("pageNo", currentPage+"");
		params.put("pageSize", pageSize+"");
		params.put("lineTitle", linename);// 查询字符串
		// 得到数据刷新ListView！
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
						// Rolls the counter back so the next footer pull asks for the same page
						// again.
						currentPage--;
						mAbPullToRefreshView.onFooterLoadFinish();
						AbToastUtil.showToast(context, error.getMessage());
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = LOADMORE;
						msg.obj = content;
						handler.sendMessage(msg);
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				});
	}
	
	private final static int REFRESH = 1;
	private final static int LOADMORE = 2;
	private final static int DEL = 3;
	/**
	 * A Handler made with no Looper argument uses the looper of the thread that builds the
	 * activity, the main thread, so the list and views are changed on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String jsonStr = null;
			switch (msg.what) {
			case REFRESH:// 刷新
				jsonStr = (String) msg.obj;
				Log.e("LIne", "jsonStr = " + jsonStr);
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					// A retCode of "0" means success; any other code leaves the list as it was,
					// with no message.
					if ("0".equals(map.get("retCode"))) {
						list.clear();
						// An empty first page hides the list and shows the nostroke placeholder in
						// its place.
						if (beans.getResultlist().size() == 0) {
							mAbPullToRefreshView.setVisibility(View.GONE);
							nostroke.setVisibility(View.VISIBLE);
						} else {
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							nostroke.setVisibility(View.GONE);
							list.addAll(beans.getResultlist());
							adapter.notifyDataSetChanged();
							try {
								// If either page number is missing or not numeric, retMsg is shown
								// as a toast, but the rows added above stay.
								totalPage = Integer.parseInt(map.get("totalPageNo"));
								currentPage = Integer.parseInt(map.get("currentPageNo"));
							} catch (Exception e) {
								AbToastUtil.showToast(context, map.get("retMsg"));
							}
						}
					}
				}
				break;
			case LOADMORE:// 加载更多
				jsonStr = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(jsonStr);
				if (bean != null) {
					Map<String, String> map = bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// Rows are appended after those already loaded; the placeholder is not
						// changed here.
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
			case DEL:
				String jsons = (String) msg.obj;
				try {
					JSONObject jb = new JSONObject(jsons);
					// retMsg is shown whenever a retCode is present, success or not; the row is
					// removed only on "0".
					if (jb.has("retCode")) {
						if ("0".equals(jb.getString("retCode"))) {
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
		};
	};
    
	// 在onActivityResult()方法中处理管理受管活动的结果。
	// 实现修改后的返回。
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Code 10 comes from the edit screen with the position of a deleted route and removes that
		// row locally; codes 1 and 2 reload page 1 with the current filter.
		if (resultCode == 10) {
			selectposition = data.getIntExtra("position", -1);
			list.remove(selectposition);
			adapter.notifyDataSetChanged();
		} else if (resultCode == 1) {
			refreshData();
		} else if (resultCode == 2) {//刷新列表
			refreshData();
		}
	}
	
	@Override
	public void response(int pos) {
		// The delete label shows how many are selected, for example "删 除（2）" with two entries, and
		// is hidden when none are.
		selectList = adapter.getSelectList();
		if (selectList != null && selectList.size() > 0) {
			deleteTv.setText("删 除（" + selectList.size() + "）");
			deleteTv.setVisibility(View.VISIBLE);
		} else {
			deleteTv.setVisibility(View.GONE);
		}
	}
	
	public void initpop(){
		WindowManager wm = this.getWindowManager();
		// The menu is a third of the screen width wide.
		int width = wm.getDefaultDisplay().getWidth();//屏幕宽度
		popList = new ArrayList<String>();//创建列表对象
		popList.add("新建线路");//设置列表中的项
		popList.add("查找公共库");//设置列表中的项
		//加载弹出菜单布局
		View popView = getLayoutInflater().inflate(R.layout.list_pop, null);
		//ListView对象，即是PopupWindow中的ListView
		ListView popListView =  (ListView) popView.findViewById(R.id.pop_list);
		//实例化ListPopAdapter过程
		popAdapter = new ListPopAdapter(context, popList);
		popListView.setAdapter(popAdapter);//将模版和数据源通过适配器连接起来
		//根据View对象、宽、高，生成PopupWindow对象
		popup = new PopupWindow(popView,width/3, LayoutParams.WRAP_CONTENT);
		//为PopupWindow中ListView设置监听器！
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//menu菜单项单击监听事件！
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				popup.dismiss();
				if (position == 0) {//新建线路
					// Request codes 1 and 2 are set, but onActivityResult branches only on the
					// result code.
					startActivityForResult(new Intent(context, CreateLineNewActivity.class),1);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);//动画
				} else if (position == 1) {//查找公共库
					startActivityForResult(new Intent(context, LinePublicActivity.class),2);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);//动画
				}
			}
		});
	}

	// 搜索框的键盘搜索动作
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action reloads; returning false lets the editor go on with
		// its default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			linename = editline.getText().toString().trim();
			refreshData();
		}
		return false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only mode and day limit are saved; the rows are fetched again by refreshData in
		// onCreate.
		outState.putInt("which", which);
		outState.putInt("daySize", daySize);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
