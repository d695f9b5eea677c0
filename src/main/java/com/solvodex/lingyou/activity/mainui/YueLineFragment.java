/*
 * Shows a paged list of lines fetched from the server, with a sort tab and start and end area
 * filter tabs that each open a popup. Every request goes through AbHttpUtil with a cmd parameter,
 * and each success callback posts the raw JSON to a Handler whose message codes 1, 2 and 3 mean
 * first page, next page and city list. initData always asks for page 1 and replaces lineData,
 * while onFooterLoad advances lineCurrentPageNo and loadMoreData appends. Both list requests read
 * the sort and area fields chosen in the popups, so changing a filter and calling initData reloads
 * from page 1 with the new filter. The two area popups share cityList and areaIndex, and which
 * decides which adapter a city result fills.
 */
package com.solvodex.lingyou.activity.mainui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.GuideLineResponse;
import com.solvodex.lingyou.activity.ggui.bean.LineInfo;
import com.solvodex.lingyou.adapter.AreaListAdapter;
import com.solvodex.lingyou.adapter.TwoLineAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the parent TwoFragment in onCreate so that lineOnLoad can start the first
 * load. It is also the click listener for the three tabs and for the sort popup's four options.
 */
public class YueLineFragment extends Fragment implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, TwoFragment.YueLineFragmentListener {

    private Context context;
    /**
     * Obtained in onCreate with a 30-second timeout; the list, next-page and city requests all use
     * it.
     */
    private AbHttpUtil mAbHttpUtil = null;
    private TwoLineAdapter lineAdapter;
    /**
     * Backing list handed to TwoLineAdapter in initView. It is cleared or appended in place rather
     * than replaced, so the adapter keeps seeing the same list object.
     */
    private List<LineInfo> lineData = new ArrayList<LineInfo>();
    private AbPullToRefreshView pullListViewLine;
    private ListView listLine;
    /**
     * Page last requested or loaded. It starts at 1, is overwritten from the server's
     * currentPageNo on each non-empty response, and is incremented by onFooterLoad before the
     * request is sent.
     */
    private int lineCurrentPageNo = 1;
    /**
     * Total page count from the last non-empty response. It is 0 until then, so a footer pull
     * before any load takes the no-more-data branch (2 > 0).
     */
    private int lineTotalPageNo;
    private int linePageSize = 20;
    /**
     * Shown in place of the pull view when the first page comes back empty.
     */
    private RelativeLayout noDataLayout;

    /**
     * Tab containers whose clicks open the sort, start-area and end-area popups; the matching
     * TextViews show the current choice.
     */
    private RelativeLayout defaultRelat;
    private RelativeLayout areaStartRelat;
    private RelativeLayout areaEndRelat;
    private TextView defaultTabText;
    private TextView areaStartTabText;
    private TextView areaEndTabText;

