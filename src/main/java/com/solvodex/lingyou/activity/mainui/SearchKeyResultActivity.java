/*
 * Shows a paged list of guides that match a search key, and lets the user filter and sort it.
 * initData builds a GET_GUIDE_LIST request from the shared filter fields (key, areaId, sort, sex,
 * medal, level, price, language, car, lng/lat) and asks for page 1, while loadMoreData asks for
 * the page held in guideCurrentPageNo. On success none of the four request methods touches views
 * directly; each posts the raw response text to the handler, which parses it on the main thread
 * and updates findList, the adapter, the area lists or the empty-state layout. The sort, area and
 * filter pop-ups, the results of child activities and a broadcast receiver all write the same
 * filter fields before a new page-1 request. The area pop-up first lists provinces, cached in
 * MyApplication.proList, then cities fetched per province, and areaIndex records which level is
 * showing.
 */
package com.solvodex.lingyou.activity.mainui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.baidu.location.BDLocation;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.GuideInfoWithCar;
import com.solvodex.lingyou.activity.ggui.bean.GuideResponse;
import com.solvodex.lingyou.activity.guideui.BaiduMapActivity;
import com.solvodex.lingyou.activity.mainui.home.activity.SearchActivity;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.activity.meui.ChooseLanguageActivity;
import com.solvodex.lingyou.adapter.AreaListAdapter;
import com.solvodex.lingyou.adapter.TwoFindGuideAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pull view calls back here for pull-down (reload page 1) and pull-up (next page). onClick
 * receives taps from the activity's own views and from the views inside the three pop-ups, because
 * each of them registers this activity as its listener.
 */
