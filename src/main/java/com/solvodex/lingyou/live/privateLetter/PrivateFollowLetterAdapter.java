/*
 * Shows a one-page pager holding a pull-to-refresh list of private-letter conversations for the
 * user ownerid, and opens a PrivateChatDialog for a tapped conversation. The first instantiateItem
 * seeds the shared dataList from the letter list passed in. Later pages come from
 * requestPrivateLetter, which runs on a pull in either direction or on an ignore or read event
 * from EventBus. focusPage holds the paging state: it is reset to 1 to reload and replace the
 * list, raised to append, and rolled back on failure. The network callbacks use the refresh view
 * set in instantiateItem, so instantiateItem must run before any request.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.PrivateLetterList;
import com.solvodex.lingyou.live.model.PrivateLetterListModel;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.LiveIgnoreEvent;
import com.solvodex.lingyou.live.utils.PrivateReadedEvent;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateFollowLetterAdapter extends PagerAdapter implements SwipyRefreshLayout.OnRefreshListener {
  private final PrivateLetterList data;
  private final String ownerid;
  private final BaseActivity context;
  private VerticalSwipeRefreshLayout mSwipyRefreshView;
  private RecyclerView recyclerView;
  /**
   * Page to request next; starts at 1 and is never lowered below 1 by the handlers below.
   */
  private int focusPage = 1;
  /**
   * Shared by reference with mAdapter, so changes here followed by notifyDataSetChanged update the
   * rows.
   */
  private List<PrivateLetterList.ItemsBean> dataList = new ArrayList<>();
  private PrivateLetterListAdapter mAdapter;
  /**
   * Set to false after the first instantiateItem, so a re-created page does not append the
   * passed-in items a second time.
   */
  private boolean isFirst = true;
  private String freindNick = "";
  private String friendId = "";
  private String isRead = "";
  private PrivateChatDialog mPrivateChatDialog;
  private FragmentManager mFragmentManager;
  /**
   * Last message from a PrivateReadedEvent, null until one arrives; when it equals "0" the
   * no-more-data toast is skipped.
   */
  String mess;

  public PrivateFollowLetterAdapter(BaseActivity context, PrivateLetterList data, String ownerid) {
    // Registering lets the @Subscribe methods below receive events from the default bus.
    EventBus.getDefault().register(this);
    this.context = context;
    this.data = data;
    this.ownerid = ownerid;
  }

  @Override
  public int getCount() {
    // Exactly one page.
    return 1;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Inflated without a root; the layout is added to container further down.
    RelativeLayout rl = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.live_privateletter_list, null);
    mSwipyRefreshView = (VerticalSwipeRefreshLayout) rl.findViewById(R.id.mSwipyRefreshView);
    mSwipyRefreshView.setOnRefreshListener(this);
    // 设置刷新颜色
    mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
            R.color.holo_orange_light, R.color.holo_red_light);
    recyclerView = (RecyclerView) rl.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
    recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.tv_city:
            break;
        }
      }

      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes dataList, the same list the adapter shows.
        PrivateLetterList.ItemsBean bean = dataList.get(position);
        // The friend is whichever side of the conversation is not ownerid: the receiver if the
        // owner sent it, otherwise the sender.
        if (bean.getMessageDialog().getSender_uid().equals(ownerid)) {
          freindNick = bean.getReceiver_name();
          friendId = bean.getMessageDialog().getReceiver_uid();
        } else {
          freindNick = bean.getSender_name();
          friendId = bean.getMessageDialog().getSender_uid();
        }
        // Takes the owner's own read flag. The ids are compared as integers here, so both must
        // parse, or parseInt throws NumberFormatException; for example, sender "12" with ownerid
        // "12" takes sender_read.
        if (Integer.parseInt(bean.getMessageDialog().getSender_uid()) == (Integer.parseInt(ownerid))) {
          isRead = bean.getMessageDialog().getSender_read();
        } else {
          isRead = bean.getMessageDialog().getReceiver_read();
        }
        //弹出
        mPrivateChatDialog = PrivateChatDialog.newInstance(ownerid, bean.getMessageDialog().getId(), freindNick, friendId,
                isRead, bean.getMessageDialog().getUnread());
        // 获取FragmentManager
        mFragmentManager = context.getSupportFragmentManager();
        // 显示DialogFragment
        mPrivateChatDialog.show(mFragmentManager, "privatechat");
      }
    });

    // Only the first call seeds from data; later calls reuse whatever dataList already holds.
    if (isFirst) {
      dataList.addAll(data.getItems());
    }
    Logger.d("datalist集合长度为：" + dataList.size() + ";传过来的集合长度为：" + data.getItems().size());
    // 为RecyclerView设置适配器
    mAdapter = new PrivateLetterListAdapter(context, dataList, ownerid);

    recyclerView.setAdapter(mAdapter);
    container.addView(rl);
    isFirst = false;
    return rl;
  }

  /**
   * 上下拉刷新的响应
   */
  @Override
  public void onRefresh(SwipyRefreshLayoutDirection direction) {
    // TOP reloads from page 1 and BOTTOM asks for the next page, so two pulls up go 1 to 2 to 3.
    // Any other direction keeps the page and requests it again.
    if (direction == SwipyRefreshLayoutDirection.TOP) {
      focusPage = 1;
    } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
      focusPage++;
    }
    requestPrivateLetter();
  }

  /**
   * 事件接收方法
   */
  @Subscribe
  public void ignoreEvent(LiveIgnoreEvent event) {
    Logger.d("接收忽略未读Event");
    // 从第一页重新加载并替换列表，不把当前的后一页再追加一遍
    focusPage = 1;
    requestPrivateLetter();
  }

  @Subscribe
  public void readedEvent(PrivateReadedEvent event) {
    mess = event.message;
    Logger.d("接收私信已读Event");
    // Reset so the reply replaces the list instead of being appended to it.
    focusPage = 1;
    requestPrivateLetter();
  }

  /**
   * 请求信息列表
   */
  private void requestPrivateLetter() {
    RequestParam param = RequestParam.builder(context);
    param.put("type", "normal");
    param.put("page", focusPage + "");
    param.put("pageize", "5");
    CommonUtil.request(context, "/app/1/getPrimsgList", param, "", new HNResponseHandler<PrivateLetterListModel>(context, PrivateLetterListModel.class) {
      @Override
      public void hnSuccess(String response) {
        Logger.d("请求私信列表完成");
        // page 等于 next 时这已是最后一页：提示没有更多，这一页的数据照样放进列表
        if (model.getD().getPage() == model.getD().getNext()) {
          // mess starts as null, so the toast shows until a read event delivers "0".
          if (!"0".equals(mess)) {
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.home_no_more_data));
          }
        }
        List<PrivateLetterList.ItemsBean> dataItems = model.getD().getItems();
        // 第一页时替换原有数据
        if (focusPage == 1) {
          // Only page 1 clears the list, so higher pages are appended in request order.
          dataList.clear();
        }
        dataList.addAll(dataItems);
        if (mAdapter != null) {
          // mAdapter is null if the reply arrives before instantiateItem has set it.
          mAdapter.notifyDataSetChanged();
        }
        mSwipyRefreshView.setRefreshing(false);
      }

      @Override
      public void hnErr(int errCode, String msg) {
        // 上拉加载失败时页码退回，再拉还取这一页，不跳过它
        if (focusPage > 1) {
          focusPage--;
        }
        // The spinner is stopped on failure as well as on success, so the refresh gesture can run
        // again.
        mSwipyRefreshView.setRefreshing(false);
      }
    });
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes only the view; the fields keep pointing at it until the next instantiateItem.
    container.removeView((View) object);
  }
}
