/*
 * Shows the user's on-sale products in a paged list, with pull-down reload, pull-up next page, and
 * row actions to toggle a product's recommendation or take it off sale. initData wires the
 * listeners, builds the list and its empty view, then loadData shows the progress dialog and
 * getData requests one page; processProdectData merges that page into mProductsDatas, the list the
 * adapter also reads. A row tap stores the tapped model and position in fields, which the off-sale
 * confirmation dialog reads later. The page counter is shared by onRefresh, getData's failure path
 * and processProdectData, and steps back when a page fails or lies past the last page.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.solvodex.lingyou.activity.MyProductListActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.adapter.MySaleProductsAdapter;
import com.solvodex.lingyou.bean.AddShopBean;
import com.solvodex.lingyou.bean.MyProductsBean;
import com.solvodex.lingyou.bean.MyProductsModel;
import com.solvodex.lingyou.bean.RecommendShopBean;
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

public class MySaleProductFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_my_sale_prodect_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.my_sale_prodect)
    VerticalSwipeRefreshLayout mSwipyRefreshView;

    private MySaleProductsAdapter mSaleProductsAdapter;
    /**
     * Created once in initRefreshView and handed to the adapter, then only cleared, appended to or
     * shrunk in place, so the adapter always sees the current rows.
     */
    private ArrayList<MyProductsModel> mProductsDatas;
    // 记录当前操作的商品及position
    private MyProductsModel mProductsModel;
    private int mPosition;

    /**
     * Sent as strings with every list request; page is 1-based, and page 1 replaces the list while
     * later pages append to it.
     */
    private int pagesize = 20;
    private int page = 1;

    /**
     * One dialog shared by the list, recommend and status requests; it is created lazily on first
     * use and reused after that.
     */
    private Dialog progressDialog;
    /**
     * Stays true until the first page that is accepted without an error code reaches
     * processProdectData.
     */
    private boolean isFirst = true;
    private MaterialDialog mMaterialDialog;

    /**
     * Its text is set on each accepted page, depending on whether the host activity has a search
     * key.
     */
    private TextView mEmptyViewReminder;

    @Override
    protected View initView() {
        // Inflated with no parent; ButterKnife then fills the two bound view fields from this
        // view.
        View view = View.inflate(mActivity, R.layout.fragment_my_sale_product, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        initListener();
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,R.color.holo_orange_light, R.color.holo_red_light);
        initRefreshView();
        // An empty key leaves the "key" parameter out of the request entirely.
        loadData("");
    }

    /**
     *  初始化刷新视图
     */
    private void initRefreshView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL, R.drawable.divideritemdecoration_my_product));
        mProductsDatas = new ArrayList<>();
        mSaleProductsAdapter = new MySaleProductsAdapter(getActivity(), mProductsDatas);
        mRecyclerView.setAdapter(mSaleProductsAdapter);

        // Inflated against the RecyclerView's parent only for layout params and not attached
        // (false); the adapter shows it when the list is empty.
        View mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_my_mall, (ViewGroup) mRecyclerView.getParent(), false);
        mEmptyViewReminder = (TextView) mEmptyView.findViewById(R.id.tv_empty_view_reminder);
        mSaleProductsAdapter.setEmptyView(mEmptyView);
    }

    /**
     * 对条目及item的子view绑定监听事件
     */
    private void initListener() {
        // A single touch listener handles both child-view clicks, split by view id, and whole-row
        // clicks.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in fields because the confirmation dialog is built once, and its button
                // reads these values at click time rather than capturing them.
                mProductsModel = mProductsDatas.get(position);
                mPosition = position;
                switch (view.getId()) {
                    case R.id.tv_my_product_recommend:
                        recommendProduct(mProductsModel, position);
                        break;
                    case R.id.tv_my_product_sold_out:
                        suggestSetPermissions();   // 确认是否下架该商品
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                goToWebView(mProductsDatas.get(position));
            }
        });
    }

    /**
     *  跳转到商品详情（webView）
     */
    private void goToWebView(MyProductsModel productsModel) {
        Intent intent = new Intent(mActivity, WebViewActivity2.class);
        // Adds the current user's id to the product's web URL as a query parameter.
        intent.putExtra("url", getUrl(productsModel.getWebUrl(), "userId", MyApplication.userId));
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }

    /**
     * 拼接 webView url 地址
     */
    public String getUrl(String url, String paramName, String paramValue) {
        String result1 = "";
        // When the URL has a '#', only the part from the first '#' on is checked for '?', and the
        // parameter always goes at the very end. For example, "a?x=1#/p" becomes
        // "a?x=1#/p?userId=5", and "a#/p?y=2" becomes "a#/p?y=2&userId=5".
        if (url.contains("#")) {
            String str = url.substring(url.indexOf("#"), url.length());
            if (str.contains("?")) {
                result1 = url + "&" + paramName + "=" + paramValue;
            } else {
                result1 = url + "?" + paramName + "=" + paramValue;

            }
        } else {
            // Without a fragment, the whole URL is checked: "a" becomes "a?userId=5", and "a?x=1"
            // becomes "a?x=1&userId=5".
            if (url.contains("?")) {
                result1 = url + "&" + paramName + "=" + paramValue;
            } else {
                result1 = url + "?" + paramName + "=" + paramValue;
            }
        }
        return result1;
    }

    /**
     * 推荐 或 取消 商品
     */
    private void recommendProduct(MyProductsModel prodpuctsModel, int position) {
        // A flag of 0 sends 1; any other value sends 0, so the action toggles the flag.
        if (prodpuctsModel.getIsUserRecommend() == 0) {
            recommend(prodpuctsModel.getId(), 1, position);
        } else {
            recommend(prodpuctsModel.getId(), 0, position);
        }
    }

    /**
     * 设置商品推荐状态
     */
    private void recommend(String productId, final int recommend, final int position) {
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(getActivity(), R.string.progressMessage);
        }
        //显示Dialog
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "SET_PRODUCT_RECOMMEND");
        params.put("userId", MyApplication.userId);
        params.put("productId", productId);
        params.put("recommend", recommend);
        Call<RecommendShopBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).setRecommendProduct(params);
        call.enqueue(new Callback<RecommendShopBean>() {
            @Override
            public void onResponse(Call<RecommendShopBean> call, Response<RecommendShopBean> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A null body, such as from an HTTP error, ends the call silently after the dialog
                // closes, and the row is left as it was.
                RecommendShopBean recommendShopBean = response.body();
                if (recommendShopBean == null) {
                    return;
                }
                // Here retCode is compared as the string "0"; the product list instead treats the
                // numeric code 1 as its error.
                if ("0".equals(recommendShopBean.getRetCode())) {
                    if (recommend == 1) {
                        // The local flag changes only after the server accepts, at the position
                        // captured when the row was tapped, and only that row is redrawn.
                        mProductsDatas.get(position).setIsUserRecommend(1);
                    } else {
                        mProductsDatas.get(position).setIsUserRecommend(0);
                    }
                    mSaleProductsAdapter.notifyItemChanged(position);
                    Toast.makeText(mActivity, recommendShopBean.getRetMsg(), Toast.LENGTH_SHORT).show();
                }else {
                    Toast toast = Toast.makeText(mActivity, recommendShopBean.getRetMsg(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<RecommendShopBean> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the shared progress dialog, then hands off to getData; swipe refreshes call getData
     * directly and rely on the swipe indicator instead.
     */
    public void loadData(String key) {
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(getActivity(), R.string.progressMessage);
        }
        //显示Dialog
        progressDialog.show();
        getData(key);
    }

    /**
     * 获取 已上架商品
     */
    public void getData(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "PRODUCTS");
        params.put("userId", MyApplication.userId);
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        // Every list request asks only for status "1" and uses the current page and pagesize
        // fields.
        params.put("status", "1");
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pagesize);

        Call<MyProductsBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getMyProducts(params);
        call.enqueue(new Callback<MyProductsBean>() {
            @Override
            public void onResponse(Call<MyProductsBean> call, Response<MyProductsBean> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The swipe indicator is stopped in both callbacks, so it never stays spinning
                // after a reply.
                mSwipyRefreshView.setRefreshing(false);
                MyProductsBean myProductsBean = response.body();
                processProdectData(myProductsBean);
            }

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
        });
    }

    /**
     * 刷新 数据
     */
    private void processProdectData(MyProductsBean myProductsBean) {
        // A null body or a null result is ignored, and in that case page is not stepped back.
        if (myProductsBean != null && myProductsBean.getResult() != null) {
            // A retCode of 1 only shows the server message; the list and isFirst stay as they
            // were.
            if (myProductsBean.getRetCode() == 1) {
                ToastUtil.showToast(mActivity.getApplicationContext(), myProductsBean.getRetMsg());
            } else {
                // Page 1 is always accepted; later pages are accepted only up to totalPageNo. For
                // example, with 3 pages in total, a pull-up to page 4 shows "no more data" and
                // sets page back to 3.
                if (page == 1 || page <= myProductsBean.getTotalPageNo()) {
                    if (page == 1) {
                        mProductsDatas.clear();
                    }

                    // The host must be a MyProductListActivity, because its search key chooses the
                    // empty-view text.
                    if (TextUtils.isEmpty(((MyProductListActivity) mActivity).getKey())) {
                        mEmptyViewReminder.setText("快来添加商品，开始赚取收益吧");
                    } else {
                        mEmptyViewReminder.setText("暂无数据显示，请更换关键词");
                    }
                    mProductsDatas.addAll(myProductsBean.getResult());
                    // A full refresh is used because the row count may have changed both by
                    // clearing and by appending.
                    mSaleProductsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mActivity, "没有更多的数据");
                    page--;
                }
                if (isFirst) {
                    isFirst = false;
                    getRecommendProductNum(myProductsBean);
                }
            }
        }
    }

    /**
     * 获取已推荐的商品
     */
    private void getRecommendProductNum(MyProductsBean myProductsBean) {
        ArrayList<MyProductsModel> datas = myProductsBean.getResult();
        if(datas!=null) {
            for(int i=0;i<datas.size();i++) {
                MyProductsModel myProductsModel = datas.get(i);
                if(myProductsModel.getIsUserRecommend()!=1) {
                    return;
                }
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top starts over at page 1, and a pull from the bottom asks for the next
        // page; any other direction keeps the current page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page = page + 1;
        }
        // Refresh sends the host's current search key. It skips the progress dialog
        // because the swipe indicator already shows.
        getData(((MyProductListActivity) mActivity).getKey());
    }

    @Override
    public void onDestroyView() {
        // The progress dialog is dismissed and the references dropped, so the dialogs are rebuilt
        // against the next view.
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
     * Only sets the page that the next getData will use; no request is sent.
     */
    public void setPage(int page) {
        this.page = page;
    }

    private void suggestSetPermissions() {
        // The dialog is built once and then reused; its confirm button acts on whichever row was
        // tapped most recently.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(mActivity);
            mMaterialDialog
                    .setTitle("温馨提示")
                    .setMessage("是否将该商品下架")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            // Status 2 takes the product off sale, as the setProductStatus Javadoc
                            // states.
                            setProductStatus(mProductsModel, 2, mPosition);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
        }
        mMaterialDialog.show();
    }

    /**
     * 设置商品状态
     * @param status   2 下架
     */
    private void setProductStatus(final MyProductsModel productsModel, int status, final int position) {
        if(progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(getActivity(), R.string.progressMessage);
        }
        //显示Dialog
        progressDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "SET_PRODUCT_STATUS");
        params.put("userId", MyApplication.userId);
        params.put("productId", productsModel.getId());
        params.put("status", status);

        // Sent through the submitAddShop service method with the command SET_PRODUCT_STATUS.
        Call<AddShopBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).submitAddShop(params);
        call.enqueue(new Callback<AddShopBean>() {
            @Override
            public void onResponse(Call<AddShopBean> call, Response<AddShopBean> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AddShopBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if ("0".equals(bean.getRetCode())) {
                    if (productsModel.getIsUserRecommend() == 1) {
                    }
                    // On success, the row at the captured position is removed, and the rows after
                    // it are rebound so that their click positions match the list again.
                    mProductsDatas.remove(position);
                    mSaleProductsAdapter.notifyItemRemoved(position);
                    mSaleProductsAdapter.notifyItemRangeChanged(position, mProductsDatas.size());
                    Toast.makeText(mActivity, bean.getRetMsg(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mActivity, bean.getRetMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddShopBean> call, Throwable t) {
                // A failed request only closes the dialog; the row stays in the list.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
