/*
 * Runs the second step of the area picker, listing the child areas of the parent chosen on the
 * first screen; the parent's id and name arrive as intent extras. Tapping a child either
 * broadcasts choosearea_success (types 1, 2 and 3) or saves the child's name as the user's
 * serviceAdd with USER_MODIFY (type 0 and any other value). Either way, once the step succeeds
 * both picker screens are finished through ChooseAreaActivity1's static reference. Network replies
 * reach handler as message 1 for the list and message 2 for the save.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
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

/**
 * 	常住地
 *
 */
public class ChooseAreaActivity2 extends Activity implements OnClickListener, OnItemClickListener {
	private LinearLayout backbtn;
	private ListView listView;
	private List<Map<String, String>> list;
	private AreaListAdapter adapter;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private Context context;
	private MyApplication app;
	/**
	 * Starts as the parent from the intent. onItemClick then overwrites this and areaName with the
	 * tapped child, so commit and message 2 use the child's name.
	 */
	private String areaid;
	private String areaName;
	private SharedPreferences share;
	/**
	 * 0:常进地
	 * 1：出发城市
	 * 2：目的城市
	 * 3：广播
	 */
	private int type = 0;
	/**
	 * Bound to the thread that builds the activity; HTTP listeners post here, so the list and
	 * preferences are updated only in handleMessage.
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
							// Appends the child rows to the empty list created in onCreate and
							// refreshes the shared adapter.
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
						// Stores the tapped child's name, both in MyApplication and under
						// serviceAddName in USER_MESSAGE.
						MyApplication.serviceAddName = areaName;
						Editor editor =share.edit();
						editor.putString("serviceAddName", MyApplication.serviceAddName);
						editor.commit();
						app.removeActivity(ChooseAreaActivity2.this);
						// Removes the first screen from the app's activity list before finishing
						// it, so both picker screens are gone when this one closes.
						app.removeActivity(ChooseAreaActivity1.chooseAreaActivity1);
						// Uses the static reference that ChooseAreaActivity1 sets in its onCreate.
						// 第一页销毁时会清空这个引用
						if (ChooseAreaActivity1.chooseAreaActivity1 != null) {
							ChooseAreaActivity1.chooseAreaActivity1.finish();
						}
						finish();
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
					}
					// The server's retMsg is shown whatever retCode is, and getString throws
					// JSONException when the key is absent.
					AbToastUtil.showToast(context, json.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_area2);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30 * 1000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		list = new ArrayList<>();
		areaid = getIntent().getStringExtra("areaid");
		areaName = getIntent().getStringExtra("areaName");
		// Defaults to 0 when the extra is missing, so a pick is then saved through commit rather
		// than broadcast.
		type = getIntent().getIntExtra("type", 0);
		share = getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		initDate();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		// The title shows the parent's name from the first screen.
		title.setText(areaName);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.choose_area2_listview);
		adapter = new AreaListAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}


	/**
	 * 初始化列表
	 */
	private void initDate() {
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_AREALIST");
		// parentId is the id of the row tapped on the first screen, so the server returns that
		// area's children.
		params.put("parentId", areaid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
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

		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the same id and areaName keys that the first screen reads from its rows.
		areaid = list.get(position).get("id");
		areaName = list.get(position).get("areaName");
		// Types 1, 2 and 3 hand the area to receivers of com.solvodex.lingyou.choosearea_success and
		// close both picker screens. Type 0 saves it as the user's service address.
		if(type ==1 || type ==2 || type ==3){
			Intent it = new Intent("com.solvodex.lingyou.choosearea_success");
			it.putExtra("areaid", areaid);
			it.putExtra("areaName", areaName);
			sendBroadcast(it);
			// Both screens are removed and finished here without a network call, because the
			// receivers of the broadcast handle the choice.
			app.removeActivity(this);
			app.removeActivity(ChooseAreaActivity1.chooseAreaActivity1);
			if (ChooseAreaActivity1.chooseAreaActivity1 != null) {
				ChooseAreaActivity1.chooseAreaActivity1.finish();
			}
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}else{
			commit();
		}
	}

	/**
	 * Sends USER_MODIFY with MyApplication.userid and the tapped child's name as serviceAdd. On
	 * retCode 0, message 2 saves the name and closes both screens.
	 */
	private void commit() {
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("serviceAdd", areaName);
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
		// Only this screen is removed here. The first screen clears its own static reference in
		// its onDestroy.
		app.removeActivity(this);
		super.onDestroy();
	}
}
