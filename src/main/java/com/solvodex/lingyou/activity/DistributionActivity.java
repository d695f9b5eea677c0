/*
 * Shows a paged list of the user's distribution orders, with pull-to-refresh at the top, load-more
 * at the bottom and two drop-down filter pop-ups: a year and month wheel and an order-state list.
 * getInitView builds the title, the RecyclerView and the empty view, then getInitData attaches the
 * refresh listener and starts the first load, so the adapter and empty-view fields exist before
 * any response arrives. loadData sends the current page to the service off the main thread and
 * hands the response to processData on the main thread, which appends rows or rolls the page
 * counter back. The page field is shared by onRefresh, the error path and processData. onDestroy
 * cancels any pending request.
 */
package com.solvodex.lingyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.WheelPicker.WheelPicker;
import com.solvodex.lingyou.adapter.DialogOrderStateAdapter;
import com.solvodex.lingyou.adapter.DistributionAdapter;
import com.solvodex.lingyou.bean.DistributionBean;
import com.solvodex.lingyou.bean.DistributionModel;
import com.solvodex.lingyou.bean.OrderStateBean;
import com.solvodex.lingyou.bean.WheelPickerDataBean;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistributionActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.login_back_img)
    ImageView mBackImg;
    @BindView(R.id.login_title_tv)
    TextView mTitle;
    @BindView(R.id.logint_goregiter_tv)
    TextView mRightTv;
    @BindView(R.id.login_back_tv)
    TextView mBackTv;
    @BindView(R.id.rv_distribution_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.distribution_refresh)
    VerticalSwipeRefreshLayout mSwipyRefreshView;
    private Dialog progressDialog;
    /**
     * Rows requested per page, sent as the pageSize parameter.
     */
    private int pagesize = 20;
    /**
     * One-based page number. onRefresh sets it before each loadData, and the error and
     * past-the-end paths step it back after a failed load-more.
     */
    private int page = 1;
    /**
     * Backing list handed to mDistributionAdapter and changed in place, so the adapter shows
     * changes after notifyDataSetChanged.
     */
    private ArrayList<DistributionModel> mDistributionData = new ArrayList<>();
    private DistributionAdapter mDistributionAdapter;
    @BindView(R.id.rl_distribution_filter_time)
    RelativeLayout mFilterTimeContainer;
    @BindView(R.id.rl_distribution_filter_order_state)
    RelativeLayout mOrderStateViewContainer;
    @BindView(R.id.tv_distribution_filter_time)
    TextView mFilterTime;
    @BindView(R.id.tv_distribution_filter_order_state)
    TextView mOrderStateView;
    private TextView mEmptyViewReminder;
    private TextView mEmptyViewJump;
    private PopupWindow mFilterTimePopupWindow;
    private ArrayList<WheelPickerDataBean> mWheelPickerDataYear;
    private ArrayList<WheelPickerDataBean> mWheelPickerDataMonth;
    private ArrayList<OrderStateBean> mOrderState;
    private PopupWindow mOrderStatePopupWindow;
    private AlertDialog mOrderStateDialog;
    /**
     * Compared with the name of the tapped order state; a tap only changes the selection when the
     * two names differ.
     */
    private String OrderStateBeanName = "";
    /**
     * Index in mOrderState of the currently checked item, or -1 while none has been checked, so
     * setItemCheck can uncheck the previous one.
     */
    private int mPrePosition = -1;
    /**
     * Kept so onDestroy can cancel a list request that is still in flight.
     */
    private Subscription mListSubscription;

    @Override
    public int getContextViewId() {
        return R.layout.activity_distribution;
    }

    @Override
    public void getInitView() {
        setTitleView();
        initRefreshView();
    }

    @Override
    public void getInitData() {
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        loadData();
    }

    private void loadData() {
        // The progress dialog is created on the first load and reused for every later one.
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        }
        progressDialog.show();
        RequestParam builder = RequestParam.builder(HnUiUtils.getContext());
        builder.put("cmd", "GET_DISTRIBUTION_LIST");
        builder.put("userId", MyApplication.userId);
        // Page and size are sent as strings; page 3 with the default size sends "3" and "20".
        builder.put("pageNo", page + "");
        builder.put("pageSize", pagesize + "");
        // Work runs on the io scheduler and callbacks run on the main thread, so the callbacks
        // below may touch views directly.
        mListSubscription = DataEngine2.getServiceApiByClass(RxNetWorkService.class)
                .getDistributionList(MyApplication.BASE_URL, builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DistributionBean>() {
                    @Override
                    public void onCompleted() {
                        // Each request ends in either onCompleted or onError, and both hide the
                        // dialog and stop the refresh spinner.
                        progressDialog.dismiss();
                        mSwipyRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        mSwipyRefreshView.setRefreshing(false);
                        // A failed load-more undoes the increment made in onRefresh, so the next
                        // bottom pull asks for the same page again; page 1 is never lowered.
                        if (page > 1) {
                            page = page - 1;
                        }
                        ToastUtil.showToast(mActivity, "加载失败");
                    }

                    @Override
                    public void onNext(DistributionBean distributionBean) {
                        processData(distributionBean);
                    }
                });
    }

    private void processData(DistributionBean distributionBean) {
        // A null bean or null result changes nothing in the list; onCompleted still clears the
        // dialog and spinner.
        if (distributionBean != null && distributionBean.getResult() != null) {
            // Past the last page: with totalPageCount 3, a bottom pull from page 3 asks for page
            // 4, shows a toast, sets page back to 3 and leaves the list alone. Page 1 is exempt,
            // so a top refresh always replaces the list, even when totalPageCount is 0.
            if (page != 1 && page > distributionBean.getResult().getTotalPageCount()) {
                ToastUtil.showToast(mActivity, "没有更多的数据");
                page = page - 1;
            } else {
                // A top refresh (page 1) replaces the list instead of appending to it.
                if (page == 1) {
                    mDistributionData.clear();
                }
                // The retCode only picks the empty-view text and whether the jump link shows; rows
                // are appended whatever the code. "0" hides the link, "1" shows the link to
                // MyMallActivity, and any other code leaves the empty view as it was.
                if ("0".equals(distributionBean.getRetCode())) {
                    mEmptyViewReminder.setText("暂无代售订单");
                    mEmptyViewJump.setVisibility(View.GONE);
                } else if ("1".equals(distributionBean.getRetCode())) {
                    mEmptyViewReminder.setText("请前往我的商城开通代售功能");
                    mEmptyViewJump.setVisibility(View.VISIBLE);
                }
                mDistributionData.addAll(distributionBean.getResult().getResult());
                mDistributionAdapter.notifyDataSetChanged();
            }
        }
    }


    private void setTitleView() {
        mTitle.setText("线路代售订单");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }


    private void initRefreshView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mDistributionAdapter = new DistributionAdapter(this, mDistributionData);
        mRecyclerView.setAdapter(mDistributionAdapter);

        // The empty view is inflated against the RecyclerView's parent for its layout params
        // without being attached, then given to the adapter as its empty view.
        View mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_my_mall, (ViewGroup) mRecyclerView.getParent(), false);
        mDistributionAdapter.setEmptyView(mEmptyView);
        // These two views are kept in fields because processData changes them for each response,
        // so this method must run before the first load completes.
        mEmptyViewReminder = (TextView) mEmptyView.findViewById(R.id.tv_empty_view_reminder);
        mEmptyViewJump = (TextView) mEmptyView.findViewById(R.id.tv_empty_view_jump);
        mEmptyViewJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributionActivity.this, MyMallActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.login_back_img, R.id.rl_distribution_filter_time, R.id.rl_distribution_filter_order_state})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;

            case R.id.rl_distribution_filter_time:
                showFilterTimePop(view);
                break;

            case R.id.rl_distribution_filter_order_state:
                // Order-state items are built once from the string array on the first tap and then
                // kept, so check marks persist between openings of the pop-up.
                if (mOrderState == null) {
                    mOrderState = new ArrayList<>();
                    mOrderState.addAll(getOrderStateItems(R.array.order_state));
                }
                showOrderStatePop(view);
                break;

            default:
                break;
        }
    }

    private void showFilterTimePop(View view) {
        // Highlights the filter label, builds the data and the pop-up on first use only, then
        // shows the pop-up under the tapped container with a 2-pixel vertical offset.
        showTextViewSelector(mFilterTime, true);
        if (mFilterTimePopupWindow == null) {
            initFilterTimePopData();
            initFilterTimePop();
        }
        mFilterTimePopupWindow.showAsDropDown(view, 0, 2);
    }

    private void hideFilterTimePop() {
        showTextViewSelector(mFilterTime, false);
        if (mFilterTimePopupWindow != null) {
            mFilterTimePopupWindow.dismiss();
        }
    }

    private void initFilterTimePopData() {
        mWheelPickerDataYear = new ArrayList<>();
        mWheelPickerDataMonth = new ArrayList<>();
        WheelPickerDataBean temp;
        // Builds 34 consecutive year strings starting at "2017" for i = 0, then the months "1" to
        // "12".
        for (int i = 0; i < 34; i++) {
            temp = new WheelPickerDataBean();
            temp.setValue((i + 2017) + "");
            mWheelPickerDataYear.add(temp);
        }
        for (int i = 0; i < 12; i++) {
            temp = new WheelPickerDataBean();
            temp.setValue((i + 1) + "");
            mWheelPickerDataMonth.add(temp);
        }

    }

    private void initFilterTimePop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_filter_time, null, false);

        WheelPicker wp_year = (WheelPicker) view.findViewById(R.id.wp_pop_filter_time_year);
        wp_year.setData(mWheelPickerDataYear);
        // The wheel selections are only logged here; they are not passed to loadData.
        wp_year.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                ToolLog.e("tea", ((WheelPickerDataBean) data).getValue() + "年");
            }
        });
        WheelPicker wp_month = (WheelPicker) view.findViewById(R.id.wp_pop_filter_time_month);
        wp_month.setData(mWheelPickerDataMonth);
        wp_month.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                ToolLog.e("tea", ((WheelPickerDataBean) data).getValue() + "月");
            }
        });


        // A full-screen, focusable, outside-touchable window with a transparent background, so the
        // back key and outside touches can dismiss it.
        mFilterTimePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFilterTimePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent2));
        mFilterTimePopupWindow.setFocusable(true);
        mFilterTimePopupWindow.setOutsideTouchable(true);
        // A touch that reaches the pop-up's root view closes the pop-up and consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFilterTimePop();
                return true;
            }
        });
        // Resets the label whenever the window closes, including dismissals that bypass
        // hideFilterTimePop, such as the back key.
        mFilterTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showTextViewSelector(mFilterTime, false);
            }
        });
    }

    /**
     * Makes one unchecked bean per string in the array resource, in array order.
     */
    private ArrayList<OrderStateBean> getOrderStateItems(int id) {
        ArrayList<OrderStateBean> SortBeen = new ArrayList<>();
        OrderStateBean SortBean;
        String[] weight = getResources().getStringArray(id);
        for (String item : weight) {
            SortBean = new OrderStateBean();
            SortBean.setName(item);
            SortBean.setCheck(false);
            SortBeen.add(SortBean);
        }
        return SortBeen;
    }

    private void showOrderStatePop(View view) {

        showTextViewSelector(mOrderStateView, true);
        if (mOrderStatePopupWindow == null) {
            initOrderStatePop();
        }
        mOrderStatePopupWindow.showAsDropDown(view, 0, 2);
    }

    /**
     * true sets the selector colour and the filter_triangle_on icon; false sets gray_normal and
     * filter_triangle_off.
     */
    private void showTextViewSelector(TextView textView, boolean show) {
        if (show) {
            textView.setTextColor(getResources().getColor(R.color.community_tab_selector_color));
            changeDrawableRightIcon(textView, R.mipmap.filter_triangle_on);
        } else {
            textView.setTextColor(getResources().getColor(R.color.gray_normal));
            changeDrawableRightIcon(textView, R.mipmap.filter_triangle_off);
        }
    }

    //为筛选按钮添加Drawable
    private void changeDrawableRightIcon(TextView textview, int id) {
        Drawable nav_up = getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon would have empty bounds.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        textview.setCompoundDrawables(null, null, nav_up, null);
    }

    private void hideOrderStatePop() {
        // The label is reset only when the pop-up exists; otherwise the call does nothing.
        if (mOrderStatePopupWindow != null) {
            showTextViewSelector(mOrderStateView, false);
            mOrderStatePopupWindow.dismiss();
        }
    }

    private void initOrderStatePop() {
        View view = View.inflate(this, R.layout.dialog_order_state, null);
        RecyclerView mRecycleView = (RecyclerView) view.findViewById(R.id.rv_dialog_order_state);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares mOrderState, so check changes made by setItemCheck show after it is
        // notified.
        DialogOrderStateAdapter dialogOrderStateAdapter = new DialogOrderStateAdapter(this, mOrderState);
        mRecycleView.setAdapter(dialogOrderStateAdapter);
        mOrderStatePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mOrderStatePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent2));
        mOrderStatePopupWindow.setFocusable(true);
        mOrderStatePopupWindow.setOutsideTouchable(true);

        mRecycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mOrderState directly because the adapter holds that same list.
                OrderStateBean bean = mOrderState.get(position);
                if (!OrderStateBeanName.equals(bean.getName())) {
                    setItemCheck(position, dialogOrderStateAdapter);
                    hideOrderStatePop();
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideOrderStatePop();
                return true;
            }
        });
        mOrderStatePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showTextViewSelector(mOrderStateView, false);
            }
        });
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A TOP pull reloads from page 1, a BOTTOM pull asks for the next page, and any other
        // direction reloads the current page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;

        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page = page + 1;
        }
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request keeps its callbacks from touching views and the dialog after the
        // activity is destroyed.
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Keeps exactly one item checked once any item is chosen: with mPrePosition 2 and a tap on 4,
     * item 2 is unchecked, item 4 is checked and mPrePosition becomes 4.
     */
    public void setItemCheck(int position, DialogOrderStateAdapter adapter) {
        if (mPrePosition != -1) {
            mOrderState.get(mPrePosition).setCheck(false);
        }
        mOrderState.get(position).setCheck(true);
        mPrePosition = position;
        adapter.setNewData(mOrderState);
        adapter.notifyDataSetChanged();
    }


}
