/*
 * Shows one trip's detail screen, with four tabs: companions, route introduction, booking notice
 * and user comments. On creation it requests the trip description (GET_ACTIDESC), which fills the
 * header, the guide card, the notice text and the companion list. The route introduction and the
 * comments are fetched only the first time their tab is opened. Every successful response is
 * posted to the shared handler with a code: 1 is the description, 2 the route introduction, 4 an
 * appended comment page and 5 a reloaded first page. The comment-list header opens a rating dialog
 * whose submission posts ADD_COMMENT and then reloads page one.
 */
package com.solvodex.lingyou.activity.touristui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.adapter.ActiInfoListAdapter;
import com.solvodex.lingyou.adapter.RouteDetailCommentAdapter;
import com.solvodex.lingyou.adapter.RouteDetailJiaoYouAdapter;
import com.solvodex.lingyou.bean.ActiInfo;
import com.solvodex.lingyou.bean.ActiInfo2;
import com.solvodex.lingyou.bean.ActiUser;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.CustomDialog;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;
import com.solvodex.lingyou.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类说明：行程详情页
 */

public class RouteDetailActivity extends MBaseActivity {
	/**
	 * Application object that keeps a list of open activities; this screen adds itself in onCreate
	 * and removes itself on the back button and in onDestroy.
	 */
	private MyApplication app;
	private Context context;
	private View headview;
	private View footview;
	private LinearLayout havedataLayout;
	private LinearLayout backbtn; // 返回按钮

	private Button jytab; // 景区简介
	private Button introtab; // 行程介绍
	private Button noticetab; // 预订须知
	private Button commenttab; // 评论
	private ImageView jyline; // 景区简介
	private ImageView jsline; // 行程介绍
	private ImageView xzline; // 预订须知
	private ImageView plline; // 评论

	// 底部
	private Button dsbtn;
	private Button qlbtn;
	private RelativeLayout zixunbtn;
	private LinearLayout pinglunbtn;

	// 景区简介
	private LinearLayout bottonlayout; // 景区简介底部布局
	private LinearLayout jiaoyoulayout; // 角色布局
	private MyListView jyListView;
	private RouteDetailJiaoYouAdapter jyAdapter;// 玩伴列表适配器
	private List<ActiUser> jyList;// 玩伴列表

	// 线路介绍
	private LinearLayout routeintrolayout; // 线路介绍布局
	private MyListView introListView; // 线路介绍列表

	// 预订须知
	private LinearLayout touristnoticelayout;
	private TextView noticeText;// 预订须知

	// 评论
	private LinearLayout commentLayout;
	private MyListView plListView;// 评论列表
	private RouteDetailCommentAdapter plAdapter;
	private List<Map<String, String>> plList; // 评论解析数据列表
	private Button loadmorebtn;
	/**
	 * Both paging fields start at 0 and are overwritten from the server's totalPageNo and
	 * currentPageNo after each successful comment response (handler cases 4 and 5).
	 */
	private int totalPage; // 总页数
	private int currentPage; // 当前页数

	/**
	 * Lazy-load flags: the introduction and first comment page are requested once, on the first
	 * switch to their tab, and later switches reuse what is already shown.
	 */
	private boolean firstloadintro = true;
	private boolean firstloadPinglun = true;

	// 景区简介部分
	private TextView routePrice;
	private ImageView routeIV;
	private CircleImageView guideIv;
	private ImageView guidesex;
	private TextView guidename;
	private TextView guidelevel;
	private TextView routecount;
	private TextView routetime;
	private TextView titleTv;// 行程名称

	private RelativeLayout guiderelative;

	/**
	 * Selected tab: 1 companions, 2 route introduction, 3 booking notice, 4 comments. The tab
	 * clicks compare against it so re-tapping the current tab does nothing.
	 */
	private int index = 1;// 点击的选项

