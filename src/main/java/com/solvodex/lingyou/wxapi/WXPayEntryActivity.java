/*
 * Runs the payment screen for one order, where the user picks WeChat Pay, Alipay or app-balance
 * payment and the chosen flow is carried out. initParms reads the order data, initView builds the
 * UI and maps the radio choice to acctType, and doBusiness registers with WeChat and fetches the
 * balance. On submit, WeChat and Alipay both request a pre-pay order from the server. WeChat then
 * sends a signed PayReq and gets its answer in onResp, while Alipay signs a quoted order string,
 * runs PayTask on a worker thread and posts the result to MyHandler. Balance payment calls the
 * server's PAY command directly.
 */
package com.solvodex.lingyou.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.PaySuccessActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.LingyouAmountBean;
import com.solvodex.lingyou.bean.LingyouPayBean;
import com.solvodex.lingyou.bean.PayResult;
import com.solvodex.lingyou.bean.PreOrderBean;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.live.RechargeOrMyAccountActivity;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.MD5_2;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SignUtils;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolSnackbar;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.rediobutton.RadioButton;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 跳转支付
 */
public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {


	/**
	 * Created in doBusiness; it sends the WeChat pay request and routes incoming intents to onReq
	 * and onResp.
	 */
	private IWXAPI msgApi;
	/**
	 * A single PayReq instance, filled by genPayReq just before sendPayReq hands it to WeChat.
	 */
	private PayReq req;
	private RadioGroup radioGroup;
	private RadioButton wxRadioButton;
	private RadioButton zfbRadioButton;
	private RadioButton ylRadioButton;
	private ImageView ivWx;
	private ImageView ivZfb;
	private ImageView ivYl;
	private Button submitBtn;

	/**
	 * Sent to the server as orderNo and forwarded to the success screen.
	 */
	private String orderId;// 订单ID

	// 微信
	private String appId;
	/**
	 * WeChat fields are copied from the PRE_PAY response and read by genPayReq.
	 */
	private String mchId;
	private String prepayId;
	/**
	 * Used only as the secret appended in genAppSign; it never goes into the request itself.
	 */
	private String key;
	private String timeStamp;
	private String nonceStr;
	// 支付宝
	private String partner;
	/**
	 * Alipay fields are copied from the PRE_PAY response and read by getOrderInfo.
	 */
	private String seller_id;
	private String out_trade_no;
	private String subject;
	private String body;
	private String total_fee;
	private String notify_url;
	/**
	 * Given to SignUtils.sign to RSA-sign the Alipay order string.
	 */
	private String private_key;

	/**
	 * Defaults to WeChat, matching the preselected option. The radio listener changes it, and
	 * onClick, showDialog and the PRE_PAY callback branch on it.
	 */
	private String acctType = "12";// 微信支付类型

	// 领游余额支付
	private TextView tv_lingyouAmount;
	private TextView tvAmount;
	/**
	 * Amount in fen as a string. getPreOrderId parses it with Integer.parseInt, so it must be a
	 * whole number such as "1250".
	 */
	private String amount; // 支付金额
	private String visitorId;
	private String guideId;
	private String customId;
	/**
	 * The "0.00" pattern gives two decimals for both the order amount and the balance.
	 */
	private DecimalFormat df; // 金钱格式化类
	private RelativeLayout activityPay;
	private String mPayType; // 支付类型
	/**
	 * Yuan string derived from amount in initView: "1250" / 100 = 12.5, which formats as "12.50".
	 * onClick compares it to the balance.
	 */
	private String customAmount; // 定制支付金额

	/**
	 * The what code that MyHandler uses to recognise an Alipay result message.
	 */
	private static final int ZFB_SDK_PAY = 100;
	private Context mContext;
	private Dialog progressDialog;
	private ImageButton backButton;
	// 余额
	private String lingyouBalance = "0";

	/**
	 * Confirmation dialog shown when the back button is pressed.
	 */
	private MaterialDialog mMaterialDialog;

	@Override
	public int bindLayout() {
		return R.layout.activity_pay;
	}

	@Override
	public void initParms(Bundle parms) {
		// Each parameter is copied only when present, so a missing one leaves its field null.
		Object visitorId = getOperation().getParameter("visitorId");
		if (visitorId != null) {
			WXPayEntryActivity.this.visitorId = visitorId.toString();
			ToolLog.e("游客ID是:===========", WXPayEntryActivity.this.visitorId);
		}
		Object guideId = getOperation().getParameter("guideId");
		if (guideId != null) {
			WXPayEntryActivity.this.guideId = guideId.toString();
			ToolLog.e("导游ID是:===========", WXPayEntryActivity.this.guideId);
		}
		// 支付金额
		Object am = getOperation().getParameter("amount");
		if (am != null) {
			WXPayEntryActivity.this.amount = am.toString();
			ToolLog.e("支付金额是:===========", WXPayEntryActivity.this.amount);
		}
		// 定制ID
		Object dId = getOperation().getParameter("customId");
		if (dId != null) {
			WXPayEntryActivity.this.customId = dId.toString();
			// Also kept in MyApplication.customId, which onResp reads when it opens the success
			// screen.
			MyApplication.customId = WXPayEntryActivity.this.customId;
			ToolLog.e("定制ID是:===========", WXPayEntryActivity.this.customId);
		}
		Object oderId = getOperation().getParameter("orderId");
		if (oderId != null) {
			WXPayEntryActivity.this.orderId = oderId.toString();
			ToolLog.e("订单ID是:===========", WXPayEntryActivity.this.orderId);
		}
		Object payType = getOperation().getParameter("payType");
		if (payType != null) {
			WXPayEntryActivity.this.mPayType = payType.toString();
			ToolLog.e("支付类型:===========", WXPayEntryActivity.this.mPayType);
		}
	}

	@Override
	public void initView(View view) {
		initBackTitleBar("支付", getResources().getColor(R.color.black));
		setButtomLine(View.VISIBLE);
		this.backButton = (ImageButton) findViewById(R.id.iv_back);
		this.backButton.setOnClickListener(this);
		this.df = new DecimalFormat("0.00");

		this.activityPay = (RelativeLayout) findViewById(R.id.activity_pay);
		this.tv_lingyouAmount = (TextView) findViewById(R.id.tv_lingyouAmount);
		this.tvAmount = (TextView) findViewById(R.id.tv_amount);
		// When amount is null or empty, the label is left unchanged and customAmount stays null.
		if (!"".equals(amount) && !TextUtils.isEmpty(amount)) {
			// 原价格格式化
			double a = Double.parseDouble(amount) / 100;
			customAmount = df.format(a);
			tvAmount.setText(customAmount + "元");
		}
		ivWx = (ImageView) findViewById(R.id.iv_wx);
		ivZfb = (ImageView) findViewById(R.id.iv_zfb);
		ivYl = (ImageView) findViewById(R.id.iv_yl);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		wxRadioButton = (RadioButton) findViewById(R.id.wx_radioButton);
		zfbRadioButton = (RadioButton) findViewById(R.id.zfb_radioButton);
		ylRadioButton = (RadioButton) findViewById(R.id.yl_radioButton);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(this);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The selected button's value ("wx", "zfb" or "yl") picks code 12, 11 or 13. Any
				// other value keeps the previous acctType.
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				ToolLog.e("key====", rb.getKey() + "; value===" + rb.getValue());
				if ("wx".equals(rb.getValue())) {
					acctType = "12"; //微信支付方式
				} else if ("zfb".equals(rb.getValue())) {
					acctType = "11";// 支付宝支付
				} else if ("yl".equals(rb.getValue())) {
					acctType = "13";// 领游余额支付
				}
			}
		});
	}

	@Override
	public void doBusiness(Context mContext) {
		this.mContext = mContext;
		// One dialog instance is reused; it is shown for each network request and for the Alipay
		// flow.
		progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
		mMaterialDialog = new MaterialDialog(this);
		req = new PayReq();
		// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
		msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		// If WeChat launched this activity with a payment result, this call dispatches it to
		// onResp.
		msgApi.handleIntent(getIntent(), this);
		// Without a network the balance is never fetched, so lingyouBalance stays "0" for the
		// balance check in onClick.
		if (ToolHttp.checkNetwork()) {
			getLingYouAmount();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		msgApi.handleIntent(intent, this);
	}

	/**
	 * Only WeChat responses are handled here; incoming requests are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * 返回领游余额
	 */
	public void getLingYouAmount() {
		Map<String, Object> params = new HashMap<>();
		// GET_ACCT asks the server for the current user's account record.
		params.put("cmd", "GET_ACCT");
		params.put("userId", MyApplication.userId);
		progressDialog.show();
		Call<LingyouAmountBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getLingyouAmount(params); //  加载请求接口
		call.enqueue(new retrofit2.Callback<LingyouAmountBean>() {
			@Override
			public void onResponse(Call<LingyouAmountBean> call, Response<LingyouAmountBean> response) {
				LingyouAmountBean bean = response.body();
				// Accepted only with retCode "0" and a result. The balance is in fen, so "5000"
				// shows as "50.00".
				if (bean != null && "0".equals(bean.getRetCode()) && bean.getResult() != null) {
					String balance = bean.getResult().getBalance();
					// 余额
					if (!"".equals(balance) && !TextUtils.isEmpty(balance)) {
						// 原价格格式化
						double a = Double.parseDouble(balance) / 100;
						lingyouBalance = df.format(a);
						tv_lingyouAmount.setText("领游余额支付" + "(" + lingyouBalance + "元)");
					}
				}
				// Closes the progress dialog after a response, whether or not it held a usable
				// balance.
				closeDialog();
			}

			@Override
			public void onFailure(Call<LingyouAmountBean> call, Throwable t) {
				ToolLog.e("返回查询领游余额数据错误:", t.getMessage());
			}
		});
	}

	/**
	 * Exceptions from dismiss are caught and printed so that callers such as onDestroy carry on.
	 */
	private void closeDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is torn down so its window is not left
		// attached.
		closeDialog();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Submit does nothing when the network check fails.
		if (v.getId() == R.id.submit_btn) {
				if (ToolHttp.checkNetwork()) {
					// WeChat and Alipay share getPreOrderId, which branches on acctType again when
					// the server replies. Each first checks that the matching client app is
					// installed.
					if ("12".equals(acctType)) {
						// 微信支付
                        // 判断是否已安装微信客户端
                        if (ToolPhone.isWeixinAvilible(mContext)) {
                            getPreOrderId();
                        } else {
                            ToolSnackbar.showSnackbar(activityPay, "请先安装微信客户端");
                        }
					} else if ("11".equals(acctType)) {
						// 支付宝支付
						if (ToolPhone.checkAliPayInstalled(mContext)) {
							getPreOrderId();
						} else {
							ToolSnackbar.showSnackbar(activityPay, "请先安装支付宝客户端");
						}
					} else if ("13".equals(acctType)) {
						// 领游余额支付
						double c = Double.parseDouble(customAmount);
						double d = Double.parseDouble(lingyouBalance);
						if (d >= c) {
							lingYou_Pay();
						} else {
							Toast.makeText(mContext, "领游余额不足，请选择其他支付方式支付", Toast.LENGTH_SHORT).show();
						}
					}
				}
		} else if (v.getId() == R.id.iv_back) {
			// Back does not leave directly; the user must confirm in the dialog.
			showDialog();
		}
	}

	/**
	 * 弹出提示框
	 */
	public void showDialog() {
		// "Continue" only dismisses the dialog in each branch, leaving the user on this page.
		if (mMaterialDialog != null) {
			mMaterialDialog.setTitle("确定取消支付？").setMessage("您的订单在24小时内未支付将被取消，请尽快完成支付。如有疑问请致电客服:400-000-0000")
					.setPositiveButton("继续支付", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (ToolHttp.checkNetwork()) {
								if ("12".equals(acctType)) {
									// 微信支付
									mMaterialDialog.dismiss();
								} else if ("11".equals(acctType)) {
									// 支付宝支付
									mMaterialDialog.dismiss();
								} else if ("13".equals(acctType)) {
									// 领游余额支付
									mMaterialDialog.dismiss();
								}
							}
						}
					}).setNegativeButton("确定取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// "Cancel" opens the web order list with type "pro" when mPayType is "6" and
					// "line" otherwise, then closes this page.
					mMaterialDialog.dismiss();
					// 跳转至网页订单页面
					String url = MyApplication.BASE_WEBVIEW_URL + "/product/#/userOrderList?" +
							"client=app" + "&" + "userId=" + MyApplication.userId
							+ "&type=" + (mPayType.equals("6") ? "pro" : "line");
					Intent intent = new Intent(mContext, WebViewActivity2.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "我的订单");
					startActivity(intent);
					finish();
				}
			}).show();
		}
	}

	/**
	 * 目前采用的方式1：即服务器端去调用统一下单接口，将预支付订单URL或元数据返回给客户端去调用 调用统一下单接口，获取订单
	 */
	public void getPreOrderId() {
		// PRE_PAY asks the server to create the pre-pay order. The amount is sent twice, as an
		// integer in fen and as the raw string in payFee.
		Map<String, Object> params = new HashMap<>();
		params.put("cmd", "PRE_PAY");
		params.put("acctType", acctType);
		params.put("fromUserId", visitorId);//#【游客ID】
		params.put("toUserId", guideId);//#【导游ID】
		params.put("amount", Integer.parseInt(amount));//#【支付金额】单位：分
		params.put("payType", mPayType);//#【支付渠道】
		// The device IP goes into the spbillIp field of the pre-pay request.
		params.put("spbillIp", ToolPhone.getLocalIpAddress(mContext));//#【当前用户IP】
		params.put("payFee", amount);
		params.put("orderNo", orderId);// 订单ID
		params.put("appVersion", Parameters.appVersion);// App version

		progressDialog.show();
		Call<PreOrderBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getPreOrderId(params); //  加载请求接口
		call.enqueue(new retrofit2.Callback<PreOrderBean>() {
			@Override
			public void onResponse(Call<PreOrderBean> call, Response<PreOrderBean> response) {
				PreOrderBean bean = response.body();
				// The dialog is closed here first; zFB_Pay shows it again for the Alipay step.
				progressDialog.dismiss();
				if (bean != null && bean.getResult() != null) {
					// acctType is read when the response arrives, not when the request was sent.
					if ("12".equals(acctType)) {
						// 微信支付
						prepayId = bean.getResult().getPrepayId();
						appId = bean.getResult().getAppId();
						key = bean.getResult().getKey();
						mchId = bean.getResult().getMchId();
						timeStamp = bean.getResult().getTimeStamp();
						nonceStr = bean.getResult().getNonceStr();
						// genPayReq must run first because it fills req and its sign before
						// sendPayReq.
						genPayReq();
						sendPayReq();
					} else if ("11".equals(acctType)) {
						// 支付宝支付
						partner = bean.getResult().getPartner();
						seller_id = bean.getResult().getSeller_id();
						out_trade_no = bean.getResult().getOut_trade_no();
						body = bean.getResult().getBody();
						total_fee = bean.getResult().getTotal_fee();
						notify_url = bean.getResult().getNotify_url();
						private_key = bean.getResult().getPrivate_key();
						subject = bean.getResult().getSubject();
						// Uses the Alipay fields assigned just above.
						zFB_Pay();
					}
				} else {
					// The server's retMsg is shown when present; otherwise this default is shown,
					// including when the body is null.
					String errMsg = "请求支付失败，请检查网络";
					if (bean != null && !TextUtils.isEmpty(bean.getRetMsg())) {
						errMsg = bean.getRetMsg();
					}
					ToastUtil.showToast(mContext, errMsg);
				}
			}

			@Override
			public void onFailure(Call<PreOrderBean> call, Throwable t) {
				Logger.e("返回预支付订单ID数据错误:" + t.getMessage());
			}
		});
	}

	/**
	 * 生成微信发起支付请求参数
	 */
	private void genPayReq() {
		req.appId = appId;
        req.partnerId = mchId;
		req.prepayId = prepayId;
		// A fixed package value, which is also part of the signed set.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;

		// The pairs are added in ascending key order, as the WeChat app signature requires.
		// Reordering them changes the signed string.
		List<NameValuePair> signParams = new LinkedList<>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams);
		ToolLog.e("orion", signParams.toString());

	}

	/**
	 * 生成微信签名
	 *
	 * @param params 参数
	 * @return 签名
	 */
	private String genAppSign(List<NameValuePair> params) {
		// Builds "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=I&timestamp=T&key=K",
		// then returns its MD5 digest in upper case.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(key);

		String appSign = MD5_2.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		ToolLog.e("orion", appSign);
		return appSign;
	}

	/**
	 * 微信发起支付请求
	 */
	private void sendPayReq() {
		// Registers again before sending; sendReq hands the request to the WeChat client, and the
		// result comes back later through onResp.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);
	}

	/**
	 * Static with a weak reference, so a pending Alipay result does not hold the activity. If the
	 * activity is already gone, the message is dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<WXPayEntryActivity> mWeakReference;

		public MyHandler(WXPayEntryActivity activity) {
			mWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WXPayEntryActivity activity = mWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
					case ZFB_SDK_PAY:
						// PayResult parses the raw string returned by PayTask.pay to get
						// resultStatus.
						PayResult payResult = new PayResult((String) msg.obj);

						// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
						payResult.getResult();

						String resultStatus = payResult.getResultStatus();

						// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
						if (TextUtils.equals(resultStatus, "9000")) {
							Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
							// 跳转支付成功页面
							activity.getOperation().addParameter("orderId", activity.orderId);
							activity.getOperation().addParameter("customId", activity.customId);
							activity.getOperation().addParameter("pay_type", activity.mPayType);
							activity.getOperation().forward(PaySuccessActivity.class, 1);
							activity.finish();
							activity.progressDialog.dismiss();
						} else {
							// 判断resultStatus 为非“9000”则代表可能支付失败
							// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
							// 最终交易是否成功以服务端异步通知为准（小概率状态）
							if (TextUtils.equals(resultStatus, "8000")) {
								Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
							}
							activity.progressDialog.dismiss();
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Built during field initialisation on the main thread, so the no-argument Handler binds to
	 * the main Looper. The Alipay worker thread posts its result here.
	 */
	public final MyHandler handler = new MyHandler(this);

	/**
	 * 微信支付后回调接口
	 */
	@Override
	public void onResp(BaseResp resp) {

		// errCode 0 is success, -1 an error and -2 a user cancel. The static recharge flag is
		// cleared so the next payment is not handled as a recharge.
		if (resp.errCode == 0) {
			Toast.makeText(this, "支付成功!", Toast.LENGTH_LONG).show();
			if (RechargeOrMyAccountActivity.isRecharge) {//如果是充值
				RechargeOrMyAccountActivity.isRecharge = false;
				finish();
				return;
			}
			// A non-recharge success opens PaySuccessActivity, taking customId from MyApplication
			// where initParms stored it.
			Intent intent = new Intent(this, PaySuccessActivity.class);
			intent.putExtra("customId", MyApplication.customId);
			intent.putExtra("orderId", orderId);
			intent.putExtra("pay_type", mPayType);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
		} else if (resp.errCode == -1) {
			Toast.makeText(this, "支付失败" + resp.errStr + ";code=" + String.valueOf(resp.errCode), Toast.LENGTH_LONG)
					.show();
		} else if (resp.errCode == -2) {
			if (RechargeOrMyAccountActivity.isRecharge) {//如果是充值
				RechargeOrMyAccountActivity.isRecharge = false;
				ToolToast.showShort("用户取消充值");
				finish();
				return;
			}
			Toast.makeText(this, "用户取消", Toast.LENGTH_LONG).show();
		}
		// Each result that does not return early closes this screen, including codes not handled
		// above.
		finish();
	}

	/**
	 * With a logged-in userId this opens the web order list; otherwise it forwards to
	 * WXEntryActivity.
	 */
	private void jumpToOrderList() {
		finish();
		Operation dingDanOper = new Operation(this);
		String userId = MyApplication.userId;
		if (!TextUtils.isEmpty(userId)) {
			userId = MyApplication.userId;
			String url = MyApplication.BASE_WEBVIEW_URL + "order_list.html?id=" + userId;
			Intent intent = new Intent(this, WebViewActivity2.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "我的订单");
			startActivity(intent);
		} else {
			dingDanOper.forward(WXEntryActivity.class, 1);
		}
	}

	//======================领游余额支付==================================
	public void lingYou_Pay() {
		// PAY debits the app balance. Here amount is sent as the raw string, not parsed to an
		// integer as in PRE_PAY.
		Map<String, Object> params = new HashMap<>();
		params.put("cmd", "PAY");
		params.put("fromUserId", visitorId);//#【游客ID】
		params.put("toUserId", guideId);//#【导游ID】
		params.put("amount", amount);//#【支付金额】单位：分
		params.put("payType", mPayType);//#【支付渠道】
		params.put("orderNo", orderId);// 订单ID
		params.put("appVersion", Parameters.appVersion);// App version
		progressDialog.show();
		Call<LingyouPayBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getLingyouPay(params); //  加载请求接口
		call.enqueue(new retrofit2.Callback<LingyouPayBean>() {
			@Override
			public void onResponse(Call<LingyouPayBean> call, Response<LingyouPayBean> response) {
				LingyouPayBean bean = response.body();
				// On success the order data is forwarded to PaySuccessActivity; any other retCode
				// only closes the dialog.
				if (bean != null && "0".equals(bean.getRetCode())) { // 请求成功（出错的 HTTP 状态时 bean 为 null）
					getOperation().addParameter("orderId", orderId);
					getOperation().addParameter("customId", customId);
					getOperation().addParameter("pay_type", mPayType);
					getOperation().forward(PaySuccessActivity.class, 1);
					finish();
				}
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<LingyouPayBean> call, Throwable t) {
				ToolLog.e("返回领游余额支付数据错误:", t.getMessage());
			}
		});
	}

	//=======================支付宝支付================
	public void zFB_Pay() {
		// The dialog stays up until MyHandler receives the Alipay result.
		progressDialog.show();
		// The flow is: build the quoted order string, RSA-sign it, URL-encode only the signature,
		// then append sign and sign_type.
		String orderInfo = getOrderInfo();
		Log.d("info", "未签=" + orderInfo);

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		Log.d("info", "签名后=" + sign);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
			Log.d("info", "UTF-8编码后=" + sign);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		Log.d("info", "完整的符合支付宝参数规范的订单信息=" + payInfo);

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(WXPayEntryActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Log.d("info", "支付返回结果=" + result);

				Message msg = new Message();
				msg.what = ZFB_SDK_PAY;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * RSA签名
	 *
	 * @param content 待签名订单信息
	 */
	public String sign(String content) {//sign_type="RSA"
		// The private key comes from the PRE_PAY response, not from the app.
		return SignUtils.sign(content, private_key);
	}

	/**
	 * 获取统一的签名类型
	 */
	public String getSignType() {
		// Declares RSA for the signature made by sign and is appended after it in payInfo.
		return "sign_type=\"RSA\"";
	}

	/**
	 * create the order info. 创建订单信息
	 */
	public String getOrderInfo() {
		// 合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller_id + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额:元
		orderInfo += "&total_fee=" + "\"" + Double.parseDouble(total_fee) / 100 + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// Each value is wrapped in quotes and the pairs are joined with "&". total_fee is turned
		// from fen to yuan with Double, so "1250" becomes "12.5". sign() signs this exact text, so
		// changing the order or quoting changes the signature input.
		return orderInfo;
	}
}
