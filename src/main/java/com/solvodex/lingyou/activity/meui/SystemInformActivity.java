/*
 * Shows the current user's notifications from the local database, ten per page, with pull-down
 * refresh and pull-up paging. Each onStart checks whether the screen was opened from an XG push
 * click. If so, it reloads the user fields and server URLs from SharedPreferences into static
 * MyApplication fields, then rebuilds the views and reloads page 1. Tapping an item whose pushid
 * is "-1" opens a screen chosen by its msgtype. Any other pushid is fetched from the server with
 * GET_PUSHINFO, and the handler (what 3) routes the reply by the msgtype saved at tap time.
 */
package com.solvodex.lingyou.activity.meui;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.guideui.RouteFBActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.wyly.AuthStatusActivity;
import com.solvodex.lingyou.activity.touristui.PaymentActivity;
import com.solvodex.lingyou.adapter.SystemInformAdapter;
import com.solvodex.lingyou.bean.SystemInformBean;
import com.solvodex.lingyou.db.DataDBDao;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知界面
 * **/
public class SystemInformActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private Context context;
	private LinearLayout btnback;
	private RelativeLayout nodateLayout;
	private PopupWindow poptitle;
	private ListView listView;
	private AbPullToRefreshView mAbPullToRefreshView;
	private SystemInformAdapter adapter;
	private List<SystemInformBean> list;
	private DataDBDao dao;
	private Dialog dialog;
	/**
	 * totalPage comes from the DAO for the page size in use. currentPage is 1-based and is reset
	 * to 1 by each refresh that finds rows.
	 */
	private int totalPage, currentPage = 1;
	private String type = "";
	/**
	 * It keeps the tapped item's type so the asynchronous detail reply can be routed. A second tap
	 * before the reply arrives overwrites it.
	 */
	private int msgtype;
	private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system_inform);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		context = this;
		dao = new DataDBDao(context);
		// The table is created before any select that refreshData or loadMoreData runs against it.
		dao.createTable();
		dialog = ProgressBarUtil.getProgressBar(context);

		list = new ArrayList<SystemInformBean>();
		adapter = new SystemInformAdapter(context, list);
		// Only the global state is restored here. The list itself is reloaded from the database in
		// onStart.
		if (null != savedInstanceState) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The result is non-null when the activity was started by a tap on an XG push
		// notification.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if(click != null){
			//app 从消息中心打开
			String customContent = click.getCustomContent();
			if (null != customContent && customContent.length() != 0) {
				try {
					// Any exception while reloading the settings is ignored, and the page still
					// loads below.
					setAppParam();
				} catch (Exception e) {
				}
			}
		}
		
		// It runs on every onStart: views are looked up again, the adapter and listeners are
		// reattached, and page 1 is queried again.
		initView();
		refreshData(10);
	}

	
	/**
	 * 读取sharedPreferences里面参数
	 */
	public void setAppParam() {
		// Copies the login fields and server URLs into static MyApplication fields. A missing key
		// gives "" for strings or 0 for idtype. The chained assignments keep the paired fields
		// (userId/userid, idtype/idType, wxname/wxName) equal.
		SharedPreferences share = getSharedPreferences("USER_MESSAGE",
				Context.MODE_PRIVATE);
		MyApplication.userId = MyApplication.userid = share.getString("userid", "");
		MyApplication.idtype = MyApplication.idType = share.getInt("idtype", 0);
		MyApplication.userType = share.getString("userType", "");
		MyApplication.mobile = share.getString("mobile", "");
		MyApplication.wxname = MyApplication.wxName = share.getString("wxname", "");
		MyApplication.openid = share.getString("openid", "");
		MyApplication.userName = share.getString("userName", "");
		MyApplication.introduction = share.getString("introduction", "");
		MyApplication.language = share.getString("language", "");
		MyApplication.company = share.getString("company", "");
		MyApplication.sex = share.getString("sex", "");
		MyApplication.workYears = share.getString("workYears", "");
		MyApplication.year = share.getString("year", "");
		MyApplication.serviceAdd = share.getString("serviceAdd", "");
		MyApplication.serviceContent = share.getString("serviceContent", "");
		MyApplication.headimgurl = share.getString("headimgurl", "");
		MyApplication.wxCodeImg = share.getString("wxCodeImg", "");
		MyApplication.specialty = share.getString("specialty", "");
		MyApplication.payPwd = share.getString("payPwd", "");

		SharedPreferences shareurl = getSharedPreferences("LOAD_URL",MODE_PRIVATE);
		// This is the BASE_URL that getPushInformDetail sends its request to.
		MyApplication.BASE_URL = shareurl.getString("adapter_url", "");
		MyApplication.upload_url = shareurl.getString("imgserver_url", "");
		MyApplication.website_url = shareurl.getString("website_url", "");
	}
	
	
	private void initView() {
		// title
		TextView titleName = (TextView) findViewById(R.id.title);
		String systemnitify = "通知";
		titleName.setText(systemnitify);
		LinearLayout btnrigth = (LinearLayout) findViewById(R.id.rightbtn);
		btnrigth.setEnabled(false);
		btnback = (LinearLayout) findViewById(R.id.backbtn);
		btnback.setOnClickListener(this);
		nodateLayout = (RelativeLayout) findViewById(R.id.notify_nodata_relative);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.systeminform_mPullRefreshView);
		listView = (ListView) findViewById(R.id.systeminform_listview);

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		// Tapping the title toggles the popup: it drops down below the view when hidden and is
		// dismissed when shown.
		case R.id.notify_titletextview:
			if (!poptitle.isShowing()) {
				poptitle.showAsDropDown(v);
				poptitle.update();
			} else {
				poptitle.dismiss();
			}
			break;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page number is raised before the check. For example, with totalPage 3 at page 3, a
		// pull makes it 4 > 3, so the toast shows. Further pulls keep raising it until a refresh
		// that finds rows resets it to 1.
		currentPage++;
		if (currentPage <= totalPage) {
			loadMoreData(10);
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "没有更多数据了!");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData(10);
	}

	// 刷新
	private void refreshData(int pagesize) {
		dialog.show();
		try {
			// This query runs synchronously on the UI thread while the dialog is shown.
			totalPage = dao.selectInformCount(pagesize, MyApplication.userid);
			List<SystemInformBean> listmsg = dao.selectInform(MyApplication.userid, 1, pagesize);
			// With no rows, the no-data layout replaces the list, and list and currentPage keep
			// their previous values.
			if (listmsg.size() > 0) {
				currentPage = 1;
				list.clear();
				list.addAll(listmsg);
				adapter.notifyDataSetChanged();
				nodateLayout.setVisibility(View.GONE);
				mAbPullToRefreshView.setVisibility(View.VISIBLE);
			} else {
				nodateLayout.setVisibility(View.VISIBLE);
				mAbPullToRefreshView.setVisibility(View.GONE);
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			mAbPullToRefreshView.onHeaderRefreshFinish();
		} catch (Exception e) {
			e.printStackTrace();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	// 更多
	private void loadMoreData(int pagesize) {
		// Appends the rows of currentPage to those already shown. onFooterLoad has already
		// advanced currentPage.
		list.addAll(dao.selectInform(MyApplication.userid, currentPage, pagesize));
		adapter.notifyDataSetChanged();
		mAbPullToRefreshView.onFooterLoadFinish();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  msgtype= list.get(position).getMsgtype();
		  String pushId=list.get(position).getPushid();
		  // A pushid of "-1" is routed locally with no request: msgtype 1 opens RouteFBActivity
		  // with index 1, 2 opens AuthStatusActivity, 3 opens GuideInfoActivity for the current
		  // user, 11 to 14 open the order detail with which 2, and 21 or 22 open it with which 1.
		  // Any other type does nothing.
		  if("-1".equals(pushId)){
			  if(msgtype==1){//更新我的行程
					String actiid=list.get(position).getActiid();
					Intent it=new Intent(context, RouteFBActivity.class);
					it.putExtra("actiId",actiid);
					it.putExtra("index", 1);
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else if(msgtype==2){//审核通知
					Intent it=new Intent(context,AuthStatusActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else if(msgtype==3){//向导通知
					Intent it=new Intent(context,GuideInfoActivity.class);
					it.putExtra("id", MyApplication.userid);
					it.putExtra("type",1);
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else if(11==msgtype||12==msgtype||13==msgtype||14==msgtype){//向导操作旅游者修改订单通知旅游者
					Intent it=new Intent(context,MyOrderDetailActivity.class);
					it.putExtra("which",2);
					it.putExtra("orderNo",list.get(position).getOrderno());
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else if(21==msgtype||22==msgtype){//支付成功
					Intent it=new Intent(context,MyOrderDetailActivity.class);
					it.putExtra("which",1);
					it.putExtra("orderNo",list.get(position).getOrderno());
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
		  }else{
			  // Any other pushid needs the detail from the server before a screen can be chosen.
			  getPushInformDetail(pushId);
		  }
	}

	//请求通知详情的url
    public void getPushInformDetail(String pushid){
    	// When BASE_URL is empty, SaveInstanceStateUtil.setData is called before the URL is read
    	// for the request.
    	if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);                          
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_PUSHINFO");
		params.put("pushId",pushid);
		// The timeout is 30 seconds. The reply reaches the handler as what 3.
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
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
    
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				String string = (String) msg.obj;
				try {
					JSONObject jb = new JSONObject(string);
					// Only retCode "0" leads to a new screen. Otherwise retMsg is shown as a
					// toast. optString gives "" for any missing field.
					if("0".equals(jb.optString("retCode"))){
						JSONObject json=jb.optJSONObject("result");
					    String guideId = json.optString("userId");
					 	String guideName= json.optString("userName");
					 	String guideImg= json.optString("icon");
						String actiId= json.optString("actiId");
						String actiTitle= json.optString("actiTitle");
						String actiImg= json.optString("actiImg");
						String msgContent= json.optString("msgContent");
						String imgUrl1=json.optString("imgUrl1");
						String imgUrl2=json.optString("imgUrl2");
						String imgUrl3=json.optString("imgUrl3");
						String lon=json.optString("lon");
						String lat=json.optString("lat");
						String addrName=json.optString("addrName");
						String createTime= json.optString("createTime");
						// This mapping differs from the one for local items: 3 opens
						// TinyBroadCastActivity, 1 opens PaymentActivity, and 2 opens
						// GuideInfoActivity for the userId in the reply. Any other msgtype opens
						// nothing.
						if (msgtype==3) {
							Intent it=new Intent(context,TinyBroadCastActivity.class);
							it.putExtra("actiTitle", actiTitle);
							it.putExtra("createTime", createTime);
							it.putExtra("guideName", guideName);
							it.putExtra("msgContent", msgContent);
							it.putExtra("addrName", addrName);
							it.putExtra("lon",lon);
							it.putExtra("lat", lat);
							it.putExtra("imgUrl1", imgUrl1);
							it.putExtra("imgUrl2", imgUrl2);
							it.putExtra("imgUrl3", imgUrl3);
							startActivity(it);
							overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
						}else if (msgtype==1) {
							Intent it=new Intent(context, PaymentActivity.class);
							it.putExtra("actiId", actiId);
							it.putExtra("guideId", guideId);
							it.putExtra("guideImg", guideImg);
							it.putExtra("guideName", guideName);
							it.putExtra("actiTitle", actiTitle);
							it.putExtra("actiImg", actiImg);
							startActivity(it);
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}else if(msgtype==2){
							Intent it=new Intent(context,GuideInfoActivity.class);
							it.putExtra("id", guideId);
							it.putExtra("type",1);
							startActivity(it);
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					}else{
						AbToastUtil.showToast(context, jb.optString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};
	
	

}
