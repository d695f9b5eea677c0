/*
 * Lists lines fetched page by page from the server and hands the tapped line's title and id back
 * to the caller through result code 1. refreshData asks for page 1 and loadMoreData asks for
 * currentPage, each filtered by linename. Each success posts the raw response to handler: what 1
 * replaces list and what 2 appends to it. Only when retCode is "0" does handler change list and
 * the page counters, taken from totalPageNo and currentPageNo. The same list feeds MyAdapter and
 * onItemClick, so rows and positions always match what handler last stored.
 */
package com.solvodex.lingyou.activity.guideui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the click, item-click, header-refresh and footer-load listener; initView
 * registers it for each of these.
 */
public class ChooseLineActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * Sent as lineTitle on every request; it stays empty until a non-blank search, so the first
	 * request carries an empty filter.
	 */
	private String linename = "";
	private Context context;
	private MyApplication app;
	private LinearLayout backbtn;
	private Dialog dialog;
	private ListView listView;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ImageView searchbtn;
	private AbHttpUtil mAbHttpUtil;
	private List<Map<String, String>> list;
	private MyAdapter adapter;
	private TextView title;
	/**
	 * Both counters are 0 until a response parses. A footer load before then raises currentPage to
	 * 1, and 1 <= 0 is false, so it only shows the no-more-data toast.
	 */
	private int currentPage;
	private int totalPage;
	/**
	 * Stay empty until a row is tapped, and the back button returns them as they are.
	 */
	private String lineTitle = "";
	private String lineId = "";
	private AbImageLoader loader;
	private EditText editline;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_line);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		context = this;
		list = new ArrayList<Map<String, String>>();
		adapter = new MyAdapter();
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Every request from this screen uses a 30000 timeout.
		mAbHttpUtil.setTimeout(30000);
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		dialog = ProgressBarUtil.getProgressBar(context);
		initView();
		// The dialog is shown after the first request is queued; the refresh listener's onFinish
		// dismisses it only if it is still showing.
		refreshData();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("选择线路");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.chooseline_mPullRefreshView);
		listView = (ListView) findViewById(R.id.chooseline_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		editline = (EditText) findViewById(R.id.chooseline_search_edittext);
		searchbtn = (ImageView) findViewById(R.id.chooseline_searchimg);
		searchbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// Back also sets result code 1, so the caller gets an item's values only after a tap,
			// and empty strings otherwise.
			app.removeActivity(this);
			Intent it= new Intent();
			it.putExtra("lineTitle", lineTitle);
			it.putExtra("lineId", lineId);
			setResult(1, it);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.chooseline_searchimg:
			// linename is updated only after the blank check. A blank search fetches nothing and
			// keeps the filter for later pull-to-refresh and footer loads.
			String input = editline.getText().toString().trim();
			if("".equals(input)){
				AbToastUtil.showToast(context, "请输入查询内容");
			}else{
				linename = input;
				refreshData();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		lineTitle = list.get(position).get("lineTitle");
		lineId = list.get(position).get("id");
		// The row is highlighted before finish() runs. The result intent carries the same title
		// and id as the selection.
		adapter.setSelectColor(position);
		adapter.notifyDataSetChanged();
		app.removeActivity(this);
		Intent it= new Intent();
		it.putExtra("lineTitle", lineTitle);
		it.putExtra("lineId", lineId);
		setResult(1, it);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// currentPage is raised before the check. With totalPage 3 and currentPage 3 it becomes 4,
		// and 4 > 3 gives the toast. It stays 4 until a refresh parses currentPageNo again.
		currentPage++;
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
	
	private void refreshData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		params.put("pageNo", "1");
		params.put("pageSize", "20");
		params.put("lineTitle", linename);
		// A header refresh and a search both come through here, so the dialog callback also ends
		// any pull-down refresh.
		mAbHttpUtil.get(MyApplication.BASE_URL,params,new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
	
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The body is parsed on the handler instead of in this callback. list and the
				// adapter are changed only in handleMessage.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
				// The header spinner is stopped on success and on failure alike, so a failed
				// refresh never leaves it spinning.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LINELIST");
		params.put("pageNo", currentPage+"");
		params.put("pageSize", "20");
		params.put("lineTitle", linename);
		mAbHttpUtil.get(MyApplication.BASE_URL,params,new AbStringHttpResponseListener() {
	
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onFooterLoadFinish();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the increment from onFooterLoad, so the next footer load asks for the
				// same page again.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
				AbToastUtil.showToast(context, error.getMessage());
			}
		});	
	}
	
	/**
	 * Created when the activity is constructed, so it runs on that thread's looper. A retCode
	 * other than "0" only shows retMsg; a null parse result is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if(beans != null){
					Map<String, String> map = beans.getResultcodeMap();
					if("0".equals(map.get("retCode"))){
						// Clearing first lets a refresh or new search replace the rows instead of
						// stacking on older pages.
						list.clear();
						list.addAll(beans.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							// If either number fails to parse, the rows are already shown but the
							// counters keep their old values.
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if(bean != null){
					Map<String, String> map = bean.getResultcodeMap();
					if("0".equals(map.get("retCode"))){
						// Appends without clearing. Page 2 of a 20-per-page list becomes rows 20
						// to 39.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt(map.get("currentPageNo"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
				
			default:
				break;
			}
		}
	};
	
	class MyAdapter extends BaseAdapter{
		/**
		 * -1 means no row is highlighted until setSelectColor is called.
		 */
		private int selectposition = -1;
		public void setSelectColor(int position){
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

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder = null;
			// A new row view is inflated only when none is recycled; otherwise the holder stored
			// in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.chooseline_listivew_item, null);
				holder = new ViewHolder();
				holder.itemText = (TextView) convertView.findViewById(R.id.chooseline_listview_item_title);
				holder.img = (ImageView) convertView.findViewById(R.id.chooseline_listview_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The background is set on both branches because a recycled view may still carry the
			// highlight from another position.
			if(selectposition == position){
				convertView.setBackgroundResource(R.color.milk_white);
			}else{
				convertView.setBackgroundResource(R.color.white);
			}
			
			holder.itemText.setText(list.get(position).get("lineTitle"));
			String url = list.get(position).get("imgUrl");
			// The placeholder is set first so a recycled row does not show the previous item's
			// image while loader.display fetches url.
			holder.img.setImageResource(R.drawable.logo_welcome);
			loader.display(holder.img, url);
			return convertView;
		}
		class ViewHolder {
			ImageView img;
			TextView itemText;
		}
	}
}
