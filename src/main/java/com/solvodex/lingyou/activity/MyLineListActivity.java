/*
 * Shows the signed-in user's paged list of line products, lets the user search it by keyword and
 * open an item's web page, and offers a bottom dialog to toggle an item's recommendation or take
 * it off sale. getData is the single fetch path: it reads the search box, sends the keyword and
 * current page, and either replaces (page 1) or appends to mTravelProductsData, the list the
 * adapter renders. Search, pull-to-refresh, EventBus events and successful dialog actions all set
 * page and call getData again. The clicked item's id and recommend flag are captured on the
 * item-child click before the dialog's buttons use them.
 */
package com.solvodex.lingyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.MyMallAdapter;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.LoadMyMallDataEvent;
import com.solvodex.lingyou.bean.RecommendShopBean;
import com.solvodex.lingyou.bean.SoldoutProductBean;
import com.solvodex.lingyou.bean.TravelProductsBean;
import com.solvodex.lingyou.bean.TravelProductsModel;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 我的线路列表界面
 */
public class MyLineListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {


    @BindView(R.id.rv_add_merchandise_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_add_merchandise)
    TextView mAddMerchandise;
    @BindView(R.id.et_add_merchandise)
    EditText mSearchView;

    @BindView(R.id.add_merchandise)
    VerticalSwipeRefreshLayout mSwipyRefreshView;

