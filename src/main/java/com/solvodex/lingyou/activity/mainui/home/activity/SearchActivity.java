/*
 * Lets the user search places by name: typed terms are saved in a local search-history table and
 * opened in SearchKeyResultActivity, and both saved terms and a server-supplied hot-city grid act
 * as shortcuts. The list view shows the history through HistoryAdapter, with the grid as its
 * header view. The grid is filled from the GET_HOTAREALIST response through the handler, and the
 * header is removed when the response holds no list. After a search returns or the history is
 * cleared, getHistory re-reads listinfo from DataDBDao and notifyDataSetChanged redraws it, and
 * the DAO is closed in onDestroy.
 */
package com.solvodex.lingyou.activity.mainui.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.SearchKeyResultActivity;
import com.solvodex.lingyou.activity.mainui.home.adapter.HotCityAdapter;
import com.solvodex.lingyou.activity.mainui.home.bean.HotCityListBean;
import com.solvodex.lingyou.bean.SearchHistoryInfo;
import com.solvodex.lingyou.db.DataDBDao;
import com.solvodex.lingyou.util.ConfirmDialog;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索界面
 *
 */
public class SearchActivity extends Activity implements View.OnClickListener{

	private EditText editText;
	private View head;
	private GridView gridView;
	private Context mContext;
	private DataDBDao dao;
	private ListView listView;
	private TextView clearbtn;
	private HistoryAdapter adapter;
	/**
	 * HistoryAdapter reads this field on every call instead of holding its own copy, so assigning
	 * a new list in getHistory and then calling notifyDataSetChanged is enough to show it.
	 */
	private List<SearchHistoryInfo> listinfo;
	private MyApplication app;
	//网络工具类
	private AbHttpUtil mAbHttpUtil;
	//进度条显示
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 setContentView(R.layout.activity_search);
		 app = MyApplication.getInstance();
		 app.addActivity(this);
		 mContext = this;
		 mAbHttpUtil = AbHttpUtil.getInstance(this);
		 mAbHttpUtil.setTimeout(30000);
		 dialog = ProgressBarUtil.getProgressBar(this);
		 editText = (EditText)findViewById(R.id.input_content);
		 findViewById(R.id.backLayout).setOnClickListener(this);
		 findViewById(R.id.searchLayout).setOnClickListener(this);
		 //历史记录的列表
		 listView = (ListView)findViewById(R.id.search_listview);
		 head = getLayoutInflater().inflate(R.layout.search_listview_headview, null);
		 //热门城市列表
		 gridView = (GridView)head.findViewById(R.id.grid);
		 // The header is added before setAdapter, which ListView requires on older Android
		 // versions; the hot-city grid then scrolls with the history rows.
		 listView.addHeaderView(head);
		 //搜索历史记录
		 getHistory();
		 adapter = new HistoryAdapter();
		 listView.setAdapter(adapter);
		 clearbtn = (TextView)findViewById(R.id.clear_history);
		 clearbtn.setOnClickListener(this);
		 //加载热门城市
		 loadHotCity();
	}
	
	 /**
	  * 搜索历史记录
	  */
	 private void getHistory(){
		dao = new DataDBDao(mContext);
		dao.createTable();
		listinfo = dao.selectSearchHisList();
		
	}
	
	
	/**
	 * 加载热门城市
	 */
	private void loadHotCity(){
		 if("".equals(MyApplication.BASE_URL)){
			 SaveInstanceStateUtil.setData(mContext);
		 }
		 AbRequestParams params = new AbRequestParams();
		 params.put("cmd", "GET_HOTAREALIST");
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
					
					AbToastUtil.showToast(SearchActivity.this,error.getMessage());
				
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				}

				@Override
				public void onSuccess(int statusCode, String content) {
		    		Message msg = Message.obtain();
		    		msg.what = 1;
		    		msg.obj = content;
		    		handler.sendMessage(msg);
				}
				
			});
	}
	
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.e("服务器返回的加载热门城市的数据:", msg.obj.toString());
				 String json = msg.obj.toString();
				 HotCityListBean hotcityList = FastJsonUtil.stringToObject(json , HotCityListBean.class);
				 ArrayList<HotCityListBean.HotCityBean> hotCityList = hotcityList.getResult();
					// A null city list removes the header so no empty grid is shown; the
					// header-count check keeps a later null response from removing it a second
					// time.
					if(hotCityList!=null){
						gridView.setAdapter(new HotCityAdapter(SearchActivity.this, hotCityList, R.layout.hotcity_item));
					}else{
						if(listView.getHeaderViewsCount()>0){
							listView.removeHeaderView(head);
						}
					}
				break;
			
			}
		}

	};
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.backLayout:
			//回退
			app.removeActivity(this);
			finish();
			break;
		case R.id.searchLayout:	
			String name =editText.getText().toString();
			Log.e("输出框中城市是:", name);
			//点击搜索
			if(!TextUtils.isEmpty(name)){
				// The count chooses between refreshing the time of an existing entry and inserting
				// a new one, so repeating a term updates its time instead of adding another
				// insert.
				int count = dao.selectHisListByName(name) ;
				//如果搜索历史记录存在当前已搜索的值,则只更新时间
				if(count!=0){
					// The time is stored as a fixed-width 14-digit local time string, year through
					// second.
					dao.updateHisListByName( new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),  name);
				}else{
					SearchHistoryInfo info = new SearchHistoryInfo();
					info.setName(name);
					info.setCreatetime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
					dao.insertSearchHisList(info);
				}
				Intent intent = new Intent(SearchActivity.this, SearchKeyResultActivity.class);
				if(!TextUtils.isEmpty(name)){
					// A trailing 市 is stripped only from the term passed on, so a three-character
					// term ending in 市 is sent as its first two characters while the history keeps
					// the term as typed.
					if(name.endsWith("市")){
						name = name.substring(0, name.length() - 1);
					}
				}
				intent.putExtra("key", name);
				// Started for result with request code 1 so that onActivityResult reloads the
				// history, which now holds this term.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.clear_history:
			//删除历史记录
			showConfirmDialog();
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		if(dao!=null){
			dao.colseDB();
		}
	}


	private class HistoryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// listinfo must be non-null here; getHistory assigns it in onCreate before this
			// adapter is created.
			return listinfo.size();
		}

		@Override
		public Object getItem(int position) {
			return listinfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.search_history_listview_item, null);
				holder.name = (TextView)convertView.findViewById(R.id.search_history_item_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.name.setText(listinfo.get(position).getName());
			// The listener is set again on every bind so a recycled row opens the term now at its
			// position. Unlike the search button, it neither updates the stored history nor starts
			// for a result, so the list is not reloaded on return.
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchActivity.this, SearchKeyResultActivity.class);
					String name = listinfo.get(position).getName();
					if(!TextUtils.isEmpty(name)){
						if(name.endsWith("市")){
							name = name.substring(0, name.length() - 1);
						}
					}
					intent.putExtra("key", name);
					startActivity(intent);
				}
				
			});
			return convertView;
		}
		
	}
	private class ViewHolder{
		public TextView name;
	}
	
	
	/**
	 * 弹出确认对话框
	 */
	public void showConfirmDialog() {
		// This local ConfirmDialog hides the progress-dialog field of the same name inside this
		// method.
		final ConfirmDialog dialog = new ConfirmDialog(mContext, R.style.loading_dialog);
		dialog.show();
		dialog.getTvTitle().setText("确定要删除吗?");
		Button cancel =dialog.getCancelbtn();
		Button confirm =dialog.getCommitbtn();
		
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//点击确定按钮,删除搜索历史记录
				dialog.dismiss();
				// After the delete, getHistory re-reads the table into a new listinfo and the
				// adapter is told to redraw from it.
				dao.delectSearchHis();
				getHistory();
				adapter.notifyDataSetChanged();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			}
			
		});;
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the search started from the button, reloads the history; resultCode
		// is not checked, so returning with the back key also refreshes it.
		if(requestCode ==1 ){
			//重新获取历史记录
			getHistory();
			adapter.notifyDataSetChanged();
		}
	}
	
}
