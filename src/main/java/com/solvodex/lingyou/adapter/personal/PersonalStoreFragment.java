/*
 * Shows one user's store as a two-column grid with up to two sections, travel lines first and
 * products second. onCreateView binds the views, builds the adapter and grid, and then starts both
 * requests, which run on the io scheduler and reply on the main thread. Each reply rebuilds only
 * its own section list, and showSections joins lines and products into mData in that order, so the
 * on-screen order holds whichever reply arrives first. A title row spans both columns; tapping a
 * title's child view opens the full list, and tapping an item opens its web page.
 */
package com.solvodex.lingyou.adapter.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.activity.personal.PersonalLineListActivity;
import com.solvodex.lingyou.activity.personal.PersonalProductListActivity;
import com.solvodex.lingyou.bean.LineListResult;
import com.solvodex.lingyou.bean.LineResultItem;
import com.solvodex.lingyou.bean.NewPersonalProduct;
import com.solvodex.lingyou.bean.NewPersonalProductListResult;
import com.solvodex.lingyou.live.model.PersonalStoreItem;
import com.solvodex.lingyou.live.model.PersonalStoreTitleItem;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.AdapterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人主页的店铺页：第一个标题（类型 109）下是线路（GET_MY_PRODUCTS），第二个（类型 111）下是商品（PRODUCTS），
 * 各最多 PREVIEW_SIZE 个，一行两个。标题的“更多”打开完整列表，点条目打开网页详情。
 */
