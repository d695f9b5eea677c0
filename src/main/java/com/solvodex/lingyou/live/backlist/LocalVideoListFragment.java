/*
 * Shows the current user's locally recorded videos as a paged list, read from NewVideoDBService
 * and refreshed in place. Every load goes through loadData, which replaces mData for page 1 or
 * appends to it for later pages, then notifies the adapter on the main thread. Pull-down, an
 * upload-success broadcast and a handler message all reload from page 1, while pull-up asks for
 * the next page. Tapping a row plays its file, its share button starts UpLoadService, and its edit
 * button opens a popup for editing or deleting. Edits come back as an EventBus event matched by
 * key against the row remembered in editPosition. initData works on the views bound in initView,
 * and the registrations made in both are undone in onDestroy.
 */
package com.solvodex.lingyou.live.backlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.Service.UpLoadService;
import com.solvodex.lingyou.bean.other.ColorPopuItem;
import com.solvodex.lingyou.dialog.Use4GDialog;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.RecordeCreateActivity;
import com.solvodex.lingyou.live.adapter.HnHomeLocalListAdapter;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnRecyclerLine;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.video.NewVideoDBService;
import com.solvodex.lingyou.view.dialog.NewColorPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The two OnRequestErrCallBack handlers are left empty, so those errors are dropped here.
 */
public class LocalVideoListFragment extends BaseFragment implements OnRequestErrCallBack{

    @BindView(R.id.comm_fresh_root)
    HnSwipeRefreshLayout xRefreshView;
    @BindView(R.id.comm_recycler_view)
    RecyclerView mRecyclerview;
    List<LocalVideoBean> mData = new ArrayList<>();
    private HnHomeLocalListAdapter mAdapter;
    private Handler mHandler;
    /**
     * Message code that handleMessage treats as a request to reload the first page.
     */
    final int UPDATE_LISTR_EFRESH = 3663;
    /**
     * Pages are 1-based; page 1 replaces the list and every higher page appends up to pagesize
     * rows.
     */
    int mPage = 1;
    int pagesize = 20;
    private Use4GDialog mShowDialog;

    public static final String RECEIVE_UPLOAD_SUCCESS="receive_upload_success";
    private NewColorPopupView mCPopWindow;
    /**
     * Index of the row last opened for editing; it is set before RecordeCreateActivity starts and
     * read by upDataItem. It starts at 0 until an edit is chosen.
     */
    private int editPosition;

