/*
 * Shows the user's wallet: on creation it picks a user id, sends GET_WALLET through the Retrofit
 * service and fills in the cash balance and coin count, hiding the loading view on success or
 * failure. The id normally comes from MyApplication.userId, but a push notification that opened
 * the screen can replace it. Header rows open recharge, coupons, profit and three web pages keyed
 * by the logged-in user id. A GoWonderfulRouteFragmentEvent received over EventBus marks the
 * screen, so the next onResume closes it and broadcasts ON_RECEIVER_SELECT_TRIP.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.GoWonderfulRouteFragmentEvent;
import com.solvodex.lingyou.bean.WalletResult;
import com.solvodex.lingyou.live.MyProfitActivity;
import com.solvodex.lingyou.live.RechargeOrMyAccountActivity2;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class WalletActivity extends UmengBaseActivity {
    // 我的可用领币
    @BindView(R.id.tv_linbi_number)
    TextView mLinBiNumber;
    @BindView(R.id.tv_wallet_discount_coupon)
    TextView mDiscountCoupon;
    // 我的现金赚钱数
    @BindView(R.id.tv_crash_number)
    TextView mCrashNumber;
    @BindView(R.id.tv_my_wallet_recover)
    View mLoaddingView;// 加载画面
    @BindView(R.id.title_content)
    TextView mTvTitle;
    @BindView(R.id.bottom_line)
    View mHeaderUnderLine;

    /**
     * Null until the wallet request succeeds; exchangeMoney checks this before passing the coin
     * amount.
     */
    private WalletResult.ResultBean mWalletResult;

    /**
     * Set by the EventBus event and used up in onResume.
     */
    private boolean needFinishToWonderfulRouteFragment;
    /**
     * The user whose wallet is requested.
     */
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events arrive only while the screen
        // exists.
        EventBus.getDefault().register(this);
        // push must run before initData, which sends mUid.
        push();
        initView();
        initData();
    }

    public void push() {
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            mUid = MyApplication.userId;
        }
        // Returns the clicked notification when the screen was opened from one, else null.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            if (customContent == null || customContent.length() == 0) {
                return;
            }
            try {
                JSONObject jsonObject = JSONObject.parseObject(customContent);
                // Only msgType "2101" replaces mUid with the payload's userId; a missing key
                // throws inside the try and is only printed, leaving mUid as it was.
                if (jsonObject.get("msgType").toString().equals("2101")) {
                    mUid = jsonObject.get("userId").toString();
                }
                ToolLog.e(getClass().getSimpleName(), "param" + customContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "GET_WALLET");
        params.put("userId", mUid);

        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<WalletResult> playItemsCall = apiService.getMyWallet(params);
        playItemsCall.enqueue(new retrofit2.Callback<WalletResult>() {
            @Override
            public void onResponse(Call<WalletResult> call, Response<WalletResult> response) {
                // Hidden first so the loading view disappears on every response.
                mLoaddingView.setVisibility(View.GONE);
                if (response != null) {
                    WalletResult body = response.body();
                    if (body != null) {
                        // retCode "0" fills in the amounts; any other code shows retMsg. A null
                        // body leaves the views unchanged.
                        if (body.getRetCode().equals("0")) {
                            mWalletResult = body.getResult();
                            mCrashNumber.setText("￥" + AdapterUtil.getShowNewPrice(mWalletResult.getBalance()));
                            mLinBiNumber.setText(AdapterUtil.getShowNewPrice2(mWalletResult.getDot()) + "领币");
                        } else {
                            ToolToast.showLong(body.getRetMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletResult> call, Throwable t) {
                ToolLog.e(t.getMessage());
                mLoaddingView.setVisibility(View.GONE);
            }

        });
    }

    private void initView() {
        mHeaderUnderLine.setVisibility(View.GONE);
        mTvTitle.setText("钱包");
    }

    @Override
    protected void onResume() {
        // The flag is cleared before finishing so the close and broadcast happen once.
        if(needFinishToWonderfulRouteFragment){
            needFinishToWonderfulRouteFragment=false;
            finish();
            Intent backHomePublishReq = new Intent("ON_RECEIVER_SELECT_TRIP");
            sendBroadcast(backHomePublishReq);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void goTOWonderfulRouteFragment(GoWonderfulRouteFragmentEvent event){
        needFinishToWonderfulRouteFragment=true;
    }

    @OnClick({R.id.title_back, R.id.wallet_recharge, R.id.wallet_discount_coupon, R.id.wallet_lingbi_account,
            R.id.wallet_cash_account, R.id.wallet_binder_cash_account, R.id.wallet_safe_center, R.id.ll_left_btn_back})
    public void headerClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                finish();
                break;
            case R.id.wallet_recharge:
                exchangeMoney();
                break;
            case R.id.wallet_discount_coupon:
                goToDiscountCouonActivity();
                break;
            case R.id.wallet_lingbi_account:
                todayBill();
                break;
            case R.id.wallet_cash_account:
                // Each web page gets the user id as the id query parameter, plus a title for
                // WebViewActivity2.
                jump2Web(MyApplication.BASE_WEBVIEW_URL + "wallet/balance.html?id=" + MyApplication.userId,"现金账户");

                break;
            case R.id.wallet_binder_cash_account:
                jump2Web(MyApplication.BASE_WEBVIEW_URL + "wallet/cashAccu.html?id=" + MyApplication.userId,"绑定现金账户");
                break;
            case R.id.wallet_safe_center:
                jump2Web(MyApplication.BASE_WEBVIEW_URL + "wallet/securityCenter.html?id=" + MyApplication.userId,"安全中心");
                break;
        }
    }

    private void goToDiscountCouonActivity() {
        // With no logged-in user the login entry screen opens instead of the coupon list.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, DiscountCouponActivity.class);
            startActivity(intent);
        }
    }
    private void jump2Web(String url,String title) {
        Intent intent = new Intent(this, WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 充值
     */
    private void exchangeMoney() {
        Intent mIntent = new Intent(mActivity, RechargeOrMyAccountActivity2.class);
        mIntent.putExtra(Constants.Intent.USER_HEADIMG, MyApplication.headImageUrl);
        // The coin amount is passed only once the wallet has loaded; before that the extra is
        // absent.
        if (mWalletResult != null) {
            mIntent.putExtra(Constants.Intent.USER_MONEY, mWalletResult.getCoin());
        }
        startActivity(mIntent);
    }

    /**
     * 领币账户收益
     */
    private void todayBill() {
        Intent todayBal = new Intent(mActivity, MyProfitActivity.class);
        startActivity(todayBal);
    }
}
