/*
 * Edits the itinerary for one day of a multi-day trip. The day's items appear in a list with a
 * header (day navigation, city, daily note) and a footer (add more). Items can be added, edited or
 * deleted, and the user can move between days or submit. The whole trip bean arrives in the intent
 * with a day index, mData holds the current day's items, and setEndData writes the adapter's data
 * back into the bean before any navigation, caching or upload. Moving to another day starts a new
 * instance of this activity with the updated bean and finishes the current one. Results from child
 * screens arrive in onActivityResult, which dispatches on request and result codes and usually
 * re-sorts the list by time index.
 */
package com.solvodex.lingyou.activity.requirements;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.SelectDestinationActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.activity.requirements.adapter.DatePagerViewAdapter;
import com.solvodex.lingyou.activity.requirements.adapter.TravelDayItemAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.other.CommonResult;
import com.solvodex.lingyou.bean.other.EditPlayItemParam;
import com.solvodex.lingyou.bean.other.ImageInfo;
import com.solvodex.lingyou.bean.other.ProvideTravelResultBean;
import com.solvodex.lingyou.bean.other.TravelDayItem;
import com.solvodex.lingyou.bean.other.TripSecBean;
import com.solvodex.lingyou.bean.other.UpLoadBean;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.util.CacheUtils;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.dialog.SelectPlayTimeDialog;
import com.solvodex.lingyou.view.recylerview.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class TravelDayDetailActivity extends UmengBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the serialized whole-trip bean; initData reads it and jumpToDay passes
     * the updated bean on under the same key.
     */
    public static final String TRAVEL_DAY_PARAM = "travel_day_all";
    /**
     * Intent extra key for the zero-based index of the shown day within the trip's tripSec list;
     * defaults to 0 when absent.
     */
    public static final String TRAVEL_DAY_INDEX = "travel_day_index";
    /**
     * Extra key under which the selection screen returns a chosen item; it is read only when both
     * request and result code equal SELECT_PLAY_ITEM_REQ.
     */
    public static final String SELECT_PLAY_ITEM_RESULT_PARAM = "select_play_item_result_param";
    /**
     * Serves both as the request code and as the result code expected back from
     * SelectTravelItemActivity.
     */
    public final static int SELECT_PLAY_ITEM_REQ = 102;
    /**
     * Panel that slides down from the top with the add options; whether it is open is tracked by
     * isShowAddView.
     */
    @BindView(R.id.rl_provide_travel_add_root_view)
    View mAddRoot;
    @BindView(R.id.rv_travel_day_data_list)
    RecyclerView mDataList;
    @BindView(R.id.tv_provide_travel_day_bottom_submit)
    TextView mBottomBtn;
    @BindView(R.id.title_right)
    Button mBtnHeaderRight;
    @BindView(R.id.title_content)
    TextView mTitle;
    /**
     * The header views are not bound by ButterKnife because they live in the separately inflated
     * mHeader; initHeaderFooter looks them up, so it must run before initData fills them.
     */
    TextView mHeaderLeft;
    TextView mHeaderCenter;
    TextView mHeaderRight;
    TextView mHeaderDateInfo;
    TextView mHeaderDateTitle;
    TextView mHeaderDateContent;

    @BindView(R.id.et_create_travel_item_input_time)
    EditText mEtCreateItemPlayTime;

    @BindView(R.id.et_create_travel_item_input_city_name)
    EditText mEtCreateItemName;

    @BindView(R.id.et_create_travel_item_description)
    EditText mEtCreateItemDescription;

    LinearLayout mHeaderLeftRoot;
    LinearLayout mHeaderRightRoot;
    /**
     * Overlay shown while images upload or the trip is sent to the server, and hidden when that
     * work finishes or fails.
     */
    @BindView(R.id.tv_play_item_detial_recover)
    TextView mRecoverView;

    /*创建条目窗口*/
    @BindView(R.id.search_play_item_result_create_root)
    View mCreateItemRoot;
    /*已选图片容器*/
    @BindView(R.id.ll_tv_select_travel_item_pics_root)
    LinearLayout mSelectedPhotos;
    /**
     * Save button of the inline create form; showCrateWindow and toCreateTraffic relabel it.
     */
    @BindView(R.id.tv_sure_select_create_play_item)
    TextView mTvBtnSave;

    /*创建条目类型*/
    int mCrateSiteType = 0;
    /*图片直接的间距*/
    float mCreateImageMarginPercentage = 0.016F;

    /**
     * Set true as soon as the add panel opens, but false only when the close animation ends;
     * addClick and onBackPressed check it so that the panel is closed first.
     */
    boolean isShowAddView = false;
    /**
     * Measured height of the add panel, used as the slide offset for both animations; it stays 0
     * until showAddView has measured the panel once.
     */
    private int mPagerHeight;
    private Activity mActivity;
    View mHeader;
    View mFooter;
    /**
     * Hint text handed to the note editor opened by editDateNote.
     */
    private String mTravelNote = "请写下今日行程及概要及注意事项等";
    private int mSelectDay;
    private String mSelectCity;
    /**
     * The whole trip, shared by all days and changed in place: city, note and item list of the
     * current day are written into it before it is cached, uploaded or handed to the next day's
     * screen.
     */
    private ProvideTravelResultBean mParam;
    /**
     * Backing list of the adapter, filled from the day's secSite; the adapter wraps this same
     * list, so changes show after a refresh.
     */
    private List<TravelDayItem> mData = new ArrayList<>();
    /*旅游安排adapter*/
    TravelDayItemAdapter mAdapter;
    /**
     * Request code for the daily-note editor; its result is accepted only with RESULT_OK.
     */
    private static final int EDIT_TRAVEL_DAY_TITLE_REQ = 122;
    /*时间段选择对话框*/
    SelectPlayTimeDialog selectDayDialog;
    /*记录选择的结果*/
    private String selectResult;

    /*当前选择的图片*/
    ArrayList<ImageItem> mSelectImage = new ArrayList<>();
    /**
     * Shared picker instance; its loader is set in onCreate and its options are set again each
     * time selectPic opens it.
     */
    private ImagePicker imagePicker;
    /**
     * Request code for creating a new item in EditPlayItemActivity; the result is accepted only
     * with that activity's PLAY_ITEM_EDIT_RESULT_CODE.
     */
    private static final int PLAY_ITEM_EDIT_CREATE_CODE = 1256;

    /*添加图片数量上限*/
    int maxPic = 4;

    /**
     * Handles clicks on the add panel and on the inline create form. An open panel is closed
     * before the clicked action runs.
     */
    @OnClick({2131493723, 2131493724, 2131493725, 2131493726, 2131493727, 2131494863, 2131494865, 2131494866,
            2131493728, 2131494860, 2131494861})
    public void addClick(View view) {
        if (isShowAddView) {//添加窗口是否显示
            closeSelect();
        }
        switch (view.getId()) {
            // Place (1), repast (3) and hotel (4) are picked from existing entries, while traffic
            // (2) and custom input are written from scratch in the editor.
            case R.id.tv_provide_travel_day_add_place:
                toSelectPlayItem(1);
                break;
            case R.id.tv_provide_travel_day_add_traffic:
                toCreateNewItem(2);
                break;
            case R.id.tv_provide_travel_day_add_repast:
                toSelectPlayItem(3);
                break;
            case R.id.tv_provide_travel_day_add_hotel:
                toSelectPlayItem(4);
                break;
            case R.id.ll_provide_travel_day_add_input:
                toCreateCustomItem();
                break;
            case R.id.et_create_travel_item_input_time_root:
            case R.id.et_create_travel_item_input_time:
                selectPlayNumber();
                break;
            case R.id.tv_select_travel_item_add_pics:
                selectPic();
                break;
            case R.id.tv_cancel_create_play_item:
                closeCreateWindow();
                break;
            case R.id.tv_sure_select_create_play_item:
                toSaveCreateData();
                break;
        }
    }

    /**
     * Opens the editor in create mode (page type 0, item type 0) with a blank item that carries
     * the current city and custom flag "0"; the new item returns under PLAY_ITEM_EDIT_CREATE_CODE.
     */
    private void toCreateCustomItem() {
        Intent intent = new Intent(mActivity, EditPlayItemActivity.class);
        EditPlayItemParam mustParam = new EditPlayItemParam();
        mustParam.setPageType(0);
        mustParam.setDescriptionHint("请说明安排理由");
        mustParam.setTitleHint("添加标题");
        mustParam.setItemType(0);
        TravelDayItem item = new TravelDayItem();
        item.setCity(mSelectCity);
        item.setCustomFlag("0");
        intent.putExtra("select_param_page", item);
        intent.putExtra("must_base_param_page", mustParam);
        startActivityForResult(intent, PLAY_ITEM_EDIT_CREATE_CODE);
    }

    /**
     * Same create-mode launch as toCreateCustomItem, but with the given item type (2 from
     * addClick) and traffic-route hints.
     */
    private void toCreateNewItem(int itemType) {
        Intent intent = new Intent(mActivity, EditPlayItemActivity.class);
        EditPlayItemParam mustParam = new EditPlayItemParam();
        mustParam.setPageType(0);
        mustParam.setDescriptionHint("请添加交通信息(交通方式，起止时间等)");
        mustParam.setTitleHint("添加交通路线");
        mustParam.setItemType(itemType);
        TravelDayItem item = new TravelDayItem();
        item.setCity(mSelectCity);
        item.setCustomFlag("0");
        intent.putExtra("select_param_page", item);
        intent.putExtra("must_base_param_page", mustParam);
        startActivityForResult(intent, PLAY_ITEM_EDIT_CREATE_CODE);
    }

    /**
     * Pre-fills the time dialog from the current "begin-end" text: "09:00 - 11:30" splits into
     * "09:00" and "11:30", while text without a hyphen opens the dialog with both ends blank.
     */
    private void selectPlayNumber() {
        String selectTime = mEtCreateItemPlayTime.getText().toString();
        String beginTime = "";
        String endTime = "";
        if (!TextUtils.isEmpty(selectTime) && selectTime.contains("-")) {
            String[] timeS = selectTime.split("-");
            beginTime = timeS[0].trim();
            endTime = timeS[1].trim();
        }
        selectDayDialog = new SelectPlayTimeDialog(mActivity, beginTime, endTime);
        selectDayDialog.setTitle("时间段选择");
        // The dialog is made 80 pixels narrower than the screen width stored in MyApplication.
        WindowManager.LayoutParams p = selectDayDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = MyApplication.screenWidth - 80;
        selectDayDialog.getWindow().setAttributes(p); // 设置生效
        selectDayDialog.show();
        selectDayDialog.setCallbackListener(new SelectPlayTimeDialog.DialogCallbackListener() {
            @Override
            public void callback(String[] msg) {
                String beginTime = msg[0].trim();
                String endTime = msg[1].trim();
                // The result is written back as begin + "-" + end with no spaces, e.g.
                // "09:00-11:30", which the parse above reads again. When the begin time is empty,
                // the field is left unchanged.
                String showTime = "%s%s%s";
                if (!TextUtils.isEmpty(beginTime)) {
                    showTime = String.format(showTime, beginTime, "-", endTime);
                    mEtCreateItemPlayTime.setText(showTime);
                }
            }
        });
    }

    /**
     * Hides the keyboard and the form, then resets the selected images and all three inputs, so
     * the next open starts empty.
     */
    private void closeCreateWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mCreateItemRoot.setVisibility(View.GONE);
        // Clearing the list before updateShowSelectPic leaves only the "+" tile in the photo
        // strip.
        mSelectImage.clear();
        updateShowSelectPic();
        mEtCreateItemDescription.setText("");
        mEtCreateItemName.setText("");
        mEtCreateItemPlayTime.setText("");
    }

    /**
     * Checks that name and description are filled, showing the empty field's hint as a toast
     * otherwise, then builds the item. Without images it goes straight to toShowItem; with images
     * the uploads run on a new background thread first.
     */
    private void toSaveCreateData() {
        final String playItemName;
        playItemName = mEtCreateItemName.getText().toString();
        if (TextUtils.isEmpty(playItemName)) {
            ToastUtil.showToast(mActivity, mEtCreateItemName.getHint().toString());
            return;
        }
        final String playItemDescription = mEtCreateItemDescription.getText().toString();
        if (TextUtils.isEmpty(playItemDescription)) {
            ToastUtil.showToast(mActivity, mEtCreateItemDescription.getHint().toString());
            return;
        }
        final String playTime = mEtCreateItemPlayTime.getText().toString().trim();
        // The overlay stays up through the uploads; toShowItem hides it on the UI thread.
        mRecoverView.setVisibility(View.VISIBLE);
        final List<ImageInfo> imgs = new ArrayList<>();
        if (mSelectImage == null || mSelectImage.size() == 0) {
            toShowItem(playItemName, playItemDescription, playTime, imgs);
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    StringBuilder sb = new StringBuilder();
                    int size = mSelectImage.size();
                    // Missing files and uploads that return an empty URL are skipped, and seq
                    // keeps the original index. With three images where the second fails, the
                    // saved seq values are 0 and 2.
                    for (int i = 0; i < size; i++) {
                        ImageItem item = mSelectImage.get(i);
                        File file = new File(item.path);
                        if (file == null || !file.exists()) {
                            continue;
                        }
                        String imageUrl = UpLoadFile.synchronizationUpFile(file);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            sb.append(imageUrl + "|");
                            ImageInfo info = new ImageInfo();
                            info.setSeq(i);
                            info.setImgUrl(imageUrl);
                            imgs.add(info);
                        }
                    }
                    String imageUrls = sb.toString();
                    if (!TextUtils.isEmpty(imageUrls)) {
                        imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
                    }
                    // toShowItem posts its list changes through runOnUiThread, so it can be called
                    // from this background thread.
                    toShowItem(playItemName, playItemDescription, playTime, imgs);
                }
            }.start();
        }
    }

    /**
     * Builds an item with the current mCrateSiteType, title, description and duration, attaching
     * images only when at least one uploaded. The list update is posted to the UI thread.
     */
    private void toShowItem(final String playItemName, final String playItemDescription, final String playTime, List<ImageInfo> imgs) {
        final TravelDayItem item = new TravelDayItem();
        item.setSiteType(mCrateSiteType);
        item.setTitle(playItemName);
        item.setContent(playItemDescription);
        item.setDuration(playTime);
        if (imgs != null && imgs.size() != 0) {
            item.setSiteImg(imgs);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecoverView.setVisibility(View.GONE);
                // seq is the size before insertion, and the item goes just before the last entry.
                // With 3 items, seq is 3 and the insert index is 2; the sort then reorders
                // everything by time index.
                item.setSeq(mData.size());
                mData.add(mData.size() - 1, item);
                sortFushList();
                closeCreateWindow();
            }
        });
    }

    /**
     * Prepares the inline form for a generic item: type 0, title and reason hints, and a visible
     * photo strip.
     */
    private void showCrateWindow() {
        mCrateSiteType = 0;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mEtCreateItemName.setHint("添加标题");
        mEtCreateItemDescription.setHint("请说明安排理由");
        mTvBtnSave.setText("保存");
        mCreateItemRoot.setVisibility(View.VISIBLE);
        mSelectedPhotos.setVisibility(View.VISIBLE);
    }

    /**
     * Prepares the inline form for a traffic item: type 2, route hints, and the photo strip
     * hidden.
     */
    private void toCreateTraffic() {
        mCrateSiteType = 2;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mEtCreateItemName.setHint("添加交通路线");
        mEtCreateItemDescription.setHint("请添加交通信息(交通方式，起止时间等)");
        mSelectedPhotos.setVisibility(View.GONE);
        mTvBtnSave.setText("保存");
        mCreateItemRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the picker only while the selected count differs from maxPic (4), as a single pick
     * with camera and rectangular crop. With a 1080-pixel screen, srcWidthReal is 540, so the crop
     * box is 1080×540 and the output 1024×512, both 2:1. Request code 100 is shared with editCity,
     * and onActivityResult tells the two apart by result code.
     */
    private void selectPic() {
        if (maxPic != mSelectImage.size()) {
            int srcWidthReal = MyApplication.screenWidth / 2;
            imagePicker.setMultiMode(false);
            imagePicker.setShowCamera(true);  //显示拍照按钮
            imagePicker.setCrop(true);        //允许裁剪（单选才有效）
            imagePicker.setSaveRectangle(true); //是否按矩形区域保存
            imagePicker.setSelectLimit(1);    //选中数量限制
            imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
            imagePicker.setFocusWidth(srcWidthReal * 2);
            imagePicker.setFocusHeight(srcWidthReal);
            int outPutX = 1024;
            imagePicker.setOutPutX(outPutX);
            imagePicker.setOutPutY(outPutX / 2);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        }
    }


    /**
     * The order is required: ButterKnife.bind supplies the views that initView uses, initView
     * inflates the header that initData fills, and the picker's loader is set afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        app.addActivity(this);
        app.addActivityToTep(this);
        setContentView(R.layout.activity_travel_day_detail);
        ButterKnife.bind(this);
        initView();
        initData();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
    }

    /**
     * Reads the trip bean and day index, then fills the header and builds the adapter. Without any
     * days it returns before the adapter is created. Day number 3 gives labels "D2", "D3" and
     * "D4". The left arrow is hidden on the first day; on the last day the right arrow is hidden
     * and the bottom button reads "提交" instead of "下一天", which clickHandler compares against.
     */
    private void initData() {
        Intent intent = getIntent();
        mParam = (ProvideTravelResultBean) intent.getSerializableExtra(TRAVEL_DAY_PARAM);
        mSelectDay = intent.getIntExtra(TRAVEL_DAY_INDEX, 0);
        List<TripSecBean> tripSec = mParam.getTripSec();
        if (tripSec == null || tripSec.size() == 0) {
            return;
        }
        //获取当前的选择的
        TripSecBean selectBean = tripSec.get(mSelectDay);
        mSelectCity = selectBean.getCity();
        int size = tripSec.size();
        mHeaderCenter.setText("D" + selectBean.getDayNo());
        mHeaderLeft.setText("D" + (selectBean.getDayNo() - 1));
        mHeaderRight.setText("D" + (selectBean.getDayNo() + 1));
        mHeaderLeftRoot.setVisibility(View.VISIBLE);
        mHeaderRightRoot.setVisibility(View.VISIBLE);
        mHeaderLeftRoot.setOnClickListener(this);
        mHeaderRightRoot.setOnClickListener(this);
        if (mSelectDay == 0) {
            mHeaderLeftRoot.setVisibility(View.GONE);
        }
        mBottomBtn.setText("下一天");
        if (mSelectDay == size - 1) {
            mHeaderRightRoot.setVisibility(View.GONE);
            mBottomBtn.setText("提交");
        }
        mHeaderDateTitle.setText(mSelectCity);
        mHeaderDateInfo.setText(selectBean.getShowDate());
        String content = selectBean.getContent();
        if (TextUtils.isEmpty(content)) {
            mHeaderDateContent.setText("请写下今日行程及概要及注意事项");
        } else {
            mHeaderDateContent.setText(content);
        }
        // Copies the day's items into mData, so the adapter edits this list rather than the bean's
        // list until setEndData writes it back.
        transferData(selectBean.getSecSite());
        mAdapter = new TravelDayItemAdapter(mData);
        mAdapter.addHeaderView(mHeader);
        // The footer is added at index 0 of the footer area.
        mAdapter.addFooterView(mFooter, 0);
        mDataList.setAdapter(mAdapter);
    }

    /**
     * Unregisters this screen and clears DatePagerViewAdapter's static cache before the normal
     * teardown.
     */
    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        DatePagerViewAdapter.clearCache();
        super.onDestroy();
    }

    /**
     * 转换数据
     */
    private void transferData(List<TravelDayItem> secSite) {
        mData.addAll(secSite);
    }

    /**
     * Sets up the title bar and the list and its touch handling, then inflates the header and
     * footer.
     */
    private void initView() {
        mTitle.setText("添加行程");
        mBtnHeaderRight.setText("查看需求");
        mBtnHeaderRight.setTextColor(getResources().getColorStateList(R.color.orange));
        mDataList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mDataList.setHasFixedSize(false);

        // Tapping an item opens the editor in edit mode (page type 1). The hints are built from
        // SelectTravelItemActivity.mTitleMap for the item's type, and the position is passed so
        // that the result under request 152 replaces the same slot.
        mDataList.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                TravelDayItem item = mAdapter.getItem(i);
                Intent intent = new Intent(mActivity, EditPlayItemActivity.class);
                EditPlayItemParam mustParam = new EditPlayItemParam();
                mustParam.setPageType(1);
                String title = SelectTravelItemActivity.mTitleMap.get(item.getSiteType());
                mustParam.setDescriptionHint("请输入" + title + "介绍");
                mustParam.setTitleHint("请输入" + title + "名称");
                mustParam.setItemType(item.getSiteType());
                mustParam.setPosition(i);
                intent.putExtra("select_param_page", item);
                intent.putExtra("must_base_param_page", mustParam);
                startActivityForResult(intent, 152);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    // Deletion asks for confirmation first; the adapter removes the entry at the
                    // clicked position from its data.
                    case R.id.ll_play_item_delete_menu:
                        new AlertDialog.Builder(mActivity).setTitle("确认").setMessage("确定删除？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mAdapter.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton("否", null).show();
                        break;
                    case R.id.tv_travel_day_item_traffic_search:
                        /*查询交通信息*/
                        jumpToTraffic();
                        break;
                }
            }

            // Opens an in-app web view on a fixed flight-search page, titled "交通查询".
            private void jumpToTraffic() {
                String url = "http://m.ly.com/flightnew/";
                Intent intent = new Intent(mActivity, WebViewActivity2.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "交通查询");
                startActivity(intent);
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
        initHeaderFooter();
    }

    /**
     * Header and footer are inflated by hand rather than bound, and their clickable areas route to
     * this activity's onClick.
     */
    private void initHeaderFooter() {
        mHeader = View.inflate(mActivity, R.layout.activity_travel_day_detail_header, null);
        mFooter = View.inflate(mActivity, R.layout.activity_travel_day_detail_footer, null);
        mHeaderLeft = (TextView) mHeader.findViewById(R.id.tv_provide_travel_day_detail_header_left);
        mHeaderCenter = (TextView) mHeader.findViewById(R.id.tv_provide_travel_day_detail_header_center);
        mHeaderRight = (TextView) mHeader.findViewById(R.id.tv_provide_travel_day_detail_header_right);
        mHeaderDateInfo = (TextView) mHeader.findViewById(R.id.tv_provide_travel_day_date_info);
        mHeaderDateContent = (TextView) mHeader.findViewById(R.id.tv_provide_travel_day_date_note);
        mHeaderDateTitle = (TextView) mHeader.findViewById(R.id.tv_provide_travel_day_title);
        mHeaderLeftRoot = (LinearLayout) mHeader.findViewById(R.id.ll_provide_travel_day_detail_header_left);
        mHeaderRightRoot = (LinearLayout) mHeader.findViewById(R.id.ll_provide_travel_day_detail_header_right);
        mHeader.findViewById(R.id.ll_provide_travel_day_date_note_root).setOnClickListener(this);
        mHeader.findViewById(R.id.ll_provide_travel_day_title_edit).setOnClickListener(this);
        mFooter.findViewById(R.id.tv_provide_travel_day_bottom_add_more).setOnClickListener(this);
    }

    /**
     * Returns at once for any view that is not VISIBLE; otherwise it dispatches footer "add more",
     * day arrows, city edit and note edit.
     */
    @Override
    public void onClick(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_provide_travel_day_bottom_add_more:
                showAddView();
                break;
            case R.id.ll_provide_travel_day_detail_header_left:
                jumpToDay(-1);
                break;
            case R.id.ll_provide_travel_day_detail_header_right:
                jumpToDay(1);
                break;
            case R.id.ll_provide_travel_day_title_edit:
                editCity();
                break;
            case R.id.ll_provide_travel_day_date_note_root:
                editDateNote();
                break;
        }
    }

    /**
     * Opens city selection with the day's current city list (when not empty). Request 100 is
     * answered with result code 1.
     */
    private void editCity() {
        Intent intent = new Intent(mActivity, SelectDestinationActivity.class);
        ArrayList<String> cityNames = mParam.getTripSec().get(mSelectDay).getCityList();
        if (cityNames != null && cityNames.size() != 0) {
            intent.putStringArrayListExtra("selectCity", cityNames);
        }
        startActivityForResult(intent, 100);
    }

    /**
     * Opens the shared text editor with the day's stored note; the result is handled under
     * EDIT_TRAVEL_DAY_TITLE_REQ.
     */
    private void editDateNote() {
        String content = mParam.getTripSec().get(mSelectDay).getContent();
        Intent intent = new Intent(mActivity, CommonEditActivity.class);
        intent.putExtra("edit_data_param", content);
        intent.putExtra("page_title", "行程概要");
        intent.putExtra("edit_input_text_hint", mTravelNote);
        startActivityForResult(intent, EDIT_TRAVEL_DAY_TITLE_REQ);

    }

    /**
     * Saves the current list into the bean first, so the new instance, which gets the same bean,
     * sees this day's edits. From index 2, i = 1 opens index 3. The slide direction follows the
     * sign of i, and this instance then finishes.
     */
    private void jumpToDay(int i) {
        setEndData();
        Intent intent = new Intent(mActivity, TravelDayDetailActivity.class);
        intent.putExtra(TRAVEL_DAY_PARAM, mParam);
        intent.putExtra(TRAVEL_DAY_INDEX, mSelectDay + i);
        startActivityForResult(intent, 202);
        if (i > 0) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        finish();
    }

    /**
     * The panel is made visible and then waits for a layout pass to know its height. The listener
     * removes itself, so it measures once per open, and the panel then slides from -height to 0
     * over 200 ms.
     */
    private void showAddView() {
        isShowAddView = true;
        mAddRoot.setVisibility(View.VISIBLE);
        mAddRoot.setClickable(true);
        mAddRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /*获取完高度后再移除*/
                mAddRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mPagerHeight = mAddRoot.getHeight();
                ObjectAnimator translationY = ObjectAnimator.ofFloat(mAddRoot, "translationY", -mPagerHeight, 0f);
                translationY.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                translationY.setDuration(200).start();
            }
        });
    }

    /**
     * Reverse slide from 0 to -mPagerHeight over 200 ms. The flag, clickability and visibility
     * change only in onAnimationEnd, so the panel counts as open while it moves.
     */
    public void closeSelect() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mAddRoot, "translationY", 0f, -mPagerHeight);
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShowAddView = false;
                mAddRoot.setClickable(false);
                mAddRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        translationY.setDuration(200).start();
    }

    /**
     * The back buttons cache the trip and finish. The bottom button either confirms and uploads
     * (when its text is "提交", i.e. the last day) or moves to the next day.
     */
    @OnClick({2131494943, 2131493344, 2131493720, 2131493345})
    public void clickHandler(View view) {

        switch (view.getId()) {
            case R.id.ll_left_btn_back:
            case R.id.title_back:
                setResultParam();
                finish();
                break;
            case R.id.tv_provide_travel_day_bottom_submit:
                if (mBottomBtn.getText().equals("提交")) {//提交到服务器，进入成功页面
                    new AlertDialog.Builder(mActivity).setTitle("确认")
                            .setMessage("是否提交定制的行程并通知游客？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveAllData();
                                }
                            })
                            .setNegativeButton("否", null)
                            .show();
                } else {
                    jumpToDay(1);
                }
                break;
        }
    }

    /**
     * Writes the current day back, then refuses to submit if any day has no items, naming the
     * first such day as "D" plus its day number. fastjson serializes the bean and Gson parses it
     * into UpLoadBean, which keeps only the fields that class declares. That result is serialized
     * again and posted as the JSON body with cmd "CUSTOM_TRIP".
     */
    private void saveAllData() {
        setEndData();
        if (mParam != null) {
            List<TripSecBean> tripSec = mParam.getTripSec();
            for (int i = 0; i < tripSec.size(); i++) {
                TripSecBean tripSecBean = tripSec.get(i);
                List<TravelDayItem> secSite = tripSecBean.getSecSite();
                if (secSite == null || secSite.size() == 0) {
                    ToolToast.showShort("D" + tripSecBean.getDayNo() + "还没有定制");
                    return;
                }
            }
        }
        mRecoverView.setVisibility(View.VISIBLE);
        String beanJson = JSONObject.toJSONString(mParam);
        Gson gson = new Gson();
        UpLoadBean upLoadBean = gson.fromJson(beanJson, UpLoadBean.class);
        beanJson = JSONObject.toJSONString(upLoadBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), beanJson);
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "CUSTOM_TRIP");
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<CommonResult> playItemsCall = apiService.saveTravelData(body, params);
        playItemsCall.enqueue(new retrofit2.Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                mRecoverView.setVisibility(View.GONE);
                CommonResult body = response.body();
                ToolLog.e("body::: ", "body :::" + body);
                if (body != null) {
                    // Only retCode "0" counts as success: the trip is cached,
                    // ProvideTravelActivity.hasSave is set and the success screen opens with the
                    // trip title. Other codes show the server message, and a missing body shows a
                    // generic failure.
                    if (body.getRetCode().equals("0")) {
                        setResultParam();
                        ProvideTravelActivity.hasSave = true;
                        Intent intent = new Intent(mActivity, SubmitSuccessActivity.class);
                        intent.putExtra("title_param", mParam.getTitle());
                        startActivity(intent);
                    } else {
                        ToolToast.showShort(body.getRetMsg());
                    }
                } else {
                    ToolToast.showShort("保存失败");
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                mRecoverView.setVisibility(View.GONE);
                ToolToast.showShort("保存数据失败");
            }
        });
    }


    /**
     * Reuses this activity's own intent, retargeted in place, so the selection screen also
     * receives the trip bean extra along with the type, city and day index.
     */
    private void toSelectPlayItem(int selectItem) {
        Intent intent = getIntent();
        intent.setClass(mActivity, SelectTravelItemActivity.class);
        intent.putExtra("select_travel_play_type", selectItem);
        intent.putExtra("select_travel_play_city", mSelectCity);
        intent.putExtra(TRAVEL_DAY_INDEX, mSelectDay);
        startActivityForResult(intent, SELECT_PLAY_ITEM_REQ);
    }

    /**
     * Cache key under which setResultParam stores the whole trip as a JSON string.
     */
    public final static String COMMON_PARAM_BEAN = "common_param_bean";

    /**
     * A first back press only closes an open add panel; otherwise the trip is cached before the
     * normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (isShowAddView) {//添加窗口是否显示
            closeSelect();
        } else {
            setResultParam();
            super.onBackPressed();
        }
    }

    /**
     * Caches rather than setting an activity result: it writes the current day into the bean, then
     * stores the whole bean as fastjson text under COMMON_PARAM_BEAN.
     */
    private void setResultParam() {
        setEndData();
        String cacheStr = JSON.toJSONString(mParam);
        CacheUtils.setString(mActivity, COMMON_PARAM_BEAN, cacheStr);
    }

    /**
     * Ignores results with no data. The branch order matters because request 100 is used by both
     * the picker and city selection: the picker's RESULT_CODE_ITEMS is tested before the city
     * branch, which needs result code 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == SELECT_PLAY_ITEM_REQ && SELECT_PLAY_ITEM_REQ == resultCode) {
            TravelDayItem item = (TravelDayItem) data.getSerializableExtra(SELECT_PLAY_ITEM_RESULT_PARAM);
            if (item != null) {
                // Appends a selected item at the end with seq equal to the old size, and refreshes
                // without sorting.
                item.setSeq(mData.size());
                mData.add(mData.size(), item);
                mAdapter.setNewData(mData);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images == null || images.size() == 0) {
                    return;
                }
                // Only the first returned image's file is checked, since selectPic limits the
                // picker to one image.
                String path = images.get(0).path;
                File file = new File(path);
                if (file == null || !file.exists()) {
                    return;
                }
                mSelectImage.addAll(images);
                updateShowSelectPic();
            } else {
                ToastUtil.showToast(mActivity, "没有数据");
            }
        }/*预览返回button*/ else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // The preview may return fewer images after deletions, so it replaces the selection as
            // a whole.
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                mSelectImage.clear();
                mSelectImage.addAll(images);
                updateShowSelectPic();
            }
        } else if (resultCode == RESULT_OK && requestCode == EDIT_TRAVEL_DAY_TITLE_REQ) {/*编辑概要*/
            // An empty note shows the placeholder text, but the empty string is what gets stored
            // in the bean.
            String resultData = data.getStringExtra("edit_data_param");
            mHeaderDateContent.setText(resultData);
            if (TextUtils.isEmpty(resultData)) {
                mHeaderDateContent.setText("请写下今日行程及概要及注意事项");
            }
            TripSecBean tripSecBean = mParam.getTripSec().get(mSelectDay);
            tripSecBean.setContent(resultData);
        } else if (100 == requestCode && 1 == resultCode) {
            ArrayList<String> selectResult = data.getStringArrayListExtra("selectCity");
            if (selectResult == null || selectResult.size() == 0) {
                return;
            }
            // Joins the chosen cities with "-" and drops the trailing one: ["A","B"] gives "A-B-"
            // and then "A-B", which becomes the day's city and the header title.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectResult.size(); i++) {
                sb.append(selectResult.get(i));
                sb.append("-");
            }
            String cityStr = sb.toString();
            cityStr = cityStr.substring(0, cityStr.length() - 1);
            mSelectCity = cityStr;
            TripSecBean tripSecBean = mParam.getTripSec().get(mSelectDay);
            tripSecBean.setCity(mSelectCity);
            mHeaderDateTitle.setText(mSelectCity);
        } else if (requestCode == resultCode && requestCode == 152) {//停留信息编写完成
            TravelDayItem item = (TravelDayItem) data.getSerializableExtra("result_param_page");
            EditPlayItemParam baseParam = (EditPlayItemParam) data.getSerializableExtra("must_base_param_page");
            mData.set(baseParam.getPosition(), item);
            sortFushList();
        } else if (requestCode == PLAY_ITEM_EDIT_CREATE_CODE && resultCode == EditPlayItemActivity.PLAY_ITEM_EDIT_RESULT_CODE) /*新增条目返回*/ {
            TravelDayItem item = (TravelDayItem) data.getSerializableExtra("result_param_page");
            mData.add(item);
            sortFushList();
        }
    }

    /**
     * Sorts ascending by time index. Collections.sort is stable, so items with equal time index
     * keep their order, and the adapter is then refreshed with the same list.
     */
    private void sortFushList() {
        Collections.sort(mData, new Comparator<TravelDayItem>() {
            @Override
            public int compare(TravelDayItem o1, TravelDayItem o2) {
                return o1.getTimeIndex() < o2.getTimeIndex() ? -1 : o1.getTimeIndex() > o2.getTimeIndex() ? 1 : 0;
            }
        });
        mAdapter.setNewData(mData);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds the photo strip with one tile per image, tapping a tile opens the preview, and a
     * "+" tile follows while the count is below maxPic. Two images give three children; four give
     * four, with no "+".
     */
    private void updateShowSelectPic() {
        mSelectedPhotos.removeAllViews();
        int size = mSelectImage.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                ImageItem imageItem = mSelectImage.get(i);
                final ImageView view = initImageView(i);
                displayImage(view, imageItem.path);
                addClickListener(view, i);
                mSelectedPhotos.addView(view);
            }
        }
        //添加+按钮
        if (size != maxPic) {
            View tvAdd = initAddPicView();
            mSelectedPhotos.addView(tvAdd);
        }

    }

    /**
     * Layout params are set before getLayoutParam because it casts the view's existing params to
     * LinearLayout.LayoutParams and resizes them.
     */
    private View initAddPicView() {
        TextView tvAdd = new TextView(mActivity);
        tvAdd.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvAdd.setText("+");
        tvAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        tvAdd.setBackgroundResource(R.drawable.edit_corners_bg);
        tvAdd.setGravity(Gravity.CENTER);
        tvAdd.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams ll = getLayoutParam(tvAdd);
        tvAdd.setLayoutParams(ll);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
            }
        });
        return tvAdd;
    }

    /**
     * 给图片添加点击事件
     */
    private void addClickListener(View imageView, final int position) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preViewPics(position);
            }
        });
    }

    /**
     * Opens the deletable preview at the tapped index; the result returns with RESULT_CODE_BACK
     * and the possibly reduced list.
     */
    private void preViewPics(int position) {
        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mSelectImage);
        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        startActivityForResult(intentPreview, ImagePicker.REQUEST_CODE_PREVIEW);
    }

    /**
     * Loads the image through Glide on the UI thread, showing the same placeholder while loading
     * and on error.
     */
    private void displayImage(final ImageView imageView, final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(TravelDayDetailActivity.this.mActivity).load(path).centerCrop()
                        .placeholder(R.mipmap.icon_upset_big)
                        .error(R.mipmap.icon_upset_big)
                        .centerCrop().crossFade().into(imageView);
            }
        });
    }

    /**
     * Every tile except index maxPic-1 gets a right margin of 1.6% of the strip's measured width:
     * 1000 pixels gives a 16-pixel gap.
     */
    private ImageView initImageView(int i) {
        int width = mSelectedPhotos.getMeasuredWidth();
        ImageView imageView = new ImageView(mActivity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams ll = getLayoutParam(imageView);
        if (i + 1 != maxPic) {/*最后一个不设置右边距*/
            int marginRight = (int) (width * mCreateImageMarginPercentage);
            ll.rightMargin = marginRight;
        }
        imageView.setLayoutParams(ll);
        return imageView;
    }

    /**
     * Computes a square tile size from the strip's inner width minus three gaps, divided by four.
     * An inner width of 1000 gives (1000 - 48) / 4 = 238 pixels. The result depends on the strip
     * having been measured.
     */
    private LinearLayout.LayoutParams getLayoutParam(View view) {
        LinearLayout parent = mSelectedPhotos;
        int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) view.getLayoutParams();
        int textWidth = (int) ((width - width * mCreateImageMarginPercentage * (maxPic - 1)) / maxPic);
        ll.width = textWidth;
        ll.height = textWidth;
        return ll;
    }

    /**
     * Writes the adapter's current list into the shown day of the trip bean. Day navigation,
     * caching and the final upload all call this first.
     */
    private void setEndData() {
        List<TravelDayItem> data = mAdapter.getData();
        TripSecBean tripSecBean = mParam.getTripSec().get(mSelectDay);
        tripSecBean.setSecSite(data);
    }

}
