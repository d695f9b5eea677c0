/*
 * Shows a paged, filterable list of providers from the GET_PROVIDER_LIST command, under a header
 * that holds an ad pager and three filter bars. Filter state sits in mSelectCitys, mSelectSex,
 * mSelectKind and mSelectedSort. Each filter screen is opened for a result, and onActivityResult
 * stores the answer, resets pageNo to 1 and calls loadData. A top pull reloads page 1 and the ads,
 * a bottom pull asks for the next page, and every list response ends in stopRefreshState. A shake
 * sways the first suitable visible row, and a "dr" broadcast scrolls the list to the top.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.FindTalentHeaderSortActivity;
import com.solvodex.lingyou.activity.FindTalentScanActivity;
import com.solvodex.lingyou.activity.PersonalHomeActivity;
import com.solvodex.lingyou.activity.SelectDestinationActivity;
import com.solvodex.lingyou.bean.other.CommonADResult;
import com.solvodex.lingyou.bean.other.FindTalentBean;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ScreenUtil;
import com.solvodex.lingyou.util.String2ArrayUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindTalentNewFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.home_fragment_wonderful_route_list)
    RecyclerView mListView;

    @BindView(R.id.home_fragment_wonderful_route)
    SwipyRefreshLayout mSwipyRefreshView;

    @BindView(R.id.loadding_view)
    View mLoadView;

    /**
     * Lives in mHeaderView, not in the fragment layout, so ButterKnife does not bind it;
     * onCreateView looks it up by hand.
     */
    private HorizontalInfiniteCycleViewPager mAdViewPager;

    /**
     * Backing list handed to FindTalentAdapter. loadData clears it on page 1 and appends later
     * pages in place, so the adapter sees each change through this same reference.
     */
    private List<FindTalentBean.ResultBean> mData = new ArrayList<>();
    /**
     * Replaced outright by each ad response that has a body, so it can become null. Its size
     * decides whether the pager is shown.
     */
    private List<CommonADResult.ResultBean> mADData = new ArrayList<>();
    /**
     * City names returned by SelectDestinationActivity. When the list is empty, no city filter is
     * sent.
     */
    private ArrayList<String> mSelectCitys = new ArrayList<>();


    private HorizontalPagerAdapter adPagerAdapter;
    private FindTalentAdapter mAdapter;
    private LinearLayout ll_city, ll_scan, ll_sort;
    private TextView mItemServiceCity;
    private LinearLayoutManager linearLayoutManager;
    private ShakeListener mShakeListener;

    View mHeaderView;
    TextView mTvHeaderSort;

    // 请求码
    public static final int FIND_TALENT_SORT_REQ = 0x38;
    /**
     * Each request code is also the result code onActivityResult expects, so the sort and filter
     * screens must answer with that same value for their result to be applied.
     */
    public static final int FIND_TALENT_SCAN_REQ = 0x3a;
    /**
     * Key under which the chosen cities travel in both directions; editCity writes the same
     * literal.
     */
    public static final String EDIT_CITY_PARAM = "selectCity";

    /**
     * Makes loadDataOnce issue the first list and ad requests one time per fragment instance.
     */
    boolean isFirst = true;
    /**
     * 1-based page index. A bottom pull bumps it before the request, and it steps back when that
     * page fails or returns nothing new, never dropping below 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Index into the sort options; 0 is the default and leaves the plain label on the sort bar.
     */
    public int mSelectedSort = 0;
    /**
     * -1 means no sex filter, because loadData only adds "sex" when the value differs from -1.
     */
    private int mSelectSex = -1;
    /**
     * Kind labels from the filter screen. The returned intent can replace this with null, which
     * loadData checks for.
     */
    private ArrayList<String> mSelectKind = new ArrayList<>();

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.main_fragment_wonderful_route, null);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The header is inflated detached and attached later through addHeaderView, so its views
        // are found by hand here. mAdViewPager must be assigned before initHeaderView reads its
        // layout params.
        mHeaderView = View.inflate(mActivity, R.layout.findtanlent_header_view, null);

        mAdViewPager = mHeaderView.findViewById(R.id.findtanlent_headerview);
        scanBarInit();
        initHeaderView();
        return rootView;
    }

    private void scanBarInit() {
        mItemServiceCity = mHeaderView.findViewById(R.id.tv_find_talent_service_city);
        ll_city = mHeaderView.findViewById(R.id.ll_find_talent_header_service_city);
        ll_city.setOnClickListener(this);

        ll_scan = mHeaderView.findViewById(R.id.ll_find_talent_header_screen_item);
        ll_scan.setOnClickListener(this);

        ll_sort = mHeaderView.findViewById(R.id.ll_find_talent_header_screen_sort);
        ll_sort.setOnClickListener(this);

        mTvHeaderSort = mHeaderView.findViewById(R.id.tv_find_talent_header_screen_sort);
        mShakeListener = new ShakeListener(mActivity);
    }

    // 广告栏按屏幕宽度 16:9 显示，默认隐藏
    private void initHeaderView() {
        // Screen width is measured lazily through ScreenUtil; while it is still 0, the pager would
        // get zero width and height.
        if (MyApplication.screenWidth == 0) {
            ScreenUtil.getScreenWidthAndHeight(mActivity);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAdViewPager.getLayoutParams();
        layoutParams.width = MyApplication.screenWidth;
        // Height is width times 9/16, truncated: a 1080 px wide screen gives 1080 / 16 * 9 =
        // 607.5, stored as 607.
        layoutParams.height = (int) (layoutParams.width * 1.0f / 16.0f * 9.0f);
        mAdViewPager.setLayoutParams(layoutParams);

        // Stays hidden until setADViewVisibleState finds at least one ad.
        mAdViewPager.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Registered on the host activity; the unregisterReceiver call in onDestroy must reach the
        // same activity.
        registBroadcast();

        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        linearLayoutManager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(linearLayoutManager);

        // Adapters are built only when missing, so a repeated call keeps the existing lists and
        // attaches the header one time.
        if (adPagerAdapter == null) {
            adPagerAdapter = new HorizontalPagerAdapter(mActivity, mADData);
            mAdViewPager.setAdapter(adPagerAdapter);
        }

        if (mAdapter == null) {
            mAdapter = new FindTalentAdapter(mData, mActivity);
            mAdapter.addHeaderView(mHeaderView);
        }

        // The listener is created in scanBarInit, started in onStart and stopped in onStop and
        // again in onDestroy.
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

            @Override
            public void onShake() {
                firstViewDoAnimation();
            }
        });

        mListView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both handlers open the tapped provider's home page with its id under
                // personal_user_id_param; child clicks act only on the avatar view.
                FindTalentBean.ResultBean item = mAdapter.getItem(position);
                Intent intent = null;
                switch (view.getId()) {

                    case R.id.iv_adapter_find_talent_header://头像  跳转个人主页
                        intent = new Intent(mActivity, PersonalHomeActivity.class);
                        intent.putExtra("personal_user_id_param", item.getId());
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindTalentBean.ResultBean item = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, PersonalHomeActivity.class);
                intent.putExtra("personal_user_id_param", item.getId());
                startActivity(intent);
            }
        });
        mListView.setAdapter(mAdapter);

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (animationView != null) {
                }
            }
        });
    }

    /**
     * 获取需要做动画的View，递归
     */
    private View getAnimationView(int position) {
        View viewById = null;
        int childCount = mListView.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View childAt = mListView.getChildAt(position);
        if (childAt != null) {
            viewById = childAt.findViewById(R.id.fl_main_header_bg);
            // Walks the visible children from the given index and returns the fl_main_header_bg
            // view of the first child that has one and has not scrolled more than half its height
            // out of the top. The last visible child is returned without these checks, so the
            // result can be null. Example: a child with top -300 and height 500 gives 600 > 500,
            // so the search moves on.
            if (position != childCount - 1) {
                if (viewById == null || (-childAt.getTop() * 2 > childAt.getMeasuredHeight() && position != childCount - 1)) {
                    //递归
                    viewById = getAnimationView(position + 1);
                }
            }
        }
        return viewById;
    }

    private View animationView;

    private void firstViewDoAnimation() {
        animationView = null;
        final int translateValue = 25;
        // Sways horizontally from -25 px to +25 px. A repeat count of 2 in REVERSE mode plays
        // three 2000 ms passes, and fillAfter false returns the view to its own position
        // afterwards.
        TranslateAnimation animation = new TranslateAnimation(-translateValue, translateValue, 0, 0);
        animation.setDuration(2000);
        animation.setRepeatCount(2);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(false);

        animationView = getAnimationView(0);
        if (animationView != null) {
            animationView.startAnimation(animation);
        }
    }

    @Override
    public void loadDataOnce() {
        super.loadDataOnce();
        if (isFirst) {
            isFirst = false;
            loadData();
            initADData();
        }
    }

    private void loadData() {
        // Paging goes in queryParam and filters in params; getGuideList receives both.
        HashMap<String, Object> queryParam = new HashMap<>();
        queryParam.put("cmd", "GET_PROVIDER_LIST");
        queryParam.put("pageNo", pageNo);
        queryParam.put("pageSize", pageSize);

        HashMap<String, Object> params = new HashMap<>();
        // Sort is always sent, including the default 0.
        params.put("sort", mSelectedSort);
        if (mSelectSex != -1) {
            params.put("sex", mSelectSex);
        }
        if (mSelectCitys != null && mSelectCitys.size() != 0) {
            // Cities go through array2String with a "|" separator, while the header bar shows them
            // with "、".
            StringBuilder builder = new StringBuilder(String2ArrayUtil.array2String(mSelectCitys, "|"));
            params.put("cityname", builder.toString());
        }

        if (mSelectKind != null && mSelectKind.size() != 0) {
            StringBuilder builder = new StringBuilder();
            // Each selected label adds its code in fixed order. Both labels give "12" and only the
            // second gives "2". A non-empty list holding neither label sends an empty string.
            if (mSelectKind.contains("行程规划")) {
                builder.append("1");
            }
            if (mSelectKind.contains("向导")) {
                builder.append("2");
            }
            params.put("serviceItem", builder.toString());
        }

        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<FindTalentBean> playItemsCall = apiService.getGuideList(params, queryParam);
        playItemsCall.enqueue(new Callback<FindTalentBean>() {
            @Override
            public void onResponse(Call<FindTalentBean> call, Response<FindTalentBean> response) {

                // Page 1 is cleared before the body is checked, so a refresh that returns no body
                // leaves the list empty.
                if (pageNo == 1) {
                    mData.clear();
                }

                FindTalentBean result = response.body();
                if (result != null) {
                    List<FindTalentBean.ResultBean> data = result.getResult();
                    if (data != null) {
                        // Rows are appended only when the server echoes the requested page number;
                        // otherwise the list is left unchanged, the toast is shown and the page
                        // steps back.
                        if (result.getCurrentPageNo() != pageNo) {
                            ToastUtil.showToast(mActivity, "没有更多的数据");
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        } else {
                            mData.addAll(data);
                        }
                    }
                } else if (pageNo > 1) {
                    pageNo--;
                }

                // Removing first keeps at most one empty view attached; it is added back only
                // while the list has no rows.
                mAdapter.removeAllFooterView();
                if (mData == null || mData.size() == 0) {
                    View itemListEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_view, mListView, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.width = mListView.getMeasuredWidth();
                    // The empty view takes the list's measured width and 45% of its height, e.g.
                    // 720 px for a list 1600 px tall.
                    params.height = (int) (mListView.getMeasuredHeight() * 0.45f);
                    ((TextView) itemListEmptyView.findViewById(R.id.tv_empty_view_note_text)).setText("无查询结果");

                    itemListEmptyView.setLayoutParams(params);
                    mAdapter.addFooterView(itemListEmptyView);
                }
                mAdapter.notifyDataSetChanged();
                stopRefreshState();
            }

            @Override
            public void onFailure(Call<FindTalentBean> call, Throwable t) {
                // 失败时不立即重发（否则断网时无休止地请求），失败的页不计入，提示用户下拉重试
                stopRefreshState();
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtil.showToast(mActivity, "网络异常，请下拉刷新重试");
            }
        });
    }

    private void stopRefreshState() {
        // unbind nulls the bound views, so this check keeps a late network callback from touching
        // them afterwards.
        if (mSwipyRefreshView != null) {
            mSwipyRefreshView.setRefreshing(false);
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // pageNo is changed before loadData reads it. A top pull also refreshes the ads, while a
        // bottom pull only moves to the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNo = 1;
            initADData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNo++;
        }
        loadData();
    }

    public void initADData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_APP_INIT");
        params.put("adType", "4");
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<CommonADResult> playItemsCall = apiService.getCommonADList(params);
        playItemsCall.enqueue(new Callback<CommonADResult>() {
            @Override
            public void onResponse(Call<CommonADResult> call, Response<CommonADResult> response) {
                CommonADResult body = response.body();
                if (body != null) {
                    // The adapter receives the new list through setNewData, and the pager itself
                    // is then notified.
                    mADData = body.getResult();
                    if (adPagerAdapter != null) {
                        adPagerAdapter.setNewData(mADData);
                        mAdViewPager.notifyDataSetChanged();

                        if (mADData != null) {
                            // Starts at the ad count times 10000, e.g. 30000 for 3 ads, which is
                            // always a multiple of the count.
                            mAdViewPager.setCurrentItem(mADData.size() * 10000, true);
                        }
                    }
                }
                // Runs on both success and failure, so visibility always follows the current
                // mADData. A failed request keeps the previous ads.
                setADViewVisibleState();
            }

            @Override
            public void onFailure(Call<CommonADResult> call, Throwable t) {
                setADViewVisibleState();
            }
        });
    }

    private void setADViewVisibleState() {
        if (mAdViewPager != null) {
            if (mADData != null && mADData.size() != 0) {
                mAdViewPager.setVisibility(View.VISIBLE);
            } else {
                mAdViewPager.setVisibility(View.GONE);
            }
        }
    }


    private void editCity() {
        Intent intent = new Intent(mActivity, SelectDestinationActivity.class);
        if (mSelectCitys != null && mSelectCitys.size() != 0) {
            // The current cities are preselected in the picker. Request code 100 is matched in
            // onActivityResult.
            intent.putStringArrayListExtra("selectCity", mSelectCitys);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored for every request.
        if (data != null) {
            // The city picker answers with result code 1. An empty or missing list puts the
            // default text back on the bar.
            if (100 == requestCode && 1 == resultCode) {
                mSelectCitys = data.getStringArrayListExtra(EDIT_CITY_PARAM);
                if (mSelectCitys != null && mSelectCitys.size() != 0) {
                    mItemServiceCity.setText(String2ArrayUtil.array2String(mSelectCitys, "、"));
                } else {
                    mItemServiceCity.setText("服务城市");
                }
                pageNo = 1;
                loadData();
            } else if (FIND_TALENT_SORT_REQ == requestCode && FIND_TALENT_SORT_REQ == resultCode) {
                // 排序的返回
                int selectIndex = data.getIntExtra("find_talent_req_param", mSelectedSort);
                mSelectedSort = selectIndex;
                if (mSelectedSort == 0) {
                    mTvHeaderSort.setText("排序");
                } else {
                    mTvHeaderSort.setText(FindTalentHeaderSortActivity.mSortListData.get(mSelectedSort));
                }
                pageNo = 1;
                loadData();
            } else if (FIND_TALENT_SCAN_REQ == requestCode && FIND_TALENT_SCAN_REQ == resultCode) {
                // 筛选的返回
                int selectIndex = data.getIntExtra("find_talent_select_sex_param", mSelectSex);
                mSelectSex = selectIndex;
                mSelectKind = data.getStringArrayListExtra("find_talent_select_kind_param");
                pageNo = 1;
                loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.isSelected();
        // All three bars are cleared and then only the tapped one is marked, so one bar is
        // highlighted at a time.
        ll_sort.setSelected(false);
        ll_scan.setSelected(false);
        ll_city.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.ll_find_talent_header_service_city://服务城市
                editCity();
                break;

            case R.id.ll_find_talent_header_screen_item://筛选
                jumpToScanPage();
                break;

            case R.id.ll_find_talent_header_screen_sort://排序
                jumpToSortPage();
                break;

            default:
                break;
        }
    }

    private void jumpToSortPage() {
        Intent intent = new Intent(mActivity, FindTalentHeaderSortActivity.class);
        intent.putExtra("find_talent_req_param", mSelectedSort);
        startActivityForResult(intent, FIND_TALENT_SORT_REQ);
    }

    private void jumpToScanPage() {
        Intent intent = new Intent(mActivity, FindTalentScanActivity.class);
        intent.putExtra("find_talent_select_sex_param", mSelectSex);
        intent.putExtra("find_talent_select_kind_param", mSelectKind);
        startActivityForResult(intent, FIND_TALENT_SCAN_REQ);
    }


    @Override
    public void onDestroy() {
        stopShakeListener();
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void stopShakeListener() {
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mShakeListener != null) {
            mShakeListener.start();
        }
    }

    @Override
    public void onStop() {
        stopShakeListener();
        super.onStop();
    }

    /*收到 "dr" 广播时，列表回到顶部*/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action added to the filter in registBroadcast.
            if ("dr".equals(intent.getAction())) {
                mListView.smoothScrollToPosition(0);
            }
        }
    };

    public void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("dr");
        getActivity().registerReceiver(receiver, filter);
    }
}
