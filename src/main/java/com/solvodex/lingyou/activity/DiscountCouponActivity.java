/*
 * Shows the user's coupons in a RecyclerView, loaded 20 per page from the server with status "1"
 * and the current userId. Pulling from the top reloads page 1 and replaces the list; pulling from
 * the bottom asks for the next page and appends it, and mPage is stepped back when that page is
 * past the end or the call fails. The use button on a coupon closes the screen and posts a
 * GoWonderfulRouteFragmentEvent on the default EventBus, and the explain icon opens the coupon
 * rules page in WebViewActivity2. mPage and mDiscountCouponDatas are shared between onRefresh and
 * the request callbacks.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.DiscountCouponAdapter;
import com.solvodex.lingyou.bean.DiscountCouponBean;
import com.solvodex.lingyou.bean.DiscountCouponModel;
import com.solvodex.lingyou.bean.GoWonderfulRouteFragmentEvent;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 优惠券
 */
public class DiscountCouponActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_discountcoupon_list)
    RecyclerView mRecycleView;
    @BindView(R.id.login_back_img)
    ImageView mBackImg;
    @BindView(R.id.login_title_tv)
    TextView mTitle;
    @BindView(R.id.iv_discount_coupon_explain)
    ImageView mDiscountCouponExplain;
    @BindView(R.id.discountcoupon)
    VerticalSwipeRefreshLayout mSwipyRefreshView;

    //数据
    private ArrayList<DiscountCouponBean> mDiscountCouponDatas = new ArrayList<>();
    //适配器
    private DiscountCouponAdapter mDiscountCouponAdapter;

    /**
     * 1-based number of the page last asked for; sent as pageNo.
     */
    private int mPage = 1;

    private View mEmptyView;

    private Dialog progressDialog;

    private int mPageSize = 20;

    @Override
    public int getContextViewId() {
        return R.layout.activity_discountcoupon;
    }

    @Override
    public void getInitView() {
        initRefreshView();
    }

    private void initRefreshView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mDiscountCouponAdapter = new DiscountCouponAdapter(this, mDiscountCouponDatas);
        mRecycleView.setAdapter(mDiscountCouponAdapter);
        setEmptyView();
        // Only child clicks on the use button act; plain item clicks just call super.
        mRecycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
            }


            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_discountcoupon_immediate_use:
                        goToWonderfulRouteFragment();
                        break;
                }

            }
        });
    }

    private void setEmptyView() {
        // Inflated against the RecyclerView's parent for layout params but not attached, since the
        // adapter places it when the list is empty.
        mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecycleView.getParent(), false);
        TextView tvEmptyDesc = (TextView) mEmptyView.findViewById(R.id.tv_empty_des);
        tvEmptyDesc.setText("暂无优惠券");
        mDiscountCouponAdapter.setEmptyView(mEmptyView);
    }

    private void goToWonderfulRouteFragment() {
        // The activity finishes first, then the event goes to whichever subscribers are registered
        // on the default bus.
        finish();
        EventBus.getDefault().post(new GoWonderfulRouteFragmentEvent());
    }

    @Override
    public void getInitData() {
        setTitleView();
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // The first load goes through getData, which shows the progress dialog; refreshes call
        // loadData directly and rely on the swipe indicator.
        getData();
    }

    private void setTitleView() {
        mTitle.setText("优惠券");
    }

    @OnClick({R.id.login_back_img, R.id.iv_discount_coupon_explain})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.iv_discount_coupon_explain:
                goToWebActivity();
                break;
        }
    }

    private void goToWebActivity() {
        // The rules page URL is MyApplication.BASE_WEBVIEW_URL plus a fixed path.
        String url = MyApplication.BASE_WEBVIEW_URL + "text/CouponRule.html";
        Intent intent = new Intent(mActivity, WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "优惠券说明");
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP resets to page 1, and the response then clears the list before adding; BOTTOM moves
        // to the next page, which is appended. Example: with pages 1 and 2 shown, a bottom pull
        // asks for page 3.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPage = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPage++;
        }
        loadData();
    }

    private void getData() {
        // The dialog is built once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        }
        progressDialog.show();
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "GET_USER_COUPONLIST");
        params.put("userId", MyApplication.userId);
        // Paging values are sent as strings, and status is always "1" here.
        params.put("status", "1");
        params.put("pageNo", "" + mPage);
        params.put("pageSize", "" + mPageSize);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<DiscountCouponModel> playItemsCall = apiService.getDiscountCouponList(params);
        playItemsCall.enqueue(new retrofit2.Callback<DiscountCouponModel>() {
            @Override
            public void onResponse(Call<DiscountCouponModel> call, Response<DiscountCouponModel> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Both indicators stop on every response, even when the body is null.
                mSwipyRefreshView.setRefreshing(false);
                DiscountCouponModel discountCouponModel = response.body();
                if (discountCouponModel != null) {
                    // A page past the server's currentPageNo is taken as the end of data: a toast
                    // is shown, the list is kept and mPage is moved back.
                    if (mPage != 1 && mPage > discountCouponModel.getCurrentPageNo()) {
                        ToastUtil.showToast(mActivity, "没有更多的数据");
                        mPage--;
                    } else {
                        // Example: mPage 3 with currentPageNo 2 takes the branch above and returns
                        // to 2; mPage 1 clears the old list first, so a top refresh replaces
                        // rather than appends.
                        if (mPage == 1) {
                            mDiscountCouponDatas.clear();
                        }
                        mDiscountCouponDatas.addAll(discountCouponModel.getResult());
                    }
                    mDiscountCouponAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DiscountCouponModel> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // On failure, the loading indicators are stopped and a page asked for by a bottom
                // pull is stepped back. The list stays as it was.
                mSwipyRefreshView.setRefreshing(false);
                // The check keeps mPage at 1 or above when a first-page load fails.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }
}
