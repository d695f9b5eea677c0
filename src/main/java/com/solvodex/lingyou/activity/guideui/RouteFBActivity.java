/*
 * Shows feedback statistics for one tour activity on two swipeable pages: a comment and rating
 * page (index 0) and a tip or reward page (index 1). onStart takes the activity id and starting
 * page from a push-notification payload or from the launching Intent. On the first start it builds
 * the header, inflates both pages into a ViewPager and loads data for the selected page. Each page
 * fetches its data lazily, the first time it is shown. The HTTP response goes to a Handler tagged
 * with the page index that asked for it, and is parsed into counts and a list for that page. Tab
 * clicks and swipes both update currIndex and call changeImageResource, so the highlighted tab
 * follows the pager.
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
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.InteractInfoListAdapter;
import com.solvodex.lingyou.adapter.ViewPagerAdapter;
import com.solvodex.lingyou.bean.RouteFBABean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 行程反馈详情
 */
public class RouteFBActivity extends Activity {

    private Context context;
    private MyApplication app;
    private LinearLayout backBtn, rightBtn;
    private RelativeLayout commentLayout, tipLayout;
    private TextView commentTv, tipTv;
    private TextView commentTitleTv, commentSendTv, commentReadTv, commentGiveTv;
    private TextView tipTitleTv, tipSendTv, tipReadTv, tipGiveTv, tipSumTv;
    private TextView noneCommentTextView, noneTipTextView;
    private ImageView commentIv, tipIv;
    private ListView commentListView, tipListView;

    private String actiId, actiTitle;
    /**
     * A null list doubles as the "not loaded yet" flag in doReceive, so each page is requested
     * only while its list is still null.
     */
    private List<Map<String, String>> commentList, tipList;
    private InteractInfoListAdapter commentAdapter, tipAdapter;

