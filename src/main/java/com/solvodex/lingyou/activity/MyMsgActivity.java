/*
 * Shows the signed-in user's profile, first from values already held in static fields of
 * MyApplication and then from a fresh GET_USERINFO request. onCreate fills the views from those
 * cached fields and calls initdata to send the request. On success the raw reply goes to handler,
 * which runs on the main thread, parses it, overwrites the same static fields, refreshes the views
 * and saves the fields to the "USER_MESSAGE" preferences. The edit and head-image screens are
 * started for a result, and a result code of 20 from either one fetches the profile again.
 */
package com.solvodex.lingyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.meui.AlertMyMsgActivity;
import com.solvodex.lingyou.activity.meui.AlertHeadImageActivity;
import com.solvodex.lingyou.activity.guideui.MyTwoCodeActivity;
import com.solvodex.lingyou.adapter.TcGridViewAdapter;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.MyGridView;
import com.solvodex.lingyou.view.RoundImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 *个人资料展示界面
 */
@SuppressLint("HandlerLeak")
public class MyMsgActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * This activity itself, used for the HTTP utility, image loader, dialog, toasts and intents.
	 */
	private Context context;
	private MyApplication app;
	// 顶部返回按钮、编辑按钮，头像，个人昵称，二维码，身份认证提示，实名，导游证，个人电话，从业时间，服务地址，语种，服务单位，自我介绍
	private LinearLayout backbtn, rightbtn;
	private RoundImageView headimg;
	/**
	 * Loads the head image from MyApplication.headimgurl, both at startup and after each
	 * successful fetch.
	 */
	private AbImageLoader loader;
	private TextView username, worktime, serviceAdd, languagetext, workplace,
			isauth, isrealname, isguidecard, userphone, introducetext,
			authitems;
	private RelativeLayout relative;
	//弹出进度框Dialog
	private Dialog dialog;
	private MyGridView gridView;
	/**
	 * Tag strings split from MyApplication.specialty. The adapter receives this exact list once,
	 * so it must be changed in place and never replaced.
	 */
	private ArrayList<String> listtc;
	private TcGridViewAdapter adapter;
	//网络请求使用
	private AbHttpUtil mAbHttpUtil;

	/**
	 * Order matters: the adapter and dialog must exist before initView and initdata use them, and
	 * the views must be bound before they are filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_msg);
		app=(MyApplication) getApplication();
		context = this;
		//把打开的界面添加到集合中
		app.addActivity(this);
		//网络请求
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		// 图片加载使用第三方框架
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(0);
		loader.setMaxHeight(0);
		//页面被销毁后重建时，恢复保存的页面数据
		if(savedInstanceState!=null){
			// Runs before any MyApplication field is read below, so a rebuilt screen shows the
			// restored values.
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// Created before initdata because the request's onStart shows this dialog.
		dialog = ProgressBarUtil.getProgressBar(context);
		
		listtc = new ArrayList<String>();
		//展示服务分类标签
		adapter = new TcGridViewAdapter(this, listtc);
		initView();
		initdata();
		// Shows the cached values right away, and handler overwrites them when the request
		// returns.
		username.setText(MyApplication.userName);
		// The year gets the unit "年" appended, so "5" is shown as "5年".
		worktime.setText(MyApplication.year + "年");
		introducetext.setText(MyApplication.introduction);
		languagetext.setText(MyApplication.language);
		workplace.setText(MyApplication.company);
		userphone.setText(MyApplication.mobile);
		serviceAdd.setText(MyApplication.serviceAdd);
		//展示标签
		if (MyApplication.specialty != null&&!"".equals(MyApplication.specialty)) {
			// The pipe is escaped because split takes a regex, so "A|B|C" becomes three tags.
			String[] s = MyApplication.specialty.split("\\|");
			for (int i = 0; i < s.length; i++) {
				listtc.add(s[i]);
			}
			adapter.notifyDataSetChanged();
		}
		// The default icon stays in place when there is no URL. Otherwise the loader shows the
		// same icon while loading and on error.
		headimg.setImageResource(R.drawable.user_head_icon);
		//加载头像
		if (!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl != null) {
			loader.setLoadingImage(R.drawable.user_head_icon);
			loader.setErrorImage(R.drawable.user_head_icon);
			loader.display(headimg, MyApplication.headimgurl);
		}
		//展示认证状态
		if ("已通过".equals(MyApplication.identitystate1)
				&& "已通过".equals(MyApplication.otherstate)) {

			// Type 3 keeps the layout's own text in isguidecard; only the other types overwrite
			// it.
			if ("3".equals(MyApplication.type)) {
				isrealname.setVisibility(View.VISIBLE);
				isguidecard.setVisibility(View.VISIBLE);
				authitems.setText("实名  导游证");
			}
			if ("4".equals(MyApplication.type)) {
				isrealname.setVisibility(View.VISIBLE);
				isguidecard.setVisibility(View.VISIBLE);
				isguidecard.setText("领队证");
				authitems.setText("实名  领队证");
			}
			if ("5".equals(MyApplication.type)) {
				isrealname.setVisibility(View.VISIBLE);
				isguidecard.setVisibility(View.VISIBLE);
				isguidecard.setText("工作证");
				authitems.setText("实名  工作证");
			}
			if ("0".equals(MyApplication.type)) {
				isrealname.setVisibility(View.VISIBLE);
				isguidecard.setVisibility(View.VISIBLE);
				// Type 0 shows the certificate name from MyApplication.idName, for example "实名  "
				// followed by that name.
				isguidecard.setText(MyApplication.idName);
				authitems.setText("实名  " + MyApplication.idName);
			}
		} else if (!"已通过".equals(MyApplication.identitystate1)
				&& "已通过".equals(MyApplication.otherstate)) {
			if ("3".equals(MyApplication.type)) {
				isguidecard.setVisibility(View.VISIBLE);
				authitems.setText("导游证");
			}
			if ("4".equals(MyApplication.type)) {
				isguidecard.setVisibility(View.VISIBLE);
				isguidecard.setText("领队证");
				authitems.setText("领队证");
			}
			if ("5".equals(MyApplication.type)) {
				isguidecard.setVisibility(View.VISIBLE);
				isguidecard.setText("工作证");
				authitems.setText("工作证");
			}
			if ("0".equals(MyApplication.type)) {
				isguidecard.setVisibility(View.VISIBLE);
				isguidecard.setText("其他证");
				authitems.setText("其他证");
			}
		} else if (!"已通过".equals(MyApplication.otherstate)
				&& "已通过".equals(MyApplication.identitystate1)) {
			isrealname.setVisibility(View.VISIBLE);
			authitems.setText("实名");
		} else {
			isauth.setVisibility(View.VISIBLE);
			authitems.setText("未认证");
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the application's activity collection that onCreate added it to.
		app.removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * Binds the views and click targets. The "编辑" label is built in code and added into rightbtn,
	 * so the whole padded layout acts as the edit button.
	 */
	private void initView() {
		
		((TextView) findViewById(R.id.title)).setText("个人资料");
		
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		TextView text = new TextView(context);
		text.setText("编辑");
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(text);
		headimg = (RoundImageView) findViewById(R.id.mymsg_headimg);
		headimg.setOnClickListener(this);
		username = (TextView) findViewById(R.id.mymsg_username);
		isauth = (TextView) findViewById(R.id.mymsg_isauthentication);
		isrealname = (TextView) findViewById(R.id.mymsg_isrealname);
		isguidecard = (TextView) findViewById(R.id.mymsg_isguidecard);
		userphone = (TextView) findViewById(R.id.mymsg_usermobile);
		worktime = (TextView) findViewById(R.id.mymsg_worktime);
		serviceAdd = (TextView) findViewById(R.id.mymsg_serviceAddress);
		languagetext = (TextView) findViewById(R.id.mymsg_language);
		workplace = (TextView) findViewById(R.id.mymsg_workplace);
		introducetext = (TextView) findViewById(R.id.mymsg_introduce);
		relative = (RelativeLayout) findViewById(R.id.mymsg_ewm_relative);
		relative.setOnClickListener(this);
		authitems = (TextView) findViewById(R.id.mymsg_auth_items);
		gridView = (MyGridView) findViewById(R.id.mymsg_person_tc_gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
	}

	/**
	 * Asks for the profile of MyApplication.userid. The progress dialog is shown on start and
	 * dismissed on finish, whether the request succeeds or fails. The reply is not parsed here; it
	 * is passed to handler with what = 2.
	 */
	private void initdata() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USERINFO");
		params.put("id", MyApplication.userid);

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					// 开始执行前
					@Override
					public void onStart() {
						dialog.show();
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 2;
						handler.sendMessage(msg);
					}
				});
	}

	// 重写接口方法，处理点击事件
	@Override
	public void onClick(View v) {
		// The edit and head-image screens are started for a result so that onActivityResult can
		// refresh. The QR-code screen is started without one.
		switch (v.getId()) {
		//返回上层界面
		case R.id.backbtn:
			// Also unregisters here before finish, not only in onDestroy.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		//点击编辑按钮跳转
		case R.id.rightbtn:
			Intent intent = new Intent(context, AlertMyMsgActivity.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		//点击头像跳转
		case R.id.mymsg_headimg:
			Intent intent2 = new Intent(context, AlertHeadImageActivity.class);
			startActivityForResult(intent2, 2);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		//点击二维码跳转
		case R.id.mymsg_ewm_relative:
			Intent intent3 = new Intent(context, MyTwoCodeActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

	// 重写接口方法，点击，跳转相册
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any tag opens the photo album; position and id are not used.
		Intent intent = new Intent(context, MyPhotoAlbumActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	// 重写接口方法，接收页面返回值
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 triggers a refetch, and the request code (1 or 2) is not checked.
		if (!(resultCode == 20))
			return;
		initdata();
	}

	/**
	 * Made on the main thread during construction, so handleMessage runs there and may touch
	 * views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json;
			switch (msg.what) {
			case 2:
				json = (String) msg.obj;
				ReturnBean bean = JSONparse.parseJSON2(json);
				if (bean != null) {
					Map<String, String> mapcode = bean.getMapCode();
					Map<String, String> mapcontent = bean.getMapContent();
					// Only a retCode of "0" updates anything. Other codes and a null parse result
					// are dropped without a message.
					if ("0".equals(mapcode.get("retCode"))) {
						MyApplication.userName = mapcontent.get("userName");
						MyApplication.mobile = mapcontent.get("mobile");
						MyApplication.introduction = mapcontent
								.get("introduction");
						MyApplication.language = mapcontent.get("language");
						MyApplication.company = mapcontent.get("compName");
						MyApplication.workYears = mapcontent.get("workYears");
						MyApplication.year = mapcontent.get("year");
						MyApplication.sex = mapcontent.get("sex");
						MyApplication.serviceAdd = mapcontent.get("serviceAdd");
						MyApplication.headimgurl = mapcontent.get("icon2");
						MyApplication.wxCodeImg = mapcontent.get("wxCodeImg");
						
						MyApplication.specialty = mapcontent
								.get("specialty");

						if (!"".equals(MyApplication.headimgurl)&& MyApplication.headimgurl != null) {
							loader.display(headimg,MyApplication.headimgurl);
						}

						username.setText(MyApplication.userName);
						worktime.setText(MyApplication.year + "年");
						serviceAdd.setText(MyApplication.serviceAdd);
						introducetext.setText(MyApplication.introduction);
						languagetext.setText(MyApplication.language);
						workplace.setText(MyApplication.company);
						userphone.setText(MyApplication.mobile);
						// The old tags are cleared before re-adding, so refreshes don't duplicate
						// them. An empty or null specialty leaves the previous tags on screen.
						if (MyApplication.specialty != null
								&& !"".equals(MyApplication.specialty)) {
							listtc.clear();
							String[] tc = MyApplication.specialty.split("\\|");
							for (int i = 0; i < tc.length; i++) {
								listtc.add(tc[i]);
							}
							adapter.notifyDataSetChanged();
						}

						// Saves the refreshed fields under fixed keys. commit writes synchronously
						// on the main thread.
						SharedPreferences share = getSharedPreferences(
								"USER_MESSAGE", MODE_PRIVATE);
						SharedPreferences.Editor editor = share.edit();
						editor.putString("userid", MyApplication.userid); // 用户id
						editor.putString("userName", MyApplication.userName); // 用户昵称
						editor.putString("headimgurl",
								MyApplication.headimgurl); // 用户头像
						editor.putString("mobile", MyApplication.mobile); // 用户电话
						editor.putString("introduction",
								MyApplication.introduction); // 用户自我介绍
						editor.putString("language", MyApplication.language); // 用户语种
						editor.putString("company", MyApplication.company); // 用户公司
						editor.putString("workYears", MyApplication.workYears); // 用户从业年限
						editor.putString("year", MyApplication.year); // 用户从业时间
						editor.putString("sex", MyApplication.sex); // 用户性别
						editor.putString("serviceAdd", MyApplication.serviceAdd); // 用户服务地址
						editor.putString("wxCodeImg", MyApplication.wxCodeImg); // 用户二维码
						editor.putString("specialty", MyApplication.specialty); // 用户导游服务标签
						editor.commit();
						
					}
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//保存页面数据
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
