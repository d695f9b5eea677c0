/*
 * Shows the guard-type private-letter conversation list as the single page of a pager. The list is
 * seeded with the first page of data and then refreshed or extended over the network. The page
 * inflates a pull-to-refresh list: pulling down reloads page one and pulling up fetches focusPage.
 * Both go through requestPrivateLetter, which updates focusPage and the shared dataList that the
 * list adapter reads. EventBus registration starts in the constructor and follows the page view's
 * attach and detach; ignore and read events reload page one. Tapping a row opens a private chat
 * dialog with the other party.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.holder.PrivateListHolder;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.PrivateLetterList;
import com.solvodex.lingyou.live.model.PrivateLetterListModel;
import com.solvodex.lingyou.live.pulltorefresh.PullToRefreshBase;
import com.solvodex.lingyou.live.pulltorefresh.PullToRefreshListView;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.LiveIgnoreEvent;
import com.solvodex.lingyou.live.utils.PrivateReadedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateLetterGuardAdapter extends PagerAdapter {

    /**
     * Handled on the handler to end the refresh animation; a pull-up with no more pages posts it
     * instead of calling onRefreshComplete inside the listener.
     */
    private static final int REFRESH_COMPLETE = 1;
    private static final int REFRESH = 2;
    private final BaseActivity context;
    private final PrivateLetterList data;
    private final String ownerid;
    private String TAG = "PrivateLetterFollowAdapter";
    private PrivateLetterListAdapter mAdapter;
    /**
     * Next page to request, or -1 when no further page is known. It starts from the initial data
     * passed to the constructor.
     */
    private int focusPage = -1;
    /**
     * Backing list shared with every PrivateLetterListAdapter built here; request callbacks change
     * it in place and then notify the adapter, so it must not be replaced.
     */
    ArrayList<PrivateLetterList.ItemsBean> dataList = new ArrayList<>();
    private PullToRefreshListView mRefreshView;
    private boolean isFirst = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE://结束刷新或加载
                    if (mRefreshView != null) {
                        mRefreshView.onRefreshComplete();
                    }
                    break;
                case REFRESH:

                    break;

                default:
                    break;
            }
        }
    };
    private PrivateChatDialog mPrivateChatDialog;
    private FragmentManager mFragmentManager;

    public PrivateLetterGuardAdapter(BaseActivity context, PrivateLetterList data,String ownerid) {
        // Registers at once, so events that arrive before the page view attaches still trigger
        // reloads; the attach listener below skips registering again.
        EventBus.getDefault().register(this);
        this.context = context;
        this.data = data;
        this.ownerid = ownerid;
        // Example: page 3 with next 3 means there are no more pages, so focusPage is -1; page 3
        // with next 4 gives focusPage 4, computed as page+1 rather than taken from next.
        this.focusPage = data.getPage() == data.getNext() ? -1 : data.getPage() + 1;
    }


    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the inflated layout itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.live_privateletter_list, null);
        mRefreshView = (PullToRefreshListView) rl.findViewById(R.id.privateletter_list);
        // Ties EventBus delivery to the page view's window attachment, so events stop while the
        // page is detached and resume when it reattaches.
        rl.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(PrivateLetterGuardAdapter.this)) {
                    EventBus.getDefault().register(PrivateLetterGuardAdapter.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(PrivateLetterGuardAdapter.this)) {
                    EventBus.getDefault().unregister(PrivateLetterGuardAdapter.this);
                }
            }
        });
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy sets the end (pull-up) labels, and the (true, false) proxy below
        // sets the start (pull-down) labels.
        mRefreshView.getLoadingLayoutProxy(false, true).setPullLabel(HnUiUtils.getString(R.string.top_pull_load));
        mRefreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HnUiUtils.getString(R.string.being_pull_load));
        mRefreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(HnUiUtils.getString(R.string.release_load));
        mRefreshView.getLoadingLayoutProxy(true, false).setPullLabel(HnUiUtils.getString(R.string.down_pull_load));
        mRefreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HnUiUtils.getString(R.string.being_pull_load));
        mRefreshView.getLoadingLayoutProxy(true, false).setReleaseLabel(HnUiUtils.getString(R.string.release_load));
        ListView privateLetterListView = mRefreshView.getRefreshableView();
        // Later instantiations find the items already in dataList, so adding the initial data
        // again would duplicate rows.
        if(isFirst){
            dataList.addAll(data.getItems());
        }

        mAdapter = new PrivateLetterListAdapter(context, dataList,ownerid);
        privateLetterListView.setAdapter(mAdapter);
        privateLetterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows tagged with a PrivateListHolder open a chat; views without that tag
                // are ignored.
                if (view.getTag() instanceof PrivateListHolder) {
                    PrivateListHolder holder = (PrivateListHolder) view.getTag();
                    PrivateLetterList.ItemsBean bean = holder.getBean();
                    String freindNick = "";
                    String friendId = "";
                    // The friend is the side of the dialog that is not the owner: if the owner
                    // sent it, the receiver's name and id are used; otherwise the sender's are.
                    if(bean.getMessageDialog().getSender_uid().equals(ownerid)){
                        freindNick = bean.getReceiver_name();
                        friendId = bean.getMessageDialog().getReceiver_uid();
                    }else{
                        freindNick = bean.getSender_name();
                        friendId = bean.getMessageDialog().getSender_uid();
                    }
                    String isRead;
                    // The read flag comes from the owner's side; here the ids are compared as
                    // integers, so a non-numeric id throws NumberFormatException.
                    if(Integer.parseInt(bean.getMessageDialog().getSender_uid())==Integer.parseInt(ownerid)){
                        isRead = bean.getMessageDialog().getSender_read();
                    }else{
                        isRead = bean.getMessageDialog().getReceiver_read();
                    }

                    mPrivateChatDialog = PrivateChatDialog.newInstance(ownerid,bean.getMessageDialog().getId(), freindNick,
                            friendId, isRead,bean.getMessageDialog().getUnread());
                    mFragmentManager = context.getSupportFragmentManager();
                    mPrivateChatDialog.show(mFragmentManager, "privatechat");
                }

            }
        });

        //刷新加载
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Opera 1 always asks for page one and clears dataList before the new rows are
                // added.
                requestPrivateLetter(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When no next page is known, no request is sent; a toast is shown and the spinner
                // is stopped through the handler.
                if (-1 == focusPage) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.home_no_more_data));
                    handler.sendEmptyMessage(REFRESH_COMPLETE);
                } else {
                    requestPrivateLetter(2);
                }
            }
        });


        container.addView(rl);
        isFirst = false;
        return rl;
    }


    // opera: 1 refreshes from the first page, 2 loads the next page
    private void requestPrivateLetter(final int opera) {
        RequestParam param = RequestParam.builder(context);
        param.put("type", "guard");
        // Page one is sent for refreshes and also as a fallback when a load-more has no known next
        // page.
        if (opera == 2 && focusPage != -1) {
            param.put("page", focusPage + "");
        } else {
            param.put("page", "1");
        }
        // Asks the server for five items per page, using the key exactly as written.
        param.put("pageize", "5");
        CommonUtil.request(context, "/app/1/getPrimsgList", param, TAG, new HNResponseHandler<PrivateLetterListModel>(context, PrivateLetterListModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求私信列表完成");
                if (mRefreshView != null) {
                    mRefreshView.onRefreshComplete();
                }
                // Same rule as the constructor: page equal to next ends paging; otherwise the next
                // request asks for page+1.
                if (model.getD().getPage() == model.getD().getNext()) { //所有数据已加载完成
                    focusPage = -1;
                } else {
                    focusPage = model.getD().getPage() + 1;
                }
                // A refresh replaces all rows with page one, while a load-more appends to the
                // existing rows.
                if (opera == 1) {
                    dataList.clear();
                }
                PrivateLetterList data = model.getD();
                List<PrivateLetterList.ItemsBean> dataItems = data.getItems();
                dataList.addAll(dataItems);
                // The adapter may not exist yet, because event-driven reloads can finish before
                // instantiateItem has run.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mRefreshView != null) {
                    mRefreshView.onRefreshComplete();
                }
                CommonUtil.ToastShow(msg);
            }
        });
    }

    @Subscribe
    public void ignoreEvent(LiveIgnoreEvent event) {
        HNUtil.log(TAG, "接收忽略未读Event");
        requestPrivateLetter(1);
    }

    @Subscribe
    public void readedEvent(PrivateReadedEvent event) {
        HNUtil.log(TAG, "接收私信已读Event");
        requestPrivateLetter(1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