	private String actiImg; // 行程封面图片
	private String actiTitle; // 景区标题
	private String guideId; // 导游id
	private String guideImg; // 导游图片
	private String guideName; // 导游名称
	private String actiId; // 行程id
	private String notice;// 预订须知
	private String price; // 行程金额
	private String lineId; // 线路id

	/**
	 * Filled from the description response; the group-chat button opens a chat only when this is
	 * non-null and non-empty.
	 */
	private String chatGroupId;

	private Dialog dialog; // 加载方框
	private ActiInfo actiInfo; // 行程详情bean
	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader loader;
	private int type;// 0或未填则为专门进行景区展示，1为行程详情
	private ActiInfoListAdapter infoListAdapter;

	// ======================评论弹窗=======================
	private Button canclebtn;
	private Button confirgbtn;
	private RatingBar ratingBar;
	private EditText commentEdit;
	/**
	 * Last rating picked in the comment dialog; it is reset to 0 when the dialog opens, on cancel
	 * and after a successful post, so the dialog check of at least 1 forces a fresh choice each
	 * time.
	 */
	private float currentrat = 0;// 当前评分

	/**
	 * Initialises the HTTP helper, image loader and progress dialog before any request, resolves
	 * the trip id, builds the views and then starts the description request, which needs that id.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route_detail);
		context = this;
		app = (MyApplication) getApplication();
		app.addActivity(this);

		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Network timeout in milliseconds, so 30000 is thirty seconds.
		mAbHttpUtil.setTimeout(30000);
		loader = AbImageLoader.newInstance(context);
		loader.setMaxHeight(0);
		loader.setMaxWidth(0);
		dialog = ProgressBarUtil.getProgressBar(context);
		// After a restart the trip id comes from the saved bundle written in onSaveInstanceState
		// rather than the intent, and the shared helper restores its own saved values.
		if (savedInstanceState != null) {
			actiId = savedInstanceState.getString("actiId");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else
			actiId = getIntent().getStringExtra("actiId");
		// The display mode is always read from the intent, and it defaults to 0 when the extra is
		// absent.
		type = getIntent().getIntExtra("type", 0);
		// initView must run first: it creates the lists and views that the handler fills when the
		// description response arrives.
		initView();
		getJYData();
		setFocus();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Binds every view and click listener. For display mode 1 it hides the companion tab and
	 * bottom bar and opens the introduction tab; for mode 4 it opens the comments tab. Any other
	 * mode keeps the companion tab shown by default.
	 */
	private void initView() {
		havedataLayout = (LinearLayout) findViewById(R.id.havedata_layout);

		TextView titleText;
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("行程详情");

		// 返回按钮
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setEnabled(false);

		jytab = (Button) findViewById(R.id.route_detail_jiaoyoutab);
		introtab = (Button) findViewById(R.id.route_detail_route_introducetab);
		noticetab = (Button) findViewById(R.id.route_detail_tourist_noticetab);
		commenttab = (Button) findViewById(R.id.route_detail_commenttab);
		jyline = (ImageView) findViewById(R.id.route_detail_jyline);
		jsline = (ImageView) findViewById(R.id.route_detail_jsline);
		xzline = (ImageView) findViewById(R.id.route_detail_xzline);
		plline = (ImageView) findViewById(R.id.route_detail_plline);

		// 底部
		dsbtn = (Button) findViewById(R.id.route_detail_yuyuebtn);
		qlbtn = (Button) findViewById(R.id.route_detail_qunliaobtn);
		zixunbtn = (RelativeLayout) findViewById(R.id.route_detail_zixunbtn);

		jytab.setOnClickListener(this);
		introtab.setOnClickListener(this);
		noticetab.setOnClickListener(this);
		commenttab.setOnClickListener(this);
		dsbtn.setOnClickListener(this);
		qlbtn.setOnClickListener(this);
		zixunbtn.setOnClickListener(this);

		// 景区简介部分
		guidelevel = (TextView) findViewById(R.id.route_detail_guidelevel);
		guidename = (TextView) findViewById(R.id.route_detail_guidename);
		guideIv = (CircleImageView) findViewById(R.id.route_detail_guideheadimg);
		guideIv.setOnClickListener(this);
		guidesex = (ImageView) findViewById(R.id.route_detail_guidesex);
		routeIV = (ImageView) findViewById(R.id.route_iv);
		routePrice = (TextView) findViewById(R.id.route_detail_guideheadimg_actiprice);
		titleTv = (TextView) findViewById(R.id.route_title_tv);
		routetime = (TextView) findViewById(R.id.route_detail_routetime);
		routecount = (TextView) findViewById(R.id.route_detail_routecount);

		bottonlayout = (LinearLayout) findViewById(R.id.route_detail_bottonlayout);

		// 角色部分
		jiaoyoulayout = (LinearLayout) findViewById(R.id.route_detail_jiaoyou_layout);
		jyListView = (MyListView) findViewById(R.id.route_detail_jiaoyou_mlistview);
		jyList = new ArrayList<ActiUser>();
		// 行程部分
		routeintrolayout = (LinearLayout) findViewById(R.id.route_detail_route_introduce_layout);
		introListView = (MyListView) findViewById(R.id.line_info_lv);
		// 预订须知部分
		touristnoticelayout = (LinearLayout) findViewById(R.id.route_detail_tourist_notice_layout);
		noticeText = (TextView) findViewById(R.id.route_detail_tourist_notice);
		// 评论部分
		commentLayout = (LinearLayout) findViewById(R.id.route_detail_comment_layout);
		plListView = (MyListView) findViewById(R.id.route_detail_comment_mlistview);
		plList = new ArrayList<Map<String, String>>();
		plAdapter = new RouteDetailCommentAdapter(context, plList);
		// 加载更多按钮布局
		footview = getLayoutInflater().inflate(R.layout.loadmore_data_btn, null);
		loadmorebtn = (Button) footview.findViewById(R.id.loadmore_btn);
		loadmorebtn.setOnClickListener(this);

		TextView text = new TextView(context);
		text.setText("评论");
		text.setTextSize(16);
		// Header and footer are attached before setAdapter, an order that older ListView versions
		// require for these views to appear.
		plListView.addFooterView(footview);

		headview = getLayoutInflater().inflate(R.layout.routedetail_pl_listview_headview, null);
		pinglunbtn = (LinearLayout) headview.findViewById(R.id.pinglunbtn);
		pinglunbtn.setOnClickListener(this);
		plListView.addHeaderView(headview);

		plListView.setAdapter(plAdapter);

		// Mode 1 also removes the comment header, so no comment can be posted from this entry
		// point.
		if (type == 1) {
			// 对于从行程进入的景区介绍，不显示底部部分以及角色
			bottonlayout.setVisibility(View.GONE);
			jytab.setVisibility(View.GONE);
			jyListView.setVisibility(View.GONE);
			jyline.setVisibility(View.GONE);
			plListView.removeHeaderView(headview);
			setIntroduceShow();// 切换景区介绍
		} else if (type == 4) {
			setPingLunShow();// 切换为评论

		}

	}

