/*
 * Shows the current user's published small videos in a paged, pull-to-refresh list, where a row
 * tap opens a detail screen and a popup offers deletion after a confirmation dialog. initData
 * builds the adapter and the refresh listener, then calls loadData, which fetches page mPage into
 * mData; mData is the same list the adapter renders, so it is changed in place and then
 * notifyDataSetChanged is called. A pull from the top sets mPage to 1, and any other direction
 * advances it. The isLoad flag blocks overlapping fetches. A successful delete resets to page 1
 * and reloads.
 */
package com.solvodex.lingyou.live.backlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.SmallVideoDetailActivity;
import com.solvodex.lingyou.bean.other.ColorPopuItem;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.adapter.PublishSmallVideoListAdapter;
import com.solvodex.lingyou.live.bean.SmallVideoBean;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnObtainTopicMode;
import com.solvodex.lingyou.live.model.SmallVideoMode;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnRecyclerLine;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.dialog.NewColorPopupView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Passed as the error callback to every HNResponseHandler built below; its loginErr and costErr
 * hooks do nothing here.
 */
public class PublishSmallVideoFragment extends BaseFragment implements OnRequestErrCallBack {

    @BindView(R.id.comm_fresh_root)
    HnSwipeRefreshLayout xRefreshView;
    @BindView(R.id.comm_recycler_view)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_local_video_upload)
    TextView mTvUploadStatus;
    /**
     * The adapter holds this exact list, so loadData edits it directly instead of handing the
     * adapter a new one.
     */
    List<SmallVideoBean> mData = new ArrayList<>();
    PublishSmallVideoListAdapter mAdapter;
    private NewColorPopupView mCPopWindow;
    /**
     * True while a getMyVideoList request is in flight; both the success and the error callback
     * reset it, so a failed request cannot leave loading locked.
     */
    boolean isLoad = false;
    /**
     * One-based page number; it is advanced before the request and stepped back when a later page
     * comes back empty or fails.
     */
    int mPage = 1;
    int pagesize = 20;

    @Override
    protected View initView() {
        // Registered here and unregistered in onDestroy; the two calls must stay paired so the bus
        // does not keep holding a destroyed fragment.
        EventBus.getDefault().register(this);
        View view = View.inflate(mActivity, R.layout.fragment_comment_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void upDataItem(SmallVideoBean event) {
    }

    @Override
    public void initData() {
        // The order matters: loadData's callbacks use mAdapter, so the adapter must exist before
        // the first request is sent.
        initDataList();
        initRefresh();
        loadData();
    }

    private void initDataList() {
        mAdapter = new PublishSmallVideoListAdapter(mActivity, mData);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(mActivity, LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        // A tap on the row's more icon opens the delete popup, and a tap anywhere else on the row
        // opens the detail screen.
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_item_small_video_more_icon:
                        showPopupWindow(mAdapter.getItem(position));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SmallVideoBean item = mAdapter.getItem(position);
                if (item != null) {
                    PublishSmallVideoFragment.this.jumpToAgreementWeb(item);
                }
            }
        });
        // Inflated against the recycler's parent with attachToRoot false, so it gets proper layout
        // params without being attached there; the adapter shows it while mData is empty.
        View view = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerview.getParent(), false);
        mAdapter.setEmptyView(view);
    }


    /**
     * Appends the current user id as a query parameter, placing it after the fragment part if one exists.
     */
    private String addUserId(String url) {
        String end = "";
        // When a '#' is present, only the text after it is checked for '?'; for example
        // "p?q=1#frag" becomes "p?q=1#frag?userid=…", while "a?b=1" becomes "a?b=1&userid=…".
        if (url.contains("#")) {
            end = url.substring(url.indexOf("#"), url.length());
            if (end.contains("?")) return url + "&userid=" + MyApplication.userId;
            return url + "?userid=" + MyApplication.userId;
        }
        if (url.contains("?"))
            return url + "&userid=" + MyApplication.userId;
        return url + "?userid=" + MyApplication.userId;
    }

    private void jumpToAgreementWeb(SmallVideoBean item) {
        Intent intent = new Intent(mActivity, SmallVideoDetailActivity.class);
        // The detail screen receives only the video id, under the key "video_id".
        intent.putExtra("video_id", item.getId());
        startActivity(intent);
        // Called right after startActivity so that the slide animations replace the default
        // transition for this launch.
        mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }

    /**
     * Builds a one-entry popup whose delete item first opens the confirmation dialog and then
     * closes the popup.
     */
    private void showPopupWindow(final SmallVideoBean bean) {
        List<ColorPopuItem> clickItems = new ArrayList<>();
        ColorPopuItem item;
        item = new ColorPopuItem();
        item.setItemMsg(R.string.delete_item);
        item.setColor(R.color.dark_select);
        item.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(bean);
                mCPopWindow.close();
            }
        });
        clickItems.add(item);

        showManagerWindow(clickItems);
    }

    private void showDialog(final SmallVideoBean itemsBean) {
        new AlertDialog.Builder(mActivity)
                .setMessage("是否确认删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteItem(itemsBean);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void deleteItem(final SmallVideoBean itemsBean) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        // The server is given the video id along with the current user's id.
        param.put("id", itemsBean.getId());
        param.put("uid", MyApplication.userId);
        CommonUtil.request(HnUiUtils.getContext(),
                "/app/1/delVideo", param, "删除小视频", new HNResponseHandler<HnObtainTopicMode>(this, HnObtainTopicMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Only a result code of 1 counts as success; the list then reloads from
                        // page 1 to drop the deleted row, though loadData returns without fetching
                        // if a load is already running.
                        if (model.getC() == 1) {
                            ToolToast.showShort(model.getM());
                            mPage = 1;
                            loadData();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        ToolLog.e("main", errCode + " : errCode : " + msg);
                        if (!TextUtils.isEmpty(msg)) {
                            ToolToast.showShort(msg);
                        }
                    }
                });
    }

    protected void showManagerWindow(List<ColorPopuItem> clickItems) {
        // Any open popup is closed before a new one replaces it, so at most one is referenced at a
        // time.
        if (mCPopWindow != null) mCPopWindow.close();
        mCPopWindow = new NewColorPopupView(mActivity, clickItems);
    }

    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }



    public void loadData() {
        // Drops the call while an earlier fetch is still pending, so pages cannot be requested
        // twice at once.
        if (isLoad) return;
        isLoad = true;
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", "" + mPage);
        param.put("pagesize", "" + pagesize);
        CommonUtil.request(HnUiUtils.getContext(),
                "/app/1/getMyVideoList", param, "获取我的小视频", new HNResponseHandler<SmallVideoMode>(this, SmallVideoMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        isLoad = false;
                        if (xRefreshView != null)
                            xRefreshView.setRefreshing(false);
                        try {
                            if (model.getD() != null) {
                                // Page 1 replaces the list, and later pages are appended to it.
                                if (mPage == 1)
                                    mData.clear();
                                mAdapter.notifyDataSetChanged();
                                List<SmallVideoBean> items = model.getD().getItems();
                                if (items != null && items.size() != 0) {
                                    mData.addAll(items);
                                } else {
                                    // An empty later page rolls mPage back; for example, an empty
                                    // page 3 sets mPage to 2, so the next pull-up asks for page 3
                                    // again.
                                    if (mPage != 1) {
                                        ToolToast.showShort("没有更多数据");
                                        mPage--;
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (NullPointerException e) {
                            Logger.d("--请求--" + e);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        isLoad = false;
                        // Undoes the optimistic increment from onRefresh, but never goes below
                        // page 1.
                        if (mPage > 1) mPage--;
                        HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));
                        if (xRefreshView != null)
                            xRefreshView.setRefreshing(false);
                    }
                });
    }

    private void initRefresh() {
        xRefreshView.setColorSchemeResources(R.color.system_main_color);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Returning before touching mPage keeps the page number from drifting while a
                // fetch is pending.
                if (isLoad) return;
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mPage = 1;
                } else {
                    mPage++;
                }
                loadData();
            }
        });
    }
}
