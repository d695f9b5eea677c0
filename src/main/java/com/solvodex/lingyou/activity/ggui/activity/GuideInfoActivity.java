/*
 * Shows one guide's profile page and the guide's follow, chat, call and order actions. onCreate
 * reads the guide id from the intent and binds the views in initUI. It then calls initData, which
 * sends a GET_GUIDESERVICE request and posts the raw success text to the handler as message 3.
 * There fastjson parses it into GuideMainResponse2, and its GuideUserWithCar result fills the
 * header, badges, rating, car service and description sections, or the no-data layout is shown
 * instead. Follow and unfollow requests come back through the same handler as messages 1 and 2 and
 * update the shared subState field and the attention icon. onClick turns taps into screen changes
 * or requests, and most actions first check the login state and that the user is not the guide.
 */
package com.solvodex.lingyou.activity.ggui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.solvodex.lingyou.activity.ggui.adapter.DiscussAdapter;
import com.solvodex.lingyou.activity.ggui.adapter.GuidePhotoAdapter;
import com.solvodex.lingyou.activity.ggui.bean.DiscussInfo;
import com.solvodex.lingyou.activity.ggui.bean.DiscussResponse;
import com.solvodex.lingyou.activity.ggui.bean.GuideMainResponse2;
import com.solvodex.lingyou.activity.ggui.bean.GuidePhotos;
import com.solvodex.lingyou.activity.ggui.bean.GuideUserWithCar;
import com.solvodex.lingyou.activity.ggui.bean.PhotoDesc;
import android.support.design.widget.FloatingActionButton;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.view.textview.ExpandableTextView;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.activity.order.OrderFromGuideActivity;
import com.solvodex.lingyou.util.CustomDialog;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyListView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 向导伴游专题页内容
 */
