/*
 * Shows the profile card of the user whose id arrives as the "otherId" extra, or is restored from
 * saved state under that key. Every network call runs through AbHttpUtil, and its success callback
 * forwards the raw response body to the handler as a Message whose what code says which response
 * it is. The handler parses the body and updates the views. The basic profile request is sent
 * first. Only once it has been handled is the first page of trips requested, and photos are
 * fetched only when the photo tab is first opened. Paging counters, the follow state and one
 * shared footer view tie the click handlers to the handler cases.
 */
package com.solvodex.lingyou.activity.msgui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.ggui.adapter.GuidePhotoAdapter;
import com.solvodex.lingyou.activity.ggui.bean.GuideMainResponse;
import com.solvodex.lingyou.activity.ggui.bean.GuidePhotos;
import com.solvodex.lingyou.activity.ggui.bean.GuideUser;
import com.solvodex.lingyou.activity.ggui.bean.PhotoDesc;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.adapter.UserActAdapter;
import com.solvodex.lingyou.activity.msgui.bean.UserCardActList;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;
import com.solvodex.lingyou.view.MyListView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick implementation serves every clickable view and dispatches on the view id,
 * including the load-more button inside the shared list footer.
 */
public class UserCardActivity extends Activity implements View.OnClickListener {

	private final String TAG = "UserCardActivity";
	private Context context;
	private Dialog dialog;
	private ImageView imgAtt, imgUserAct, imgUserPhoto, imgSex;
	// 引导ID
	private String id;
	private String name;
	private TextView tvName, tvTime, tvLang, tvLevel;
	private Button btnReward, btnPhoto, btnAct;
	private List<UserCardActList> listAct = new ArrayList<UserCardActList>();
	private List<PhotoDesc> listPhotos = new ArrayList<PhotoDesc>();
	/**
	 * The value "0" means not followed, and any other value, null included, is treated as
	 * followed. Handler cases 2 and 3 set it locally to "1" or "0", so the next tap on the follow
	 * area picks the opposite request without reloading the profile.
	 */
	private String subState;// 关注状态
	private CircleImageView imgHeader;
	private String guideImgUrl;
	private MyApplication app;
	private AbImageLoader loader;
	private MyListView lvUserPhoto, lvUserAct;
	private GuidePhotoAdapter photoAdapter;
	private UserActAdapter actAdapter;
	private View view;
	private ImageView imgDefAct, imgDefPhoto;
	/**
	 * 网络请求
	 */
	private AbHttpUtil mAbHttpUtil;
	private GuideUser guideUser = null;
	private RelativeLayout layoutHeader;
	private LinearLayout llUserPhoto, llUserAct, llUserAtt, llUserMsg;
	private ScrollView scrollview;
	/**
	 * The handler is created with no looper argument while the activity is constructed, so it
	 * binds to that thread's looper and runs all view updates there. The what codes are 1 for the
	 * basic profile, 2 for the follow result, 3 for the unfollow result, 4 for a photo page and 5
	 * for a trip page.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取引导的基本信息
				String jsObj = (String) msg.obj;
				// A null body fails "".equals, so it passes the first test, but jsObj != null then
				// stops it.
				if (!"".equals(jsObj) && jsObj != null) {
					try {
						GuideMainResponse response = JSON.parseObject(jsObj, GuideMainResponse.class);
						if (response != null) {
							guideUser = response.getResult();// 基本信息
							if (guideUser != null) {
								subState = guideUser.getSubState();
								// The unfollowed icon appears only when subState is exactly "0".
								if ("0".equals(subState)) {
									imgAtt.setImageResource(R.drawable.attention_normal);
								} else {
									imgAtt.setImageResource(R.drawable.attention_pressed);
								}
								// 设置引导的头像
								imgHeader.setImageResource(R.drawable.phono_icon);
								guideImgUrl = guideUser.getIcon2();
								if (!"".equals(guideImgUrl)) {
									try {
										// 将引导的头像更新到数据库
										UserDao dao = new UserDao(context);
										// The database update runs before display, so if the DAO
										// throws, the image is not loaded and the catch shows a
										// toast instead.
										dao.updateDataById(id, guideImgUrl);
										loader.display(imgHeader, guideImgUrl);
									} catch (Exception e) {
										AbToastUtil.showToast(context, "加载图片失败");
										e.printStackTrace();
									}

								}
								String guideName = guideUser.getUserName();
								tvName.setText(guideName);// 设置引导姓名
								String level = guideUser.getLevel();
								// For example, a level of "3" is shown as "V3".
								tvLevel.setText("V" + level);
								// 当引导的级别>=2的时候,显示预约引导的按钮
								if (Integer.parseInt(level) >= 2) {
									btnReward.setVisibility(View.VISIBLE);
								}
								// 设置引导的性别
								if ("0".equals(guideUser.getSex())) {
									imgSex.setImageResource(R.drawable.man);
								} else if ("1".equals(guideUser.getSex())) {
									imgSex.setImageResource(R.drawable.women);
								} else {
									imgSex.setVisibility(View.GONE);
								}

								// 引导工作年数
								String time = guideUser.getWorkYears();
								// The work-years value is read as yyyyMM, so "201503" is shown as
								// "2015年3月".
								tvTime.setText(parseStringToDate(time));
								tvLang.setText(guideUser.getLanguage());

								scrollview.setVisibility(View.VISIBLE);// 基本信息请求过来之后,再显示
								// The trip request waits until this point, 200 ms after the
								// profile is shown, so it starts at currentPageNoAct 1 only after
								// a valid profile.
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										// 请求引导的行程信息
										initActData();
									}
								}, 200);
							}
						}
					} catch (Exception e) {
					}

				}

				break;
			case 2:// 引导关注结果
				String json = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(json);
					// JSONObject.get returns the stored type, so success requires retCode to be
					// the JSON string "0". A numeric 0 comes back as an Integer and is reported as
					// a failure.
					if ("0".equals(jsonObject.get("retCode"))) {
						AbToastUtil.showToast(context, "关注成功");
						subState = "1";
						imgAtt.setImageResource(R.drawable.attention_pressed);
					} else {
						AbToastUtil.showToast(context, "关注失败");
					}
				} catch (Exception e) {
					// Malformed JSON or a missing retCode key ends up here, and the exception
					// message is shown as the toast.
					AbToastUtil.showToast(context, e.getMessage());
				}
				break;
			case 3:// 引导取消关注信息

				String js = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(js);
					if ("0".equals(jsonObject.get("retCode"))) {
						AbToastUtil.showToast(context, "取消关注成功");
						imgAtt.setImageResource(R.drawable.attention_normal);
						subState = "0";
					} else {
						AbToastUtil.showToast(context, "取消关注失败");
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, e.getMessage());
				}
				break;
			case 4:
				// 引导图片的请求信息

				try {
					String jsPhoto = (String) msg.obj;
					photos = JSON.parseObject(jsPhoto, GuidePhotos.class);
					
					if (photos != null) {
						List<PhotoDesc> lists = photos.getResult();
						currentPageNo = photos.getCurrentPageNo();
						totalPageNoGudie = photos.getTotalPageNo();
						// On the last page the footer is removed from the photo list only. Because
						// the same footer view sits in the trip list, it stays there.
						if (currentPageNo == totalPageNoGudie) {//在数据加载完毕之后,删除这个view
							lvUserPhoto.removeFooterView(view);
						}
						// Each page is appended to listPhotos, and the whole accumulated list is
						// handed to the adapter. An empty page hides the list and shows the
						// default image, even if earlier pages had loaded.
						if (lists != null && !lists.isEmpty()) {
							listPhotos.addAll(lists);
							photoAdapter.setList(listPhotos);
							// The footer starts GONE in initUI and becomes visible only after some
							// rows exist.
							view.setVisibility(View.VISIBLE);
							imgDefPhoto.setVisibility(View.GONE);
							lvUserPhoto.setVisibility(View.VISIBLE);
						} else {
							imgDefPhoto.setVisibility(View.VISIBLE);
							lvUserPhoto.setVisibility(View.GONE);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:
				// 行程信息
				String jsonAct = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(jsonAct);
					// getString converts a numeric retCode to text, so a numeric 0 also counts as
					// success here, unlike cases 2 and 3.
					if ("0".equals(jsonObject.getString("retCode"))) {
						JSONArray array = jsonObject.getJSONArray("result");
						// These page numbers drive the load-more branch in onClick, which
						// increments currentPageNoAct only while it is below totalPageNoAct.
						currentPageNoAct = jsonObject.getInt("currentPageNo");
						totalPageNoAct = jsonObject.getInt("totalPageNo");
						// getJSONArray throws a JSONException when "result" is missing or is not
						// an array. The catch below absorbs it, and the views stay unchanged.
						if (array.length() > 0 && array != null) {
							// 将数据放到view中
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								UserCardActList userCard = new UserCardActList();
								userCard.setStartTime(object.getString("startTime"));
								// The response keys differ from the setter names: "actiTitle"
								// holds the title and "imgUrl2" holds the image.
								userCard.setActTitle(object.getString("actiTitle"));
								userCard.setImgUrl(object.getString("imgUrl2"));
								userCard.setActId(object.getString("id"));// 行程id
								listAct.add(userCard);
							}
							if (currentPageNoAct == totalPageNoAct) {
								lvUserAct.removeFooterView(view);
							}
							// listAct is the list given to the adapter in initUI. Rows are
							// appended to it in place, and the adapter is then notified.
							actAdapter.notifyDataSetChanged();
							view.setVisibility(View.VISIBLE);
							imgDefAct.setVisibility(View.GONE);
							lvUserAct.setVisibility(View.VISIBLE);
						} else {
							imgDefAct.setVisibility(View.VISIBLE);
							lvUserAct.setVisibility(View.GONE);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	};
	/**
	 * This is the trip page last requested. It starts at 1 and only load-more advances it.
	 */
	private int currentPageNoAct = 1;
	/**
	 * The tab buttons act only when they change this value, so tapping the tab already shown does
	 * nothing.
	 */
	private int current = 1;// 当前显示的标签: 1 行程, 2 图片
	private GuidePhotos photos;
	private int totalPageNoGudie;
	private int totalPageNoAct;
	/**
	 * This stays true until the photo tab is first opened, so the first photo page is requested
	 * once. Later switches reuse the photos already loaded.
	 */
	private boolean firstFlag = true;// 解决第一次点击
	/**
	 * This is the photo page to request. Load-more increments it before checking it against
	 * totalPageNoGudie.
	 */
	private int currentPageNo = 1;