public class PersonalStoreFragment extends PersoanlBaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_msg_notification_list)
    RecyclerView mRecyclerView;

    /**
     * Page size of both requests: with 4, each section fills at most two rows of two cells.
     */
    private static final int PREVIEW_SIZE = 4;

    private PersonalStoreAdapter mAdapter;
    /**
     * The rows on screen, read by index in the span lookup and in both click handlers; only
     * showSections rebuilds it.
     */
    List<MultiItemEntity> mData = new ArrayList<>();
    /**
     * 两部分分开存，哪个回复先到都行。
     */
    private final List<MultiItemEntity> mLineSection = new ArrayList<>();
    /**
     * Product section: either empty or a title of type 111 followed by items of type 110.
     */
    private final List<MultiItemEntity> mProductSection = new ArrayList<>();
    /**
     * Id of the user whose store is shown. It is set in initData before any request and is also
     * passed to the list and detail pages.
     */
    String mUserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_recycler, null);
        unbinder = ButterKnife.bind(this, view);
        // initView has to run before initData, because both replies call showSections, which uses
        // mAdapter.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // 和个人主页其他页一样：用打开时传来的用户，没有就用登录的用户
        mUserId = getActivity().getIntent().getStringExtra("personal_user_id_param");
        // isEmpty covers both a missing extra (null) and an empty value, and in either case the
        // logged-in user is used.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = MyApplication.userId;
        }
        // Both requests run at once with no set order; each reply only touches its own section.
        loadLines();
        loadProducts();
    }

    private void initView() {
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new PersonalStoreAdapter(mData, getContext());

        View emptyView = View.inflate(getContext(), R.layout.personal_empty_data_layout, null);
        // Empty-state text for this page.
        TextView view = (TextView) emptyView.findViewById(R.id.tv_personal_empty_des);
        view.setText("TA的小店还没有商品");
        mAdapter.setEmptyView(true, emptyView);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        // For example, a line title plus three lines gives these rows: the title across both
        // columns, two lines, then one line alone.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // 标题占一整行，商品占一列
                return mData.get(position) instanceof PersonalStoreTitleItem ? 2 : 1;
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mData.get(position);
                if (item instanceof PersonalStoreTitleItem) {
                    // Titles of type 109 belong to the line section built in loadLines; any other
                    // title, which here is 111, opens the product list.
                    jumpToList(item.getItemType() == 109 ? PersonalLineListActivity.class : PersonalProductListActivity.class);
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mData.get(position);
                // Only items react to a tap on the whole row; titles react only through their
                // child view in the handler above.
                if (item instanceof PersonalStoreItem) {
                    jumpProductDetail((PersonalStoreItem) item);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void jumpToList(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        // Both list pages get the user id under the same PRODUCT_LIST_USER_ID key.
        intent.putExtra(PersonalProductListActivity.PRODUCT_LIST_USER_ID, mUserId);
        startActivity(intent);
    }

    private void jumpProductDetail(PersonalStoreItem item) {
        // AdapterUtil adds the logged-in user as userId, and distUserId then carries the id of the
        // store being viewed.
        String url = AdapterUtil.addUrlParamUserId(item.getWebUrl(), "userId", MyApplication.userId) + "&distUserId=" + mUserId;
        Intent intent = new Intent(getActivity(), WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", item.getProductName());
        startActivity(intent);
        // Called after startActivity so that the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }

    /**
     * First-page parameters shared by both requests: page 1, PREVIEW_SIZE items, for mUserId.
     * Callers add their own extra keys.
     */
    private Map<String, Object> listParam(String cmd) {
        Map<String, Object> listParam = new HashMap<>();
        listParam.put("cmd", cmd);
        listParam.put("pageNo", "1");
        // Sent as a string, like pageNo.
        listParam.put("pageSize", "" + PREVIEW_SIZE);
        listParam.put("userId", mUserId);
        return listParam;
    }

    private void loadLines() {
        Map<String, Object> param = listParam("GET_MY_PRODUCTS");
        DataEngine2.getServiceApiByClass(RxNetWorkService.class).getPersonalLineList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LineListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The line section is not touched, so rows already shown stay and only a
                        // toast appears.
                        showLoadError();
                    }

                    @Override
                    public void onNext(LineListResult result) {
                        // Cleared first, so a failed or empty result also removes the section's
                        // title.
                        mLineSection.clear();
                        // The section is filled only when retCode is "0" and at least one line
                        // came back; otherwise it stays empty and drops off the screen.
                        if (result != null && "0".equals(result.getRetCode()) && result.getResult() != null
                                && result.getResult().size() != 0) {
                            // hasMore is true while more pages exist: currentPageNo 1 and
                            // totalPageNo 3 give true, while 1 and 1 give false. The title goes
                            // first, then one type 107 item per line.
                            mLineSection.add(title(109, "旅游线路", result.getCurrentPageNo() < result.getTotalPageNo()));
                            for (LineResultItem line : result.getResult()) {
                                mLineSection.add(storeItem(107, line.getTitle(), line.getSalePrice(), line.getImgUrl2(), line.getWebUrl()));
                            }
                        }
                        // Redraws from both sections every time, so the second reply to arrive
                        // also redraws the first section.
                        showSections();
                    }
                });
    }

    private void loadProducts() {
        Map<String, Object> param = listParam("PRODUCTS");
        // Only products with status "1" are requested.
        param.put("status", "1");
        DataEngine2.getServiceApiByClass(RxNetWorkService.class).getPersonalProductList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewPersonalProductListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with lines, the product section keeps its earlier rows.
                        showLoadError();
                    }

                    @Override
                    public void onNext(NewPersonalProductListResult result) {
                        mProductSection.clear();
                        if (result != null && "0".equals(result.getRetCode()) && result.getResult() != null
                                && result.getResult().size() != 0) {
                            // The click handler tells the sections apart by type 109 alone, so
                            // this title takes the product-list branch.
                            mProductSection.add(title(111, "特色商品", result.getCurrentPageNo() < result.getTotalPageNo()));
                            for (NewPersonalProduct product : result.getResult()) {
                                // Same row shape as a line: name, price, main image and web URL.
                                mProductSection.add(storeItem(110, product.getProductName(), product.getPrice(), product.getMainImgs(), product.getWebUrl()));
                            }
                        }
                        showSections();
                    }
                });
    }

    private void showLoadError() {
        // A reply can arrive after the fragment is detached; getActivity is then null and the
        // toast is skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private PersonalStoreTitleItem title(int type, String title, boolean hasMore) {
        PersonalStoreTitleItem item = new PersonalStoreTitleItem();
        item.setItemType(type);
        item.setTitle(title);
        item.setHasMore(hasMore);
        return item;
    }

    private PersonalStoreItem storeItem(int type, String name, String price, String icon, String webUrl) {
        PersonalStoreItem item = new PersonalStoreItem();
        item.setItemType(type);
        item.setProductName(name);
        item.setProductPrice(price);
        item.setProductIcon(icon);
        item.setWebUrl(webUrl);
        return item;
    }

    private void showSections() {
        // Cleared and refilled in place rather than replaced, because the span lookup, the click
        // handlers and the adapter built in initView all read this same list.
        mData.clear();
        mData.addAll(mLineSection);
        mData.addAll(mProductSection);
        // A full redraw, so rows and their spans change together.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public View getScrollableView() {
        // Hands out the grid as this page's scrolling view.
        return mRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound mRecyclerView; onCreateView binds it again if the view is rebuilt.
        unbinder.unbind();
    }
}