    private AbHttpUtil mAbHttpUtil;
    private Dialog dialog;
    private Handler handler;
    /**
     * Message code that the handler matches on msg.what; it is only sent from the request's
     * onSuccess callback.
     */
    private final int GET_DETAIL_SUCCESS = 1;
    /**
     * 0 is the comment page and 1 is the tip page; the value also picks the command refreshData
     * sends, and is set by the push payload, the Intent extra, tab clicks and swipes.
     */
    private int currIndex = 0;//当前页
    /**
     * Stays empty unless a push payload was read, and init uses that to decide whether the Intent
     * extras supply the id, title and page.
     */
    private String msgType = "";
    private int xgcome = 0;//是否信鸽过来的页面   0不是  1是
    private ViewPager mPager;//页卡内容
    private List<View> listViews; // Tab页面列表
    /**
     * Guards the one-time setup in onStart, so returning to this activity later does not rebuild
     * the pages or fetch again.
     */
    private boolean isfirst = true;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the window feature cannot be applied.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_route_fb);

        app = (MyApplication) getApplication();
        context = this;
        // Registers with the application's activity list; both back paths and onDestroy remove it
        // again.
        app.addActivity(this);

        mAbHttpUtil = AbHttpUtil.getInstance(context);
        // 设置超时
        mAbHttpUtil.setTimeout(30000);
        // One progress dialog is shared by every request; it is shown on start and dismissed on
        // finish or failure.
        dialog = ProgressBarUtil.getProgressBar(context);
        if (savedInstanceState != null) {
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returns non-null when the activity was opened by tapping a Tencent XG push notification.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            // 判断是由推送消息激活的app
            // 获取自定义key-value
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    // getString throws for a missing key and the catch swallows it, so fields read
                    // before the failure keep their values; for example, if actiTitle is missing,
                    // actiId is set but msgType stays empty, and init then reloads all three
                    // values from the Intent.
                    JSONObject json = new JSONObject(customContent);
                    actiId = json.getString("actiId");
                    actiTitle = json.getString("actiTitle");
                    msgType = json.getString("msgType");
                    // msgType "1" opens the tip page and "3" the comment page; any other value
                    // leaves currIndex as it was.
                    if ("1".equals(msgType)) {
                        currIndex = 1;//互动打赏
                    } else if ("3".equals(msgType)) {
                        currIndex = 0;//反馈行程
                    }
                    xgcome = 1;
                    SaveInstanceStateUtil.setData(context);
                } catch (Exception e) {
                }
            }
        }
        // The order matters: init finds the header views and settles currIndex, initViewPager
        // needs mPager from init and creates the page views, and initData fills those page views
        // and creates the handler.
        if (isfirst){
            init();
            initViewPager();
            initData();
            isfirst = false;
        }

    }

    private void init() {
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("行程反馈");
        backBtn = (LinearLayout) findViewById(R.id.backbtn);
        rightBtn = (LinearLayout) findViewById(R.id.rightbtn);
        commentLayout = (RelativeLayout) findViewById(R.id.comment_Layout);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        commentIv = (ImageView) findViewById(R.id.comment_iv);
        tipLayout = (RelativeLayout) findViewById(R.id.tip_Layout);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        mPager = (ViewPager) findViewById(R.id.interact_vp);
        // The Intent extras are used only when no push payload set msgType, so a push's id and
        // page take priority over the Intent.
        if ("".equals(msgType)) {
            actiId = getIntent().getStringExtra("actiId");//出团行程ID
            actiTitle = getIntent().getStringExtra("actiTitle");//出团行程标题
            currIndex = getIntent().getIntExtra("index", 0);//跳转指定tab页
        }
        // A state of "1" hides the right button, which otherwise opens RoutePastActivity.
        state = getIntent().getStringExtra("state");
        if("1".equals(state)){
            rightBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        backBtn.setOnClickListener(MyOnClickListener);
        rightBtn.setOnClickListener(MyOnClickListener);
        tipLayout.setOnClickListener(MyOnClickListener);
        tipTv.setOnClickListener(MyOnClickListener);
        tipIv.setOnClickListener(MyOnClickListener);
        commentLayout.setOnClickListener(MyOnClickListener);
        commentTv.setOnClickListener(MyOnClickListener);
        commentIv.setOnClickListener(MyOnClickListener);
        // The handler must exist before any response arrives, because onSuccess posts straight to
        // it.
        getHandler();

        // With an id, page 0 sets up its list and fetches right here, and page 1 goes through
        // doReceive. Without an id, both pages show zero counts and their empty messages, and no
        // request is made.
        if (actiId != null && !"".equals(actiId)) {
            commentTitleTv.setText(actiTitle);
            tipTitleTv.setText(actiTitle);
            if (currIndex == 0) {
                commentList = new ArrayList<Map<String, String>>();
                commentAdapter = new InteractInfoListAdapter(RouteFBActivity.this, commentList,3);
                commentListView.setAdapter(commentAdapter);
                refreshData();
            } else {
                doReceive();
            }
        } else {//未设置出团行程时跳转回来默认有一条提示
            commentTitleTv.setText("当前无出团行程");
            tipTitleTv.setText("当前无出团行程");
            commentSendTv.setText(Html.fromHtml("发送<font color='#00CACA'>0</font>人"));
            commentReadTv.setText(Html.fromHtml("阅读<font color='#00CACA'>0</font>人"));
            commentGiveTv.setText(Html.fromHtml("评分<font color='#00CACA'>0</font>人"));
            tipSendTv.setText(Html.fromHtml("发送<font color='#00CACA'>0</font>人"));
            tipReadTv.setText(Html.fromHtml("阅读<font color='#00CACA'>0</font>人"));
            tipGiveTv.setText(Html.fromHtml("打赏<font color='#00CACA'>0</font>人"));
            tipSumTv.setText(Html.fromHtml("赏金<font color='#00CACA'>0</font>元"));
            noneCommentTextView.setVisibility(View.VISIBLE);
            noneTipTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();

        // Both pages inflate the same layout, so each lookup below is scoped to its own page view
        // to keep the two sets of widgets apart.
        View commentView = mInflater.inflate(R.layout.route_fb_pager_view, null);
        View tipView = mInflater.inflate(R.layout.route_fb_pager_view, null);
        commentTitleTv = (TextView) commentView.findViewById(R.id.title_tv);
        commentSendTv = (TextView) commentView.findViewById(R.id.send_num_tv);
        commentReadTv = (TextView) commentView.findViewById(R.id.read_num_tv);
        commentGiveTv = (TextView) commentView.findViewById(R.id.give_num_tv);
        commentListView = (ListView) commentView.findViewById(R.id.fb_listview);
        noneCommentTextView = (TextView) commentView.findViewById(R.id.none_fb_TextView);
        noneCommentTextView.setText("当前还没有评行程记录哦~");

        tipTitleTv = (TextView) tipView.findViewById(R.id.title_tv);
        tipSendTv = (TextView) tipView.findViewById(R.id.send_num_tv);
        tipReadTv = (TextView) tipView.findViewById(R.id.read_num_tv);
        tipGiveTv = (TextView) tipView.findViewById(R.id.give_num_tv);
        tipSumTv = (TextView) tipView.findViewById(R.id.tip_sum_tv);
        // The total-reward line is made visible only on the tip page; the comment page keeps the
        // layout's default for it.
        tipSumTv.setVisibility(View.VISIBLE);
        tipListView = (ListView) tipView.findViewById(R.id.fb_listview);
        noneTipTextView = (TextView) tipView.findViewById(R.id.none_fb_TextView);
        noneTipTextView.setText("当前还没有微打赏记录哦~");
        //添加页卡视图
        listViews.add(commentView);
        listViews.add(tipView);
        //填充ViewPager的数据适配器
        mPager.setAdapter(new ViewPagerAdapter(listViews));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());//设置ViewPager的滑动监听
        mPager.setCurrentItem(currIndex);//定位当前页
        // Called directly so the header highlight matches the starting page as soon as the pager
        // is set up.
        changeImageResource(currIndex);//切换图标图片
    }

    public void setCommentData(RouteFBABean bean) {
        commentSendTv.setText(Html.fromHtml("发送<font color='#00CACA'>" + bean.getPushNum() + "</font>人"));
        commentReadTv.setText(Html.fromHtml("阅读<font color='#00CACA'>" + bean.getReadNum() + "</font>人"));
        commentGiveTv.setText(Html.fromHtml("评分<font color='#00CACA'>" + bean.getPayNum() + "</font>人"));
    }

    public void setTipData(RouteFBABean bean) {
        tipSendTv.setText(Html.fromHtml("发送<font color='#00CACA'>" + bean.getPushNum() + "</font>人"));
        tipReadTv.setText(Html.fromHtml("阅读<font color='#00CACA'>" + bean.getReadNum() + "</font>人"));
        tipGiveTv.setText(Html.fromHtml("打赏<font color='#00CACA'>" + bean.getPayNum() + "</font>人"));
        // The cash string is parsed as a whole number and divided by 100 for display: "1250"
        // becomes 12.5 and shows as "12.5元", while "100" shows as "1.0元". A non-numeric value
        // throws here.
        double cash = Integer.valueOf(bean.getCash());
        cash = cash / 100d;
        tipSumTv.setText(Html.fromHtml("赏金<font color='#00CACA'>" + cash + "</font>元"));
    }

    /* 画面左右滑动切换时，切换图标图片，同时切换字体颜色 */
    private void changeImageResource(int index) {
        // Any index other than 0 or 1 leaves the header unchanged.
        switch (index) {
            case 0:
                commentTv.setTextColor(getResources().getColor(R.color.bg_title));
                tipTv.setTextColor(getResources().getColor(R.color.black));
                commentIv.setVisibility(View.VISIBLE);
                tipIv.setVisibility(View.INVISIBLE);
                break;
            case 1:
                commentTv.setTextColor(getResources().getColor(R.color.black));
                tipTv.setTextColor(getResources().getColor(R.color.bg_title));
                commentIv.setVisibility(View.INVISIBLE);
                tipIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 首次切换到某个页卡时初始化其列表并请求数据
     */
    private void doReceive() {
        // refreshData reads currIndex when it builds the command, so currIndex must be set before
        // this runs. Each page creates its list and adapter only while its list is null.
        switch (currIndex) {
            case 0:
                if (commentList == null) {
                    commentList = new ArrayList<Map<String, String>>();
                    commentAdapter = new InteractInfoListAdapter(RouteFBActivity.this, commentList, 3);
                    commentListView.setAdapter(commentAdapter);
                    refreshData();
                }
                break;
            case 1:
                if (tipList == null) {
                    tipList = new ArrayList<Map<String, String>>();
                    // The comment adapter is built with type 3 and the tip adapter with type 2;
                    // both get this activity as their context.
                    tipAdapter = new InteractInfoListAdapter(context, tipList, 2);
                    tipListView.setAdapter(tipAdapter);
                    refreshData();
                }
                break;
        }
    }

    private void getHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case GET_DETAIL_SUCCESS://获取反馈行程信息
                        String jsonStr = (String)msg.obj;
                        // A null parse result is treated as a failed request and shows a toast;
                        // the counts and lists stay as they were.
                        RouteFBABean beans = JSONparse.parseRouteFBA(jsonStr);
                        if (beans != null) {
                            // 应答交给发出请求的页卡（arg1），即使应答到达前用户已切换页卡
                            if (msg.arg1 == 0) {
                                setCommentData(beans);
                                // The field is replaced by the response's list. If that list is
                                // null, the field becomes null again, so the next visit to this
                                // page sends a new request.
                                commentList = beans.getList();
                                // The counts are updated even when the list is empty, but the
                                // title is replaced from the response only when there are rows to
                                // show.
                                if (commentList != null && commentList.size() > 0){
                                    commentAdapter.setList(commentList);
                                    commentAdapter.notifyDataSetChanged();
                                    noneCommentTextView.setVisibility(View.GONE);
                                    commentTitleTv.setText(beans.getActiTitle());
                                }else{
                                    noneCommentTextView.setVisibility(View.VISIBLE);
                                }
                            } else if (msg.arg1 == 1) {
                                setTipData(beans);
                                tipList = beans.getList();
                                if (tipList != null && tipList.size() > 0) {
                                    tipAdapter.setList(tipList);
                                    tipAdapter.notifyDataSetChanged();
                                    noneTipTextView.setVisibility(View.GONE);
                                    tipTitleTv.setText(beans.getActiTitle());
                                }else{
                                    noneTipTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            AbToastUtil.showToast(context, "请求失败,请稍候重试");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 刷新或请求数据
     */
    private void refreshData() {
        // When BASE_URL is empty, the same SaveInstanceStateUtil.setData call used on the push
        // path runs before the URL is read.
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        // 创建请求参数
        AbRequestParams params = new AbRequestParams();
        // GET_PUSH_DETAIL is put first, and for index 0 or 1 a page-specific command is put under
        // the same key.
        params.put("cmd", "GET_PUSH_DETAIL");
        if (currIndex == 0) {
            params.put("cmd", "GET_COMMENT_DETAIL");
        } else if (currIndex == 1) {
            params.put("cmd", "GET_REWARD_DETAIL");
        }
        params.put("actiId", actiId);
        // Captured as a final local so the anonymous listener can tag the response with the page
        // that made the request, even if currIndex changes meanwhile.
        final int reqIndex = currIndex;

        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // 显示进度框
                dialog.show();
            }

            @Override
            public void onFinish() {
                // 隐藏进度框
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On failure only the dialog and a toast change; the page's list stays as
                // doReceive left it.
                AbToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Message msg = Message.obtain();
                msg.what = GET_DETAIL_SUCCESS;
                msg.arg1 = reqIndex;
                msg.obj = content;
                // Only the raw response string is handed over; parsing and all view updates happen
                // in the handler.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 按钮监听
     */
    private View.OnClickListener MyOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backbtn:
                    // Same exit path as the hardware back key in onKeyDown: unregister, finish,
                    // then play the slide-out animation.
                    app.removeActivity(RouteFBActivity.this);
                    RouteFBActivity.this.finish();
                    RouteFBActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    break;
                case R.id.rightbtn:
                    Intent intent = new Intent(context, RoutePastActivity.class);
                    startActivity(intent);
                    RouteFBActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case R.id.comment_Layout:
                case R.id.comment_tv:
                case R.id.comment_iv:
                    // A tab click sets the index and highlight and then moves the pager; the lazy
                    // load runs from the page-change listener.
                    currIndex = 0;
                    changeImageResource(currIndex);//切换图标图片
                    mPager.setCurrentItem(currIndex);//定位当前页
                    break;
                case R.id.tip_Layout:
                case R.id.tip_tv:
                case R.id.tip_iv:
                    currIndex = 1;
                    changeImageResource(currIndex);//切换图标图片
                    mPager.setCurrentItem(currIndex);//定位当前页
                    break;
            }
        }
    };

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageSelected(int position) {
            currIndex = position;
            changeImageResource(currIndex);//切换图标图片
            // Without an activity id, swiping only changes the highlight and no request is made.
            if (actiId != null && !"".equals(actiId)) {
                doReceive();
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        public void onPageScrollStateChanged(int state) {}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The util writes its own data into the bundle; onCreate restores it when the activity is
        // recreated.
        SaveInstanceStateUtil.saveInstanceState(outState);
    }

    /** 按返回键执行的操作 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key-down back press is consumed and returns true, so the default back handling does
        // not finish the activity a second time.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            app.removeActivity(this);
            this.finish();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
