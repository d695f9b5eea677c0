/*
 * Shows a list screen titled 曝光台 whose ListView has an inflated header containing a button, above
 * rows that setlistdata builds locally and hands to ExposureAdapter. Clicks on the back button and
 * the header button both go to onClick. The back button closes the screen and the header button
 * shows a toast. The activity registers with MyApplication on creation and removes itself when
 * closed or destroyed.
 */
package com.solvodex.lingyou.activity.touristui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.ExposureAdapter;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 曝光台
 * 
 */
public class ExposureActivity extends Activity implements OnClickListener {

	private ExposureActivity context;
	// 上拉下拉刷新
	private AbPullToRefreshView mAbPullToRefreshView;
	// 我的listview
	private ListView listView;
	// 数据集
	private List<Map<String, String>> list;
	// 适配器
	private ExposureAdapter adapter;
	// 返回按钮
	private LinearLayout backbtn;
	//去曝光按钮
	private LinearLayout bgbtn;
	
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exposure);
		app = (MyApplication) this.getApplication();
		context = this;
		app.addActivity(this);
		context = this;
		list = new ArrayList<Map<String, String>>();
		// The adapter keeps this list; setlistdata fills it in place and then calls
		// notifyDataSetChanged.
		adapter = new ExposureAdapter(context, list);
		initView();

		// Unlike the other screens, restoring runs after initView has already filled the list.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	

	/**
	 * view初始化
	 */
	private void initView() {
		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText("曝光台");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.rightbtn)).setEnabled(false);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.exposure_mPullRefreshView);
		listView = (ListView) findViewById(R.id.exposure_listview);
		// The header is inflated with a null parent, so its root layout params are not resolved
		// against the ListView.
		View view=getLayoutInflater().inflate(R.layout.exposure_listview_headview, null);
		bgbtn=(LinearLayout) view.findViewById(R.id.exposure_listview_headview_bgbtn);
		bgbtn.setOnClickListener(this);
		// The header is added before setAdapter, the order that older Android releases require. It
		// also takes position 0, so any item positions are one higher than list indexes.
		listView.addHeaderView(view);
		listView.setAdapter(adapter);
		setlistdata();
	}
	
	private void setlistdata(){
		
		// Each of the twenty rows gets the keys cai, iscai, time, add, content and url. The loop
		// index is appended to the text fields so the rows differ.
		for (int i = 0; i < 20; i++) {
			Map<String,String> map=new HashMap<String, String>();
			map.put("cai", ""+i);
			map.put("iscai", "0");
			map.put("time", "2015/05/"+i);
			map.put("add", "深圳南山"+i);
			map.put("content", "的的发生的发生的发生发生的的发生的的发的发的啥 "+i);
			map.put("url", "");
			list.add(map);
		}
		// A single notify after the loop redraws all twenty rows at once.
		adapter.notifyDataSetChanged();
	}
	
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		case R.id.exposure_listview_headview_bgbtn:
			AbToastUtil.showToast(context, "去曝光");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 保存状态，供重建时恢复
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
