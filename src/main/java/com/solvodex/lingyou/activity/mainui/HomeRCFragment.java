/*
 * Shows the home tab: a list of recommended entries with an auto-playing advert carousel as its
 * header, plus search and nearby entry points. onCreateView builds the views and fires two GET
 * requests to MyApplication.BASE_URL, one for adverts and one for page 1 of the list; pull-down
 * repeats both, and pull-up requests the next page. Each HTTP success only forwards the raw
 * response string to handler, which parses it and updates the carousel or the list. The page
 * counters are shared between onFooterLoad, the request callbacks and handler, and are overwritten
 * from each parsed page response.
 */
package com.solvodex.lingyou.activity.mainui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.mainui.home.activity.SearchActivity;
import com.solvodex.lingyou.activity.mainui.home.adapter.HomeRCFragmentAdapter;
import com.solvodex.lingyou.activity.mainui.home.bean.AdvListbean;
import com.solvodex.lingyou.activity.mainui.home.bean.HomeDaRenInfo;
import com.solvodex.lingyou.activity.mainui.home.bean.RecomDaRenBean;
import com.solvodex.lingyou.activity.mainui.home.wdiget.adv.RollPagerView;
import com.solvodex.lingyou.activity.mainui.home.wdiget.adv.adapter.AdvAdapter;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView registers this fragment as the header, footer and click listener, so the three
 * interface methods at the end are the entry points for user actions.
 */
public class HomeRCFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener, View.OnClickListener {

    private View result;
    private AbPullToRefreshView pullToRefreshLayout;
    private RollPagerView mRollViewPager;
    private TextView searchText;
    private ImageView nearbyImg;

    private ListView listView;
    private View listView_header;

    private HomeRCFragmentAdapter adapter;

    /**
     * REFRESH and MORE are msg.what codes read by handler; adverts use the literal 1, so the three
     * codes must stay distinct.
     */
    private static final int REFRESH = 4;
    private static final int MORE = 3;
    /**
     * Page numbering starts at 1; onFooterLoad raises it before requesting, and failure paths
     * lower it back.
     */
    private int routeCurrentPageNo = 1;// 线路的当前页
    /**
     * Stays 0 until the first page response is parsed, so an early pull-up gives 2 > 0 and only
     * shows the last-page toast.
     */
    private int routeTotalPageNo;// 路线的总页数
    /**
     * Sent as pageSize by both the first-page and the next-page request.
     */
    private int routePageSize = 10;// 每页显示条数

