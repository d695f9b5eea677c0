/*
 * Shows the user's photos in a grid with pull-to-refresh and paged loading through GET_USER_PHOTO,
 * 20 per page. refreshData asks for page 1 and handler (what = 1) replaces the list. onFooterLoad
 * moves currentPage ahead, loadMoreData asks for that page, and handler (what = 2) appends it.
 * After each successful parse, totalPage and currentPage are overwritten with the server's
 * totalPageNo and currentPageNo. The adapter shares the list instance, so each change is followed
 * by notifyDataSetChanged. Tapping a photo shows its imgDesc as a toast.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.MyPhotoAlbumAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的相册界面
 */
public class MyPhotoAlbumActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	
	private Context context;
	// 顶部返回按钮
	private LinearLayout backbtn;
	// 上拉下拉刷新布局
	private AbPullToRefreshView mAbPullToRefreshView;
	// 相册界面图片展示列表
	private GridView gridView;
	//相册展示集合
	private List<Map<String, String>> list;
	// 展示列表适配器
	private MyPhotoAlbumAdapter adapter;
	// 分页使用的参数
	private int totalPage, currentPage;
	// 网络请求使用
	private AbHttpUtil mAbHttpUtil;
	// 弹出进度框Dialog
	private Dialog dialog;
	/**
	 * Holds the application object, whose activity collection this screen joins in onCreate and
	 * leaves on back or destroy.
	 */
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_photo_album);
		app = (MyApplication) getApplicationContext();
		// 把打开的界面添加到集合中
		app.addActivity(this);
		context = this;
		// 创建相册集合
		list = new ArrayList<Map<String, String>>();
		// 创建相册展示列表适配器
		adapter = new MyPhotoAlbumAdapter(context, list);

		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);

		dialog = ProgressBarUtil.getProgressBar(context);
		
		initView();
		// The first load is the same page-1 request as a pull-down refresh.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		// 设定当前界面的标题
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的相册");

		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		gridView = (GridView) findViewById(R.id.myphoto_gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

	}

	// 重写接口方法，处理点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		default:
			break;
		}

	}

	// 重写接口方法，上拉加载更多
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page number goes up before the check. Before the first reply both counters are 0, so
		// a pull makes currentPage 1 > 0 and only shows the end toast. With totalPage 3 and
		// currentPage 2, a pull requests page 3.
		currentPage = currentPage + 1;
		if (currentPage <= totalPage) {
			loadMoreData();
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "已经到最后一条数据了");
		}

	}

	// 重写接口方法，下拉刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		refreshData();
	}

	/**
	 * Always asks for page 1 with 20 items, and handler replaces the whole list with the result.
	 */
	private void refreshData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_PHOTO");
		params.put("pageNo", "1");
		params.put("pageSize", "20");
		params.put("userId", MyApplication.userid);

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					// 开始执行前
					@Override
					public void onStart() {
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);

						// Ends the refresh animation as soon as the reply is posted, before
						// handler has parsed it.
						mAbPullToRefreshView.onHeaderRefreshFinish();

					}
				});
	}

	/**
	 * Requests the page that onFooterLoad already advanced currentPage to.
	 */
	private void loadMoreData() {

		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_PHOTO");
		params.put("userId", MyApplication.userid);
		params.put("pageNo", currentPage + "");
		params.put("pageSize", "20");

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					// 开始执行前
					@Override
					public void onStart() {
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
						// Rolls the counter back so the next pull retries the same page instead of
						// skipping it.
						currentPage = currentPage - 1;
						mAbPullToRefreshView.onFooterLoadFinish();
					}

					// 获取数据成功会调用这里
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

	// 列表数据展示处理
	Handler handler = new Handler() {

		// Case 1 is a refresh that replaces the list and case 2 is a next page that appends to it.
		// Both keep the server's paging counters, and both ignore a null parse or a non-"0"
		// retCode.
		@Override
		public void handleMessage(Message msg) {
			String jsonStr;
			switch (msg.what) {
			case 1:
				jsonStr = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// Cleared first so a refresh doesn't stack page 1 on top of earlier pages.
						list.clear();
						list.addAll(beans.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							// If either number is missing or not numeric, the server's retMsg is
							// shown and the previous counters are kept.
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map
									.get("currentPageNo"));
						} catch (Exception e) {
							AbToastUtil.showToast(context, map.get("retMsg"));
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
						// Appended without clearing, so the grid grows by one page each time.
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
			default:
				break;
			}
		}
	};

	// 点击图片，提示图片描述
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the same list that the adapter shows, so it matches the tapped cell.
		AbToastUtil.showToast(context, list.get(position).get("imgDesc"));
	}

}
