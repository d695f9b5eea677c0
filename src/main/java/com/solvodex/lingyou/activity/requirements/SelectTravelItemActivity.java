/*
 * Lets the user pick a sight, hotel or dining place for one trip day, or create a new one, and
 * hands the choice back to the calling screen as a TravelDayItem result. onCreate reads the city,
 * day index, item type and trip bean from the intent, then builds three lists: a city panel, a
 * paged recommendation list, and a keyword search list. Picking a row ends in setParamResult and
 * setResultFinish. Creating an item either goes through EditPlayItemActivity, whose result
 * onActivityResult passes back, or through the inline form, where chosen images are uploaded on a
 * background thread before saveAllData posts the form. Every network path shows the shared
 * mRecoverView loading overlay, and its callbacks hide it again.
 */
package com.solvodex.lingyou.activity.requirements;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.activity.requirements.adapter.CitySelectAdapter;
import com.solvodex.lingyou.activity.requirements.adapter.PlayItemSearchAdapter;
import com.solvodex.lingyou.activity.requirements.adapter.QuickAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.other.CommonResult;
import com.solvodex.lingyou.bean.other.EditPlayItemParam;
import com.solvodex.lingyou.bean.other.ImageInfo;
import com.solvodex.lingyou.bean.other.ProvideTravelResultBean;
import com.solvodex.lingyou.bean.other.SelectPlayItemResult;
import com.solvodex.lingyou.bean.other.TravelDayItem;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.recylerview.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that returns exactly one TravelDayItem, under the extra "select_play_item_result_param",
 * or nothing if the user backs out.
 */
public class SelectTravelItemActivity extends UmengBaseActivity {
    @BindView(R.id.title_content)
    TextView mTitle;
    @BindView(R.id.rv_travel_play_city_list)
    RecyclerView mCityList;     //城市列表
    @BindView(R.id.ll_travel_play_city_list_root)
    View mCityListRoot;
    @BindView(R.id.rv_travel_play_item_list)
    RecyclerView mDataList;     //推荐数据列表
    @BindView(R.id.tv_select_travel_item_select_city_name)
    TextView mSelectCityName;
    @BindView(R.id.et_select_travel_item_input_city_name)
    EditText mETKeyWord;
    @BindView(R.id.iv_select_travel_item_input_city_name_clear)
    View mIvClear;
    @BindView(R.id.rv_travel_search_result_list)
    RecyclerView mSearchResultList;
    @BindView(R.id.ll_travel_search_result_list_root)
    View mSearchResultListRoot;
    @BindView(R.id.search_play_item_result_create_root)     //创建view
    View mCreateItemRoot;
    @BindView(R.id.et_create_travel_item_input_city_name)
    EditText mEtCreateItemName;
    @BindView(R.id.et_create_travel_item_description)
    EditText mEtCreateItemDescription;
    @BindView(R.id.ll_tv_select_travel_item_pics_root)  //图片容器
    LinearLayout mSelectedPhotos;
    Activity mActivity;
    /**
     * Intent extra keys the caller uses for the starting city name and the item type code. The
     * type decides the title word, the hints and the server commands.
     */
    public static final String SELECT_TRAVEL_CITY = "select_travel_play_city";
    public static final String SELECT_TRAVEL_PLAY_TYPE = "select_travel_play_type";
    /**
     * Type codes are stored as the item's siteType and used as keys of the static maps. Code 2 has
     * a title entry only, with no query or create command.
     */
    public static final int PLAY_TYPE_PLACE = 1;    //景点
    public static final int PLAY_TYPE_HOTEL = 4;    //酒店
    public static final int PLAY_TYPE_REPAST = 3;   //餐饮
    /**
     * Request code for the item editor. onActivityResult acts on it only when it comes with
     * EditPlayItemActivity.PLAY_ITEM_EDIT_RESULT_CODE.
     */
    public static final int COMMON_ADD_NEW_ITEM_REQ = 0x487;
    /**
     * Stays the sights type when the intent carries no type extra.
     */
    int mSelectType = PLAY_TYPE_PLACE;