    private Context mContext;
    /**
     * Backs the carousel; handler case 1 refills it and wraps it in a new AdvAdapter.
     */
    private ArrayList<AdvListbean.AdvBean> list = new ArrayList<AdvListbean.AdvBean>();
    private AbHttpUtil mAbHttpUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        // The timeout is 30000 milliseconds, i.e. 30 seconds.
        mAbHttpUtil.setTimeout(30000);
        // Created once here so all three requests show and dismiss the same dialog; onCreate runs
        // before onCreateView, so it exists before any request starts.
        dialog = ProgressBarUtil.getProgressBar(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.home_fragment_view, container, false);
        initView(result);
        // The advert and first-page requests run side by side; their responses may arrive in
        // either order and are handled independently.
        loadADV();
        refersh();// 自动加载顶部的数据
        return result;
    }

    private void initView(View result) {
        // HomeFragment的刷新View
        pullToRefreshLayout = (AbPullToRefreshView) result.findViewById(R.id.abpulltorefreshview_homefragment);
        pullToRefreshLayout.setOnHeaderRefreshListener(this);// 刷新
        pullToRefreshLayout.setOnFooterLoadListener(this);// 加载更多

        listView = (ListView) result.findViewById(R.id.listview_homefragment);

        // listview的头布局
        listView_header = LayoutInflater.from(mContext).inflate(R.layout.listview_header, null);
        // 轮播图
        mRollViewPager = (RollPagerView) listView_header.findViewById(R.id.roll_view_pager);
        int screenwidth = FileUtil.getScreenWidth(mContext);
        // The carousel height follows the screen width, e.g. a 1080 px wide screen gives 1080 / 3
        // + 20 = 380 px.
        mRollViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenwidth / 3 + 20));
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(listView_header);
        // 适配器
        adapter = new HomeRCFragmentAdapter(mContext, RecommentList);
        listView.setAdapter(adapter);

        // 搜索和附近入口
        searchText = (TextView) result.findViewById(R.id.search_text);
        nearbyImg = (ImageView) result.findViewById(R.id.nearby_imageview);
        searchText.setOnClickListener(this);
        nearbyImg.setOnClickListener(this);
    }

    /**
     * 加载广告
     *
     */
    private void loadADV() {
        // TextUtils.isEmpty is true for both null and "", so setData is called before BASE_URL is
        // read for the request.
        if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(mContext);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_ADLIST");
        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(mContext, error.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Code 1 routes the raw JSON to the advert branch of handler.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = content;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 刷新
     */
    private void refersh() {
        if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(mContext);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_GUIDE_LIST_HOME");
        // The refresh always asks for page 1; handler then takes the current page number from the
        // response rather than from this value.
        params.put("pageNo", "1");
        params.put("pageSize", routePageSize + "");
        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(mContext, error.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The header spinner is stopped on failure as well as on success, otherwise it
                // would keep spinning.
                pullToRefreshLayout.onHeaderRefreshFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Message msg = Message.obtain();
                msg.what = REFRESH;
                msg.obj = content;
                handler.sendMessage(msg);
                pullToRefreshLayout.onHeaderRefreshFinish();
            }
        });

    }

    /**
     * 加载下一页数据
     */
    private void loadMoreData() {
        // Unlike TextUtils.isEmpty, "".equals is false for null, so a null BASE_URL does not
        // trigger setData here.
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(mContext);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_GUIDE_LIST_HOME");
        // This value was already raised by onFooterLoad before this method was called.
        params.put("pageNo", String.valueOf(routeCurrentPageNo));
        params.put("pageSize", String.valueOf(routePageSize));
        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable error) {
                AbToastUtil.showToast(mContext, error.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Undoes the increment from onFooterLoad so the next pull-up asks for the same
                // page again, e.g. 2 drops back to 1 and the retry requests 2.
                routeCurrentPageNo--;
                pullToRefreshLayout.onFooterLoadFinish();
            }

            @Override
            public void onSuccess(int arg0, String content) {
                Message msg = Message.obtain();
                msg.what = MORE;
                msg.obj = content;
                handler.sendMessage(msg);
                pullToRefreshLayout.onFooterLoadFinish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止自动播放
        mRollViewPager.stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启自动播放
        if (mRollViewPager != null) {
            mRollViewPager.startPlay();
        }
    }

    private List<HomeDaRenInfo> RecommentList = new ArrayList<HomeDaRenInfo>();
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:// 广告
                    Log.e("服务器返回的加载广告的数据:", msg.obj.toString());
                    String string = msg.obj.toString();
                    AdvListbean stringToObject = FastJsonUtil.stringToObject(string, AdvListbean.class);
                    ArrayList<com.solvodex.lingyou.activity.mainui.home.bean.AdvListbean.AdvBean> result = stringToObject.getResult();
                    // A missing result array leaves the carousel and its list untouched.
                    if (result != null) {
                        list.clear();// 清除
                        for (AdvListbean.AdvBean advBean : result) {
                            // Clearing inside the loop still leaves list holding exactly one copy
                            // of result. With an empty result the loop never runs, so list stays
                            // empty, and a new AdvAdapter is still set.
                            list.clear();// 清除
                            list.addAll(result);
                        }
                        // A new adapter is installed on every advert response instead of notifying
                        // the old one.
                        mRollViewPager.setAdapter(new AdvAdapter(getActivity(), list));
                    }
                    break;
                case MORE:// 加载线路更多
                    String moreJson = msg.obj.toString();
                    try {
                        JSONObject object = new JSONObject(moreJson);
                        // optString returns "" when retCode is absent, so a response without it is
                        // treated like a failure.
                        if ("0".equals(object.optString("retCode"))) {
                            String result1 = object.optString("result");
                            RecomDaRenBean bean = JSON.parseObject(result1, RecomDaRenBean.class);
                            if (bean != null) {
                                routeTotalPageNo = bean.getTotalPageCount();
                                // The server's current page replaces the local counter, keeping
                                // onFooterLoad's next comparison in step with what was actually
                                // loaded.
                                routeCurrentPageNo = bean.getCurrentPageNo();
                                // The new page is appended after the entries already shown.
                                RecommentList.addAll(bean.getResult());
                                adapter.notifyDataSetChanged();
                            } else {
                                AbToastUtil.showToast(mContext, "获取失败");
                            }
                        } else {
                            AbToastUtil.showToast(mContext, "获取失败");
                        }
                    } catch (JSONException e) {
                        // Only a JSON parse error lowers the counter here; a non-zero retCode or a
                        // null bean leaves it at the requested page.
                        routeCurrentPageNo--;
                        AbToastUtil.showToast(mContext, "获取失败");
                    }
                    break;

                case REFRESH:// 1页数据
                    String string2 = msg.obj.toString();
                    try {
                        JSONObject object = new JSONObject(string2);
                        if ("0".equals(object.optString("retCode"))) {
                            String result1 = object.optString("result");
                            RecomDaRenBean bean = JSON.parseObject(result1, RecomDaRenBean.class);
                            if (bean != null) {
                                routeTotalPageNo = bean.getTotalPageCount();
                                routeCurrentPageNo = bean.getCurrentPageNo();
                                // Clearing first makes a refresh replace the list instead of
                                // appending page 1 to old entries.
                                RecommentList.clear();
                                RecommentList.addAll(bean.getResult());
                                adapter.notifyDataSetChanged();
                            } else {
                                AbToastUtil.showToast(mContext, "获取失败");
                            }
                        } else {
                            AbToastUtil.showToast(mContext, "获取失败");
                        }
                    } catch (JSONException e) {
                        AbToastUtil.showToast(mContext, "获取失败");
                    }
                    break;
            }
        }
    };

    /**
     * Assigned in onCreate; shared by the advert, refresh and next-page requests, so whichever
     * finishes first dismisses it.
     */
    private Dialog dialog;

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // 上拉加载更多
        routeCurrentPageNo++;
        // E.g. with current 2 and total 3, the counter becomes 3 and page 3 is requested; with
        // current 3 and total 3 it becomes 4 and only the toast is shown.
        if (routeCurrentPageNo <= routeTotalPageNo) {
            loadMoreData();
        } else {
            AbToastUtil.showToast(mContext, "已经是最后一条数据了");
            // No request is sent on this path, so the footer spinner has to be stopped here.
            pullToRefreshLayout.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // 下拉刷新
        loadADV();
        // Only refersh's callbacks end the header refresh; loadADV does not touch the pull view.
        refersh();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id, since the search text and the nearby image share this
        // listener.
        switch (v.getId()) {
            case R.id.search_text:
                Intent it = new Intent(mContext, SearchActivity.class);
                startActivity(it);
                break;
            case R.id.nearby_imageview:
                Intent itt = new Intent(mContext, NearByActivity.class);
                startActivity(itt);
                break;
        }
    }

}