	/**
	 * The views are bound in initUI before initData sends the first request, because the handler
	 * writes to those views when the response arrives. The id must also be set before initData,
	 * since every request sends it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_card);
		context = this;
		app = MyApplication.getInstance();
		app.addActivity(this);
		// 初始化网络请求
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The timeout is in milliseconds, so requests give up after 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// 初始化图片加载
		loader = AbImageLoader.newInstance(context);
		// Decoded images are limited to 150 by 150 pixels.
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		// On recreation the id comes from the bundle key written in onSaveInstanceState, and the
		// util restores the rest of its saved data. Otherwise the id comes from the launching
		// intent.
		if (savedInstanceState != null) {
			id = savedInstanceState.getString("otherId");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			id = getIntent().getStringExtra("otherId");
			Log.e("接收导游的id是:", id);
		}

		initUI();// 初始化页面布局
		setListener();
		initData();

	}

	@Override
	protected void onDestroy() {
		// This undoes the addActivity call made in onCreate.
		app.removeActivity(this);
		super.onDestroy();
	}

	// 初始化页面布局
	private void initUI() {

		findViewById(R.id.backbtn).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("详细资料");
		// ScrollView 只有当用户信息返回之后才开始显示
		scrollview = (ScrollView) findViewById(R.id.scrollView1);
		scrollview.setVisibility(View.GONE);
		imgHeader = (CircleImageView) findViewById(R.id.img_circle_header);
		tvName = (TextView) findViewById(R.id.tv_user_name);
		imgSex = (ImageView) findViewById(R.id.img_person);
		tvTime = (TextView) findViewById(R.id.tv_date_time);
		tvLang = (TextView) findViewById(R.id.tv_lang);
		btnReward = (Button) findViewById(R.id.btn_reward);
		llUserAtt = (LinearLayout) findViewById(R.id.ll_user_attention);
		llUserMsg = (LinearLayout) findViewById(R.id.ll_user_msg);
		llUserMsg.setOnClickListener(this);
		imgAtt = (ImageView) findViewById(R.id.img_attention);
		tvLevel = (TextView) findViewById(R.id.tv_level);

		// This one footer view is added to both lists. Its load-more button pages the list of the
		// shown tab, and removing it from one list does not remove it from the other.
		view = LayoutInflater.from(context).inflate(R.layout.listview_footer_view, null);
		view.findViewById(R.id.btn_load_more).setOnClickListener(this);
		view.setVisibility(View.GONE);
		// 行程信息
		btnAct = (Button) findViewById(R.id.btn_user_actid);
		llUserAct = (LinearLayout) findViewById(R.id.layout_act);
		imgUserAct = (ImageView) findViewById(R.id.img_user_act);
		lvUserAct = (MyListView) findViewById(R.id.list_act);
		// The trip adapter shares listAct, and case 5 appends to that same list.
		actAdapter = new UserActAdapter(this, listAct);
		// The footer is added before setAdapter, which ListView required before API level 19.
		lvUserAct.addFooterView(view);
		lvUserAct.setAdapter(actAdapter);
		imgDefAct = (ImageView) findViewById(R.id.img_default_act);
		// 图片信息
		btnPhoto = (Button) findViewById(R.id.btn_user_photo);
		llUserPhoto = (LinearLayout) findViewById(R.id.layout_photos);
		imgUserPhoto = (ImageView) findViewById(R.id.img_user_photo);
		lvUserPhoto = (MyListView) findViewById(R.id.list_photos);
		// The same footer instance is added here a second time, so the photo list and the trip
		// list share one load-more button.
		lvUserPhoto.addFooterView(view);

		photoAdapter = new GuidePhotoAdapter(context, listPhotos);
		lvUserPhoto.setAdapter(photoAdapter);
		imgDefPhoto = (ImageView) findViewById(R.id.img_default_photo);
		// 焦点抢占
		layoutHeader = (RelativeLayout) findViewById(R.id.layout_header);
		// The header is made focusable and requests focus, so initial focus lands on it rather
		// than on a view inside the lists.
		layoutHeader.setFocusable(true);
		layoutHeader.setFocusableInTouchMode(true);
		layoutHeader.requestFocus();
	}

	private void setListener() {
		llUserAtt.setOnClickListener(this);
		llUserMsg.setOnClickListener(this);
		btnReward.setOnClickListener(this);
		btnAct.setOnClickListener(this);
		btnPhoto.setOnClickListener(this);
	}

	// 请求基本数据
	private void initData() {

		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs before the request uses
		// BASE_URL as its address.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USERDESC");
		params.put("id", id);
		// Here "id" is the profile owner and "openId" is the logged-in user. The follow requests
		// use the same two values under the keys "openId" and "userId" instead.
		params.put("openId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// The progress dialog covers the profile request from onStart to onFinish.
				// Failures show the throwable's message and send no message to the handler.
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

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "返回的json==》》" + content);
				// Only the raw body goes to the handler, and all parsing happens in case 1.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}

		});
	}

	// 请求用户行程信息
	private void initActData() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTILIST");
		params.put("userId", id);
		params.put("pageNo", currentPageNoAct + "");
		params.put("pageSize", "20");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "行程返回的json数据==》》" + content);
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = content;
				handler.sendMessage(msg);
			}

		});
	}

	@SuppressWarnings("deprecation")
	private String parseStringToDate(String time) {
		String s = "";
		if (time != null && !"".equals(time)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			try {
				Date date = sdf.parse(time);
				String year = (date.getYear() + 1900) + "年";
				String month = (date.getMonth() + 1) + "月";
				s = year + month;
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return s;
	}

	/**
	 * The id is stored under "otherId", the same key that onCreate reads back.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("otherId", id);
		SaveInstanceStateUtil.saveInstanceState(outState);
	};

	/**
	 * This opens the full-size image of the profile picture. guideImgUrl is null until case 1 has
	 * run.
	 */
	public void showBigImage(View view) {
		Intent intent = new Intent(this, ShowBigImageActivity.class);
		intent.putExtra("url", guideImgUrl);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;
		case R.id.btn_reward:
			        // The self-check runs before the login check. A logged-out empty userid does
			        // not match a non-empty id, so it falls through to the login prompt.
			        if(MyApplication.userid.equals(id)){
					AbToastUtil.showToast(
							context, "不能预约自己");
					return;
			           }
			// An empty MyApplication.userid is how this class tells that no one is logged in.
			if ("".equals(MyApplication.userid)) {
				AbToastUtil.showToast(context, "请先登录");
				startActivity(new Intent(UserCardActivity.this, WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				Intent intents = new Intent(UserCardActivity.this, GuideInfoActivity.class);
				intents.putExtra("id", id);
				startActivity(intents);
				
				}
		
			break;
		// The checks run in order: the login check first, then the self-check, then subState picks
		// between adding and cancelling the follow.
		case R.id.ll_user_attention:
			if ("".equals(MyApplication.userid)) {
				AbToastUtil.showToast(context, "请先登录");
				startActivity(new Intent(UserCardActivity.this, WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {

			if(MyApplication.userid.equals(id)){
				AbToastUtil.showToast(
						context, "不能关注自己");
			}else{
				// Before the profile has loaded, subState is null, which is not "0", so a tap here
				// calls cancelAttention.
				if ("0".equals(subState)) {
					//请求添加好友
					addAttention();
				} else {
					//请求取消好友
					cancelAttention();
				}
			}
			}

			break;
		case R.id.ll_user_msg:// 聊天
			//如果是非登录用户,聊天的时候转跳到登录页
			if (!"".equals(MyApplication.userid)) {
				if(MyApplication.userid.equals(id)){
					AbToastUtil.showToast(
							context, "自己不能和自己聊天");
			}else{
				intent = new Intent(getBaseContext(), ChatActivity.class);
				intent.putExtra("userId", id);
				startActivity(intent);
			}
			} else {
				startActivity(new Intent(getBaseContext(), WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}

			break;
		//点击的是行程按钮
		case R.id.btn_user_actid:
			// The tab flag is updated after the view swap, and no data is reloaded when switching
			// back to trips.
			if (current!=1) {
				showAct();
				current=1;
			}
			break;
		//点击的是图片按钮
		case R.id.btn_user_photo:
			if(current==1){
				showPhoto();
				current=2;
				if (firstFlag) {
					//第一次显示图片的数据
					initPhotoData();
					firstFlag=false;
				}
			}
		break;
		// The trip tab pages forward only while currentPageNoAct is below totalPageNoAct. For
		// example, on page 1 of 3 a tap requests page 2, and the break keeps the photo branch from
		// running.
		case R.id.btn_load_more:
			//加载更多的按钮
			if (current == 1) {
				if (currentPageNoAct < totalPageNoAct) {
					currentPageNoAct++;
					initActData();
				}
				break;
			}
			// The photo counter is incremented before checking, and the check runs 500 ms later.
			// With a total of 2 and the current page at 2, a tap moves the counter to 3 and sends
			// no request.
			currentPageNo++;
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					//如果点击之后的页码小于或者等于总页码
					if (currentPageNo<=totalPageNoGudie) {
						//去请求相片的数据
						initPhotoData();
					}
				}
			}, 500);
		
			break;
		default:
			break;
		}
	}
	//初始化相片的数据
	private void initPhotoData() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_PHOTO");
		params.put("userId", id); 
		params.put("pageNo",currentPageNo+"");
		params.put("pageSize","5");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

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

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "返回的相片json数据 ==》" + content);
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = content;
				handler.sendMessage(msg);
			}

		});
	
	}
	//显示图片
	@SuppressLint("ResourceAsColor")
	private void showPhoto() {
		// Only one of the two tab layouts is visible at a time. The active tab's indicator and
		// text use bg_title, and the inactive tab's use gray_line.
		llUserPhoto.setVisibility(View.VISIBLE);
		llUserAct.setVisibility(View.GONE);
		imgUserPhoto.setBackgroundResource(R.color.bg_title);
		imgUserAct.setBackgroundResource(R.color.gray_line);
		btnPhoto.setTextColor(getResources().getColor(R.color.bg_title));
		btnAct.setTextColor(getResources().getColor(R.color.gray_line));
	}
	//显示行程
	@SuppressLint("ResourceAsColor")
	private void showAct() {
		llUserPhoto.setVisibility(View.GONE);
		llUserAct.setVisibility(View.VISIBLE);
		imgUserPhoto.setBackgroundResource(R.color.gray_line);
		imgUserAct.setBackgroundResource(R.color.bg_title);
		btnPhoto.setTextColor(getResources().getColor(R.color.gray_line));
		btnAct.setTextColor(getResources().getColor(R.color.bg_title));
	}

	// 添加好友
	private void addAttention() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_FRIEND");
		params.put("userId", MyApplication.userid);
		params.put("openId", id);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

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

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
			}

		});
	}

	// 取消好友关系
	private void cancelAttention() {
		// The parameters match addAttention, with only cmd changed. The result is handled by case
		// 3.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "CANCEL_FRIEND");
		params.put("userId", MyApplication.userid);
		params.put("openId", id);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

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

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = content;
				handler.sendMessage(msg);
			}

		});
	}

}