    /**
     * The default Handler constructor binds to the looper of the thread that builds the fragment,
     * so the list and adapters are updated on that thread. Every sender puts the raw response
     * string in msg.obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // First page: lineData is cleared before the empty check, so both branches start
                // from an empty list instead of keeping rows from the previous filter.
                case 1://首次加载数据
                    try {
                        String obj = (String) msg.obj;
                        GuideLineResponse lineResponse = JSON.parseObject(obj, GuideLineResponse.class);
                        if (lineResponse != null) {
                            List<LineInfo> list = lineResponse.getResult();
                            lineData.clear();
                            if (list == null || list.isEmpty()) {
                                pullListViewLine.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Page counters come back as strings and are parsed with
                                // Integer.parseInt; a parse failure is caught below and the
                                // message is dropped.
                                lineCurrentPageNo = Integer.parseInt(lineResponse.getCurrentPageNo());
                                lineTotalPageNo = Integer.parseInt(lineResponse.getTotalPageNo());
                                pullListViewLine.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                lineData.addAll(list);
                                lineAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                // Next page: results are appended. A null or empty list changes neither the data
                // nor the counters.
                case 2://加载更多
                    try {
                        String resultJson = (String) msg.obj;
                        GuideLineResponse infoResponse = JSON.parseObject(resultJson, GuideLineResponse.class);
                        if (infoResponse != null) {
                            List<LineInfo> list = infoResponse.getResult();
                            if (list != null && !list.isEmpty()) {
                                lineCurrentPageNo = Integer.parseInt(infoResponse.getCurrentPageNo());
                                lineTotalPageNo = Integer.parseInt(infoResponse.getTotalPageNo());
                                lineData.addAll(list);
                                lineAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure steps the counter back, so the next footer pull asks for
                        // the same page again. For example, if page 3 fails, the counter returns
                        // to 2 and the next pull sends 3.
                        lineCurrentPageNo--;
                    }
                    break;
                // City list for the province chosen in an area popup. A retCode of "0" means
                // success; any other value shows retMsg as a toast.
                case 3:
                    String string = (String) msg.obj;
                    try {
                        ResultBean object = JSONparse.parseJSON(string);

                        if (object != null) {
                            if ("0".equals(object.getResultcodeMap().get("retCode"))) {
                                // cityList is cleared and refilled in place because the item-click
                                // handlers of both area popups index into it by position.
                                cityList.clear();
                                cityList.addAll(object.getResultlist());
                                // onClick set which when the tab was tapped: 1 fills the
                                // start-area adapter, and any other value fills the end-area
                                // adapter.
                                if (which == 1) {
                                    areaSListAdapter.setList(cityList);
                                    areaSListAdapter.notifyDataSetChanged();
                                } else {
                                    areaEListAdapter.setList(cityList);
                                    areaEListAdapter.notifyDataSetChanged();
                                }
                                // Switches both area popups to city level, so the next item click
                                // picks from cityList instead of MyApplication.proList.
                                areaIndex = 1;
                            } else {
                                AbToastUtil.showToast(context, object.getResultcodeMap().get("retMsg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }

        ;
    };


    /**
     * Progress dialog shown by each request's onStart and dismissed in its onFinish.
     */
    private Dialog dialog;

    private PopupWindow defaultPop;
    private TextView defaultText;
    private TextView lowtohighText;
    private TextView hightolowText;
    private TextView zxsjText;

    private PopupWindow areaStartPop;
    private ListView areaSListView;
    private AreaListAdapter areaSListAdapter;

    private PopupWindow areaEndPop;
    private ListView areaEListView;
    private AreaListAdapter areaEListAdapter;

    /**
     * Sort code sent as the sort parameter; empty means the parameter is left out. onClick sets it
     * to a value from "0" to "3".
     */
    private String sort = "";

    /**
     * 0 while a popup lists provinces, 1 after a city list has loaded. Both area popups share it,
     * and it is reset to 0 each time either popup is toggled.
     */
    private int areaIndex = 0;
    /**
     * Area id sent as the startArea filter; empty means no filter.
     */
    private String startArea = "";
    /**
     * 1 for the start-area popup, 2 for the end-area popup. It chooses which adapter receives the
     * city list in handler case 3.
     */
    private int which;
    private List<Map<String, String>> cityList = new ArrayList<>();

    private String endArea = "";

