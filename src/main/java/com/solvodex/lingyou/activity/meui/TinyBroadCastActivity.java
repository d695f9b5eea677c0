/*
 * Shows the details of one micro-broadcast message using only the extras of the intent that
 * launched it: the title, the time plus guide name, the content, a location button and up to three
 * images in a grid. The location button opens BaiduMapActivity with the coordinates and place
 * name. Tapping an image opens ImageShowActivity at the tapped position. The activity registers
 * itself in the application's activity list in onCreate and removes itself on back or destroy.
 * SaveInstanceStateUtil saves and restores state across recreation.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.BaiduMapActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.TinyBroadCastAdapter;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

public class TinyBroadCastActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**微广播详情的activity*/
	private MyApplication app;
	private Context context;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	
	private LinearLayout backbtn;
	private Button locbtn;
	private TextView actiTitleText,timeText,contentText;
	private GridView gridView;
	
	/**
	 * Holds the image URLs that are non-null and non-empty. onCreate creates it, setData fills it
	 * and onItemClick turns it into the full-size image list.
	 */
	private List<String> list;
	private TinyBroadCastAdapter adapter;
	private String addrName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_tiny_broad_cast);
		app=(MyApplication)getApplication();
		context=this;
		app.addActivity(this);
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		
		list=new ArrayList<String>();
		
		// Restores the state kept by SaveInstanceStateUtil when the system recreates this
		// activity; onSaveInstanceState does the matching save.
		if (savedInstanceState != null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		// initView must run first because setData writes into the views it looks up.
		initView();
		
		setData();
	}
	
	private void setData() {
		Intent it = getIntent();
		actiTitleText.setText(it.getStringExtra("actiTitle"));
		timeText.setText(it.getStringExtra("createTime")+"  "+it.getStringExtra("guideName"));
		contentText.setText(it.getStringExtra("msgContent"));
		addrName = it.getStringExtra("addrName");
		// Only an exact empty string hides the location button, and its text is still set
		// afterwards.
		if("".equals(addrName)){
			locbtn.setVisibility(View.GONE);
		}
		locbtn.setText(addrName);
		
		String imgUrl1 = it.getStringExtra("imgUrl1");
		String imgUrl2 = it.getStringExtra("imgUrl2");
		String imgUrl3 = it.getStringExtra("imgUrl3");
		// A URL is kept only when it is non-null and non-empty. For example, imgUrl1 "a", imgUrl2
		// "" and a missing imgUrl3 give the list ["a"].
		if(!("".equals(imgUrl1))&&imgUrl1!=null){
		    list.add(imgUrl1);
		}
		if(!("".equals(imgUrl2))&&imgUrl2!=null){
		    list.add(imgUrl2);
		}
		if(!("".equals(imgUrl3))&&imgUrl3!=null){
		    list.add(imgUrl3);
		}
		// With no images the grid is hidden, but an adapter over the empty list is still attached.
		if(list.size()==0){
			gridView.setVisibility(View.GONE);
		}
		adapter=new TinyBroadCastAdapter(context, list);
		gridView.setAdapter(adapter);
		
	}

	private void initView(){
		((TextView)findViewById(R.id.title)).setText("微广播");
		backbtn=(LinearLayout)findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		((LinearLayout)findViewById(R.id.rightbtn)).setEnabled(false);
		
		actiTitleText=(TextView)findViewById(R.id.tinybroadcast_title);
		timeText=(TextView)findViewById(R.id.tinybroadcast_time_and_name);
		contentText=(TextView)findViewById(R.id.tinybroadcast_content);
		
		locbtn=(Button)findViewById(R.id.tinybroadcast_locbtn);
		gridView=(GridView)findViewById(R.id.tinybroadcast_gridview);
		gridView.setOnItemClickListener(this);
		locbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// The activity removes itself from the application's list before finishing; onDestroy
			// makes the same removal call again.
			app.removeActivity(this);//在集合中移除该activity
			finish();//关闭本activity
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.tinybroadcast_locbtn://地点按钮
			// The coordinates are read from this activity's own launch extras and passed on as
			// strings together with the place name.
			String lon = getIntent().getStringExtra("lon");
			String lat = getIntent().getStringExtra("lat");
			
			Intent it=new Intent(context, BaiduMapActivity.class);
			it.putExtra("type", 1);//在详情activity传递参数  根据type类型展示相应的布局
			it.putExtra("lon", lon);
			it.putExtra("lat", lat);
			it.putExtra("addrName", addrName);
			startActivity(it);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}
		
	}
	 @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**
		 * 点击gridview中的每个条目显示对应的大图
		 */		
		Intent intent = new Intent(context, ImageShowActivity.class);
		ArrayList<LineImg> mlist = new ArrayList<LineImg>();
		// Each URL is wrapped in a LineImg through setImgUrl2 in list order. The tapped grid
		// position therefore points at the same image in the passed list.
		for(int i =0 ; i < list.size() ;i++){
			LineImg lineImg = new LineImg();
			lineImg.setImgUrl2(list.get(i));
			mlist.add(lineImg);
		}
		intent.putExtra("imgList",mlist );
		intent.putExtra("position", position);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);		
	}
	@Override
	public void onDestroy() {
		// The activity leaves the application's activity list on every destroy, including ones not
		// started from the back button.
		app.removeActivity(this);
		super.onDestroy();
	}
	

}
