/*
 * Shows one order's details to either the tourist or the provider side and lets that side act on
 * the order. onCreate takes which, type and orderNo from saved state or intent extras and
 * registers a broadcast receiver. onStart may replace which and orderNo from a clicked push
 * notification, then on first start binds views and requests the order. The response reaches a
 * Handler, which stores the result in the shared json field and calls setData; setState then shows
 * only the buttons the order state and side allow. Button handlers read that json field, and order
 * actions go through a dialog to commit, which finishes with result 1 on success.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.util.ConfirmDialog;
import com.solvodex.lingyou.util.CustomDialog;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailActivity extends MBaseActivity {

	private TextView orderstateText, ordernumText, nameText, servicetimeText,countText, servicepriceText, 
				msgText, reservenameText, reserveTelText,comfirgbtn, cancelbtn, acceptbtn;
	private ImageView sendmsgbtn, phonebtn;
	private CircleImageView image;
	private MyApplication app;
	private LinearLayout backbtn, havedataLayout;
	private AbHttpUtil mAbHttpUtil;
	private Context context;
	private Dialog dialog;
	/**
	 * type picks the layout in setData: 1 (or orderType "2") is per person with a single date, 2
	 * is per day with a date range.
	 */
	private int which,type;//which=1游客2供应商
	private String orderNo;
	/**
	 * Result object of the last successful GET_USER_ORDER response. setData and the click handlers
	 * read it, and it stays null until a load succeeds.
	 */
	private JSONObject json;
	private TextView totalprice;
	/**
	 * Limits the view binding and the first fetch to the first onStart; later refreshes come from
	 * the retry view or the payment broadcast.
	 */
	private boolean isfirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myorder_detail);

		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);

		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		// This progress dialog is shared by both requests: it is shown in onStart and dismissed in
		// onFinish.
		dialog = ProgressBarUtil.getProgressBar(context);

		if (savedInstanceState != null) {
			which = savedInstanceState.getInt("which");
			type = savedInstanceState.getInt("type");
			orderNo = savedInstanceState.getString("orderNo");
			// Restores the values written by SaveInstanceStateUtil.saveInstanceState in
			// onSaveInstanceState.
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// These extras are read only when there is no saved state; a missing extra yields 0 for
		// which and type and null for orderNo.
		if (savedInstanceState == null) {
			which = getIntent().getIntExtra("which", 0);
			type = getIntent().getIntExtra("type", 0);
			orderNo = getIntent().getStringExtra("orderNo");
		}
		
		// The receiver registered here is unregistered in onDestroy.
		register();
	}

	@Override
	protected void onStart() {
		super.onStart();
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				JSONObject json;
				try {
					json = new JSONObject(customContent);
					SaveInstanceStateUtil.setData(context);
					String msgType = json.optString("msgType");
					// Message types 11 to 14 switch to the provider side and 21 or 22 to the
					// tourist side; any other type keeps the current which. orderNo is always
					// replaced, and becomes an empty string if the payload lacks it.
					if("11".equals(msgType) || "12".equals(msgType) || "13".equals(msgType) || "14".equals(msgType)){
						which = 2;
					}else if("21".equals(msgType) || "22".equals(msgType)){
						which = 1;
					}
					orderNo = json.optString("orderNo");
				} catch (Exception e) {
				}
			}
		}
		// initText reads which and type, so it must run after the push override above.
		if (isfirst) {
			initText();
			initData();
			isfirst = false;
		}
	}

	private void initText() {
		havedataLayout = (LinearLayout) findViewById(R.id.havedata_layout);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("订单详情");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		// The complaint label is built in code and added to the title bar's right button, whose
		// click opens OrderComplainActivity.
		TextView rRightbtn = new TextView(context);
		rRightbtn.setText("投诉");
		rRightbtn.setTextSize(16);
		rRightbtn.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(rRightbtn);

		orderstateText = (TextView) findViewById(R.id.jiedan_route_ordrestate);
		ordernumText = (TextView) findViewById(R.id.jiedan_route_ordernumber);
		image = (CircleImageView) findViewById(R.id.daren_headimg);
		nameText = (TextView) findViewById(R.id.jiedan_route_routename);
		servicetimeText = (TextView) findViewById(R.id.jiedan_route_ordertime);
		countText = (TextView) findViewById(R.id.jiedan_route_personcount);
		servicepriceText= (TextView) findViewById(R.id.jiedan_route_serviceprice);
		msgText = (TextView) findViewById(R.id.jiedan_route_msg);
		reservenameText = (TextView) findViewById(R.id.jiedan_route_orderman_name);
		reserveTelText = (TextView) findViewById(R.id.jiedan_route_orderman_phone);
		totalprice = (TextView) findViewById(R.id.jiedan_route_totalprice);

		phonebtn = (ImageView) findViewById(R.id.jiedan_route_callphonebtn);
		sendmsgbtn = (ImageView) findViewById(R.id.jiedan_route_sendmsgbtn);

		comfirgbtn = (TextView) findViewById(R.id.jiedan_route_confirmbtn);
		cancelbtn = (TextView) findViewById(R.id.jiedan_route_cancel_orderbtn);
		acceptbtn =  (TextView) findViewById(R.id.jiedan_route_orderbtn);
		
		phonebtn.setOnClickListener(this);
		sendmsgbtn.setOnClickListener(this);
		comfirgbtn.setOnClickListener(this);
		cancelbtn.setOnClickListener(this);
		acceptbtn.setOnClickListener(this);
		
		// setData also shows this row when orderType is "2".
		if(type==1)
			countText.setVisibility(View.VISIBLE);
		
		// The same two buttons mean cancel/pay on the tourist side and reject/accept on the
		// provider side; onClick maps them the same way.
		if(which==1){
			cancelbtn.setText("取消");
			acceptbtn.setText("支付");
		}else{
			cancelbtn.setText("拒绝");
			acceptbtn.setText("接单");
		}
	}

	private void initData() {
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}	
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_ORDER");
		params.put("orderNo", orderNo);
		// Any which other than 1, including the 0 from a missing extra, is sent as provider type
		// 2.
		if (which == 1) {
			params.put("userType", "1");
		} else {
			params.put("userType", "2");
		}

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// onFinish also dismisses the dialog, so the isShowing checks keep the two
						// calls from clashing.
						if (dialog.isShowing())
							dialog.dismiss();
						AbToastUtil.showToast(context,
								error.getMessage());
						noLayout.setVisibility(View.VISIBLE);
						havedataLayout.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The raw body is forwarded with what = 1 instead of being parsed in the
						// callback. The Handler does the parsing and updates the views.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what = 1 is handled. retCode "0" means success; any other code shows retMsg and
			// the empty-state view.
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				try {
					JSONObject ob = new JSONObject(jsonStr);
					String code = ob.optString("retCode");
					if ("0".equals(code)) {
						noLayout.setVisibility(View.GONE);
						havedataLayout.setVisibility(View.VISIBLE);
						JSONObject result = ob.getJSONObject("result");
						// json is replaced only on success, so a failed reload keeps the older
						// data for the click handlers.
						json = result;
						setData();
					} else {
						noLayout.setVisibility(View.VISIBLE);
						havedataLayout.setVisibility(View.GONE);
						AbToastUtil.showToast(context,
								ob.optString("retMsg"));
					}
				} catch (Exception e) {
						e.printStackTrace();
				}
				break;
			}
		}
	};
	 
	public void setData() {

		String state = json.optString("state");
		// The state is applied first, so the buttons match the order before the text fields are
		// filled.
		setState(state);
		String orderType = json.optString("orderType");
		if("2".equals(orderType))
			countText.setVisibility(View.VISIBLE);
		
		ordernumText.setText("订单编号   " + orderNo);
		nameText.setText(json.optString("title"));
		String totalcount = json.optString("nums");//订单总人数
		String childcount = json.optString("children");//儿童数
		if(type==1||"2".equals(orderType)){
			// startDate is read as yyyyMMdd and shown as yyyy.MM.dd. On a parse failure the raw
			// text is shown instead.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			try {
				Date date = df.parse(json.optString("startDate"));
				SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
				servicetimeText.setText("服务时间："+sf.format(date));
			} catch (ParseException e) {
				servicetimeText.setText("服务时间："+json.optString("startDate"));
			}
			// Adults are nums minus children, e.g. nums 5 and children 2 show 成人：3人  儿童：2人.
			// Only a date ParseException is caught above; a non-numeric count propagates to the
			// handler.
			countText.setText("成人："+(Integer.parseInt(totalcount)-Integer.parseInt(childcount))+"人  "+"儿童："+childcount+"人");
		}else{
			// In the range branch, substring(4,6) and substring(6,8) keep only month and day, so a
			// yyyyMMdd value shows as MM.dd. An empty value stays empty, which gives "服务时间：~". A
			// non-empty value shorter than eight characters throws.
			String starttime = json.optString("startDate");
			String endtime = json.optString("endDate");
			if(!"".equals(starttime)&&starttime!=null){
				starttime = starttime.substring(4,6)+"."+starttime.substring(6,8);
			}
			if(!"".equals(endtime)&&endtime!=null){
				endtime = endtime.substring(4,6)+"."+endtime.substring(6,8);
			}
			servicetimeText.setText("服务时间："+starttime+"~"+endtime);
		}
		// Amounts arrive as integers in cents and are shown in yuan, e.g. totalAmount 12345 shows
		// ￥123.45 and 12300 shows ￥123. A decimal such as "12345.0" is truncated, and a
		// missing or empty value counts as 0.
		int totalAmount = (int) json.optDouble("totalAmount", 0);
		int amount = (int) json.optDouble("amount", 0);
		if(type==1||"2".equals(orderType)){
			// Per-person price, e.g. amount 8000 and nums 3 show ￥80/人*3. stripTrailingZeros turns
			// 80.00 into 8E+1, and toPlainString prints it as 80.
			servicepriceText.setText("￥"+BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString()+"/人*"+json.optString("nums"));
		}else if(type==2){
			try{
				// Days are found by integer division, e.g. totalAmount 30000 and amount 10000 show
				// ￥100/天*3. If amount is 0, the division throws, the exception is swallowed, and
				// the price line keeps its previous text.
				servicepriceText.setText("￥"+BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString()+"/天*"+totalAmount/amount);		
			}catch(Exception e){}
			
		}
		msgText.setText(json.optString("msg"));
		reservenameText.setText(json.optString("userName"));
		reserveTelText.setText(json.optString("userTel"));
		totalprice.setText(Html.fromHtml("订单总价：<font color='#FF8124'>￥"+BigDecimal.valueOf(totalAmount, 2).stripTrailingZeros().toPlainString()+"</font>"));

		String url = json.optString("imgUrl");
		// The image is loaded only for a non-empty URL, with a new loader capped at 150 by 150.
		if (!"".equals(url) && url != null) {
			AbImageLoader mAbImageLoader = AbImageLoader.newInstance(context);
			mAbImageLoader.setMaxWidth(150);
			mAbImageLoader.setMaxHeight(150);
			mAbImageLoader.display(image, url);
		}

	}

	private void setState(String state) {
		
		// All action buttons are hidden first, so a reload after a state change never leaves stale
		// buttons visible.
		cancelbtn.setVisibility(View.GONE);
		acceptbtn.setVisibility(View.GONE);
		comfirgbtn.setVisibility(View.GONE);

		// State 1 shows cancel to both sides and accept only to the provider; state 2 shows cancel
		// and pay to the tourist; state 3 shows confirm to the tourist. States 4, 0, 8 and 9 show
		// no buttons. An unknown state shows no buttons and keeps the previous status text.
		if ("1".equals(state)) {
			orderstateText.setText(Html
					.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>等待接单</font>"));
			cancelbtn.setVisibility(View.VISIBLE);
			if (which == 2) {
				acceptbtn.setVisibility(View.VISIBLE);
			}

		} else if ("2".equals(state)) {
			orderstateText.setText(Html
					.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>待支付</font>"));
			if (which == 1) {
				cancelbtn.setVisibility(View.VISIBLE);
				acceptbtn.setVisibility(View.VISIBLE);
			}

		} else if ("3".equals(state)) {
			orderstateText.setText(Html
					.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>已支付(待确认)</font>"));
			if (which == 1) {
				comfirgbtn.setVisibility(View.VISIBLE);
			}

		} else if ("4".equals(state)) {
			orderstateText.setText(Html
					.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>已确认(完成)</font>"));

		} else if ("0".equals(state)) {
			orderstateText.setText(Html
					.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>取消(游客取消)</font>"));

		} else if ("8".equals(state)) {
			orderstateText.setText(Html
					.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>取消(订单超时)</font>"));

		} else if ("9".equals(state)) {
			orderstateText.setText(Html
					.fromHtml("订单状态&nbsp&nbsp&nbsp<font color='#FF8124'>拒绝(达人拒绝)</font>"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// The activity is removed from the application's activity list before finishing.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			Intent it = new Intent(context,OrderComplainActivity.class);
			it.putExtra("orderNo", orderNo);
			startActivity(it);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		// Tapping the empty-state view retries the load.
		case R.id.nodata_layout:
			initData();
			break;
		case R.id.jiedan_route_callphonebtn:
			String phone;
			// The tourist dials the guide's mobile and the provider dials the customer's userTel.
			// ACTION_DIAL only opens the dialer with the number filled in.
			if(which==1){
				phone = json.optString("mobile");
			}else{
				phone = json.optString("userTel");
			}
			if(!"".equals(phone)&&phone!=null){
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));  
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			    startActivity(intent); 
			}else{
				AbToastUtil.showToast(context, "没有找到电话号码");
			}
			break;
		case R.id.jiedan_route_sendmsgbtn:
			String id;
			// The chat target is guideId for the tourist and userId for the provider, opened as
			// chatType 1.
			if(which==1){
				id = json.optString("guideId");
			}else{
				id = json.optString("userId");
			}
			if(!"".equals(id)&&id!=null){
				if(!"".equals(id)&&id!=null){
					Intent itn = new Intent(context, ChatActivity.class);
					itn.putExtra("userId", id);
					itn.putExtra("chatType", 1);
					context.startActivity(itn);
				}
			}else{
				AbToastUtil.showToast(context, "此用户不存在或已经注销了");
			}
			break;
		case R.id.jiedan_route_confirmbtn:
			// Action code "2" is the completion confirmation.
			showConfirmDialog("2",orderNo);
			break;
		case R.id.jiedan_route_cancel_orderbtn:
			// A tourist cancel sends code 0 and a provider reject sends 9, the same codes setState
			// shows as cancelled and rejected.
			if(which==1){
				showDialog("0",orderNo);
			}else{
				showDialog("9",orderNo);
			}
			
			break;
		case R.id.jiedan_route_orderbtn:
			// The price is the raw totalAmount string parsed as a double, still in the response's
			// units and not divided by 100. An empty value throws NumberFormatException. The
			// provider side instead confirms accepting with code "1".
			if(which==1){
				Intent its = new Intent(context,PayOrderActivity.class);
				its.putExtra("orderNo", orderNo);
				its.putExtra("price",Double.parseDouble(json.optString("totalAmount")) );
				its.putExtra("guideId", json.optString("guideId"));
				context.startActivity(its);
			}else{
				showConfirmDialog("1",orderNo);
			}
			break;
		}
	}
	
	/**确认和拒绝**/
	private void commit(String type,String orderNo,String result){
		// Sends ORDER_CONFIRM with an action code in type ("1" accept, "2" complete, "0" cancel,
		// "9" reject). result carries the reason text, which is empty when it comes from
		// showConfirmDialog.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ORDER_CONFIRM");
		params.put("orderNo", orderNo);
		params.put("type", type);
		params.put("result", result);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						AbToastUtil.showToast(context,
								error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							String code = json.optString("retCode");
							// On success the caller gets result code 1 and this activity closes.
							// retMsg is toasted whether or not the call succeeded.
							if ("0".equals(code)) {
								setResult(1);
								finish();
								overridePendingTransition(R.anim.slide_in_left,
										R.anim.slide_out_right);
							} 
							AbToastUtil.showToast(context,
									json.optString("retMsg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("which", which);
		outState.putInt("type", type);
		outState.putString("orderNo", orderNo);
		// Paired with the restore in onCreate, so which, type and orderNo survive recreation.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	/**拒绝、取消弹出框**/
	public void showDialog(final String type,final String orderNo) {
		// Collects a free-text reason, then sends it through commit with the given action code.
		final CustomDialog plDialog = new CustomDialog(context);

		Window dialogWindow = plDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		final TextView titleView = plDialog.getTvTitle();
		if(which==1)
			titleView.setText("请填写取消原因");
		else
			titleView.setText("请填写拒绝原因");
		
		plDialog.show();//必须在获取控件之前调用

		final EditText plEdit = plDialog.getEditText();
		Button canclebtn = plDialog.getCancelbtn();
		Button confirgbtn = plDialog.getCommitbtn();
		RatingBar ratinebBar = plDialog.getRatingBar();
		// The rating bar is hidden because this dialog only collects a reason.
		ratinebBar.setVisibility(View.GONE);

		confirgbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The trimmed reason is sent even when it is empty.
				String result = plEdit.getText().toString().trim();
				commit(type,orderNo,result);
				plDialog.dismiss();
				plEdit.setText("");//清空输入内容
				
			}
		});
		canclebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				plDialog.dismiss();
			}
		});
		
	}
	
	/**接单、完成**/
	public void showConfirmDialog(final String type,final String orderNo){
		// This local dialog shadows the progress-dialog field, so dismissing it leaves the
		// progress dialog alone.
		final ConfirmDialog dialog = new ConfirmDialog(context, R.style.loading_dialog);
		dialog.show();
		TextView title = dialog.getTvTitle();
		// Code "1" asks to accept the order. Any other code shows the completion prompt, which
		// says the payment will go to the provider, in smaller text.
		if("1".equals(type)){
			title.setText("确定要接单吗？");
		}else{
			title.setTextSize(16);
			title.setText("确认服务后钱会直接转入达人账户中，是否确认？");
		}
		Button cancel = dialog.getCancelbtn();
		Button confirm = dialog.getCommitbtn();
		
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				commit(type,orderNo,"");
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
		private BroadcastReceiver receiver;
	//广播监听
		public void register() {
	       // When the payment-success action arrives, the order is fetched again so the status and
	       // buttons refresh.
	       receiver = new BroadcastReceiver() {
	         @Override
	         public void onReceive(Context context, Intent intent) { 
	            if ("com.solvodex.lingyou.PAYORDER_SUCCSESS".equals(intent.getAction())) { 
	            	initData();
	            }
	         }
	        };
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("com.solvodex.lingyou.PAYORDER_SUCCSESS");
	        // The receiver is registered on the activity's own context, so it must be unregistered
	        // before the activity is destroyed.
	        context.registerReceiver(receiver, filter); 
	     }

		@Override
		public void onDestroy(){
			app.removeActivity(this);
			super.onDestroy();
			// The null check covers the case where register never ran.
			if(receiver != null){
				context.unregisterReceiver(receiver);
		    }
		}
}
