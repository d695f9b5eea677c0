/*
 * Shows the child areas of one parent area and hands the tapped area's name back to the activity
 * that started it. onCreate reads the parent id and the title name, binds the ListView to an
 * adapter over a shared list, then requests the area list. The HTTP success callback passes the
 * raw response to a Handler, which parses it, appends the rows to that same list and refreshes the
 * adapter. Tapping a row finishes the activity with RESULT_SELECT_CITY and that row's "areaName".
 */
package com.solvodex.lingyou.activity.meui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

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

@SuppressLint("HandlerLeak")
public class SelectCityNameActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Callers must check for this value (100), because it is passed to setResult in place of
	 * RESULT_OK.
	 */
	public static final int RESULT_SELECT_CITY = 100;
	private final String TAG = "SelectCityNameActivity";
	private Context context;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;

	private ListView lvCityName;
	private AreaListAdapter adapter;
	private List<Map<String, String>> list;
	private String areaId;
	private String areaName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_city);

		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		list = new ArrayList<Map<String, String>>();

		// A saved Bundle takes priority over the Intent, so a recreated activity keeps the same
		// parent id and title instead of rereading extras.
		if (savedInstanceState != null) {
			areaName = savedInstanceState.getString("areaName");
			areaId = savedInstanceState.getString("areaId");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			Intent intent = getIntent();
			areaName = intent.getStringExtra("areaName");
			areaId = intent.getStringExtra("areaId");
		}
		// The order matters: initUI finds lvCityName, which the next two calls use. setAdapter
		// binds the adapter to list before initData starts a request whose handler fills that
		// list.
		initUI();
		setListener();
		setAdapter();
		initData();
	}

	private void initUI() {
		lvCityName = (ListView) findViewById(R.id.list_city_name);
	}

	private void setListener() {
		lvCityName.setOnItemClickListener(this);
	}

	private void setAdapter() {
		adapter = new AreaListAdapter(context, list);
		lvCityName.setAdapter(adapter);
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_AREALIST");
		params.put("parentId", areaId);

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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The network callback does not touch the list. It wraps the body in a message
				// with what 1, and the handler applies it on the thread that created the activity.
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Only what 1 is handled. Any other message is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String string = (String) msg.obj;
				try {
					ResultBean bean = JSONparse.parseJSON(string);
					if (bean != null) {
						// A retCode of "0" means success. Rows are appended rather than replacing
						// the list, so the adapter shows whatever was already in list plus the new
						// rows.
						if ("0".equals(bean.getResultcodeMap().get("retCode"))) {
							list.addAll(bean.getResultlist());
							adapter.notifyDataSetChanged();
						} else {
							AbToastUtil.showToast(context, bean.getResultcodeMap().get("retMsg"));
						}
					} else {
						AbToastUtil.showToast(context, "请求数据返回错误");
					}
				} catch (Exception e) {
					// A parse failure is logged and shown to the user, and the list stays as it was.
					e.printStackTrace();
					AbToastUtil.showToast(context, "请求数据返回错误");
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onStart() {
		super.onStart();
		// tvTitle comes from BaseActivity and may be null, so the title is set only when it
		// exists.
		if (tvTitle != null) {
			setTextName(areaName);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("areaId", areaId);
		outState.putString("areaName", areaName);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This local variable shadows the field. The returned name is the tapped row's "areaName",
		// not the parent's, and no id is sent back.
		String areaName = list.get(position).get("areaName");
		Intent it = new Intent();
		it.putExtra("areaName", areaName);
		setResult(RESULT_SELECT_CITY, it);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
