/*
 * Lets the user pick specialties from three categories fetched from the server, with at most two
 * picks per category by tapping, then either broadcasts the picks as a filter or saves them to the
 * user profile. initData requests the catalog, and the response reaches handler as message 1.
 * There the names are split by spType into list1, list2 and list3, and names passed in tcList are
 * preselected. Grid taps toggle entries in selectlist1 to selectlist3, which the adapters read.
 * The right button merges the picks into listtc and, depending on type, calls getLanguage or
 * commit, whose response returns to handler as message 2.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.TCChooseAdapter1;
import com.solvodex.lingyou.bean.MyInformation;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特长选择
 */
@SuppressWarnings("unused")
public class TCChooseActivity extends Activity implements View.OnClickListener {
	private MyApplication app;
	private Context context;
	/**
	 * Names chosen before this screen opened, taken from the tclist extra or the saved state; used
	 * only to preselect matching catalog entries.
	 */
	private List<String> tcList;
	private Dialog dialog;
	private MyGridView gridView1, gridView2, gridView3;
	private LinearLayout backbtn;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * list1 to list3 hold the catalog names for spType 1, 2 and 3; selectlist1 to selectlist3 hold
	 * the picked names of each and are shared with the adapter of the same number.
	 */
	private List<String> list1, selectlist1, list2, list3, selectlist2,
			selectlist3;
	private TCChooseAdapter1 adapter1, adapter2, adapter3;
	/**
	 * Value 1 means filter mode, where the picks are broadcast; any other value means profile edit
	 * mode, where the picks are saved to the server.
	 */
	private int type;
	/**
	 * Merged picks of all three categories, rebuilt on each right button press and read again when
	 * the save response arrives.
	 */
	private ArrayList<String> listtc;
	/**
	 * Local store where a successful save writes the joined specialty string under the key
	 * "specialty".
	 */
	private SharedPreferences share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tcchoose);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Requests give up after 30000 ms, which is 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		listtc = new ArrayList<String>();
		list1 = new ArrayList<String>();
		list2 = new ArrayList<String>();
		list3 = new ArrayList<String>();
		selectlist1 = new ArrayList<String>();
		selectlist2 = new ArrayList<String>();
		selectlist3 = new ArrayList<String>();
		// The adapters hold these list objects themselves, so later adds and removes need only
		// notifyDataSetChanged, not a new adapter.
		adapter1 = new TCChooseAdapter1(this, list1, selectlist1);
		adapter2 = new TCChooseAdapter1(this, list2, selectlist2);
		adapter3 = new TCChooseAdapter1(this, list3, selectlist3);
		// On recreation the preselection comes from the saved bundle instead of the intent.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
			tcList = savedInstanceState.getStringArrayList("tcList");
			type = savedInstanceState.getInt("type");
		} else {
			tcList = (List<String>) getIntent().getSerializableExtra(
					"tclist");
		}
		// Read from the intent after the branch, so the intent value decides type on fresh and
		// restored starts alike.
		type = getIntent().getIntExtra("type", 0);
		share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		// The button label is a TextView built in code; its text depends on type.
		TextView text = new TextView(context);
		text.setTextColor(context.getResources().getColor(R.color.white));
		text.setTextSize(16);
		rightbtn.addView(text);
		if (type == 1) {
			title.setText("选择特长");
			text.setText("确定");
		} else {
			title.setText("我的特长");
			text.setText("保存");
		}
		gridView1 = (MyGridView) findViewById(R.id.tcchoose_gridview1);
		gridView2 = (MyGridView) findViewById(R.id.tcchoose_gridview2);
		gridView3 = (MyGridView) findViewById(R.id.tcchoose_gridview3);
		gridView1.setAdapter(adapter1);
		gridView2.setAdapter(adapter2);
		gridView3.setAdapter(adapter3);
		// Each listener carries its grid number, so one class can route taps to the matching
		// catalog list and selection list.
		gridView1.setOnItemClickListener(new MyOnItemClickListener(1));
		gridView2.setOnItemClickListener(new MyOnItemClickListener(2));
		gridView3.setOnItemClickListener(new MyOnItemClickListener(3));
	}

	private void initData() {
		// setData runs before the request because the request uses BASE_URL as its address.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_SPECIALTY");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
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
						// The body is handed to handler as message 1 rather than parsed in this
						// callback.
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Built with the no-argument constructor on the activity's thread, so both server responses
	 * are processed there. Message 1 carries the catalog JSON and message 2 carries the save
	 * result.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				String jsonS = (String) msg.obj;
				try {
					ResultBean bean = JSONparse.parseJSON(jsonS);
					if (bean != null) {
						Map<String, String> map = bean.getResultcodeMap();
						// Any retCode other than "0" leaves the grids empty with no message.
						if ("0".equals(map.get("retCode"))) {
							List<Map<String, String>> list = bean
									.getResultlist();
							for (int i = 0; i < list.size(); i++) {
								Map<String, String> mapdata = list
										.get(i);
								String spType = mapdata.get("spType");
								String spName = mapdata.get("spName");
								// Entries whose spType is not 1, 2 or 3 are dropped.
								if ("1".equals(spType)) {
									list1.add(spName);
								} else if ("2".equals(spType)) {
									list2.add(spName);
								} else if ("3".equals(spType)) {
									list3.add(spName);
								}
							}
							// A nonempty category with an odd count gets one blank entry, so it
							// always holds an even number, e.g. 5 names become 6 entries. Taps on
							// blank entries are ignored.
							if (list1.size() > 0) {
								if (list1.size() % 2 != 0) {
									list1.add("");
								}
							}
							if (list2.size() > 0) {
								if (list2.size() % 2 != 0) {
									list2.add("");
								}
							}
							if (list3.size() > 0) {
								if (list3.size() % 2 != 0) {
									list3.add("");
								}
							}
							// Each earlier name is compared with every entry of all three lists,
							// so a name found in two categories is selected in both. This path
							// does not apply the two-per-category limit.
							if (tcList != null) {
								for (int j = 0; j < tcList.size(); j++) {
									String tc = tcList.get(j);
									for (int index1 = 0; index1 < list1
											.size(); index1++) {
										if (tc.equals(list1.get(index1))) {
											selectlist1.add(tc);
										}
									}
									for (int index2 = 0; index2 < list2
											.size(); index2++) {
										if (tc.equals(list2.get(index2))) {
											selectlist2.add(tc);
										}
									}
									for (int index3 = 0; index3 < list3
											.size(); index3++) {
										if (tc.equals(list3.get(index3))) {
											selectlist3.add(tc);
										}
									}
								}
							}
							adapter1.notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							adapter3.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Any parse or cast failure in this branch ends in a load-failed toast instead
					// of a crash.
					e.printStackTrace();
					AbToastUtil.showToast(context, "特长数据加载失败");
				}
				break;
			case 2:
				String string = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(string);
					// With retCode "0" and at least one pick, the string is stored and posted and
					// the activity closes. The retMsg toast below still shows in every case except
					// the empty-selection break.
					if ("0".equals(json.getString("retCode"))) {
						Intent it = new Intent();
						it.putExtra("tclist", listtc);
						// Joined with "|" and the trailing separator cut, e.g. A and B build
						// "A|B|" and become "A|B".
						MyApplication.specialty = "";
						for (int i = 0; i < listtc.size(); i++) {
							MyApplication.specialty += listtc
									.get(i)
									+ "|";
						}
						if (!"".equals(MyApplication.specialty)) {
							MyApplication.specialty = MyApplication.specialty
									.substring(0,
											MyApplication.specialty
													.length() - 1);
						}
						// specialty is already rebuilt here, so an empty listtc leaves it as an
						// empty string. The break leaves the switch and skips the retMsg toast.
						if (listtc.size() == 0) {
							AbToastUtil.showToast(TCChooseActivity.this,
									"至少选择一个特长");
							break;
						} else {
							SharedPreferences.Editor editor = share.edit();
							editor.putString("specialty",
									MyApplication.specialty);
							// commit writes synchronously, so the value is stored before the
							// activity finishes.
							editor.commit();
							finish();
							// Posts the new specialty together with the other profile values held
							// in MyApplication to EventBus subscribers.
							MyInformation infor = new MyInformation();
							infor.setPersonalStrengths(MyApplication.specialty);
							infor.setServiceContent(MyApplication.serviceContent);
							infor.setSubscriptionPprice(MyApplication.price);
							infor.setGoodlanguage(MyApplication.language);
							infor.setBookingInformation(MyApplication.notice);
							infor.setSelfIntroduction(MyApplication.introduction);
							infor.setNickname(MyApplication.userName);
							EventBus.getDefault().post(infor);
							overridePendingTransition(
									R.anim.slide_in_left,
									R.anim.slide_out_right);
						}
					}
					AbToastUtil.showToast(context, json.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightbtn:
			// listtc is rebuilt from scratch in category order 1, 2, 3, so picks removed since the
			// last press are not kept.
			listtc.clear();
			for (int i = 0; i < selectlist1.size(); i++) {
				listtc.add(selectlist1.get(i));
			}
			for (int i = 0; i < selectlist2.size(); i++) {
				listtc.add(selectlist2.get(i));
			}
			for (int i = 0; i < selectlist3.size(); i++) {
				listtc.add(selectlist3.get(i));
			}
			// Filter mode checks for an empty list inside getLanguage; edit mode checks here
			// before calling commit.
			if (type == 1) {
				getLanguage();
			} else if (listtc.size() == 0) {
				AbToastUtil.showToast(context, "至少选择一个特长");
			} else {
				commit(listtc);
			}
			break;
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		}
	}

	private String value = "";

	/**
	 * Toggles a tapped name in the selection of grid which: a picked name is removed, an unpicked
	 * one is added unless that category already has two. Example: with A and B picked, tapping C
	 * shows the limit toast and returns before any refresh; tapping A removes it.
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		public int which;

		public MyOnItemClickListener(int which) {
			super();
			this.which = which;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (which == 1) {
				if (!"".equals(list1.get(position))) {
					String tc1 = list1.get(position);
					if (selectlist1.indexOf(tc1) < 0) {
						if (selectlist1.size() == 2) {
							AbToastUtil.showToast(TCChooseActivity.this,
									"每个维度只能选中两个");
							return;
						} else {
							selectlist1.add(tc1);
						}
					} else {
						selectlist1.remove(tc1);
					}
					adapter1.notifyDataSetChanged();
				}
			} else if (which == 2) {
				if (!"".equals(list2.get(position))) {
					String tc2 = list2.get(position);
					if (selectlist2.indexOf(tc2) < 0) {
						if (selectlist2.size() == 2) {
							AbToastUtil.showToast(TCChooseActivity.this,
									"每个维度只能选中两个");
							return;
						} else {
							selectlist2.add(tc2);
						}
					} else {
						selectlist2.remove(tc2);
					}
					adapter2.notifyDataSetChanged();
				}
			} else if (which == 3) {
				if (!"".equals(list3.get(position))) {
					String tc3 = list3.get(position);
					if (selectlist3.indexOf(tc3) < 0) {
						if (selectlist3.size() == 2) {
							AbToastUtil.showToast(TCChooseActivity.this,
									"每个维度只能选中两个");
							return;
						} else {
							selectlist3.add(tc3);
						}
					} else {
						selectlist3.remove(tc3);
					}
					adapter3.notifyDataSetChanged();
				}
			}

		}
	}

	/**
	 * Sends USER_MODIFY for MyApplication.userid with the picks joined by "|", or an empty
	 * specialty for an empty list. The response reaches handler as message 2, where the local
	 * copies are updated.
	 */
	private void commit(List<String> tclist) {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		if (tclist.size() > 0) {
			String tc = "";
			for (int j = 0; j < tclist.size(); j++) {
				String s = tclist.get(j);
				tc += s + "|";
			}
			// Runs only for a nonempty list, so tc ends with a separator that can be cut here.
			tc = tc.substring(0, tc.length() - 1);
			params.put("specialty", tc);
		} else {
			params.put("specialty", "");
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						// 完成后调用，失败，成功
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

	/* 广播选中的特长 */
	public void getLanguage() {
		// Joins listtc with "|" as commit does, sends it in the specialty extra of the
		// filtrate_specialty broadcast and closes. Nothing is saved locally or on the server in
		// this mode.
		if (listtc.size() > 0) {
			String tc = "";
			for (int j = 0; j < listtc.size(); j++) {
				String s = listtc.get(j);
				tc += s + "|";
			}
			tc = tc.substring(0, tc.length() - 1);
			Intent it = new Intent("com.solvodex.lingyou.filtrate_specialty");
			it.putExtra("specialty", tc);
			sendBroadcast(it);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else {
			AbToastUtil.showToast(context, "请选择特长");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keeps the preselection and the mode across recreation; onCreate reads both keys back.
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
		outState.putStringArrayList("tcList", (ArrayList<String>) tcList);
		outState.putInt("type", type);
	}
}