@SuppressLint("SimpleDateFormat")
public class GuideInfoActivity extends FragmentActivity implements
		OnClickListener {
	private static final String TAG = GuideInfoActivity.class.getSimpleName();
	private GuidePhotoAdapter photoAdapter;
	private DiscussAdapter discussAdapter;
	private LinearLayout layoutPhoto, layoutUser, layoutOrder;
	private MyListView lvPhoto, lvUser;
	private TextView tvPrice, tvName, tvLanguage, tvCity, tvLevel, tvTime,
			tvTitle, tvInfo, tvSum, tvOrder, guideInfoTitle,guide_card;
	private ImageView imgGuidePhoto, imgUserAssess, imgOrder,imgSex,img_sex;
	private Button btnGuide, btnUser, btnOrder,  confirgbtn, canclebtn , rlSeservation;
	private String guideName,guideImgUrl;
	private RelativeLayout btnAttention, btnSpeak, btnCall, imgDefaule,imgDefaule2,havedataLayout,guidePhotsRelativieLayout;
	private RelativeLayout relativeLayout;
	private LinearLayout btnAssess,layoutHeader,layoutLoad,backLayout;
	private String notice;
	/**
	 * Follow state as text: "1" means followed and "0" means not. It starts empty. Any value other
	 * than "0", including the empty start value, makes a tap on the follow button call
	 * cancelAttention.
	 */
	private String subState = "";
	/**
	 * A single progress dialog shared by every request here: each listener shows it in onStart and
	 * dismisses it in onFinish.
	 */
	private Dialog dialog;
	private CustomDialog plDialog;
	private View view, header;
	private TextView havecar_text,count,guide_price,tv_address,realNname,guide_credentials,grade,serveCount,commentCount,tv_name;
	private CircularImageView guide_image;
	private LinearLayout dianpingLayout;
	private EditText plEdit;
	private int currentPage = 1;
	//点评列表的整体数据
	private DiscussResponse discussResponse;
	//点评列表
	private List<DiscussInfo> result;
	/**
	 * Stays null until a GET_GUIDESERVICE response parses into a non-null result, so the
	 * reservation branch uses it to tell whether guide data has loaded.
	 */
	private GuideUserWithCar guideUser = null;
	private ImageView guidePhotos,imgHeader,medal;
	/**
	 * mobile feeds the dial intent; maxNum and minNum hold the guide's numeric limits as strings
	 * and are only forwarded to the order screen.
	 */
	private String mobile,maxNum,minNum;
	private RatingBar ratingBar;
	private boolean isFooter,isloadMore;
	private Button btnReward;
	private ScrollView scrollView;
	private FloatingActionButton floatButton;
	private ImageLoader imageLoader;
	//向导含的车相关信息
	private String car,carSeatNums,carInsurance,carPrices,carOvertime,carOverpath
	,carPriceDesc,carUserDesc,carOtherDesc;
	//服务内容：接车
    private TextView carSeatNum, carPrice;
	private TextView priceIncluded;
	private ExpandableTextView server_detail,serviceSelected,costContain,costNoContain,refundShow,other;

	private MyApplication app;
	//网络请求类
	private AbHttpUtil mAbHttpUtil;
	private Context context; 
	private boolean firstFlag = true;
	private String id;
	private int discussSum = 1;
	private int currentPageNo = 1;
	private int type;
	private int totalPageNoGudie;
	private int totalPageNo;
	private	GuidePhotos photos;
	private	View carService;
	private View noservice;

	private List<PhotoDesc> listPhotos;
	private GuideMainResponse2 response;
	public RelativeLayout noLayout;
	private ImageView imgAttention;
	private float currentrat;
	/**
	 * Photo count from the response; it decides whether the photo block is shown and is passed to
	 * the photo screen.
	 */
	private int guidePhotosNum;
	//向导价格
	private double price;
	/**
	 * Sets up the window, HTTP client and progress dialog, reads the guide id, then binds views
	 * before starting the request. That order matters because the response handler writes into the
	 * bound views.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_accompany);
		imageLoader = MyApplication.getImageLoader();
		context = this;
		app = MyApplication.getInstance();
		// Registers with the application's activity list; onDestroy and the back action remove it
		// again.
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Request timeout in milliseconds: 1000 * 30 gives 30 seconds.
		mAbHttpUtil.setTimeout(1000 * 30);
		dialog = ProgressBarUtil.getProgressBar(context);
		// The guide id comes from the "id" extra. getStringExtra returns null when the extra is
		// missing, and that null would then be sent in the request parameters.
		id = getIntent().getStringExtra("id");
		Log.v(TAG, "接收到的导游ID是:" + id);
		initUI();
		initData();

	}
	// 初始化
		private void initUI() {
			guideInfoTitle = (TextView) findViewById(R.id.guideinfo_title);
			//无数据空布局
			noLayout = (RelativeLayout) findViewById(R.id.nodata_layout);
			noLayout.setOnClickListener(this);
			//数据显示布局
			havedataLayout = (RelativeLayout) findViewById(R.id.havedata_layout);
			guide_card = (TextView) findViewById(R.id.guide_card);
			guide_card.setOnClickListener(this);
			//返回键
			backLayout = (LinearLayout) findViewById(R.id.backLayout);
			backLayout.setOnClickListener(this);

			scrollView = (ScrollView) findViewById(R.id.scrollView);
			relativeLayout = (RelativeLayout) findViewById(R.id.myrelativeLayout);
			//轮播图个数
			count = (TextView) findViewById(R.id.count);
			guidePhotsRelativieLayout = (RelativeLayout) findViewById(R.id.guidePhotsRelativieLayout);
			//轮播图
			guidePhotos = (ImageView) findViewById(R.id.image_header);
			guidePhotos.setOnClickListener(this);
			//可接车标致
			havecar_text = (TextView)findViewById(R.id.havecar_text);
			//金牌导游标致
			medal = (ImageView) findViewById(R.id.medal);
			//向导头像
			guide_image = (CircularImageView) findViewById(R.id.guide_image);
			guide_image.setOnClickListener(this);
			//向导姓名
			tv_name =  (TextView) findViewById(R.id.tv_name);
			//向导性别
			img_sex = (ImageView)findViewById(R.id.img_sex);
			//实名认证标致
			realNname  = (TextView) findViewById(R.id.realNname);
			//领队证认证标致
			guide_credentials = (TextView) findViewById(R.id.guide_credentials);
			//服务地址
			tv_address = (TextView)findViewById(R.id.tv_address);
			//导游价格
			guide_price = (TextView) findViewById(R.id.guide_price);
			//评分
			ratingBar = (RatingBar) findViewById(R.id.ratingBar);
			//评分文本
			grade = (TextView) findViewById(R.id.grade);
			//导游服务次数
			serveCount = (TextView) findViewById(R.id.serveCount);
			//点评数量
			commentCount = (TextView) findViewById(R.id.commentCount);
			//点评发表跳转页面
			dianpingLayout  = (LinearLayout) findViewById(R.id.dianpingLayout);
			dianpingLayout.setOnClickListener(this);
			//无车布局
			noservice = findViewById(R.id.noservice);
			//有车布局
			carService = findViewById(R.id.car_service);
			//座位数
			carSeatNum = (TextView) findViewById(R.id.car_seat_num);
			//用车费用
			carPrice = (TextView) findViewById(R.id.car_price);
			//价格包含
			priceIncluded = (TextView)findViewById(R.id.price_included);
			//服务内容
			server_detail = (ExpandableTextView) findViewById(R.id.serve_detail).findViewById(R.id.expand_text_view);
			//选择服务
			serviceSelected = (ExpandableTextView) findViewById(R.id.service_selected).findViewById(R.id.expand_text_view);
			//价格包含
			costContain = (ExpandableTextView) findViewById(R.id.costContain).findViewById(R.id.expand_text_view);
			//价格不包含
			costNoContain = (ExpandableTextView) findViewById(R.id.costNoContain).findViewById(R.id.expand_text_view);
			//退款说明
			refundShow = (ExpandableTextView) findViewById(R.id.refundShow).findViewById(R.id.expand_text_view);
			//其他说明
			other = (ExpandableTextView) findViewById(R.id.other).findViewById(R.id.expand_text_view);

			//返回顶部按钮
			floatButton = (FloatingActionButton) findViewById(R.id.fab);
			// The back-to-top button starts hidden; only the scroll view's touch listener below
			// makes it visible.
			floatButton.setVisibility(View.GONE);
			floatButton.setFocusable(true);
			floatButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					scrollView.smoothScrollTo(0, 0);
				}
			});
			// When the finger lifts, the bottom edge of the visible area (scrollY + height) is
			// compared with the top of relativeLayout. For example, 1200 + 800 = 2000 against a
			// top of 1900 shows the button, and a top of 2100 hides it.
			scrollView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if (scrollView.getScrollY() + scrollView.getHeight() >= relativeLayout
								.getTop()) {
							floatButton.setVisibility(View.VISIBLE);
						} else {
							floatButton.setVisibility(View.GONE);
						}

						break;
					}
					// Returning false leaves the event unconsumed, so the ScrollView still
					// performs its normal scrolling.
					return false;
				}
			});
			layoutLoad = (LinearLayout) findViewById(R.id.layout_btn);
			btnAttention = (RelativeLayout) findViewById(R.id.rl_attion);
			btnAttention.setOnClickListener(this);
			imgAttention = (ImageView)findViewById(R.id.img_attention);
			btnSpeak = (RelativeLayout) findViewById(R.id.rl_msg);
			btnSpeak.setOnClickListener(this);
			btnCall = (RelativeLayout) findViewById(R.id.rl_phone);
			btnCall.setOnClickListener(this);

			rlSeservation = (Button) findViewById(R.id.btn_rl_seservation);
			rlSeservation.setOnClickListener(this);
		}

		// 接口数据
		private void initData() {
			// When the shared base URL is empty, SaveInstanceStateUtil.setData runs before the
			// request reads MyApplication.BASE_URL.
			if ("".equals(MyApplication.BASE_URL)) {
				SaveInstanceStateUtil.setData(context);
			}
			Log.v(TAG, "登陆用户id是:" + MyApplication.userid);
			AbRequestParams params = new AbRequestParams();
			params.put("cmd", "GET_GUIDESERVICE");
			params.put("id", id);
			// The guide id goes in "id" and the logged-in user's id in "openId"; the response's
			// subState is read later as this user's follow state.
			params.put("openId", MyApplication.userid);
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
						public void onFailure(int arg0, String arg1,
								Throwable error) {
							// A failed request shows the error text and swaps to the clickable
							// no-data layout, whose click handler calls initData again.
							AbToastUtil.showToast(context, error.getMessage());
							if (dialog.isShowing())
								dialog.dismiss();
							noLayout.setVisibility(View.VISIBLE);
							havedataLayout.setVisibility(View.GONE);
						}

						@Override
						public void onSuccess(int arg0, String content) {
							// The raw response text is handed to the handler as message 3, so
							// parsing and every view update happen in handleMessage.
							Message msg = Message.obtain();
							msg.what = 3;
							msg.obj = content;
							handler.sendMessage(msg);
						}
					});
		}




	@Override
	public void onClick(View v) {
		// Dispatches clicks by view id. Follow, chat and order check that MyApplication.userid is
		// non-empty (logged in) and differs from the guide id before acting.
		switch (v.getId()) {

			case R.id.backLayout:
				//返回键
				app.removeActivity(GuideInfoActivity.this);
				finish();
				break;
			// The name card and the avatar both open the guide detail screen with the same guide
			// id.
			case R.id.guide_card:
			case R.id.guide_image:
				//头像或者个人资料点击处理事件
				Intent it3 = new Intent(GuideInfoActivity.this, GuideDescActivity.class);
				it3.putExtra("id", id);
				startActivity(it3);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.image_header:
				//轮播图点击事件
				Intent it = new Intent(GuideInfoActivity.this, GuidePhotosActivity.class);
				it.putExtra("guideId", id);
				it.putExtra("guidePhotosNum",guidePhotosNum);
				startActivity(it);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.dianpingLayout:
				//点评发表点击事件
				Intent it2 = new Intent(GuideInfoActivity.this, UserCommentActivity.class);
				it2.putExtra("guideId", id);
				it2.putExtra("guideName",guideName);
				// Passes the comment count as the text currently shown, which is the server's
				// cmtNumXd once data has loaded.
				it2.putExtra("commmentCount",commentCount.getText().toString());
				startActivity(it2);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.rl_attion:
				//关注或取消关注
				if ("".equals(MyApplication.userid)) {
					AbToastUtil.showToast(context,"请先登录");
					startActivity(new Intent(GuideInfoActivity.this, WXEntryActivity.class));
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					if(MyApplication.userid.equals(id)){
						AbToastUtil.showToast(context,"不能关注自己");
						break;
					}
					// Only a subState of exactly "0" leads to a follow request; every other value,
					// including the initial empty string, sends an unfollow request.
					if ("0".equals(subState)&&!"1".equals(subState)) {
						addAttention();
					}else {
						cancelAttention();
					}

				}
				break;
			case R.id.rl_msg:
				//私信
				if (!"".equals(MyApplication.userid)) {
					if(MyApplication.userid.equals(id)){
						AbToastUtil.showToast(context,"自己不能和自己聊天");
						break;
					}
					Intent intent = new Intent(getBaseContext(), ChatActivity.class);
					intent.putExtra("userId",id);
					startActivity(intent);
				} else {
					AbToastUtil.showToast(context,"请先登录");
					startActivity(new Intent(GuideInfoActivity.this, WXEntryActivity.class));
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.rl_phone:
				//打电话按钮
				if(MyApplication.userid.equals(id)){
					AbToastUtil.showToast(context,"不能跟自己打电话");
					break;
				}
				if(!TextUtils.isEmpty(mobile)){
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobile));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}else {
					AbToastUtil.showToast(context,"电话号码为空");
				}
				break;
			case R.id.btn_rl_seservation:
				//预约按钮
				if("".equals(MyApplication.userid)){
					AbToastUtil.showToast(context,"请先登录");
					startActivity(new Intent(GuideInfoActivity.this, WXEntryActivity.class));
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else {
					if(MyApplication.userid.equals(id)){
						AbToastUtil.showToast(context,"不能给自己下单");
						break;
					}
					//向导资料未加载成功时不能下单
					if(guideUser == null){
						AbToastUtil.showToast(context,"请求服务返回数据失败");
						break;
					}
						// Passes the guide's name, avatar, price, level, sex, city and limits plus
						// the car fields. The extra key "gudieName" is spelled as written here, so
						// the receiving screen must read the same key.
						Intent intent = new Intent(GuideInfoActivity.this,OrderFromGuideActivity.class);
					    intent.putExtra("gudieName",guideName);
					    intent.putExtra("guideImgUrl",guideImgUrl);
					    intent.putExtra("price",price);
						intent.putExtra("level",guideUser.getLevel());
				        intent.putExtra("sex",guideUser.getSex());
						intent.putExtra("guideId",id);
				        intent.putExtra("city",guideUser.getServiceAdd());
				        intent.putExtra("maxNum",maxNum);
				        intent.putExtra("minNum",minNum);
				        //车相关信息
						intent.putExtra("car",car);
				        intent.putExtra("carSeatNum",carSeatNums);
				        intent.putExtra("carInsurance",carInsurance);
				        intent.putExtra("carPrice",carPrices);
				        intent.putExtra("carOvertime",carOvertime);
				        intent.putExtra("carOverpath",carOverpath);
				        intent.putExtra("carPriceDesc",carPriceDesc);
			          	intent.putExtra("carUserDesc",carUserDesc);
			            intent.putExtra("carOtherDesc",carOtherDesc);
						startActivity(intent);
				}

				break;
			case R.id.nodata_layout:
				//无数据时点击刷新
				initData();
				break;
			case R.id.btn_order:
				imgGuidePhoto.setBackgroundResource(R.color.gray_line);
				btnGuide.setTextColor(getResources().getColor(R.color.greywhite));
				imgUserAssess.setBackgroundResource(R.color.gray_line);
				btnUser.setTextColor(getResources().getColor(R.color.greywhite));
				imgOrder.setBackgroundResource(R.color.bg_title);
				btnOrder.setTextColor(getResources().getColor(R.color.bg_title));
				tvOrder.setText(notice);
				layoutPhoto.setVisibility(View.GONE);
				layoutUser.setVisibility(View.GONE);
				layoutOrder.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	//关注导游按钮
	private void addAttention() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_FRIEND");
		params.put("userId", MyApplication.userid);
		params.put("openId", id);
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
					public void onFailure(int arg0, String arg1,
							Throwable error) {
						// On failure only the error message is shown; subState and the icon stay
						// as they were.
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int arg0, String content) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}
	//取消关注导游按钮
	private void cancelAttention() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "CANCEL_FRIEND");
		params.put("userId", MyApplication.userid);
		params.put("openId", id);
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
					public void onFailure(int arg0, String arg1,
							Throwable error) {
						// On failure only a toast appears, so the icon keeps showing the followed
						// state.
						AbToastUtil.showToast(context,error.getMessage());
					}

					@Override
					public void onSuccess(int arg0, String content) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}



	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread. That lets every branch below touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// 增加关注
					JSONObject data6 = null;
					String jsObj = (String) msg.obj;
					try {
						data6 = new JSONObject(jsObj);
						// Success requires the retCode value to equal the string "0"; any other
						// value or type takes the failure toast.
						if ("0".equals(data6.get("retCode"))) {
							AbToastUtil.showToast(context, "关注成功");
							// Setting subState to "1" makes the next tap on the follow button call
							// cancelAttention.
							subState = "1";
							imgAttention.setImageResource(R.drawable.attention_pressed);

						} else {
							AbToastUtil.showToast(context, "关注失败");
						}
					} catch (Exception e) {
						AbToastUtil.showToast(context, e.getMessage());
					}
					break;
				case 2:
					// 取消关注
					JSONObject data7 = null;
					String js = (String) msg.obj;
					try {
						data7 = new JSONObject(js);
						if ("0".equals(data7.get("retCode"))) {
							AbToastUtil.showToast(context, "取消关注成功");
							imgAttention.setImageResource(R.drawable.attention_normal);
							// Back to "0", so the next tap on the follow button calls addAttention
							// again.
							subState = "0";

						} else {
							AbToastUtil.showToast(context, "取消关注失败");
						}
					} catch (Exception e) {
						AbToastUtil.showToast(context, e.getMessage());
					}
					break;
				case 3:
					// 获取向导伴游数据
					String jsObj2 = (String) msg.obj;
					Log.v(TAG, "服务器返回的到向导伴游的数据是:" + jsObj2 );
					// Empty or null content is treated like a failed load: the no-data layout is
					// shown so a tap can retry.
					if ("".equals(jsObj2)||jsObj2 == null){
						noLayout.setVisibility(View.VISIBLE);
						havedataLayout.setVisibility(View.GONE);
						AbToastUtil.showToast(context, "请求服务返回数据失败");
						break;
					}else {
						try {
							// A fastjson parse failure also switches to the no-data layout and
							// leaves the branch before any field is read.
							response = JSON.parseObject(jsObj2, GuideMainResponse2.class);
						} catch (Exception e) {
							noLayout.setVisibility(View.VISIBLE);
							havedataLayout.setVisibility(View.GONE);
							//返回数据解析失败
							AbToastUtil.showToast(context, "请求服务返回数据失败");
							break;
						}
						if(response!= null){
							guideUser = response.getResult();
							if (guideUser!= null) {
								//数据显示布局
								noLayout.setVisibility(View.GONE);
								guide_card.setVisibility(View.VISIBLE);
								havedataLayout.setVisibility(View.VISIBLE);
								guidePhotosNum = guideUser.getUserImgNum();
								// A count of zero or less hides the photo block; for example, 0
								// photos hides it and 6 shows it with "共6张".
								if(guidePhotosNum <= 0){
									guidePhotsRelativieLayout.setVisibility(View.GONE);
								}else {
									guidePhotsRelativieLayout.setVisibility(View.VISIBLE);
								}
								// The header image and avatar load only when their URL is not "".
								// Without an avatar URL guideImgUrl keeps its earlier value, which
								// is null on the first load.
								if(!"".equals(guideUser.getUserImg())){
									imageLoader.displayImage(guideUser.getUserImg(), guidePhotos, MyApplication.getContext().option(5));
								}
								//轮播图个数
								count.setVisibility(View.VISIBLE);
								count.setText("共" + guidePhotosNum + "张");

								if(!"".equals(guideUser.getIcon2())){
									guideImgUrl = guideUser.getIcon2();
									Log.e(TAG,"头像地址是:" + guideUser.getIcon2());
									imageLoader.displayImage(guideUser.getIcon2(), guide_image, MyApplication.getContext().option(0));
								}

								guideName = guideUser.getUserName();
								mobile = guideUser.getMobile();
								//向导姓名
								tv_name.setText(guideName);
								//向导姓名 + （为您服务）
								if(guideName != null && guideName.length() > 0){
									guideInfoTitle.setText(guideName + " " + "为您服务");
								}
								//实名认证标致
								if(!"".equals(guideUser.getLevel())){
									if("2".equals(guideUser.getLevel())){
										realNname.setVisibility(View.VISIBLE);
									}else if ("3".equals(guideUser.getLevel())){
										realNname.setVisibility(View.VISIBLE);
										guide_credentials.setVisibility(View.VISIBLE);
									}else if("4".equals(guideUser.getLevel())){
										realNname.setVisibility(View.VISIBLE);
										guide_credentials.setVisibility(View.VISIBLE);
										guide_credentials.setText("领队证");
									}
								}

								//是否可接车标致
								if(guideUser.getCar() != null && "1".equals(guideUser.getCar())){
									havecar_text.setVisibility(View.VISIBLE);
								}else {
									havecar_text.setVisibility(View.GONE);
								}
								//金牌导游图标
								if(guideUser.getGrade() == 5){
									medal.setVisibility(View.VISIBLE);
								}else {
									medal.setVisibility(View.GONE);
								}
								//性别图标
								if("0".equals(guideUser.getSex())){
									img_sex.setVisibility(View.VISIBLE);
									img_sex.setImageResource(R.drawable.icon_boy3x);
								}else if("1".equals(guideUser.getSex())){
									img_sex.setVisibility(View.VISIBLE);
									img_sex.setImageResource(R.drawable.icon_girl3x);
								}else {
									img_sex.setVisibility(View.GONE);
								}
								//向导价格
								price = guideUser.getPrice();
								// The price is divided by 100 and truncated to int. For example,
								// 58800 gives "￥ 588元/天" and 9950 gives "￥ 99元/天".
								guide_price.setText("￥ " + (int)(price/100) + "元/天");
								//导游地址
								if(!"".equals(guideUser.getServiceAdd())){
									tv_address.setText(guideUser.getServiceAdd());
								}
								//导游评分
								if(!"".equals(guideUser.getScoreXd())){
									float scoreXd = 0;  //这里是向导评分
									// Scores of zero or below show as 0. A score of 4.5 sets 4.5
									// stars and the text "4.5分".
									if(guideUser.getScoreXd() > 0){
										scoreXd = guideUser.getScoreXd();
									}
									ratingBar.setRating(scoreXd);
									grade.setText(scoreXd + "分");
								}

								//导游服务次数
								serveCount.setText(guideUser.getServiceNumXd()+"");
								//点评数量
								commentCount.setText(guideUser.getCmtNumXd()+"");

								//接车
								//以下数据有可能是空数据，所以先判空
								car = guideUser.getCar() == null ? "":guideUser.getCar();
								carSeatNums = guideUser.getCarSeatNum()== null ? "":guideUser.getCarSeatNum();
								carInsurance = guideUser.getCarInsurance()== null ? "":guideUser.getCarInsurance();
								carPrices = "0"  ;
								carOvertime = guideUser.getCarOvertime()== null ? "":guideUser.getCarOvertime();
								carOverpath = guideUser.getCarOverpath() == null ? "":guideUser.getCarOverpath();
								carPriceDesc = guideUser.getCarPriceDesc() == null ? "":guideUser.getCarPriceDesc();
								carUserDesc = guideUser.getCarUserDesc() == null ? "":guideUser.getCarUserDesc();
								carOtherDesc = guideUser.getCarOtherDesc()== null ? "":guideUser.getCarOtherDesc();
								Log.v(TAG,"车费说明：" + carPriceDesc + "   超时收费：" + carOvertime + "   超公里收费：" + carOverpath);
								//若导游是否接车，1接车，0不接车并做如下处理
								if("1".equals(guideUser.getCar())){
									//有车布局
									carService.setVisibility(View.VISIBLE);
									noservice.setVisibility(View.GONE);
									String carseat = guideUser.getCarSeatNum();
									// A seat count such as "7" becomes "座位数：7座车"; an empty count
									// clears the text.
									if(!"".equals(guideUser.getCarSeatNum())){
										carseat = "座位数：" + guideUser.getCarSeatNum() + "座车";
									}else {
										carseat = "";
									}
									carSeatNum.setText(carseat);
									//车费
									float carPrice1 = 0;
									if(!TextUtils.isEmpty(guideUser.getCarPrice())){
										carPrices = guideUser.getCarPrice();
										carPrice1 = Float.parseFloat(guideUser.getCarPrice());
									}
									// The car price uses the same divide-by-100 truncation, so
									// "15000" displays as "￥ 150元/天" and an empty price displays
									// 0.
									carPrice.setText("￥ " + (int)(carPrice1/100) + "元/天");
									// Builds a three-line explanation in which each missing part
									// reads 无. An overpath of "300" adds "超公里收费：3元/公里", and an
									// empty overtime adds "超小时收费：无".
									String carExplain = "车费说明：\n" + (!TextUtils.isEmpty(guideUser.getCarPriceDesc())? guideUser.getCarPriceDesc():"无");
									//超公里收费
									if(!TextUtils.isEmpty(guideUser.getCarOverpath())){
										float carOverpath1 = Float.parseFloat(guideUser.getCarOverpath());
										carExplain = carExplain + "\n超公里收费：" + (int)(carOverpath1/100) + "元/公里";
									}else {
										carExplain = carExplain + "\n超公里收费：无";
									}
									//超小时收费
									if(!TextUtils.isEmpty(guideUser.getCarOvertime())){
										float carOvertime1 = Float.parseFloat(guideUser.getCarOvertime());
										carExplain = carExplain + "\n超小时收费：" + (int)(carOvertime1/100) + "元/小时";
									}else {
										carExplain = carExplain + "\n超小时收费：无";
									}
									serviceSelected.setText(carExplain);
								}else {
									//无车布局
									carService.setVisibility(View.GONE);
									noservice.setVisibility(View.VISIBLE);
								}

								//服务内容
								if(!"".equals(guideUser.getServiceContent())){
									server_detail.setText(guideUser.getServiceContent());
								}
								//价格包含
								if(!"".equals(guideUser.getPriceInclude())){
									costContain.setText(guideUser.getPriceInclude());
								}
								//服务不包含
								if(!"".equals(guideUser.getPriceExcept())){
									costNoContain.setText(guideUser.getPriceExcept());
								}
								//退款说明
								if(!"".equals(guideUser.getPriceRefund())){
									refundShow.setText(guideUser.getPriceRefund());
								}
								//其他
								if(!"".equals(guideUser.getOther())){
									other.setText(guideUser.getOther());
								}

								//关注
								subState = guideUser.getSubState();//1关注，0未关注
								if("0".equals(subState)){
									imgAttention.setImageResource(R.drawable.attention_normal);
								}else {
									imgAttention.setImageResource(R.drawable.attention_pressed);
								}

								//最大值、最小值
								maxNum = guideUser.getMaxNum()+"";
								minNum = guideUser.getMinNum()+"";
							} else {
								//数据不显示布局
								noLayout.setVisibility(View.VISIBLE);
								havedataLayout.setVisibility(View.GONE);
							}
						}else {
							//数据不显示布局
							noLayout.setVisibility(View.VISIBLE);
							havedataLayout.setVisibility(View.GONE);
							break;
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes this page from the application's activity list before the normal teardown.
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // The shared application state is written into the bundle first, then the guide id and
	    // type are added under their own keys.
	    SaveInstanceStateUtil.saveInstanceState(outState);
	    outState.putString("id", id);
		outState.putInt("type", type);
	}


}
