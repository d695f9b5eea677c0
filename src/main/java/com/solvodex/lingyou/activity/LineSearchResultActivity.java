/*
 * Shows a paged, pull-to-refresh list of travel routes for a search passed in as the
 * "home_line_search_param" intent extra. onCreate binds the views, reads that HomeLineParam,
 * shapes the header by its type, wires the refresh layout and adapter, then loads page one.
 * onRefresh sets pageNo and calls loadData, which sends one filtered request and merges the
 * asynchronous reply into mData. mData and pageNo are shared by the refresh handler, the network
 * callback and the item click handler. Header taps either post the param on EventBus or reopen
 * HomeLineSearchActivity with it, and then close this screen.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.HomeLineParam;
import com.solvodex.lingyou.bean.other.WonderfulRouteBean;
import com.solvodex.lingyou.fragment.main.WonderfulRouteAdapter;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LineSearchResultActivity extends UmengBaseActivity implements SwipyRefreshLayout.OnRefreshListener{
    @BindView(R.id.login_title_tv)
    TextView mTvTitle;
    @BindView(R.id.et_home_line_search)
    TextView mEtKeyWord;
    @BindView(R.id.ll_search_root)
    LinearLayout mSearchRoot;
    @BindView(R.id.line_search_result_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.line_search_list_root)
    VerticalSwipeRefreshLayout mRefreshRoot;
    WonderfulRouteAdapter mAdapter;
    @BindView(R.id.logint_goregiter_tv)
    View mHeaderRight;
    @BindView(R.id.common_title_root)
    View mTitleRoot;
    /**
     * The adapter is built on this same list instance, so it is filled in place and then notified,
     * and it must never be reassigned.
     */
    private List<WonderfulRouteBean.ResultBean> mData=new ArrayList<>();
    /**
     * One-based page index of the last page requested, checked against the server's currentPageNo
     * in each reply.
     */
    private int pageNo=1;
    private int pageSize=10;
    private HomeLineParam mParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard opens, instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_line_search_result);
        // Must follow setContentView, since views are looked up in the content, and must come
        // before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // May be null when the extra is absent, and then the header keeps its default layout and
        // loadData sends no filter.
        mParam = (HomeLineParam) getIntent().getSerializableExtra("home_line_search_param");
    }

    private void initView() {
        mHeaderRight.setVisibility(View.GONE);
        if(mParam!=null){
            // type: 0 keyword, 1 category, 2 tag, 3 province, 4 destination
            if(mParam.getType()==4){
                mTvTitle.setText(mParam.getKeyWord());
            }else if(mParam.getType()!=0){
                // Type 3 shows a fixed province label instead of its keyword, and types 1 and 2,
                // along with any other unlisted nonzero type, show the keyword.
                mTvTitle.setText(mParam.getType()==3?"省内":mParam.getKeyWord());
            }else{
                // Keyword searches swap the title bar for the search row and prefill it with the
                // keyword.
                mTitleRoot.setVisibility(View.GONE);
                mSearchRoot.setVisibility(View.VISIBLE);
                mEtKeyWord.setText(mParam.getKeyWord());
            }
        }
        mRefreshRoot.setOnRefreshListener(this);
        mRefreshRoot.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new WonderfulRouteAdapter(mData,mActivity);
        // Only whole-item clicks do anything, and position indexes mData because the adapter shows
        // that same list.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WonderfulRouteBean.ResultBean bean = mData.get(position);
                // The extra parameters are joined with "&", so the link is well formed only if
                // getWebUrl already carries a query string.
                String url = bean.getWebUrl() + "&userId=" + MyApplication.userId+"&mobile="+MyApplication.mobile;

                Intent intent = new Intent(mActivity,WebViewActivity2.class);
                intent.putExtra("url",url);
                intent.putExtra("title",bean.getTitle());
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
            }
        });
        // Inflated against the list's parent for layout params but not attached, and the adapter
        // shows it while mData is empty.
        View mEmptyView = getLayoutInflater().inflate(R.layout.common_empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tip = (TextView) mEmptyView.findViewById(R.id.tv_personal_empty_des);
        tip.setText("暂无数据显示，请更换关键词/目的地");
        mAdapter.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    @OnClick({R.id.login_back_img,R.id.et_home_line_search,R.id.tv_home_line_search})
    public void clickListener(View view){
        switch (view.getId()){
            // Posts the current param so that an EventBus subscriber can act on it, then closes
            // with no transition animation.
            case R.id.tv_home_line_search:
                EventBus.getDefault().post(mParam);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.login_back_img://返回
            case R.id.et_home_line_search:
                // A nonzero fromPager reopens the search screen with the same param, and in every
                // case this screen closes.
                if (mParam!=null && mParam.getFromPager()!=0){
                    Intent intent = new Intent(LineSearchResultActivity.this, HomeLineSearchActivity.class);
                    intent.putExtra("home_line_search_param", mParam);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull restarts at page one so the reply replaces the list, a bottom pull asks for
        // the next page, and any other direction reloads the current page.
        if(direction==SwipyRefreshLayoutDirection.TOP){
            pageNo=1;
        }else if(direction==SwipyRefreshLayoutDirection.BOTTOM){
            pageNo++;
        }
        loadData();
    }

    private void loadData() {
        HashMap<String,Object> params = new HashMap<>();
        // Exactly one filter key is added for types 0 to 4, and other types or a null param send
        // only paging.
        params.put("cmd","GET_TRAVEL_PRODUCTS");
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        if(mParam!=null){
            if(mParam.getType()==0){
                params.put("key",mParam.getKeyWord());
            }else if(mParam.getType()==1){
                // Any keyword other than the outbound label, including unexpected ones, is sent as
                // "2".
                params.put("category",mParam.getKeyWord().equals("出境")?"1":"2");//1-出境 2-国内
            }else if(mParam.getType()==2){
                params.put("tags",mParam.getKeyWord());
            }else if(mParam.getType()==3){
                params.put("province",mParam.getKeyWord());
            }else if(mParam.getType()==4){
                params.put("destCitys",mParam.getKeyWord());
            }
        }
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<WonderfulRouteBean> playItemsCall = apiService.getRouteLineList(params);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the callback
        // on the main thread, so the views may be touched there.
        playItemsCall.enqueue(new Callback<WonderfulRouteBean>() {
            @Override
            public void onResponse(Call<WonderfulRouteBean> call, Response<WonderfulRouteBean> response) {
                mRefreshRoot.setRefreshing(false);
                WonderfulRouteBean routeBean = response.body();
                // Retrofit gives a null body for non-2xx replies, so an HTTP error only stops the
                // spinner, with no toast and no page rollback.
                if(routeBean!=null){
                    // The reply is used only when it answers the page just asked for. For example,
                    // asking for page 3 and receiving currentPageNo 2 appends nothing and shows
                    // the no-more-data toast.
                    if(routeBean.getCurrentPageNo()==pageNo){
                        if(pageNo==1){
                            // Clearing only on page one makes a top refresh replace the list while
                            // later pages append.
                            mData.clear();
                        }
                        mData.addAll(routeBean.getResult());
                    }else{
                        ToastUtil.showToast(mActivity,"没有更多的数据");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<WonderfulRouteBean> call, Throwable t) {
                // Stops the spinner so the user can pull again, and a failure on page one leaves
                // pageNo at 1.
                mRefreshRoot.setRefreshing(false);
                // 失败的页不计入，下次上拉仍请求这一页
                if(pageNo>1){
                    pageNo--;
                }
                ToastUtil.showToast(mActivity,"网络异常，请下拉刷新重试");
            }
        });
    }
}