	// 获得角色数据
	private void getJYData() {
		// Every request method starts with this check: when the static base URL is empty, the
		// activity is passed to SaveInstanceStateUtil.setData before the URL is read, the same
		// helper that saves and restores state across restarts.
		if (TextUtils.isEmpty(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(this);
		AbRequestParams params;
		// 请求
		params = new AbRequestParams();
		params.put("cmd", "GET_ACTIDESC");
		params.put("actiId", actiId);
		params.put("userId", MyApplication.userid);

		// Sends the trip id and the current user id; the body goes to handler case 1, which parses
		// it and fills the screen.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			public void onStart() {
				dialog.show();
			}

			public void onFinish() {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			// 获取数据成功会调用这里
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}

			// 获取数据失败会调用这里
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the no-data layout replaces the content, and its click case reruns
				// this request.
				if (dialog.isShowing())
					dialog.dismiss();
				AbToastUtil.showToast(context, error.getMessage());
				noLayout.setVisibility(View.VISIBLE);
				havedataLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Single click dispatcher for every listener this activity registers, chosen by view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.backbtn:
			app.removeActivity(RouteDetailActivity.this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		// Retry path from the no-data layout shown after a failed or unparsable description
		// response.
		case R.id.nodata_layout:
			getJYData();
			break;

		case R.id.route_detail_guideheadimg:
			// 进入导游详情
			Intent it = new Intent(context, GuideInfoActivity.class);
			it.putExtra("id", guideId);
			startActivity(it);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.route_detail_jiaoyoutab:
			// Each tab case switches only when a different tab is selected; the switch method sets
			// index itself.
			if (index != 1) {
				setJYshow();// 切换至简介表
			}
			break;

		case R.id.route_detail_route_introducetab:
			if (index != 2) {
				setIntroduceShow();// 切换至行程介绍
			}
			break;

		case R.id.route_detail_commenttab:
			if (index != 4) {
				setPingLunShow();// 切换为评论
			}
			break;

		case R.id.route_detail_tourist_noticetab:
			if (index != 3) {
				setNoticeShow();// 切换为预定须知
			}
			break;

		// 底部按钮
		case R.id.route_detail_zixunbtn:
			// guideId is null until handler case 1 succeeds, so tapping consult before the
			// description loads does nothing.
			if (!"".equals(guideId) && guideId != null) {
				Intent itn = new Intent(context, ChatActivity.class);
				itn.putExtra("userId", guideId);
				itn.putExtra("chatType", 1);
				startActivity(itn);
			}
			break;

		case R.id.route_detail_qunliaobtn:
			if (!"".equals(chatGroupId) && chatGroupId != null) {
				Intent its = new Intent(context, ChatActivity.class);
				its.putExtra("groupId", chatGroupId);
				its.putExtra("chatType", 2);
				context.startActivity(its);
			}
			break;

		// Passes the description fields to payment; they are set in handler case 1, so before that
		// response they are sent as null.
		case R.id.route_detail_yuyuebtn: {
			// 预订，进入付款界面
			Intent itt = new Intent(context, PaymentActivity.class);
			itt.putExtra("actiId", actiId);
			itt.putExtra("guideId", guideId);
			itt.putExtra("guideName", guideName);
			itt.putExtra("guideImg", guideImg);
			itt.putExtra("actiTitle", actiTitle);
			itt.putExtra("actiImg", actiImg);
			startActivity(itt);
		}
			break;

		// Example: with totalPage 3 and currentPage 1, a tap makes it 2 and fetches page 2; when
		// currentPage is already 3, a tap makes it 4, which exceeds 3, so the footer is removed
		// and a no-more-data toast is shown.
		case R.id.loadmore_btn:
			currentPage++;
			if (currentPage <= totalPage) {
				getComment();
			} else {
				if (plListView.getFooterViewsCount() > 0) {
					plListView.removeFooterView(footview);
				}
				AbToastUtil.showToast(context, "没有更多数据了");
			}

			break;
		// This button is inside the comment-list header, so it cannot be reached in mode 1 or when
		// the viewer is the trip's own guide, since both remove that header.
		case R.id.pinglunbtn:
			initPlDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 切换至「角色」
	 */
	public void setJYshow() {
		// The four tab methods follow one pattern: highlight one underline and label, grey the
		// other three, show only the matching layout, record index and move focus back to the
		// cover image.
		jyline.setBackgroundResource(R.color.bg_title);
		jsline.setBackgroundResource(R.color.gray_line);
		xzline.setBackgroundResource(R.color.gray_line);
		plline.setBackgroundResource(R.color.gray_line);

		jytab.setTextColor(getResources().getColor(R.color.bg_title));
		introtab.setTextColor(getResources().getColor(R.color.greywhite));
		noticetab.setTextColor(getResources().getColor(R.color.greywhite));
		commenttab.setTextColor(getResources().getColor(R.color.greywhite));
		jiaoyoulayout.setVisibility(View.VISIBLE);
		routeintrolayout.setVisibility(View.GONE);
		touristnoticelayout.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);

		index = 1;
		setFocus();
	}

	/**
	 * 切换至「行程介绍」
	 */
	public void setIntroduceShow() {

		jyline.setBackgroundResource(R.color.gray_line);
		jsline.setBackgroundResource(R.color.bg_title);
		xzline.setBackgroundResource(R.color.gray_line);
		plline.setBackgroundResource(R.color.gray_line);

		jytab.setTextColor(getResources().getColor(R.color.greywhite));
		introtab.setTextColor(getResources().getColor(R.color.bg_title));
		noticetab.setTextColor(getResources().getColor(R.color.greywhite));
		commenttab.setTextColor(getResources().getColor(R.color.greywhite));
		jiaoyoulayout.setVisibility(View.GONE);
		routeintrolayout.setVisibility(View.VISIBLE);
		touristnoticelayout.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		index = 2;
		// The introduction is fetched only once; a failed request is not retried on later tab
		// switches because the flag is already cleared.
		if (firstloadintro) {
			getActi();
			firstloadintro = false;
		}
		setFocus();
	}

	/**
	 * 切换至「预订须知」
	 */
	public void setNoticeShow() {
		jyline.setBackgroundResource(R.color.gray_line);
		jsline.setBackgroundResource(R.color.gray_line);
		xzline.setBackgroundResource(R.color.bg_title);
		plline.setBackgroundResource(R.color.gray_line);

		jytab.setTextColor(getResources().getColor(R.color.greywhite));
		introtab.setTextColor(getResources().getColor(R.color.greywhite));
		noticetab.setTextColor(getResources().getColor(R.color.bg_title));
		commenttab.setTextColor(getResources().getColor(R.color.greywhite));
		jiaoyoulayout.setVisibility(View.GONE);
		routeintrolayout.setVisibility(View.GONE);
		touristnoticelayout.setVisibility(View.VISIBLE);
		commentLayout.setVisibility(View.GONE);
		index = 3;
		setFocus();
	}

	/**
	 * 切换至「评论」
	 */
	public void setPingLunShow() {
		jyline.setBackgroundResource(R.color.gray_line);
		jsline.setBackgroundResource(R.color.gray_line);
		xzline.setBackgroundResource(R.color.gray_line);
		plline.setBackgroundResource(R.color.bg_title);

		jytab.setTextColor(getResources().getColor(R.color.greywhite));
		introtab.setTextColor(getResources().getColor(R.color.greywhite));
		noticetab.setTextColor(getResources().getColor(R.color.greywhite));
		commenttab.setTextColor(getResources().getColor(R.color.bg_title));
		jiaoyoulayout.setVisibility(View.GONE);
		routeintrolayout.setVisibility(View.GONE);
		touristnoticelayout.setVisibility(View.GONE);
		commentLayout.setVisibility(View.VISIBLE);
		index = 4;
		// The first comment page loads through initComment, so the handler replaces the list
		// instead of appending to it.
		if (firstloadPinglun) {
			initComment();
			firstloadPinglun = false;
		}

		setFocus();
	}

	/**
	 * 获得产品介绍信息
	 */
	private void getActi() {
		// Requests the trip's section list by trip id; handler case 2 parses it and, when parsing
		// succeeds, setData binds it.
		if (TextUtils.isEmpty(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(this);
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACTI");
		params.put("id", actiId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			public void onStart() {
				dialog.show();
			}

			public void onFinish() {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			// 获取数据成功会调用这里
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
			}

			// 获取数据失败会调用这里
			public void onFailure(int statusCode, String content, Throwable error) {
				if (dialog.isShowing())
					dialog.dismiss();
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
	}

	/**
	 * 获得预定须知信息
	 */
	private void getNotice() {
	}

	/**
	 * 重新加载第一页评论
	 */
	private void initComment() {
		// Always asks for page 1 with 20 items; handler case 5 clears the list before adding, so
		// this is used both for the first load and for the refresh after posting a comment.
		if (TextUtils.isEmpty(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(this);
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_COMMENT_LIST");
		params.put("type", "2");
		params.put("contentId", actiId);
		params.put("pageNo", "1");
		params.put("pageSize", "20");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			public void onStart() {
				dialog.show();
			}

			public void onFinish() {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			// 获取数据成功会调用这里
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = content;
				handler.sendMessage(msg);
			}

			// 获取数据失败会调用这里
			public void onFailure(int statusCode, String content, Throwable error) {
				if (dialog.isShowing())
					dialog.dismiss();
				AbToastUtil.showToast(context, error.getMessage());
			}
		});

	}

	/**
	 * 获得当前页的用户评论
	 */
	private void getComment() {
		// Requests the page already advanced by the load-more click, 20 items per page; handler
		// case 4 appends it to the existing list.
		if (TextUtils.isEmpty(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(this);
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_COMMENT_LIST");
		params.put("type", "2");
		params.put("contentId", actiId);
		params.put("pageNo", currentPage + "");
		params.put("pageSize", "20");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			public void onStart() {
				dialog.show();
			}

			public void onFinish() {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			// 获取数据成功会调用这里
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = content;
				handler.sendMessage(msg);
			}

			// 获取数据失败会调用这里
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the load-more increment so the same page is requested again on the next
				// tap.
				currentPage--;
				if (dialog.isShowing())
					dialog.dismiss();
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
	}

	/**
	 * Handles every successful response on this handler's thread, so list and view updates happen
	 * there; msg.obj always carries the raw response body.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {// 第一次请求数据
				String jsons = (String) msg.obj;
				ActiInfo2 actiInfo2 = JSONparse.parseActiInfo2(jsons);
				if (actiInfo2 != null) {
					noLayout.setVisibility(View.GONE);
					havedataLayout.setVisibility(View.VISIBLE);

					guideId = actiInfo2.getUserId();
					chatGroupId = actiInfo2.getChatGroupId();
					guideId = actiInfo2.getUserId();
					lineId = actiInfo2.getLineId();
					notice = actiInfo2.getNotice();
					price = actiInfo2.getPrice();
					noticeText.setText(notice);
					guideName = actiInfo2.getUserName();
					guideImg = actiInfo2.getIcon2();
					actiImg = actiInfo2.getImgUrl();
					actiTitle = actiInfo2.getActiTitle();
					loader.display(routeIV, actiImg); // 显示行程图片
					titleTv.setText(actiTitle);
					loader.display(guideIv, guideImg); // 显示导游信息
					guidename.setText(guideName);
					// Only the first ten characters of the start time are displayed.
					routetime.setText("出行时间：" + actiInfo2.getStartTime().substring(0, 10));
					guidelevel.setText("V" + actiInfo2.getLevel());
					guidelevel.setVisibility(View.VISIBLE);

					String sex = actiInfo2.getSex();
					// "0" shows the male icon and "1" the female icon; any other value leaves the
					// image unchanged.
					if ("0".equals(sex)) {
						guidesex.setImageResource(R.drawable.man);
					} else if ("1".equals(sex)) {
						guidesex.setImageResource(R.drawable.women);
					}
					// The price string is divided by 100 and truncated to an int: "12345" gives
					// 123.45, shown as "¥123". An empty price leaves the label hidden.
					if (!"".equals(price)) {
						routePrice.setText("¥" + (int) (Double.parseDouble(price) / 100));
						routePrice.setVisibility(View.VISIBLE);
					}

					jyList.addAll(actiInfo2.getUserList());
					jyAdapter = new RouteDetailJiaoYouAdapter(context, jyList, guideId, actiId);
					jyListView.setAdapter(jyAdapter);

					// When the viewer is the guide, booking and consulting are disabled and dimmed
					// to alpha 100 of 255, and the comment header is removed so no comment can be
					// posted.
					if (guideId.equals(MyApplication.userid)) {
						dsbtn.setEnabled(false);
						dsbtn.getBackground().setAlpha(100);
						zixunbtn.setEnabled(false);
						zixunbtn.getBackground().setAlpha(100);
						plListView.removeHeaderView(headview);
					}

				} else {
					noLayout.setVisibility(View.VISIBLE);
					havedataLayout.setVisibility(View.GONE);
					AbToastUtil.showToast(context, "获取失败");
				}
			}
				break;
			case 2: { // 请求行程介绍数据

				String jsonstr = (String) msg.obj;
				actiInfo = JSONparse.parseActi(jsonstr);
				if (actiInfo != null) {
					setData();// 列表请求新数据
				} else {
					AbToastUtil.showToast(context, "获取失败");
				}
			}
				break;
			case 4: { // 请求评论数据
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if (bean != null) {
					// Both comment cases treat a retCode of "0" as success and otherwise toast the
					// server's retMsg.
					Map<String, String> map = bean.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						plList.addAll(bean.getResultlist());// 列表请求新数据
						plAdapter.notifyDataSetChanged();
						try {
							// The new rows are already shown before this parse, so a missing or
							// non-numeric page field only leaves the old paging values and keeps
							// the footer.
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt((map.get("currentPageNo")));

							// With one page or fewer, the load-more footer is removed. Case 5
							// adds it back when a later reload reports more pages.
							if (totalPage <= 1) {
								plListView.removeFooterView(footview);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
			}
				break;

			case 5: { // 请求新的评论数据
				String js = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(js);
				if (beans != null) {
					Map<String, String> map = beans.getResultcodeMap();
					if ("0".equals(map.get("retCode"))) {
						// Clearing first makes this a full reload of page one, which drops any
						// pages appended earlier.
						plList.clear();
						plList.addAll(beans.getResultlist());// 列表请求新数据
						plAdapter.notifyDataSetChanged();
						try {
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage = Integer.parseInt((map.get("currentPageNo")));

							if (totalPage <= 1) {
								plListView.removeFooterView(footview);
							} else if (plListView.getFooterViewsCount() == 0) {
								plListView.addFooterView(footview);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
			}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 
	 * 方法说明：初始化列表数据，通过actiInfo列表
	 */
	public void setData() {
		// Binds the introduction list to the sections of the trip parsed in handler case 2; it
		// must be called only after actiInfo is set.
		infoListAdapter = new ActiInfoListAdapter(this, actiInfo.getActiSecList());
		introListView.setAdapter(infoListAdapter);
	}

	/**
	 * Posts SIGN_IN for the current user and trip, and toasts the server's retMsg whenever the
	 * reply parses as JSON, whatever its retCode.
	 */
	public void Sign() {
		if (TextUtils.isEmpty(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(this);
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SIGN_IN");
		params.put("openId", MyApplication.userid);
		params.put("actiId", actiId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			public void onStart() {
				dialog.show();
			}

			public void onFinish() {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			// 获取数据成功会调用这里
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject json = new JSONObject(content);
					if ("0".equals(json.optString("retCode"))) {

					}
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 获取数据失败会调用这里
			public void onFailure(int statusCode, String content, Throwable error) {
				if (dialog.isShowing())
					dialog.dismiss();
				AbToastUtil.showToast(context, error.getMessage());
			}
		});

	}

	/**
	 * Sends the same SIGN_IN parameters as Sign and shows the server message the same way.
	 */
	public void CancelSign() {
		if (TextUtils.isEmpty(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(this);
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SIGN_IN");
		params.put("openId", MyApplication.userid);
		params.put("actiId", actiId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			public void onStart() {
				dialog.show();
			}

			public void onFinish() {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			// 获取数据成功会调用这里
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject json = new JSONObject(content);
					if ("0".equals(json.optString("retCode"))) {

					}
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 获取数据失败会调用这里
			public void onFailure(int statusCode, String content, Throwable error) {
				if (dialog.isShowing())
					dialog.dismiss();
				AbToastUtil.showToast(context, error.getMessage());
			}
		});

	}

	/**
	 * Pulls focus onto the cover image, in touch mode too; it is called after creation and after
	 * every tab switch.
	 */
	public void setFocus() {
		routeIV.setFocusable(true);
		routeIV.setFocusableInTouchMode(true);
		routeIV.requestFocus();
		routeIV.requestFocusFromTouch();
	}

	/**
	 * 
	 * 方法说明：初始化评论弹窗
	 */
	private void initPlDialog() {
		// Builds a new dialog on each tap and rebinds the shared rating and edit fields to that
		// dialog's widgets.
		final CustomDialog plDialog = new CustomDialog(context);
		plDialog.show();
		currentrat = 0;
		commentEdit = plDialog.getEditText();
		canclebtn = plDialog.getCancelbtn();
		confirgbtn = plDialog.getCommitbtn();
		ratingBar = plDialog.getRatingBar();
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				currentrat = rating;
			}
		});
		confirgbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String content = commentEdit.getText().toString().trim();
				// A post needs a rating of at least 1 and text that is non-empty after trimming;
				// the rating is checked first, so both missing shows only the rating prompt.
				if (currentrat < 1) {
					AbToastUtil.showToast(context, "请选择评分！");
				} else if ("".equals(content)) {
					AbToastUtil.showToast(context, "请说点什么吧！");
				} else {
					// The trimmed text is passed before the edit box is cleared, and the dialog
					// closes without waiting for the server reply.
					comment(content);// 发表评论
					plDialog.dismiss();
					commentEdit.setText("");
				}
			}
		});
		canclebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				plDialog.dismiss();
				// Cancelling resets the rating so the next dialog starts from zero.
				ratingBar.setRating(0);
				currentrat = 0;
			}
		});

	}

	/**
	 * 
	 * 方法说明：发表评论评论
	 * 
	 * @param content
	 *            评论内容
	 */
	private void comment(String content) {
		if (TextUtils.isEmpty(MyApplication.BASE_URL))
			SaveInstanceStateUtil.setData(this);
		AbRequestParams params1 = new AbRequestParams();
		params1.put("cmd", "ADD_COMMENT");
		params1.put("type", "2");
		params1.put("contentId", actiId);
		// The rating is truncated to an int, so a rating of 3.5 is sent as "3".
		params1.put("score", (int) currentrat + "");
		params1.put("commentContent", content);
		params1.put("openId", MyApplication.userid);

		mAbHttpUtil.get(MyApplication.BASE_URL, params1, new AbStringHttpResponseListener() {
			public void onStart() {
				dialog.show();
			}

			// 完成后调用，失败，成功
			public void onFinish() {
				if (dialog.isShowing())
					dialog.dismiss();

			}

			// 获取数据成功会调用这里
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					// On success the rating resets and page one reloads through handler case 5, so
					// the new comment appears.
					if ("0".equals(json.optString("retCode"))) {
						ratingBar.setRating(0);
						currentrat = 0;
						initComment();

						// Notifies any receivers registered for this action that a comment was
						// posted.
						Intent receiveIt = new Intent("com.solvodex.lingyou.PAYANDCOMMENT_SUCCSESS");
						sendBroadcast(receiveIt);

					}
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			public void onFailure(int statusCode, String content, Throwable error) {
				if (dialog.isShowing())
					dialog.dismiss();
				AbToastUtil.showToast(context, error.getMessage());
			}

		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
		outState.putString("actiId", actiId);
	}

	@Override
	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

}
