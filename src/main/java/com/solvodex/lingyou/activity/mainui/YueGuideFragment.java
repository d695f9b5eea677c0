/*
 * Shows a paged list of guides fetched from the server with the GET_GUIDE_LIST command, and lets
 * the user narrow it through three popups: sort, area and a filter panel. The filter and location
 * choices live in string fields that initData (always page 1) and loadMoreData (current page) both
 * turn into request parameters, leaving out empty ones. Each HTTP success callback only packs the
 * response text into a Message for the handler, which parses it by its what code. MainActivity
 * calls firstLoad once this fragment has registered itself in onAttach; later reloads come from
 * pull gestures, popup choices, returned activities and broadcasts.
 */
package com.solvodex.lingyou.activity.mainui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.GuideInfoWithCar;
import com.solvodex.lingyou.activity.ggui.bean.GuideResponse;
import com.solvodex.lingyou.activity.guideui.BaiduMapActivity;
import com.solvodex.lingyou.activity.mainui.home.activity.SearchActivity;
import com.solvodex.lingyou.activity.meui.ChooseLanguageActivity;
import com.solvodex.lingyou.adapter.AreaListAdapter;
import com.solvodex.lingyou.adapter.TwoFindGuideAdapter;
import com.solvodex.lingyou.base.widget.pulltorefresh.PullToRefreshLayout;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, pull listener and loader callback for MainActivity and
 * TwoFragment, so all user and host events end in the methods below.
 */
