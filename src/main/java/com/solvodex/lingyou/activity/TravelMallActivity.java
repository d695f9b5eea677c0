/*
 * Builds the travel mall screen: an ad banner, a search entry, and a scrolling list with a
 * three-column grid of product types in its header and product sections below. getInitView sets up
 * the views and adapters, and getInitData then registers the scroll-to-top receiver and fires the
 * banner and product requests. Their Retrofit callbacks refill the shared lists mProductData and
 * mProductTypesData and then notify the adapters. Pull-to-refresh repeats both requests. Taps open
 * a product web page, a product list for a type, or the search screen.
 */
package com.solvodex.lingyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.personal.PersonalProductListActivity;
import com.solvodex.lingyou.bean.ProductBean;
import com.solvodex.lingyou.bean.ProductTypeRecommend;
import com.solvodex.lingyou.bean.ProductTypesBean;
import com.solvodex.lingyou.bean.ShopBannerBean;
import com.solvodex.lingyou.bean.TravelMallProductBean;
import com.solvodex.lingyou.bean.TravelMallProductModel;
import com.solvodex.lingyou.fragment.main.TravelMallAdapter;
import com.solvodex.lingyou.fragment.main.TravelMallHeaderAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.model.TravelMallItem;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.scrollable.CanScrollVerticallyDelegate;
import com.solvodex.lingyou.view.scrollable.OnFlingOverListener;
import com.solvodex.lingyou.view.scrollable.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The base activity calls getContextViewId, getInitView and getInitData. getInitData and the
 * callbacks it starts rely on the views and adapters that getInitView has already created.
 */
