/*
 * Shows a list of exchange options and converts one of the user's balances into the other on
 * request. getInitView builds the RecyclerView and its adapter over coinListBeen. getInitData then
 * shows the two balances passed in the intent, loads the options from /app/1/exchangeList and
 * registers the adapter's click listener. A tap on an option calls executeConvert, which posts
 * that option's dot value to /app/1/doctocoin and updates both balance labels from the server's
 * reply. The three view-state methods hide the loading container and switch among the list, error
 * and empty containers.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.ExchangeAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnCoinListBean;
import com.solvodex.lingyou.live.bean.HnConvertBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnCoinListMode;
import com.solvodex.lingyou.live.model.HnConvertMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.view.HnRecyclerLine1;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends BaseActivity {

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
    @BindView(R.id.v_zuan_img)
    ImageView mVZuanImg;
    @BindView(R.id.v_zuan_tv)
    TextView mVZuanTv;
    @BindView(R.id.user_money_tv)
    TextView mUserMoneyTv;

    @BindView(R.id.recharge_list)
    RecyclerView mRecyclerview;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @BindView(R.id.exchange_lr)
    LinearLayout mExchangeLr;

    private com.solvodex.lingyou.live.adapter.ExchangeAdapter mAdapter;
    /**
     * executeNet appends into this list and then calls notifyDataSetChanged on the adapter that
     * initRecycleView built from it.
     */
    private List<HnCoinListBean> coinListBeen = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;

    @Override
    public int getContextViewId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.exchange_title));
        mLogintGoregiterTv.setVisibility(View.GONE);
        initRecycleView();
    }

    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.addItemDecoration(new HnRecyclerLine1(this, LinearLayoutManager.VERTICAL));
        // This tells RecyclerView that changes to the items do not change the RecyclerView's own
        // size, so it can skip re-measuring itself when items change.
        mRecyclerview.setHasFixedSize(true);
        mAdapter = new ExchangeAdapter(this, coinListBeen);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        // The value defaults to 0 when the extra is missing, and the label then reads 0.
        int userSilver = intent.getIntExtra(Constants.Intent.USER_SILVER, 0);
        String userVMoney = intent.getStringExtra(Constants.Intent.USER_MONEY);
        if (HNUtil.isNotEmpty(userVMoney) && mVZuanTv != null) {
            mVZuanTv.setText(userVMoney);
        }
        // Concatenating with an empty string is needed because TextView.setText(int) would treat
        // the number as a string resource id.
        mUserMoneyTv.setText(userSilver + "");

        executeNet();
        // This uses mAdapter from initRecycleView, so getInitData must run after getInitView. Only
        // the dot value of the tapped option is forwarded, and coin is not used.
        mAdapter.setOnMoneyClickListener(new ExchangeAdapter.OnMoneyClickListener() {
            @Override
            public void onMoneyClick(int coin, int dot) {
                executeConvert(dot);
            }
        });
    }

    /**
     * @description 请求网络
     */
    private void executeNet() {
        CommonUtil.request(this, "/app/1/exchangeList",
                null, "兑换", new HNResponseHandler<HnCoinListMode>(this, HnCoinListMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Logger.d("---兑换数据--" + model.getD().size());
                        // Items are appended to what the list already holds rather than replacing
                        // it. For example, three returned items are added after any existing ones.
                        // An empty reply shows the empty container instead.
                        if (model.getD().size() > 0) {
                            succeedView();
                            coinListBeen.addAll(model.getD());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            //-- 为空
                            emptyDataView();
                        }
                    }
                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                        // Any request error shows the error container as well as the toast.
                        errorView();
                    }
                });
    }

    /**
     * dot is sent as a decimal string, so 100 becomes "100".
     */
    private void executeConvert(final int dot) {
        RequestParam param = RequestParam.builder(this);
        param.put("dot", dot + "");
        CommonUtil.request(this, "/app/1/doctocoin",
                param, "V银兑换V钻", new HNResponseHandler<HnConvertMode>(this, HnConvertMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HnConvertBean convertBean = model.getD();
                        // Both new balances arrive as strings. Each label changes only when
                        // HNUtil.isNotEmpty returns true for its value.
                        String dot = convertBean.getDot();
                        String coin = convertBean.getCoin();
                        if (HNUtil.isNotEmpty(dot)) {
                            // The dot amount replaces the label first filled from USER_SILVER, and
                            // the coin amount replaces the label first filled from USER_MONEY.
                            mUserMoneyTv.setText(dot);
                        }
                        if (HNUtil.isNotEmpty(coin)) {
                            mVZuanTv.setText(coin);
                        }
                        Logger.d("--兑换V银--" + dot + "--兑换V钻--" + coin);
                    }
                    @Override
                    public void hnErr(int errCode, String msg) {
                        // On failure both balance labels keep their previous values.
                        HnToast.showToastShort(msg);
                    }
                });
    }

    @OnClick({R.id.login_back_img, 2131494322})
    public void onClick(View view) {
        // Only the back image has a case here, and any other id that reaches this method does
        // nothing.
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * @description 正常的状态
     */
    @Override
    public void succeedView() {
        // Each state method sets all four containers, so after any call sequence the loading
        // container is hidden and exactly one of the list, error and empty containers is visible.
        // A NullPointerException from a view that is not bound is logged and not rethrown.
        try {
            mLoadLr.setVisibility(View.GONE);
            mExchangeLr.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * @description 出错的状态
     */
    @Override
    public void errorView() {
        // This is reached from executeNet's hnErr.
        try {
            mLoadLr.setVisibility(View.GONE);
            mExchangeLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * @description 空状态
     */
    @Override
    public void emptyDataView() {
        // This is reached when exchangeList returns zero items.
        try {
            mLoadLr.setVisibility(View.GONE);
            mExchangeLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

}
