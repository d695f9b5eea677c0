/*
 * Shows the members of one trip group as a pull-to-refresh list, paging through the server's
 * GET_ACTI_USERLIST command 20 rows at a time. onCreate reads the trip id, state, list position
 * and header texts from the launching Intent, builds the views, then loads page 1. A header pull
 * reloads page 1 and a footer pull requests currentPage+1. Each successful reply is posted to the
 * handler with what 1 or 2; the handler parses it, fills the shared list that the adapter reads,
 * and takes totalPage and currentPage from the reply. A DEL_ACTI reply arrives as what 3 and, on
 * retCode 0, returns the stored position to the caller with result code 10.
 */
package com.solvodex.lingyou.activity;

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
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程团友列表界面
 *
 */
public class MyStrokePersonActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {

	private LinearLayout backbtn;
	private MyApplication app;
	private Context context;
	private MyAdapter adapter;
	private Dialog dialog;
	/**
	 * Trip id sent with every request, taken from the Intent extra actiId.
	 */
	private String actiId;
	/**
	 * Rows shown by MyAdapter, each map read for userName and userIcon; a refresh replaces them
	 * and a load-more appends to them.
	 */
	private List<Map<String, String>> list;
	private AbHttpUtil mAbHttpUtil;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ListView listView;
	private TextView starttime,linetitle,statetext,counttext;
	private String state;
	private AbImageLoader loader;
	/**
	 * totalPage and currentPage come from the server's paging fields; position is the caller's
	 * list index (default -1), sent back after a deletion.
	 */
	private int totalPage,currentPage,position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_stroke_person);
		app = (MyApplication) getApplication();
		context = this;
		// Registered with the application here and removed again both in onDestroy and on back
		// press.
		app.addActivity(this);
		list = new ArrayList<Map<String, String>>();
		adapter = new MyAdapter();
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Request timeout in milliseconds, so 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		loader = AbImageLoader.newInstance(context);
		// Limits loaded avatar images to 150 by 150.
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		dialog = ProgressBarUtil.getProgressBar(context);
		actiId = getIntent().getStringExtra("actiId");
		state = getIntent().getStringExtra("state");
		position = getIntent().getIntExtra("position", -1);
		initView();
		// The first page loads at once, with the progress dialog showing.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("行程团友");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		starttime = (TextView) findViewById(R.id.strokedetail_starttime);
		linetitle = (TextView) findViewById(R.id.strokedetail_linetitle);
		statetext = (TextView) findViewById(R.id.strokedetail_state);
		counttext = (TextView) findViewById(R.id.strokedetail_count);
		String time = getIntent().getStringExtra("startTime");
		// An empty start time leaves the label unset; otherwise only the first 10 characters are
		// shown.
		if(!"".equals(time)){
			time = time.substring(0, 10);
			starttime.setText("出发时间："+time);
		}
		linetitle.setText("关联线路："+getIntent().getStringExtra("actiTitle"));
		counttext.setText("团组人数："+getIntent().getStringExtra("actiNum"));
		// State codes map to labels: 1 ended, 2 in progress, 3 not started; any other value leaves
		// the label blank.
		if("1".equals(state)){
			statetext.setText("状态：已结束");
		}else if("2".equals(state)){
			statetext.setText("状态：进行中");
		}else if("3".equals(state)){
			statetext.setText("状态：未开始");
		}
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mystrokedetail_mPullRefreshView);
		listView = (ListView) findViewById(R.id.mystrokedetail_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
	}
	
	/**
	 * Adapter over the shared list; selectposition marks one row with a milk-white background, and
	 * -1 means no row is marked.
	 */
	class MyAdapter extends BaseAdapter{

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when there is none to recycle, keeping its views in a ViewHolder
			// tag for reuse.
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.chooseline_listivew_item, null);
				holder = new ViewHolder();
				holder.itemText = (TextView) convertView.findViewById(R.id.chooseline_listview_item_title);
				holder.img = (ImageView) convertView.findViewById(R.id.chooseline_listview_item_img);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if(selectposition==position){
				convertView.setBackgroundResource(R.color.milk_white);
			}else{
				convertView.setBackgroundResource(R.color.white);
			}
			holder.itemText.setText(list.get(position).get("userName"));
			String url = list.get(position).get("userIcon");
			// The placeholder is set first so that a recycled row does not keep showing the
			// previous user's image while the new one loads.
			holder.img.setImageResource(R.drawable.logo_welcome);
			loader.display(holder.img, url);
			return convertView;
		}
		
		class ViewHolder{
			public TextView itemText;
			public ImageView img;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backbtn:
			// Removed here as well as in onDestroy, then finished with a slide-out animation.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is advanced before the check; for example, with totalPage 3 and currentPage 3
		// the next pull makes it 4 and only shows the no-more-data toast.
		currentPage += 1;
		if(currentPage<=totalPage){
			loadMoreData();
		}else{
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "没有更多数据了");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}
	
	/**
	 * Always asks for page 1 with size 20, whatever page was last loaded; the handler then resets
	 * currentPage from the reply.
	 */
	private void refreshData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTI_USERLIST");
		params.put("actiId", actiId);
		params.put("pageNo", "1");
		params.put("pageSize", "20");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				// Stops the header indicator so that a failed refresh can be pulled again.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
				// The refresh indicator stops right after posting, before the handler has parsed
				// the data.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	private void loadMoreData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTI_USERLIST");
		params.put("actiId", actiId);
		params.put("pageNo", currentPage+"");
		params.put("pageSize", "20");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the increment from onFooterLoad, so the same page is requested again on
				// the next pull.
				currentPage -= 1;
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
	 * Deletes the whole trip, not a single member; the outcome goes to handler case 3.
	 */
	private void deleteStroke(){
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "DEL_ACTI");
		params.put("actiId", actiId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				if(dialog.isShowing()){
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
				msg.what = 3;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	
	// 1：刷新列表  2：加载更多  3：删除行程结果
	Handler handler = new Handler(){
		// Runs on the looper of the thread that created this handler (the UI thread, since it is
		// built as a field of the activity), so list and adapter changes happen there.
		public void handleMessage(android.os.Message msgo) {
			super.handleMessage(msgo);
			switch (msgo.what) {
			case 1:
				String jsonStr = (String) msgo.obj;
				// A null parse result is ignored without a message; a nonzero retCode shows the
				// server's retMsg.
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if(beans!=null){
					Map<String, String> map = beans.getResultcodeMap();
					String retCode = map.get("retCode");
					if("0".equals(retCode)){
						// Clearing before adding replaces all rows with page 1.
						list.clear();
						list.addAll(beans.getResultlist());
						adapter.notifyDataSetChanged();
						
						String tpageNo = map.get("totalPageNo");
						String cpageNo = map.get("currentPageNo");
						// If either number fails to parse, the previous totalPage and currentPage
						// stay in effect.
						try {
							totalPage = Integer.parseInt(tpageNo);
							currentPage = Integer.parseInt(cpageNo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
			case 2:
				String jsons = (String) msgo.obj;
				ResultBean bean = JSONparse.parseJSON(jsons);
				if(bean!=null){
					Map<String, String> map = bean.getResultcodeMap();
					String retCode = map.get("retCode");
					if("0".equals(retCode)){
						// Appends without clearing, so rows build up across pages.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						
						String tpageNo = map.get("totalPageNo");
						String cpageNo = map.get("currentPageNo");
						try {
							totalPage = Integer.parseInt(tpageNo);
							currentPage = Integer.parseInt(cpageNo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
			case 3:
				String json = (String) msgo.obj;
				try {
					// Read directly as a JSONObject; retMsg is shown as a toast whether or not
					// retCode is 0.
					JSONObject jb = new JSONObject(json);
					if(jb.has("retCode")){
						String retCode = jb.getString("retCode");
						if("0".equals(retCode)){
							Intent it = new Intent();
							it.putExtra("position", position);
							// Hands back the position received at launch with result code 10
							// before closing.
							setResult(10, it);
							finish();
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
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

}