public class SearchKeyResultActivity extends MBaseActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private TextView searchText;
    private ImageView nearbyImg;

    /**
     * Holds this activity so that the anonymous listeners and the handler can show toasts, inflate
     * layouts and build adapters.
     */
    private android.content.Context context;
    private AbHttpUtil mAbHttpUtil;
    /**
     * One progress dialog shared by all four requests. Each request shows it in onStart and hides
     * it in onFinish or onFailure, so a request that finishes early can hide the dialog while
     * another request is still running.
     */
    private Dialog dialog;

    private RelativeLayout defaultRelat, areaRelat, filtrateRelat;
    private TextView defaultTabText, areaTabText;

    private RelativeLayout noDataLayout;
    /**
     * The three pop-ups are created the first time they are shown and then reused. Their inner
     * views, such as the filter label texts, exist only after that first show.
     */
    private PopupWindow defaultPop;
    private PopupWindow areaPop;
    private ListView areaListView;
    private AreaListAdapter areaListAdapter;
    private TextView areaTitleTv;
    private PopupWindow filtratePop;

    private TextView defaultText, lowtohighText, hightolowText, mydText, servicecountText,
            distanceText;
    private TextView sexText, languageText, medalText, priceText, rzText, carText;
    private RelativeLayout sexRelatvie, languageRelative, isMedal, rzRelative, priceRelative, hasCar;
    private Button fcanclebtn, fcommitbtn;

    private AbPullToRefreshView pullListViewDate;
    private ImageView backimg;
    /**
     * Backs the guide adapter. A page-1 response replaces its contents, and a later-page response
     * appends to it.
     */
    private List<GuideInfoWithCar> findList = new ArrayList<>();
    private ListView listviewGuide;
    private TwoFindGuideAdapter dateAdapter;

    /**
     * Advanced by onFooterLoad before a next-page request and rolled back when that request fails.
     * Every response that parses overwrites it with the server's currentPageNo.
     */
    private int guideCurrentPageNo = 1; // 当前页
    /**
     * Total page count from the last parsed response. It is 0 until the first response arrives, so
     * a pull-up before then moves the page to 2, and since 2 > 0 the "no more data" toast is
     * shown.
     */
    private int gudieTotalPageNo; // 总页数
    /**
     * Sent as pageSize in both guide requests.
     */
    private int gudiePageSize = 10;// 每页显示的条数

    /**
     * Set from the chosen city's areaName, not from an id, with a trailing 市 removed. Empty means
     * no area parameter is sent.
     */
    private String areaId = "";
    /**
     * Coordinates kept as strings. They are sent only when both are non-empty. They come from
     * saved preferences, a location message, the map picker result or the nearby broadcast.
     */
    private String lng = "";
    private String lat = "";
    /**
     * Search text from the launching intent's "key" extra. It is added to every guide request when
     * non-empty.
     */
    private String key;
    /**
     * When 1, the key is also shown as the area tab's label (see initView).
     */
    private int flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 此处隐藏顶部导航栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, because the framework rejects
        // feature requests once content has been set.
        setContentView(R.layout.activity_search_key_result);
        context = this;

        // A 30000 ms (30 second) timeout on the helper that every request method in this class
        // uses.
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        mAbHttpUtil.setTimeout(30000);
        dialog = ProgressBarUtil.getProgressBar(context);

        // Read before initView, which shows key on the area tab when flag is 1.
        key = getIntent().getStringExtra("key");
        flag = getIntent().getIntExtra("flag", 0);
        // initView must come first, because the response handling for initData uses
        // pullListViewDate, listviewGuide and noDataLayout.
        initView();
        initData();
        // The province list lives in MyApplication.proList and is fetched only when it is empty,
        // so later openings of this screen reuse it.
        if (MyApplication.proList.size() == 0) {// 省列表为空就去请求
            getAear();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Binds the top bar, the tab bar and the pull view to this activity's listeners. The pop-up
     * views are bound later, when each pop-up is first built.
     */
    private void initView() {

        searchText = (TextView) findViewById(R.id.search_text);
        backimg = (ImageView) findViewById(R.id.backimg);

        nearbyImg = (ImageView) findViewById(R.id.nearby_imageview);
        backimg.setOnClickListener(this);

        searchText.setOnClickListener(this);
        nearbyImg.setOnClickListener(this);
        pullListViewDate = (AbPullToRefreshView) findViewById(R.id.pullview_date);
        pullListViewDate.setOnHeaderRefreshListener(this);
        pullListViewDate.setOnFooterLoadListener(this);

        listviewGuide = (ListView) findViewById(R.id.listview_pull_date);

        defaultRelat = (RelativeLayout) findViewById(R.id.yueguide_default_orderby);
        areaRelat = (RelativeLayout) findViewById(R.id.yueguide_area_orderby);
        filtrateRelat = (RelativeLayout) findViewById(R.id.yueguide_filtrate_orderby);

        defaultRelat.setOnClickListener(this);
        areaRelat.setOnClickListener(this);
        filtrateRelat.setOnClickListener(this);

        noDataLayout = (RelativeLayout) findViewById(R.id.nodata_layout);

        defaultTabText = (TextView) findViewById(R.id.yueguide_default_orderby_text);
        areaTabText = (TextView) findViewById(R.id.yueguide_area_orderby_text);

        // With flag 1 the key stands for a place, so the area tab shows it in place of its default
        // label.
        if (flag == 1) {
            areaTabText.setText(key);
        }
    }

    /**
     * 请求服务器请求达人列表
     */
    public void initData() {
        // When MyApplication.BASE_URL is empty, SaveInstanceStateUtil.setData is called before the
        // URL is read for the request below.
        if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(this);
        }
        // Filters left as the empty string are omitted instead of sent blank. The medal value goes
        // out as "grade" and the price value as "prices".
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_GUIDE_LIST");
        if (!TextUtils.isEmpty(areaId))
            params.put("areaId", areaId);
        if (!TextUtils.isEmpty(sort))
            params.put("sort", sort);
        if (!TextUtils.isEmpty(sex))
            params.put("sex", sex);
        if (!TextUtils.isEmpty(medal))
            params.put("grade", medal);
        if (!TextUtils.isEmpty(level))
            params.put("level", level);
        if (!TextUtils.isEmpty(price))
            params.put("prices", price);
        if (!TextUtils.isEmpty(language))
            params.put("language", language);
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        if (!"".equals(car))
            params.put("car", car);

        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }

        // Always page 1, so a refresh, a new sort, a new area or a filter commit restarts paging,
        // and the INIT branch then replaces findList.
        params.put("pageNo", "1");
        params.put("pageSize", gudiePageSize + "");

        // onSuccess forwards the body to the handler as INIT. onFailure shows the error text and
        // ends the header-refresh animation so that the pull view does not stay stuck.
        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(int arg0, String arg1, Throwable error) {
                        AbToastUtil.showToast(context, error.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        pullListViewDate.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onSuccess(int arg0, String content) {
                        // Parsing is left to the handler, so that the list and views are updated
                        // in handleMessage.
                        Message msg = Message.obtain();
                        msg.what = INIT;
                        // The header spinner is stopped before parsing, so it ends even if parsing
                        // later fails.
                        pullListViewDate.onHeaderRefreshFinish();
                        msg.obj = content;
                        handler.sendMessage(msg);
                    }
                });

    }

    /**
     * INIT carries a page-1 response and MORE a later page. The handler also uses the literal
     * codes 3 (city list), 5 (province list) and 10 (location object).
     */
    private static final int INIT = 1;
    private static final int MORE = 2;
    private static final int REFRESH = 4;

    /**
     * Created in a field initializer of the activity, so it is bound to the main thread's looper
     * and handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case INIT:
                    String json = (String) msg.obj;
                    try {
                        // The page counters are copied from the response, so paging follows the
                        // server's numbers rather than local counting.
                        GuideResponse bean = JSON.parseObject(json, GuideResponse.class);
                        if (bean != null) {
                            gudieTotalPageNo = bean.getTotalPageNo();
                            guideCurrentPageNo = bean.getCurrentPageNo();
                            Log.e("达人列表,共有页数:", gudieTotalPageNo + ";当前页是:"
                                    + guideCurrentPageNo);
                            // Cleared before the result is checked, so an empty result leaves the
                            // list empty and switches to the no-data layout.
                            findList.clear();
                            List<GuideInfoWithCar> data = bean.getResult();
                            if (data == null || data.isEmpty()) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                pullListViewDate.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                                pullListViewDate.setVisibility(View.VISIBLE);
                                findList.addAll(data);
                                // A new adapter is built on every page-1 response and given the
                                // current sort through setData.
                                dateAdapter = new TwoFindGuideAdapter(context,
                                        findList, R.layout.listview_item_two_date);

                                dateAdapter.setData(sort);

                                listviewGuide.setAdapter(dateAdapter);
                            }
                        } else {
                            AbToastUtil.showToast(context, "请求服务返回数据错误");
                            noDataLayout.setVisibility(View.VISIBLE);
                            pullListViewDate.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A parse error or a failed cast shows the no-data layout rather than
                        // leaving the old list in view.
                        noDataLayout.setVisibility(View.VISIBLE);
                        pullListViewDate.setVisibility(View.GONE);
                    }
                    break;
                case MORE:
                    try {
                        String js = (String) msg.obj;
                        GuideResponse result = JSON.parseObject(js,
                                GuideResponse.class);
                        if (result != null) {
                            gudieTotalPageNo = result.getTotalPageNo();
                            guideCurrentPageNo = result.getCurrentPageNo();
                            Log.e("上拉达人列表,共有页数:", gudieTotalPageNo + ";当前页是:"
                                    + guideCurrentPageNo);
                            List<GuideInfoWithCar> data = result.getResult();
                            if (data != null && !data.isEmpty()) {
                                findList.addAll(data);
                                // The scroll state is saved because setAdapter resets the list to
                                // the top. For example, if item 7 is first visible with its top at
                                // -40 px, setSelectionFromTop(7, -40) shows the enlarged list at
                                // the same spot.
                                int firstPos = listviewGuide.getFirstVisiblePosition();
                                View firstChild = listviewGuide.getChildAt(0);
                                int firstTop = firstChild == null ? 0 : firstChild.getTop();
                                dateAdapter = new TwoFindGuideAdapter(context,
                                        findList, R.layout.listview_item_two_date);

                                dateAdapter.setData(sort);
                                listviewGuide.setAdapter(dateAdapter);
                                listviewGuide.setSelectionFromTop(firstPos, firstTop);
                            }
                        } else {
                            // Rolls back the increment made in onFooterLoad. For example, if a
                            // request for page 3 returns nothing parsable, the counter drops back
                            // to 2 and the next pull asks for page 3 again.
                            guideCurrentPageNo--;
                            AbToastUtil.showToast(context, "请求服务返回数据错误");
                        }
                    } catch (Exception e) {
                        // The same rollback as above, for a response that throws during parsing.
                        guideCurrentPageNo--;
                    }
                    break;
                // City list for the chosen province. retCode "0" means success. Setting areaIndex
                // to 1 makes the next tap in the area list pick a city from cityList.
                case 3:
                    String string = (String) msg.obj;
                    try {
                        ResultBean bean2 = JSONparse.parseJSON(string);
                        if (bean2 != null) {
                            if ("0".equals(bean2.getResultcodeMap().get("retCode"))) {
                                cityList.clear();
                                cityList.addAll(bean2.getResultlist());
                                areaListAdapter.setList(cityList);
                                areaListAdapter.notifyDataSetChanged();
                                areaIndex = 1;
                            } else {
                                AbToastUtil.showToast(context, bean2.getResultcodeMap().get("retMsg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Province list response. On retCode "0" the cached list is rebuilt with a "不限"
                // (no limit) entry first.
                case 5:
                    String str = (String) msg.obj;
                    try {
                        ResultBean bean3 = JSONparse.parseJSON(str);
                        if (bean3 != null) {
                            if ("0".equals(bean3.getResultcodeMap().get("retCode"))) {
                                MyApplication.proList.clear();
                                // The "不限" entry has no "id", so the click handler tells it apart
                                // by its areaName and clears the area filter instead of fetching
                                // cities.
                                Map<String, String> map = new HashMap<>();
                                map.put("areaName", "不限");
                                MyApplication.proList.add(map);
                                MyApplication.proList.addAll(bean3.getResultlist());
                            } else {
                                AbToastUtil.showToast(context, bean3.getResultcodeMap().get("retMsg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Location result, handled when getDistance had no saved coordinates. The doubles
                // are turned into strings by concatenation, and initData then runs with sort
                // already set to "5".
                case 10:
                    // 处理定位
                {
                    BDLocation bdLocation = (BDLocation) msg.obj;
                    if (bdLocation != null) {
                        lng = bdLocation.getLongitude() + "";
                        lat = bdLocation.getLatitude() + "";
                        initData();
                    } else {
                        // The failure toast appears only while the dialog is still showing, that
                        // is, while the location lookup is still pending.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            AbToastUtil.showToast(context, "没有定位到您当前的位置，请稍候重试");
                        }
                    }
                }
                default:
                    break;
            }

        }

    };
    /**
     * Sort code set from the sort pop-up: "0" default, "1" price low to high, "2" price high to
     * low, "3" satisfaction, "4" service count, "5" nearest. Empty means no sort is sent. The
     * adapter also receives it.
     */
    private String sort = "";

    /**
     * 0 while the area list shows provinces from MyApplication.proList, 1 while it shows cities
     * from cityList. Item clicks use it to decide which list a position refers to.
     */
    private int areaIndex = 0;
    private List<Map<String, String>> cityList = new ArrayList<>();
    /**
     * Filter values sent to the server, where empty means not sent. onActivityResult or the
     * receiver sets them, and setEmpty clears them all.
     */
    private String level = "";//头衔
    private String sex = "";//性别
    private String language = "";//语言
    private String medal = "";//勋章
    private String price = "";//价格
    private String car = "";//车

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the empty-state layout retries the page-1 request with the current filters.
            case R.id.nodata_layout:
                initData();
                break;
            case R.id.backimg:
                this.finish();
                break;
            case R.id.search_text:
                Intent itt = new Intent(this, SearchActivity.class);
                startActivity(itt);
                break;
            // Opens the map picker with request code 6. onActivityResult accepts its answer only
            // with result code 10.
            case R.id.nearby_imageview:
                Intent i = new Intent(this, BaiduMapActivity.class);
                startActivityForResult(i, 6);
                break;

            case R.id.yueguide_default_orderby:// 默认排序
                showDefaultPop(v);
                break;
            case R.id.yueguide_area_orderby:// 不限地区
                showAreaPop(v);
                break;
            case R.id.yueguide_filtrate_orderby:// 更多条件
                showFiltratePop(v);
                break;
            // Each sort item stores its code, reloads page 1 and closes the pop-up. The
            // satisfaction and service-count items set sort but leave the tab label as it was.
            case R.id.pop_default_default:// 默认排序
                defaultTabText.setText("默认排序");
                sort = "0";
                initData();
                defaultPop.dismiss();
                break;
            case R.id.pop_default_lowtohigh:// 价格最低
                defaultTabText.setText("价格从低到高");
                sort = "1";
                initData();
                defaultPop.dismiss();
                break;
            case R.id.pop_default_hightolow:// 价格最高
                defaultTabText.setText("价格从高到低");
                sort = "2";
                initData();
                defaultPop.dismiss();
                break;
            case R.id.pop_default_myd:// 满意度
                sort = "3";
                initData();
                defaultPop.dismiss();
                break;
            case R.id.pop_default_servicecount:// 服务单数
                sort = "4";
                initData();
                defaultPop.dismiss();
                break;
            // Nearest needs coordinates first, so getDistance decides between saved coordinates
            // and a new location lookup.
            case R.id.pop_default_distance:// 离我最近
                getDistance();
                break;

            // popwindow更多条件的控件
            case R.id.pop_guide_filtrate_sexrelative:// 性别
                // Request codes 1 to 5 match the cases in onActivityResult, and each child
                // activity must answer with a result code equal to its request code. These results
                // only store a value; the list reloads when the commit button is pressed.
                startActivityForResult(new Intent(context, FiltrateSexActivity.class), 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.pop_guide_filtrate_languagerelative:// 语言
                Intent it = new Intent(context, ChooseLanguageActivity.class);
                it.putExtra("type", 1);
                startActivityForResult(it, 2);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.pop_guide_filtrate_medal:// 勋章
                Intent its = new Intent(context, FiltrateIsMedalActivity.class);
                its.putExtra("type", 1);
                startActivityForResult(its, 3);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.pop_guide_filtrate_pricerelative:// 价格
                startActivityForResult(new Intent(context, FiltratePriceActivity.class), 4);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.pop_guide_filtrate_hascar:// 有无车
                Intent itc = new Intent(context, FiltrateHascarActivity.class);
                itc.putExtra("type", 1);
                startActivityForResult(itc, 5);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Cancel clears every filter and label but leaves the pop-up open and does not reload.
            // Commit reloads page 1 with the current filters and closes the pop-up.
            case R.id.pop_guide_filtrate_canclebtn:// 取消
                setEmpty();
                break;
            case R.id.pop_guide_filtrate_commitbtn:// 确定
                initData();
                filtratePop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Switches to nearest-first ordering. It uses coordinates saved under LOCATION_PREFERENCES
     * when both are non-empty, and otherwise starts a location lookup.
     */
    private void getDistance() {
        defaultTabText.setText("离我最近");
        sort = "5";
        defaultPop.dismiss();
        // Both keys default to the empty string, so a missing longitude or latitude sends the code
        // down the lookup path.
        SharedPreferences shared = context.getSharedPreferences("LOCATION_PREFERENCES", Context.MODE_PRIVATE);
        String longitude = shared.getString("longitude", "");
        String latitude = shared.getString("latitude", "");
        if (!"".equals(longitude) && !"".equals(latitude)) {
            lng = longitude;
            lat = latitude;
            initData();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // The handler is passed in so that a result can come back through it. Case 10 expects
            // a location object and reloads once the coordinates are set.
            LocationAddress locationAddress = new LocationAddress(context, handler);
            locationAddress.getlocation();
        }
    }

    /**
     * 默认排序
     *
     * @param v
     */
    private void showDefaultPop(View v) {
        // Builds the sort pop-up on the first call, then toggles it: one tap on the tab opens it
        // and the next tap closes it.
        if (defaultPop == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_default_view, null);
            defaultText = (TextView) view.findViewById(R.id.pop_default_default);
            lowtohighText = (TextView) view.findViewById(R.id.pop_default_lowtohigh);
            hightolowText = (TextView) view.findViewById(R.id.pop_default_hightolow);
            mydText = (TextView) view.findViewById(R.id.pop_default_myd);
            servicecountText = (TextView) view.findViewById(R.id.pop_default_servicecount);
            distanceText = (TextView) view.findViewById(R.id.pop_default_distance);
            defaultText.setOnClickListener(this);
            lowtohighText.setOnClickListener(this);
            hightolowText.setOnClickListener(this);
            mydText.setOnClickListener(this);
            servicecountText.setOnClickListener(this);
            distanceText.setOnClickListener(this);

            defaultPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            defaultPop.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_half_1));
            defaultPop.setFocusable(true);
            defaultPop.setOutsideTouchable(true);
            // Touches that reach the root view, meaning those not taken by a sort item, close the
            // pop-up. Returning false leaves the event unconsumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    defaultPop.dismiss();
                    return false;
                }
            });
        }

        if (!defaultPop.isShowing()) {
            // Anchored 1 px below the tab that was tapped. The pop-up fills the rest of the screen
            // with the half-transparent background.
            defaultPop.showAsDropDown(v, 0, 1);
            defaultPop.update();
        } else {
            defaultPop.dismiss();
        }
    }

    /**
     * 地区
     */
    @SuppressWarnings("deprecation")
    public void showAreaPop(View v) {

        // Built on the first call. Item clicks read the tapped position from proList when
        // areaIndex is 0, and from cityList otherwise.
        if (areaPop == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.area_select_layout, null);

            areaTitleTv = (TextView) view.findViewById(R.id.title_TextView);
            areaListView = (ListView) view.findViewById(R.id.num_ListView);
            areaListAdapter = new AreaListAdapter(context);
            areaListView.setAdapter(areaListAdapter);

            areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing "不限" clears the area filter, restores the tab label and reloads.
                    // Any other province fetches its cities by that province's id.
                    if (areaIndex == 0) {
                        String areaid = MyApplication.proList.get(position).get("id");
                        String name = MyApplication.proList.get(position).get("areaName");
                        if ("不限".equals(name)) {
                            areaId = "";
                            areaTabText.setText("目的地");
                            initData();
                            areaPop.dismiss();
                        } else {
                            getCity(areaid);
                        }
                    } else {
                        // The city's display name becomes the area filter sent to the server.
                        areaId = cityList.get(position).get("areaName");
                        // If the name ends with "市", that last character is dropped. For
                        // example, "杭州市" becomes "杭州".
                        if (areaId.endsWith("市")) {
                            areaId = areaId.substring(0, areaId.length() - 1);
                        }
                        areaTabText.setText(areaId);
                        initData();
                        areaPop.dismiss();
                    }

                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    areaPop.dismiss();
                    return false;
                }
            });
            areaPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            areaPop.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_half_1));
            areaPop.setFocusable(true);
            areaPop.setOutsideTouchable(true);
        }

        if (!areaPop.isShowing()) {
            areaPop.showAsDropDown(v, 0, 1);
            areaPop.update();
            // The title is reset to the province prompt on each opening, to match the province
            // list set below.
            areaTitleTv.setText("选择省");
        } else {
            areaPop.dismiss();
        }

        // This runs on every call, including the one that closes the pop-up, so the area list
        // always returns to provinces with areaIndex 0. For example, after a province has brought
        // up its cities, closing and reopening shows the provinces again.
        areaListAdapter.setList(MyApplication.proList);
        areaIndex = 0;
    }

    /**
     * Fetches the child areas of one province through GET_AREALIST with parentId set to that
     * province's id. The body goes to the handler as code 3.
     */
    private void getCity(final String areaid) {
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_AREALIST");
        params.put("parentId", areaid);

        // onFailure only shows the error text. The dialog is hidden by onFinish.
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
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                AbToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Message msg = Message.obtain();
                msg.obj = content;
                msg.what = 3;
                handler.sendMessage(msg);
            }

        });

    }

    /**
     * 更多条件
     *
     * @param v
     */
    private void showFiltratePop(View v) {
        // Builds the filter pop-up on the first call. Its rows open child activities, and its text
        // views show the label each child returns.
        if (filtratePop == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_guide_filtrate_view, null);
            sexRelatvie = (RelativeLayout) view.findViewById(R.id.pop_guide_filtrate_sexrelative);
            languageRelative = (RelativeLayout) view.findViewById(R.id.pop_guide_filtrate_languagerelative);
            isMedal = (RelativeLayout) view.findViewById(R.id.pop_guide_filtrate_medal);
            priceRelative = (RelativeLayout) view.findViewById(R.id.pop_guide_filtrate_pricerelative);
            hasCar = (RelativeLayout) view.findViewById(R.id.pop_guide_filtrate_hascar);

            sexRelatvie.setOnClickListener(this);
            languageRelative.setOnClickListener(this);
            isMedal.setOnClickListener(this);
            priceRelative.setOnClickListener(this);
            hasCar.setOnClickListener(this);

            sexText = (TextView) view.findViewById(R.id.pop_guide_filtrate_sextext);
            languageText = (TextView) view.findViewById(R.id.pop_guide_filtrate_languagetext);
            medalText = (TextView) view.findViewById(R.id.pop_guide_filtrate_medaltext);
            priceText = (TextView) view.findViewById(R.id.pop_guide_filtrate_pricetext);
            carText = (TextView) view.findViewById(R.id.pop_guide_filtrate_cartext);
            fcanclebtn = (Button) view.findViewById(R.id.pop_guide_filtrate_canclebtn);
            fcommitbtn = (Button) view.findViewById(R.id.pop_guide_filtrate_commitbtn);
            fcanclebtn.setOnClickListener(this);
            fcommitbtn.setOnClickListener(this);

            filtratePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            filtratePop.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_half_1));
            filtratePop.setFocusable(true);
            filtratePop.setOutsideTouchable(true);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    filtratePop.dismiss();
                    return false;
                }
            });
        }

        // Toggles in the same way as the sort pop-up: it opens below the tab, and a second tap
        // closes it.
        if (!filtratePop.isShowing()) {
            filtratePop.showAsDropDown(v, 0, 1);
            filtratePop.update();
        } else {
            filtratePop.dismiss();
        }
    }

    /**
     * 取消筛选
     */
    private void setEmpty() {
        // Reachable only from the cancel button inside the filter pop-up, so these label views
        // already exist. Sort, area, coordinates and key are left untouched.
        sexText.setText("");
        languageText.setText("");
        medalText.setText("");
        priceText.setText("");
        carText.setText("");

        level = "";
        sex = "";
        language = "";
        medal = "";
        price = "";
        car = "";
    }

    /**
     * Registers the receiver for seven filter actions on this activity's context. Each action
     * mirrors one of the result paths handled in onActivityResult.
     */
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvodex.lingyou.filtrate_sex");
        filter.addAction("com.solvodex.lingyou.filtrate_language");
        filter.addAction("com.solvodex.lingyou.filtrate_medal");
        filter.addAction("com.solvodex.lingyou.filtrate_level");
        filter.addAction("com.solvodex.lingyou.filtrate_price");
        filter.addAction("com.solvodex.lingyou.filtrate_nearby");
        filter.addAction("com.solvodex.lingyou.filtrate_car");
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each action copies a display label into a text view and a value into a filter field, without
     * reloading. The nearby action is the exception: it sets the coordinates and sort "5", then
     * reloads page 1.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.solvodex.lingyou.filtrate_sex".equals(intent.getAction())) {
                sexText.setText(intent.getStringExtra("sexname"));
                sex = intent.getStringExtra("sex");
            } else if ("com.solvodex.lingyou.filtrate_language".equals(intent.getAction())) {
                language = intent.getStringExtra("language");
                languageText.setText(language);
            } else if ("com.solvodex.lingyou.filtrate_medal".equals(intent.getAction())) {
                medalText.setText(intent.getStringExtra("medal"));
                medal = intent.getStringExtra("ismedal");
            } else if ("com.solvodex.lingyou.filtrate_level".equals(intent.getAction())) {
                rzText.setText(intent.getStringExtra("levelname"));
                level = intent.getStringExtra("level");
            } else if ("com.solvodex.lingyou.filtrate_price".equals(intent.getAction())) {
                priceText.setText(intent.getStringExtra("pricename"));
                price = intent.getStringExtra("price");
            } else if ("com.solvodex.lingyou.filtrate_nearby".equals(intent.getAction())) {

                // Overwrites any earlier coordinates, so the next requests, including later pages,
                // use the broadcast location.
                lng = intent.getStringExtra("longitude");
                lat = intent.getStringExtra("latitude");
                sort = "5";
                initData();
            } else if ("com.solvodex.lingyou.filtrate_car".equals(intent.getAction())) {
                carText.setText(intent.getStringExtra("car"));
                car = intent.getStringExtra("hascar");
            }
        }
    };

    /**
     * Advances the page before checking it against the total. For example, with 3 pages and page 3
     * showing, the counter becomes 4, 4 > 3, so the toast appears and the footer is closed without
     * a request.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        guideCurrentPageNo++;
        if (guideCurrentPageNo <= gudieTotalPageNo) {
            loadMoreData();
        } else {
            AbToastUtil.showToast(context, "没有更多数据了!");
            pullListViewDate.onFooterLoadFinish();
        }

    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Builds a GET_GUIDE_LIST request from the current filter fields, leaving out any that are
        // empty, with pageNo taken from guideCurrentPageNo as already advanced by onFooterLoad.
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_GUIDE_LIST");
        if (!TextUtils.isEmpty(areaId))
            params.put("areaId", areaId);
        if (!TextUtils.isEmpty(sort))
            params.put("sort", sort);
        if (!TextUtils.isEmpty(sex))
            params.put("sex", sex);
        if (!TextUtils.isEmpty(medal))
            params.put("grade", medal);
        if (!TextUtils.isEmpty(price))
            params.put("prices", price);
        if (!TextUtils.isEmpty(language))
            params.put("language", language);
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            params.put("lng", lng);
            params.put("lat", lat);
        }
        if (!"".equals(car))
            params.put("car", car);
        if (!TextUtils.isEmpty(key))
            params.put("key", key);
        params.put("pageNo", String.valueOf(guideCurrentPageNo));
        params.put("pageSize", String.valueOf(gudiePageSize));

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
                // Rolls back the page advanced in onFooterLoad, so the next pull asks for the same
                // page again.
                guideCurrentPageNo--;
                AbToastUtil.showToast(context, error.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                pullListViewDate.onFooterLoadFinish();
            }

            @Override
            public void onSuccess(int arg0, String content) {
                Log.d("info", content);
                Message msg = Message.obtain();
                msg.what = MORE;
                // The footer spinner is stopped before the body is handed to the handler's MORE
                // branch.
                pullListViewDate.onFooterLoadFinish();
                msg.obj = content;
                handler.sendMessage(msg);
            }

        });

    }

    /**
     * A pull-down re-runs the page-1 request with the current filters. The request callbacks end
     * the header animation.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        initData();
    }

    /**
     * 获取地区
     */
    private void getAear() {
        // Fetches the top-level area list with parentId "0". On success the handler (code 5)
        // rebuilds MyApplication.proList with the "不限" entry first.
        if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_AREALIST");
        params.put("parentId", "0");
        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {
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
                        AbToastUtil.showToast(context, error.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Message msg = Message.obtain();
                        msg.obj = content;
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Each request code is accepted only with its matching result code, and the returned intent's
     * extras are read when it matches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 to 5 store a filter value and its label, to be applied when the filter pop-up is
        // committed.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    sexText.setText(data.getStringExtra("sexname"));
                    sex = data.getStringExtra("sex");
                }
                break;
            case 2:
                if (resultCode == 2) {
                    language = data.getStringExtra("language");
                    languageText.setText(language);
                }
                break;
            case 3:
                if (resultCode == 3) {
                    medalText.setText(data.getStringExtra("medal"));
                    medal = data.getStringExtra("ismedal");
                }
                break;
            case 4:
                if (resultCode == 4) {
                    priceText.setText(data.getStringExtra("pricename"));
                    price = data.getStringExtra("price");
                }
                break;
            case 5:
                if (resultCode == 5) {
                    carText.setText(data.getStringExtra("car"));
                    car = data.getStringExtra("hascar");
                }
                break;
            // A location picked on the map switches to nearest-first ordering and reloads page 1
            // right away.
            case 6:
                if (resultCode == 10) {
                    lng = data.getStringExtra("longitude");
                    lat = data.getStringExtra("latitude");
                    sort = "5";
                    initData();
                }
                break;
        }
    }
}
