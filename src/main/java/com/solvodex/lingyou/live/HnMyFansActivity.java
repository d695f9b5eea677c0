/*
 * Shows the follower list of the user whose id arrives in the intent, loading it from
 * /app/1/getUserFollowers 20 items at a time into a RecyclerView whose adapter shares the
 * mItemsBeen list. A top pull reloads page 1 and replaces the list, while a bottom pull requests
 * the next page and appends it, with nextPage recording whether another page exists. Tapping a
 * row's attention icon either sends addFollow at once or, after a confirm dialog, sends
 * cancelFollow; on success that row's hufenFlag is flipped in place. The screen shows one of the
 * list, an error panel or an empty panel, switched by succeedView, errorView and emptyDataView.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.PersonalHomeActivity;
import com.solvodex.lingyou.live.adapter.HnMyFansAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnMyFansBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnMyFansMode;
import com.solvodex.lingyou.live.model.HnSettingFocusMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnRecyclerLine;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 我的粉丝
 */

public class HnMyFansActivity extends BaseActivity {

    /**
     * Value that handleMsg matches to stop the refresh spinner. It is sent when a bottom pull
     * finds no next page, so the spinner does not keep running with no request behind it.
     */
    private static final int REFRESH_COMPLETE = 1;

    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.nodata_lr)
    LinearLayout mNodataLr;

    @BindView(R.id.xrefreshview)
    HnSwipeRefreshLayout xRefreshView;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.tv_empty_des)
    TextView tv_empty_des;

    /**
     * Built over mItemsBeen itself, so every change to that list must be followed by a notify call
     * before the rows show it.
     */
    private HnMyFansAdapter mAdapter;

    private final int mPinnedTime = 1000;

    /**
     * Page last requested. A top pull resets it to 1, and it is incremented only while nextPage is
     * not -1.
     */
    private int mPage = 1;

    private LinearLayoutManager mLayoutManager;
    //当前操作的关注的下标
    private int mClickPosition;

    /**
     * Single backing list for the adapter. A first-page response clears it, later pages append to
     * it, and processData changes its items in place.
     */
    private List<HnMyFansBean.ItemsBean> mItemsBeen = new ArrayList<>();

    private String mUserId;

    /**
     * Assigned right after each request is issued and read in hnSuccess: false makes the response
     * replace the list, true makes it append.
     */
    private boolean isPullMoer = false;

    /**
     * Created on the first cancel confirmation and reused for every later one.
     */
    private MaterialDialog mMaterialDialog;

    private int nextPage = -1;//下一页页码，-1 表示没有更多

    @Override
    public int getContextViewId() {
        return R.layout.activity_myfans;
    }

    @Override
    public void getInitView() {
        mLogintGoregiterTv.setVisibility(View.GONE);
        // executeFans's success path calls mAdapter.notifyDataSetChanged, so the adapter created
        // in this setup has to exist before a response is handled.
        initRefreshView();
    }

    @Override
    public void getInitData() {
        loadView();
        Intent intent = getIntent();
        mUserId = intent.getStringExtra(Constants.Intent.USER_ID);
        String showTitle;
        // A match with the signed-in id gives the own-list title; any other value, including a
        // null extra, gives the other-user title.
        if (MyApplication.userId.equals(mUserId)) {
            showTitle = "我的粉丝";
        } else {
            showTitle = "TA的粉丝";
        }
        mLoginTitleTv.setText(showTitle);
        if (HNUtil.isNotEmpty(mUserId)) {
            Logger.d("--page--" + mPage);
            // The first load asks for page 1 while isPullMoer is still false, so its result
            // replaces the list.
            executeFans(mPage);
        } else {
            errorView();
        }
    }

    /**
     * Sends one page request. The callback stops the spinner, updates nextPage, and then replaces
     * or appends to mItemsBeen according to isPullMoer.
     */
    private void executeFans(int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", page + "");
        param.put("pagesize", "20");
        param.put("uid", mUserId);
        Logger.d("---参数--" + param);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserFollowers", param, "获取粉丝列表", new HNResponseHandler<HnMyFansMode>(this, HnMyFansMode.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    if (xRefreshView != null) {
                        xRefreshView.setRefreshing(false);
                    }
                    if (null != model.getD()) {
                        // A response whose page equals next marks the last page. For example, page
                        // 3 with next 3 sets nextPage to -1, and page 2 with next 3 sets it to 3.
                        if (model.getD().getPage() == model.getD().getNext()) {
                            nextPage = -1;
                        } else {
                            nextPage = model.getD().getPage() + 1;
                        }
                        // A null items list is treated as empty so the size checks below cannot
                        // throw.
                        List<HnMyFansBean.ItemsBean> itemsBeen = model.getD().getItems();
                        if (itemsBeen == null) {
                            itemsBeen = new ArrayList<>();
                        }
                        // On a first-page response the old items are dropped whatever comes back,
                        // and an empty result also switches to the empty panel.
                        if (!isPullMoer) {
                            if (itemsBeen.size() <= 0) {
                                emptyDataView();
                            }
                            mItemsBeen.clear();
                        }
                        // Only a non-empty page shows the list and notifies the adapter. An empty
                        // follow-up page leaves the current rows as they are.
                        if (itemsBeen.size() > 0) {
                            succeedView();
                            mItemsBeen.addAll(itemsBeen);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException anywhere above, for example from a null model, is
                    // only logged and leaves the screen in its prior state.
                    Logger.d("---请求--" + e);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Any failed request, including a failed later page, replaces the whole screen
                // with the error panel.
                HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));
                errorView();
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 初始化刷新View
     */
    private void initRefreshView() {
        mAdapter = new HnMyFansAdapter(this, mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        //设置RecyclerView 布局
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加分割线
        mRecyclerview.addItemDecoration(new HnRecyclerLine(this, LinearLayoutManager.VERTICAL));
        //设置布局管理器
        mRecyclerview.setLayoutManager(mLayoutManager);

        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRecyclerview.setHasFixedSize(true);
        //设置Adapter
        mRecyclerview.setAdapter(mAdapter);

        // Child clicks and whole-row clicks both index mItemsBeen by adapter position, so that
        // list and the adapter must stay in step.
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HnMyFansBean.ItemsBean itemsBean = mItemsBeen.get(position);
                switch (view.getId()) {
                    case R.id.iv_attention:
                        // Stored so that either the follow call or the dialog's cancel path knows
                        // which row to act on.
                        mClickPosition = position;
                        // A flag of 0 or 2 sends a follow request at once; any other value asks
                        // for confirmation before cancelling.
                        if (itemsBean.getHufenFlag() == 0 || itemsBean.getHufenFlag() == 2) {
                            requestFollow();
                        } else {
                            suggestCancelAttention();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HnMyFansActivity.this, PersonalHomeActivity.class);
                intent.putExtra("personal_user_id_param", mItemsBeen.get(position).getId());
                startActivity(intent);
            }
        });

        xRefreshView.setColorSchemeResources(R.color.main_color);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A top pull always restarts from page 1. A bottom pull advances only while
                // nextPage shows another page exists.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mPage = 1;
                    executeFans(mPage);
                    isPullMoer = false;
                } else {
                    if (nextPage == -1) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.home_no_more_data));
                        // No request is sent here, so the spinner is stopped through a handler
                        // message instead of a response callback.
                        handler.sendEmptyMessage(REFRESH_COMPLETE);
                    } else {
                        mPage++;
                        executeFans(mPage);
                        isPullMoer = true;
                    }
                }
            }
        });

    }

    /**
     * 请求关注
     */
    private void requestFollow() {
        // With no signed-in id, WXEntryActivity is started for a result with request code 0 and no
        // follow request is sent.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            RequestParam param = RequestParam.builder(mActivity);
            // The item itself is captured because the list or mClickPosition can change before the
            // response arrives; the success path looks it up again.
            final HnMyFansBean.ItemsBean clickedItem = mItemsBeen.get(mClickPosition);
            param.put("uid", mItemsBeen.get(mClickPosition).getId());
            param.put("fid", MyApplication.userId);
            CommonUtil.request(mActivity, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    ToastUtil.showToast(HnMyFansActivity.this, msg);
                    HNUtil.log(TAG, "关注失败" + msg);
                }

                @Override
                public void hnSuccess(String response) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_follow_succeed));
                    int previousPosition = mClickPosition;
                    // Finds the item again with indexOf. If it is no longer in the list, for
                    // example after a reload, the result is -1 and no row is touched. processData
                    // reads mClickPosition, so the found index is swapped in and the old value is
                    // restored afterwards.
                    mClickPosition = mItemsBeen.indexOf(clickedItem);
                    if (mClickPosition >= 0) {
                        processData();
                    }
                    mClickPosition = previousPosition;
                }
            });
        }
    }

    /**
     * Flips the flag of the row at mClickPosition between paired values, 0 and 1 or 2 and 12, and
     * redraws only that row; any other value is left as it is. For example, following a row with
     * flag 2 makes it 12, so the next tap on it opens the cancel dialog, and a successful cancel
     * turns it back to 2.
     */
    private void processData() {
        HnMyFansBean.ItemsBean itemsBean = mItemsBeen.get(mClickPosition);
        switch (itemsBean.getHufenFlag()) {
            case 0:
                itemsBean.setHufenFlag(1);
                break;
            case 1:
                itemsBean.setHufenFlag(0);
                break;
            case 2:
                itemsBean.setHufenFlag(12);
                break;
            case 12:
                itemsBean.setHufenFlag(2);
                break;
            default:
                break;
        }
        mAdapter.notifyItemChanged(mClickPosition);
    }

    /**
     * 取消关注用户
     */
    private void cancelFollow() {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            RequestParam param = RequestParam.builder(HnUiUtils.getContext());
            // Uses the same capture-and-find pattern as requestFollow, so a list that changed
            // while the request was pending is not updated at the wrong index.
            final HnMyFansBean.ItemsBean clickedItem = mItemsBeen.get(mClickPosition);
            param.put("uid", mItemsBeen.get(mClickPosition).getId());
            param.put("fid", MyApplication.userId);
            CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", param, "取消关注", new HNResponseHandler<HnSettingFocusMode>(HnSettingFocusMode.class) {
                @Override
                public void hnSuccess(String response) {
                    CommonUtil.ToastShow("取消关注成功");
                    int previousPosition = mClickPosition;
                    mClickPosition = mItemsBeen.indexOf(clickedItem);
                    if (mClickPosition >= 0) {
                        processData();
                    }
                    mClickPosition = previousPosition;
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    ToastUtil.showToast(HnMyFansActivity.this, msg);
                }
            });
        }

    }


    @Override
    public void handleMsg(Message msg) {
        // Only REFRESH_COMPLETE is handled; other messages are ignored.
        switch (msg.what) {
            case REFRESH_COMPLETE:
                //停止刷新动画
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
                break;
        }
    }

    /**
     * Both back views are routed here, and either one finishes the activity.
     */
    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadView() {
    }

    /**
     * succeedView, errorView and emptyDataView each hide the loading panel and show exactly one of
     * the list, error and empty panels. A NullPointerException, as when unbind has already nulled
     * the views, is only logged.
     */
    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    @Override
    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    @Override
    public void emptyDataView() {
        try {
            tv_empty_des.setText("您还没有粉丝哦，还要努力哦");
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 取消关注的弹框
     */
    private void suggestCancelAttention() {
        // Built once. Its listeners hold no row data, so cancelFollow acts on whatever
        // mClickPosition holds when the positive button is pressed.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setMessage("不再关注此人？").setPositiveButton("不再关注", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before sending, so it closes even when cancelFollow
                    // only starts WXEntryActivity.
                    mMaterialDialog.dismiss();
                    cancelFollow();
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();

                }
            });
        }
        mMaterialDialog.show();
    }

}
