/*
 * Lets the user pick a service city, either from the device's location fix or by drilling into the
 * server's area list, and saves it to the user profile. onCreate registers the page with the
 * application and builds the views. It then starts a location lookup and requests the top-level
 * areas. All asynchronous results come back as messages to one handler, which updates the list or
 * the locate button. A confirmed save writes the city to the static MyApplication.serviceAdd and
 * to the preferences, then closes the page. A static reference to the live instance lets the
 * second-level page close this one too.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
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

/***
 *  城市选择
 * 
 */
public class ChooseAreaActivity1 extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private MyApplication app;
	private Context context;
	private AbHttpUtil mAbHttpUtil;// 网络工具类
	private Dialog dialog;// 加载对话框
	/**
	 * Rows of the top-level list, each a map read by the keys "id" and "areaName". The adapter
	 * shares this list, so it is changed in place and followed by notifyDataSetChanged rather than
	 * replaced.
	 */
	private List<Map<String, String>> list;
	private LinearLayout backbtn;
	private ListView listView;
	private AreaListAdapter adapter;
	private Button locbtn;
	private SharedPreferences share;
	/**
	 * City from the latest location fix. It stays empty until a what=10 message arrives, and the
	 * locate button only submits once it is non-empty.
	 */
	private String city="";
	/**
	 * Points at the live instance so ChooseAreaActivity2 can finish this page after a save. It is
	 * set in onCreate and cleared in onDestroy only if it still refers to the instance being
	 * destroyed.
	 */
	public static ChooseAreaActivity1 chooseAreaActivity1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_area1);
		chooseAreaActivity1=ChooseAreaActivity1.this;
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);

		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// 设置超时时间
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		list = new ArrayList<Map<String, String>>();
		share = getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);

		// 如果有在内存同时被回收的资源进行恢复
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// initView must run before initloction, which writes to locbtn. initDate comes last, so
		// the adapter already exists when the list reply is handled.
		initView();
		initloction();
		initDate();
	}
	
	/**
	 * The placeholder text stays on the button until the what=10 branch of handler replaces it
	 * with the located city.
	 */
	private void initloction() {
		locbtn.setText("定位当前位置中...");
		LocationAddress locationAddress = new LocationAddress(context,
				handler);
		locationAddress.getlocation();
	}

	private void initView() {
		// 设置导航栏标题
		TextView tv = (TextView) this.findViewById(R.id.title);
		tv.setText("服务地址");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.choose_area1_listview);
		adapter = new AreaListAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		locbtn = (Button) findViewById(R.id.choose_area1_locbtn);
		locbtn.setOnClickListener(this);

	}

	/**
	 * parentId "0" requests the top level. The reply body is posted to handler as what=1, so
	 * parsing and the adapter update run on the thread that created the handler.
	 */
	private void initDate() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_AREALIST");
		params.put("parentId", "0");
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
				msg.obj = content;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * One dispatch point for three sources: what=1 is the area list from initDate, what=2 is the
	 * save reply from commit, and what=10 is a BDLocation from LocationAddress.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String so = (String) msg.obj;
				try {
					ResultBean bean = JSONparse.parseJSON(so);
					if (bean != null) {
						String retCode = bean.getResultcodeMap().get("retCode");
						if ("0".equals(retCode)) {
							// Rows are appended, not replaced, so each list reply adds to what is
							// shown; initDate is only called from onCreate.
							list.addAll(bean.getResultlist());
							adapter.notifyDataSetChanged();
						} else {
							String retMsg = bean.getResultcodeMap().get(
									"retMsg");
							AbToastUtil.showToast(context, retMsg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 2:
				String result=(String) msg.obj;
				try {
					JSONObject json=new JSONObject(result);
					// getString throws JSONException when retCode or retMsg is absent, which falls
					// to the catch and shows the generic data-error toast.
					String resultCode=json.getString("retCode");
					if("0".equals(resultCode)){
						// The city is stored in the static field for the running app and under
						// serviceAdd in USER_MESSAGE; Editor.commit writes synchronously.
						MyApplication.serviceAdd=city;
						SharedPreferences.Editor editor=share.edit();
						editor.putString("serviceAdd", MyApplication.serviceAdd);
						editor.commit();
						app.removeActivity(ChooseAreaActivity1.this);
						if (ChooseAreaActivity1.chooseAreaActivity1 != null) {
							ChooseAreaActivity1.chooseAreaActivity1.finish();
						}
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
					// Reached after both a successful and a rejected save, so the server's retMsg
					// is shown either way.
					String retMsg=json.getString("retMsg");
					AbToastUtil.showToast(context, retMsg);
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}
				
				break;
			case 10:
				// 显示定位结果
				BDLocation location = (BDLocation) msg.obj;
				city = location.getCity();
				locbtn.setText(city);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);	
			break;
		case R.id.choose_area1_locbtn:
			// Taps do nothing while city is still the initial empty string, e.g. before the first
			// location fix arrives.
			if(!"".equals(city)){
				commit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped area's id and name go to ChooseAreaActivity2, which lists that area's
		// children and saves the choice itself.
		String areaid = list.get(position).get("id");
		String areaName = list.get(position).get("areaName");
		Intent it = new Intent(ChooseAreaActivity1.this,
				ChooseAreaActivity2.class);
		it.putExtra("areaid", areaid);
		it.putExtra("areaName", areaName);
		startActivity(it);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * Sends USER_MODIFY with the user id and the located city as serviceAdd; the reply is handled
	 * in the what=2 branch.
	 */
	private void commit(){
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("serviceAdd", city);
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
				msg.obj = content;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		// Comparing to this keeps a newer instance's reference if an older instance is destroyed
		// after it was created.
		if (chooseAreaActivity1 == this) {
			chooseAreaActivity1 = null;
		}
	}

	// 调用保存实例方法
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		SaveInstanceStateUtil.saveInstanceState(savedInstanceState);
	}

}
