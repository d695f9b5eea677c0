/*
 * Lets the user pick up to five service cities and submit them to the server. On start it loads
 * the area list (cmd GET_AREALIST) into the list view. Tapping an area opens
 * SelectCityNameActivity for a result, and each new name returned is added to cityList, which the
 * grid and the "n/5" counter show. The right button joins the names with "|" and sends them as
 * serviceAdd. Both requests pass their raw reply to the handler: what 1 fills the area list, and
 * what 2 handles the commit reply.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.AreaAdapter;
import com.solvodex.lingyou.adapter.MySelectCityAdapter;
import com.solvodex.lingyou.bean.AreaInfo;
import com.solvodex.lingyou.bean.AreasName;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可提供服务的地区
 * **/
public class ServiceCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private Context context;
	private final String TAG = "ServiceCityActivity";
	private ListView lvCitys;
	private MyGridView myGridView;// 选择城市名称
	private TextView tvCityNum;// 城市数目
	private Dialog dialog;

	private List<AreaInfo> areaInfos;
	private AreaAdapter areaAdapter;
	private AreasName areasName;
	private MySelectCityAdapter cityAdapter;
	private ArrayList<String> cityList;
	private String text,status;
	public static final int REQUEST_AREA_CITY = 0x01;// 选择地区请求码
	private AbHttpUtil mAbHttpUtil;
	/**
	 * A Handler built with no Looper argument binds to the thread that creates the activity, so
	 * the reply work below runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					String json = (String) msg.obj;
					areasName = JSON.parseObject(json, AreasName.class);
					List<AreaInfo> infos = areasName.getResult();
					// An empty result leaves the current area list as it is. Any parse error or
					// missing result is only printed.
					if (infos.size() > 0) {
						areaInfos.clear();
						areaInfos.addAll(infos);
						areaAdapter.setList(areaInfos);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					String jsons = (String) msg.obj;
					JSONObject object = new JSONObject(jsons);
					// The result is returned only when retCode is "0". The retMsg toast is shown
					// in every case, including after back().
					if ("0".equals(object.getString("retCode"))) {
						Intent it = new Intent();
						it.putStringArrayListExtra("list", cityList);
						it.putExtra("ok", true);
						// Result code 120 carries the chosen names in "list" and the flag ok=true.
						setResult(120, it);
						back();
					}
					AbToastUtil.showToast(context, object.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.activity_service_city);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");

		dialog = ProgressBarUtil.getProgressBar(context);

		cityList = new ArrayList<String>();
		// After recreation, text is the "、"-joined cityList saved in onSaveInstanceState, so the
		// chosen cities survive. On a first launch it comes from the intent extra.
		if (null != savedInstanceState) {
			text = savedInstanceState.getString("text");
			status = savedInstanceState.getString("status");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}else {
			text = getIntent().getStringExtra("text");
			status = getIntent().getStringExtra("status");
		}
		// The order matters: setAdapter needs the views found by initUI and the text read above,
		// and initData fills the areaAdapter that setAdapter creates.
		initUI();
		setListener();
		setAdapter();
		initData();
	}

	/** 初始化UI **/
	private void initUI() {
		lvCitys = (ListView) findViewById(R.id.listview_city);
		myGridView = (MyGridView) findViewById(R.id.grid_city_name);
		tvCityNum = (TextView) findViewById(R.id.tv_city_num);
	}

	/** 设置监听器 **/
	private void setListener() {
		lvCitys.setOnItemClickListener(this);
	}

	/** 设置适配器 **/
	private void setAdapter() {
		areaInfos = new ArrayList<AreaInfo>();
		areaAdapter = new AreaAdapter(context, areaInfos);
		lvCitys.setAdapter(areaAdapter);

		cityAdapter = new MySelectCityAdapter(context, cityList, tvCityNum);
		myGridView.setAdapter(cityAdapter);
		// The preselected text is split on "、". For example, "A、B" gives cityList [A, B] and the
		// counter "2/5".
		if (null!=text&&text.length()>0) {
			String[] citys = text.split("、");
			for (int i = 0; i < citys.length; i++) {
				cityList.add(citys[i]);
			}
			tvCityNum.setText(cityList.size()+"/5");
			cityAdapter.notifyDataSetChanged();
		}
	}

	/** 初始化数据 **/
	private void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_AREALIST");
		// The reply is logged and passed to the handler as what 1, where it replaces areaInfos.
		params.put("parentId", "0");// 获取地区编号
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "返回的json==》》" + content);
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (null != tvTitle) {
			setTextName("选择地区");
		}
		imgFinish.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// It uses the same "、" separator that setAdapter splits on, so the restored text rebuilds
		// the same list.
		outState.putString("text", TextUtils.join("、", cityList));
		outState.putString("status", status);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While status is "1" or "4", the toast says the profile is under review, and the picker
		// is not opened.
		if ("1".equals(status) || "4".equals(status)) {
			AbToastUtil.showToast(getBaseContext(), "您的资料正在审核中,还不能修改资料");
		} else {
			// Because the limit is checked before the picker opens and each result adds at most
			// one name, picks made here can raise the count to 5 but not past it.
			if (cityList.size() < 5) {
				Intent it = new Intent(context, SelectCityNameActivity.class);
				AreaInfo areaInfo = areaInfos.get(position);
				it.putExtra("areaName", areaInfo.getAreaName());
				it.putExtra("areaId", areaInfo.getId());
				startActivityForResult(it, REQUEST_AREA_CITY);
			} else {
				AbToastUtil.showToast(context, "最多只能选择5个城市");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. A name already in cityList is rejected with a toast, so the list
		// holds no duplicates from picks.
		if (resultCode == SelectCityNameActivity.RESULT_SELECT_CITY && requestCode == REQUEST_AREA_CITY) {
			String name = data.getStringExtra("areaName");
			if (cityList.contains(name)) {
				AbToastUtil.showToast(context, "不能再次选择这个城市");
			} else {
				cityList.add(name);
				tvCityNum.setText(cityList.size() + "/5");
				cityAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.rightbtn) {
			// While under review, the right button only leaves the screen and sends nothing.
			if ("1".equals(status)||"4".equals(status)) {
				back();
			} else {
				if (cityList.size() > 0) {
					String text = changeList();
					commit(text);
				} else {
					AbToastUtil.showToast(getBaseContext(), "请选择城市");
				}
			}
		}
	}

	/**
	 * The names are joined with "|" and no trailing separator. For example, [A, B, C] gives
	 * "A|B|C", and [A] gives "A".
	 */
	private String changeList() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < cityList.size(); i++) {
			if (i == cityList.size() - 1) {
				buffer.append(cityList.get(i));
			} else {
				buffer.append(cityList.get(i) + "|");
			}
		}
		return buffer.toString();
	}

	/** 提交 **/
	private void commit(String text) {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY_EXP");
		params.put("id", MyApplication.userid);
		params.put("serviceAdd", text);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "返回的json==》》" + content);
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}
}
