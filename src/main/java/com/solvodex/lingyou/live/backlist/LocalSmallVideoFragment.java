/*
 * Lists the user's locally recorded videos page by page from NewVideoDBService and lets the user
 * play, delete or upload them. Small videos are uploaded here through a Qiniu UploadManager, and
 * any other video type is handed to UpLoadService. Upload callbacks post messages to myHandler,
 * which updates the shared upload state (mLocalBean, uploadManager, mUploadFailList), marks rows
 * through the adapter and reloads the list. The list also reloads on resume, on pull-to-refresh,
 * after a delete, and when a "receive_upload_success" broadcast arrives; EventBus LocalVideoBean
 * posts replace single rows in place.
 */
package com.solvodex.lingyou.live.backlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.Service.UpLoadService;
import com.solvodex.lingyou.bean.other.ColorPopuItem;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.adapter.SmallVideoLocalListAdapter;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.live.widget.HnRecyclerLine;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.video.NewVideoDBService;
import com.solvodex.lingyou.view.dialog.NewColorPopupView;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The upload state is shared across callbacks. A non-null uploadManager means a small-video upload
 * is running, and mLocalBean is the item being uploaded or the last one that succeeded.
 */
public class LocalSmallVideoFragment extends BaseFragment {

    @BindView(R.id.comm_fresh_root)
    HnSwipeRefreshLayout xRefreshView;
    @BindView(R.id.comm_recycler_view)
    RecyclerView mRecyclerview;
    SmallVideoLocalListAdapter mAdapter;
    List<LocalVideoBean> mData = new ArrayList<>();

