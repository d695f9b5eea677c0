/*
 * Shows the home tab in one of two layouts, chosen in onResume from MyApplication.userType and
 * MainActivity.hasClickCustomBtn: a visitor layout where a trip request is built, and a server
 * layout listing trip requests that can be accepted. The visitor path loads the banner and
 * floating ad with GET_APP_INIT, gathers destinations from SelectDestinationActivity and a day
 * count from SelectDayDialog, then opens JourneyPreferenceActivity. The server path pages trip
 * requests through MainActivityPresenter, which reports back through the MainActivityView
 * callbacks into the shared beans list, the adapter and the page counters. A broadcast receiver,
 * registered in initView and unregistered in onDestroy, lets other screens switch the layout or
 * clear the form.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.JourneyPreferenceActivity;
import com.solvodex.lingyou.activity.SelectDestinationActivity;
import com.solvodex.lingyou.bean.other.CustomTripListBean;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.presenter.MainActivityPresenter;
import com.solvodex.lingyou.presenter.MainActivityPresenterImpl;
import com.solvodex.lingyou.presenter.MainActivityView;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.dialog.BecomeServerDialog;
import com.solvodex.lingyou.view.dialog.SelectDayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约行程
 */
public class SubscribeTravelFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener,
		MainActivityView {

	/**
	 * Pipe-separated day choices from 1天 to 30天, handed to SelectDayDialog; publishRequirement
	 * later reads the picked label by stripping its last character.
	 */
	private final String serviceCity = "1天|2天|3天|4天|5天|6天|7天|8天|9天|10天|11天|12天|13天|14天|15天|16天"
			+ "|17天|18天|19天|20天|21天|22天|23天|24天|25天|26天|27天|28天|29天|30天";

	/**
	 * Request code for SelectDestinationActivity; onActivityResult acts on it only together with
	 * result code 1.
	 */
	private static final int SELECT_DESTINATION = 0;

	/**
	 * Action handled by clearData, which resets the destination and day form.
	 */
	public static final String ON_PUBLISH_REQUIREMENT_SUCCESS = "ON_PUBLISH_REQUIREMENT_SUCCESS";
	/**
	 * Action handled by selectPublishChange, which shows the visitor layout.
	 */
	public static final String ON_MAIN_SELECT_PUBLISH_PAGE = "ON_MAIN_SELECT_PUBLISH_PAGE";
	/**
	 * Action handled by rootViewChange, which shows the server layout.
	 */
	public static final String ON_MAIN_LEFT_CLICK = "ON_MAIN_LEFT_CLICK";

	@BindView(R.id.home_main_image)
	ImageView homeMainImage;// 首页主图
	@BindView(R.id.iv_call_customer_btn)
	ImageView ivCallCustomerBtn;// 联系客服ImageView

	@BindView(R.id.home_function_rl)
	RelativeLayout homeFunctionRl; // 目的地，游玩天数，开始定制RelativeLayout
	@BindView(R.id.home_select_ll)
	LinearLayout homeSelectLl;// 目的地，游玩天数LinearLayout
	@BindView(R.id.home_select_destination_tv)
	TextView homeSelectDestinationTv;// 目的地TextView
	@BindView(R.id.home_select_days_tv)
	TextView homeSelectDaysTv;// 游玩天数TextView
	@BindView(R.id.home_start_custom_btn)
	TextView homeStartCustomBtn;//开始定制
	/**
	 * Bound but not read anywhere in this class.
	 */
	@BindView(R.id.home_server_custom_subll)
	LinearLayout homeServerCustomSubll;
	@BindView(R.id.home_server_custom_ll)
	LinearLayout homeServerCustomLl;//切换到发布需求界面

	@BindView(R.id.home_visitor_layout)
	RelativeLayout homeVisitorLayout;//游客端界面
	@BindView(R.id.home_server_layout)
	RelativeLayout homeServerLayout;//服务端界面

	@BindView(R.id.home_server_lv)
	ListView homeServerLv;

	@BindView(R.id.mSwipyRefreshLayout)
	SwipyRefreshLayout mSwipyRefreshLayout;

	@BindView(R.id.main_bottom_tv)
	TextView mainBottomTv;//底部显示提示信息

	@BindView(R.id.main_suspend_ll)
	LinearLayout mainSuspendLl;
	@BindView(R.id.main_suspend_icon)
	ImageView mainSuspendIcon;//首页悬浮icon
	@BindView(R.id.main_suspend_content)
	TextView mainSuspendContent;//首页悬浮内容
	/**
	 * Static, so the value outlives this fragment; dealResult overwrites it only when a non-empty
	 * adValue arrives, so an earlier value can be reused for a new dialog.
	 */
	public static String dialogAdValue = "";// 跳转链接广告值
	private String dialogImgUrl = "";// 跳转链接广告图片
	/**
	 * Stays null until an ad of type "1" with a non-empty imgUrl arrives, so a tap on the floating
	 * ad before then does nothing.
	 */
	private BecomeServerDialog dialog = null;// 悬浮广告弹出框

	private MainActivityPresenter presenter;

	private SelectDayDialog selectDayDialog;// 选择游玩天数弹出框
	/**
	 * Created on the first successful list load and reused afterwards; the isFirst flag records
	 * whether that has happened.
	 */
	NeedsListAdapter adapter;

	/**
	 * Destinations returned by SelectDestinationActivity; publishRequirement compares its size
	 * against the chosen day count.
	 */
	private ArrayList<String> selectDestinationList = new ArrayList<>();
	/**
	 * Last day label chosen in SelectDayDialog, passed back into the dialog when it reopens; empty
	 * means nothing is chosen.
	 */
	private String selectResult = "";

	/**
	 * Page counters are overwritten from each successful list response; onRefresh compares them
	 * before requesting another page.
	 */
	private int totalPageNo;
	private int currentPageNo = 1;
	private int pageSize = 10;

	/**
	 * True until the first list response builds the adapter.
	 */
	private boolean isFirst = true;

	@Override
	protected View initView() {
		// The receiver is registered together with inflating the view, and onDestroy unregisters
		// it.
		View view = View.inflate(mActivity, R.layout.main_fragment_subscribe_travel, null);
		registerBroadcast();//广播注册

		// The presenter keeps this fragment as its view, so list results return through
		// getCustomTripListSuccess or getCustomTripListFailed.
		presenter = new MainActivityPresenterImpl(SubscribeTravelFragment.this);

		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Fields marked @BindView stay null until this bind, so every method that touches a view
		// needs it to have run first.
		ButterKnife.bind(this, view);

		initCustomerData();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		//服务者显示行程列表界面
		if ("2".equals(MyApplication.userType)) {
			homeVisitorLayout.setVisibility(View.GONE);
			homeServerLayout.setVisibility(View.VISIBLE);

			//获取服务端的行程列表
			// 回到页面时从第一页重取：只有第一页的回答清空列表，重取已加载的页会把它再追加一遍
			presenter.getCustomTripList(1, pageSize, "");

			// The refresh listener and colours are set only on the server branch, because the
			// refresh layout sits inside the server layout.
			mSwipyRefreshLayout.setOnRefreshListener(SubscribeTravelFragment.this);
			mSwipyRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);

		} else {
			homeVisitorLayout.setVisibility(View.VISIBLE);
			homeServerLayout.setVisibility(View.GONE);

			setParams();
			initMainData();

		}

		// The second check decides the final visibility: a server user who has tapped the switch
		// button (hasClickCustomBtn == 1) is moved back to the visitor layout and gets the ad data
		// loaded, and all other users see the visitor layout.
		if ("2".equals(MyApplication.userType)) {//如果用户是服务者类型
			if (MainActivity.hasClickCustomBtn != 1) {
				//如果没有点击切换按钮，则显示接收客户订单行程界面
				homeVisitorLayout.setVisibility(View.GONE);
				homeServerLayout.setVisibility(View.VISIBLE);
			} else {
				homeVisitorLayout.setVisibility(View.VISIBLE);
				homeServerLayout.setVisibility(View.GONE);
				initCustomerData();
			}
		} else {
			homeVisitorLayout.setVisibility(View.VISIBLE);
			homeServerLayout.setVisibility(View.GONE);
			initCustomerData();
		}
	}

	/**
	 * Resizes the banner views, then requests the ad data; the ad request finishes later in
	 * dealResult.
	 */
	private void initCustomerData() {
		setParams();
		initMainData();
	}

	/**
	 * 广播注册--注册广播接收
	 */
	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ON_MAIN_LEFT_CLICK);
		filter.addAction(ON_PUBLISH_REQUIREMENT_SUCCESS);
		filter.addAction(ON_MAIN_SELECT_PUBLISH_PAGE);
		mActivity.registerReceiver(onReceiverNotification, filter);
	}

	/**
	 * 首页切换到发布需求界面
	 */
	private void selectPublishChange() {
		homeVisitorLayout.setVisibility(View.VISIBLE);
		homeServerLayout.setVisibility(View.GONE);
	}

	/**
	 * 发布需求成功以后清空数据
	 */
	private void clearData() {
		selectDestinationList.clear();
		//目的地
		homeSelectDestinationTv.setText(R.string.home_select_destination);
		// getColor(int) on Resources is deprecated from API 23 but still returns the colour.
		homeSelectDestinationTv.setTextColor(getResources().getColor(R.color.home_main_hui));
		selectResult = "";
		//天数
		homeSelectDaysTv.setText(R.string.home_select_days);
		homeSelectDaysTv.setTextColor(getResources().getColor(R.color.home_main_hui));

	}

	/**
	 * 广播接收--设置服务者展示view
	 */
	private void rootViewChange() {
		homeVisitorLayout.setVisibility(View.GONE);
		homeServerLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 主要是适配图片资源
	 */
	private void setParams() {
		//The image as large as the screen width, height to half of the screen
		RelativeLayout.LayoutParams mainImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
				.MATCH_PARENT, MyApplication.screenHeight / 2);
		// Example: with screenHeight 1920 the banner image and the function panel are each 960 px
		// tall, the panel pinned to the bottom with 15 px side margins, so the two halves fill the
		// screen.
		homeMainImage.setLayoutParams(mainImageParams);

		RelativeLayout.LayoutParams functionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
				.MATCH_PARENT, MyApplication.screenHeight / 2);
		functionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		functionParams.setMargins(15, 0, 15, 0);
		homeFunctionRl.setLayoutParams(functionParams);
	}

	/**
	 * 获取首页信息
	 */
	private void initMainData() {

		HashMap<String, String> paramsMap = new HashMap<>();
		// GET_APP_INIT returns the ad entries that dealResult turns into the floating ad and the
		// banner image.
		paramsMap.put("cmd", "GET_APP_INIT");//广告的初始化
		paramsMap.put("os", "1");

		NetworkUtil.getInstance().send(paramsMap, new NetworkUtil.NetworkCallbackListener() {

			@Override
			public void response(String result) {
				dealResult(result);

			}

			@Override
			public void onError(String error) {
				ToastUtil.showToast(mActivity, error);
			}
		});

	}

	private void dealResult(String result) {

		// JSON.parse returns null for a null or empty body, so the result is cast and used with no
		// check.
		JSONObject resultObject = (JSONObject) JSON.parse(result);
		String retCode = (String) resultObject.get("retCode");
		if ("0".equals(retCode)) {
			JSONArray json = (JSONArray) resultObject.get("result");
			// Only adType "1" (floating ad: icon, title, dialog) and "2" (banner image) are acted
			// on; entries of any other type are skipped.
			for (int i = 0; i < json.size(); i++) {
				JSONObject jo = (JSONObject) json.get(i);
				String adType = (String) jo.get("adType");
				if ("1".equals(adType)) {//悬浮广告
					String icon = (String) jo.get("icon");
					String title = (String) jo.get("adTitle");
					String imgUrl = (String) jo.get("imgUrl");
					String adValue = (String) jo.get("adValue");

					if (!TextUtils.isEmpty(icon)) {
						loadImage(icon, mainSuspendIcon);
					}
					if (!TextUtils.isEmpty(title)) {
						mainSuspendContent.setText(title);
					}

					if (!TextUtils.isEmpty(imgUrl)) {
						dialogImgUrl = imgUrl;
						if (!TextUtils.isEmpty(adValue)) {
							dialogAdValue = adValue;
						}
						// A new dialog replaces the old one each time, so the last type "1" entry
						// carrying an imgUrl wins.
						dialog = new BecomeServerDialog(mActivity, dialogImgUrl, dialogAdValue);
					}

				}

				if ("2".equals(adType)) {//首页主图
					String imgUrl = (String) jo.get("imgUrl");
					if (!TextUtils.isEmpty(imgUrl)) {
						loadImage(imgUrl, homeMainImage);
					}
				}

			}
		}

	}

	@OnClick({ R.id.main_suspend_ll, R.id.home_select_destination_tv, R.id.home_select_days_tv, R.id
			.home_start_custom_btn, R.id.iv_call_customer_btn, R.id.home_server_custom_ll })
	public void click(View v) {
		switch (v.getId()) {
			case R.id.main_suspend_ll:// 悬浮广告
				if (dialog != null) {
					dialog.show();
				}
				break;
			case R.id.home_select_destination_tv:// 目的地TextView
				selectCity();
				break;

			case R.id.home_select_days_tv:// 游玩天数TextView
				selectPlayDay();
				break;

			case R.id.home_start_custom_btn:// 开始定制Button
				//判断目的地、游玩天数是否选择
				//进入定制界面
				publishRequirement();//目的地等等，在跳转到偏好兴趣界面
				break;

			case R.id.iv_call_customer_btn://联系客服
				callService();
				break;

			case R.id.home_server_custom_ll:// 切换到发布需求界面
				changeToSubscribeTravelView();
				break;
		}
	}

	/**
	 * 跳转到发布需求再到兴趣偏好
	 */
	private void publishRequirement() {
		String destination = homeSelectDestinationTv.getText().toString();
		// Each placeholder check compares the TextView text with the default string resource, so
		// the labels shown stand in for selection state.
		if (destination.equals(getResources().getString(R.string.home_select_destination))) {//选择目的地
			ToastUtil.showToast(mActivity, R.string.home_select_destination);
			return;
		}

		String dayTemp = homeSelectDaysTv.getText().toString();
		if (dayTemp.equals(getResources().getString(R.string.home_select_days))) {//选择游玩天数
			ToastUtil.showToast(mActivity, R.string.home_select_days);
			return;
		}

		// Drops the trailing unit character, e.g. "5天" becomes "5" and then the Integer 5.
		String days = dayTemp.substring(0, dayTemp.length() - 1);
		Integer day = Integer.valueOf(days);
		int n = selectDestinationList.size();
		// The request goes ahead when there are no more destinations than days: 3 destinations
		// with 5 days passes, and 6 destinations with 5 days shows the toast.
		if (!(n <= day || n == day)) {
			ToolToast.showLong("天数不能小于目的地数");
			return;
		}

		Intent intent = new Intent(mActivity, JourneyPreferenceActivity.class);
		intent.putExtra("destination", destination);
		// The day count is sent as the numeric string, not the label with its unit.
		intent.putExtra("days", days);
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * 选择游玩天数弹出框
	 */
	private void selectPlayDay() {
		selectDayDialog = new SelectDayDialog(mActivity, serviceCity, selectResult);
		WindowManager.LayoutParams p = selectDayDialog.getWindow().getAttributes();
		// The dialog is 200 px narrower than the screen, e.g. 880 px on a 1080 px wide screen.
		p.width = MyApplication.screenWidth - 200;
		selectDayDialog.getWindow().setAttributes(p);

		selectDayDialog.show();

		selectDayDialog.setCallbackListener(new SelectDayDialog.DialogCallbackListener() {

			@Override
			public void callback(String msg) {
				// An empty reply clears the choice and restores the grey placeholder, so
				// publishRequirement blocks again.
				selectResult = msg;
				if (!TextUtils.isEmpty(selectResult)) {
					homeSelectDaysTv.setText(selectResult);
					homeSelectDaysTv.setTextColor(getResources().getColor(R.color.journey_preferene_black));
				} else {
					homeSelectDaysTv.setText(R.string.home_select_days);
					homeSelectDaysTv.setTextColor(getResources().getColor(R.color.home_main_hui));
				}

			}
		});
	}

	/**
	 * 当点击目的地的时候，进入到目的地选择页面
	 */
	private void selectCity() {
		Intent intent = new Intent(mActivity, SelectDestinationActivity.class);
		String str = homeSelectDestinationTv.getText().toString();
		// The earlier selection is passed only when the label shows real destinations, not the
		// placeholder, so the picker opens prefilled.
		if (!"".equals(str) && !getResources().getString(R.string.home_select_destination).equals(str)) {
			intent.putStringArrayListExtra("selectCity", selectDestinationList);
		}
		startActivityForResult(intent, SELECT_DESTINATION);
	}

	/**
	 * 联系客服
	 */
	private void callService() {
		// Signed-in users go to a chat with no order number and a fixed contact id; users without
		// a userId get MainActivity's own callService.
		if (!TextUtils.isEmpty(MyApplication.userId)) {
			((MainActivity) mActivity).goChat("", "88888888");
		} else {
			((MainActivity) mActivity).callService();
		}
	}

	/**
	 * One Intent reused for every switch broadcast sent by changeToSubscribeTravelView.
	 */
	private Intent mFreshHeadLeft = new Intent("ON_RECEIVER_CHILD_CHANGE");

	/**
	 * 切换到游客发布需求界面，并通知刷新
	 */
	private void changeToSubscribeTravelView() {
		homeVisitorLayout.setVisibility(View.VISIBLE);
		homeServerLayout.setVisibility(View.GONE);
		setParams();
		initMainData();
		// Tells receivers listening for ON_RECEIVER_CHILD_CHANGE that the tab has switched to the
		// visitor layout.
		mActivity.sendBroadcast(mFreshHeadLeft);

	}

	/**
	 * 根据地址加载图片
	 *
	 * @param imgUrl
	 * @param imageView
	 */
	private void loadImage(String imgUrl, ImageView imageView) {
		// Glide bound to this fragment ties the load to the fragment's lifecycle;
		// DiskCacheStrategy.ALL caches both the source and the resized image.
		Glide.with(this)
				.load(imgUrl)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imageView);

	}

	private List<CustomTripListBean> beans = new ArrayList<>();

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			// Top refresh reloads from page 1 with one request large enough to cover every row
			// held, rounded up to a multiple of ten: 23 rows ask for 30, 20 rows ask for 20, and
			// fewer than 10 rows ask for 10.
			if (beans.size() / 10 != 0 && beans.size() % 10 != 0) {
				presenter.getCustomTripList(1, (beans.size() / 10 + 1) * pageSize, "");
			} else if (beans.size() / 10 != 0 && beans.size() % 10 == 0) {
				presenter.getCustomTripList(1, beans.size() / 10 * pageSize, "");
			} else {
				presenter.getCustomTripList(1, pageSize, "");
			}

		} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {

			// Works out which page the held rows reach, e.g. 23 rows give page 3, 20 rows give
			// page 2 and 5 rows give page 1, and fetches the next page only when that is below
			// totalPageNo.
			if (beans.size() / 10 != 0 && beans.size() % 10 != 0) {
				currentPageNo = beans.size() / 10 + 1;
			} else if (beans.size() / 10 != 0 && beans.size() % 10 == 0) {
				currentPageNo = beans.size() / 10;
			} else {
				currentPageNo = 1;
			}

			if (currentPageNo < totalPageNo) {
				currentPageNo = currentPageNo + 1;
				presenter.getCustomTripList(currentPageNo, pageSize, "");
			} else {
				ToastUtil.showToast(mActivity, R.string.no_more_data);
				// The spinner is stopped here because no request was made, so no callback will
				// stop it.
				mSwipyRefreshLayout.setRefreshing(false);
			}
		}

	}

	@Override
	public void getCustomTripListSuccess(String result) {
		// Both callbacks stop the spinner, whichever refresh direction started it.
		mSwipyRefreshLayout.setRefreshing(false);
		dealCustomTripList(result);
	}

	@Override
	public void getCustomTripListFailed(String error) {
		mSwipyRefreshLayout.setRefreshing(false);
		ToastUtil.showToast(mActivity, error);
	}

	/**
	 * 处理获取的待指定行程列表
	 */
	private void dealCustomTripList(String result) {
		JSONObject object = (JSONObject) JSON.parse(result);
		String retCode = (String) object.get("retCode");
		if ("0".equals(retCode)) {
			// The server's page number replaces the local one; a first-page answer empties the
			// list, and any other page adds to it.
			currentPageNo = (Integer) object.get("currentPageNo");
			totalPageNo = (Integer) object.get("totalPageNo");

			if (currentPageNo == 1) {
				beans.clear();
			}

			JSONArray json = (JSONArray) object.get("result");
			for (int i = 0; i < json.size(); i++) {
				JSONObject item = (JSONObject) json.get(i);
				CustomTripListBean bean = item.toJavaObject(CustomTripListBean.class);
				beans.add(bean);
			}

			if (isFirst) {
				// Accepting a request from a row calls receiveOrder with that row's order number
				// and user id.
				adapter = new NeedsListAdapter(mActivity, beans, new NeedsListAdapter.ClickReceiveOrder() {
					@Override
					public void clickYes(CustomTripListBean bean) {//如果服务者点击了接新需求，调用api
						receiveOrder(bean.getOrderNo(), bean.getUserId());
					}
				});

				homeServerLv.setAdapter(adapter);
				isFirst = false;
			} else {
				// Later responses reuse the adapter and hand it the same beans list.
				adapter.setList(beans);
			}

			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * 接受客户提交过来的行程单
	 *
	 * @param orderNo，订单号
	 * @param chatUserId，客户ID
	 */
	private void receiveOrder(final String orderNo, final String chatUserId) {

		HashMap<String, String> params = new HashMap<>();
		params.put("cmd", "ACCEPT_TRIP");
		params.put("guideId", MyApplication.userId);
		params.put("orderNo", orderNo);

		NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {

			@Override
			public void response(String result) {
				// The list reload runs before the result is checked, so it refreshes whether the
				// order was accepted or refused; it asks for currentPageNo × pageSize rows from
				// page 1, e.g. 30 rows when on page 3.
				presenter.getCustomTripList(1, currentPageNo * pageSize, "");

				// 接单被拒（如订单已被别人接走）：显示服务器的原因，不提示成功、不打开聊天
				JSONObject object = (JSONObject) JSON.parse(result);
				// A non-"0" retCode shows the server's retMsg and stops, so no success toast or
				// chat follows.
				if (!"0".equals(object.getString("retCode"))) {
					ToastUtil.showToast(mActivity, object.getString("retMsg"));
					return;
				}

				ToastUtil.showToast(mActivity, R.string.order_success);

				((MainActivity) getActivity()).goChat(orderNo, chatUserId);
			}

			@Override
			public void onError(String error) {
				ToastUtil.showToast(mActivity, error);
			}
		});

	}

	private BroadcastReceiver onReceiverNotification = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Actions other than these three are ignored.
			if (ON_MAIN_LEFT_CLICK.equals(action)) {
				rootViewChange();
			} else if (ON_PUBLISH_REQUIREMENT_SUCCESS.equals(action)) {
				clearData();
			} else if (ON_MAIN_SELECT_PUBLISH_PAGE.equals(action)) {
				selectPublishChange();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (onReceiverNotification != null) {
			// Pairs with the registration made in initView through registerBroadcast.
			mActivity.unregisterReceiver(onReceiverNotification);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes, such as a cancelled picker, leave the current selection unchanged.
		if (requestCode == SELECT_DESTINATION && 1 == resultCode) {
			// Replaces the list object, so the selection held is whatever the picker returned.
			selectDestinationList = data.getStringArrayListExtra("selectCity");

			if (selectDestinationList.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < selectDestinationList.size(); i++) {
					sb.append(selectDestinationList.get(i) + ",");
				}

				String str = sb.toString();
				// Removes the trailing comma, e.g. ["A","B"] gives "A,B," and then "A,B".
				str = str.substring(0, str.length() - 1);
				homeSelectDestinationTv.setText(str);
				homeSelectDestinationTv.setTextColor(getResources().getColor(R.color.journey_preferene_black));
			} else {
				// An empty selection restores the grey placeholder, which publishRequirement
				// treats as no destination chosen.
				homeSelectDestinationTv.setText(R.string.home_select_destination);
				homeSelectDestinationTv.setTextColor(getResources().getColor(R.color.home_main_hui));
			}
		}
	}

}
