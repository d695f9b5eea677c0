/*
 * Shows the user's income totals and drives the withdrawal flow. executeNet fetches the dot and
 * money totals and switches the screen between its loading, content and error panels. It runs
 * again on every resume, so the numbers follow changes made on other screens. Tapping the withdraw
 * text checks phone binding, then WeChat binding, and sends the user to the bind screen for the
 * first one missing. Only when both are bound does an amount dialog open, whose button submits the
 * cash request through takeMoney.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnIsBindMoblieMode;
import com.solvodex.lingyou.live.bean.MyProfitBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.dialog.HnPriavteNumberDialog;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnBindWeChat2Model;
import com.solvodex.lingyou.live.model.HnBindWeChatModel;
import com.solvodex.lingyou.live.model.MyProfitMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.ToolToast;
import com.orhanobut.logger.Logger;

public class MyProfitActivity extends BaseActivity {
    // 是否绑定手机
    private boolean mIsbindPhone;
    // 是否绑定微信
    private boolean mBindWechat;
    /**
     * These hold the figures from the last successful income response. money also seeds the
     * withdrawal dialog, so it is 0 until that response arrives.
     */
    private int mDot;
    private int money;
    /**
     * Kept so takeMoney can dismiss the dialog once the cash request succeeds.
     */
    private HnPriavteNumberDialog mNumberDialog;
    private String mUserMoney;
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
    @BindView(R.id.exchange)
    TextView mExchange;
    @BindView(R.id.income_vdot_tv)
    TextView mIncomeVdotTv;
    @BindView(R.id.incom_money_tv)
    TextView mIncomMoneyTv;
    @BindView(R.id.reflect_money_tv)
    TextView mReflectMoneyTv;
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.myprofit_lr)
    LinearLayout mMyprofitLr;
    @BindView(R.id.tv_my_profit_money_rate)
    TextView mMoneyRatio;
    @BindView(R.id.tv_my_profit_desc_count)
    TextView mMoneyCount;

    @Override
    public int getContextViewId() {
        return R.layout.activity_myprofit;
    }

    @Override
    public void getInitView() {

        mUserMoney = getIntent().getStringExtra(Constants.Intent.USER_MONEY);

        // The right-hand header text is reused as a link to the account detail list, which onClick
        // opens.
        mLoginTitleTv.setText("领币账户");
        mLogintGoregiterTv.setText("账户明细");
        mLogintGoregiterTv.setTextColor(getResources().getColor(R.color.btn_blue_normal));
    }

    @Override
    public void getInitData() {
        // loadView shows the loading panel before the request goes out, and it stays up until
        // hnSuccess or hnErr picks the content or error panel.
        loadView();
        executeNet();

        mExchange.setVisibility(View.GONE);
    }

    /**
     * Reloading here refreshes the totals whenever the screen comes back into view, for example
     * after returning from a bind screen or the success page.
     */
    @Override
    protected void onResume() {
        //初始化数据
        executeNet();
        super.onResume();
    }

    /**
     * 初始化数据
     */
    private void executeNet() {

        // On success the rate and count texts are set and shown only when the server sent
        // non-empty text. Once shown, they stay visible on later reloads even if the text turns
        // empty.
        CommonUtil.request(this, "/app/1/income", null, "我的收益", new HNResponseHandler<MyProfitMode>(this, MyProfitMode.class) {
            @Override
            public void hnSuccess(String response) {
                succeedView();
                MyProfitBean profitBean = model.getD();
                mDot = profitBean.getDot();
                money = profitBean.getMoney();

                String numdesc = profitBean.getNumdesc();
                String ratedesc = profitBean.getRatedesc();

                if (!TextUtils.isEmpty(ratedesc)) {
                    mMoneyRatio.setText(ratedesc);
                    mMoneyRatio.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(numdesc)) {
                    mMoneyCount.setText(numdesc);
                    mMoneyCount.setVisibility(View.VISIBLE);
                }

                // The null checks cover a response that arrives after the bindings were cleared.
                if (mIncomeVdotTv != null) {
                    // Concatenating with an empty string turns the int into text, because setText
                    // with an int would be read as a string resource id; a dot of 350 shows as
                    // 350.
                    mIncomeVdotTv.setText(mDot + "");
                }

                if (mIncomMoneyTv != null) {
                    mIncomMoneyTv.setText(money + "");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Any failure swaps the content for the error panel.
                errorView();
            }
        });

    }


    @OnClick({R.id.login_back_img, R.id.logint_goregiter_tv, R.id.reflect_money_tv, R.id.exchange})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.login_back_img:
                this.finish();
                AppManager.getInstance().finishActivity(MyProfitActivity.class);
                break;

            case R.id.logint_goregiter_tv:
                openActivity(UserBillActivity.class);
                break;

            // Withdrawal starts with the phone check; the WeChat check and the amount dialog
            // follow only from its success callback.
            case R.id.reflect_money_tv:
                onBindPhone();
                break;
        }

    }

    /**
     * 判断是否绑定手机
     */
    private void onBindPhone() {
        // If the phone is not bound, the user goes to BindPhoneActivity and the chain stops there
        // until the next tap. A failed request only shows the server's message.
        CommonUtil.request(this, "/app/1/isBindMobile", null, "是否绑定手机", new HNResponseHandler<HnIsBindMoblieMode>(this, HnIsBindMoblieMode.class) {
            @Override
            public void hnSuccess(String response) {
                mIsbindPhone = model.getD().isIsbind();
                Logger.d("--是否绑定过手机-->" + mIsbindPhone);
                if (mIsbindPhone) {
                    // 绑定了手机去绑定微信
                    onBindWeChat();
                } else {
                    openActivity(BindPhoneActivity.class);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * Each of the three panel methods leaves exactly one of the loading, content and error panels
     * visible. The catch covers calls made after the bound views were cleared.
     */
    @Override
    public void loadView() {
        try {
            mLoadLr.setVisibility(View.VISIBLE);
            mMyprofitLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mMyprofitLr.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorView() {
        try {
            mMyprofitLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mLoadLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from onBindPhone once the phone check passes. A bound WeChat account opens the
     * amount dialog; an unbound one opens HnBindWeChatActivity instead.
     */
    public void onBindWeChat() {
        mReflectMoneyTv.setEnabled(false);
        CommonUtil.request(this, "/app/1/isBindWechat", null, "是否绑定微信",
                new HNResponseHandler<HnBindWeChatModel>(this, HnBindWeChatModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        try {
                            mBindWechat = model.getD().isIsBindWechat();

                            Logger.d("--是否绑定过微信-->" + mBindWechat);
                            if (mBindWechat) {
                                // 绑定了微信去弹窗
                                mNumberDialog = HnPriavteNumberDialog.newInstance(String.valueOf(money));
                                mNumberDialog.setmBtnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // This local money is the amount string the dialog puts in
                                        // the button's tag, not the int field of the same name.
                                        String money = (String) view.getTag();
                                        takeMoney(money);
                                    }
                                });

                                // The isAdded check keeps a repeated response from showing a
                                // second copy over one that is still open.
                                if (!mNumberDialog.isAdded()) {
                                    mNumberDialog.show(getSupportFragmentManager(), "bind_number");
                                }

                            } else {
                                openActivity(HnBindWeChatActivity.class);
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });

        mReflectMoneyTv.setEnabled(true);
    }


    /**
     * 跳到成功页面
     */
    private void toSuccessPage(String money) {
        // The amount travels as text under the extra key cashNumber.
        Intent intent = new Intent(mActivity, GetCashSuccessActivity.class);
        intent.putExtra("cashNumber", money);
        startActivity(intent);
    }


    /**
     * 提现
     */
    private void takeMoney(final String money) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        // An empty amount sends no request and gives no feedback. Otherwise the amount goes out
        // under the parameter name dot.
        if (HNUtil.isNotEmpty(money)) {
            param.put("dot", "" + money);

            CommonUtil.request(this, "/app/1/applycash", param, "提现",
                    new HNResponseHandler<HnBindWeChat2Model>(null, HnBindWeChat2Model.class) {
                        @Override
                        public void hnSuccess(String response) {
                            Log.e("main", "cash success " + response);
                            ToolToast.showShort("申请提现成功");
                            // On success the totals are reloaded, the open dialog is closed and
                            // the success page is shown with the same amount.
                            executeNet();
                            if (mNumberDialog != null) {
                                mNumberDialog.dismiss();
                            }
                            //跳转到提现成功提示页面并传入提现金额
                            toSuccessPage(money);
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            // On failure the dialog is left as it is and only the server's message
                            // is shown.
                            Logger.d("--错误msg-->" + msg);
                            HnToast.showToastShort(msg);
                        }
                    });
        }
    }
}
