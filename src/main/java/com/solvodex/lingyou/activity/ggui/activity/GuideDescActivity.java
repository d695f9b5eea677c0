/*
 * Shows one guide's profile. onCreate takes the guide id from the launching Intent or from saved
 * state, looks up the views, and initData requests the details from MyApplication.BASE_URL. Each
 * success callback passes its raw response string to the Handler as a Message (what 3 for details,
 * 1 for follow, 2 for unfollow), so parsing and view updates all happen in handleMessage. The
 * details reply fills the views and sets subState, which later decides whether the follow button
 * sends ADD_FRIEND or CANCEL_FRIEND. The chat, follow and booking clicks check
 * MyApplication.userid for a login and for the guide being the user themself.
 */
package com.solvodex.lingyou.activity.ggui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.adapter.ServiceMoudleAdapter;
import com.solvodex.lingyou.activity.ggui.bean.GuideDesc;
import com.solvodex.lingyou.activity.ggui.bean.GuideMainDesc;
import com.solvodex.lingyou.activity.ggui.bean.ServiceMoudle;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.activity.msgui.activity.ShowBigImageActivity;
import com.ralrazo.library.util.DensityUtil;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;
import com.solvodex.lingyou.view.MyListView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 导游信息
 */
@SuppressLint("SimpleDateFormat")
public class GuideDescActivity extends FragmentActivity implements View.OnClickListener {
	// 标题
	private TextView title;
	// 返回按钮
	private LinearLayout backbtn;

	// 无数据页面
	public RelativeLayout noLayout;
	// 有数据页面
	private LinearLayout havedataLayout;
	// 导游头像
	private CircleImageView img_guide_head;
	// 导游勋章
	private ImageView img_guide_medal;
	// 导游名
	private TextView txt_guide_name;
	// 导游性别
	private ImageView img_guide_gender;
	// 领游认证
	private TextView realname;
	// 导游证认证
	private TextView guide_credentials;
	// 是否有车
	private TextView hascar;
	// 服务地点
	private TextView txt_guide_site;
	// 讲解语言
	private TextView guide_lang;
	// 从业经验
	private TextView guide_date;
	// 服务人数
	private TextView guide_num;
	// 个人简介
	private TextView txt_guide_msg;
	// 评分
	private RatingBar ratingbar_guide;
	// 评分数值
	private TextView num_guide_grade;
	// 点评数值
	private TextView num_guide_remark;
	// 导游动态
	private RelativeLayout btn_dongtai;
	// 导游点评
	private RelativeLayout btn_grade;
	// 服务类目列表
	private MyListView list_guide;
	
	// 预约按钮
	private Button btnReward;
	// 底部布局
	private LinearLayout bottomLayout;
	// 导游详情页
	private ScrollView guide_scroll;
	// 关注图片
	private ImageView imgAttention;
	// 关注布局
	private RelativeLayout btnAttention;
	// 私聊按钮
	private RelativeLayout btnSpeak;
	
	// 对话框
	private Dialog dialog;
	/**
	 * Shared HTTP helper, set up in onCreate with a 30-second timeout. The details, follow and
	 * unfollow requests all go through it to MyApplication.BASE_URL.
	 */
	private AbHttpUtil mAbHttpUtil = null;
	private ImageLoader imageLoader;
	private final String TAG = GuideDescActivity.class.getSimpleName();

