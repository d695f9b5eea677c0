/*
 * Edits a customer trip plan on one screen. The screen has a header with title, creation time,
 * guide icon and a 2:1 cover image, a drag-reorderable list of days, and a footer that adds a day.
 * The plan bean comes from the launching intent, or else from a one-shot cache entry keyed by
 * customer id, or else from the network with the CUSTOM_TRIP_INFO command; refushUI then pushes
 * its day list into the adapter. Reordering, deleting and adding days each renumber every day and
 * recompute its date from the plan's start date, writing the list back into the bean. Results from
 * the picker, the destination selector and the title editor arrive in onActivityResult, and
 * onDestroy stores the bean as JSON so getCache can restore it on a later launch.
 */
package com.solvodex.lingyou.activity.requirements;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.SelectDestinationActivity;
import com.solvodex.lingyou.activity.requirements.adapter.DatePagerViewAdapter;
import com.solvodex.lingyou.activity.requirements.adapter.ItemDragAdapter;
import com.solvodex.lingyou.activity.requirements.adapter.MyItemDragAndSwipeCallback;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.other.FileUploadResult;
import com.solvodex.lingyou.bean.other.ProvideTravelResult;
import com.solvodex.lingyou.bean.other.ProvideTravelResultBean;
import com.solvodex.lingyou.bean.other.TripSecBean;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.util.CacheUtils;
import com.solvodex.lingyou.util.DateUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ProvideTravelActivity extends UmengBaseActivity implements View.OnClickListener {

    private static final String TAG = "ProvideTravelActivity";

    Activity mActivity;
    @BindView(R.id.title_content)
    TextView mTitle;

    /**
     * Intent extra keys: the first carries a ready plan bean, the second a customer id used when
     * no bean is passed.
     */
    public static final String CUSTOMER_BEAN_PARAM = "customer_bean_param";
    public static final String CUSTOMER_ID_PARAM = "customer_id_param";
    /**
     * Request code for the title editor; adding a day and picking a picture both use 100 and are
     * told apart by result code.
     */
    private static final int EDIT_TRAVEL_TITLE_REQ = 122;

    // 编辑行程详情请求码
    public static final int EDIT_DETAIL_REQ = 202;

    @BindView(R.id.rv_travel_days_list)
    RecyclerView mTravelDaysList;
    /**
     * Full-screen mask: hidden once plan data is shown, and shown again while a cover image
     * uploads.
     */
    @BindView(R.id.tv_provide_travel_recover)
    View mCoverView;
    /**
     * Day list taken from the plan in refushUI and handed to the adapter; later edits go through
     * mAdapter.getData() and are written back into the plan.
     */
    private List<TripSecBean> mData;
    ItemDragAdapter mAdapter;
    private ImagePicker imagePicker;

    // 头部视图
    private View mHeaderView;

    private TextView mTravelTitle, mTravelRemark;
    private ImageView mIvGuideHeader, mIvHeaderMain;

    // 底部视图
    private View mFootView, mBottomAddDay;

    /**
     * The plan being edited; the handlers read and write it, it is passed whole to the day detail
     * screen, and it is what onDestroy caches.
     */
    private ProvideTravelResultBean mResult;

    @BindView(R.id.ll_provide_travel_activity_root_view)
    View mRootView;

    // 标题栏
    @BindView(R.id.title_right)
    Button mHeaderRight;

    private ItemTouchHelper mItemTouchHelper;
    private MyItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    /**
     * Separator used to join the selected cities into one day's city string.
     */
    String splitStr = "-";
    private View mEditBtn;

    /**
     * When true, saveCacheData writes an empty entry instead of the plan, so the next launch does
     * not restore it; onDestroy resets it to false afterwards. It is public and static, so all
     * instances share it.
     */
    public static boolean hasSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_provide_travel);
        app.addActivity(this);
        // Binding must come before initView, which writes into the bound title, title button and
        // list.
        ButterKnife.bind(this);
        app.addActivityToTep(this);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        // initView must run before initData, because loading ends in refushUI, which needs the
        // adapter and header views built here.
        initView();
        initData();
    }

    /**
     * 设置头部
     */
    private void setHeaderFooter() {
        // The second header line shows the plan's creation time.
        mTravelTitle.setText(mResult.getTitle());
        mTravelRemark.setText(mResult.getCreateTime());
        displayImage(mIvGuideHeader, mResult.getGuideIcon());
        displayImage(mIvHeaderMain, mResult.getImgUrl());
    }

    /**
     * 显示图片
     * @param imageView
     * @param path
     */
    private void displayImage(final ImageView imageView, final String path) {
        // Posted to the UI thread so it can also be called from the upload callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty path is skipped, so the view keeps what it showed; the same loading
                // image serves as placeholder and as error image.
                if (!TextUtils.isEmpty(path) && mActivity != null) {
                    try {
                        Glide.with(mActivity).load(getShowPath(path)).asBitmap()
                                .placeholder(R.mipmap.images_loading)
                                .error(R.mipmap.images_loading)
                                .centerCrop().into(imageView);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    private String getShowPath(String path) {
        File file = new File(path);
        String remark = "http://";
        String baseUrl = MyApplication.upload_url;
        // Keeps everything up to and including the last slash; with no slash, lastIndexOf gives -1
        // and the prefix becomes empty.
        baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
        return !path.contains(remark) && !path.contains("https://") && !file.exists() ? baseUrl + path : path;
    }

    /**
     * 设置头部宽度，宽高比 2:1
     */
    private void setHeaderWidth() {
        // A 1080 pixel wide screen gives 1080 by 540; the cast holds only while the image's parent
        // is a FrameLayout.
        int screenWidth = MyApplication.screenWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvHeaderMain.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * 0.5f);
        mIvHeaderMain.setLayoutParams(layoutParams);
    }

    private void initView() {
        // Header and footer are added to the adapter below, so their child views are looked up
        // here instead of through binding.
        mFootView = View.inflate(mActivity, R.layout.provide_travel_list_footer, null);
        mHeaderView = View.inflate(mActivity, R.layout.provide_travel_list_header, null);
        mBottomAddDay = mFootView.findViewById(R.id.tv_provide_travel_day_list_footer);
        mIvGuideHeader = (ImageView) mHeaderView.findViewById(R.id.iv_provide_travel_guide_header);
        mIvHeaderMain = (ImageView) mHeaderView.findViewById(R.id.iv_provide_travel_list_main_pic);
        mTravelTitle = (TextView) mHeaderView.findViewById(R.id.tv_provide_travel_header_title);
        mTravelRemark = (TextView) mHeaderView.findViewById(R.id.tv_provide_travel_header_remark);
        mEditBtn = mHeaderView.findViewById(R.id.ll_edit_guide_info);
        mEditBtn.setOnClickListener(this);
        mTitle.setText("制作行程");
        mHeaderRight.setText("查看需求");
        mHeaderRight.setTextColor(getResources().getColorStateList(R.color.orange));
        mTravelDaysList.setLayoutManager(new LinearLayoutManager(mActivity));
        mTravelDaysList.setHasFixedSize(true);

        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag start");
                BaseViewHolder holder = (BaseViewHolder) viewHolder;

                // Highlights the dragged row; onItemDragEnd restores white.
                holder.itemView.setBackgroundResource(R.color.background_tab_pressed);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.d(TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag end");
                BaseViewHolder holder = (BaseViewHolder) viewHolder;

                holder.itemView.setBackgroundResource(R.color.white);
                // After a drop, days are renumbered and re-dated by their new positions, then the
                // whole list is redrawn so every row shows its new labels.
                updateTripList();
                mAdapter.notifyDataSetChanged();
            }
        };
        // mData is still null here; the real list arrives through setNewData in refushUI.
        mAdapter = new ItemDragAdapter(mData);
        mAdapter.addFooterView(mFootView, 0);
        mAdapter.addHeaderView(mHeaderView);
        mItemDragAndSwipeCallback = new MyItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mTravelDaysList);
        // 上下拖动
        mItemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        // Swiping is disabled, so a day can be removed only through its delete button.
        mAdapter.disableSwipeItem();
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(listener);
        mTravelDaysList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The detail screen gets the whole plan plus the tapped position, not the single
                // day.
                Intent intent = new Intent(mActivity, TravelDayDetailActivity.class);
                intent.putExtra("travel_day_all", mResult);
                intent.putExtra("travel_day_index", position);
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.tv_travel_item_delete:
                        new AlertDialog.Builder(mActivity).setTitle("确认")
                                .setMessage("确认删除该天行程码？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Removes the row, then renumbers and re-dates the
                                        // remaining days; position is the one captured when the
                                        // delete button was tapped.
                                        mAdapter.remove(position);
                                        updateTripList();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton("否", null)
                                .show();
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

        mTravelDaysList.setAdapter(mAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        // A bean passed in takes precedence; otherwise the cache is tried, and the network is
        // queried only when the cache yields nothing.
        mResult = (ProvideTravelResultBean) intent.getSerializableExtra(CUSTOMER_BEAN_PARAM);
        if (mResult != null) {
            Log.e("param", "param :: " + mResult.toString());
            mRootView.setVisibility(View.VISIBLE);
            mCoverView.setVisibility(View.GONE);
            refushUI();
        } else {
            String customerId = intent.getStringExtra(CUSTOMER_ID_PARAM);
            if (!getCache(customerId)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("cmd", "CUSTOM_TRIP_INFO");
                params.put("customId", customerId);
                NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
                    @Override
                    public void response(String result) {
                        Log.e("resultData--", result);
                        // The mask is lifted on any response, even one that does not parse; the
                        // plan is the wrapper's result field.
                        mRootView.setVisibility(View.VISIBLE);
                        mCoverView.setVisibility(View.GONE);
                        ProvideTravelResult resultBean = JSON.parseObject(result, ProvideTravelResult.class);
                        if (resultBean != null) {
                            mResult = resultBean.getResult();
                            refushUI();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error only a toast is shown and the mask stays up.
                        ToastUtil.showToast(mActivity, error);
                    }
                });
            }
        }
    }

    /**
     * 从缓存中获取数据
     *
     * @param customerId 客户id
     * @return
     */
    private boolean getCache(String customerId) {
        // The entry is one-shot: it is read only while no plan is loaded, then overwritten with an
        // empty string so a later launch falls through to the network. Returns true only when a
        // bean was parsed and shown.
        String key = "common_param_bean" + customerId;
        String editParam = CacheUtils.getString(mActivity, key);
        if (!TextUtils.isEmpty(editParam) && mResult == null) {
            ProvideTravelResultBean resultBean = JSON.parseObject(editParam, ProvideTravelResultBean.class);
            if (resultBean != null) {
                mRootView.setVisibility(View.VISIBLE);
                mCoverView.setVisibility(View.GONE);
                mResult = resultBean;
                CacheUtils.setString(mActivity, key, "");
                refushUI();
                return true;
            }
        }
        return false;
    }

    private void refushUI() {
        if (mResult != null) {
            // Called after each load. It refills header, adapter and cover image, and attaches the
            // cover and footer click listeners only here, so those views do nothing before a plan
            // exists.
            mData = mResult.getTripSec();
            setHeaderFooter();
            mAdapter.setNewData(mData);
            mAdapter.notifyDataSetChanged();
            setHeaderWidth();
            String mainPicUrl = mResult.getImgUrl();
            displayImage(mIvHeaderMain, mainPicUrl);
            mIvHeaderMain.setOnClickListener(this);
            mBottomAddDay.setOnClickListener(this);
        }
    }

    /**
     * Rewrites each day's date, week name and number from its index. With start date S, index 2
     * gets the two entries of DateUtil.getDateInfo(S, 2) and day number 3. Without a start date,
     * date and week name are cleared but the numbers are still set.
     */
    private void updateTripList() {
        List<TripSecBean> tepList = mAdapter.getData();
        String startTripDate = mResult.getTripDate();
        for (int i = 0; i < tepList.size(); i++) {
            if (!TextUtils.isEmpty(startTripDate)) {
                String[] dateInfo = DateUtil.getDateInfo(startTripDate, i);
                tepList.get(i).setTripDate(dateInfo[0]);
                tepList.get(i).setWeekName(dateInfo[1]);
            } else {
                tepList.get(i).setTripDate("");
                tepList.get(i).setWeekName("");
            }
            tepList.get(i).setDayNo(i + 1);
        }
        mResult.setTripSec(tepList);
    }

    @OnClick({R.id.ll_left_btn_back, R.id.title_back, R.id.title_right})
    public void clickHandler(View view) {
        // The back buttons and the right title button all just close the screen.
        switch (view.getId()) {
            case R.id.ll_left_btn_back:
            case R.id.title_back:
                finish();
                break;

            case R.id.title_right:      // 查看需求
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_provide_travel_day_list_footer:
                // Adding stops at 30 days; the check is exact equality on the plan's current day
                // count.
                if (mResult.getTripSec().size() == 30) {
                    ToolToast.showLong("最多添加30天");
                } else {
                    createDay();
                }
                break;
            case R.id.iv_provide_travel_list_main_pic:
                selectPic();
                break;
            case R.id.ll_edit_guide_info:
                editTravelTitle();
                break;
        }
    }

    /**
     * 编辑行程标题
     */
    private void editTravelTitle() {
        Intent intent = new Intent(mActivity, CommonEditActivity.class);
        intent.putExtra("edit_data_param", mResult.getTitle());
        intent.putExtra("page_title", "行程标题");
        startActivityForResult(intent, EDIT_TRAVEL_TITLE_REQ);
    }

    /**
     * 添加行程天
     */
    private void createDay() {
        Intent intent = new Intent(mActivity, SelectDestinationActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        // The crop frame is about screen width by half of it, and the output is 1024 by 512,
        // matching the 2:1 header.
        int width = MyApplication.screenWidth / 2;
        int outPutX = 1024;
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(width * 2);
        imagePicker.setFocusHeight(width);
        imagePicker.setOutPutX(outPutX);
        imagePicker.setOutPutY(512);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Shares request code 100 with createDay; onActivityResult separates the two by result
        // code.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs returned data; with null data the result is ignored.
        if (data != null) {
            // 表示图片选择器数据返回
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                // Only the first picked image is used, since the picker is limited to one.
                if (data != null && requestCode == 100) {
                    final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() != 0) {
                        final String path = images.get(0).path;
                        final File file = new File(path);
                        if (file != null && file.exists()) {
                            // The cover view masks the screen while the upload runs. It is hidden
                            // on failure, or once any response arrives.
                            mCoverView.setVisibility(View.VISIBLE);
                            // The view updates below go through displayImage and dimissCoverView,
                            // which post to the UI thread.
                            UpLoadFile.upFile(file, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.e("onFailure", "err msg :: " + e.getMessage());
                                    dimissCoverView();
                                    ToolToast.showShort("保存图片失败");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String bodyStr = response.body().string();
                                    response.isSuccessful();
                                    Log.e("onResponse", "bodyStr :: " + bodyStr);
                                    FileUploadResult resultBean = JSON.parseObject(bodyStr, FileUploadResult.class);
                                    // Success needs resultcode "1"; the returned result string
                                    // becomes the plan's cover URL, shown through getShowPath so a
                                    // relative server path is resolved.
                                    if (resultBean != null && !TextUtils.isEmpty(path) && "1".equals(resultBean.getResultcode())) {
                                        final String imageUrl = resultBean.getResult();
                                        displayImage(mIvHeaderMain, imageUrl);
                                        mResult.setImgUrl(imageUrl);
                                        dimissCoverView();
                                    } else {
                                        dimissCoverView();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Reached when the picker's result code comes with a request code other than
                    // 100.
                    ToastUtil.showToast(mActivity, "没有数据");
                }
            } else if (requestCode == EDIT_TRAVEL_TITLE_REQ && resultCode == Activity.RESULT_OK) {
                // 编辑行程标题
                String resultData = data.getStringExtra("edit_data_param");
                mResult.setTitle(resultData);
                mTravelTitle.setText(resultData);
            }else if (100 == requestCode && 1 == resultCode) {
                // 添加行程天数
                ArrayList<String> selectResult = data.getStringArrayListExtra("selectCity");
                // Request 100 with result code 1 is the destination selector; its cities become
                // one new day.
                if (selectResult != null && selectResult.size() != 0) {
                    addTravelDay(selectResult);
                }
            }
        }
    }

    /**
     * 消失遮罩层
     */
    private void dimissCoverView() {
        // Posted to the UI thread because the upload callbacks call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCoverView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Appends one day whose city is the joined selection, for example [A, B] gives A-B. The day is
     * tied to the plan by its id. Every day is then re-dated and renumbered from the start date.
     */
    private void addTravelDay(ArrayList<String> citys) {
        String citysStr = listToString(citys, splitStr);
        TripSecBean bean = new TripSecBean();
        bean.setCity(citysStr);
        bean.setCustomId(mResult.getId());
        List<TripSecBean> tepList = mAdapter.getData();
        tepList.add(bean);
        String startTripDate = mResult.getTripDate();
        for (int i = 0; i < tepList.size(); i++) {
            String[] dateInfo = DateUtil.getDateInfo(startTripDate, i);
            tepList.get(i).setTripDate(dateInfo[0]);
            tepList.get(i).setWeekName(dateInfo[1]);
            tepList.get(i).setDayNo(i + 1);
        }
        mResult.setTripSec(tepList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends each city followed by the separator and then cuts the final character, so [A, B]
     * becomes A-B- and then A-B. The cut removes exactly one character, which matches the
     * one-character splitStr. The list must be non-empty, since an empty one would ask for
     * substring(0, -1); the only caller checks the size first.
     */
    private String listToString(List<String> cityList, String split) {
        StringBuilder sbCitys = new StringBuilder();
        for (int i = 0; i < cityList.size(); i++) {
            String tepStr = cityList.get(i);
            sbCitys.append(tepStr);
            sbCitys.append(split);
        }
        String result = sbCitys.toString();
        return result.substring(0, sbCitys.length() - 1);
    }

    @Override
    protected void onDestroy() {
        // Saves before hasSave is reset, so a save flag set during this screen's life still
        // empties the entry.
        saveCacheData();
        app.removeActivity(this);
        DatePagerViewAdapter.clearCache();
        hasSave = false;
        super.onDestroy();
    }

    private void saveCacheData() {
        // Keyed by the plan id, which is the key getCache reads when given the same id. When
        // hasSave is set, an empty string is stored, which getCache treats as no entry.
        String cacheStr = JSONObject.toJSONString(mResult);
        if (mResult != null) {
            String key = "common_param_bean" + mResult.getId();
            if (hasSave) {
                cacheStr = "";
            }
            CacheUtils.setString(mActivity, key, cacheStr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the bare key with no id suffix, unlike the per-plan key. It acts only when a plan
        // is already loaded; a non-empty entry replaces that plan and is cleared at once.
        String editParam = CacheUtils.getString(mActivity, "common_param_bean");
        if (!TextUtils.isEmpty(editParam) && mResult != null) {
            ProvideTravelResultBean resultBean = JSON.parseObject(editParam, ProvideTravelResultBean.class);
            if (resultBean != null) {
                mResult = resultBean;
                CacheUtils.setString(mActivity, "common_param_bean", "");
                refushUI();
            }
        }
    }
}