    /**
     * City sent with every query and with created items. It is trimmed in initView and replaced
     * when another city is tapped in the panel.
     */
    String mSelectCity;         //选择的城市
    /**
     * Trip bean from the extra "travel_day_all". Here only its play city list is read, to fill the
     * city panel.
     */
    ProvideTravelResultBean mParam;
    /**
     * Loading overlay shown during requests. initData also treats its visibility as a busy flag,
     * so while it is visible no new recommendation load starts.
     */
    @BindView(R.id.tv_select_play_item_recover)      //恢复视图
    View mRecoverView;
    QuickAdapter mDataAdapter;  //推荐Adapter
    List<SelectPlayItemResult.ResultBean> mData = new ArrayList<>();
    /**
     * Next recommendation page to request. It is reset to 1 when the city changes and advanced
     * only after a full page that is not the last.
     */
    int pageNo = 1;
    int pageSize = 20;

    /**
     * Search paging is kept apart from recommendation paging, so a search never disturbs the
     * recommendation page counter.
     */
    int searchPageNo = 1;
    int searchPageSize = 20;

    PlayItemSearchAdapter mSearchAdapter;   //搜索结果视图adapter
    CitySelectAdapter mCitySelectAdapter;
    /**
     * Live text of the keyword box, updated on every keystroke. A search copies it into
     * mSearchedInputKeyWord, so the pending request and the "create" label keep the keyword that
     * was searched even if the user types on.
     */
    String mInputKeyWord;           //输入的关键字
    String mSearchedInputKeyWord;   //搜索内容
    /**
     * Images that uploaded successfully, filled by the upload thread in toSaveCreateData and
     * attached to the result in saveAllData's success callback.
     */
    List<ImageInfo> mSaveImages = new ArrayList<>();

    /**
     * Footer shown when no more pages exist, plus the empty views for the recommendation and
     * search lists.
     */
    private View notLoadingView;
    private View mEmptyData;
    private View mEmptyView;
    static Map<Integer, String> mTitleMap = new HashMap<>();

    /**
     * Server command per type for listing and searching; the next map holds the command per type
     * for creating an item.
     */
    static Map<Integer, String> mPagerUrl;  //每一个类型对应的查询命令
    static Map<Integer, String> mCreateItemUrl; //每一个类型创建item的命令