    /**
     * Reloads from page 1 whenever the upload-success action arrives, so a finished upload is
     * reflected in the list.
     */
    private BroadcastReceiver uploadSuccessRecive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction().trim();
            ToolLog.e("main","收到广播 : "+action);
            ToolLog.e("main","刷新页面 : " + RECEIVE_UPLOAD_SUCCESS.equals(action));
            if (RECEIVE_UPLOAD_SUCCESS.equals(action)) {
                ToolLog.e("main","刷新页面 22: " + RECEIVE_UPLOAD_SUCCESS.equals(action));

                mPage = 1;
                loadData();
            }
        }
    };

    /**
     * Registered on the host activity rather than the fragment, and balanced by unregisterReceiver
     * in onDestroy.
     */
    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVE_UPLOAD_SUCCESS);

        mActivity.registerReceiver(uploadSuccessRecive, filter);
    }

    @Override
    protected View initView() {
        // Registered before the view exists so upDataItem can receive edit results; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        View view = View.inflate(mActivity, R.layout.fragment_comment_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Replaces the row at editPosition only when the index is still in range and the row's key
     * matches the event's. For example, if a refresh or delete has shrunk the list to 2 rows and
     * editPosition is 2, the event is ignored; if a different video now sits there, the key check
     * skips it too.
     */
    @Subscribe
    public void upDataItem(LocalVideoBean event){
        if (event != null) {
            if (editPosition < 0 || editPosition >= mData.size()) {
                return;
            }
            LocalVideoBean bean = mData.get(editPosition);
            if (bean.getKey().equals(event.getKey())) {
                mData.set(editPosition,event);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initData() {
        // The refresh listener and adapter are set up before loadData, so the first result already
        // has an adapter to notify.
        initHandler();
        registerBroadcast();
        initRefresh();
        initDataList();
        loadData();
    }

    private void initHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case UPDATE_LISTR_EFRESH:
                        mPage = 1;
                        loadData();
                        break;
                }
            }
        };
    }

    private void initDataList() {
        // The adapter holds mData itself, which is why every change below mutates mData in place
        // and then calls notifyDataSetChanged.
        mAdapter = new HnHomeLocalListAdapter(mActivity, mData);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(mActivity,LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);

        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes straight from the adapter and is used as an index into mData,
                // so the two must stay in step.
                final LocalVideoBean itemsBean = mData.get(position);

                switch (view.getId()){
                    case R.id.iv_back_live_share:
                        // The whole bean is passed to the upload service under the extra key
                        // upload_param.
                        Intent intent = new Intent(mActivity, UpLoadService.class);
                        intent.putExtra("upload_param",itemsBean);
                        mActivity.startService(intent);
                        break;
                    case R.id.iv_back_live_edit:
                        // The position is passed along so a later edit result can be matched back
                        // to this row.
                        showEditItem(itemsBean,position);
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalVideoBean itemsBean = mData.get(position);
                if (itemsBean != null) {
                    String filePath = itemsBean.getFilePath();
                    File file = new File(filePath);
                    // A missing file shows a toast asking the user to record again instead of
                    // launching a player.
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The MIME type comes from the file, so the system can choose an app that
                        // plays that type.
                        intent.setDataAndType(uri, FileUtil.getMimeType(file));
                        LocalVideoListFragment.this.startActivity(intent);
                    }else{
                        ToolToast.showLong("播放的视频不存在,请重新录制");
                    }
                }


            }
        });
        // Inflated with the parent for layout params but not attached; the adapter shows it while
        // mData is empty.
        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerview.getParent(), false);// 加载空布局
        mAdapter.setEmptyView(emptyView);
    }

    private void initRefresh() {
        xRefreshView.setColorSchemeResources(R.color.system_main_color); //设置下拉刷新进度条旋转一圈的颜色
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Pull-down restarts at page 1; any other direction advances to the next page
                // before loading.
                if(direction == SwipeRefreshLayoutDirection.TOP){
                    mPage =1;
                }else{
                    mPage++;
                }
                loadData();
            }
        });
    }



    private void loadData() {
        // Copied into a final local so the callback checks the page that was requested, even if
        // mPage changes before the result arrives.
        final int page = mPage;
        NewVideoDBService.getInstance(mActivity).getLocalList(mActivity, page, pagesize, MyApplication.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LocalVideoBean>>() {
                    @Override
                    public void call(List<LocalVideoBean> localVideoBeen) {
                        if (xRefreshView != null) {
                            xRefreshView.setRefreshing(false);
                        }
                        // Cleared only when the result arrives, so the old rows stay visible
                        // during a refresh.
                        if (page == 1) {
                            mData.clear();
                        }
                        // An empty result on page 1 leaves the list empty, showing the empty view,
                        // while an empty later page only shows a toast.
                        if (localVideoBeen == null || localVideoBeen.size() == 0) {

                            if (page !=1) {
                                ToolToast.showShort("没有更多的数据");
                            }
                        } else{
                            mData.addAll(localVideoBeen);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode,String msg) {

    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The dialog is dismissed before its reference is dropped, so it is not left attached to
        // the destroyed fragment.
        if (mShowDialog != null) {
            mShowDialog.dismiss();
        }
        mShowDialog = null;

        if (uploadSuccessRecive != null) {
            mActivity.unregisterReceiver(uploadSuccessRecive);
        }
        super.onDestroy();
    }

    /**
     * Closes any popup that is already open before building a new one from the given items, so
     * only one is open at a time.
     */
    protected void showManagerWindow(List<ColorPopuItem> clickItems) {
        if(mCPopWindow!=null) mCPopWindow.close();
        mCPopWindow=new NewColorPopupView(mActivity,clickItems);
    }

    private void showEditItem(final LocalVideoBean itemsBean, final int position) {
        //显示弹框
        List<ColorPopuItem> clickItems = new ArrayList<>();
        ColorPopuItem item;
        item = new ColorPopuItem();
        item.setItemMsg(R.string.eidt_item);
        item.setColor(R.color.dark_select);
        item.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RecordeCreateActivity.class);
                intent.putExtra("item_info",itemsBean);
                // Recorded before the activity starts so the edited bean can later be matched to
                // this row.
                editPosition = position;
                startActivity(intent);
                mCPopWindow.close();
            }
        });
        clickItems.add(item);

        ColorPopuItem item1 = new ColorPopuItem();
        item1.setItemMsg(R.string.delete_item);
        item1.setColor(R.color.dark_select);
        item1.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion goes through a confirmation dialog first; the popup closes either way.
                showDialog(itemsBean);
                mCPopWindow.close();
            }
        });
        clickItems.add(item1);

        showManagerWindow(clickItems);
    }

    private void showDialog(final LocalVideoBean itemsBean){
        new AlertDialog.Builder(mActivity).setMessage("是否确认删除？")
           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   deleteItem(itemsBean);
               }
           })
           .setNegativeButton("取消", null)
           .show();
    }

    /**
     * Removes the bean from mData by object rather than by index, and only when the database
     * reports at least one deleted row; the adapter is then refreshed.
     */
    private void deleteItem(final LocalVideoBean itemsBean) {
        NewVideoDBService.getInstance(mActivity).deleteByKeyWord(itemsBean.getKey())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Integer>() {
                  @Override
                  public void call(Integer o) {
                      ToolLog.e("delete count : "+o);
                      if (o > 0) {
                          ToolToast.showShort("删除成功");
                          mData.remove(itemsBean);
                          mAdapter.notifyDataSetChanged();
                      }
                  }
              });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued reload message so loadData does not run after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