	/**
	 * Set to this activity in onCreate. The toasts in the handler and in the request listeners use
	 * it.
	 */
	private Context context;
	//导游ID
	private String id;
	//导游名称
	private String guideName;
	// 关注状态 , 1已关注 ,0 未关注
	private String subState = "";
	private List<ServiceMoudle> list;
	/**
	 * Set only by the details reply in handleMessage case 3. guideDesc is its result part, and
	 * list is that result's service list, which is handed to ServiceMoudleAdapter.
	 */
	private GuideMainDesc response;
	private GuideDesc guideDesc;
	private ServiceMoudleAdapter adapter;
	private MyApplication app;
	//head头像的地址
	private String guideImgUrl;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the main thread. The HTTP listeners only post Messages here, and every view update
	 * happens in handleMessage; obj always carries the raw response string.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 关注
			case 1:
				String json = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(json);
					// JSONObject.get throws when retCode is absent or the body is not JSON, and
					// the catch then toasts the exception message. The check succeeds only when
					// retCode is the JSON string "0", not a numeric 0.
					Object retCode = jsonObj.get("retCode");
					if ("0".equals(retCode)) {
						AbToastUtil.showToast(context, "关注成功");
						// With subState at "1", the next tap on the follow button goes to
						// cancelAttention.
						subState = "1";
						imgAttention
								.setImageResource(R.drawable.attention_pressed);
					}else {
						AbToastUtil.showToast(context, "关注失败");
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, e.getMessage());
				}
				break;
			// 取消关注
			case 2: 
				String js = (String) msg.obj;
				try {
					JSONObject jsObj = new JSONObject(js);
					Object retCode = jsObj.get("retCode");
					if ("0".equals(retCode)) {
						AbToastUtil.showToast(context, "取消关注成功");
						imgAttention.setImageResource(R.drawable.attention_normal);
						// With subState back at "0", the next tap on the follow button sends
						// ADD_FRIEND again.
						subState = "0";
					}else {
						AbToastUtil.showToast(context, "取消关注失败");
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, e.getMessage());
				}
				break;
				
			// 服务器返回导游详情
			case 3:
				String jsObj = (String) msg.obj;
				Log.v(TAG, "服务器返回到导游详情的数据====>"+jsObj);
				// Null and empty replies both reach the else branch. For null, "".equals(null) is
				// false, so the null test that follows is what decides.
				if (!"".equals(jsObj) && jsObj != null) {
					try {
						response = JSON.parseObject(jsObj, GuideMainDesc.class);
					} catch (Exception e) {
						noLayout.setVisibility(View.VISIBLE);
						havedataLayout.setVisibility(View.GONE);
						AbToastUtil.showToast(context, "请求服务返回数据失败");
						// break leaves the switch, so a reply that fastjson cannot map to
						// GuideMainDesc ends with the no-data page shown.
						break;
					}
					if (response != null) {
						guideDesc = response.getResult();
						// 详情的数据
						if (guideDesc != null) {
							noLayout.setVisibility(View.GONE);
							havedataLayout.setVisibility(View.VISIBLE);
							// On screens 480 px wide or less, the avatar shrinks to 60x60 dp
							// (converted by DensityUtil) and the name shrinks to 14 sp.
							if(FileUtil.getScreenWidth(context) <=480){
								img_guide_head.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 60)));
								txt_guide_name.setTextSize(14);
							}
							// 显示当前用户的头像
							if (!"".equals(guideDesc.getIcon2())) {
								// Kept for showBigImage. It stays null until a reply supplies a
								// non-empty icon2.
								guideImgUrl = guideDesc.getIcon2();
								imageLoader.displayImage(guideDesc.getIcon2(),
										img_guide_head, MyApplication.getContext().option(0));
							}
							// Only grade 5 makes the medal visible. Other grades leave it as the
							// layout sets it.
							if (5 == guideDesc.getGrade()) {
								img_guide_medal.setVisibility(View.VISIBLE);
							}
							// 导游名
							guideName = guideDesc.getUserName();
							txt_guide_name.setVisibility(View.VISIBLE);
							txt_guide_name.setText(guideName);
							
							title.setText(guideName);
							// 导游性别
							if (guideDesc.getSex() == 0) {
								// Sex 0 shows the boy icon, 1 shows the girl icon, and any other
								// value hides the icon.
								img_guide_gender.setVisibility(View.VISIBLE);
								img_guide_gender.setImageResource(R.drawable.icon_boy3x);
							} else if (guideDesc.getSex() == 1) {
								img_guide_gender.setVisibility(View.VISIBLE);
								img_guide_gender.setImageResource(R.drawable.icon_girl3x);
							}else {
								img_guide_gender.setVisibility(View.GONE);
							}
							
							// 认证等级
							int level = 0;
							// Level stays 0 when the string is empty, null or the literal text
							// "null". Otherwise it is parsed as an int.
							if (!"".equals(guideDesc.getLevel()) && guideDesc.getLevel() != null
									&& !"null".equals(guideDesc.getLevel())) {
								level = Integer.parseInt(guideDesc.getLevel());
							}
							// No break appears before case 2, so the cases fall through. Level 4
							// sets and shows the "领队证" label, then runs cases 3 and 2. Level 3
							// shows the credential label and runs case 2. Level 2 shows only the
							// booking button and the real-name badge. Any other level, including 0
							// and 1, touches none of these views.
							switch (level) {
							case 4:
								guide_credentials.setText("领队证");
								guide_credentials.setVisibility(View.VISIBLE);
							case 3:
								guide_credentials.setVisibility(View.VISIBLE);
							case 2:
								btnReward.setVisibility(View.VISIBLE);
								realname.setVisibility(View.VISIBLE);
								break;
							}
							// 是否有车
							if ("1".equals(guideDesc.getCar())) {
								// Only the string "1" counts as having a car.
								hascar.setVisibility(View.VISIBLE);
							}
							// 导游服务地点
							if (!"".equals(guideDesc.getServiceAdd())) {
								txt_guide_site.setText(guideDesc.getServiceAdd());
							}
							// 导游讲解语言
							if (!"".equals(guideDesc.getLanguage())) {
								guide_lang.setText(guideDesc.getLanguage());
								guide_lang.setVisibility(View.VISIBLE);
							}
							// 从业经验
							if (guideDesc.getYear() >= 0) {
								// Java evaluates this left to right, so the int addition happens
								// before string concatenation. Year 2 gives 3 + "年" = "3年", and
								// year 0 shows "1年".
								guide_date.setText(guideDesc.getYear() + 1 + "年");
								guide_date.setVisibility(View.VISIBLE);
							}
							// 服务人次
							if (!"".equals(guideDesc.getServiceNumSum())) {
								// A count of 0 shows "暂无服务". A count of 12 shows "12人次".
								if (guideDesc.getServiceNumSum() == 0) {
									guide_num.setText("暂无服务");
								} else {
									guide_num.setText(guideDesc.getServiceNumSum() + "人次");
								}
								guide_num.setVisibility(View.VISIBLE);
							}
							// 个人简介
							if (!"".equals(guideDesc.getIntroduction())) {
								txt_guide_msg.setText(guideDesc.getIntroduction());
							}
							// 评分
							if (guideDesc.getScoreSum() != null && !"".equals(guideDesc.getScoreSum())) {
								// scoreSum is a string parsed as a float. For example, "4.5" shows
								// "5分" because Math.round rounds halves up, while the rating bar
								// receives the unrounded 4.5. A value of "0" shows "暂无评分".
								float rating = Float.parseFloat(guideDesc.getScoreSum());
								if (rating == 0) {
									num_guide_grade.setText("暂无评分");
								} else {
									num_guide_grade.setText(Math.round(rating) + "分");
								}
								ratingbar_guide.setRating(rating);
							}
							// 点评
							if (!"".equals(guideDesc.getCmtNumSum())) {
								// Follows the same pattern as the service count. A count of 0
								// shows "暂无点评", and 7 shows "7条点评".
								if (guideDesc.getCmtNumSum() == 0) {
									num_guide_remark.setText("暂无点评");
								}else {
									num_guide_remark.setText(guideDesc.getCmtNumSum() + "条点评");
								}
							}
							
							// 关注状态
							subState = guideDesc.getSubState();
							// subState comes straight from the server. Only "1" shows the followed
							// icon, while onClick treats any value other than "0" as already
							// followed.
							if ("1".equals(subState)) {
								imgAttention.setImageResource(R.drawable.attention_pressed);
							} else {
								imgAttention.setImageResource(R.drawable.attention_normal);
							}
							// 服务类目
							if (!"".equals(guideDesc.getGuideServiceList())) {
								list = guideDesc.getGuideServiceList();
								// Besides the service list, the adapter also receives the guide
								// id.
								adapter = new ServiceMoudleAdapter(context, list, id);
								list_guide.setAdapter(adapter);
							}
							// 详情
							guide_scroll.setVisibility(View.VISIBLE);
							// The scroll area and bottom bar are revealed only on this fully
							// successful path.
							bottomLayout.setVisibility(View.VISIBLE);
						} else {
							noLayout.setVisibility(View.VISIBLE);
							havedataLayout.setVisibility(View.GONE);
						}
					} else {
						noLayout.setVisibility(View.VISIBLE);
						havedataLayout.setVisibility(View.GONE);
					}
				} else {
					noLayout.setVisibility(View.VISIBLE);
					havedataLayout.setVisibility(View.GONE);
					AbToastUtil.showToast(context, "请求服务返回数据失败");
				}
				break;
			}
		}
	};

	/**
	 * Order matters here. initView must run before initData, because both the request callbacks
	 * and the handler write to the views it looks up. The HTTP helper, dialog and id must also
	 * exist before the request starts. On recreation, the id comes from the bundle written by
	 * onSaveInstanceState, and SaveInstanceStateUtil restores its own state. On first launch, the
	 * id comes from the "id" Intent extra.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_info);
		imageLoader = MyApplication.getImageLoader();
		context = this;
		app = MyApplication.getInstance();
		// Registers the activity with the application. onDestroy removes it again.
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30 * 1000);
		dialog = ProgressBarUtil.getProgressBar(context);

		if (savedInstanceState != null) {
			id = savedInstanceState.getString("id");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			id = getIntent().getStringExtra("id");
		}
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 实例化控件
	 */
	private void initView() {
		noLayout = (RelativeLayout) findViewById(R.id.nodata_layout);
		noLayout.setOnClickListener(this);
		havedataLayout = (LinearLayout) findViewById(R.id.havedata_layout);
		title = (TextView) findViewById(R.id.title);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		guide_scroll = (ScrollView) findViewById(R.id.guide_scroll);
		guide_scroll.smoothScrollBy(0, 0);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		img_guide_head = (CircleImageView) findViewById(R.id.img_guide_head);
		img_guide_medal = (ImageView) findViewById(R.id.img_guide_medal);
		txt_guide_name = (TextView) findViewById(R.id.txt_guide_name);
		img_guide_gender = (ImageView) findViewById(R.id.img_guide_gender);
		realname = (TextView) findViewById(R.id.realname);
		guide_credentials = (TextView) findViewById(R.id.guide_credentials);
		hascar = (TextView) findViewById(R.id.hascar_credentials);
		txt_guide_site = (TextView) findViewById(R.id.txt_guide_site);
		guide_lang = (TextView) findViewById(R.id.guide_lang);
		guide_date = (TextView) findViewById(R.id.guide_date);
		guide_num = (TextView) findViewById(R.id.guide_num);
		txt_guide_msg = (TextView) findViewById(R.id.txt_guide_msg);
		btn_dongtai = (RelativeLayout) findViewById(R.id.btn_dongtai);
		btn_dongtai.setOnClickListener(this);
		btn_grade = (RelativeLayout) findViewById(R.id.btn_grade);
		btn_grade.setOnClickListener(this);
		btnReward = (Button) findViewById(R.id.btn_reward);
		btnReward.setOnClickListener(this);
		ratingbar_guide = (RatingBar) findViewById(R.id.ratingbar_guide);
		num_guide_grade = (TextView) findViewById(R.id.num_guide_grade);
		num_guide_remark = (TextView) findViewById(R.id.num_guide_remark);
		list_guide = (MyListView) findViewById(R.id.list_guide);
		imgAttention = (ImageView) findViewById(R.id.img_attention);
		btnAttention = (RelativeLayout) findViewById(R.id.rl_attion);
		btnAttention.setOnClickListener(this);
		btnSpeak = (RelativeLayout) findViewById(R.id.rl_msg);
		btnSpeak.setOnClickListener(this);
		list_guide = (MyListView) findViewById(R.id.list_guide);
	}

	/**
	 * 获取详情数据
	 */
	private void initData() {
		// When MyApplication.BASE_URL is empty, SaveInstanceStateUtil.setData runs before BASE_URL
		// is used for the request below.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		Log.i(TAG, "登录用户ID是：" +MyApplication.userid);
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USERDESC16");
		// id is the guide being viewed, and openId is the logged-in user.
		params.put("id", id);
		params.put("openId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			// On failure, the progress dialog is closed and the no-data page is shown. Tapping
			// that page (nodata_layout in onClick) calls initData again as a retry.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				noLayout.setVisibility(View.VISIBLE);
				havedataLayout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The raw body goes to the handler as what 3, and parsing happens in handleMessage
				// case 3.
				Message message = Message.obtain();
				message.what = 3;
				message.obj = content;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Saves the guide id under "id", the key onCreate reads back, along with the state kept by
	 * SaveInstanceStateUtil.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
		outState.putString("id", id);
	}
	
	/**
	 * Has the signature of a view click handler. It opens ShowBigImageActivity with guideImgUrl,
	 * which is null until a details reply supplies an icon.
	 */
	public void showBigImage(View view) {
		Intent intent = new Intent(this, ShowBigImageActivity.class);
		intent.putExtra("url", guideImgUrl);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the slide-right exit animation replaces the default transition for
		// this finish.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(GuideDescActivity.this);
			finish();
			break;
		// 关注
		case R.id.rl_attion:
			// An empty MyApplication.userid means no one is logged in, and the user is sent to the
			// WXEntryActivity login screen.
			if("".equals(MyApplication.userid)){
				AbToastUtil.showToast(context, "请先登录");
				startActivity(new Intent(GuideDescActivity.this, WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else {
				// 判断关注的是否是自己
				if (MyApplication.userid.equals(id)) {
					AbToastUtil.showToast(context, "不能关注自己");
				} else {
					// Only subState "0" adds a follow. "1", and also the initial empty string
					// before the details reply arrives, send CANCEL_FRIEND.
					if ("0".equals(subState)) {
						addAttention();
					} else {
						cancelAttention();
					}
				}
			}
			break;
		// 私聊
		case R.id.rl_msg:
			// Here the login check comes before the self check. The chat opens ChatActivity with
			// the guide id passed as "userId".
			if (!"".equals(MyApplication.userid)) {
				// 不能和自己聊天
				if (MyApplication.userid.equals(id)) {
					AbToastUtil.showToast(context, "自己不能和自己聊天");
				} else {
					// 进入聊天界面
					Intent intent = new Intent(getBaseContext(), ChatActivity.class);
					intent.putExtra("userId", id);
					startActivity(intent);
				}
			}else {
				AbToastUtil.showToast(context, "请先登录");
				startActivity(new Intent(GuideDescActivity.this, WXEntryActivity.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		case R.id.nodata_layout:
			initData();
			break;
		// 导游动态
		case R.id.btn_dongtai:
			Intent intent = new Intent(this, DynamicOfGuide.class);
			intent.putExtra("userId", id);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		// 游客点评所有
		case R.id.btn_grade:
			// guideName is null if the details reply has not arrived yet.
			Intent intentt = new Intent(this, AllUserCommentActivity.class);
			intentt.putExtra("guideId", id);
			intentt.putExtra("guideName", guideName);
			startActivity(intentt);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		// 预约
		case R.id.btn_reward:
			// 判断是否自己
			if (MyApplication.userid.equals(id)) {
				// For booking, the self check runs before the login check, the reverse of the
				// follow and chat cases.
				AbToastUtil.showToast(context, "不能预约自己");
			}else {
				if("".equals(MyApplication.userid)){
					AbToastUtil.showToast(context, "请先登录");
					startActivity(new Intent(GuideDescActivity.this, WXEntryActivity.class));
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else {
					// 进入预约界面
					Intent intent2 = new Intent(this, GuideInfoActivity.class);
					// The booking screen, GuideInfoActivity, receives the guide id under "id".
					intent2.putExtra("id", id);
					startActivity(intent2);
				}
			}
			break;
		default:
			break;
		}
	}

	// 关注
	private void addAttention() {
		// Follows the guide. Unlike initData, userId carries the logged-in user and openId carries
		// the guide. The reply is handled as what 1, which updates subState and the icon. A
		// failure only toasts and leaves subState unchanged.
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
				android.os.Message msg = android.os.Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);

			}
		});
	}

	// 取消关注
	private void cancelAttention() {
		// Mirrors addAttention but sends cmd CANCEL_FRIEND, and its reply is handled as what 2.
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
				android.os.Message msg = android.os.Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
}
