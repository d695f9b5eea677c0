/*
 * Shows the user's products from a PRODUCTS request with status 2 in a pull-to-refresh
 * RecyclerView, and lets each row be edited, opened in a web view, or moved to status 4 or 9
 * through SET_PRODUCT_STATUS. initData wires the listeners, builds the adapter over mProductsDatas
 * and makes the first loadData call. Pulls go through onRefresh, which moves page and calls
 * getData. Every list response passes through processProdectData, which clears the rows on page 1
 * and appends otherwise. A row action stores the row and its index in mProductsModel and
 * mClickPosition, and processData applies the server's answer to that index and then resets it to
 * -1.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.EditShopActivity;
import com.solvodex.lingyou.activity.MyProductListActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.adapter.MyWarehouseProductAdapter;
import com.solvodex.lingyou.bean.AddShopBean;
import com.solvodex.lingyou.bean.MyProductsBean;
import com.solvodex.lingyou.bean.MyProductsModel;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.solvodex.lingyou.view.recylerview.CustomDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWarehouseProductFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_my_sale_prodect_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.my_sale_prodect)
    VerticalSwipeRefreshLayout mSwipyRefreshView;
    private MyWarehouseProductAdapter mWarehouseProductAdapter;
    /**
     * The adapter is given this same list instance, and every change made to it here is followed
     * by a notify call on the adapter.
     */
    private ArrayList<MyProductsModel> mProductsDatas;
    private TextView mEmptyViewReminder;
    /**
     * Built on first use by loadData or setProductStatus and then reused; onDestroyView dismisses
     * it and sets it to null, so the next view builds a new one.
     */
    private Dialog progressDialog;
    private MaterialDialog mMaterialDialog;
    /**
     * Page size and one-based page number sent with every PRODUCTS request; onRefresh,
     * processProdectData, the failure callback and setPage all change page.
     */
    private int pagesize = 20;
    private int page = 1;
    /**
     * Row last hit by a child click; the delete dialog reads it when confirmed, so it always names
     * the row clicked most recently.
     */
    private MyProductsModel mProductsModel;
    /**
     * Index of that row, or -1 when no status change is pending; processData reads it and puts it
     * back to -1.
     */
    private int mClickPosition = -1;

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_my_sale_product, null);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void initData() {
        initListener();
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        initRefreshView();
        // Runs last because the response writes into mProductsDatas, the adapter and
        // mEmptyViewReminder, all of which are created in initRefreshView; the empty key sends no
        // key filter.
        loadData("");

    }

    private void initRefreshView() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mActivity,
                1, R.drawable.divideritemdecoration_my_product));

        mProductsDatas = new ArrayList<>();
        mWarehouseProductAdapter = new MyWarehouseProductAdapter(getActivity(), mProductsDatas);
        mRecyclerView.setAdapter(mWarehouseProductAdapter);
        // Inflated against the RecyclerView's parent for its layout params but not attached to it;
        // processProdectData sets its reminder text depending on whether a search key is active.
        View mEmptyView = mActivity.getLayoutInflater().inflate(
                R.layout.empty_data_my_mall, (ViewGroup) mRecyclerView.getParent(), false);
        mEmptyViewReminder = (TextView) mEmptyView.findViewById(R.id.tv_empty_view_reminder);
        mWarehouseProductAdapter.setEmptyView(mEmptyView);

    }

    private void initListener() {
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored for every child click, including edit, so a later status response updates
                // whichever row was clicked last.
                mProductsModel = mProductsDatas.get(position);
                mClickPosition = position;
                switch (view.getId()) {
                    case R.id.tv_my_product_edit:
                        Intent inetnt = new Intent(mActivity, EditShopActivity.class);
                        inetnt.putExtra("productId", mProductsModel.getId());
                        startActivity(inetnt);
                        break;
                    // Submit and put-away both send status 4; on success processData only updates
                    // that row's status and rebinds it.
                    case R.id.tv_my_product_submit:
                        setProductStatus(mProductsModel.getId(), 4);
                        break;
                    case R.id.tv_my_product_putaway:
                        setProductStatus(mProductsModel.getId(), 4);
                        break;
                    // Delete goes through the confirm dialog, which sends status 9 so that
                    // processData removes the row.
                    case R.id.tv_my_product_delete:
                        suggestSetPermissions();
                        break;

                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap only opens the product page, so mClickPosition is left untouched.
                MyProductsModel mProductsModel = mProductsDatas.get(position);
                goToWebView(mProductsModel);
            }
        });

    }

    private void goToWebView(MyProductsModel productsModel) {
        Intent intent = new Intent(mActivity, WebViewActivity2.class);
        // Two getUrl passes append userId and then isMine=1; e.g. a web URL 'h/#/p' with userId 7
        // becomes 'h/#/p?userId=7' and then 'h/#/p?userId=7&isMine=1'.
        String url = getUrl(productsModel.getWebUrl(), "userId", MyApplication.userId);
        intent.putExtra("url", getUrl(url, "isMine", "1"));
        intent.putExtra("haveShare ", "0");
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }

    /**
     * 设置动态的商品状态
     */
    private void setProductStatus(String productsId, int status) {
        // Same lazily built dialog as loadData; it is shown before the request and dismissed in
        // both callbacks.
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(getActivity(), R.string.progressMessage);
        }
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "SET_PRODUCT_STATUS");
        params.put("userId", MyApplication.userId);
        params.put("productId", productsId);
        params.put("status", status);
        Call<AddShopBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).submitAddShop(params);
        call.enqueue(new Callback<AddShopBean>() {
            @Override
            public void onResponse(Call<AddShopBean> call, Response<AddShopBean> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AddShopBean bean = response.body();
                // Only a body whose string retCode is "0" counts as success; then the server
                // message is toasted and the local list is changed without a reload. Any other
                // body, and onFailure, leave mClickPosition set.
                if (bean != null && "0".equals(bean.getRetCode())) {
                    Toast.makeText(mActivity, bean.getRetMsg(), Toast.LENGTH_SHORT).show();
                    processData(status);
                }
            }

            @Override
            public void onFailure(Call<AddShopBean> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * 处理界面变化
     */
    private void processData(int status) {
        // -1 means no row is pending, e.g. after an earlier response has already been applied.
        if (mClickPosition != -1) {
            switch (status) {
                case 4:// 提交
                    mProductsDatas.get(mClickPosition).setStatus(status);
                    mWarehouseProductAdapter.notifyItemChanged(mClickPosition);
                    break;
                case 9:// 删除
                    // Removing shifts later rows up; notifyItemRangeChanged from that index
                    // rebinds them so their positions match the list. E.g. deleting index 2 of 5
                    // rows leaves 4 and rebinds from index 2.
                    mProductsDatas.remove(mClickPosition);
                    mWarehouseProductAdapter.notifyItemRemoved(mClickPosition);
                    mWarehouseProductAdapter.notifyItemRangeChanged(mClickPosition, mProductsDatas.size());
                    break;

            }
            // Reset for any status, including ones with no case above, so each response is applied
            // at most once.
            mClickPosition = -1;
        }
    }


    /**
     * Shows the blocking progress dialog and then requests whatever page currently holds;
     * onRefresh calls getData directly instead, so pulls show only the swipe spinner.
     */
    public void loadData(String key) {
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(getActivity(), R.string.progressMessage);
        }
        progressDialog.show();
        getData(key);
    }

    public void getData(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "PRODUCTS");
        // With no logged-in userId, the host's getUserId_2 is sent instead; the casts here, in
        // processProdectData and in onRefresh need the host to be MyProductListActivity, otherwise
        // they throw ClassCastException.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            params.put("userId", ((MyProductListActivity) getActivity()).getUserId_2());
        } else {
            params.put("userId", MyApplication.userId);
        }
        // An empty or null key leaves the parameter out, so the server gets no filter.
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        params.put("status", "2");
        // Numbers are sent as strings; e.g. page 3 gives pageNo "3" and pageSize "20".
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pagesize);
        Call<MyProductsBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getMyProducts(params);
        call.enqueue(new Callback<MyProductsBean>() {

            @Override
            public void onFailure(Call<MyProductsBean> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mSwipyRefreshView.setRefreshing(false);
                // 上拉加载失败时退回页码，下次还请求这一页
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(Call<MyProductsBean> call, Response<MyProductsBean> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mSwipyRefreshView.setRefreshing(false);
                // A null body reaches processProdectData, which ignores it; rows and page stay as
                // they are, and page is not moved back as it is in onFailure.
                MyProductsBean myProductsBean = response.body();
                processProdectData(myProductsBean);
            }
        });
    }

    private void processProdectData(MyProductsBean myProductsBean) {
        // retCode 1 shows the server message and leaves the list unchanged; any other code is
        // treated as data.
        if (myProductsBean != null && myProductsBean.getResult() != null) {
            if (myProductsBean.getRetCode() == 1) {
                ToastUtil.showToast(mActivity.getApplicationContext(), myProductsBean.getRetMsg());
            } else {
                // A bottom pull beyond totalPageNo shows a toast and keeps the current rows. page
                // is moved back.
                if (page != 1 && page > myProductsBean.getTotalPageNo()) {
                    ToastUtil.showToast(mActivity, "没有更多的数据");
                    page--;
                    return;
                }
                // Page 1, from a TOP pull or the first load, replaces all rows, while later pages
                // append; e.g. loading page 2 with 20 rows grows the list from 20 to 40.
                if (page == 1) {
                    mProductsDatas.clear();
                }
                // The reminder is seen only when the list ends up empty; its text depends on
                // whether the host holds a search key.
                if (TextUtils.isEmpty(((MyProductListActivity) mActivity).getKey())) {
                    mEmptyViewReminder.setText("快来添加商品，开始赚取收益吧");
                } else {
                    mEmptyViewReminder.setText("暂无数据显示，请更换关键词");
                }

                mProductsDatas.addAll(myProductsBean.getResult());
                mWarehouseProductAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP restarts at page 1 and BOTTOM moves to the next page. Both send the host's current
        // search key, so the search filter is kept.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
        }
        getData(((MyProductListActivity) mActivity).getKey());
    }


    @Override
    public void onDestroyView() {
        // Dismisses the progress dialog and drops the references; the material dialog is not
        // dismissed here.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (mMaterialDialog != null) {
            mMaterialDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Sets the page that the next getData sends; loadData does not reset page by itself.
     */
    public void setPage(int page) {
        this.page = page;
    }


    private void suggestSetPermissions() {
        // Built once and reused; the confirm button reads mProductsModel when pressed, so it acts
        // on the row clicked most recently, not on the one that first built the dialog.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(mActivity);
            mMaterialDialog.setTitle("温馨提示")
                    .setMessage("是否删除该商品")
                    .setPositiveButton("确认",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    setProductStatus(mProductsModel.getId(), 9);
                                }
                            }).setNegativeButton("取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();

                        }
                    });
        }
        mMaterialDialog.show();

    }

    public String getUrl(String url, String name, String addParams) {
        // Appends name=value as a query parameter, choosing '?' or '&' by whether a '?' is already
        // there; when the URL has '#', only the part from the first '#' is checked, so the
        // parameter lands after the fragment. E.g. 'a?x=1#/p' gives 'a?x=1#/p?k=v', 'a#/p?y=2'
        // gives 'a#/p?y=2&k=v', and 'a' gives 'a?k=v'. Values are appended unencoded.
        if (url.contains("#")) {
            //说明有#
            String beforeshap = url.substring(url.indexOf("#"), url.length());
            if (beforeshap.contains("?")) {
                url = url + "&" + name + "=" + addParams;
            } else {
                url = url + "?" + name + "=" + addParams;
            }
        } else {
            //不带#
            if (url.contains("?")) {
                url = url + "&" + name + "=" + addParams;
            } else {
                url = url + "?" + name + "=" + addParams;
            }
        }
        return url;
    }
}
