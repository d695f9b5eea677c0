/*
 * Lists travel products from a paged keyword search, lets the user tick some, and submits the
 * ticked IDs in one add request. getData builds the list request from the search text and the
 * current page, and processData fills mTravelProductsData, which the adapter shows. The keyboard
 * search action and a top pull reset page to 1, and a bottom pull advances it. Ticking an item
 * adds or removes its ID in mProductIds, and the confirm button is enabled only while that list is
 * non-empty. A successful add sets a flag that makes onDestroy post a refresh event for the mall
 * list.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.AddMerchandiseAdapter;
import com.solvodex.lingyou.bean.AddProductResultBean;
import com.solvodex.lingyou.bean.LoadMyMallDataEvent;
import com.solvodex.lingyou.bean.TravelProductsBean;
import com.solvodex.lingyou.bean.TravelProductsModel;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class AddMerchandiseActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.et_add_merchandise)
    EditText mSearchView;
    @BindView(R.id.rv_add_merchandise_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_merchandise)
    VerticalSwipeRefreshLayout mSwipyRefreshView;
    @BindView(R.id.login_back_img)
    ImageView mBackImg;
    @BindView(R.id.login_title_tv)
    TextView mTitle;
    @BindView(R.id.logint_goregiter_tv)
    TextView mRightTv;
    @BindView(R.id.login_back_tv)
    TextView mBackTv;
    @BindView(R.id.tv_add_merchandise)
    TextView mAffirmAddMerchandise;

    /**
     * Hint text inside the empty view; processData sets it according to whether a keyword was
     * searched.
     */
    private TextView mEmptyViewReminder;
    /**
     * One progress dialog, created lazily and reused by both the list load and the add request;
     * each network callback dismisses it.
     */
    private Dialog progressDialog;

    private String mKeyWord;
    /**
     * Page size sent with every list request. page is 1-based and is stepped back when a later
     * page fails or lies past the last page.
     */
    private int pagesize = 20;
    private int page = 1;
    private AddMerchandiseAdapter mAddMerchandiseAdapter;
    private ArrayList<TravelProductsModel> mTravelProductsData;
    /**
     * Selected product IDs in tick order, with no duplicates. Nothing here clears it, so
     * selections survive searches and page loads; getProductIdStr joins it.
     */
    LinkedList<String> mProductIds = new LinkedList<>();
    /**
     * Set only after the server accepts an add, so onDestroy notifies the mall screen only when
     * something was added.
     */
    private boolean needRefreshMyMallData;

    @Override
    public int getContextViewId() {
        return R.layout.activity_add_merchandise;
    }

    @Override
    public void getInitView() {
        setTitleView();
        initRefreshView();
        initListener();
    }

    private void setTitleView(){
        mTitle.setText("添加线路");
        mAffirmAddMerchandise.setText("确认");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }

    @Override
    public void getInitData() {
        // The confirm button starts disabled and becomes clickable only once at least one product
        // is ticked.
        mAffirmAddMerchandise.setClickable(false);
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        // First load of page 1, using whatever the search box holds, with the blocking progress
        // dialog shown.
        loadData();
    }

    /**
     * Used for loads the user starts from the screen (the initial load and searches); pull
     * refreshes call getData directly and rely on the swipe indicator instead.
     */
    private void loadData(){
        if (progressDialog == null)
            progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        progressDialog.show();
        getData();
    }

    private void initListener() {
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a new search: it hides the keyboard and
                // reloads from page 1 with the new keyword. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    page = 1;
                    loadData();
                }
                return false;
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TravelProductsModel travelProductsModel;
                switch (view.getId()){
                    // Ticking flips the model's flag and mirrors it into mProductIds; the contains
                    // check keeps an ID from being added twice if the same product shows up again.
                    case R.id.tv_item_mymall_select_goods:
                        travelProductsModel = mTravelProductsData.get(position);
                        travelProductsModel.setSelector(!travelProductsModel.isSelector());
                        adapter.notifyDataSetChanged();
                        if (travelProductsModel.isSelector()){
                            if (!mProductIds.contains(travelProductsModel.getId())) {
                                mProductIds.addLast(travelProductsModel.getId());
                            }
                        }else {
                            mProductIds.remove(travelProductsModel.getId());
                        }
                        // Button color and clickability follow the selection count. For example,
                        // unticking the only ticked item drops the size to 0 and grays the button
                        // out.
                        if (mProductIds.size() > 0){
                            mAffirmAddMerchandise.setBackgroundColor(HnUiUtils.getColor(R.color.community_tab_selector_color));
                            mAffirmAddMerchandise.setClickable(true);
                        }else {
                            mAffirmAddMerchandise.setBackgroundColor(HnUiUtils.getColor(R.color.unable_click_color));
                            mAffirmAddMerchandise.setClickable(false);
                        }
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row body rather than the tick opens the product's web page with its
                // title and leaves the selection unchanged.
                TravelProductsModel travelProductsModel= mTravelProductsData.get(position);
                Intent intent = new Intent(mActivity, WebViewActivity2.class);
                intent.putExtra("url",travelProductsModel.getWebUrl());
                intent.putExtra("title",travelProductsModel.getTitle());
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
            }
        });
    }

    private void initRefreshView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mTravelProductsData = new ArrayList<>();
        mAddMerchandiseAdapter = new AddMerchandiseAdapter(this, mTravelProductsData);
        mRecyclerView.setAdapter(mAddMerchandiseAdapter);
        // The empty view is inflated against the list's parent for its layout params but is not
        // attached; the adapter shows it when the list has no items.
        View mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_my_mall, (ViewGroup) mRecyclerView.getParent(), false);
        mAddMerchandiseAdapter.setEmptyView(mEmptyView);
        mEmptyViewReminder = (TextView)mEmptyView.findViewById(R.id.tv_empty_view_reminder);
    }

    @OnClick({R.id.login_back_img,R.id.tv_add_merchandise})
    public void HandClick(View view){
        switch (view.getId()){
            case R.id.login_back_img:
                finish();
                break;
            case R.id.tv_add_merchandise:
                addMerchandise();
                break;
        }
    }

    private void addMerchandise(){
        StringBuilder productIdStr = getProductIdStr();
        // Stops with a toast when nothing is ticked, so no request is sent with an empty
        // productId.
        if (TextUtils.isEmpty(productIdStr)){
            ToastUtil.showToast(this,"请选择商品");
            return;
        }
        if (progressDialog == null)
            progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        progressDialog.show();
        HashMap<String,String> params = new HashMap<>();
        params.put("cmd", "ADD_PRODUCT");
        // userId is added only when it is set, whereas getData always sends it.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            params.put("userId", MyApplication.userId);
        }
        // All selected IDs travel in a single productId value joined by '|'.
        params.put("productId", productIdStr.toString());
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                // If the result parses to null, nothing further happens after the dialog closes.
                AddProductResultBean addProductResultBean = FastJsonUtil.stringToObject(result, AddProductResultBean.class);
                if (addProductResultBean != null){
                    processData(addProductResultBean);
                }
            }

            @Override
            public void onError(String error) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(AddMerchandiseActivity.this, error);
            }
        });
    }

    private void processData(AddProductResultBean addProductResultBean){
        // retCode 0 means the products were added: the server message is shown, the refresh flag
        // is set and the screen closes. Any other code only shows the message.
        if (addProductResultBean.getRetCode() == 0){
            ToastUtil.showToast(this,addProductResultBean.getRetMsg());
            needRefreshMyMallData = true;
            finish();
        }else {
            ToastUtil.showToast(this,addProductResultBean.getRetMsg());
        }
    }


    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy and only after a successful add, so subscribers reload
        // mall data once per accepted submission.
        if (needRefreshMyMallData){
            EventBus.getDefault().post(new LoadMyMallDataEvent());
        }
        super.onDestroy();

    }

    /**
     * Joins mProductIds in order with '|' and no trailing separator, so [12, 34, 56] becomes
     * "12|34|56". An empty list gives an empty builder, which addMerchandise treats as no
     * selection.
     */
    private StringBuilder getProductIdStr(){
        StringBuilder str = new StringBuilder("");
        if (mProductIds.size() > 0) {
            for (int i = 0; i < mProductIds.size(); i++) {
                if (i == 0) {
                    str.append(mProductIds.get(i));
                } else {
                    str.append("|");
                    str.append(mProductIds.get(i));
                }
            }
        }
        return str;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull reloads page 1 and a bottom pull asks for the next page; for example, a
        // bottom pull on page 2 requests page 3. The request is sent for any direction.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page += 1;
        }
        getData();
    }

    private void getData() {
        // The keyword is read fresh on each call and stored, so processData picks the empty-view
        // hint from the same keyword the request used.
        mKeyWord = mSearchView.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_TRAVEL_PRODUCTS");
        params.put("key",mKeyWord);
        params.put("userId",MyApplication.userId);
        // Page number and size are sent as strings.
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pagesize);
        Call<TravelProductsBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getTravelProducts(params);
        call.enqueue(new retrofit2.Callback<TravelProductsBean>() {
            @Override
            public void onResponse(Call<TravelProductsBean> call, Response<TravelProductsBean> response) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                // Both callbacks stop the progress dialog and the swipe indicator, whichever one
                // started the load.
                mSwipyRefreshView.setRefreshing(false);
                TravelProductsBean travelProductsBean = response.body();
                // A null body, as Retrofit gives for an HTTP error status, is ignored by
                // processData, so the list stays as it was.
                processData(travelProductsBean);
            }

            @Override
            public void onFailure(Call<TravelProductsBean> call, Throwable t) {
                ToastUtil.showToast(AddMerchandiseActivity.this,t.toString());
                // Undoes the page step of a failed bottom pull. A failed request for page 3 leaves
                // page at 2, so the next pull retries page 3; page never drops below 1.
                if (page > 1) {
                    page -= 1;
                }
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                mSwipyRefreshView.setRefreshing(false);
            }
        });

    }

    private void processData(TravelProductsBean travelProductsBean) {
        // Only a reply with retCode 0 and a non-null result changes anything; all others are
        // dropped silently.
        if (travelProductsBean != null && travelProductsBean.getRetCode() == 0 && travelProductsBean.getResult() != null) {
            // A page beyond totalPageNo means the end was reached. Page 4 with totalPageNo 3 shows
            // a toast and steps page back to 3 without touching the list. Page 1 is exempt, so a
            // first page is always applied.
            if (page != 1 && page > travelProductsBean.getTotalPageNo()){
                ToastUtil.showToast(mActivity, "没有更多的数据");
                page -= 1;
            }else {
                // Page 1 replaces the list, and later pages append to it.
                if (page == 1) {
                    mTravelProductsData.clear();
                }
                // The hint is set only when this page is empty. It differs between browsing
                // without a keyword and a search with no hits.
                if (travelProductsBean.getResult().size() == 0) {
                    if (TextUtils.isEmpty(mKeyWord)){
                        mEmptyViewReminder.setText("快来添加商品，开始赚取收益吧");
                    }else {
                        mEmptyViewReminder.setText("暂无数据显示，请更换关键词");
                    }
                }
                mTravelProductsData.addAll(travelProductsBean.getResult());
                mAddMerchandiseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // getCurrentFocus can return null when no view has focus; the catch absorbs that and any
        // other failure, so hiding the keyboard never stops the search.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
