/*
 * Shows the sub-areas of the area tapped on the first page and saves the tapped sub-area as the
 * user's service address. The parent id and name arrive as intent extras. The id drives one
 * GET_AREALIST request, and the name becomes the title. Replies come back through a handler:
 * what=1 fills the list and what=2 handles the save. A row tap overwrites areaid and areaName with
 * the child's values and sends USER_MODIFY at once. On a confirmed save the name goes to
 * MyApplication.serviceAdd and the preferences, and this page and the first page are closed, the
 * first page through its static reference.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.AreaListAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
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
public class ChooseAreaActivity2 extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private MyApplication app;
	private Context context;
	private AbHttpUtil mAbHttpUtil;// 网络工具类
	private Dialog dialog;// 加载对话框
	/**
	 * Starts as the parent id from the intent and is used for the list request; a row tap replaces
	 * it with the chosen child's id.
	 */
	private String areaid;
	/**
	 * Starts as the parent name shown in the title; a row tap replaces it with the child's name,
	 * which commit sends and the save branch stores.
	 */
	private String areaName;
	private List<Map<String, String>> list;
	private LinearLayout backbtn;
	private ListView listView;
	private AreaListAdapter adapter;
	private SharedPreferences share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_area2);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);

		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// 设置超时时间
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		list = new ArrayList<Map<String, String>>();
		areaid = getIntent().getStringExtra("areaid");
		areaName = getIntent().getStringExtra("areaName");
		share = getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);

		// 如果有在内存同时被回收的资源进行恢复
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// initView must precede initDate so the adapter exists before the list reply is handled.
		initView();
		initDate();
	}

	@Override
	protected void onDestroy() {
		// The page is unregistered before super.onDestroy. The first page's static reference is
		// left for that page's own onDestroy to clear.
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		// 设置导航栏标题
		TextView tv = (TextView) this.findViewById(R.id.title);
		tv.setText(areaName);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.choose_area2_listview);
		adapter = new AreaListAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	/**
	 * The parent's id is passed as parentId, so only its direct children come back, posted to
	 * handler as what=1.
	 */
	private void initDate() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_AREALIST");
		params.put("parentId", areaid);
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
							// Appended to the shared list; initDate only runs once, from onCreate.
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
					String resultCode=json.getString("retCode");
					if("0".equals(resultCode)){
						// areaName here is the child chosen in onItemClick, not the parent name
						// shown in the title.
						MyApplication.serviceAdd=areaName;
						SharedPreferences.Editor editor=share.edit();
						editor.putString("serviceAdd", MyApplication.serviceAdd);
						editor.commit();
						app.removeActivity(ChooseAreaActivity2.this);
						// The first page sets this static reference itself and clears it when
						// destroyed. The null check below guards the finish call for the case
						// where that page is already gone.
						app.removeActivity(ChooseAreaActivity1.chooseAreaActivity1);
						// 第一页销毁时会清空这个引用
						if (ChooseAreaActivity1.chooseAreaActivity1 != null) {
							ChooseAreaActivity1.chooseAreaActivity1.finish();
						}
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
					// Shown after both accepted and rejected saves; a missing key throws
					// JSONException and gives the generic toast instead.
					String retMsg=json.getString("retMsg");
					AbToastUtil.showToast(context, retMsg);
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}
				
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
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// There is no deeper level: a tap saves the child immediately instead of opening another
		// list.
		areaid = list.get(position).get("id");
		areaName = list.get(position).get("areaName");
		commit();
	}
	
	private void commit(){
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		// The area name, not its id, is sent as serviceAdd, matching what the save branch stores
		// locally.
		params.put("serviceAdd", areaName);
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

	// 调用保存实例方法
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		SaveInstanceStateUtil.saveInstanceState(savedInstanceState);
	}

}