    @BindView(R.id.tv_local_video_upload)
    TextView mTvUploadStatus;
    /**
     * Reloads from page 1 when the "receive_upload_success" action is broadcast, so the list
     * changes after an upload finished outside this fragment. The action is trimmed before it is
     * compared.
     */
    private BroadcastReceiver uploadSuccessRecive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().trim();
            ToolLog.e("main", "收到广播 : " + action);
            ToolLog.e("main", "刷新页面 : " + "receive_upload_success".equals(action));
            if ("receive_upload_success".equals(action)) {
                ToolLog.e("main", "刷新页面 22: " + "receive_upload_success".equals(action));
                mPage = 1;
                loadData();
            }
        }
    };
    UploadManager uploadManager;
    Handler myHandler;
    /**
     * Distinct message codes that tell handleMessage which upload callback sent the message.
     */
    private final int UPLOAD_SUCCESS = 0x0A5D;
    private final int UPLOAD_FAIL = 0x09E0;
    private final int UPLOAD_PROGRESS = 0x0B28;
    LocalVideoBean mLocalBean;
    /**
     * Keys of uploads that failed. The adapter receives this set to mark those rows, and a key is
     * removed when its retry starts or succeeds.
     */
    private Set<String> mUploadFailList = new HashSet<>();
    /**
     * mPage is the 1-based page of the last load, pagesize is the row count per query, and isLoad
     * is true while a query is in flight.
     */
    int mPage = 1;
    int pagesize = 20;
    boolean isLoad = false;

    @Override
    protected View initView() {
        // Registered here and unregistered in onDestroy, so upDataItem receives events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
        // The handler is created before any upload can start because every upload callback posts
        // to it. Handler() binds to the Looper of the calling thread, so messages are handled on
        // that thread and not on the uploader's threads.
        initHandler();
        View view = View.inflate(mActivity, R.layout.fragment_comment_list, null);
        ButterKnife.bind(this, view);
        registerBroadcast(); //注册发广播
        return view;
    }

    @Override
    public void onDestroy() {
        if (uploadSuccessRecive != null) {
            mActivity.unregisterReceiver(uploadSuccessRecive);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("receive_upload_success");
        mActivity.registerReceiver(uploadSuccessRecive, filter);
    }

    private void initHandler() {
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPLOAD_SUCCESS:
                        if (mLocalBean != null) {
                            String key = mLocalBean.getKey();
                            String filePath = mLocalBean.getFilePath();
                            // On success the key leaves the fail set and uploadManager is cleared,
                            // which allows the next upload. The database row is then deleted by
                            // key, and its completion reloads page 1 so the uploaded video drops
                            // out of the list.
                            mUploadFailList.remove(key);
                            handUpload();
                            refreshListTitle();
                            NewVideoDBService.getInstance(mActivity)
                                    .deleteByKeyWord(key)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Integer>() {
                                        @Override
                                        public void call(Integer integer) {
                                            mPage = 1;
                                            loadData();

                                        }
                                    });



                        }
                        // This toast is shown even when mLocalBean is null.
                        ToolToast.showShort("发布成功");
                        break;
                    case UPLOAD_FAIL:
                        if (mLocalBean != null) {
                            // Clearing mLocalBean after recording the failure lets toUploadVideo
                            // accept the same item again as a retry.
                            mUploadFailList.add(mLocalBean.getKey());
                            mLocalBean = null;
                        }
                        handUpload();
                        refreshListTitle();
                        ToolToast.showLong("发布失败");
                        break;
                    // Progress messages carry no percentage. They only redraw the rows and keep
                    // the status text visible while uploadManager is set.
                    case UPLOAD_PROGRESS:
                        refreshListTitle();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    private void refreshListTitle() {
        // The status text is visible only while an upload is running. The success and fail
        // branches call handUpload first, so they hide it.
        mTvUploadStatus.setVisibility((uploadManager == null) ? View.GONE : View.VISIBLE);
        String key = "";
        if (mLocalBean != null) {
            key = mLocalBean.getKey();
        }
        // The adapter gets the key of the current or last successful upload (empty when there is
        // none) together with the fail set.
        mAdapter.setStatus(key, mUploadFailList);
        mAdapter.notifyDataSetChanged();
    }

    private void handUpload() {
        uploadManager = null;
    }


    /**
     * Rows are matched by key, so an event whose key is null throws on the equals call.
     */
    @Subscribe
    public void upDataItem(LocalVideoBean event) {
        if (event != null) {
            // The event replaces the row whose key matches it; events matching no row are
            // ignored.
            for (int i = 0; i < mData.size(); i++) {
                if (event.getKey().equals(mData.get(i).getKey())) {
                    mData.set(i, event);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void initData() {
        initRefresh();
        initDataList();
        mTvUploadStatus.setVisibility(View.GONE);
    }

    /**
     * The list is reloaded from page 1 every time the fragment resumes, which picks up recordings
     * saved elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        loadData();
    }

    private void initDataList() {
        mAdapter = new SmallVideoLocalListAdapter(mActivity, mData);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(mActivity, LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                final LocalVideoBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    // The "more" icon opens the delete menu. The upload icon sends small videos to
                    // the in-fragment uploader and every other video type to UpLoadService.
                    case R.id.iv_item_small_video_more_icon:
                        showPopupWindow(item);
                        break;
                    case R.id.iv_item_small_video_upload_icon:
                        if (item.getVideoType() == LocalVideoBean.VIDEO_TYPE_SMALL_VIDEO) {
                            toUploadVideo(item);
                        } else {
                            uploadBigVideo(item);
                        }


                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalVideoBean itemsBean = mData.get(position);
                if (itemsBean != null) {
                    String filePath = itemsBean.getFilePath();
                    File file = new File(filePath);
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(mActivity, "com.solvodex.lingyou.FileProvider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(uri, "video/mp4");
                        startActivity(intent);
                    } else {
                        // When the recorded file has been removed from disk, only a toast is shown
                        // and nothing is launched.
                        ToolToast.showLong("播放的视频不存在,请重新录制");
                    }
                }


            }
        });

        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerview.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_des)).setText("您暂时还没有本地视频额");
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Large videos are uploaded by the service. The whole bean is passed as the "upload_param"
     * extra, and this fragment learns of the result only through the broadcast.
     */
    private void uploadBigVideo(LocalVideoBean item) {
        Intent intent = new Intent(mActivity, UpLoadService.class);
        intent.putExtra("upload_param", item);
        mActivity.startService(intent);
    }

    private void toUploadVideo(final LocalVideoBean item) {
        // A tap on the item already held in mLocalBean does nothing. A different item is rejected
        // while uploadManager is non-null, so only one in-fragment upload runs at a time.
        if (mLocalBean == null || !item.getKey().equals(mLocalBean.getKey())) {
            if (uploadManager != null) {
                ToolToast.showLong("其它文件正在上传，请稍后再试");
            } else {
                File file = new File(item.getFilePath());
                if (!file.exists()) {
                    ToolToast.showLong("上传的视频文件不存在，请重新录制!");
                    return;
                }
                //查询数据库中是否存在该数据
                NewVideoDBService.getInstance(mActivity)
                        .findByKeyWord(mActivity, item.getKey())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<LocalVideoBean>() {
                            @Override
                            public void call(LocalVideoBean localVideoBean) {
                                if (localVideoBean != null) {
                                    mLocalBean = item;
                                    mUploadFailList.remove(mLocalBean.getKey());
                                    uploadFile();

                                } else {
                                    ToolToast.showLong("上传的内容不存在");
                                }

                            }
                        });

            }
        }
    }

    private void showPopupWindow(final LocalVideoBean bean) {
        List<ColorPopuItem> clickItems = new ArrayList<>();
        ColorPopuItem item = new ColorPopuItem();
        item.setItemMsg(R.string.delete_item);
        item.setColor(R.color.dark_select);
        // The listener reads mCPopWindow when the item is clicked, so it closes the popup that
        // showManagerWindow assigns just below.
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

    private void showDialog(final LocalVideoBean itemsBean) {
        new AlertDialog.Builder(mActivity)
                .setMessage("是否确认删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem(itemsBean);

                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void deleteItem(LocalVideoBean itemsBean) {

        // The row is deleted by key, and the list is reloaded from page 1 after the delete
        // completes.
        NewVideoDBService.getInstance(mActivity)
                .deleteByKeyWord(itemsBean.getKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mPage = 1;
                        loadData();
                    }
                });
    }

    private int editPosition;
    private NewColorPopupView mCPopWindow;

    protected void showManagerWindow(List<ColorPopuItem> clickItems) {
        // Any open popup is closed before a new one is created, so at most one menu is tracked.
        if (mCPopWindow != null) {
            mCPopWindow.close();
        }
        mCPopWindow = new NewColorPopupView(mActivity, clickItems);
    }


    private void initRefresh() {
        xRefreshView.setColorSchemeResources(R.color.system_main_color);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Pulling from the top resets to page 1. Any other direction loads the next page.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mPage = 1;
                } else {
                    mPage++;
                }

                loadData();
            }
        });
    }


    private void loadData() {
        // A call made while a query is still running is dropped, not queued. The page is captured
        // so the callback applies results to the page that was requested.
        if (!isLoad) {
            isLoad = true;
            final int page = mPage;
            NewVideoDBService.getInstance(mActivity)
                    .getLocalList(mActivity, page, pagesize, MyApplication.userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<LocalVideoBean>>() {
                        @Override
                        public void call(List<LocalVideoBean> localVideoBeen) {
                            isLoad = false;
                            mPage = page;
                            if (xRefreshView != null) {
                                xRefreshView.setRefreshing(false);
                            }
                            // Page 1 replaces the list and later pages append to it. For example,
                            // with pagesize 20, page 2 adds rows 21 to 40, and an empty page after
                            // page 1 shows a "no more data" toast.
                            if (page == 1) {
                                mData.clear();
                            }

                            if (localVideoBeen == null || localVideoBeen.size() == 0) {
                                if (page != 1) {
                                    ToolToast.showShort("没有更多的数据");
                                }
                            } else {
                                mData.addAll(localVideoBeen);

                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });

        }
    }


    /**
     * initUploadConfig must run first because it creates the uploadManager that upload() uses, and
     * that non-null manager also marks an upload as running.
     */
    private void uploadFile() {
        initUploadConfig();
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("x:phone", "12345678");
        Log.d("qiniu", "click upload");
        Log.d("qiniu", "getFilePath : " + mLocalBean.getFilePath());
        Log.d("qiniu", "getKey : " + mLocalBean.getKey());
        upload();
    }

    private boolean isCancelled = false;

    /**
     * The file path, key and token all come from mLocalBean. The completion handler turns
     * info.isOK() into UPLOAD_SUCCESS or UPLOAD_FAIL, and both are posted to myHandler instead of
     * touching views directly.
     */
    private void upload() {
        uploadManager.put(mLocalBean.getFilePath(), mLocalBean.getKey(), mLocalBean.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.d("qiniu_ok", "Upload Success");
                            Message message = myHandler.obtainMessage();
                            message.what = UPLOAD_SUCCESS;
                            myHandler.sendMessage(message);
                        } else {
                            Log.d("qiniu_not_ok", "Upload Fail");
                            Message message = myHandler.obtainMessage();
                            message.what = UPLOAD_FAIL;
                            myHandler.sendMessage(message);
                        }
                        Log.d("qiniu_end", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                Log.d("qiniu", key + ": " + percent);
                                Message message = myHandler.obtainMessage();
                                message.what = UPLOAD_PROGRESS;
                                myHandler.sendMessage(message);
                            }
                        }, new UpCancellationSignal() {
                    public boolean isCancelled() {
                        return LocalSmallVideoFragment.this.isCancelled;
                    }
                }
                ));
    }


    public void initUploadConfig() {
        Recorder recorder = null;
        String dirPath = "lingyou_upload";
        try {
            // A temporary file is created only to learn the system temp directory. That directory
            // then holds FileRecorder's resumable-upload records. If this fails, recorder stays
            // null and dirPath keeps its initial name.
            File f = File.createTempFile(dirPath, ".tmp");
            Log.d("qiniu", f.getAbsolutePath().toString());
            dirPath = f.getParent();
            f.delete();
            recorder = new FileRecorder(dirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalDirPath = dirPath;
        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                // The record key is the upload key, then "_._", then the reversed absolute path.
                // For example, key "abc" with file "/sd/v.mp4" gives "abc_._4pm.v/ds/".
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                Log.d("qiniu", path);
                // The existing record file, named by the URL-safe Base64 form of the record key,
                // is only read and logged line by line. A missing file just prints a stack trace,
                // and the returned key is the same either way.
                File f = new File(finalDirPath, UrlSafeBase64.encodeToString(path));
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(f));
                    int line = 1;
                    String tempString = null;
                    try {
                        while ((tempString = reader.readLine()) != null) {
                            // 显示行号
                            Log.d("qiniu", "line " + line + ": " + tempString);
                            line++;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                return path;
            }
        };

        // The same server string resource is used for both the primary and the backup upload
        // address.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new ServiceAddress(getString(R.string.video_upload_server)), new ServiceAddress(getString(R.string.video_upload_server)))) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .recorder(recorder, keyGen)
                .build();
        uploadManager = new UploadManager(config);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending upload messages are dropped here so that none of them touches the views after
        // the view is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

}
