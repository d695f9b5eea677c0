/*
 * Runs a checkout page that reads an amount in cents plus visitor, guide, custom and order IDs
 * from the launching operation, shows the amount in yuan, and pays it through one of three
 * channels picked by radio button. On start it registers a close broadcast, sets up the WeChat API
 * and asks the server for the user's balance. Submitting either requests a PRE_PAY order and hands
 * signed parameters to the WeChat or Alipay SDK, or, for the balance channel, sends a PAY command
 * once the shown balance covers the price. Alipay results come back from a worker thread through
 * the handler. Successful Alipay and balance payments forward to the success page with the custom
 * ID and finish this page.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.LingyouAmountBean;
import com.solvodex.lingyou.bean.LingyouPayBean;
import com.solvodex.lingyou.bean.PayResult;
import com.solvodex.lingyou.bean.PreOrderBean;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.MD5_2;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SignUtils;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolSnackbar;
import com.solvodex.lingyou.view.rediobutton.RadioButton;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付页
 */
public class PayActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Tag for the message that carries the Alipay result string from the worker thread to the
     * handler.
     */
    private static final int SDK_PAY_FLAG = 100;
    private static final int SDK_CHECK_FLAG = 1;

    private TextView tvAmount,tv_lingyouAmount;
    private ImageView ivWx,ivZfb,ivYl;
    private RelativeLayout activityPay;
    private RadioGroup radioGroup;
    private RadioButton wxRadioButton,zfbRadioButton,ylRadioButton;
    private Button submitBtn;
    /**
     * Channel code sent as acctType: "12" for WeChat, "11" for Alipay, "13" for balance. It starts
     * on WeChat until the radio group changes it.
     */
    private String acctType = "12";//支付方式
    /**
     * amount stays the raw cent string from the launcher and is what the requests send.
     * customAmount and lingyouBalance are yuan strings formatted by df, and the balance stays null
     * until a balance query succeeds.
     */
    private String visitorId,guideId,amount,customAmount,customId,orderId,lingyouBalance;//游客ID，导游ID,支付金额,显示金额,定制ID,订单ID,领游余额
    private DecimalFormat df ;
    private Context mContext;
    private Dialog progressDialog;

    /**
     * Filled from the PRE_PAY response when acctType is "12". key is not put into req; it only
     * ends the string that genAppSign digests.
     */
    private String prepayId,appId,key,timeStamp,nonceStr,mchId;//微信支付参数
    private PayReq req;
    private IWXAPI msgApi ;

    /**
     * Filled from the PRE_PAY response when acctType is "11". getOrderInfo and sign read them, so
     * they must be set before zFB_Pay runs.
     */
    private String partner,seller_id,out_trade_no,body,total_fee,notify_url,private_key,subject;//支付宝支付参数

    @Override
    public int bindLayout() {
        return R.layout.activity_pay;
    }
    @Override
    public void initParms(Bundle parms) {
        // Each parameter is optional. A missing one leaves its field null.
        Object vid = getOperation().getParameter("visitorId");
        if (vid != null) {
            visitorId = vid.toString();
            ToolLog.e("游客ID是:===========", visitorId);
        }
        Object gid = getOperation().getParameter("guideId");
        if (gid != null) {
            guideId = gid.toString();
            ToolLog.e("导游ID是:===========", guideId);
        }
        Object am = getOperation().getParameter("amount");
        if (am != null) {
            amount = am.toString();
            ToolLog.e("支付金额是:===========", amount);
        }
        Object dId = getOperation().getParameter("customId");
        if (dId != null) {
            customId = dId.toString();
            // Also stores the custom ID in a static on MyApplication, which is shared beyond this
            // activity.
            MyApplication.customId = customId;
            ToolLog.e("定制ID是:===========", customId);
        }
        Object oderId = getOperation().getParameter("orderId");
        if (oderId != null) {
            orderId = oderId.toString();
            ToolLog.e("订单ID是:===========", orderId);
        }
    }

    @Override
    public void initView(View view) {
        initBackTitleBar("支付", getResources().getColor(R.color.black));
        setButtomLine(0);
        df= new DecimalFormat("0.00");
        activityPay = (RelativeLayout) findViewById(R.id.activity_pay);
        tv_lingyouAmount= (TextView) findViewById(R.id.tv_lingyouAmount);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        // Formats only when amount is non-empty. The value is in cents, so "1234" becomes 12.34
        // and is shown as "12.34元", and "5" becomes "0.05". With no amount, customAmount stays
        // null.
        if (!"".equals(amount) && !TextUtils.isEmpty(amount)) {
            double a =Double.parseDouble(amount)/100;
            customAmount = df.format(a);
            tvAmount.setText(customAmount +"元");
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
                // Reads the checked id from the group and maps the custom RadioButton's value
                // ("wx", "zfb", "yl") to a channel code. Any other value keeps the previous code.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) PayActivity.this.findViewById(radioButtonId);
                ToolLog.e("key====",rb.getKey()+"; value==="+rb.getValue());
                if ("wx".equals(rb.getValue())) {
                    acctType ="12";
                } else if ("zfb".equals(rb.getValue())) {
                    acctType = "11";
                } else if ("yl".equals(rb.getValue())) {
                    acctType = "13";
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // mContext and progressDialog are first set here, and both the balance query and onClick
        // use them, so this must run before either.
        this.mContext = mContext;
        progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        // Registered once per doBusiness and unregistered in onDestroy, so the two calls must stay
        // paired.
        registBroadcast();
        //微信支付
        req = new PayReq();
        // The WeChat API object is created and registered up front. sendPayReq registers again
        // before each send.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        // Without a network the balance is never fetched, so lingyouBalance stays null and the
        // balance channel treats it as zero.
        if (ToolHttp.checkNetwork()) {
            getLingYouAmount();
        }
    }

    /**
     * 查询领游余额
     */
    public void  getLingYouAmount() {
        // Sends GET_ACCT for the logged-in user. The reply's balance is in cents, like the amount.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "GET_ACCT");
        params.put("userId", MyApplication.userId);
        progressDialog.show();
        Call<LingyouAmountBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getLingyouAmount(params);
        call.enqueue(new Callback<LingyouAmountBean>() {
            @Override
            public void onResponse(Call<LingyouAmountBean> call, Response<LingyouAmountBean> response) {
                LingyouAmountBean p = response.body();
                // Only a body with retCode "0" and a result updates the label. A balance of "2500"
                // becomes "25.00", and the label reads "领游余额支付(25.00元)". Any other reply keeps the
                // old label and just closes the dialog.
                if (p != null && "0".equals(p.getRetCode()) && p.getResult()!=null) {
                    String balance = p.getResult().getBalance();
                    if (!"".equals(balance) && !TextUtils.isEmpty(balance)) {
                        double a =Double.parseDouble(balance)/100;
                        lingyouBalance = df.format(a);
                        tv_lingyouAmount.setText("领游余额支付("+lingyouBalance +"元)");
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LingyouAmountBean> call, Throwable t) {
                ToolLog.e("返回查询领游余额数据错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every channel is skipped with no message when ToolHttp reports no network.
            case R.id.submit_btn:
                if (ToolHttp.checkNetwork()) {
                    // WeChat and Alipay share getPreOrderId and differ here only in which client
                    // app must be installed. The branch taken after the reply depends on acctType
                    // at the moment the reply arrives.
                    if ("12".equals(acctType)) {
                        if (ToolPhone.isWeixinAvilible(mContext)) {
                            getPreOrderId();
                        } else {
                            ToolSnackbar.showSnackbar(activityPay,"请先安装微信客户端");
                        }
                    } else if("11".equals(acctType)) {
                        if (ToolPhone.checkAliPayInstalled(mContext)) {
                            getPreOrderId();
                        } else {
                            ToolSnackbar.showSnackbar(activityPay,"请先安装支付宝客户端");
                        }
                    } else if("13".equals(acctType)){
                        // Compares yuan values. Amount "1234" gives c = 12.34, and a balance of
                        // "10.00" gives d = 10.0, so the snackbar shows instead of paying. Equal
                        // values pay. customAmount comes from initView, so this relies on amount
                        // having been set.
                        double c = Double.parseDouble(customAmount);
                        double d = lingyouBalance == null ? 0 : Double.parseDouble(lingyouBalance);
                        if (d >= c) {
                            lingYou_Pay();
                        } else {
                            ToolSnackbar.showSnackbar(activityPay,"领游余额不足，请选择其他支付方式支付");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取预支付订单ID
     */
    public void getPreOrderId() {
        // Asks the server to create a pre-pay order for the chosen channel. amount must parse as
        // an integer number of cents, because it is sent both as an int amount and as the string
        // payFee.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "PRE_PAY");
        params.put("acctType", acctType);
        params.put("fromUserId", visitorId);
        params.put("toUserId", guideId);
        params.put("amount", Integer.parseInt(amount));
        params.put("payType", 4);
        params.put("spbillIp", ToolPhone.getLocalIpAddress(mContext));
        params.put("payFee", amount);
        params.put("orderNo", orderId);
        params.put("appVersion", Parameters.appVersion);
        progressDialog.show();
        Call<PreOrderBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getPreOrderId(params);
        call.enqueue(new Callback<PreOrderBean>() {
            @Override
            public void onResponse(Call<PreOrderBean> call, Response<PreOrderBean> response) {
                PreOrderBean p = response.body();
                // A missing body or result ends the attempt with no message to the user.
                if (p == null || p.getResult() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if ("12".equals(acctType)) {
                    prepayId = p.getResult().getPrepayId();
                    appId = p.getResult().getAppId();
                    key = p.getResult().getKey();
                    mchId = p.getResult().getMchId();
                    timeStamp = p.getResult().getTimeStamp();
                    nonceStr = p.getResult().getNonceStr();
                    // genPayReq must run before sendPayReq, because it fills and signs the shared
                    // req that sendPayReq sends.
                    genPayReq();
                    sendPayReq();
                } else if ("11".equals(acctType)) {
                    partner = p.getResult().getPartner();
                    seller_id =p.getResult().getSeller_id();
                    out_trade_no = p.getResult().getOut_trade_no();
                    body = p.getResult().getBody();
                    total_fee = p.getResult().getTotal_fee();
                    notify_url = p.getResult().getNotify_url();
                    private_key= p.getResult().getPrivate_key();
                    subject = p.getResult().getSubject();
                    // zFB_Pay returns as soon as its thread starts, so the dismiss below runs
                    // before the Alipay result arrives. The handler dismisses again when the
                    // result comes.
                    zFB_Pay();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<PreOrderBean> call, Throwable t) {
                ToolLog.e("返回预支付订单ID数据错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Copies the server values into req and signs them. The pairs are added in alphabetical name
     * order, and the signed string keeps that order.
     */
    private void genPayReq() {
        req.appId = appId;
        req.partnerId = mchId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = genAppSign(signParams);
        ToolLog.e("orion",signParams.toString());
    }

    /**
     * Joins the pairs as name=value& in list order, appends key=<key>, and upper-cases the MD5_2
     * digest of the string's default-charset bytes. For example, the digested text is
     * appid=A&noncestr=N&package=Sign=WXPay&partnerid=M&prepayid=P&timestamp=T&key=K. Changing the
     * order or any value changes the signature.
     */
    private String genAppSign(List<NameValuePair> params) {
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
        ToolLog.e("orion",appSign);
        return appSign;
    }

    private void sendPayReq() {
        // Registers the app again right before sendReq hands the signed request to WeChat.
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }


    /**
     * call alipay sdk pay. call alipay sdk支付
     */
    public void zFB_Pay() {
        // Shown here and dismissed by the handler when the Alipay result arrives.
        progressDialog.show();
        String orderInfo = getOrderInfo();
        Log.d("info", "未签=" + orderInfo);
        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        Log.d("info", "签名后=" + sign);
        // 仅需对sign 做URL编码
        try {
            // If UTF-8 encoding throws, the signature is used without encoding.
            sign = URLEncoder.encode(sign, "UTF-8");
            Log.d("info", "UTF-8编码后=" + sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Puts the order fields first, then the encoded signature in quotes, then sign_type, for
        // example ...&it_b_pay="30m"&sign="abc%3D"&sign_type="RSA". The signature covers orderInfo
        // only, so nothing may be added to orderInfo after signing.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Log.d("info", "完整的符合支付宝参数规范的订单信息=" + payInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                Log.d("info", "支付返回结果=" + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posts the result to handler, which was created with the activity. handleMessage
                // therefore runs on the main thread, where the toasts and navigation happen.
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 对订单做RSA 签名
     */
    public String sign(String content) {
        // Delegates to SignUtils with the private_key received from the server, so it must be
        // called after the Alipay fields are filled.
        return SignUtils.sign(content, private_key);
    }

    /**
     * 签名方式
     */
    public String getSignType() {
        // Produces sign_type="RSA", which is appended last in payInfo.
        return "sign_type=" + "\"RSA\"";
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
        // 商品金额,单位为元，double型
        double d = Double.parseDouble(total_fee);
        // total_fee arrives in cents and is converted to yuan. String concatenation prints the
        // double, so "1234" yields total_fee="12.34" and "100" yields total_fee="1.0". A
        // non-numeric total_fee throws here.
        double total_fee_sum = d / 100;
        orderInfo += "&total_fee=" + "\"" + total_fee_sum + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";
        // 接口名称
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型
        orderInfo += "&payment_type=\"1\"";
        // 参数编码
        orderInfo += "&_input_charset=\"utf-8\"";
        // 超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        return orderInfo;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string, and the branch below rests on
                    // resultStatus alone.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the custom ID is passed to the success page, and this page is
                        // finished.
                        getOperation().addParameter("customId", customId);
                        getOperation().forward(PaySuccessActivity.class,1);
                        PayActivity.this.finish();
                        progressDialog.dismiss();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中",Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(PayActivity.this, "支付失败",Toast.LENGTH_SHORT).show();

                        }
                        // For pending or failed payments the page stays open with the same
                        // selection.
                        progressDialog.dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**==========================领游余额支付==============================**/

    public void lingYou_Pay(){
        // Balance payment skips PRE_PAY and sends PAY directly. Here amount goes as the cent
        // string, not as an int.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "PAY");
        params.put("fromUserId", visitorId);
        params.put("toUserId",    guideId);
        params.put("amount", amount);
        params.put("payType", 4);
        params.put("orderNo",orderId);
        params.put("appVersion", Parameters.appVersion);
        progressDialog.show();
        Call<LingyouPayBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getLingyouPay(params);
        call.enqueue(new Callback<LingyouPayBean>() {
            @Override
            public void onResponse(Call<LingyouPayBean> call, Response<LingyouPayBean> response) {
                LingyouPayBean p = response.body();
                // Success shows the server's retMsg and forwards the same way as the Alipay
                // success path. Any other reply only dismisses the dialog.
                if (p != null && "0".equals(p.getRetCode()) ) {

                    Toast.makeText(mContext,p.getRetMsg(),Toast.LENGTH_SHORT).show();
                    getOperation().addParameter("customId", customId);
                    getOperation().forward(PaySuccessActivity.class,1);
                    PayActivity.this.finish();

                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LingyouPayBean> call, Throwable t) {
                ToolLog.e("返回领游余额支付数据错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }



    /**==========================关闭支付页广播接收器==============================**/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the action closePayActivity finishes this page while the receiver
            // is registered.
            if ("closePayActivity".equals(intent.getAction())) {
                PayActivity.this.finish();
            }
        }
    };

    public void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("closePayActivity");
        registerReceiver(receiver, filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in doBusiness.
        unregisterReceiver(receiver);
    }
}