    /**
     * Same list instance is handed to MyMallAdapter, so changes here followed by
     * notifyDataSetChanged are what the RecyclerView shows; positions from click callbacks index
     * straight into it.
     */
    private ArrayList<TravelProductsModel> mTravelProductsData;
    private int pagesize = 20;
    /**
     * Page numbers start at 1; page 1 means "replace the list", any higher page means "append".
     */
    private int page = 1;
    private MyMallAdapter mMallAdapter;
    private String mKeyWord;
    private Context mContext;
    /**
     * Text view inside the adapter's empty view, filled by getData when a page comes back empty.
     */
    private TextView mEmptyViewReminder;
    /**
     * Built once on first use and then only hidden and reshown, so its buttons and listeners are
     * wired a single time.
     */
    private AlertDialog mSoldoutDialog;
    private String mClickProdectId;//当前点击的产品的Id
    Button recommend;//一键推荐按钮
    View line;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_lines_list;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        initBackTitleBar("我的线路列表", getResources().getColor(R.color.black));

    }

    @Override
    public void doBusiness(Context mContext) {
        // ButterKnife.bind must run before anything touches the bound view fields, which stay null
        // until then.
        this.mContext = mContext;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light
        );
        initListener();
        // Must come before loadData, because getData's callback writes into the list and adapter
        // created here.
        initRefreshView();
        loadData();

    }

    private void initListener() {
        //点击键盘上的搜索按钮执行搜索商品的操作
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            //点击EditText的搜索或者回车键盘上面的按钮后调用
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //根据actionId来确定点击的是什么按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();// 隐藏软键盘
                    // A new search restarts at the first page so the results replace the current
                    // list rather than being appended.
                    page = 1;
                    getData();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search.
                return false;
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_item_mymall_out:
                        TravelProductsModel travelProductsModel = mTravelProductsData.get(position);
                        mClickProdectId = travelProductsModel.getId();
                        // Stored so showSoldoutDialog can decide between the set and cancel
                        // recommendation labels.
                        isRecommend = travelProductsModel.getIsUserRecommend();
                        Logger.d("isRecommend====" + isRecommend);
                        showSoldoutDialog();
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TravelProductsModel travelProductsModel = mTravelProductsData.get(position);
                // State 2 only shows a toast; every other state opens the item's web page.
                if (2 == travelProductsModel.getState()) {
                    ToastUtil.showToast(mContext, "平台已下架");
                } else {
                    String url;
                    // With no signed-in user the page URL is used unchanged.
                    if (TextUtils.isEmpty(MyApplication.userId)) {
                        url = travelProductsModel.getWebUrl();
                    } else {
                        url = addUserId(travelProductsModel.getWebUrl());
                    }
                    Intent intent = new Intent(mContext, WebViewActivity2.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title",travelProductsModel.getTitle());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
                }

            }

        });
    }


    /**
     * Appends the user id as a query parameter, using "&" if a "?" is already in the relevant part
     * and "?" otherwise; when the URL has "#", only the part from "#" on is checked, so "p?a=1#/d"
     * becomes "p?a=1#/d?userId=U" while "p#/d?a=1" becomes "p#/d?a=1&userId=U".
     */
    private String addUserId(String url) {
        if (url.contains("#")) {//网址中含有#号的情况
            String substring = url.substring(url.indexOf("#"), url.length());
            if (substring.contains("?")) {//#号后面已经有？号了
                url = url + "&userId=" + MyApplication.userId;
            } else {
                url = url + "?userId=" + MyApplication.userId;
            }
        } else {//网址中没有#号的情况
            if (url.contains("?")) {
                url = url + "&userId=" + MyApplication.userId;
            } else {
                url = url + "?userId=" + MyApplication.userId;
            }
        }

        return url;
    }

    /**
     * Creates and shows the dialog on first call, otherwise just shows the existing one; the
     * recommend button is always re-labelled afterwards.
     */
    private void showSoldoutDialog() {
        if (mSoldoutDialog == null) {
            mSoldoutDialog = new AlertDialog.Builder(mContext,
                    R.style.main_dialog).create();
            //显示出来
            mSoldoutDialog.setCanceledOnTouchOutside(true);//设置边界以外可以点击
            mSoldoutDialog.show();
            Window window = mSoldoutDialog.getWindow();
            window.setWindowAnimations(R.style.window_anim_style2);
            // 设置窗口的内容页面,dialog_soldout.xml文件中定义view内容
            window.setContentView(R.layout.dialog_soldout);
            //设置dialog显示在底部
            window.setGravity(Gravity.BOTTOM);
            //获得窗口的属性
            WindowManager.LayoutParams param = window.getAttributes();
            // Stretches the bottom dialog to the full screen width.
            param.width = MyApplication.screenWidth;
            //设置窗口属性
            mSoldoutDialog.getWindow().setAttributes(param);
            recommend = (Button) window.findViewById(R.id.bt_recommend);
            recommend.setVisibility(View.VISIBLE);
            line = window.findViewById(R.id.line);
            line.setVisibility(View.VISIBLE);

            //得到对话框的按钮并初始化按钮，注册监听
            Button soldout = (Button) window.findViewById(R.id.bt_dialog_soldout);
            Button cancel = (Button) window.findViewById(R.id.bt_dialog_cancel);
            recommend.setOnClickListener(this);
            soldout.setOnClickListener(this);
            cancel.setOnClickListener(this);
        } else {
            mSoldoutDialog.show();
        }
        // Runs on every show because isRecommend belongs to whichever item was just tapped;
        // setRecomend records the action the button will request (true means set, false means
        // cancel).
        if (isRecommend == 0)
            {
            //未设为推荐
            recommend.setText("设为推荐");
            setRecomend = true;
        } else {
            //已设为推荐
            recommend.setText("取消推荐");
            setRecomend = false;
        }
    }

    private Dialog progressDialog;

    private void loadData() {
        // The progress dialog is created once and reused; both getData callbacks dismiss it.
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        }
        progressDialog.show();
        getData();
    }

    private void getData() {

        // Keyword is read fresh on every fetch, so refreshes and paging keep whatever is in the
        // search box.
        mKeyWord = mSearchView.getText().toString().trim();
        //获取网络数据
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_MY_PRODUCTS");
        params.put("key", mKeyWord);
        params.put("userId", MyApplication.userId);
        // Numeric values are sent as strings; state is always "0" for this list.
        params.put("state", "0");
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pagesize);


        Call<TravelProductsBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getTravelProducts(params);
        call.enqueue(new Callback<TravelProductsBean>() {

            @Override
            public void onResponse(Call<TravelProductsBean> call, Response<TravelProductsBean> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mSwipyRefreshView.setRefreshing(false);

                TravelProductsBean travelProductsBean = response.body();
                // A missing body or result list ends the call with the list left unchanged, though
                // the spinners are already stopped.
                if (null == travelProductsBean || null == travelProductsBean.getResult()) {
                    return;
                }
                // Return code 1 shows the server message and keeps the current list.
                if (travelProductsBean.getRetCode() == 1) {
                    ToastUtil.showToast(mContext, travelProductsBean.getRetMsg());
                    return;
                }
                // A load-more past the last page only shows a toast; page 1 is exempt so an empty
                // first page still clears the list.
                if (page != 1 && page > travelProductsBean.getTotalPageNo()) {
                    ToastUtil.showToast(mContext, "没有更多的数据");
                    return;
                }

                // Clearing here, after the checks above, means a failed or rejected first-page
                // reload keeps the old items on screen.
                if (page == 1) {
                    mTravelProductsData.clear();

                }
                // With no keyword an empty result hides the search box and invites the user to add
                // products; with a keyword it asks for a different one. Any non-empty page shows
                // the search box again.
                if (travelProductsBean.getResult().size() == 0) {
                    if (TextUtils.isEmpty(mKeyWord)) {
                        //隐藏搜索框
                        mSearchView.setVisibility(View.GONE);
                        mEmptyViewReminder.setText("快来添加商品，开始赚取收益吧");
                    } else {
                        mEmptyViewReminder.setText("暂无数据显示，请更换关键词");
                    }
                } else {
                    mSearchView.setVisibility(View.VISIBLE);
                }

                mTravelProductsData.addAll(travelProductsBean.getResult());
                mMallAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TravelProductsBean> call, Throwable t) {
                // Undoes the increment made by a bottom load-more, so after a failed request for
                // page 3 the next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mSwipyRefreshView.setRefreshing(false);
            }

        });
    }

    private void initRefreshView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mTravelProductsData = new ArrayList<>();
        mMallAdapter = new MyMallAdapter(mContext, mTravelProductsData);
        mRecyclerView.setAdapter(mMallAdapter);

        // Inflated with the RecyclerView's parent for layout params but not attached; the adapter
        // shows it while the list is empty.
        View mEmptyView = getLayoutInflater().inflate(R.layout.empty_data_my_mall, (ViewGroup) mRecyclerView.getParent(), false);
        mMallAdapter.setEmptyView(mEmptyView);
        mEmptyViewReminder = (TextView) mEmptyView.findViewById(R.id.tv_empty_view_reminder);
    }

    /**
     * Reloads with the current page and keyword without resetting page, triggered by a
     * LoadMyMallDataEvent posted on the default EventBus.
     */
    @Subscribe
    public void loadMyMallData(LoadMyMallDataEvent event) {
        getData();
    }

    /**
     * 添加商品按钮
     *
     * @param view
     */
    @OnClick(R.id.tv_add_merchandise)
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_merchandise:
                goAddMerchandiseActivity();
                break;
        }
    }

    //跳转到添加商品页面
    private void goAddMerchandiseActivity() {
        Intent intent = new Intent(mContext, AddMerchandiseActivity.class);
        startActivity(intent);
    }

    @Override //SwipyRefreshLayout
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling from the top reloads page 1; pulling from the bottom asks for the next page,
        // e.g. page 2 becomes 3.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
        }
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_recommend:
                setRecommend();
                break;
            case R.id.bt_dialog_soldout:
                soldoutProduct();
                break;
            case R.id.bt_dialog_cancel://取消dialog
                // Hidden rather than dismissed so the same dialog can be reshown; onDestroy
                // dismisses it.
                mSoldoutDialog.hide();
                break;
        }
    }

    /**
     * Sends recommend 1 or 0 from setRecomend chosen when the dialog was shown; relies on
     * progressDialog already existing, which loadData ensures at startup. On success the list
     * reloads from page 1.
     */
    public void setRecommend() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "SET_LINE_RECOMMEND");
        params.put("userId", MyApplication.userId);
        params.put("id", mClickProdectId);
        if (setRecomend) {
            params.put("recommend", 1);
        } else {
            params.put("recommend", 0);
        }
        progressDialog.show();
        Call<RecommendShopBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).setRecommendShop(params);
        call.enqueue(new Callback<RecommendShopBean>() {
            @Override
            public void onResponse(Call<RecommendShopBean> call, Response<RecommendShopBean> response) {
                RecommendShopBean bean = response.body();
                if (bean == null) {
                    progressDialog.dismiss();
                    return;
                }
                // Return code is compared as the string "0" here, unlike the numeric checks in the
                // other callbacks.
                if ("0".equals(bean.getRetCode())) {
                    ToastUtil.showToast(mContext, bean.getRetMsg());
                    page = 1;
                    getData();
                } else {
                    ToastUtil.showToast(mContext, bean.getRetMsg());
                }
                // Any parsed response, success or not, closes the dialog; a null body or network
                // failure leaves it open.
                mSoldoutDialog.hide();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<RecommendShopBean> call, Throwable t) {
                ToolLog.e("设置为推荐错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    //下架产品
    private void soldoutProduct() {
        // Takes the clicked item off sale through an RxJava call run on the io scheduler and
        // observed on the main thread; the subscription is kept so onDestroy can cancel it.
        final RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("cmd", "SOLDOUT_PRODUCT");
        param.put("id", mClickProdectId);
        param.put("userId", MyApplication.userId);

        mSoldoutSubscription = DataEngine2.getServiceApiByClass(RxNetWorkService.class)
                .soldoutProduct(MyApplication.BASE_URL, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoldoutProductBean>() {
                    @Override
                    public void onCompleted() {
                        // Refresh spinner is stopped on both completion and error.
                        mSwipyRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipyRefreshView.setRefreshing(false);
                        ToastUtil.showToast(mContext, "下架失败");
                    }

                    @Override
                    public void onNext(SoldoutProductBean soldoutProductBean) {
                        if (soldoutProductBean != null) {
                            processSoldoutProduct(soldoutProductBean);
                        }
                    }
                });

    }

    //处理下架产品结果
    private void processSoldoutProduct(SoldoutProductBean soldoutProductBean) {

        // Only return code 0 closes the dialog and reloads page 1; the server message is toasted
        // whatever the code.
        if (soldoutProductBean.getRetCode() == 0) {
            mSoldoutDialog.hide();
            page = 1;
            getData();
        }
        ToastUtil.showToast(mContext, soldoutProductBean.getRetMsg());

    }

    //点击键盘上的搜索按钮时,隐藏软键盘
    public void hideSoftInput() {
        // Any failure, such as no view having focus so getCurrentFocus returns null, is caught and
        // only printed.
        try {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recommend flag of the last item whose dialog button was tapped; 0 means not recommended.
     */
    private int isRecommend;
    private boolean setRecomend;
    private Subscription mSoldoutSubscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in doBusiness so the event bus stops
        // delivering to this activity.
        EventBus.getDefault().unregister(this);//取消注册
        if (mSoldoutDialog != null) {
            mSoldoutDialog.dismiss();
        }
        if (mSoldoutSubscription != null) {
            // Cancels a pending take-down request so its callbacks do not run after the activity
            // is destroyed.
            mSoldoutSubscription.unsubscribe();
        }
    }
}
