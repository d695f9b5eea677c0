/*
 * Shows a paged list of the users followed by the user id passed in the intent, with pull-down to
 * reload and pull-up to load more. getInitData reads that id, sets the title by comparing it with
 * MyApplication.userId, and asks executeFocus for page 1. Each response sets focusPage, then
 * either replaces or appends to mItemsBeen, which the adapter shares, and switches among the list,
 * empty and error panels. Tapping a row's follow icon either sends addFollow and flips that row's
 * hufenFlag in processData, or asks in a reused dialog before sending cancelFollow and removing
 * the row. With no logged-in user, both follow actions open WXEntryActivity instead.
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
import com.solvodex.lingyou.live.adapter.HnMyFocusAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnMyFocusBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnMyFocusMode;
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
 * 关注
 */
public class HnMyFocusActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.xrefreshview)
    HnSwipeRefreshLayout xRefreshView;

    /**
     * Message code that handleMsg turns into stopping the refresh spinner; sent when a pull-up
     * finds no further page, because no request runs then to stop it.
     */
    private static final int REFRESH_COMPLETE = 1;
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.nodata_lr)
    LinearLayout mNodataLr;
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
    private final int mPinnedTime = 1000;
    private HnMyFocusAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in initRefreshView, so rows change only by
     * editing this list in place and then notifying; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<HnMyFocusBean.ItemsBean> mItemsBeen = new ArrayList<>();
    /**
     * Page most recently requested: reset to 1 on pull-down, incremented by one on each pull-up
     * that has a next page.
     */
    private int mPage = 1;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.tv_empty_des)
    TextView tv_empty_des;
    private MaterialDialog mMaterialDialog;
    // Position the reused cancel dialog acts on
    private int mCancelPosition;
    /**
     * Id whose followings are listed, read from the intent in getInitData and sent as "uid" on
     * every list request.
     */
    private String mUserId;
    /**
     * Read in hnSuccess of executeFocus: false makes a response replace the rows, true makes it
     * append them.
     */
    private boolean isPullMoer = false;
    /**
     * -1 means the last response was the final page, so pull-up loads nothing; otherwise it holds
     * that response's page plus one. Only its comparison with -1 is used, since the next request
     * uses mPage.
     */
    private int focusPage = -1;

    @Override
    public int getContextViewId() {
        return R.layout.activity_myfocus;
    }

    @Override
    public void getInitView() {
        // The register link in the shared header is not used on this screen.
        mLogintGoregiterTv.setVisibility(View.GONE);
        initRefreshView();
    }

    @Override
    public void getInitData() {
        loadView();
        Intent intent = getIntent();
        mUserId = intent.getStringExtra(Constants.Intent.USER_ID);
        String showTitle;
        // The title reads "my follows" only when the requested id equals the logged-in id,
        // otherwise "their follows".
        if (MyApplication.userId.equals(mUserId)) {
            showTitle = "我的关注";
        } else {
            showTitle = "TA的关注";
        }
        mLoginTitleTv.setText(showTitle);

        Logger.d("--page--" + mPage);
        // The list request runs only when HNUtil.isNotEmpty(mUserId) returns true. Otherwise the
        // error panel is shown and nothing is fetched.
        if (HNUtil.isNotEmpty(mUserId)) {
            executeFocus(mPage);
        } else {
            errorView();
        }

    }

    /**
     * Builds the adapter over mItemsBeen, a vertical layout with a divider line, the row click
     * handlers and the refresh listener. It must run before any response arrives, since hnSuccess
     * notifies mAdapter.
     */
    private void initRefreshView() {
        mAdapter = new HnMyFocusAdapter(this, mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        HnRecyclerLine line = new HnRecyclerLine(this, LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(line);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions index mItemsBeen directly because the adapter was built on
                // that same list.
                HnMyFocusBean.ItemsBean itemsBean = mItemsBeen.get(position);
                switch (view.getId()) {
                    case R.id.iv_attention:
                        // Flags 0 and 2 lead to a follow request; any other value opens the cancel
                        // prompt. Since processData maps 0 to 1 and 2 to 12, a row followed from 0
                        // asks to cancel on its next tap.
                        if (itemsBean.getHufenFlag() == 0 || itemsBean.getHufenFlag() == 2) {
                            requestFollow(position);
                        } else {
                            suggestCancelAttention(position);
                        }
                        break;
                }

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HnMyFocusActivity.this, PersonalHomeActivity.class);
                // Opens the tapped user's home page, passing that row's id under the key
                // "personal_user_id_param".
                intent.putExtra("personal_user_id_param", mItemsBeen.get(position).getId());
                startActivity(intent);
            }
        });
        xRefreshView.setColorSchemeResources(R.color.main_color);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // TOP reloads from page 1 and replaces the rows; any other direction loads the
                // next page or stops.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mPage = 1;
                    executeFocus(mPage);
                    isPullMoer = false;


                } else {
                    if (focusPage == -1) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.home_no_more_data));
                        handler.sendEmptyMessage(REFRESH_COMPLETE);
                    } else {
                        mPage++;
                        executeFocus(mPage);
                        isPullMoer = true;
                    }

                }
            }
        });

    }

    /**
     * Sends the row's id as "uid" and the logged-in id as "fid". On success the row is removed and
     * notifyItemRemoved lets the rows below shift up.
     */
    private void cancelFollow(final int position) {
        // With no logged-in id the login screen opens (request code 0) and no request is sent.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            RequestParam param = RequestParam.builder(HnUiUtils.getContext());
            param.put("uid", mItemsBeen.get(position).getId());
            param.put("fid", MyApplication.userId);
            CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", param, "取消关注", new HNResponseHandler<HnSettingFocusMode>(HnSettingFocusMode.class) {
                @Override
                public void hnSuccess(String response) {
                    CommonUtil.ToastShow("取消关注成功");

                    mItemsBeen.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    ToastUtil.showToast(HnMyFocusActivity.this, msg);
                }
            });
        }

    }

    /**
     * Sends the same "uid"/"fid" pair to addFollow; only on success does processData change the
     * row, so a failed request leaves its icon as it was.
     */
    private void requestFollow(final int position) {

        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            RequestParam param = RequestParam.builder(mActivity);
            param.put("uid", mItemsBeen.get(position).getId());
            param.put("fid", MyApplication.userId);
            CommonUtil.request(mActivity, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    ToastUtil.showToast(HnMyFocusActivity.this, msg);
                }

                @Override
                public void hnSuccess(String response) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_follow_succeed));
                    processData(position);

                }
            });

        }

    }

    /**
     * Toggles the row's follow state in place: 0 and 1 swap, and 2 and 12 swap; any other value
     * stays as it is, but the row is redrawn either way.
     */
    private void processData(int position) {
        HnMyFocusBean.ItemsBean itemsBean = mItemsBeen.get(position);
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
        }
        mAdapter.notifyItemChanged(position);


    }

    /**
     * Only REFRESH_COMPLETE is handled; the null check covers a message arriving after the views
     * were unbound.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case REFRESH_COMPLETE:
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
                break;
        }

    }

    /**
     * Requests one page of 20 entries for mUserId. Both success and error stop the spinner, so a
     * pull in either direction always ends.
     */
    private void executeFocus(int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", "" + page);
        param.put("pagesize", "20");
        param.put("uid", mUserId);
        Logger.d("---参数--" + param);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserFollowings", param, "获取关注列表", new HNResponseHandler<HnMyFocusMode>(this, HnMyFocusMode.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    if (xRefreshView != null) {
                        xRefreshView.setRefreshing(false);
                    }

                    if (model.getD() != null) {


                        // Equal page and next marks the last page: page 3 with next 3 gives
                        // focusPage -1, while page 2 with next 3 gives focusPage 3.
                        if (model.getD().getPage() == model.getD().getNext()) {
                            focusPage = -1;
                        } else {
                            focusPage = model.getD().getPage() + 1;

                        }
                        List<HnMyFocusBean.ItemsBean> itemsBeen = model.getD().getItems();
                        // A missing item list is treated as an empty page.
                        if (itemsBeen == null) {
                            itemsBeen = new ArrayList<>();
                        }
                        // On a fresh load the old rows are dropped before adding; an empty first
                        // page also shows the empty panel.
                        if (!isPullMoer) {
                            if (itemsBeen.size() <= 0) {
                                emptyDataView();
                            }
                            mItemsBeen.clear();
                        }
                        // Only a non-empty page shows the list panel and appends, so an empty
                        // pull-up page leaves the existing rows unchanged.
                        if (itemsBeen.size() > 0) {
                            succeedView();

                            mItemsBeen.addAll(itemsBeen);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (NullPointerException e) {
                    // Any other null in the response is printed and ignored. The spinner was
                    // already stopped above.
                    e.printStackTrace();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

                HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));
                // The error panel hides the list on any failed request, including a pull-up.
                errorView();

                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
            }
        });

    }


    /**
     * Both back controls finish this screen through AppManager.
     */
    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;

        }
    }

    @Override
    public void loadView() {
    }

    /**
     * Each of the three panel methods shows exactly one of list, error or empty and hides the
     * others along with the loading panel. The NullPointerException catch covers calls made after
     * unbind has cleared the fields.
     */
    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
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
            e.printStackTrace();
        }
    }

    @Override
    public void emptyDataView() {
        try {
            // The empty panel's message text is set here each time, not in the layout.
            tv_empty_des.setText("您还没有关注哦，赶紧去关注他们吧");
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否不再关注
     */
    private void suggestCancelAttention(final int position) {
        // The dialog and its listeners are created once and reused, so the row is stored in a
        // field that the confirm button reads when clicked; it acts on the row tapped most
        // recently.
        mCancelPosition = position;
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setMessage("不再关注此人？")
                    .setPositiveButton("不再关注", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            cancelFollow(mCancelPosition);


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
}