    static {
        mTitleMap.put(PLAY_TYPE_PLACE, "景点");
        mTitleMap.put(PLAY_TYPE_HOTEL, "酒店");
        mTitleMap.put(PLAY_TYPE_REPAST, "餐饮");
        mTitleMap.put(2, "交通");

        mPagerUrl = new HashMap<>();
        mPagerUrl.put(PLAY_TYPE_PLACE, "GET_SCENERY");
        mPagerUrl.put(PLAY_TYPE_HOTEL, "GET_HOTELS");
        mPagerUrl.put(PLAY_TYPE_REPAST, "GET_DINING");

        mCreateItemUrl = new HashMap<>();
        mCreateItemUrl.put(PLAY_TYPE_PLACE, "ADD_SCENERY");
        mCreateItemUrl.put(PLAY_TYPE_HOTEL, "ADD_HOTEL");
        mCreateItemUrl.put(PLAY_TYPE_REPAST, "ADD_DINING");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_select_travel_item);
        app.addActivity(this);
        ButterKnife.bind(this);
        initView();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
    }

    /**
     * Reads the launch extras, fits the city name to the chosen day, sets the type-specific texts,
     * then builds the three lists.
     */
    private void initView() {
        Intent intent = getIntent();
        mSelectCity = intent.getStringExtra(SELECT_TRAVEL_CITY);
        SelectTravelItemActivity.this.mSelectDay = intent.getIntExtra("travel_day_index", 0);

        // A combined city such as "A-B" is split at the first "-". Day index 0 keeps "B" and any
        // other day keeps "A". A leading "-" (index 0) or no "-" leaves the name as it is.
        String splitStr = "-";
        if (mSelectCity.contains(splitStr)) {
            int index = mSelectCity.indexOf(splitStr);
            if (index > 0) {
                if (mSelectDay == 0) {
                    mSelectCity = mSelectCity.substring(index + 1, mSelectCity.length());
                } else {
                    mSelectCity = mSelectCity.substring(0, index);
                }
            }
        }

        mSelectType = intent.getIntExtra(SELECT_TRAVEL_PLAY_TYPE, PLAY_TYPE_PLACE);
        mParam = (ProvideTravelResultBean) intent.getSerializableExtra("travel_day_all");

        // The title word from mTitleMap is reused in the header ("选择…"), the search hint and both
        // create-form hints.
        String title = mTitleMap.get(mSelectType);
        mTitle.setText("选择" + title);
        mETKeyWord.setHint("请输入" + title + "名称或首字母查询");
        mSelectCityName.setText(mSelectCity);

        mEtCreateItemName.setHint("请输入" + title + "名称");
        mEtCreateItemDescription.setHint("请输入" + title + "介绍");

        // Order matters here. initCityList needs mParam and the trimmed city. initDataList
        // triggers the first load. initSearChResult runs last, so its adapter is the one left in
        // mSearchAdapter.
        initCityList();
        initDataList();
        initSearChResult();
    }

    /**
     * 监听输入框变化
     */
    @OnTextChanged(R.id.et_select_travel_item_input_city_name)
    public void onSearchKeyWordChange(CharSequence inputText) {
        boolean isEmpty = TextUtils.isEmpty(inputText);
        mIvClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mInputKeyWord = inputText.toString();
        if (isEmpty) {      //empty
            mSearchResultListRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化下面的数据
     */
    private void initDataList() {
        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mDataList.getParent(), false);
        mEmptyData = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mDataList.getParent(), false);
        mDataList.setLayoutManager(new LinearLayoutManager(this));
        mDataList.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mDataList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SelectPlayItemResult.ResultBean item = mDataAdapter.getItem(position);
                Intent intent = new Intent(mActivity, WebViewActivity2.class);
                intent.putExtra("url", item.getWebUrl());
                intent.putExtra("title", item.getName());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    // Only the add button inside a row picks the item and closes this screen with
                    // it as the result.
                    case R.id.ll_select_play_item_add_btn:          //选择这个
                        setParamResult(mDataAdapter.getItem(position));
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }
        });
        // The adapter gets the type so rows can render per type. It shares mData, which the
        // response handler clears and refills for page 1.
        mDataAdapter = new QuickAdapter(mData, mSelectType);
        mDataList.setAdapter(mDataAdapter);
        // Load more goes through initData, so it requests the current pageNo and is skipped while
        // the overlay is visible.
        mDataAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        });
        mSearchAdapter = new PlayItemSearchAdapter(new ArrayList<SelectPlayItemResult.ResultBean>());
        initData();
    }

    /**
     * 城市列表
     */
    private void initCityList() {
        mCityList.setLayoutManager(new LinearLayoutManager(this));
        mCityList.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mCityList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                String city = (String) baseQuickAdapter.getItem(position);
                mSelectCityName.setText(city);
                mCitySelectAdapter.setSelect(city);
                mCityListRoot.setVisibility(View.GONE);
                mCityListRoot.setClickable(false);
                // Resetting to page 1 before initData makes the response take the replace branch,
                // so the old city's rows are cleared rather than appended to.
                pageNo = 1;
                mSelectCity = city;
                initData();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }
        });
        // Cities come from the trip bean; the current city is passed in so the adapter can mark it
        // as selected.
        mCitySelectAdapter = new CitySelectAdapter(mParam.getPlayCityList(), mSelectCity);
        mCityList.setAdapter(mCitySelectAdapter);
    }


    /**
     * 初始化搜索列表
     */
    private void initSearChResult() {
        mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.search_play_item_empty_view, (ViewGroup) mSearchResultList.getParent(), false);
        mSearchResultList.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultList.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mSearchResultList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                setParamResult(mSearchAdapter.getItem(position));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.ll_adapter_select_city_item_select_remark:
                        setParamResult(mSearchAdapter.getItem(position));
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }
        });
        mSearchAdapter = new PlayItemSearchAdapter(mData);
        mSearchResultList.setAdapter(mSearchAdapter);
    }

    /**
     * 返回result
     */
    public void setParamResult(SelectPlayItemResult.ResultBean tep) {
        if (null != tep) {
            TravelDayItem item = new TravelDayItem();
            item.setSiteType(mSelectType);
            item.setTitle(tep.getName());
            item.setContent(tep.getUserNotes());
            item.setFnId(tep.getFnId());
            item.setpId(tep.getId());

            // A non-empty image URL becomes a one-element image list with seq 0. With no URL, the
            // site image list is left unset.
            String imgUrl = tep.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImgUrl(imgUrl);
                imageInfo.setSeq(0);
                List<ImageInfo> imgs = new ArrayList<>();
                imgs.add(imageInfo);
                item.setSiteImg(imgs);
            }
            setResultFinish(item);
        }
    }

    @OnClick({R.id.ll_select_travel_item_city_select})
    public void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.ll_select_travel_item_city_select:
                if (mCityListRoot.getVisibility() == View.VISIBLE) {
                    mCityListRoot.setVisibility(View.GONE);
                    mCityListRoot.setClickable(false);
                } else {
                    if (mSearchResultListRoot.getVisibility() == View.VISIBLE) {
                        mSearchResultListRoot.setVisibility(View.GONE);
                    }
                    mCityListRoot.setVisibility(View.VISIBLE);
                    mCityListRoot.setClickable(true);
                }
                break;
        }

    }

    /**
     * 头部和返回
     */
    @OnClick({R.id.title_back, R.id.ll_left_btn_back, R.id.iv_select_travel_item_input_city_name_clear,
            R.id.ll_select_travel_item_input_city_name_search_btn, R.id.tv_select_travel_item_add_pics})
    public void headerClickHandler(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                finish();
                break;
            case R.id.iv_select_travel_item_input_city_name_clear:
                mETKeyWord.setText("");
                mSearchResultListRoot.setVisibility(View.GONE);
                mSearchResultListRoot.setClickable(false);
                break;
            case R.id.ll_select_travel_item_input_city_name_search_btn:
                searchPlayItem();
                break;
        }
    }

    /**
     * 执行搜索
     */
    private void searchPlayItem() {
        mSearchedInputKeyWord = mInputKeyWord;  //搜索的
        if (!TextUtils.isEmpty(mSearchedInputKeyWord)) {
            searchPageNo = 1;
            mRecoverView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchNetworkPlayItem();
                }
            }, 200);
        }
    }

    /*---------------------------------下面数据网络请求---------------------------------*/
    private void initData() {
        if (mRecoverView.getVisibility() != View.VISIBLE) {
            mRecoverView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNetWorkData();
                }
            }, 200);
        }
    }

    /**
     * 加载默认数据
     */
    private void loadNetWorkData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", mPagerUrl.get(mSelectType));
        params.put("cityName", mSelectCity);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<SelectPlayItemResult> playItemsCall = apiService.getPlayList(params);
        playItemsCall.enqueue(new Callback<SelectPlayItemResult>() {
            @Override
            public void onResponse(Call<SelectPlayItemResult> call, Response<SelectPlayItemResult> response) {
                // The overlay is hidden and the load-more state is closed before the body check,
                // so a null body still ends the busy state and leaves the list as it was.
                mRecoverView.setVisibility(View.GONE);
                mDataAdapter.loadComplete();
                mDataAdapter.removeAllFooterView();
                SelectPlayItemResult body = response.body();
                if (null == body) {
                    return;
                }
                Log.e("resultData--", body.toString());

                List<SelectPlayItemResult.ResultBean> result = body.getResult();
                // Page 1 replaces mData with the result, or clears it if the result is null. Later
                // pages append through the adapter.
                if (pageNo == 1) {      //第一页
                    mData.clear();
                    if (result != null) {
                        mData.addAll(result);
                    }
                    mDataAdapter.setNewData(mData);
                } else {
                    mDataAdapter.addData(result);
                }
                // 是否显示footer
                if (body.getCurrentPageNo() != body.getTotalPageNo()) {
                    if (result != null && result.size() == pageSize) {
                        pageNo++;       //够一页
                        mDataAdapter.openLoadMore(pageSize);
                    } else {
                        mDataAdapter.addFooterView(notLoadingView);
                    }
                } else {
                    mDataAdapter.addFooterView(notLoadingView);     //没有更多数据
                }

                // A total count of 0 overrides the footer logic: the footers are removed and the
                // empty view is shown.
                if (body.getTotalCount() == 0) {    //没有查到数据 显示empty 需要的视图
                    mDataAdapter.removeAllFooterView();
                    mDataAdapter.setEmptyView(mEmptyData);
                    mDataAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SelectPlayItemResult> call, Throwable t) {
                mRecoverView.setVisibility(View.GONE);
                if (null != mDataAdapter) {
                    mDataAdapter.loadComplete();
                    mDataAdapter.removeAllFooterView();
                    mDataAdapter.notifyDataSetChanged();
                    mDataAdapter.showLoadMoreFailedView();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 搜索数据
     */
    private void searchNetworkPlayItem() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", mPagerUrl.get(mSelectType));      //type
        params.put("cityName", mSelectCity);
        params.put("pageNo", searchPageNo);
        params.put("key", mSearchedInputKeyWord);   //关键字(搜索关键字)
        params.put("pageSize", searchPageSize);

        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<SelectPlayItemResult> playItemsCall = apiService.getPlayList(params);
        playItemsCall.enqueue(new Callback<SelectPlayItemResult>() {
            @Override
            public void onResponse(Call<SelectPlayItemResult> call, Response<SelectPlayItemResult> response) {
                mRecoverView.setVisibility(View.GONE);
                // The results panel is made visible before the body check, so it opens even when
                // the body is null.
                mSearchResultListRoot.setVisibility(View.VISIBLE);
                mSearchResultListRoot.setClickable(true);
                mSearchAdapter.loadComplete();             //首页进来的数据  但是本次的搜索数据已经过来
                mSearchAdapter.removeAllFooterView();

                SelectPlayItemResult body = response.body();
                if (null == body) {
                    return;
                }
                Log.e("resultData--", body.toString());

                List<SelectPlayItemResult.ResultBean> result = body.getResult();
                // Search page 1 replaces the adapter data with the raw result list; later pages
                // append.
                if (searchPageNo == 1) {
                    mSearchAdapter.setNewData(result);                                                   //新的搜索结果
                } else {
                    mSearchAdapter.addData(result);     //更多
                }
                // The search page counter advances only when the page is full and not the last,
                // the same rule as for recommendations.
                if (body.getCurrentPageNo() != body.getTotalPageNo()) {
                    if (result != null && result.size() == searchPageSize) {
                        searchPageNo++;       //够一页
                        //下一页
                    }
                }

                // With no hits, the empty view becomes a "create" entry. For example, type 1 with
                // keyword "X" gives the label 创建景点"X", and tapping it opens the editor with "X"
                // prefilled.
                if (body.getTotalCount() == 0) {    //没有查到数据 显示创建
                    TextView tvCrateName = (TextView) mEmptyView.findViewById(R.id.tv_create_play_item_name);
                    String title = "创建%s\"%s\"";
                    title = String.format(title, mTitleMap.get(mSelectType), mSearchedInputKeyWord);
                    tvCrateName.setText(title);
                    mEmptyView.findViewById(R.id.ll_create_play_item_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toCreateItem(mSearchedInputKeyWord);
                        }
                    });
                    mSearchAdapter.removeAllFooterView();
                    mSearchAdapter.setEmptyView(mEmptyView);
                    mSearchAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<SelectPlayItemResult> call, Throwable t) {
                // On failure, the overlay is hidden and the failed view shown; the search page
                // counter is left unchanged.
                mRecoverView.setVisibility(View.GONE);
                mSearchAdapter.removeAllFooterView();
                mSearchAdapter.showLoadMoreFailedView();
            }
        });
    }

    /*---------------------------------上面数据网络请求---------------------------------*/

    /*------------------------------------下面创建Item----------------------------------*/

    /**
     * 创建Item
     */
    private void showCrateWindow() {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mCreateItemRoot.setVisibility(View.VISIBLE);
        mEtCreateItemName.setText(mSearchedInputKeyWord);
    }

    @OnClick({R.id.tv_travel_play_item_bottom_add, R.id.tv_cancel_create_play_item,
            R.id.tv_sure_select_create_play_item, R.id.tv_select_travel_item_add_pics})
    public void createItemClick(View v) {
        switch (v.getId()) {
            case R.id.tv_travel_play_item_bottom_add:       //底部创建Item的服务
                toCreateItem("");
                break;
            case R.id.tv_select_travel_item_add_pics:
                selectPic();
                break;
            case R.id.tv_cancel_create_play_item:
                mCreateItemRoot.setVisibility(View.GONE);
                // After clearing, updateShowSelectPic leaves only the "+" tile in the photo row.
                mSelectImage.clear();
                updateShowSelectPic();
                mEtCreateItemDescription.setText("");
                mEtCreateItemName.setText("");
                break;
            case R.id.tv_sure_select_create_play_item:
                toSaveCreateData();
                break;
        }
    }


    /**
     * Intent 跳转创建Item写界面
     */
    private void toCreateItem(String inputText) {
        String title = mTitleMap.get(mSelectType);
        Intent intent = new Intent(mActivity, EditPlayItemActivity.class);
        EditPlayItemParam mustParam = new EditPlayItemParam();
        mustParam.setPageType(0);
        // Dining hints get "店" appended. For example, "餐饮" becomes "餐饮店", giving "请输入餐饮店名称".
        title += (PLAY_TYPE_REPAST == mSelectType ? "店" : "");     //餐饮
        mustParam.setDescriptionHint("请输入" + title + "介绍");
        mustParam.setTitleHint("请输入" + title + "名称");

        mustParam.setItemType(mSelectType);

        TravelDayItem item = new TravelDayItem();
        item.setCity(mSelectCity);
        item.setCustomFlag("1");
        intent.putExtra("select_param_page", item);

        if (!TextUtils.isEmpty(inputText)) {
            item.setTitle(inputText);
        }

        intent.putExtra("must_base_param_page", mustParam);
        startActivityForResult(intent, COMMON_ADD_NEW_ITEM_REQ);
    }

    /**
     * 新加入的内容保存
     */
    private void toSaveCreateData() {
        String playItemName = mEtCreateItemName.getText().toString();
        if (TextUtils.isEmpty(playItemName)) {
            String inputNote = "请输入%s名称";
            inputNote = String.format(inputNote, mTitleMap.get(mSelectType));
            ToastUtil.showToast(mActivity, inputNote);
        } else {
            String playItemDescription = mEtCreateItemDescription.getText().toString();
            if (TextUtils.isEmpty(playItemDescription)) {
                String inputNote = "请输入%s介绍信息";
                inputNote = String.format(inputNote, mTitleMap.get(mSelectType));
                ToastUtil.showToast(mActivity, inputNote);
            } else {
                mRecoverView.setVisibility(View.VISIBLE);

                final Map<String, Object> params = new HashMap<>();
                params.put("cmd", mCreateItemUrl.get(mSelectType));
                params.put("userId", MyApplication.userId);
                params.put("city", mSelectCity);
                params.put("name", mEtCreateItemName.getText().toString());
                params.put("introduce", mEtCreateItemDescription.getText().toString());
                // With no images, the request is sent at once from the calling thread; otherwise
                // the upload thread sends it when its uploads finish.
                if (null == mSelectImage || 0 == mSelectImage.size()) {
                    saveAllData(params);
                } else {

                    // Uploads run one after another with a blocking call off the main thread.
                    // Missing files and empty upload results are skipped, and the save runs
                    // whether or not any upload succeeded.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // 图片同步上传后再调用网络保存
                            StringBuilder sb = new StringBuilder();
                            mSaveImages.clear();
                            int size = mSelectImage.size();

                            for (int i = 0; i < size; i++) {
                                ImageItem imageItem = mSelectImage.get(i);
                                File file = new File(imageItem.path);
                                if (null != file && file.exists()) {
                                    String result = UpLoadFile.synchronizationUpFile(file);
                                    if (!TextUtils.isEmpty(result)) {
                                        sb.append(result + "|");
                                        //结果
                                        ImageInfo imageInfo = new ImageInfo();
                                        // seq keeps the image's position in the selection, so a
                                        // skipped upload leaves a gap. For example, if image 1 of
                                        // 3 fails, the saved seqs are 0 and 2.
                                        imageInfo.setSeq(i);
                                        imageInfo.setImgUrl(result);
                                        mSaveImages.add(imageInfo);
                                    }
                                }
                            }
                            // Removes the trailing "|". For example, "u1|u2|" becomes "u1|u2"; if
                            // no upload succeeded, imgUrls is sent as an empty string.
                            String results = sb.toString();
                            if (!TextUtils.isEmpty(results)) {
                                results = results.substring(0, results.length() - 1);
                            }
                            params.put("imgUrls", results);
                            saveAllData(params);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveAllData(final Map<String, Object> params) {
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<CommonResult> uploadCall = apiService.saveData(params);
        uploadCall.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                mRecoverView.setVisibility(View.GONE);
                CommonResult body = response.body();                                                //网络数据上传成功
                if (body != null) {
                    String retCode = body.getRetCode();
                    // retCode "0" means the item was created. The returned item is rebuilt from
                    // the sent name, introduction and uploaded images, and it carries no server
                    // id.
                    if (retCode.equals("0")) {
                        TravelDayItem item = new TravelDayItem();
                        item.setSiteType(mSelectType);
                        item.setTitle((String) params.get("name"));
                        item.setContent((String) params.get("introduce"));

                        // Images are attached only if at least one upload succeeded.
                        if (null != mSaveImages && 0 != mSaveImages.size()) {
                            item.setSiteImg(mSaveImages);
                        }
                        setResultFinish(item);
                    } else {
                        ToastUtil.showToast(mActivity, body.getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                // On failure, the error is logged, the overlay hidden and a "保存失败" toast shown;
                // the form stays filled, so the user can press sure again.
                Log.e("err", " msg : " + t.getMessage());
                mRecoverView.setVisibility(View.GONE);
                ToastUtil.showToast(mActivity, "保存失败");
            }
        });
    }

    /**
     * Single exit for every successful pick or creation. The result code passed is
     * TravelDayDetailActivity.SELECT_PLAY_ITEM_REQ, which the caller matches on.
     */
    private void setResultFinish(TravelDayItem item) {
        Intent intent = new Intent();
        intent.putExtra("select_play_item_result_param", item);
        setResult(TravelDayDetailActivity.SELECT_PLAY_ITEM_REQ, intent);
        finish();
    }

    /*------------------------------------上面创建Item----------------------------------*/


    /*-------------------------------------选择图片部分---------------------------------------*/
    private ImagePicker imagePicker;
    /**
     * Day index from the extra "travel_day_index", defaulting to 0. It only decides which side of
     * a "-" city name is kept.
     */
    int mSelectDay;
    /**
     * Gap between thumbnails, as a fraction of the photo row's width.
     */
    float mCreateImageMarginPercentage = 0.016f;

    /**
     * At most 4 images: selectPic does nothing at 4, and the "+" tile is not added at 4.
     */
    int maxPic = 4;
    ArrayList<ImageItem> mSelectImage = new ArrayList<>();

    /**
     * Opens the picker for a single image with the camera shown and a rectangular crop. On a 1080
     * px wide screen, width is 540, giving a 1080x540 crop box saved as a 1024x512 file, both 2:1.
     */
    private void selectPic() {
        if (maxPic != mSelectImage.size()) {
            int maxWidth = MyApplication.screenWidth;
            int width = maxWidth / 2;
            int outPutX = 1024;
            int outPutY = 512;
            imagePicker.setMultiMode(false);        //多选
            imagePicker.setShowCamera(true);        //显示相机
            imagePicker.setCrop(true);              //是否需要裁剪
            imagePicker.setSaveRectangle(true);     //设置裁剪后图片是否是矩形
            imagePicker.setSelectLimit(1);          //默认选中图片的张数
            imagePicker.setStyle(CropImageView.Style.RECTANGLE);//图片裁剪框的形状
            imagePicker.setFocusWidth(width * 2);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            imagePicker.setFocusHeight(width);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
            imagePicker.setOutPutX(outPutX);//保存文件的宽度。单位像素
            imagePicker.setOutPutY(outPutY);//保存文件的高度。单位像素
            Intent intent = new Intent(this, ImageGridActivity.class);

            // Request code 100 is the one onActivityResult requires for newly picked images.
            startActivityForResult(intent, 100);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRecoverView.setVisibility(View.GONE);
        // Only the first returned item's file is checked, and then the whole list is appended;
        // with a select limit of 1 that is the single picked image.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {                           //添加图片返回
            if (null != data && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");  //获取一个图片的List
                if (null != images && 0 != images.size()) {
                    String path = images.get(0).path;
                    File file = new File(path);
                    if (null != file && file.exists()) {
                        mSelectImage.addAll(images);
                        updateShowSelectPic();
                    }
                }
            } else {
                // Shown when picker items come back with null data or under a request code other
                // than 100.
                ToastUtil.showToast(mActivity, "没有数据");
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {            //修改或删除
            // The preview screen returns the full edited list, which replaces the current
            // selection, so deletions there are applied here.
            if (null != data && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                mSelectImage.clear();
                mSelectImage.addAll(images);
                updateShowSelectPic();
            }
        } else if (requestCode == COMMON_ADD_NEW_ITEM_REQ && resultCode == EditPlayItemActivity.PLAY_ITEM_EDIT_RESULT_CODE) {
            if (null != data) {
                TravelDayItem item = (TravelDayItem) data.getSerializableExtra("result_param_page");
                if (null != item) {
                    setResultFinish(item);
                }
            }
        }
    }

    /**
     * 更新图片
     */
    private void updateShowSelectPic() {
        mSelectedPhotos.removeAllViews();
        int size = mSelectImage.size();
        if (0 != size) {
            for (int i = 0; i < size; i++) {
                ImageItem imageItem = mSelectImage.get(i);
                ImageView imageView = initImageView(i);
                displayImage(imageView, imageItem.path);
                addClickListener(imageView, i);
                mSelectedPhotos.addView(imageView);
            }
        }
        if (size != maxPic) {
            mSelectedPhotos.addView(initAddPicView());
        }
    }

    /**
     * Captures the index so tapping a thumbnail opens the preview at that image.
     */
    private void addClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preViewPics(position);
            }
        });
    }

    /**
     * 修改或者删除图片
     */
    private void preViewPics(int position) {
        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", mSelectImage);
        intentPreview.putExtra("selected_image_position", position);
        startActivityForResult(intentPreview, ImagePicker.REQUEST_CODE_PREVIEW);
    }

    /**
     * Loads a local image path into the tile with Glide on the UI thread, center-cropped, with the
     * same placeholder used on error.
     */
    private void displayImage(final ImageView imageView, final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(mActivity)
                        .load(path)
                        .centerCrop()
                        .placeholder(R.mipmap.icon_upset_big)
                        .error(R.mipmap.icon_upset_big)
                        .centerCrop()
                        .crossFade()
                        .into(imageView);
            }
        });
    }

    /**
     * Sizes the tile through getLayoutParam and adds a right margin unless it occupies the last
     * slot (index 3). For a row 1000 px wide, the margin is 16 px.
     */
    private ImageView initImageView(int position) {
        int maxWidth = mSelectedPhotos.getMeasuredWidth();

        ImageView imageView = new ImageView(mActivity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = getLayoutParam(imageView);
        if (position + 1 != maxPic) {       //不是最后一个
            int margin = (int) (maxWidth * mCreateImageMarginPercentage);
            layoutParams.rightMargin = margin;
        }
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * The "+" tile is sized like a thumbnail, has no margin, and opens the picker when tapped.
     */
    private View initAddPicView() {
        TextView tvAdd = new TextView(mActivity);
        tvAdd.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvAdd.setText("+");
        tvAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        tvAdd.setBackgroundResource(R.drawable.edit_corners_bg);
        tvAdd.setGravity(Gravity.CENTER);
        tvAdd.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams layoutParams = getLayoutParam(tvAdd);

        tvAdd.setLayoutParams(layoutParams);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
            }
        });
        return tvAdd;
    }

    /**
     * 图片参数
     */
    private LinearLayout.LayoutParams getLayoutParam(View imageView) {
        int maxWidth = mSelectedPhotos.getMeasuredWidth();
        int maxWidth1 = maxWidth - mSelectedPhotos.getPaddingLeft() - mSelectedPhotos.getPaddingRight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int width = (int) ((maxWidth1 - maxWidth1 * mCreateImageMarginPercentage * (maxPic - 1)) / maxPic);
        layoutParams.width = width;
        layoutParams.height = width;
        return layoutParams;
    }

    /**
     * -----------------------------------------------图片选择完成------------------------------
     */
}
