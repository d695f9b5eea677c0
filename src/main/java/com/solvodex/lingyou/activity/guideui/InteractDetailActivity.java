/*
 * Shows a user's interaction records in four swipeable tabs (微广播, 评行程, 微打赏, 推商品), each a
 * pull-to-refresh list inflated from the same layout. The shared currIndex decides which tab a
 * request or footer pull belongs to. refreshData and loadMoreData send a GET_PUSH_DETAIL request
 * whose msgType depends on that tab, keep the tab in a final local, and pass the raw reply to a
 * main-thread Handler in msg.arg1. The Handler parses the JSON, replaces or extends that tab's
 * list and stores the server's page counters, which onFooterLoad then advances. onCreate must run
 * init, initViewPager, then initData, because initData wires listeners onto views that the pager
 * step creates.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.InteractListAdapter;
import com.solvodex.lingyou.adapter.ViewPagerAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 互动明细页面
 */
public class InteractDetailActivity extends Activity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    // APP应用程序类
    private MyApplication app;
    
    // 上下文对象
    private Context context;

    // ListView
    private ListView informListView, tipListView, commentListView, productListView;

    // Adapter
    private InteractListAdapter informAdapter, tipAdapter, commentAdapter, productAdapter;
    
    // 用于显示没有互动的TextView
    private TextView noneInformTextView, noneTipTextView, noneCommentTextView, noneProductTextView;
    
    // 页面跳转的返回按钮
    private LinearLayout backBtn;

    // 各标签标题的布局
    private RelativeLayout informLayout, tipLayout, commentLayout, productLayout;
    /**
     * Title text and indicator image of each tab header; changeImageResource colours the selected
     * text with R.color.bg_title and shows only the selected indicator.
     */
    private TextView informTv, tipTv, commentTv, productTv;
    private ImageView informIv, tipIv, commentIv, productIv;
   
    /**
     * Holds the four pages in the order inform (0), comment (1), tip (2), product (3); currIndex,
     * changeImageResource, pullViewOf and msg.arg1 all use that order as the tab index.
     */
    private ViewPager mPager;
    private List<View> listViews; // Tab页面列表
    /**
     * Index of the selected tab, set by header clicks and by onPageSelected; refreshData,
     * loadMoreData, onFooterLoad and item clicks read it when they run to pick their tab.
     */
    private int currIndex = 0;// 当前页卡编号
    
    /**
     * Progress dialog shown only while a full refresh runs; load-more requests leave it hidden.
     */
    private Dialog dialog;
    private AbHttpUtil mAbHttpUtil;
    /**
     * Rows per request, sent as a string next to pageNo, so page 2 covers rows 21 to 40.
     */
    private int pageSize = 20;

    /**
     * Each list stays null until its tab is first selected (inform is created in initData), and
     * doReceive uses that null to trigger the first load; after a refresh the field points to the
     * list returned by the parser, which load-more then appends to.
     */
    private List<Map<String, String>> tipList; // 微打赏数据 
    private List<Map<String, String>> informList; // 微广播数据
    private List<Map<String, String>> commentList; // 评论数据
    private List<Map<String, String>> productList; // 推产品数据
    
    private AbPullToRefreshView informPullView, tipPullView, commentPullView, productPullView;
    /**
     * Page counters per tab. Total and Curr are overwritten from totalPageNo and currentPageNo in
     * each successful reply, and onFooterLoad adds one to Curr before comparing it with Total.
     * Both start at 0, so a footer pull before any reply ends at once with the last-data toast.
     */
    private int informTotal, tipTotal, commentTotal, productTotal;
    private int informCurr, tipCurr, commentCurr, productCurr;
    /**
     * Created by getHandler in initData; both request success callbacks post to it, so it must
     * exist before the first refreshData call.
     */
    private Handler handler;
    /**
     * Message codes: 1 replaces a tab's list, 2 appends to it; in both cases msg.arg1 carries the
     * tab index and msg.obj the raw reply text.
     */
    private final int GET_DETAIL_SUCCESS = 1;
    private final int LOAD_MORE_SUCCESS = 2;
    /**
     * Set in loadMoreData from the matching Curr counter just before pageNo is built; they start
     * at 1.
     */
    private int pageInform = 1, pageTip = 1, pageComment = 1;
    
    /**
     * 初始化操作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, otherwise Android rejects the window feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_interact_detail);

        app = (MyApplication) getApplication();
        context = this;
        // Registers this screen in the application's activity list; onDestroy and the back button
        // remove it again.
        app.addActivity(this);

        // 获取Http数据请求工具对象
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        // 设置超时时间，一般设置30s
        mAbHttpUtil.setTimeout(30000);
        
        // 进度条
        dialog = ProgressBarUtil.getProgressBar(context);
        
        // Restoration runs before any view is set up and before initData performs its BASE_URL
        // check and first request.
        if (savedInstanceState != null) {
            // Activity销毁时，恢复当前activity状态
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }
        
        // Order matters: init finds the pager, initViewPager inflates the pages and assigns the
        // ListViews and pull views, and initData then attaches listeners to those ListViews and
        // starts the first request; swapping the last two would reach null ListViews.
        init();
        initViewPager();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Undoes the addActivity in onCreate; the back button also removes the activity just
        // before finish.
        app.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 各种控件initiate
     * @return void
     */
    private void init() {
        // Finds only the header views and the pager; the per-tab ListViews live inside inflated
        // pages and are looked up in initViewPager.
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("互动明细");
        
        backBtn = (LinearLayout) findViewById(R.id.backbtn);
        
        // 微打赏标题布局
        tipLayout = (RelativeLayout) findViewById(R.id.tip_Layout);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        
        // 微广播标题布局
        informLayout = (RelativeLayout) findViewById(R.id.inform_Layout);
        informTv = (TextView) findViewById(R.id.inform_tv);
        informIv = (ImageView) findViewById(R.id.inform_iv);
        
        // 评行程标题布局
        commentLayout = (RelativeLayout) findViewById(R.id.comment_Layout);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        commentIv = (ImageView) findViewById(R.id.comment_iv);
        
        // 推商品标题布局
        productLayout = (RelativeLayout) findViewById(R.id.product_Layout);
        productTv = (TextView) findViewById(R.id.product_tv);
        productIv = (ImageView) findViewById(R.id.product_iv);
        
        mPager = (ViewPager) findViewById(R.id.interact_vp);
    }

    /**
     * 各种控件数据set
     * @return void
     */
    private void initData() {
        // When MyApplication.BASE_URL is empty, SaveInstanceStateUtil.setData(context) runs here,
        // before refreshData below sends its request to that URL.
        if("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        
        // 监听
        backBtn.setOnClickListener(MyOnClickListener);
        // The layout, text and image of each header share one listener, so a tap anywhere on a
        // header selects that tab.
        tipLayout.setOnClickListener(MyOnClickListener);
        tipTv.setOnClickListener(MyOnClickListener);
        tipIv.setOnClickListener(MyOnClickListener);
        
        informLayout.setOnClickListener(MyOnClickListener);
        informTv.setOnClickListener(MyOnClickListener);
        informIv.setOnClickListener(MyOnClickListener);
        
        commentLayout.setOnClickListener(MyOnClickListener);
        commentTv.setOnClickListener(MyOnClickListener);
        commentIv.setOnClickListener(MyOnClickListener);
        
        productLayout.setOnClickListener(MyOnClickListener);
        productTv.setOnClickListener(MyOnClickListener);
        productIv.setOnClickListener(MyOnClickListener);
        // Only the tip and comment lists get the item listener; inform and product rows are given
        // none here.
        tipListView.setOnItemClickListener(MyOnItemClickListener);
        commentListView.setOnItemClickListener(MyOnItemClickListener);
        
        getHandler();
        // Highlights the inform header to match the pager's starting page 0.
        changeImageResource(0);
        
        // Tab 0 is loaded here rather than through doReceive, because the page listener is
        // attached after setCurrentItem(0) and is not called for the first page; creating
        // informList here also makes doReceive skip tab 0 on later visits.
        informList = new ArrayList<Map<String,String>>();
        informAdapter = new InteractListAdapter(context, informList, 0);
        informListView.setAdapter(informAdapter);
        // currIndex is still 0 here, so this requests msgType 3, page 1.
        refreshData();
    }
    
    /**
     * 初始化滑动页
     * 
     * @return void
     */
    private void initViewPager() {

        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();

        // Four inflations of the same layout give each tab its own ListView, empty-state TextView
        // and pull view, all found by the same IDs inside their own page.
        View informView = mInflater.inflate(R.layout.interact_pager_listview, null);
        View tipView = mInflater.inflate(R.layout.interact_pager_listview, null);
        View commentView = mInflater.inflate(R.layout.interact_pager_listview, null);
        View productView = mInflater.inflate(R.layout.interact_pager_listview, null);
        
        // 微广播列表
        informListView = (ListView) informView.findViewById(R.id.interact_ListView);
        noneInformTextView = (TextView) informView.findViewById(R.id.none_interact_TextView);
        informPullView = (AbPullToRefreshView) informView.findViewById(R.id.mPullRefreshView);
        noneInformTextView.setText("您还没有微广播记录哦~");
        
        // The activity handles header and footer pulls for all four pages; onHeaderRefresh and
        // onFooterLoad ignore the view argument and go by currIndex.
        informPullView.setOnHeaderRefreshListener(this);
        informPullView.setOnFooterLoadListener(this);
        
        // 微打赏列表
        tipListView = (ListView) tipView.findViewById(R.id.interact_ListView);
        noneTipTextView = (TextView) tipView.findViewById(R.id.none_interact_TextView);
        tipPullView = (AbPullToRefreshView) tipView.findViewById(R.id.mPullRefreshView);
        noneTipTextView.setText("您还没有微打赏记录哦~");

        tipPullView.setOnHeaderRefreshListener(this);
        tipPullView.setOnFooterLoadListener(this);
        
        // 评行程列表
        commentListView = (ListView) commentView.findViewById(R.id.interact_ListView);
        noneCommentTextView = (TextView) commentView.findViewById(R.id.none_interact_TextView);
        commentPullView = (AbPullToRefreshView) commentView.findViewById(R.id.mPullRefreshView);
        noneCommentTextView.setText("您还没有评行程记录哦~");

        commentPullView.setOnHeaderRefreshListener(this);
        commentPullView.setOnFooterLoadListener(this);
        
        // 推商品列表
        productListView = (ListView) productView.findViewById(R.id.interact_ListView);
        noneProductTextView = (TextView) productView.findViewById(R.id.none_interact_TextView);
        productPullView = (AbPullToRefreshView) productView.findViewById(R.id.mPullRefreshView);
        noneProductTextView.setText("您还没有推商品记录哦~");

        productPullView.setOnHeaderRefreshListener(this);
        productPullView.setOnFooterLoadListener(this);
        
        // The order of adding fixes each page's index: comment becomes page 1 and tip page 2,
        // although tip was inflated before comment.
        listViews.add(informView);
        listViews.add(commentView);
        listViews.add(tipView);
        listViews.add(productView);

        mPager.setAdapter(new ViewPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        // Attached after setCurrentItem(0), so selecting page 0 above calls no listener.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 改变标题的样式
     * @param index (0:微广播,1:评行程,2:微打赏,3:推商品)
     *
     * @return void
     */
    private void changeImageResource(int index) {
        // Each case sets all four headers, so no earlier highlight is left behind; any index
        // outside 0 to 3 changes nothing.
        switch (index) {
            case 0:
                informTv.setTextColor(getResources().getColor(R.color.bg_title));
                commentTv.setTextColor(getResources().getColor(R.color.black));
                tipTv.setTextColor(getResources().getColor(R.color.black));
                productTv.setTextColor(getResources().getColor(R.color.black));
                informIv.setVisibility(View.VISIBLE);
                commentIv.setVisibility(View.INVISIBLE);
                tipIv.setVisibility(View.INVISIBLE);
                productIv.setVisibility(View.INVISIBLE);
                break;
    
            case 1:
                informTv.setTextColor(getResources().getColor(R.color.black));
                commentTv.setTextColor(getResources().getColor(R.color.bg_title));
                tipTv.setTextColor(getResources().getColor(R.color.black));
                productTv.setTextColor(getResources().getColor(R.color.black));
                informIv.setVisibility(View.INVISIBLE);
                commentIv.setVisibility(View.VISIBLE);
                tipIv.setVisibility(View.INVISIBLE);
                productIv.setVisibility(View.INVISIBLE);
                break;
                
            case 2:
                informTv.setTextColor(getResources().getColor(R.color.black));
                commentTv.setTextColor(getResources().getColor(R.color.black));
                tipTv.setTextColor(getResources().getColor(R.color.bg_title));
                productTv.setTextColor(getResources().getColor(R.color.black));
                informIv.setVisibility(View.INVISIBLE);
                commentIv.setVisibility(View.INVISIBLE);
                tipIv.setVisibility(View.VISIBLE);
                productIv.setVisibility(View.INVISIBLE);
                break;
                
            case 3:
                informTv.setTextColor(getResources().getColor(R.color.black));
                commentTv.setTextColor(getResources().getColor(R.color.black));
                tipTv.setTextColor(getResources().getColor(R.color.black));
                productTv.setTextColor(getResources().getColor(R.color.bg_title));
                informIv.setVisibility(View.INVISIBLE);
                commentIv.setVisibility(View.INVISIBLE);
                tipIv.setVisibility(View.INVISIBLE);
                productIv.setVisibility(View.VISIBLE);
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Runs on each page selection. For tabs 0 to 2 it creates the list and adapter the first time
     * the tab is shown and starts a refresh; once the list is non-null, revisiting the tab does
     * nothing and the earlier rows stay. Tab 3 only shows its empty-state text, since refreshData
     * sends no request for it.
     */
    private void doReceive() {
        switch (currIndex) {
            case 0:
                if (informList == null) {
                    informList = new ArrayList<Map<String,String>>();
                    // The adapter's third argument differs per tab: 0 here, 2 for comment, 1 for
                    // tip.
                    informAdapter = new InteractListAdapter(context, informList, 0);
                    informListView.setAdapter(informAdapter);
                    
                    // refreshData reads currIndex, which onPageSelected has already set to this
                    // tab, so the request goes out for it.
                    refreshData();
                }
                break;
    
            case 1:
                if (commentList == null) {
                    commentList = new ArrayList<Map<String,String>>();
                    commentAdapter = new InteractListAdapter(this, commentList, 2);
                    commentListView.setAdapter(commentAdapter);
                    
                    refreshData();
                }
                break;
                
            case 2:
                if (tipList == null) {
                    tipList = new ArrayList<Map<String,String>>();
                    tipAdapter = new InteractListAdapter(context, tipList, 1);
                    tipListView.setAdapter(tipAdapter);
                    
                    refreshData();
                }
                break;
                
            case 3:
                noneProductTextView.setVisibility(View.VISIBLE);
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Maps a tab index to its pull view for the failure callbacks; 0, 1 and 2 give inform, comment
     * and tip, and every other value falls through to the product view.
     */
    private AbPullToRefreshView pullViewOf(int tab) {
        if(tab == 0) {
            return informPullView;
        } else if(tab == 1) {
            return commentPullView;
        } else if(tab == 2) {
            return tipPullView;
        }
        return productPullView;
    }

    /**
     * Builds the Handler that applies HTTP replies to the lists. The no-argument Handler binds to
     * the looper of the calling thread, here the main thread through onCreate, so handleMessage
     * may update views.
     */
    private void getHandler() {
        
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case GET_DETAIL_SUCCESS:
                        String jsonStr = (String)msg.obj;
                        Log.e("detail", "jsonStr = " + jsonStr);
                        
                        // A null parse result, or a retCode other than "0" below, leaves the list
                        // and counters untouched and shows no message.
                        ResultBean beans = JSONparse.parseJSON(jsonStr);
                        
                        if(beans != null) {
                            Map<String,String> map = beans.getResultcodeMap();
                            
                            if("0".equals(map.get("retCode"))) {
                                // The target list is chosen by the tab that sent the request,
                                // passed in msg.arg1, not by the tab current when the message is
                                // handled.
                                if(msg.arg1 == 0) {
                                    // A refresh replaces the list object, so the adapter is given
                                    // the new reference before notifyDataSetChanged; the field and
                                    // the adapter then share that list for later appends.
                                    informList = beans.getResultlist();
                                    informAdapter.setList(informList);
                                    informAdapter.notifyDataSetChanged();
                                    
                                    // If totalPageNo or currentPageNo is missing or not an
                                    // integer, parseInt throws, the retMsg text is shown as a
                                    // toast and any counter not yet overwritten keeps its old
                                    // value; the list itself has already been updated.
                                    try {
                                        informTotal = Integer.parseInt(map.get("totalPageNo"));
                                        informCurr = Integer.parseInt(map.get("currentPageNo"));
                                    } catch (Exception e) {
                                        AbToastUtil.showToast(context, map.get("retMsg"));
                                    }
                                    
                                    // 如果微广播数据为空，则显示没有数据的提示TextView
                                    if (informList == null || informList.size() <= 0) {
                                        // A null or empty result shows the empty-state text for
                                        // this tab.
                                        noneInformTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        noneInformTextView.setVisibility(View.GONE);
                                        // Only the inform branch also forces its pull view and
                                        // ListView visible when rows exist.
                                        informPullView.setVisibility(View.VISIBLE);
                                        informListView.setVisibility(View.VISIBLE);
                                    }
                                } else if(msg.arg1 == 1) {
                                    // Same steps as tab 0, applied to the comment list, its
                                    // counters and its empty-state text.
                                    commentList = beans.getResultlist();
                                    commentAdapter.setList(commentList);
                                    commentAdapter.notifyDataSetChanged();
                                    
                                    try {
                                        commentTotal = Integer.parseInt(map.get("totalPageNo"));
                                        commentCurr = Integer.parseInt(map.get("currentPageNo"));
                                    } catch (Exception e) {
                                        AbToastUtil.showToast(context, map.get("retMsg"));
                                    }
                                                                        
                                    // 如果评行程数据为空，则显示没有数据的提示TextView
                                    if (commentList == null || commentList.size() <= 0) {
                                        noneCommentTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        noneCommentTextView.setVisibility(View.GONE);
                                    }
                                } else if(msg.arg1 == 2) {
                                    // Same steps again for the tip tab, index 2.
                                    tipList = beans.getResultlist();
                                    tipAdapter.setList(tipList);
                                    tipAdapter.notifyDataSetChanged();
                                    
                                    try {
                                        tipTotal = Integer.parseInt(map.get("totalPageNo"));
                                        tipCurr = Integer.parseInt(map.get("currentPageNo"));
                                    } catch (Exception e) {
                                        AbToastUtil.showToast(context, map.get("retMsg"));
                                    }
                                                                                                                     
                                    // 如果微打赏数据为空，则显示没有数据的提示TextView
                                    if (tipList == null || tipList.size() <= 0) {
                                        noneTipTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        noneTipTextView.setVisibility(View.GONE);
                                    }
                                } else if(msg.arg1 == 3) {
                                    productList = beans.getResultlist();
                                    productAdapter.notifyDataSetChanged();
                                    
                                    try {
                                        productTotal = Integer.parseInt(map.get("totalPageNo"));
                                        productCurr = Integer.parseInt(map.get("currentPageNo"));
                                    } catch (Exception e) {
                                        AbToastUtil.showToast(context, map.get("retMsg"));
                                    }
                                                                        
                                    // 如果推产品数据为空，则显示没有数据的提示TextView
                                    if (productList == null || productList.size() <= 0) {
                                        noneProductTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        noneProductTextView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        break;
                        
                    // Load-more reply: parsed and checked the same way, but rows are appended to
                    // the existing list instead of replacing it, and the empty-state text is not
                    // touched.
                    case LOAD_MORE_SUCCESS:
                        String json = (String)msg.obj;
                        
                        ResultBean bean = JSONparse.parseJSON(json);
                        
                        if(bean != null) {
                            Map<String,String> map = bean.getResultcodeMap();
                            
                            if("0".equals(map.get("retCode"))) {
                                if(msg.arg1 == 0) {
                                    // Appends to the list the last refresh installed; with 20 rows
                                    // per page, a reply for page 2 adds rows 21 to 40 after the
                                    // first 20.
                                    informList.addAll(bean.getResultlist());
                                    informAdapter.setList(informList);
                                    informAdapter.notifyDataSetChanged();
                                    
                                    try {
                                        // The counter is set to whatever page the server reports,
                                        // replacing the value onFooterLoad computed before the
                                        // request.
                                        informTotal = Integer.parseInt(map.get("totalPageNo"));
                                        informCurr = Integer.parseInt(map.get("currentPageNo"));
                                    } catch (Exception e) {
                                        AbToastUtil.showToast(context, map.get("retMsg"));
                                    }
                                } else if(msg.arg1 == 1) {
                                    // Same append and counter update for comment (1) and, below,
                                    // for tip (2).
                                    commentList.addAll(bean.getResultlist());
                                    commentAdapter.setList(commentList);
                                    commentAdapter.notifyDataSetChanged();
                                    
                                    try {
                                        commentTotal = Integer.parseInt(map.get("totalPageNo"));
                                        commentCurr = Integer.parseInt(map.get("currentPageNo"));
                                    } catch (Exception e) {
                                        AbToastUtil.showToast(context, map.get("retMsg"));
                                    }
                                } else if(msg.arg1 == 2) {
                                    tipList.addAll(bean.getResultlist());
                                    tipAdapter.setList(tipList);
                                    tipAdapter.notifyDataSetChanged();
                                    
                                    try {
                                        tipTotal = Integer.parseInt(map.get("totalPageNo"));
                                        tipCurr = Integer.parseInt(map.get("currentPageNo"));
                                    } catch (Exception e) {
                                        AbToastUtil.showToast(context, map.get("retMsg"));
                                    }
                                } else if(msg.arg1 == 3) {
                                    productList.addAll(bean.getResultlist());
                                    productAdapter.setList(productList);
                                    productAdapter.notifyDataSetChanged();
                                    
                                    try {
                                        productTotal = Integer.parseInt(map.get("totalPageNo"));
                                        productCurr = Integer.parseInt(map.get("currentPageNo"));
                                    } catch (Exception e) {
                                        AbToastUtil.showToast(context, map.get("retMsg"));
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };
    }
    
    /**
     * 刷新数据 
     */
    private void refreshData() {
        
        // Full reload of the current tab, which through the Handler replaces the tab's list. Tab
        // to msgType: 0 sends 3, 1 sends 2, 2 sends 1; tab 3 returns before any request is built.
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_PUSH_DETAIL");
        if(currIndex == 0) {
            params.put("msgType", "3");
        } else if(currIndex == 2) {
            params.put("msgType", "1");
        } else if(currIndex == 1) {
            params.put("msgType", "2");
        } else if(currIndex == 3) {
            return;
        }
        // Kept before the asynchronous call so the reply and indicator updates go to the tab that
        // asked, even if the user swipes to another tab first.
        final int tab = currIndex;
        // pageNo is always 1, so a refresh drops any appended pages once the Handler swaps in the
        // new list.
        params.put("pageNo", "1");
        params.put("pageSize", pageSize + "");
        params.put("userId", MyApplication.userid);
        
        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
            
            @Override
            public void onStart() {
                // The dialog stays up for the length of the request; onFinish and onFailure both
                // check isShowing before dismissing, so a second dismissal is skipped.
                dialog.show();
            }

            @Override
            public void onFinish() {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Shows the error message and stops the header spinner of the requesting tab
                // through pullViewOf.
                AbToastUtil.showToast(context, error.getMessage());
                pullViewOf(tab).onHeaderRefreshFinish();
                               
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Obtains a pooled Message and passes the raw body to the Handler with the tab in
                // arg1; the list changes happen in handleMessage, not here.
                Message msg = Message.obtain();
                msg.what = GET_DETAIL_SUCCESS;
                msg.arg1 = tab;
                msg.obj = content;
                handler.sendMessage(msg);

                // Stops the pull-header indicator of the tab that sent the request.
                if(tab == 0) {
                    informPullView.onHeaderRefreshFinish();
                } else if(tab == 2) {
                    tipPullView.onHeaderRefreshFinish();
                } else if(tab == 1) {
                    commentPullView.onHeaderRefreshFinish();
                } else if(tab == 3) {
                    productPullView.onHeaderRefreshFinish();
                }
            } 
        });
    }

    /**
     * 加载更多 
     */
    private void loadMoreData() {
        // Builds the load-more request. The pageNo value comes from the per-tab page fields, which
        // are set from the counters advanced in onFooterLoad.
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_PUSH_DETAIL");
        // Tab 0 sends msgType 3 and the page onFooterLoad has just reached; after a refresh that
        // reported currentPageNo 1, one footer pull makes informCurr 2 and this sends pageNo 2.
        if(currIndex == 0) {
            params.put("msgType", "3");
            pageInform = informCurr;
            params.put("pageNo", pageInform + "");
        } else if(currIndex == 2) {
            params.put("msgType", "1");
            pageTip = tipCurr;
            params.put("pageNo", pageTip + "");
        } else if(currIndex == 1) {
            params.put("msgType", "2");
            pageComment = commentCurr;
            params.put("pageNo", pageComment + "");
        } else if(currIndex == 3) {
            return;
        }
        // Kept so the failure rollback, the Handler message and the footer finish all refer to the
        // requesting tab.
        final int tab = currIndex;
        params.put("pageSize", pageSize + "");
        params.put("userId", MyApplication.userid);
        
        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
            
            // No progress dialog for load-more; the footer indicator shows progress until
            // onFooterLoadFinish is called.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
            
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Load-more failures show a toast and close the footer.
                // 失败时退回 onFooterLoad 已加的页码，下次上拉重新请求这一页
                if(tab == 0) {
                    // With informCurr 3 after the pull, a failure sets it back to 2, and the next
                    // pull makes it 3 again.
                    informCurr--;
                } else if(tab == 2) {
                    tipCurr--;
                } else if(tab == 1) {
                    commentCurr--;
                }
                AbToastUtil.showToast(context, error.getMessage());
                pullViewOf(tab).onFooterLoadFinish();
                               
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Same hand-off as in refreshData but with LOAD_MORE_SUCCESS, so handleMessage
                // appends instead of replacing.
                Message msg = Message.obtain();
                msg.what = LOAD_MORE_SUCCESS;
                msg.arg1 = tab;
                msg.obj = content;
                handler.sendMessage(msg);

                // Stops the pull-footer indicator of the tab that sent the request.
                if(tab == 0) {
                    informPullView.onFooterLoadFinish();
                } else if(tab == 2) {
                    tipPullView.onFooterLoadFinish();
                } else if(tab == 1) {
                    commentPullView.onFooterLoadFinish();
                } else if(tab == 3) {
                    productPullView.onFooterLoadFinish();
                }
            } 
        });
    }
    
    /**
     * 返回按钮与标签标题的点击监听 
     */
    private View.OnClickListener MyOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Header taps set currIndex and the highlight directly, then move the pager; ViewPager
            // calls onPageSelected only when the page actually changes, and that runs doReceive
            // for the new tab.
            switch (v.getId()) {
                case R.id.backbtn: // 返回按钮
                    // Removes itself from the application's list before finish; onDestroy removes
                    // it again later.
                    app.removeActivity(InteractDetailActivity.this);
                    InteractDetailActivity.this.finish();
                    // 左侧进入右侧滑出动画
                    InteractDetailActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    break;
                    
                case R.id.inform_Layout: // 微广播
                case R.id.inform_tv:
                case R.id.inform_iv:
                    currIndex = 0;
                    changeImageResource(currIndex);
                    mPager.setCurrentItem(currIndex);
                    break;
                    
                case R.id.comment_Layout: // 评行程
                case R.id.comment_tv:
                case R.id.comment_iv:
                    currIndex = 1;
                    changeImageResource(currIndex);
                    mPager.setCurrentItem(currIndex);
                    break;
                    
                case R.id.tip_Layout: // 微打赏
                case R.id.tip_tv:
                case R.id.tip_iv:
                    currIndex = 2;
                    changeImageResource(currIndex);
                    mPager.setCurrentItem(currIndex);
                    break;
                    
                case R.id.product_Layout: // 推商品
                case R.id.product_tv:
                case R.id.product_iv:
                    currIndex = 3;
                    changeImageResource(currIndex);
                    mPager.setCurrentItem(currIndex);
                    break;
                    
                default:
                    break;
            }
        }
    };
    
    /**
     * 列表条目点击监听 
     */
    private AdapterView.OnItemClickListener MyOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // The intent is built for every tap but started only for tip and comment rows; taps
            // while tab 0 or 3 is selected do nothing.
            Intent intent = new Intent();
            
            if(currIndex == 0) { // 点击是微广播条目，不跳转
            } else if (currIndex == 2) { // 点击是微打赏条目
                intent.setClass(context, InteractInfoActivity.class);
                // which is 2 for tip rows and 3 for comment rows; actiId and actiTitle are read
                // from the tapped row's map, using position as a direct index into the tab's list.
                intent.putExtra("which", 2);
                intent.putExtra("actiId", tipList.get(position).get("actiId"));
                intent.putExtra("actiTitle", tipList.get(position).get("actiTitle"));
                
                startActivity(intent);
                // Slides the new screen in from the right, the reverse of the back-button
                // animation.
                InteractDetailActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (currIndex == 1) { // 点击是评行程条目
                intent.setClass(context, InteractInfoActivity.class);
                intent.putExtra("which", 3);
                intent.putExtra("actiId", commentList.get(position).get("actiId"));
                intent.putExtra("actiTitle", commentList.get(position).get("actiTitle"));
                
                startActivity(intent);
                InteractDetailActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }            
        }
    };
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Calls super first, then lets SaveInstanceStateUtil write into the same bundle that
        // onCreate later passes to restoreInstanceState.
        super.onSaveInstanceState(outState);
        
        // 系统回收前保存状态
        SaveInstanceStateUtil.saveInstanceState(outState);
    } 

    /**
     * 页卡切换监听 
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }

        @Override
        public void onPageSelected(int pos) {
            // Swipes and header taps both end here; currIndex is set before doReceive so that its
            // first load targets the newly selected tab.
            currIndex = pos;
            changeImageResource(currIndex);
            doReceive();
        }
    }

    /**
     * 下拉刷新监听器
     * 
     * @param view AbPullToRefreshView
     * @see com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener#onHeaderRefresh(com.ab.view.pullview.AbPullToRefreshView)
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The view argument is not used; the tab to reload comes from currIndex.
        refreshData();
    }

    /**
     * 上拉加载监听器
     * 
     * @param view AbPullToRefreshView
     * @see com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener#onFooterLoad(com.ab.view.pullview.AbPullToRefreshView)
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Advances the tab's page counter before the bound check. With informCurr 1 and
        // informTotal 3, pulls request pages 2 and 3; the next pull makes informCurr 4, which
        // exceeds 3, so the footer closes with the last-data toast and the counter stays at 4
        // until a reply overwrites it.
        if(currIndex == 0) {
            informCurr++;
            if(informCurr <= informTotal) {
                loadMoreData();
            } else {
                informPullView.onFooterLoadFinish();
                AbToastUtil.showToast(context, "已经到最后一条数据了");
            }
        } else if(currIndex == 2) {
            // Tabs 2 and 1 follow the same rule with their own counters; currIndex is checked in
            // the order 0, 2, 1, 3.
            tipCurr++;
            if(tipCurr <= tipTotal) {
                loadMoreData();
            } else {
                tipPullView.onFooterLoadFinish();
                AbToastUtil.showToast(context, "已经到最后一条数据了");
            }
        } else if(currIndex == 1) {
            commentCurr++;
            if(commentCurr <= commentTotal) {
                loadMoreData();
            } else {
                commentPullView.onFooterLoadFinish();
                AbToastUtil.showToast(context, "已经到最后一条数据了");
            }
        } else if(currIndex == 3) {
            // productTotal changes only through a Handler reply for tab 3, so while it stays 0 the
            // first pull already exceeds it and ends with the toast.
            productCurr++;
            if(productCurr <= productTotal) {
                loadMoreData();
            } else {
                productPullView.onFooterLoadFinish();
                AbToastUtil.showToast(context, "已经到最后一条数据了");
            }
        }
    }
}
