/*
 * Shows one of two paged ranking lists for the id it is given: position 0 loads the contribution
 * list from getRankTotal, and any other position loads the share list from shareList, ten rows per
 * page. initData builds both adapters over lists the fragment owns, attaches the one for its tab
 * and requests the first page. Later pages come from the pull-to-refresh listener, which sets
 * isPullMoer and a page counter; the response handler reads that flag to decide between replacing
 * and appending. Each response or failure then chooses which of four panels is visible, and a
 * tapped row opens that user's personal home screen.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.PersonalHomeActivity;
import com.solvodex.lingyou.live.adapter.ContriListAdapter;
import com.solvodex.lingyou.live.adapter.ShareListAdapter;
import com.solvodex.lingyou.live.base.BaseFragment;
import com.solvodex.lingyou.live.bean.ContriModel;
import com.solvodex.lingyou.live.bean.Contribu;
import com.solvodex.lingyou.live.bean.Share;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.ShareModel;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnRecyclerLine;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ContriFragment extends BaseFragment implements ContriListAdapter.OnItemClickLitener, ShareListAdapter.OnItemClickLitener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.xrefreshview)
    HnSwipeRefreshLayout mXrefreshview;
    @BindView(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    /**
     * Page size sent with every request as pagesize.
     */
    private int mLimit = 10;
    private boolean isRefresh = false;
    private LinearLayoutManager mLayoutManager;

    /**
     * Both adapters are created although only one is attached; each wraps the matching list below,
     * so the request callbacks update rows by changing that list and calling notifyDataSetChanged.
     */
    private ContriListAdapter mContriAdapter; //粉丝榜单
    private ShareListAdapter mShareAdapter; //分享榜单
    private static String TAB_POSITION = "position";
    private static String ID = "id";
    /**
     * 0 selects the contribution list and any other value the share list; read from the arguments
     * in onCreate.
     */
    private int mPosition;
    private View mRootView;
    /**
     * Backing list of mContriAdapter; it must stay the same object because the adapter holds it,
     * which is why callbacks use clear and addAll rather than assigning a new list.
     */
    private List<Contribu> mContriItemsBeen = new ArrayList<>();
    /**
     * Holds the path of the most recent request.
     */
    private String URL;
    /**
     * Sent as rid in both requests.
     */
    private String id;

    private  List<com.solvodex.lingyou.live.bean.Share.ItemsBean> mShareItemsBeen = new ArrayList<>();
    private final int mPinnedTime = 1000;

    /**
     * Arguments go into a Bundle so onCreate can read them back, including when the system
     * recreates the fragment.
     */
    public static Fragment newInstance(int position, String id) {
        Fragment fragment = new ContriFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_POSITION, position);
        args.putString(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance.
        mPosition = getArguments().getInt(TAB_POSITION);
        id = getArguments().getString(ID);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.contri_fragment, null);
        return mRootView;
    }

    @Override
    protected void initData() {
        initRefreshView();
        // The first load uses the page counter's starting value of 1 with isPullMoer false, so the
        // response replaces the list.
        if (mPosition == 0) {
            requestContribution(fansPage);
        }else {
            requestShare(sharePage);
        }

    }
    /**
     * Next page to request for each tab; a pull from the top resets it to 1 and any other pull
     * increments it before sending.
     */
    private int fansPage = 1, sharePage = 1;
    /**
     * Read by the response handlers when they run: false replaces the list and shows the empty
     * panel for a page with no rows, while true appends to it.
     */
    private boolean isPullMoer = false;
    private void requestContribution(int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("rid", id);
        param.put("page", page+"");
        param.put("pagesize", mLimit+"");
        URL = "/app/1/getRankTotal";
        CommonUtil.request(HnUiUtils.getContext(), URL, param, "获取贡献列表", new HNResponseHandler<ContriModel>(this, ContriModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The spinner is stopped on every success path, including an empty page or a null
                // body.
                if (mXrefreshview != null) {
                    mXrefreshview.setRefreshing(false);
                }
                if (model.getD() != null) {
                    List<Contribu> contribuItems = model.getD();
                    // Example: on a first load with zero rows the empty panel shows and the list
                    // is cleared; on a load-more with zero rows the list and panels stay as they
                    // were.
                    if (!isPullMoer){
                        if (contribuItems.size()<= 0){
                            emptyDataView();
                        }
                        mContriItemsBeen.clear();
                    }
                    if (contribuItems.size() > 0) {
                        succeedView();
                        mContriItemsBeen.addAll(contribuItems); //缓存数据源
                        mContriAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Any failure, on a first load or a load-more, hides the list and shows the error
                // panel.
                HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));
                errorView();
                if (mXrefreshview != null) {
                    mXrefreshview.setRefreshing(false);
                }
            }
        });
    }

    private void requestShare(int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("rid", id);
        param.put("page", page+"");
        param.put("pagesize", mLimit+"");
        URL = "/app/1/shareList";
        CommonUtil.request(HnUiUtils.getContext(), URL, param, "获取分享列表", new HNResponseHandler<ShareModel>(this, ShareModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mXrefreshview != null) {
                    mXrefreshview.setRefreshing(false);
                }
                if (model.getD() != null) {
                    // A null items list is treated as empty so the size checks below cannot throw.
                    List<com.solvodex.lingyou.live.bean.Share.ItemsBean> mShareItemsBean = model.getD().getItems();
                    if (mShareItemsBean == null) {
                        mShareItemsBean = new ArrayList<>();
                    }
                    Logger.d("---分享数据--"+mShareItemsBean.size());
                    if (!isPullMoer){
                        if (mShareItemsBean.size()<= 0){
                            emptyDataView();
                        }
                        mShareItemsBeen.clear();
                    }
                    if (mShareItemsBean.size() > 0) {
                        succeedView();
                        mShareItemsBeen.addAll(mShareItemsBean); //缓存数据源
                        mShareAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));
                errorView();
                if (mXrefreshview != null) {
                    mXrefreshview.setRefreshing(false);
                }
            }
        });
    }




    @Override
    protected void initEvent() {

    }

    /**
     * 初始化列表与下拉刷新
     */
    private void initRefreshView() {
        // Both adapters receive the lists the fragment keeps, and the fragment itself handles
        // clicks for each.
        mContriAdapter = new ContriListAdapter(getContext(), mContriItemsBeen);
        mContriAdapter.setOnItemClickLitener(this);
        //分享数据
        mShareAdapter = new ShareListAdapter(getContext(), mShareItemsBeen);
        mShareAdapter.setOnItemClickLitener(this);

        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(getContext(), LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);

        //SwipeRefreshLayout
        mXrefreshview.setColorSchemeColors(ContextCompat.getColor(HnUiUtils.getContext(), R.color.main_color));
        // The tab decides which adapter the view shows; the other adapter stays unattached.
        if (mPosition == 0) {
            mRecyclerview.setAdapter(mContriAdapter);
        }else {
            mRecyclerview.setAdapter(mShareAdapter);
        }

        mXrefreshview.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A pull from the top reloads the first page; any other direction loads the next page.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    if (mPosition == 0) {
                        fansPage = 1;
                        requestContribution(fansPage);
                    }else {
                        sharePage = 1;
                        requestShare(sharePage);
                    }
                    isPullMoer = false;
                } else {
                    // Example: with fansPage at 2, a pull from the bottom sets it to 3 and
                    // requests page 3, whose rows are appended to the list.
                    isPullMoer = true;
                    if (mPosition == 0) {
                        fansPage++;
                        requestContribution(fansPage);
                    }else {
                        sharePage++;
                        requestShare(sharePage);
                    }
                }

            }
        });

    }


    /**
     * The try blocks let these methods run when a view field is null; the exception is logged, and
     * panels after the null one keep their previous state.
     */
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mXrefreshview.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        }catch (NullPointerException mE){
            Logger.d("--空对象--"+mE);
        }
    }

    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mXrefreshview.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        }catch (NullPointerException mE){
            Logger.d("--空对象--"+mE);
        }
    }

    public void emptyDataView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mXrefreshview.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        }catch (NullPointerException mE){
            Logger.d("--空对象--"+mE);
        }
    }


    /**
     * 贡献列表点击事件
     */
    @Override
    public void onItemClick2(View view, int position) {
        // position indexes the same list the adapter shows, so the row and the record match; the
        // contribution record's uid goes to the profile screen.
        Contribu c = mContriItemsBeen.get(position);
        Intent intent = new Intent(getActivity(),PersonalHomeActivity.class);
        intent.putExtra("personal_user_id_param", c.getUid());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick2(View view, int position) {

    }

    /**
     * 分享数据点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // For share rows the record's id, not a uid, is passed under the same extra key.
        com.solvodex.lingyou.live.bean.Share.ItemsBean c = mShareItemsBeen.get(position);
        Intent intent = new Intent(getActivity(),PersonalHomeActivity.class);
        intent.putExtra("personal_user_id_param", c.getId());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