    /**
     * Cached root view kept across onCreateView calls, so initView runs only once per fragment
     * instance.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, used for toasts, the progress dialog and the adapters.
        context = getActivity();
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        mAbHttpUtil.setTimeout(30000);
        dialog = ProgressBarUtil.getProgressBar(context);
        // The cast requires the parent fragment to be a TwoFragment. Registering here lets
        // TwoFragment call lineOnLoad.
        TwoFragment twoFragment = (TwoFragment) getParentFragment();
        twoFragment.setYueLineFragmentListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.yuelineview, null);
            initView(view);
        }
        // A View can have only one parent, so the cached view is detached from its previous
        // container before it is returned again. Adding it while still attached would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;

    }

    private void initView(View view) {
        pullListViewLine = (AbPullToRefreshView) view.findViewById(R.id.pullview_line);

        listLine = (ListView) view.findViewById(R.id.listview_pull_line);

        // The adapter wraps lineData directly, so handler changes only need notifyDataSetChanged.
        lineAdapter = new TwoLineAdapter(context, lineData);
        listLine.setAdapter(lineAdapter);

        // A footer pull maps to onFooterLoad (next page) and a header pull to onHeaderRefresh
        // (reload page 1).
        pullListViewLine.setOnFooterLoadListener(this);
        pullListViewLine.setOnHeaderRefreshListener(this);

        defaultRelat = (RelativeLayout) view.findViewById(R.id.yueline_default_orderby);
        areaStartRelat = (RelativeLayout) view.findViewById(R.id.yueline_startadd_orderby);
        areaEndRelat = (RelativeLayout) view.findViewById(R.id.yueline_endadd_orderby);
        defaultRelat.setOnClickListener(this);
        areaStartRelat.setOnClickListener(this);
        areaEndRelat.setOnClickListener(this);

        noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_layout);

        defaultTabText = (TextView) view.findViewById(R.id.yueline_default_orderby_text);
        areaStartTabText = (TextView) view.findViewById(R.id.yueline_startadd_orderby_text);
        areaEndTabText = (TextView) view.findViewById(R.id.yueline_endadd_orderby_text);
    }

    /**
     * 首次加载
     */
    public void initData() {
        // When BASE_URL is empty, SaveInstanceStateUtil.setData runs first, and the request below
        // reads BASE_URL after that call.
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_LINELIST2");
        // Filters and sort are added only when set, so the server gets no such parameter for an
        // empty field.
        if (!"".equals(startArea)) {
            params.put("startArea", startArea);
        }
        if (!"".equals(endArea)) {
            params.put("endArea", endArea);
        }
        if (!"".equals(sort)) {
            params.put("sort", sort);
        }
        // Always page 1 with 20 rows, which is why handler case 1 replaces lineData rather than
        // appending to it.
        params.put("pageNo", "1");
        params.put("pageSize", "20");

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

            /** 加载出错 */
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(context, error.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Ends the header refresh here too, so the pull view leaves its refreshing state
                // whether or not the request succeeds.
                pullListViewLine.onHeaderRefreshFinish();
            }

            /** 服务器响应成功 */
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("info", content);
                Message msg = Message.obtain();
                msg.what = 1;
                // The refresh is finished in the network callback, and parsing is handed to the
                // handler as message 1.
                pullListViewLine.onHeaderRefreshFinish();
                msg.obj = content;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Same empty-BASE_URL step as in initData.
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_LINELIST2");
        if (!"".equals(startArea)) {
            params.put("startArea", startArea);
        }
        if (!"".equals(endArea)) {
            params.put("endArea", endArea);
        }
        if (!"".equals(sort)) {
            params.put("sort", sort);
        }
        // Uses the counter that onFooterLoad already advanced. For example, after page 1 is shown,
        // a pull sends pageNo 2.
        params.put("pageNo",  String.valueOf(lineCurrentPageNo));
        params.put("pageSize", "20");
        Log.e("路线地址是:", MyApplication.BASE_URL);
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

            /** 加载出错 */
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(context, error.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // 请求失败时回退页码，下次重新加载同一页
                lineCurrentPageNo--;
                pullListViewLine.onFooterLoadFinish();
            }

            /** 服务器响应成功 */
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("info", content);
                Message msg = Message.obtain();
                // Message 2 makes the handler append rather than replace.
                msg.what = 2;
                pullListViewLine.onFooterLoadFinish();
                msg.obj = content;
                handler.sendMessage(msg);
            }
        });
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The counter is advanced before the bound check. With current 2 and total 3, a pull
        // requests page 3; the next pull (4 > 3) only shows the toast and closes the footer.
        lineCurrentPageNo++;
        if (lineCurrentPageNo <= lineTotalPageNo) {
            loadMoreData();
        } else {
            AbToastUtil.showToast(context, "没有更多数据了!");
            pullListViewLine.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A header pull reloads page 1 with the current sort and area filters.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each sort option sets the tab label and sort code, reloads from page 1 and closes
            // the popup. These ids only reach this listener after showDefaultPop has created the
            // popup and set its listeners.
            case R.id.pop_default_default:
                defaultTabText.setText("默认排序");
                sort = "0";
                initData();
                defaultPop.dismiss();
                break;
            case R.id.pop_default_lowtohigh:
                defaultTabText.setText("价格从低到高");
                sort = "1";
                initData();
                defaultPop.dismiss();
                break;
            case R.id.pop_default_hightolow:
                defaultTabText.setText("价格从高到低");
                sort = "2";
                initData();
                defaultPop.dismiss();
                break;
            case R.id.pop_default_zxsj:
                defaultTabText.setText("最新上架");
                sort = "3";
                initData();
                defaultPop.dismiss();
                break;
            case R.id.yueline_default_orderby:
                showDefaultPop(v);
                break;
            // which is set after the popup toggles but before any city request, since getCity only
            // starts from an item click inside the popup.
            case R.id.yueline_startadd_orderby:
                showAreaStartPop(v);
                which = 1;
                break;
            case R.id.yueline_endadd_orderby:
                showAreaEndPop(v);
                which = 2;
                break;
            default:
                break;
        }
    }

    /**
     * 创建"默认排序"的popwindow
     */
    private void showDefaultPop(View v) {
        // The popup and its option listeners are built once on first use and reused afterwards.
        if (defaultPop == null) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.popline_default_view, null);
            defaultText = (TextView) view.findViewById(R.id.pop_default_default);
            lowtohighText = (TextView) view.findViewById(R.id.pop_default_lowtohigh);
            hightolowText = (TextView) view.findViewById(R.id.pop_default_hightolow);
            zxsjText = (TextView) view.findViewById(R.id.pop_default_zxsj);
            defaultText.setOnClickListener(this);
            lowtohighText.setOnClickListener(this);
            hightolowText.setOnClickListener(this);
            zxsjText.setOnClickListener(this);

            // Full-size popup with a half-transparent background drawable. The drawable, together
            // with focusable and outside-touchable, lets touches outside the popup close it.
            defaultPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            defaultPop.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_half_1));
            defaultPop.setFocusable(true);
            defaultPop.setOutsideTouchable(true);
            // A touch that reaches the root view, rather than being handled by an option,
            // dismisses the popup. Returning false leaves the event unconsumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    defaultPop.dismiss();
                    return false;
                }
            });
        }
        // Tapping the tab toggles the popup: it is shown anchored below the tab with a 1-pixel
        // offset, or dismissed if it is already showing.
        if (!defaultPop.isShowing()) {
            defaultPop.showAsDropDown(v, 0, 1);
            defaultPop.update();
        } else {
            defaultPop.dismiss();
        }
    }

    /**
     * 创建"出发地"的popwindow
     */
    @SuppressWarnings("deprecation")
    private void showAreaStartPop(View v) {
        if (areaStartPop == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.area_select_layout, null);
            areaSListView = (ListView) view.findViewById(R.id.num_ListView);
            areaSListAdapter = new AreaListAdapter(context);
            areaSListView.setAdapter(areaSListAdapter);
            areaSListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Province level: position indexes MyApplication.proList, the list this
                    // adapter was given in showAreaStartPop.
                    if (areaIndex == 0) {
                        String name = MyApplication.proList.get(position).get("areaName");
                        // The "不限" entry clears the start filter, restores the tab's default label
                        // and reloads at once, with no city step.
                        if ("不限".equals(name)) {
                            startArea = "";
                            areaStartTabText.setText("出发地");
                            initData();
                            areaStartPop.dismiss();
                        } else {
                            //点击的是省
                            String areaid = MyApplication.proList.get(position).get("id");
                            // Any other province fetches its cities; handler case 3 then fills
                            // this adapter and sets areaIndex to 1.
                            getCity(areaid);
                        }
                    } else {
                        // City level: the chosen city's id becomes the filter and its name becomes
                        // the tab label.
                        startArea = cityList.get(position).get("id");
                        String areaName = cityList.get(position).get("areaName");
                        areaStartTabText.setText(areaName);
                        initData();
                        areaStartPop.dismiss();
                    }
                }
            });

            areaStartPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            areaStartPop.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_half_1));
            areaStartPop.setFocusable(true);
            areaStartPop.setOutsideTouchable(true);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    areaStartPop.dismiss();
                    return false;
                }
            });
        }
        if (!areaStartPop.isShowing()) {
            areaStartPop.showAsDropDown(v, 0, 1);
            areaStartPop.update();
        } else {
            areaStartPop.dismiss();
        }
        // Runs on every toggle, including a dismiss, so reopening starts at province level even
        // after cities were shown.
        areaSListAdapter.setList(MyApplication.proList);
        areaIndex = 0;
    }

    /**
     * 获取所选省份下的城市列表
     */
    private void getCity(String areaid) {
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_AREALIST");
        // parentId is the id of the selected province.
        params.put("parentId", areaid);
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

            /** 加载出错 */
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only shows a toast; onFinish closes the dialog, and the popup stays at province
                // level.
                AbToastUtil.showToast(context, error.getMessage());
            }

            /** 服务器响应成功 */
            @Override
            public void onSuccess(int statusCode, String content) {
                // Message 3 carries the raw area-list JSON to the handler.
                Message msg = Message.obtain();
                msg.obj = content;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void showAreaEndPop(View v) {
        // Mirrors showAreaStartPop for the end-area tab, writing endArea and areaEndTabText, and
        // shares cityList and areaIndex with the start popup.
        if (areaEndPop == null) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.area_select_layout, null);
            areaEListView = (ListView) view.findViewById(R.id.num_ListView);
            areaEListAdapter = new AreaListAdapter(context);
            areaEListView.setAdapter(areaEListAdapter);
            areaEListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if (areaIndex == 0) {
                        String name = MyApplication.proList.get(position).get("areaName");
                        // The "不限" entry clears the end filter and resets the tab label.
                        if ("不限".equals(name)) {
                            endArea = "";
                            areaEndTabText.setText("目的地");
                            initData();
                            areaEndPop.dismiss();
                        } else {
                            String areaid = MyApplication.proList.get(position).get("id");
                            getCity(areaid);
                        }
                    } else {
                        endArea = cityList.get(position).get("id");
                        String areaName = cityList.get(position).get("areaName");
                        areaEndTabText.setText(areaName);
                        initData();
                        areaEndPop.dismiss();
                    }
                }
            });

            areaEndPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            areaEndPop.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_half_1));
            areaEndPop.setFocusable(true);
            areaEndPop.setOutsideTouchable(true);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    areaEndPop.dismiss();
                    return false;
                }
            });
        }
        if (!areaEndPop.isShowing()) {
            areaEndPop.showAsDropDown(v, 0, 1);
            areaEndPop.update();
        } else {
            areaEndPop.dismiss();
        }
        // Resets to province level on every toggle, as the start popup does.
        areaEListAdapter.setList(MyApplication.proList);
        areaIndex = 0;
    }

    @Override
    public void lineOnLoad() {
        // TwoFragment calls this through the listener registered in onCreate to start the
        // first-page load.
        initData();
    }
}
