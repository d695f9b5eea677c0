/*
 * Shows the recharge screen for the coin balance and starts a payment for the package the user
 * picks. Startup fills a vertical list of coin packages from the server and switches among four
 * panels (loading, content, error, empty), while the avatar and starting balance come from the
 * launching intent. A pick in the list reaches the listener that callBackMoney installed on the
 * adapter. Depending on the pay way captured when that listener was installed, the listener asks
 * the server for an order and hands it either to the Alipay PayTask on a worker thread or to the
 * WeChat SDK. Alipay results return on the main thread through MyHandler. The WeChat path sets the
 * static isRecharge flag, which onDestroy resets, and onRestart reloads the balance from the
 * profile.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

public class RechargeOrMyAccountActivity extends BaseActivity {
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.recharge_header_img)
    CircularImageView mRechargeHeaderImg;
    @BindView(R.id.recharge_money_tv)
    TextView mRechargeMoneyTv;
    @BindView(R.id.recharge_list)
    RecyclerView mRecyclerview;
    @BindView(R.id.alipay)
    RadioButton mAlipay;
    @BindView(R.id.weixin)
    RadioButton mWeixin;
    @BindView(R.id.pay_con)
    RadioGroup mPayCon;
    @BindView(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.recharge_lr)
    LinearLayout mRechargeLr;
    @BindView(R.id.recharge_tv)
    TextView mRechargeTv;
    /**
     * Same list instance the adapter is built on; executeNet appends to it and notifies the
     * adapter.
     */
    private List<HnCoinListBean> coinListBeen = new ArrayList<>();
    private RechargeOrMyAccountAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private IWXAPI mWxapi;
    /**
     * Static and public so other classes can see that a WeChat payment was sent from this screen;
     * true from sendReq until onDestroy.
     */
    public static boolean isRecharge = false;
    private String selectPayWay = null;
    /**
     * Tags compared with equals in callBackMoney to pick the payment path; any other value makes a
     * list pick do nothing.
     */
    private String WEIXIN_PAY = "WEIXIN_PAY";
    private String ALIPAY_PAY = "ALIPAY_PAY";
    /**
     * Created with the activity, so it runs on the main thread's looper and the Alipay result is
     * handled there.
     */
    private MyHandler mHandler = new MyHandler(this);
    private String TAG = RechargeOrMyAccountActivity.class.getSimpleName();
    /**
     * Message.what value that marks a Message as an Alipay result for MyHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int getContextViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("充值游币");
        // The shared title bar's register link is hidden on this screen.
        mLogintGoregiterTv.setVisibility(View.GONE);
        // Must run before onPayWay, because callBackMoney sets a listener on mAdapter and needs
        // the adapter to exist already.
        initRecycleView();
        // Alipay is the pay way until the radio group reports a change.
        onPayWay(ALIPAY_PAY);
        initRadioBut();
    }

    private void initRadioBut() {
        // Each check change installs a new adapter listener bound to the new pay way; ids other
        // than the two buttons are ignored.
        mPayCon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the balance when the screen comes back into view, so a payment made in another
        // app shows up.
        refreshMoney();
    }

    /**
     * Fetches the profile and shows its coin value; a null profile leaves the text as it was, and
     * an empty coin string shows the placeholder amount.
     */
    private void refreshMoney() {
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, "获取荷包",
                new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
                    @Override
                    public void hnSuccess(String json) {
                        HnProfileBean d = model.getD();
                        if (d != null) {
                            String coin = d.getCoin();
                            // The view is checked because the reply arrives asynchronously.
                            if (mRechargeMoneyTv != null) {
                                if (HNUtil.isNotEmpty(coin)) {
                                    mRechargeMoneyTv.setText(coin);
                                } else {
                                    mRechargeMoneyTv.setText("00.0￥");
                                }
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }

    private void onPayWay(String payWay) {
        callBackMoney(payWay);
    }


    @Override
    public void getInitData() {

        // The loading panel shows first, until executeNet's reply or the missing-extra branch
        // replaces it.
        loadView();
        Intent intent = getIntent();
        String userHeadUri = intent.getStringExtra(Constants.Intent.USER_HEADIMG);
        String userMoney = intent.getStringExtra(Constants.Intent.USER_MONEY);
        // Both extras must be non-empty; if either is missing, the error panel shows and no
        // package list is requested.
        if (HNUtil.isNotEmpty(userHeadUri) && HNUtil.isNotEmpty(userMoney)) {
            ToolImage.glideDisplayLogoImage(this, userHeadUri, mRechargeHeaderImg);
            if (mRechargeMoneyTv != null) {
                mRechargeMoneyTv.setText(userMoney);
            }
            executeNet();
        } else {
            errorView();
        }
    }

    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.addItemDecoration(new HnRecyclerLine1(this, LinearLayoutManager.VERTICAL));
        // The list size does not change with item content, so RecyclerView can skip full relayouts
        // on updates.
        mRecyclerview.setHasFixedSize(true);
        mAdapter = new RechargeOrMyAccountAdapter(this, coinListBeen);
        mRecyclerview.setAdapter(mAdapter);

    }


    private void executeNet() {
        // A non-empty reply shows the content panel and appends the packages; an empty one shows
        // the empty panel; a failure toasts and shows the error panel.
        CommonUtil.request(this, "/app/1/coinList", null, "充值", new HNResponseHandler<HnCoinListMode>(this, HnCoinListMode.class) {
            @Override
            public void hnSuccess(String json) {
                Logger.d("---充值数据--" + model.getD().size());
                if (model.getD().size() > 0) {
                    succeedView();
                    coinListBeen.addAll(model.getD());
                    mAdapter.notifyDataSetChanged();
                } else {
                    emptyDataView();
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                errorView();
            }

        });

    }

    @OnClick({R.id.login_back_img, R.id.weixin, R.id.alipay, R.id.recharge_tv})
    public void onClick(View view) {
        // Among the annotated ids only the back image has an action here; the pay-way buttons are
        // handled by the radio group listener, and recharge_tv clicks do nothing.
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;


        }
    }

    /**
     * selectWay is captured by the anonymous listener, so each listener keeps the pay way it was
     * installed with, and switching ways works by replacing the listener. For example, after the
     * user checks WeChat, a pick worth 30 calls onWinXinPay(30), while a value of 0 or less is
     * ignored.
     */
    private void callBackMoney(String selectWay) {
        Logger.d("---selectWay-->" + this.selectPayWay);
        Logger.d("---selectWay2-->" + selectWay);
        mAdapter.setOnMoneyListener(new RechargeOrMyAccountAdapter.onMoneyListener() {
            @Override
            public void setMoney(int money) {
                if (money > 0) {
                    Logger.d("--金钱-->" + money + ",----" + selectWay);
                    if (WEIXIN_PAY.equals(selectWay)) {
                        Logger.d("---金钱1-->" + money);
                        onWinXinPay(money);
                    } else if (ALIPAY_PAY.equals(selectWay)) {
                        Logger.d("---金钱2-->" + money);
                        onAliPay(money);
                    }
                }

            }
        });

    }

    /**
     * Sends the amount as a string and expects the signed order string in the reply's d field; an
     * empty order only shows a toast.
     */
    private void onAliPay(int money) {
        RequestParam params = RequestParam.builder(this);
        params.put("money", "" + money);
        CommonUtil.request(this, "/app/1/alipaymobile", params, TAG, new HNResponseHandler<StringModel>(this, StringModel.class) {
            @Override
            public void hnSuccess(String json) {
                HNUtil.log(TAG, json);
                final String orderInfo = model.d;
                if (TextUtils.isEmpty(orderInfo)) {
                    HnToast.showToastShort(HnUiUtils.getString(R.string.refill_order_empty));
                } else {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(RechargeOrMyAccountActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(orderInfo);
                            HNUtil.log("msp", result.toString());
                            // obj carries PayTask's raw result string, which MyHandler parses with
                            // PayResult.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 在子线程中调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }


            }

            @Override
            public void hnErr(int errCode, final String msg) {
                // Every failure shows its message on this screen.
                HnToast.showToastShort(msg);

            }

        });

    }

    /**
     * Requests WeChat pay parameters for the amount and copies them into a PayReq. A null reply
     * body starts nothing, and the result of the payment is not handled in this class.
     */
    private void onWinXinPay(int money) {
        RequestParam param = RequestParam.builder(this);
        if (money >= 0) {
            param.put("money", "" + money);
            CommonUtil.request(this, "/app/1/wxPay", param, "微信支付", new HNResponseHandler<HnWeChatPayModel>(this, HnWeChatPayModel.class) {
                @Override
                public void hnSuccess(String json) {
                    Logger.d("--支付信息--" + model.getD());
                    HnWeChatPayBean modelD = model.getD();
                    if (modelD != null) {
                        String appid = modelD.getAppid();
                        if (HNUtil.isNotEmpty(appid)) {
                            // The app id is saved under this key only when it is non-empty.
                            PreferenceUtils.setString("WEIXINPAY_APPID", appid);

                        }
                        String noncestr = modelD.getNoncestr();
                        String aPackage = modelD.getPackageX();
                        String partnerid = modelD.getPartnerid();
                        String prepayid = modelD.getPrepayid();
                        // Concatenating with an empty string turns the timestamp into the String
                        // that PayReq.timeStamp holds.
                        String timestamp = modelD.getTimestamp() + "";
                        String sign = modelD.getSign();
                        PayReq request = new PayReq();
                        request.appId = appid;
                        request.nonceStr = noncestr;
                        request.packageValue = aPackage;
                        request.partnerId = partnerid;
                        request.prepayId = prepayid;
                        request.timeStamp = timestamp;
                        request.sign = sign;
                        // Set before sendReq so the flag is already true when the WeChat app takes
                        // over.
                        isRecharge = true;
                        // The API is created and registered with the server-supplied app id on
                        // every payment.
                        mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
                        mWxapi.registerApp(appid);
                        mWxapi.sendReq(request);
                    }

                }

                @Override
                public void hnErr(int errCode, String msg) {
                    ToolLog.e("main", errCode + " : " + msg);
                    HnToast.showToastShort(msg);

                }
            });


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset here so the flag does not outlive the screen that set it.
        isRecharge = false;
    }

    @Override
    public void loadView() {
        // Each of the four panel methods makes exactly one panel visible. The catch covers views
        // that are not bound, logging the trace instead of crashing.
        try {
            mLoadLr.setVisibility(View.VISIBLE);
            mRechargeLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mRechargeLr.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mRechargeLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emptyDataView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mRechargeLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Static, with only a weak reference to the activity, so a queued result does not keep a
     * destroyed screen alive; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<RechargeOrMyAccountActivity> reference;

        public MyHandler(RechargeOrMyAccountActivity context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            final RechargeOrMyAccountActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        // Parses the raw result string into fields so the status can be compared
                        // below.
                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            HnToast.showToastShort(HnUiUtils.getString(R.string.refill_succeed));
                            // Only a successful payment closes the screen; a pending or failed
                            // result leaves it open with a toast.
                            activity.finish();
                        } else {
                            // “8000”代表支付结果待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                HnToast.showToastShort(HnUiUtils.getString(R.string.refill_result_unknown));
                            } else {
                                // 其他值视为支付失败或用户取消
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
