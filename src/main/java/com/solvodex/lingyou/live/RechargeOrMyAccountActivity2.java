/*
 * Runs a recharge screen that shows the user's avatar and coin balance, lists coin packages
 * fetched from the server, and buys the tapped package through Alipay or WeChat Pay. The list
 * setup in getInitView must come before any payment-way choice, because each choice replaces the
 * adapter's money listener with one that captures the chosen way. When a package with a positive
 * amount is tapped, that listener asks the server for an order and passes it to the matching
 * payment SDK. The Alipay result comes back from a worker thread through MyHandler. The WeChat
 * path sets the static isRecharge flag, which onDestroy clears.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.PayResult;
import com.solvodex.lingyou.live.adapter.RechargeOrMyAccountAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnCoinListBean;
import com.solvodex.lingyou.live.bean.HnWeChatPayBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnCoinListMode;
import com.solvodex.lingyou.live.model.HnProfileBean;
import com.solvodex.lingyou.live.model.HnProfileMode;
import com.solvodex.lingyou.live.model.HnWeChatPayModel;
import com.solvodex.lingyou.live.model.StringModel;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.live.view.HnRecyclerLine1;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RechargeOrMyAccountActivity2 extends BaseActivity {
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.recharge_header_img) CircularImageView mRechargeHeaderImg;
    @BindView(R.id.recharge_money_tv) TextView mRechargeMoneyTv;
    @BindView(R.id.pay_con)
    RadioGroup mPayCon;
    @BindView(R.id.recharge_list)
    RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    /**
     * This is the same list instance given to the adapter, so executeNet only appends to it and
     * notifies the adapter. It never replaces the list.
     */
    private List<HnCoinListBean> coinListBeen = new ArrayList<HnCoinListBean>();
    private String selectPayWay = null;
    private RechargeOrMyAccountAdapter mAdapter;
    /**
     * This tag and ALIPAY_PAY are only compared by equals() inside the money listener. Their text
     * has no meaning beyond telling the two ways apart.
     */
    private String WEIXIN_PAY = "WEIXIN_PAY";
    private String ALIPAY_PAY = "ALIPAY_PAY";
    private String TAG = RechargeOrMyAccountActivity.class.getSimpleName();
    private IWXAPI mWxapi;
    /**
     * 发起微信支付时置为true，页面销毁时重置为false
     */
    public static boolean isRecharge = false;
    /**
     * The what code that marks a message as an Alipay result, so MyHandler can ignore any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * This is created while the activity is constructed on the main thread, so handleMessage runs
     * there and can show toasts and finish the activity.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override public int getContextViewId() {
        return R.layout.activity_recharge2;
    }

    @Override public void getInitView() {
        mLoginTitleTv.setText("充值游币");
        mLogintGoregiterTv.setVisibility(View.GONE);
        // This must run before onPayWay, because callBackMoney calls mAdapter.setOnMoneyListener
        // and would throw a NullPointerException while mAdapter is still null.
        initRecycleView();
        // Alipay is the default way until the RadioGroup reports a change.
        onPayWay(ALIPAY_PAY);
        refreshMoney();
        initRadioBut();

    }

    private void initRadioBut(){
        mPayCon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each change installs a new money listener on the adapter in place of the old one, so
            // only the latest choice is used. Other ids fall through and leave the current
            // listener in place.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.alipay:
                        onPayWay(ALIPAY_PAY);
                        break;
                    case R.id.weixin:
                        onPayWay(WEIXIN_PAY);
                        break;
                }
            }
        });
    }

    @Override protected void onRestart() {
        super.onRestart();
        // Reloads the balance whenever the screen comes back into view, for example after
        // returning from another app's payment page.
        refreshMoney();
    }

    private void refreshMoney(){
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, "获取荷包",
                new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
                    @Override public void hnSuccess(String response) {
                        HnProfileBean modelD = model.getD();
                        if (modelD != null) {
                            String coin = modelD.getCoin();
                            // The reply can arrive after the views have been unbound and this
                            // field set to null, so the check avoids a NullPointerException.
                            if (mRechargeMoneyTv != null) {
                                if (HNUtil.isNotEmpty(coin)) {
                                    mRechargeMoneyTv.setText(coin);
                                } else {
                                    // An empty or missing coin value shows a fixed placeholder.
                                    // The previous text is not kept.
                                    mRechargeMoneyTv.setText("00.0￥");
                                }
                            }
                        }
                    }

                    @Override public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }

    private  void onPayWay(String selectPayWay){
        callBackMoney(selectPayWay);
    }

    @Override public void getInitData() {
        loadView();
        Intent intent = getIntent();
        String userHeadUri = intent.getStringExtra(Constants.Intent.USER_HEADIMG);
        String userMoney = intent.getStringExtra(Constants.Intent.USER_MONEY);
        ToolImage.glideDisplayLogoImage(this, userHeadUri, mRechargeHeaderImg);
        if(mRechargeMoneyTv != null) {
            // The balance passed in by the caller is shown at once and is overwritten when
            // refreshMoney's reply arrives.
            mRechargeMoneyTv.setText(userMoney);
        }

        executeNet();
    }

    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.addItemDecoration(new HnRecyclerLine1(this, LinearLayoutManager.VERTICAL));
        mRecyclerview.setHasFixedSize(true);
        mAdapter = new RechargeOrMyAccountAdapter(this, coinListBeen);
        mRecyclerview.setAdapter(mAdapter);
    }

    private void executeNet() {
        CommonUtil.request(this, "/app/1/coinList", null, "充值",
                new HNResponseHandler<HnCoinListMode>(this, HnCoinListMode.class) {
                    @Override public void hnSuccess(String response) {
                        Logger.d("---充值数据--" + model.getD().size());
                        // An empty package list skips succeedView and leaves the list empty. Each
                        // successful reply appends to coinListBeen, so a second call would show
                        // every package twice.
                        if (model.getD().size() > 0) {
                            succeedView();
                            coinListBeen.addAll(model.getD());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }

    /**
     * Only the two back views are acted on here. Payment way changes come through the RadioGroup
     * listener.
     */
    @OnClick({R.id.login_back_img, R.id.login_back_tv, R.id.weixin, R.id.alipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // The activity is closed through AppManager rather than by calling finish()
                // directly.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    private void callBackMoney(final String selectPayWay){
        Logger.d("---selectWay-->"+this.selectPayWay);
        Logger.d("---selectWay2-->"+selectPayWay);
        mAdapter.setOnMoneyListener(new RechargeOrMyAccountAdapter.onMoneyListener() {
            // This captures the parameter selectPayWay, not the field of the same name, so each
            // listener keeps the way that was chosen when it was installed. An amount of zero or
            // less, or an unknown way, does nothing.
            @Override public void setMoney(int money) {
                if(money>0) {
                    Logger.d("--金钱-->" + money+",----"+selectPayWay);
                    if (WEIXIN_PAY.equals(selectPayWay)) {
                        Logger.d("---金钱1-->" + money);
                        onWinXinPay(money);
                    } else if (ALIPAY_PAY.equals(selectPayWay)) {
                        Logger.d("---金钱2-->" + money);
                        onAliPay(money);
                    }
                }
            }
        });
    }

    private void onAliPay(int money) {
        RequestParam params = RequestParam.builder(this);
        // The amount is sent as a decimal string; for example, 30 becomes "30".
        params.put("money", "" + money);
        CommonUtil.request(this, "/app/1/alipaymobile", params, TAG,
                new HNResponseHandler<StringModel>(this,StringModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HNUtil.log(TAG, response);
                        final String orderInfo = model.d;
                        // model.d is the signed order string from the server. If it is null or
                        // empty, the user sees a toast and no payment starts.
                        if (TextUtils.isEmpty(orderInfo)) {
                            HnToast.showToastShort(HnUiUtils.getString(R.string.refill_order_empty));
                        } else {
                            Runnable payRunnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(RechargeOrMyAccountActivity2.this);
                                    // 调用支付接口，获取支付结果
                                    String result = alipay.pay(orderInfo);
                                    HNUtil.log("msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The raw result string goes to the main thread through
                                    // mHandler, because the result toast and finish() must run
                                    // there.
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }

    private void onWinXinPay(int money){
        RequestParam param = RequestParam.builder(this);
        // callBackMoney only passes amounts above zero, so in practice this check always passes.
        if(money >= 0) {
            param.put("money", "" + money);
            CommonUtil.request(this, "/app/1/wxPay", param, "微信支付", new HNResponseHandler<HnWeChatPayModel>(this, HnWeChatPayModel.class) {
                @Override public void hnSuccess(String response) {
                    Logger.d("--支付信息--" + model.getD());
                    HnWeChatPayBean payBean = model.getD();
                    if (payBean != null) {
                        String appid = payBean.getAppid();
                        if (HNUtil.isNotEmpty(appid)) {
                            // The app id is saved only when it is non-empty, so a reply without
                            // one keeps the previously saved id.
                            PreferenceUtils.setString("WEIXINPAY_APPID", appid);
                        }

                        String noncestr = payBean.getNoncestr();
                        String packageX = payBean.getPackageX();
                        String partnerid = payBean.getPartnerid();
                        String prepayid = payBean.getPrepayid();
                        // The string concatenation turns the timestamp into the String that
                        // PayReq.timeStamp expects, whatever type the getter returns.
                        String timestamp = payBean.getTimestamp() + "";
                        String sign = payBean.getSign();
                        PayReq req = new PayReq();
                        req.appId = appid;
                        req.nonceStr = noncestr;
                        req.packageValue = packageX;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        // The flag is set before the request is sent. It stays true until this
                        // activity is destroyed.
                        isRecharge = true;
                        // A new IWXAPI is created and registered with the server-supplied app id
                        // on every payment, and sendReq hands the request to WeChat.
                        mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
                        mWxapi.registerApp(appid);
                        mWxapi.sendReq(req);
                    }
                }

                @Override public void hnErr(int errCode, String msg) {
                    ToolLog.e("main", errCode + " : " + msg);
                    HnToast.showToastShort(msg);
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onWinXinPay so it does not outlive this screen.
        isRecharge = false;
    }

    /**
     * The class is static and holds the activity only through a WeakReference, so a pending
     * message does not keep a destroyed activity in memory. If the activity has already been
     * collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RechargeOrMyAccountActivity2> reference;

        public MyHandler(RechargeOrMyAccountActivity2 context) {
            reference = new WeakReference<RechargeOrMyAccountActivity2>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargeOrMyAccountActivity2 activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        // PayResult parses the raw string that PayTask.pay returned, and
                        // resultStatus decides which of three toasts to show. Only "9000" also
                        // closes the screen.
                        PayResult payResult = new PayResult((String) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            HnToast.showToastShort(HnUiUtils.getString(R.string.refill_succeed));
                            activity.finish();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                HnToast.showToastShort(HnUiUtils.getString(R.string.refill_result_unknown));
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                HnToast.showToastShort(HnUiUtils.getString(R.string.wxentry_user_cancel));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