public class YueGuideFragment extends Fragment implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, TwoFragment.YueGuideFragmentListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
		MainActivity.FirstLoadListener {

	private static final String TAG = YueGuideFragment.class.getSimpleName();
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	private View view;

	/**
	 * what codes for handler; the handler also uses the literals 3 (city list), 5 (province list)
	 * and 10 (a BDLocation).
	 */
	private static final int INIT = 1;
	private static final int MORE = 2;
	private static final int REFRESH = 4;

	private LinearLayout searchBtn;
	private ImageView mapBtn;

	private RelativeLayout defaultRelat;
	private RelativeLayout areaRelat;
	private RelativeLayout filtrateRelat;

	private TextView defaultTabText;
	private TextView areaTabText;

	private PopupWindow defaultPop;
	private PopupWindow areaPop;
	private PopupWindow filtratePop;

	private AreaListAdapter areaListAdapter;

	private TwoFindGuideAdapter dateAdapter;
	private ListView listviewGuide;

	private List<GuideInfoWithCar> findList = new ArrayList<GuideInfoWithCar>();

	/**
	 * Paging state. Both page fields are overwritten from each INIT or MORE response.
	 * gudieTotalPageNo stays 0 until the first response, so a footer pull before then goes 1 -> 2,
	 * 2 > 0, and shows the no-more toast.
	 */
	private int guideCurrentPageNo = 1;
	private int gudiePageSize = 10;
	private int gudieTotalPageNo;

	/**
	 * An empty string here means "not sent". lng and lat are only sent as a pair, and areaId only
	 * ever holds "" or a city name taken from the city list.
	 */
	private String areaId = "";
	private String lng = "";
	private String lat = "";

	private RelativeLayout noDataLayout;
	private AbPullToRefreshView pullListViewDate;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if this fragment is attached to any other activity;
		// registering the listener is what lets MainActivity call firstLoad.
		MainActivity activityump = (MainActivity) activity;
		activityump.setFirstLoadListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context, the HTTP helper and dialog are all set here, before onCreateView, and every
		// request method below relies on them.
		context = getActivity();
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30 * 1000);

		dialog = ProgressBarUtil.getProgressBar(context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.yueguideview, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		searchBtn = (LinearLayout) view.findViewById(R.id.search_btn);
		mapBtn = (ImageView) view.findViewById(R.id.map_btn);
		searchBtn.setOnClickListener(this);
		mapBtn.setOnClickListener(this);

		pullListViewDate = (AbPullToRefreshView) view
				.findViewById(R.id.pullview_date);
		pullListViewDate.setOnHeaderRefreshListener(this);
		pullListViewDate.setOnFooterLoadListener(this);
		listviewGuide = (ListView) view.findViewById(R.id.listview_pull_date);

		defaultRelat = (RelativeLayout) view
				.findViewById(R.id.yueguide_default_orderby);
		areaRelat = (RelativeLayout) view
				.findViewById(R.id.yueguide_area_orderby);
		filtrateRelat = (RelativeLayout) view
				.findViewById(R.id.yueguide_filtrate_orderby);
		defaultRelat.setOnClickListener(this);
		areaRelat.setOnClickListener(this);
		filtrateRelat.setOnClickListener(this);

		noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_layout);

		defaultTabText = (TextView) view
				.findViewById(R.id.yueguide_default_orderby_text);
		areaTabText = (TextView) view
				.findViewById(R.id.yueguide_area_orderby_text);

	}

	/**
	 * Reloads from page 1 with every non-empty filter; the handler's INIT case then replaces the
	 * whole list. Note the server keys differ from the field names: medal goes as "grade" and
	 * price as "prices".
	 */
	public void initData() {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData is called before BASE_URL is read
		// for the request.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}

		AbRequestParams params = new AbRequestParams();

		params.put("cmd", "GET_GUIDE_LIST");
		if (!"".equals(areaId))
			params.put("areaId", areaId);

		if (!"".equals(sort))
			params.put("sort", sort);

		if (!"".equals(sex))
			params.put("sex", sex);

		if (!"".equals(medal))
			params.put("grade", medal);

		if (!"".equals(price))
			params.put("prices", price);

		if (!"".equals(language))
			params.put("language", language);

		if (!"".equals(lng) && !"".equals(lat)) {
			params.put("lng", lng);
			params.put("lat", lat);
		}

		if (!"".equals(car))
			params.put("car", car);

		// Always page 1, whatever guideCurrentPageNo is; the INIT response then resets
		// guideCurrentPageNo from the server's currentPageNo.
		params.put("pageNo", "1");
		params.put("pageSize", gudiePageSize + "");
		Log.v(TAG, "初始化参数==>>" + params);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// The check avoids showing twice, since getDistance may already have shown
						// the dialog while waiting for a location fix.
						if (!dialog.isShowing()) {
							dialog.show();
						}
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int arg0, String content,
							Throwable arg2) {
						AbToastUtil.showToast(context, arg2.getMessage());

						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						// The header spinner must be stopped on failure too, or the pull view
						// stays in its refreshing state.
						pullListViewDate.onHeaderRefreshFinish();

					}

					@Override
					public void onSuccess(int arg0, String arg1) {

						// Only the header is finished here; parsing and list updates happen in the
						// handler under INIT.
						Message msg = Message.obtain();
						msg.what = INIT;
						pullListViewDate.onHeaderRefreshFinish();
						msg.obj = arg1;
						handler.sendMessage(msg);
					}

				});

	}

	/**
	 * Same filters as initData, but pageNo comes from guideCurrentPageNo, which the caller
	 * (onFooterLoad or onLoadMore) has already incremented. The result is appended, not replaced.
	 */
	private void loadMoreData() {

		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}

		AbRequestParams params = new AbRequestParams();

		params.put("cmd", "GET_GUIDE_LIST");
		if (!"".equals(areaId))
			params.put("areaId", areaId);

		if (!"".equals(sort))
			params.put("sort", sort);

		if (!"".equals(sex))
			params.put("sex", sex);

		if (!"".equals(medal))
			params.put("grade", medal);

		if (!"".equals(price))
			params.put("prices", price);

		if (!"".equals(language))
			params.put("language", language);

		if (!"".equals(lng) && !"".equals(lat)) {
			params.put("lng", lng);
			params.put("lat", lat);
		}

		if (!"".equals(car))
			params.put("car", car);

		params.put("pageNo", String.valueOf(guideCurrentPageNo));
		params.put("pageSize", String.valueOf(gudiePageSize));

		Log.v(TAG, "上拉加载参数==>>" + params);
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
					public void onFailure(int arg0, String content,
							Throwable arg2) {
						AbToastUtil.showToast(context, arg2.getMessage());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						// Undoes the caller's increment, so the next pull asks for the same page
						// again; for example, 2 becomes 3 before the request and drops back to 2
						// here.
						guideCurrentPageNo--;
						pullListViewDate.onFooterLoadFinish();
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						Log.d("info", arg1);
						Message msg = Message.obtain();
						msg.what = MORE;
						pullListViewDate.onFooterLoadFinish();
						msg.obj = arg1;
						handler.sendMessage(msg);
					}

				});

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {

		// Increments before checking. With total 3 and current 3, it becomes 4 > 3, so it toasts
		// and finishes the footer without a request. The counter stays at 4 until a later response
		// resets it.
		guideCurrentPageNo++;
		if (guideCurrentPageNo <= gudieTotalPageNo)
			loadMoreData();
		else {
			AbToastUtil.showToast(context, "没有更多数据了!");
			pullListViewDate.onFooterLoadFinish();
		}

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		initData();
	}

	/**
	 * One handler for the tabs, every popup item and the top buttons. Sort items set sort to "0"
	 * to "5" and reload at once, while filter rows only open chooser activities and the request
	 * waits for the commit button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yueguide_default_orderby:
			showDefaultPop(v);
			break;

		case R.id.yueguide_area_orderby:
			showAreaPop(v);
			break;

		case R.id.yueguide_filtrate_orderby:
			showFiltratePop(v);
			break;

		case R.id.pop_default_default:
			defaultTabText.setText("默认排序");
			sort = "0";
			initData();
			defaultPop.dismiss();
			break;

		case R.id.pop_default_lowtohigh:
			defaultTabText.setText("价格从低到高");

			sort = "1";
			initData();
			defaultPop.dismiss();
			break;

		case R.id.pop_default_hightolow:
			defaultTabText.setText("价格从高到低");
			sort = "2";
			initData();
			defaultPop.dismiss();
			break;

		// These two sort options reload without changing the tab label, so it keeps showing the
		// previous choice.
		case R.id.pop_default_myd:
			sort = "3";
			initData();
			defaultPop.dismiss();
			break;

		case R.id.pop_default_servicecount:
			sort = "4";
			initData();
			defaultPop.dismiss();
			break;

		case R.id.pop_default_distance:
			getDistance();
			break;

		// Request codes 1 to 6 are passed here, but onActivityResult dispatches on resultCode, so
		// what runs depends on the code the opened activity returns.
		case R.id.pop_guide_filtrate_sexrelative:
			Intent i = new Intent(context, FiltrateSexActivity.class);
			startActivityForResult(i, 1);
			break;
		case R.id.pop_guide_filtrate_languagerelative:
			Intent it = new Intent(context, ChooseLanguageActivity.class);
			it.putExtra("type", 1);
			startActivityForResult(it, 2);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.pop_guide_filtrate_medal:
			Intent its = new Intent(context, FiltrateIsMedalActivity.class);
			its.putExtra("type", 1);
			startActivityForResult(its, 3);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.pop_guide_filtrate_pricerelative:
			Intent itp = new Intent(context,
					FiltratePriceActivity.class);
			startActivityForResult(itp, 4);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.pop_guide_filtrate_hascar:
			Intent itc = new Intent(context, FiltrateHascarActivity.class);
			itc.putExtra("type", 1);
			startActivityForResult(itc, 5);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		// Clears the filter fields and their labels only; the popup stays open and no request is
		// sent until commit.
		case R.id.pop_guide_filtrate_canclebtn:
			setEmpty();
			break;
		case R.id.pop_guide_filtrate_commitbtn:
			initData();
			filtratePop.dismiss();
			break;
		case R.id.search_btn:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.map_btn:
			Intent intents = new Intent(context, BaiduMapActivity.class);
			startActivityForResult(intents, 6);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

	/**
	 * Selects sort "5" and needs coordinates. Cached values from LOCATION_PREFERENCES are used
	 * directly; if either is missing, a LocationAddress lookup starts with this fragment's
	 * handler, and case 10 there finishes the job by setting lng and lat and calling initData.
	 */
	private void getDistance() {
		defaultTabText.setText("离我最近");
		sort = "5";
		defaultPop.dismiss();
		SharedPreferences pre = context.getSharedPreferences(
				"LOCATION_PREFERENCES", 0);
		String longitude = pre.getString("longitude", "");
		String latitude = pre.getString("latitude", "");

		if ("".equals(longitude) || "".equals(latitude)) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
			LocationAddress locationAddress = new LocationAddress(context,
					handler);
			locationAddress.getlocation();
		} else {
			lng = longitude;
			lat = latitude;
			initData();
		}

	}

	/**
	 * The popup is built once, on the first call; every later call toggles it, showing it if
	 * hidden and dismissing it if shown.
	 */
	private void showDefaultPop(View v) {
		if (defaultPop == null) {

			View view = LayoutInflater.from(context).inflate(
					R.layout.pop_default_view, null);
			defaultText = (TextView) view.findViewById(R.id.pop_default_default);
			lowtohighText = (TextView) view
					.findViewById(R.id.pop_default_lowtohigh);
			hightolowText = (TextView) view
					.findViewById(R.id.pop_default_hightolow);
			mydText = (TextView) view.findViewById(R.id.pop_default_myd);
			servicecountText = (TextView) view
					.findViewById(R.id.pop_default_servicecount);
			distanceText = (TextView) view.findViewById(R.id.pop_default_distance);

			defaultText.setOnClickListener(this);
			lowtohighText.setOnClickListener(this);
			hightolowText.setOnClickListener(this);
			mydText.setOnClickListener(this);
			servicecountText.setOnClickListener(this);
			distanceText.setOnClickListener(this);

			// A full-screen popup with a half-transparent background, so a touch on the dimmed
			// area reaches the root view's touch listener and closes it.
			defaultPop = new PopupWindow(view,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			defaultPop.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent_half_1));
			defaultPop.setFocusable(true);
			defaultPop.setOutsideTouchable(true);

			// Returning false leaves the event unconsumed after the dismiss.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					defaultPop.dismiss();
					return false;
				}

			});
		}

		if (!defaultPop.isShowing()) {
			defaultPop.showAsDropDown(v, 0, 1);
			defaultPop.update();
		} else
			defaultPop.dismiss();
	}

	// 城市列表
	private ListView areaListView;
	/**
	 * 0 means the list shows provinces from MyApplication.proList, 1 means it shows cityList; the
	 * handler's case 3 sets 1 after a city list loads.
	 */
	private int areaIndex = 0;
	private List<Map<String, String>> cityList = new ArrayList<Map<String, String>>();
	private TextView areaTitleTv;

	/**
	 * Built lazily like the sort popup. Every call, including one that dismisses, resets the
	 * adapter to the province list and areaIndex to 0, so reopening always starts at province
	 * level.
	 */
	public void showAreaPop(View v) {
		if (areaPop == null) {

			View view = LayoutInflater.from(context).inflate(
					R.layout.area_select_layout, null);

			areaTitleTv = (TextView) view.findViewById(R.id.title_TextView);
			areaListView = (ListView) view.findViewById(R.id.num_ListView);

			areaListAdapter = new AreaListAdapter(context);

			areaListView.setAdapter(areaListAdapter);
			areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					// At province level, the "不限" entry that the handler's case 5 puts first
					// clears the area filter and reloads. Any other entry fetches that province's
					// cities with its "id" and leaves the popup open for the second step.
					if (areaIndex == 0) {
						String areaid = MyApplication.proList.get(position).get(
								"id");
						String name = MyApplication.proList.get(position).get(
								"areaName");
						if ("不限".equals(name)) {
							areaId = "";
							areaTabText.setText("目的地");
							initData();
							areaPop.dismiss();
						} else {
							getCity(areaid);
						}

					} else {
						// At city level the "areaName" value, not an id, becomes the areaId
						// parameter.
						areaId = cityList.get(position).get("areaName");
						if (!TextUtils.isEmpty(areaId) && areaId.endsWith("市")) {
							// A name ending with "市" loses its last character, so "杭州市" is sent as
							// "杭州". In this branch areaId carries the city name from the list, not
							// an id.
							areaId = areaId.substring(0, areaId.length() - 1);
						}

						areaTabText.setText(areaId);
						initData();
						areaPop.dismiss();

					}

				}
			});

			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					areaPop.dismiss();
					return false;
				}

			});

			areaPop = new PopupWindow(view,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			areaPop.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent_half_1));
			areaPop.setFocusable(true);
			areaPop.setOutsideTouchable(true);
		}

		if (!areaPop.isShowing()) {
			areaPop.showAsDropDown(v, 0, 1);
			areaPop.update();
			areaTitleTv.setText("选择省");
		} else
			areaPop.dismiss();

		areaListAdapter.setList(MyApplication.proList);
		areaIndex = 0;
	}

	/**
	 * Asks for the children of the given area id; the response is handled in case 3, which swaps
	 * the list to cities. On failure only a toast is shown and the list stays at province level.
	 */
	private void getCity(String areaid) {

		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}

		AbRequestParams params = new AbRequestParams();

		params.put("cmd", "GET_AREALIST");
		params.put("parentId", areaid);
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
					public void onFailure(int arg0, String content,
							Throwable arg2) {
						AbToastUtil.showToast(context, arg2.getMessage());
					}

					@Override
					public void onSuccess(int arg0, String arg1) {

						Message msg = Message.obtain();
						msg.obj = arg1;
						msg.what = 3;
						handler.sendMessage(msg);
					}

				});

	}

	private RelativeLayout sexRelatvie;
	private RelativeLayout languageRelative;
	private RelativeLayout isMedal;
	private RelativeLayout priceRelative;
	private RelativeLayout hasCar;

	private TextView sexText;
	private TextView languageText;
	private TextView medalText;
	private TextView priceText;
	private TextView carText;

	private Button fcanclebtn;
	private Button fcommitbtn;
	private TextView defaultText;
	private TextView lowtohighText;
	private TextView hightolowText;
	private TextView mydText;
	private TextView servicecountText;
	private TextView distanceText;

	/**
	 * Built once and then toggled. The label TextViews created here are the ones setEmpty, the
	 * receiver and onActivityResult write to.
	 */
	private void showFiltratePop(View v) {
		if (filtratePop == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.pop_guide_filtrate_view, null);
			sexRelatvie = (RelativeLayout) view
					.findViewById(R.id.pop_guide_filtrate_sexrelative);
			languageRelative = (RelativeLayout) view
					.findViewById(R.id.pop_guide_filtrate_languagerelative);
			isMedal = (RelativeLayout) view
					.findViewById(R.id.pop_guide_filtrate_medal);
			priceRelative = (RelativeLayout) view
					.findViewById(R.id.pop_guide_filtrate_pricerelative);
			hasCar = (RelativeLayout) view
					.findViewById(R.id.pop_guide_filtrate_hascar);

			sexRelatvie.setOnClickListener(this);
			languageRelative.setOnClickListener(this);
			isMedal.setOnClickListener(this);
			priceRelative.setOnClickListener(this);
			hasCar.setOnClickListener(this);

			sexText = (TextView) view.findViewById(R.id.pop_guide_filtrate_sextext);
			languageText = (TextView) view
					.findViewById(R.id.pop_guide_filtrate_languagetext);
			medalText = (TextView) view
					.findViewById(R.id.pop_guide_filtrate_medaltext);
			priceText = (TextView) view.findViewById(R.id.pop_guide_filtrate_pricetext);
			carText = (TextView) view.findViewById(R.id.pop_guide_filtrate_cartext);

			fcanclebtn = (Button) view.findViewById(R.id.pop_guide_filtrate_canclebtn);
			fcommitbtn = (Button) view
					.findViewById(R.id.pop_guide_filtrate_commitbtn);

			fcanclebtn.setOnClickListener(this);
			fcommitbtn.setOnClickListener(this);

			filtratePop = new PopupWindow(view,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			filtratePop.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent_half_1));
			filtratePop.setFocusable(true);
			filtratePop.setOutsideTouchable(true);

			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					filtratePop.dismiss();
					return false;
				}
			});
		}

		if (!filtratePop.isShowing()) {
			filtratePop.showAsDropDown(v, 0, 1);
			filtratePop.update();
		} else
			filtratePop.dismiss();
	}

	/**
	 * Only reachable from the cancel button inside the filter popup, so the label views it touches
	 * have already been created.
	 */
	private void setEmpty() {
		sexText.setText("");
		languageText.setText("");
		medalText.setText("");
		priceText.setText("");
		carText.setText("");

		sex = "";
		language = "";
		medal = "";
		price = "";
		car = "";

	}

	/**
	 * Filter values sent by initData and loadMoreData; "" means omitted. They are set from chooser
	 * results or broadcasts, cleared by setEmpty, and sort stays "" until a sort item is picked.
	 */
	private String sex = "";
	private String language = "";
	private String medal = "";
	private String price = "";
	private String car = "";

	private String sort = "";

	/**
	 * Same mapping as onActivityResult: each action stores a display label and a parameter value.
	 * Only the nearby action, which sets coordinates and sort "5", reloads at once; the others
	 * wait for the commit button.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.solvodex.lingyou.filtrate_sex".equals(intent.getAction())) {
				sexText.setText(intent.getStringExtra("sexname"));
				sex = intent.getStringExtra("sex");
			} else if ("com.solvodex.lingyou.filtrate_language".equals(intent.getAction())) {
				language = intent.getStringExtra("language");
				languageText.setText(language);
			} else if ("com.solvodex.lingyou.filtrate_medal".equals(intent.getAction())) {
				medalText.setText(intent.getStringExtra("medal"));
				medal = intent.getStringExtra("ismedal");
			} else if ("com.solvodex.lingyou.filtrate_price".equals(intent.getAction())) {
				priceText.setText(intent.getStringExtra("pricename"));
				price = intent.getStringExtra("price");
			} else if ("com.solvodex.lingyou.filtrate_nearby".equals(intent.getAction())) {
				lng = intent.getStringExtra("longitude");
				lat = intent.getStringExtra("latitude");
				sort = "5";
				initData();
			} else if ("com.solvodex.lingyou.filtrate_car".equals(intent.getAction())) {
				carText.setText(intent.getStringExtra("car"));
				car = intent.getStringExtra("hascar");
			}
		}
	};

	/**
	 * The receiver gets nothing until this is called, because it is registered on context only
	 * here.
	 */
	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.filtrate_sex");
		filter.addAction("com.solvodex.lingyou.filtrate_language");
		filter.addAction("com.solvodex.lingyou.filtrate_medal");
		filter.addAction("com.solvodex.lingyou.filtrate_price");
		filter.addAction("com.solvodex.lingyou.filtrate_nearby");
		filter.addAction("com.solvodex.lingyou.filtrate_car");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Turns raw response text from the network callbacks, or a location result, into state
	 * changes, chosen by msg.what.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case INIT:
					try {
						String arr = (String) msg.obj;
						Log.v(TAG, "服务器返回的导游列表的数据是:" + arr);
						GuideResponse g = JSON.parseObject(arr,
								GuideResponse.class);
						if (g != null) {
							// The server's paging values replace the local ones, which is how
							// initData's fixed page 1 and the counters stay in step.
							gudieTotalPageNo = g.getTotalPageNo();
							guideCurrentPageNo = g.getCurrentPageNo();
							Log.e("达人列表,共有页数:", gudieTotalPageNo + ";当前页是:"
									+ guideCurrentPageNo);

							findList.clear();

                            List<GuideInfoWithCar> result = g.getResult();
							if (null != result && !result.isEmpty()) {
                                noDataLayout.setVisibility(View.GONE);
                                pullListViewDate.setVisibility(View.VISIBLE);
								findList.addAll(result);

								// A new adapter is made for every full reload, and later MORE
								// appends notify this instance. The current sort is passed in
								// through setData.
								dateAdapter = new TwoFindGuideAdapter(context,
										findList, R.layout.listview_item_two_date);
								dateAdapter.setData(sort);
								listviewGuide.setAdapter(dateAdapter);
							} else {
                                // An empty result hides the pull view and shows the no-data
                                // layout; any parse failure lands in the catch and only shows a
                                // toast.
                                noDataLayout.setVisibility(View.VISIBLE);
                                pullListViewDate.setVisibility(View.GONE);
							}
						} else {
							AbToastUtil.showToast(context, "请求服务返回数据错误");
						}

					} catch (Exception e) {
						e.printStackTrace();
						AbToastUtil.showToast(context, "请求服务返回数据错误");
					}
					break;

				case MORE:
					try {
						String more = (String) msg.obj;
						GuideResponse mi = JSON.parseObject(more,
								GuideResponse.class);
						if (mi != null) {
							gudieTotalPageNo = mi.getTotalPageNo();
							guideCurrentPageNo = mi.getCurrentPageNo();
							Log.e("上拉达人列表,共有页数:", gudieTotalPageNo + ";当前页是:"
									+ guideCurrentPageNo);

							List<GuideInfoWithCar> moreResult = mi.getResult();
							// A non-empty page is appended to findList and the existing adapter is
							// refreshed. An empty page leaves the list unchanged, but the page
							// counters are still updated.
							if (null != moreResult && !moreResult.isEmpty()) {
								findList.addAll(moreResult);
								dateAdapter.setData(sort);
								dateAdapter.notifyDataSetChanged();
							}
						} else {
							AbToastUtil.showToast(context, "请求服务返回数据错误");
						}

					} catch (Exception e) {
						// A parse failure rolls back the page increment, as a network failure does
						// in loadMoreData.
						guideCurrentPageNo--;
					}
					break;

				case 3:
					String str = (String) msg.obj;
					try {
						ResultBean rb = JSONparse.parseJSON(str);
						if (rb != null) {
							String code = rb.getResultcodeMap().get("retCode");
							// retCode "0" means success; in any other case retMsg is shown and the
							// popup keeps its current list.
							if ("0".equals(code)) {
								cityList.clear();
								List<Map<String, String>> alist = rb
										.getResultlist();
								cityList.addAll(alist);

								areaListAdapter.setList(cityList);
								areaListAdapter.notifyDataSetChanged();
								// From now on, item clicks in the area popup are read as city
								// choices.
								areaIndex = 1;
							} else {
								String value = rb.getResultcodeMap().get(
										"retMsg");
								AbToastUtil.showToast(context, value);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 5:
                    String addstr = (String) msg.obj;
					try {
						ResultBean rb = JSONparse.parseJSON(addstr);
						if (rb != null) {
							String code = rb.getResultcodeMap().get("retCode");
							if ("0".equals(code)) {
								// MyApplication.proList is static and shared, so it is rebuilt in
								// place: first a "不限" entry with no "id", then the server's
								// provinces. That is why position 0 in the province list clears
								// the area filter.
								MyApplication.proList.clear();
								Map<String,String> map = new HashMap<String, String>();
								map.put("areaName", "不限");
								MyApplication.proList.add(map);
                                List<Map<String, String>> alist = rb
                                        .getResultlist();

								MyApplication.proList.addAll(alist);
							} else {
								String value = rb.getResultcodeMap().get(
										"retMsg");
								AbToastUtil.showToast(context, value);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				    break;
				// The location reply started by getDistance. A fix sets the coordinates and
				// reloads, and the dialog shown there is dismissed by that request's onFinish.
				// With no fix, the toast appears only if the dialog was still showing.
				case 10:
					BDLocation location = (BDLocation) msg.obj;
					if (location != null) {
						lng = location.getLongitude() + "";
						lat = location.getLatitude() + "";
						initData();
					} else {
						if (dialog.isShowing()) {
							dialog.dismiss();
							AbToastUtil.showToast(context, "没有定位到您当前的位置，请稍候重试");
						}
					}
					break;

				default:
					break;
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * One progress dialog shared by every request in this fragment, created in onCreate.
	 */
	private Dialog dialog;

	/**
	 * Called through TwoFragment's listener interface; reloads page 1 with the current filters.
	 */
	@Override
	public void guideonLoad() {
		initData();
	}

	/**
	 * Waits 1500 ms, then starts initData and marks the refresh finished right away, without
	 * waiting for the response.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				initData();
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1500);

	}

	/**
	 * After a 1500 ms delay it uses the same increment-then-compare paging as onFooterLoad, with
	 * the same rollback in loadMoreData on failure.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！

				guideCurrentPageNo++;
				if (guideCurrentPageNo <= gudieTotalPageNo) {
					loadMoreData();
					pullToRefreshLayout.refreshFinish(0);
				} else {
					AbToastUtil.showToast(context, "没有更多数据了!");
					pullToRefreshLayout.loadmoreFinish(0);
				}

			}
		}.sendEmptyMessageDelayed(0, 1500);
	}

	/**
	 * Dispatches on resultCode, so Activity.RESULT_OK (-1) and RESULT_CANCELED (0) both fall to
	 * default. Codes 1 to 5 only update a filter until commit, and 10 sets coordinates and sort
	 * "5" and reloads at once.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			sexText.setText(data.getStringExtra("sexname"));
			sex = data.getStringExtra("sex");
			break;
		case 2:
			language = data.getStringExtra("language");
			languageText.setText(language);
			break;
		case 3:
			medalText.setText(data.getStringExtra("medal"));
			medal = data.getStringExtra("ismedal");
			break;
		case 4:
			priceText.setText(data.getStringExtra("pricename"));
			price = data.getStringExtra("price");
			break;
		case 5:
			carText.setText(data.getStringExtra("car"));
			car = data.getStringExtra("hascar");
			break;
		case 10:
			lng = data.getStringExtra("longitude");
			lat = data.getStringExtra("latitude");
			sort = "5";
			initData();
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the province list only when the shared list is empty, then loads guides without
	 * waiting for it. The two requests run side by side and share one dialog.
	 */
	@Override
	public void firstLoad() {
		if (MyApplication.proList.size() == 0) {
			getAear();
		}
		initData();
	}

	/**
	 * parentId "0" asks for the top-level areas; the reply is handled in case 5, which rebuilds
	 * MyApplication.proList.
	 */
	private void getAear() {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}

		AbRequestParams params = new AbRequestParams();

		params.put("cmd", "GET_AREALIST");
		params.put("parentId", "0");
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
					public void onFailure(int arg0, String content,
										  Throwable arg2) {
						AbToastUtil.showToast(context, arg2.getMessage());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						Message msg = Message.obtain();
						msg.obj = arg1;
						msg.what = 5;
						handler.sendMessage(msg);
					}

				});
	}

}