public class TravelMallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.login_back_img)
    ImageView mBackImg;
    @BindView(R.id.login_title_tv)
    TextView mTitle;
    @BindView(R.id.logint_goregiter_tv)
    TextView mRightTv;
    @BindView(R.id.login_back_tv)
    TextView mBackTv;
    /**
     * 广告部分
     */
    @BindView(R.id.banner)
    BGABanner mBanner;
    @BindView(R.id.rl_shopping_ad)
    RelativeLayout adLayout;


    /**
     * 搜索部分
     */
    @BindView(R.id.tv_product_search)
    TextView mSearchView;

    @BindView(R.id.rl_product_search)
    RelativeLayout mSearchViewContainer;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollableLayout;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Item type of the full-width entry placed before the recommended products. Any entry whose
     * type is not ITEM_PRODUCT takes both grid columns.
     */
    public static final int ITEM_PRODUCT_TYPE = 100;
    /**
     * Item type that takes one column, so products sit two to a row.
     */
    public static final int ITEM_PRODUCT = 101;

    /**
     * Backs mTravelMallAdapter. The adapter keeps this same instance, so the list is cleared and
     * refilled in place and never reassigned.
     */
    private ArrayList<MultiItemEntity> mProductData = new ArrayList<>();
    /**
     * Backs the header adapter and is also passed to the search screen. Like mProductData, it is
     * refilled in place.
     */
    private ArrayList<ProductTypesBean> mProductTypesData = new ArrayList<>();

    private TravelMallAdapter mTravelMallAdapter;

    private TravelMallHeaderAdapter mTravelMallHeaderAdapter;

    @Override
    public int getContextViewId() {
        return R.layout.activity_travel_mall;
    }

    @Override
    public void getInitView() {
        setTitleView();
        initRecyclerView();
        initScroolableLayout();
        initListener();
    }

    /**
     * Makes the search container the drag handle of the outer scrollable layout and couples that
     * layout to the inner list.
     */
    private void initScroolableLayout() {
        scrollableLayout.setDraggableView(mSearchViewContainer);
        // The outer layout learns from this whether the list can still scroll in the given
        // direction. The field is null before binding and after unbind clears it, so the answer is
        // false then.
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
            }
        });
        // The y distance reported at the end of a fling is applied to the list as a smooth scroll,
        // so the motion carries on into the list.
        scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollBy(0, y);
                }
            }
        });


    }


    @Override
    public void getInitData() {
        // The receiver registered here is removed in onDestroy. This registration has to happen
        // first, because unregistering a receiver that was never registered throws.
        registBroadcast();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

        getBannerData();
        getProductData();
    }

    private void initListener() {
    }


    private void initRecyclerView() {
        // The two-column grid; the span lookup decides whether an entry takes one column or both.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);

        mTravelMallAdapter = new TravelMallAdapter(mActivity, mProductData);
        mTravelMallAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {

            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Looks up the entry at the given position in mProductData. For example, the
                // ITEM_PRODUCT_TYPE marker returns 2 and a product returns 1.
                MultiItemEntity itemEntity = mProductData.get(position);
                switch (itemEntity.getItemType()) {
                    case ITEM_PRODUCT:
                        return 1;
                    default:
                        return 2;
                }
            }
        });

        // Must run after mTravelMallAdapter is constructed, since addHeaderView attaches the
        // header to it, and before the adapter is set on the list.
        addHeaderView();

        mRecyclerView.setAdapter(mTravelMallAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The entry is fetched before the switch. Each case then checks its class with
                // instanceof, so a tap on an entry of another class does nothing.
                MultiItemEntity multiItemEntity = mProductData.get(position);

                switch (view.getId()) {
                    case R.id.ll_item_travel_mall_product_container:
                        if (multiItemEntity instanceof ProductBean) {
                            ProductBean productBean = (ProductBean) multiItemEntity;
                            // When no user is logged in, the product URL opens as is. Otherwise
                            // the userId is appended as a query parameter through getUrl.
                            if (TextUtils.isEmpty(MyApplication.userId)) {
                                jumpProductDetail(productBean.getWebUrl());
                            } else {
                                jumpProductDetail(getUrl(productBean.getWebUrl(),"userId",MyApplication.userId));
                            }

                        }
                        break;
                    case R.id.tv_item_travel_mall_arr:
                        if (multiItemEntity instanceof ProductTypeRecommend) {
                            ProductTypeRecommend productTypeRecommend = (ProductTypeRecommend) multiItemEntity;
                            goToPersonalProductListActivity(productTypeRecommend.getProductTypeId(),productTypeRecommend.getProductTypeName());
                        }

                        break;


                }
            }
        });
    }


    public String getUrl(String url, String key, String value) {
        String param = key + "=" + value;
        if (url.contains("#")) {
            String bh = url.substring(url.indexOf("#"), url.length());
            if (bh.contains("?")) {
                url = url + "&" + param;
            } else {
                url = url + "?" + param;
            }
        } else {
            if (url.contains("?")) {
                url = url + "&" + param;
            } else {
                url = url + "?" + param;
            }
        }
        return url;
    }



    /**
     * Opens the web page screen with the given URL and a slide-in transition.
     */
    private void jumpProductDetail(String url) {
        Intent mIntent = new Intent(this, WebViewActivity2.class);
        mIntent.putExtra("url", url);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);

    }

    /**
     * The type id and name are passed under the extra keys that the product list screen reads.
     */
    private void goToPersonalProductListActivity(String productTypeId, String productTypeName) {
        Intent  intent = new Intent(TravelMallActivity.this, PersonalProductListActivity.class);
        intent.putExtra("product_list_product_type_id",productTypeId);
        intent.putExtra("product_list_product_type_name",productTypeName);
        startActivity(intent);
    }


    /**
     * Inflates the header with its own three-column grid of product types. A tap on a type's
     * container opens the product list for that type, with its numeric id converted to a string.
     */
    private void addHeaderView() {
        View mHeaderView = View.inflate(this, R.layout.header_travel_mall, null);
        RecyclerView mHeaderRecyclerView = (RecyclerView) mHeaderView.findViewById(R.id.recyclerview_header);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        mHeaderRecyclerView.setLayoutManager(manager);
        mTravelMallHeaderAdapter = new TravelMallHeaderAdapter(mActivity, mProductTypesData);
        mHeaderRecyclerView.setAdapter(mTravelMallHeaderAdapter);

        mHeaderRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductTypesBean productTypesBean = mProductTypesData.get(position);
                switch (view.getId()) {
                    case R.id.ll_item_header_travel_mall_container:
                        goToPersonalProductListActivity(productTypesBean.getId()+"",productTypesBean.getProductTypeName());
                        break;
                }
            }
        });
        mTravelMallAdapter.addHeaderView(mHeaderView);
    }


    /**
     * Asks for the home product data with the command GET_PRODUCT_HOME. Only a response that has a
     * body is processed.
     */
    private void getProductData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_PRODUCT_HOME");
        UserNetWorkService userNetWorkService = DataEngine.getServiceApiByClass(UserNetWorkService.class);
        Call<TravelMallProductBean> call = userNetWorkService.getProductData(params);

        call.enqueue(new Callback<TravelMallProductBean>() {
            @Override
            public void onResponse(Call<TravelMallProductBean> call, Response<TravelMallProductBean> response) {
                if (response != null && response.body() != null) {
                    TravelMallProductBean bean = response.body();
                    processProductData(bean);
                }
            }

            @Override
            public void onFailure(Call<TravelMallProductBean> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * A nonzero retCode shows the server message and leaves the current lists alone. Otherwise
     * both lists are rebuilt. First come the product types. Then, if there are recommended
     * products, a marker entry followed by those products. Then each type section that has
     * products, as its title entry followed by its products. Sections with no products are
     * skipped.
     */
    private void processProductData(TravelMallProductBean bean) {
        if (bean.getRetCode() != 0) {
            ToastUtil.showToast(this, bean.getRetMsg());
        } else {
            TravelMallProductModel travelMallProductModel = bean.getResult();
            if (travelMallProductModel != null) {
                mProductTypesData.clear();
                mProductData.clear();
                // Clearing both lists before refilling keeps repeated refreshes from piling up
                // duplicate entries.
                ArrayList<ProductTypesBean> productTypes = bean.getResult().getProductTypes();
                mProductTypesData.addAll(productTypes);

                ArrayList<ProductBean> recommend = travelMallProductModel.getRecommend();
                if (recommend != null && recommend.size() > 0) {
                    TravelMallItem item = new TravelMallItem(ITEM_PRODUCT_TYPE);
                    mProductData.add(item);
                    mProductData.addAll(recommend);
                }

                ArrayList<ProductTypeRecommend> typeRecommend = travelMallProductModel.getTypeRecommend();
                for (int i = 0; i < typeRecommend.size(); i++) {
                    ProductTypeRecommend productTypeRecommend = typeRecommend.get(i);
                    ArrayList<ProductBean> products = productTypeRecommend.getProducts();
                    if (products != null && products.size() > 0) {
                        // The arrow on a section title shows only when the section has two or more
                        // products. With one product it is hidden.
                        if(products.size()<2){
                            productTypeRecommend.setShowArr(false);
                        }else {
                            productTypeRecommend.setShowArr(true);
                        }
                        mProductData.add(productTypeRecommend);
                        mProductData.addAll(products);
                    }
                }
                // Both adapters are notified after the lists are filled, because they read the
                // same list instances.
                mTravelMallHeaderAdapter.notifyDataSetChanged();
                mTravelMallAdapter.notifyDataSetChanged();
            }
        }
    }


    private void setTitleView() {
        mTitle.setText("旅行商城");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }


    /**
     * Handles the back image, which closes the screen, and the search text, which opens the search
     * screen. Both are routed here by the view binding.
     */
    @OnClick({R.id.login_back_img, R.id.tv_product_search})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.tv_product_search:
                Intent intent = new Intent(TravelMallActivity.this, ProductSearchActivity.class);
                Bundle bundle = new Bundle();
                // The type list goes through the Bundle as a Serializable, so its elements must be
                // serializable when the intent is sent.
                bundle.putSerializable("producttypes", mProductTypesData);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }


    /**
     * Fetches ads of adType 6 with the command GET_APP_INIT. Either outcome clears the refresh
     * spinner.
     */
    public void getBannerData() {

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_APP_INIT");
        params.put("os", "1");
        params.put("adType", 6);
        UserNetWorkService apiService = DataEngine.getServiceApiByClass(UserNetWorkService.class);
        Call<ShopBannerBean> call = apiService.getShopBanner(params);
        call.enqueue(new Callback<ShopBannerBean>() {
            @Override
            public void onResponse(Call<ShopBannerBean> call, Response<ShopBannerBean> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                ShopBannerBean bean = response.body();
                // Unlike the product call, this compares retCode as the string "0".
                if (bean != null && "0".equals(bean.getRetCode())) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        // The ad area is 160dp tall when there are ads and 0 high otherwise, which
                        // hides it.
                        adLayout.getLayoutParams().height = DensityUtil.dip2px(TravelMallActivity.this, 160);
                        setBanner(bean.getResult(), mBanner);
                    } else {
                        adLayout.getLayoutParams().height = 0;
                    }
                } else {
                    adLayout.getLayoutParams().height = 0;
                }
            }

            @Override
            public void onFailure(Call<ShopBannerBean> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * The banner models are the image URL strings, which Glide loads into each page. A tap uses
     * its position to pick the matching entry in bannerLists, whose order matches imgs, and opens
     * its adValue as a URL.
     */
    private void setBanner(final List<ShopBannerBean.ResultBean> bannerLists, BGABanner banner) {
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                Glide.with(banner.getContext())
                        .load(model)
                        .placeholder(R.mipmap.images_loading)
                        .error(R.mipmap.images_loading)
                        .dontAnimate()
                        .into((ImageView) view);
            }
        });
        List<String> imgs = new ArrayList<String>();
        for (int i = 0; i < bannerLists.size(); i++) {
            String url = bannerLists.get(i).getImgUrl();
            imgs.add(url);
        }

        banner.setDelegate(new BGABanner.Delegate<View, Object>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                ShopBannerBean.ResultBean bean = bannerLists.get(position);
                Intent intent = new Intent(TravelMallActivity.this.mActivity, WebViewActivity2.class);
                intent.putExtra("url", bean.getAdValue());
                intent.putExtra("title", bean.getAdTitle());
                startActivity(intent);

            }
        });
        // Auto-play is turned off when there is only one ad, so a single image does not cycle.
        if (bannerLists.size() == 1) {
            banner.setAutoPlayAble(false);
        } else {
            banner.setAutoPlayAble(true);
        }
        banner.setTransitionEffect(TransitionEffect.Default);
        // Sets the image URL list as the models. Each of them reaches fillBannerItem as model.
        banner.setData(imgs, null);
    }

    @Override
    public void onRefresh() {
        getBannerData();
        getProductData();
    }



    /**
     * Listens for the "tm" action, which scrolls the list back to the top.
     */
    public void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("tm");
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("tm".equals(intent.getAction())) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadcast in getInitData.
        unregisterReceiver(receiver);
    }
}
