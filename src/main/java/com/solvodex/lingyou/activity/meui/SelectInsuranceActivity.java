/*
 * Loads the travel insurance products, sorts them into up to four groups by age type and coverage
 * period, shows each non-empty group in its own list, and submits the user's picks. initData
 * requests the list, and the response reaches the handler as message 1. The handler splits items
 * into adult and child lists, then getListByDay splits each of those by days into min and max
 * lists, and each filled list gets an InsurancesAdapter built with type 1 to 4. The adapters
 * report picks through getPosition and getIsChoose into map and isChoose. A click on rightbtn
 * turns map into a pipe-joined id string for commitInsurances, whose response returns as message 2
 * and, on success, ends the activity with the selected list.
 */
package com.solvodex.lingyou.activity.meui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.adapter.InsurancesAdapter;
import com.solvodex.lingyou.bean.InsuranceInfo;
import com.solvodex.lingyou.bean.InsuranceList;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class SelectInsuranceActivity extends BaseActivity implements InsurancesAdapter.CallBack {
	/**
	 * Callers must compare resultCode against this constant, because setResult is given this value
	 * and not RESULT_OK.
	 */
	public static final int RESULT_CODE_INSURANCE = 123456;
	private static final String TAG = "SelectInsuranceActivity";
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;

	private InsuranceList insuranceList;
	private List<InsuranceInfo> selectInsuranceList = new ArrayList<InsuranceInfo>();
	private List<InsuranceInfo> personList = new ArrayList<InsuranceInfo>();
	private List<InsuranceInfo> childList = new ArrayList<InsuranceInfo>();
	private List<InsuranceInfo> dayPersonMinList = new ArrayList<InsuranceInfo>();
	private List<InsuranceInfo> dayPersonMaxList = new ArrayList<InsuranceInfo>();
	private List<InsuranceInfo> dayChildMinList = new ArrayList<InsuranceInfo>();
	private List<InsuranceInfo> dayChildMaxList = new ArrayList<InsuranceInfo>();
	/**
	 * Holds picks keyed by the type that getPosition receives. The adapters are created with types
	 * 1 to 4 (adult min, adult max, child min, child max), which onClick later reads back in key
	 * order.
	 */
	private Map<Integer, InsuranceInfo> map = new HashMap<Integer, InsuranceInfo>();
	private InsurancesAdapter insurancesAdapterPersonMin;
	private InsurancesAdapter insurancesAdapterPersonMax;
	private InsurancesAdapter insurancesAdapterChildMin;
	private InsurancesAdapter insurancesAdapterChildMax;
	private MyListView lvDayMin;
	private MyListView lvDayMax;
	private MyListView lvDayMinChild;
	private MyListView lvDayMaxChild;
	private RelativeLayout rlPersonMin;
	private RelativeLayout rlPersonMax;
	private RelativeLayout rlChildMin;
	private RelativeLayout rlChildMax;
	private LinearLayout linearLayout;
	private LinearLayout linearLayoutChild;
	private TextView tvLetter;
	private TextView tvLetterChild;
	private TextView tvDay;
	private TextView tvDayChild;
	private UserDao dao;
	private ScrollView scrollView;
	private String status;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				String json = (String) msg.obj;
				try {
					// Message 1 carries the product list. The fastjson parse failure and a null
					// result both end in the same error toast.
					insuranceList = JSON.parseObject(json, InsuranceList.class);
					if (insuranceList != null) {
						List<InsuranceInfo> result = insuranceList.getResult();
						// An empty result shows no toast and leaves scrollView hidden, since
						// initUI set it to GONE.
						if (result.size() > 0) {
							for (int i = 0; i < result.size(); i++) {
								InsuranceInfo info = result.get(i);
								// Only ageType "1" (adult) and "2" (child) are kept. Items with
								// any other value are dropped.
								if ("1".equals(info.getAgeType())) {
									personList.add(info);
								} else if ("2".equals(info.getAgeType())) {
									childList.add(info);
								}
							}
							// 成人
							if (personList.size() > 0) {
								getListByDay(personList, 1);

								linearLayout.setVisibility(View.VISIBLE);
								if (dayPersonMinList.size() > 0) {
									rlPersonMin.setVisibility(View.VISIBLE);
									lvDayMin.setVisibility(View.VISIBLE);
									insurancesAdapterPersonMin = new InsurancesAdapter(context, dayPersonMinList, 1);
									insurancesAdapterPersonMin.setCallBack(SelectInsuranceActivity.this);
									lvDayMin.setAdapter(insurancesAdapterPersonMin);
								} else {
									rlPersonMin.setVisibility(View.GONE);
									lvDayMin.setVisibility(View.GONE);
								}

								// 4-7天
								if (dayPersonMaxList.size() > 0) {
									rlPersonMax.setVisibility(View.VISIBLE);
									lvDayMax.setVisibility(View.VISIBLE);
									// Only the max header is relabelled here. The min header keeps
									// the text from the layout.
									tvLetter.setText("B:");
									tvDay.setText("保期 4~7天");
									insurancesAdapterPersonMax = new InsurancesAdapter(context, dayPersonMaxList, 2);
									insurancesAdapterPersonMax.setCallBack(SelectInsuranceActivity.this);
									lvDayMax.setAdapter(insurancesAdapterPersonMax);
								} else {
									rlPersonMax.setVisibility(View.GONE);
									lvDayMax.setVisibility(View.GONE);
								}

							} else {
								linearLayout.setVisibility(View.GONE);
							}

							// 儿童
							if (childList.size() > 0) {
								getListByDay(childList, 2);

								linearLayoutChild.setVisibility(View.VISIBLE);
								if (dayChildMinList.size() > 0) {
									rlChildMin.setVisibility(View.VISIBLE);
									lvDayMinChild.setVisibility(View.VISIBLE);
									insurancesAdapterChildMin = new InsurancesAdapter(context, dayChildMinList, 3);
									insurancesAdapterChildMin.setCallBack(SelectInsuranceActivity.this);
									lvDayMinChild.setAdapter(insurancesAdapterChildMin);
								} else {
									rlChildMin.setVisibility(View.GONE);
									lvDayMinChild.setVisibility(View.GONE);
								}

								// 4-7天
								if (dayChildMaxList.size() > 0) {
									rlChildMax.setVisibility(View.VISIBLE);
									lvDayMaxChild.setVisibility(View.VISIBLE);
									tvLetterChild.setText("B: ");
									tvDayChild.setText("保期 4~7天");
									insurancesAdapterChildMax = new InsurancesAdapter(context, dayChildMaxList, 4);
									insurancesAdapterChildMax.setCallBack(SelectInsuranceActivity.this);
									lvDayMaxChild.setAdapter(insurancesAdapterChildMax);
								} else {
									rlChildMax.setVisibility(View.GONE);
									lvDayMaxChild.setVisibility(View.GONE);
								}
							} else {
								linearLayoutChild.setVisibility(View.GONE);
							}
							// The whole content area appears only after a non-empty result, so the
							// user never sees the empty layout.
							scrollView.setVisibility(View.VISIBLE);
						}
					} else {
						AbToastUtil.showToast(context, "请求数据返回错误");
					}
				} catch (Exception e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "请求数据返回错误");
				}
			} else if (msg.what == 2) {
				String js = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(js);
					// Message 2 is the submit response. On retCode "0", the picks are returned as
					// a Serializable list with "ok" set to true, and the server's retMsg is shown.
					if ("0".equals(json.getString("retCode"))) {
						Intent data = new Intent();
						data.putExtra("list", (Serializable) selectInsuranceList);
						data.putExtra("ok", true);
						setResult(RESULT_CODE_INSURANCE, data);
						back();
						AbToastUtil.showToast(context, json.getString("retMsg"));
					} else {
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	private boolean isChoose;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_insurance);

		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		dao = new UserDao(context);

		// status decides later whether changes are allowed. It is restored from the saved Bundle
		// when present, otherwise taken from the Intent.
		if (savedInstanceState != null) {
			status = savedInstanceState.getString("status");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			status = getIntent().getStringExtra("status");
		}

		initUI();
		initData();
	}

	private void initUI() {
		rlPersonMin = (RelativeLayout) findViewById(R.id.layout_input1);
		rlPersonMax = (RelativeLayout) findViewById(R.id.layout_input2);
		tvLetter = (TextView) rlPersonMax.findViewById(R.id.tv_letter);
		tvDay = (TextView) rlPersonMax.findViewById(R.id.tv_day_number);

		lvDayMin = (MyListView) findViewById(R.id.lv_insurances1);
		lvDayMax = (MyListView) findViewById(R.id.lv_insurances2);

		linearLayout = (LinearLayout) findViewById(R.id.layout_insurance);

		rlChildMin = (RelativeLayout) findViewById(R.id.layout_input3);
		rlChildMax = (RelativeLayout) findViewById(R.id.layout_input4);
		tvLetterChild = (TextView) rlChildMax.findViewById(R.id.tv_letter);
		tvDayChild = (TextView) rlChildMax.findViewById(R.id.tv_day_number);

		lvDayMinChild = (MyListView) findViewById(R.id.lv_insurances3);
		lvDayMaxChild = (MyListView) findViewById(R.id.lv_insurances4);

		linearLayoutChild = (LinearLayout) findViewById(R.id.layout_insurance2);
		scrollView = (ScrollView) findViewById(R.id.sv_insurance);
		// Hidden until the product list has loaded and been sorted.
		scrollView.setVisibility(View.GONE);
	}

	private void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_INSURANCE_LIST");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "返回的json==》》" + content);
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
	}

	protected void onSaveInstanceState(android.os.Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("status", status);
		SaveInstanceStateUtil.saveInstanceState(outState);
	};

	/**
	 * The parameter shadows the personList field. type 1 fills the adult lists and any other type
	 * fills the child lists. days "1" goes to the min list, "2" to the max list, and other values
	 * are skipped. For example, an item with days "2" and type 2 lands in dayChildMaxList.
	 */
	private void getListByDay(List<InsuranceInfo> personList, int type) {
		if (personList.size() > 0) {
			for (int i = 0; i < personList.size(); i++) {
				InsuranceInfo info = personList.get(i);
				if ("1".equals(info.getDays())) {
					if (type == 1) {
						dayPersonMinList.add(info);
					} else {
						dayChildMinList.add(info);
					}
				} else if ("2".equals(info.getDays())) {
					if (type == 1) {
						dayPersonMaxList.add(info);
					} else {
						dayChildMaxList.add(info);
					}
				}
			}
		}
	}

	/**
	 * Makes the title and close-button setup in onStart run only on the first start, not on every
	 * return to the foreground.
	 */
	private boolean flag = true;

	@Override
	protected void onStart() {
		super.onStart();
		if (flag) {
			if (tvTitle != null) {
				setTextName("旅行保险");
			}
			imgFinish.setVisibility(View.VISIBLE);
			flag = false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.rightbtn) {
			// A status of "1" or "4" blocks any change: the activity closes with a toast saying
			// the data is under review.
			if ("1".equals(status) || "4".equals(status)) {
				back();
				AbToastUtil.showToast(getBaseContext(), "您的资料正在审核中,还不能修改资料");
			} else {
				// isChoose comes from the adapters through getIsChoose. When it is true, the
				// activity closes without submitting.
				if (isChoose) {
					back();
				} else {
					// At least four picks are needed, one per adapter type. The loop reads keys 1
					// to map.size() in order, so keys must be contiguous from 1. For example,
					// picks with ids 11, 12, 13 and 14 under keys 1 to 4 give buffer
					// "11|12|13|14", with no trailing pipe.
					if (map.size() >= 4) {
						// start fresh so a retried submit doesn't repeat ids
						selectInsuranceList.clear();
						buffer = "";
						for (int i = 0; i < map.size(); i++) {
							InsuranceInfo info = map.get(i + 1);
							selectInsuranceList.add(info);
							if (i == map.size() - 1) {
								buffer += info.getId();
							} else {
								buffer += info.getId() + "|";
							}
						}
						commitInsurances();
					} else {
						AbToastUtil.showToast(context, "还有保险没有选择");
					}
				}

			}
		}
	}

	/**
	 * Built by onClick and read by commitInsurances, so it must be filled before each submit.
	 */
	private String buffer="";
	private void commitInsurances() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY_INSU");
		params.put("userId", MyApplication.userid);
		// insuIds is the pipe-joined id string, in key order 1 to 4.
		params.put("insuIds", buffer);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "返回的json==》》" + content);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
			}

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
	}

	@Override
	public void getPosition(InsuranceInfo info, int type) {
		// A later pick for the same type replaces the earlier one, so map never holds more than
		// one entry per type.
		map.put(type, info);
	}

	@Override
	public void getIsChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
}
