/*
 * Runs the first screen of a two-step area picker. It loads the top-level areas with GET_AREALIST
 * and parentId 0, and a tapped row opens ChooseAreaActivity2 with that row's id, name and this
 * screen's type. Each HTTP listener and LocationAddress posts its result to handler, and
 * handleMessage dispatches on what: 1 for the area list, 2 for the save reply, 3 for the area-id
 * lookup and 10 for a location fix. The location button saves the located city as the user's
 * serviceAdd. The public static reference lets the second screen finish this one after a pick.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.AreaListAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常驻地
 */
public class ChooseAreaActivity1 extends Activity implements
		OnClickListener, OnItemClickListener {
	private LinearLayout backbtn;
	private ListView listView;
	private List<Map<String, String>> list;
	private AreaListAdapter adapter;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private Context context;
	private MyApplication app;
	private Button locbtn;
	/**
	 * Filled from the BDLocation in message 10; it stays empty until then, and onClick ignores the
	 * location button while it is null or empty.
	 */
	private String city = "";
	private SharedPreferences share;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * ChooseAreaActivity2 can close the first screen once a choice is done.
	 */
	public static ChooseAreaActivity1 chooseAreaActivity1;
	/**
	 * 0:常进地
	 * 1：出发城市
	 * 2：目的城市
	 * 3：广播
	 */
	private int type = 0;
	/**
	 * Built when the activity is constructed, so it is bound to that thread's looper. All list,
	 * view and preference updates then happen in handleMessage, whatever thread the listeners call
	 * back on.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 获取列表回调
				String string = (String) msg.obj;
				try {
					ResultBean bean = JSONparse.parseJSON(string);
					if (bean != null) {
						if ("0".equals(bean.getResultcodeMap().get("retCode"))) {
							// Rows are appended rather than replaced; initDate runs once per
							// onCreate, so the list starts empty.
							list.addAll(bean.getResultlist());
							adapter.notifyDataSetChanged();
						} else {
							AbToastUtil.showToast(context, bean.getResultcodeMap().get("retMsg"));
						}
					} else {
						AbToastUtil.showToast(context, "服务器返回数据异常");
					}
				} catch (Exception e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}
				break;
			case 2:// 提交回调
				String str = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(str);
					if ("0".equals(json.getString("retCode"))) {
						// The in-memory MyApplication.serviceAddName and the serviceAddName entry
						// in USER_MESSAGE are updated together; commit() writes the preference
						// before the screen closes.
						MyApplication.serviceAddName = city;
						Editor editor =share.edit();
						editor.putString("serviceAddName", MyApplication.serviceAddName);
						editor.commit();
						app.removeActivity(ChooseAreaActivity1.this);
						finish();
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
					} else {
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}
				break;
			case 3:
				String jsonstr = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(jsonstr);
					if ("0".equals(json.getString("retCode"))) {
						if(json.has("result")){
							// Only the first element of result is read, matching the single name
							// that getCityId sends.
							JSONObject js = json.optJSONArray("result").optJSONObject(0);
							String areaid = js.optString("id");
							String areaName = js.optString("areaName");
							// Type 3 passes the area to receivers of the choosearea_success
							// broadcast and closes the screen. Every other type saves it through
							// commit.
							if(type == 3){
								Intent it = new Intent("com.solvodex.lingyou.choosearea_success");
								it.putExtra("areaid", areaid);
								it.putExtra("areaName", areaName);
								sendBroadcast(it);
								app.removeActivity(ChooseAreaActivity1.this);
								finish();
							}else{
								commit(areaid);
							}
						}
					} else {
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 10:// 定位
				BDLocation bdLocation = (BDLocation) msg.obj;
				// The city name goes straight onto the button, which replaces the placeholder text
				// set in initloction.
				city = bdLocation.getCity();
				locbtn.setText(city);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_area1);
		chooseAreaActivity1 = this;
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// The timeout is given in milliseconds, so 30 * 1000 is 30000 ms, or 30 seconds.
		mAbHttpUtil.setTimeout(30 * 1000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		list = new ArrayList<>();
		share = getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// Read before initView, because initView uses type to pick the title and decide whether
		// the location row is shown.
		type = getIntent().getIntExtra("type", 0);
		// initView must come first, because initloction writes to locbtn and initDate feeds the
		// adapter that initView creates.
		initView();
		initloction();
		initDate();
	}
	
	/**
	 * Shows a placeholder on the button. LocationAddress reports back through handler, and case 10
	 * of handleMessage receives the fix.
	 */
	private void initloction(){
		locbtn.setText("定位当前位置中...");
		LocationAddress locationAddress = new LocationAddress(context, handler);
		locationAddress.getlocation();
	}
	/**
	 * 初始化
	 */
	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("常驻地");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.choose_area1_listview);
		adapter = new AreaListAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.choose_area1_loclayout);
		locbtn = (Button) findViewById(R.id.choose_area1_locbtn);
		locbtn.setOnClickListener(this);
		// Types 1 and 2 hide the location row, so only types 0 and 3 can use the current city.
		if(type == 1 || type==2){
			layout.setVisibility(View.GONE);
		}
		if(type ==1){
			title.setText("出发城市");
		}else if(type ==2){
			title.setText("目的城市");
		}
	}


	/**
	 * 初始化列表
	 */
	private void initDate() {
		// Each request first refills MyApplication.BASE_URL through SaveInstanceStateUtil.setData
		// when it is empty, so the URL is set before the get call.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_AREALIST");
		// A parentId of "0" asks for the top-level areas; the second screen passes the chosen
		// row's id instead.
		params.put("parentId", "0");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// Hands the raw body to handler as message 1, and handleMessage parses it.
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 1;
				handler.sendMessage(msg);
			}

			// 开始执行前
			@Override
			public void onStart() {
				dialog.show();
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:// 返回
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		case R.id.choose_area1_locbtn:
			// Nothing is sent until a location fix has filled city.
			if(city == null || "".equals(city)){
				return;
			}
			// commit sends the located city name as serviceAdd.
			commit("");
			break;
		}
	}
	
	/**
	 * 根据城市名获取该城市的id
	 */
	private void getCityId() {
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_AREAID");
		// Drops the last character when the name ends with 市. For example, "广州市" gives "广州".
		if(city.endsWith("市")){
			params.put("areaName", city.substring(0, city.length()-1));
		}else{
			params.put("areaName", city);
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 3;
				handler.sendMessage(msg);
			}

			// 开始执行前
			@Override
			public void onStart() {
				dialog.show();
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row map carries the keys id and areaName, which AreaListAdapter displays.
		String areaid = list.get(position).get("id");
		String areaName = list.get(position).get("areaName");
		Intent it = new Intent(ChooseAreaActivity1.this,ChooseAreaActivity2.class);
		it.putExtra("areaid", areaid);
		it.putExtra("areaName", areaName);
		// The type is passed on so that the second screen decides between broadcasting the pick
		// and saving it.
		it.putExtra("type", type);
		startActivity(it);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	/**
	 * Sends USER_MODIFY with MyApplication.userid and the current city as serviceAdd. The reply
	 * returns as message 2, which stores the city and closes the screen.
	 */
	private void commit(String areaId) {
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("serviceAdd", city);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 2;
				handler.sendMessage(msg);
			}

			// 开始执行前
			@Override
			public void onStart() {
				dialog.show();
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 用系统返回键离开时也移出列表，并放开静态引用
		app.removeActivity(this);
		// The check keeps a newer instance's reference from being cleared when an older instance
		// is destroyed.
		if (chooseAreaActivity1 == this) {
			chooseAreaActivity1 = null;
		}
	}
}
