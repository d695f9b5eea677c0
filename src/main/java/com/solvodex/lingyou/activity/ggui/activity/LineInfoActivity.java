/*
 * Shows one travel line, picked by the lineId extra, in a scrolling page with a header (image,
 * title, days, price, guide) and four tabs: a line-section list, departure times, paged comments
 * and a notice text. onCreate wires the views, then initData(1) sends GET_LINE; its onSuccess
 * posts the raw JSON to the handler as message 1. The handler fills the header and section list
 * from it, and only then calls initData(2), whose GET_LINEACTI reply comes back as message 2 and
 * fills the departure times. Comments are fetched by getComment as message 3: the first time the
 * comment tab is opened, again after each posted comment, and for the next page when the finger
 * lifts at the bottom of the scroll view. The handler writes into the views and adapters built by
 * initView, so initView must run before any request is sent.
 */
package com.solvodex.lingyou.activity.ggui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.adapter.DiscussAdapter;
import com.solvodex.lingyou.activity.ggui.adapter.LineInfoAdapter;
import com.solvodex.lingyou.activity.ggui.adapter.LineOutTimeAdapter;
import com.solvodex.lingyou.activity.ggui.bean.DiscussInfo;
import com.solvodex.lingyou.activity.ggui.bean.DiscussResponse;
import com.solvodex.lingyou.activity.ggui.bean.LineInfoDesc;
import com.solvodex.lingyou.activity.ggui.bean.LineInfoResponse;
import com.solvodex.lingyou.activity.ggui.bean.LineOutTimeResponse;
import com.solvodex.lingyou.activity.ggui.bean.OutTimeInfo;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.activity.order.OrderFromLineActivity;
import com.solvodex.lingyou.bean.LineSec;
import com.solvodex.lingyou.util.CustomDialog;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;
import com.solvodex.lingyou.view.MyListView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LineInfoActivity extends MBaseActivity {
    private final String TAG = "LineInfoActivity";

    /**
     * 跳转到此页面的传过来的Id
     */
    private String lineId;

    /**
     * activity的上下文
     */
    private Context context;

    /**
     * 网络请求
     */
    private AbHttpUtil mAbHttpUtil = null;

    /**
     * dialog 网络加载
     */
    private Dialog dialog;

    /**
     * 评论dialog
     */
    private CustomDialog plDialog;

    /**
     * 评论内容
     */
    private EditText plEdit;

    /**
     * 评论打分星星
     */
    private float currentrat;
    /**
     * Comes from plDialog in initPlDialog; its listener copies each change into currentrat, which
     * comment() sends as the score, and it is reset to 0 after each submitted comment.
     */
    private RatingBar ratingBar;

    /**
     * 图片加载
     */
    private AbImageLoader loader;
    private LinearLayout havedataLayout;
    private ScrollView scrollView;
    private LinearLayout layoutHeader;
    private ImageView ImgRouteIv;
    private CircleImageView imgHeader;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvName;
    private TextView guidelevel;
    private TextView routePrice;

    /**
     * 标题栏图片显示和按钮
     */
    private Button jytab;
    private Button introtab;
    private Button commenttab;
    private Button confirgbtn;
    private Button canclebtn;
    private ImageView jyline;
    private ImageView jsline;
    private ImageView plline;
    private LinearLayout backbtn;

    /**
     * 前往预订按钮
     */
    private Button rlSeservation;

    /**
     * 标题栏按钮相对应的布局
     */
    private LinearLayout layoutLineInfo;
    private LinearLayout layoutStartTime;
    private LinearLayout commentLayout;

    /**
     * 交友 adapterListView
     */
    private MyApplication app;
    /**
     * Backing list shared with lineInfoAdapter. Message 1 replaces its contents only when the
     * server list is non-empty, so an empty or null list leaves the previous entries in place.
     */
    private List<LineSec> listLine = new ArrayList<LineSec>();
    private LineInfoAdapter lineInfoAdapter;
    private MyListView jyListView;

    /**
     * 出行时间 AdapterListView
     */
    private LineOutTimeAdapter outTimeAdapter = null;
    /**
     * Filled by message 2. The booking button refuses to open the order screen while it is empty,
     * so booking depends on the second request having succeeded.
     */
    private List<OutTimeInfo> listOutTime = new ArrayList<OutTimeInfo>();
    private MyListView introListView;

    /**
     * 评论区域
     */
    private DiscussResponse discussResponse;
    private DiscussAdapter discussAdapter;
    private MyListView plListView;
    /**
     * Created in initView and shared with discussAdapter. Message 3 clears it before adding, so
     * each loaded page replaces the shown comments instead of appending: loading page 2 shows only
     * page 2's entries.
     */
    private List<DiscussInfo> result;
    /**
     * Empty until message 1 arrives, so the call button shows the empty-number toast before the
     * line data has loaded.
     */
    private String mobile = "";
    /**
     * The guide's user id from the line data. It is compared with MyApplication.userid to refuse
     * chatting, calling or ordering with oneself, and is passed on to the guide and chat screens.
     */
    private String userId = "";
    /**
     * 下部分用户须知
     */
    private LinearLayout layoutUserKnow;
    private TextView tvUserKnow;
    private Button btnUserKnow;
    private ImageView imgUserKnow;
    private Button btnMoblie;

    /**
     * 下面打电话 和 发消息布局
     */
    private RelativeLayout btnSpeak;
    private RelativeLayout btnCall;

    private LineInfoResponse lineInfoResponse;
    private LineInfoDesc infoDesc;
    private LineOutTimeResponse lineOutTimeResponse;
    private String notice;
    /**
     * Raw price from the line data; the header shows it divided by 100 and truncated, e.g. 12999
     * is shown as ¥129.
     */
    private double price;
    private boolean firstFlag = true;
    /**
     * Cleared on the first selection of the comment tab, so only that first selection triggers
     * getComment; later pages come from the scroll listener.
     */
    private boolean firstAssess = true;
    /**
     * Created on the main thread with no looper argument, so it binds to the main looper and every
     * case runs on the UI thread. The network callbacks post here with what 1, 2 or 3, matching
     * the request that produced the JSON.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // First stage: an unparseable body, a null response or a null result each
                    // switch to the noLayout view and stop, so nothing below runs and the
                    // departure-time request is never sent.
                    try {
                        String json = (String) msg.obj;
                        lineInfoResponse = JSON.parseObject(json, LineInfoResponse.class);
                        if (lineInfoResponse == null) {
                            havedataLayout.setVisibility(View.GONE);
                            noLayout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            infoDesc = lineInfoResponse.getResult();
                            if (infoDesc == null) {
                                havedataLayout.setVisibility(View.GONE);
                                noLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        havedataLayout.setVisibility(View.GONE);
                        noLayout.setVisibility(View.VISIBLE);
                        AbToastUtil.showToast(context, e.getMessage());
                        return;
                    }
                    // Second stage: any exception here is caught and ignored, which leaves the
                    // views filled up to the failing step and skips initData(2) at the end.
                    try {
                        havedataLayout.setVisibility(View.VISIBLE);
                        noLayout.setVisibility(View.GONE);
                        // 电话号码
                        mobile = infoDesc.getMobile();
                        userId = infoDesc.getUserId();
                        notice = infoDesc.getNotice();
                        price = infoDesc.getPricesRef();
                        // Cast after the division, so the fraction is dropped, not rounded: 199.99
                        // would show as ¥1.
                        routePrice.setText("¥" + (int) (price / 100));
                        routePrice.setVisibility(View.VISIBLE);
                        tvTitle.setText(infoDesc.getLineTitle());
                        tvTime.setText("游玩天数: " + infoDesc.getDays() + "天");
                        if (!TextUtils.isEmpty(infoDesc.getImgUrl2())) {
                            loader.display(ImgRouteIv, infoDesc.getImgUrl2());
                        }
                        Log.v(TAG, String.valueOf(infoDesc.getUserIcon()));
                        // The guide's avatar and name are set only when the line has a user icon.
                        // When the guide is the logged-in user, the app's cached avatar and name
                        // are used, and only if that cached URL is non-empty; otherwise the views
                        // keep their layout defaults.
                        if (!TextUtils.isEmpty(infoDesc.getUserIcon())) {
                            if (userId.equals(MyApplication.userid)) {
                                if (!TextUtils.isEmpty(MyApplication.headimgurl)) {
                                    loader.display(imgHeader, MyApplication.headimgurl);
                                    tvName.setText(MyApplication.userName);
                                }
                            } else {
                                loader.display(imgHeader, infoDesc.getUserIcon());
                                tvName.setText(infoDesc.getUserName());
                            }
                        }
                        // 交友的listview
                        List<LineSec> list = infoDesc.getLineSecList();
                        // An empty or missing section list is ignored, so the adapter keeps
                        // whatever it showed before.
                        if (list == null || list.isEmpty()) {
                        } else {
                            listLine.clear();
                            listLine.addAll(list);
                            lineInfoAdapter.setList(listLine);
                        }
                        // 出团时间
                        initData(2);
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    // The list is cleared and refilled in one step. A parse failure or a failure
                    // while adding is swallowed, leaving the departure-time list as it was or
                    // empty.
                    try {
                        String json = (String) msg.obj;
                        lineOutTimeResponse = JSON.parseObject(json, LineOutTimeResponse.class);
                        if (lineOutTimeResponse != null) {
                            List<OutTimeInfo> list = lineOutTimeResponse.getResult();
                            listOutTime.clear();
                            listOutTime.addAll(list);
                            outTimeAdapter.setList(listOutTime);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    // Besides the comments, the page counters are taken from the server reply, so
                    // currentPage and totalPageNo follow what the server reports rather than what
                    // was requested.
                    try {
                        String jsonObj = (String) msg.obj;
                        discussResponse = JSON.parseObject(jsonObj, DiscussResponse.class);
                        if (discussResponse != null) {
                            List<DiscussInfo> list = discussResponse.getResult();
                            result.clear();
                            result.addAll(list);
                            // These two values drive the paging check in TouchListenerImpl: a
                            // further page is requested only while currentPage is below
                            // totalPageNo.
                            currentPage = discussResponse.getCurrentPageNo();
                            totalPageNo = discussResponse.getTotalPageNo();
                            discussAdapter.setList(result);
                        }
                    } catch (Exception e) {
                        AbToastUtil.showToast(context, e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; a window feature requested after the content is set is
        // rejected by the platform.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_line_info_yy);
        context = this;
        app = (MyApplication) getApplication();
        app.addActivity(this);
        // 初始化网络请求
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        mAbHttpUtil.setTimeout(30000);
        loader = AbImageLoader.newInstance(context);
        loader.setMaxHeight(0);
        loader.setMaxWidth(0);
        dialog = ProgressBarUtil.getProgressBar(context);
        // Order matters: lineId must be known before initData(1) sends it, and initView must have
        // built the adapters and views that the handler fills.
        getIntentData(savedInstanceState);
        initView();
        initPlDialog();
        initData(1);
    }

    @Override
    protected void onDestroy() {
        // The back button also removes the activity from the app list before finishing, so leaving
        // by that path removes it twice.
        app.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A saved bundle wins over the intent, so a recreated activity reloads the same line. The
     * bundle is also handed to SaveInstanceStateUtil, as the counterpart of saveInstanceState in
     * onSaveInstanceState.
     */
    private void getIntentData(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null) {
                lineId = savedInstanceState.getString("lineId");
                SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
            } else {
                lineId = getIntent().getStringExtra("lineId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All lookups and listener registrations share one try block, so an exception at any step
     * silently leaves the remaining views unwired and their fields null.
     */
    private void initView() {
        try {
            havedataLayout = (LinearLayout) findViewById(R.id.havedata_layout);
            TextView titleView = (TextView) findViewById(R.id.title);
            titleView.setText("线路内容展示");
            backbtn = (LinearLayout) findViewById(R.id.backbtn);
            backbtn.setOnClickListener(this);
            tvTitle = (TextView) findViewById(R.id.route_title_tv);
            tvTime = (TextView) findViewById(R.id.route_detail_routetime);
            tvName = (TextView) findViewById(R.id.route_detail_guidename);
            imgHeader = (CircleImageView) findViewById(R.id.route_detail_guideheadimg);
            imgHeader.setOnClickListener(this);

            ImgRouteIv = (ImageView) findViewById(R.id.route_iv);
            guidelevel = (TextView) findViewById(R.id.tv_guidelevel);
            routePrice = (TextView) findViewById(R.id.tv_guide_price);

            jytab = (Button) findViewById(R.id.route_detail_jiaoyoutab);
            introtab = (Button) findViewById(R.id.route_detail_route_introducetab);
            commenttab = (Button) findViewById(R.id.route_detail_commenttab);

            jyline = (ImageView) findViewById(R.id.route_detail_jyline);
            jsline = (ImageView) findViewById(R.id.route_detail_jsline);
            plline = (ImageView) findViewById(R.id.route_detail_plline);

            // 初始标题栏Button的事件监听
            jytab.setOnClickListener(this);
            introtab.setOnClickListener(this);
            commenttab.setOnClickListener(this);
            // 初始化线路信息的结构显示
            layoutLineInfo = (LinearLayout) findViewById(R.id.route_detail_jiaoyou_layout);
            // The list's own divider is removed and padding of 10 pixels is added on the left, top
            // and right.
            jyListView = (MyListView) findViewById(R.id.route_detail_jiaoyou_mlistview);
            jyListView.setDivider(null);
            lineInfoAdapter = new LineInfoAdapter(context, listLine);
            jyListView.setAdapter(lineInfoAdapter);
            jyListView.setPadding(10, 10, 10, 0);

            // 初始行程安排的结构显示
            layoutStartTime = (LinearLayout) findViewById(R.id.route_detail_route_introduce_layout);
            introListView = (MyListView) findViewById(R.id.line_info_lv);
            outTimeAdapter = new LineOutTimeAdapter(context, listOutTime);
            introListView.setAdapter(outTimeAdapter);
            layoutStartTime.setBackgroundResource(R.color.white);
            // 初始出行评论的结构显示
            commentLayout = (LinearLayout) findViewById(R.id.route_detail_comment_layout);
            plListView = (MyListView) findViewById(R.id.route_detail_comment_mlistview);
            result = new ArrayList<DiscussInfo>();
            discussAdapter = new DiscussAdapter(context, result);
            plListView.setAdapter(discussAdapter);
            commentLayout.setBackgroundResource(R.color.white);
            // 旅游者须知的内容
            layoutUserKnow = (LinearLayout) findViewById(R.id.layout_know);
            tvUserKnow = (TextView) findViewById(R.id.tv_user_know);
            btnUserKnow = (Button) findViewById(R.id.route_detail_tourist_noticetab);
            btnUserKnow.setOnClickListener(this);
            imgUserKnow = (ImageView) findViewById(R.id.route_detail_xzline);
            // 解决listview跳到顶端
            layoutHeader = (LinearLayout) findViewById(R.id.layout_header);
            layoutHeader.setFocusable(true);
            layoutHeader.setFocusableInTouchMode(true);
            layoutHeader.requestFocus();
            // 滑到底部时加载更多评论
            scrollView = (ScrollView) findViewById(R.id.route_detail_scrollview);
            // Only observes touches (see TouchListenerImpl) to detect a release at the bottom of
            // the content, which loads the next comment page.
            scrollView.setOnTouchListener(new TouchListenerImpl());

            // 下面打电话 和 发消息
            btnSpeak = (RelativeLayout) findViewById(R.id.rl_msg_line);
            btnSpeak.setOnClickListener(this);
            btnCall = (RelativeLayout) findViewById(R.id.rl_phone_line);
            btnCall.setOnClickListener(this);
            // 前往预订
            rlSeservation = (Button) findViewById(R.id.btn_seservation_line);
            // Made visible here; the departure-times tab sets it visible again each time it is
            // opened.
            rlSeservation.setVisibility(View.VISIBLE);
            rlSeservation.setOnClickListener(this);

        } catch (Exception e) {
        }
    }

    /*
     * 初始化网络数据
     */
    private void initData(final int type) {
        // When BASE_URL is empty or null it is restored through SaveInstanceStateUtil before the
        // request is built; the same check repeats below for an empty string.
        if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(this);
        }
        try {
            // 请求参数
            AbRequestParams params = new AbRequestParams();
            if (type == 1) {
                params.put("cmd", "GET_LINE");
            } else if (type == 2) {
                params.put("cmd", "GET_LINEACTI");
            }
            if ("".equals(MyApplication.BASE_URL)) {
                SaveInstanceStateUtil.setData(context);
            }
            params.put("id", lineId);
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
                // 获取数据失败
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    AbToastUtil.showToast(context, error.getMessage());
                    if (type == 1) {
                        noLayout.setVisibility(View.VISIBLE);
                        havedataLayout.setVisibility(View.GONE);
                    }
                }

                // 成功执行此方法
                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.v("LineInfoActivity", "服务器返回的线路详情返回的json： " + content);
                    Message msg = Message.obtain();
                    if (type == 1) {
                        msg.what = 1;
                    } else if (type == 2) {
                        msg.what = 2;
                    }
                    msg.obj = content;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 评论分页
     */
    public int totalPageNo;
    private int currentPage = 1;

    /**
     * 初始化评论的dialog
     */
    private void initPlDialog() {
        // 创建评论的Dialog
        plDialog = new CustomDialog(context);
        plEdit = plDialog.getEditText();
        canclebtn = plDialog.getCancelbtn();
        confirgbtn = plDialog.getCommitbtn();
        ratingBar = plDialog.getRatingBar();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                currentrat = rating;
            }
        });
        confirgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = plEdit.getText().toString().trim();
                if ("".equals(content)) {
                    AbToastUtil.showToast(context, "请说点什么吧！");
                } else {
                    // The dialog is closed and the inputs are reset right after the request is
                    // started, without waiting for the reply, so a failed post loses the typed
                    // text.
                    comment(content);
                    plDialog.dismiss();
                    // 清空
                    plEdit.setText("");
                    ratingBar.setRating(0);
                }
            }
        });
        canclebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plDialog.dismiss();
            }
        });
    }

    /**
     * Single click dispatcher for every view that registered this activity as listener. The four
     * tab cases each highlight one tab line and text colour, grey out the other three and show
     * only the matching layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            // 点击重新加载数据
            case R.id.nodata_layout:
                // Retries the line request; on success the handler hides the empty state again.
                initData(1);
                break;
            // 点击向导头像，转到向导个人详情页面
            case R.id.route_detail_guideheadimg:
                Intent it = new Intent(this, GuideInfoActivity.class);
                it.putExtra("id", userId);
                startActivity(it);
                break;
            // 交友按钮设置成显示效果，并且把其他隐藏相应的tab,下边换成相应的图标显示状态
            case R.id.route_detail_jiaoyoutab:
                jyline.setBackgroundResource(R.color.bg_title);
                jsline.setBackgroundResource(R.color.gray_line);
                plline.setBackgroundResource(R.color.gray_line);
                imgUserKnow.setBackgroundResource(R.color.gray_line);

                jytab.setTextColor(getResources().getColor(R.color.bg_title));
                introtab.setTextColor(getResources().getColor(R.color.greywhite));
                commenttab.setTextColor(getResources().getColor(R.color.greywhite));
                btnUserKnow.setTextColor(getResources().getColor(R.color.greywhite));

                layoutLineInfo.setVisibility(View.VISIBLE);
                layoutStartTime.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                layoutUserKnow.setVisibility(View.GONE);
                // setFocus is called here and in the next two tab cases, but not in the notice
                // tab.
                setFocus();
                break;
            // 出行安排按钮设置成显示效果，并且把其他隐藏相应的tab,下边换成相应的图标显示状态
            case R.id.route_detail_route_introducetab:
                jyline.setBackgroundResource(R.color.gray_line);
                jsline.setBackgroundResource(R.color.bg_title);
                plline.setBackgroundResource(R.color.gray_line);
                imgUserKnow.setBackgroundResource(R.color.gray_line);

                jytab.setTextColor(getResources().getColor(R.color.greywhite));
                introtab.setTextColor(getResources().getColor(R.color.bg_title));
                commenttab.setTextColor(getResources().getColor(R.color.greywhite));
                btnUserKnow.setTextColor(getResources().getColor(R.color.greywhite));
                layoutLineInfo.setVisibility(View.GONE);
                layoutStartTime.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                layoutUserKnow.setVisibility(View.GONE);
                rlSeservation.setVisibility(View.VISIBLE);
                setFocus();
                break;
            // 出行评论按钮设置成显示效果，并且把其他隐藏相应的tab,下边换成相应的图标显示状态
            case R.id.route_detail_commenttab:
                jyline.setBackgroundResource(R.color.gray_line);
                jsline.setBackgroundResource(R.color.gray_line);
                plline.setBackgroundResource(R.color.bg_title);
                imgUserKnow.setBackgroundResource(R.color.gray_line);

                jytab.setTextColor(getResources().getColor(R.color.greywhite));
                introtab.setTextColor(getResources().getColor(R.color.greywhite));
                commenttab.setTextColor(getResources().getColor(R.color.bg_title));
                btnUserKnow.setTextColor(getResources().getColor(R.color.greywhite));
                layoutLineInfo.setVisibility(View.GONE);
                layoutStartTime.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                layoutUserKnow.setVisibility(View.GONE);
                // 首次显示评论
                if (firstAssess) {
                    getComment();
                    firstAssess = false;
                }
                setFocus();
                break;
            // 旅游者按钮设置成显示效果，并且把其他隐藏相应的tab,下边换成相应的图标显示状态
            case R.id.route_detail_tourist_noticetab:
                jyline.setBackgroundResource(R.color.gray_line);
                jsline.setBackgroundResource(R.color.gray_line);
                plline.setBackgroundResource(R.color.gray_line);
                imgUserKnow.setBackgroundResource(R.color.bg_title);

                jytab.setTextColor(getResources().getColor(R.color.greywhite));
                introtab.setTextColor(getResources().getColor(R.color.greywhite));
                commenttab.setTextColor(getResources().getColor(R.color.greywhite));
                btnUserKnow.setTextColor(getResources().getColor(R.color.bg_title));
                layoutLineInfo.setVisibility(View.GONE);
                layoutStartTime.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                layoutUserKnow.setVisibility(View.VISIBLE);
                // Set on every selection from the notice field saved in message 1; it stays null
                // until the line has loaded.
                tvUserKnow.setText(notice);
                break;
            // 发送消息，打电话,预定
            case R.id.rl_msg_line:
                // An empty MyApplication.userid means nobody is logged in, so the login screen is
                // opened instead of the chat.
                if ("".equals(MyApplication.userid)) {
                    AbToastUtil.showToast(context, "请先登录");
                    startActivity(new Intent(LineInfoActivity.this, WXEntryActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    if (MyApplication.userid.equals(userId)) {
                        AbToastUtil.showToast(context, "不能和自己聊天");
                        return;
                    }
                    if (userId != null && !"".equals(userId)) {
                        Intent itn = new Intent(context, ChatActivity.class);
                        itn.putExtra("userId", userId);
                        itn.putExtra("chatType", 1);
                        startActivity(itn);
                    } else {
                        AbToastUtil.showToast(context, "不能和这个人聊天");
                    }
                }
                break;
            case R.id.rl_phone_line:
                // Unlike chat and booking, calling has no login check; it only refuses the guide's
                // own number and an empty number, then opens the dialer without placing the call.
                if (MyApplication.userid.equals(userId)) {
                    AbToastUtil.showToast(context, "不能给自己打电话");
                    return;
                }
                if (!"".equals(mobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    AbToastUtil.showToast(context, "电话号码为空");
                }
                break;
            // 预定 按钮
            case R.id.btn_seservation_line:
                if ("".equals(MyApplication.userid)) {
                    AbToastUtil.showToast(context, "请先登录");
                    startActivity(new Intent(LineInfoActivity.this, WXEntryActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    if (MyApplication.userid.equals(userId)) {
                        AbToastUtil.showToast(context, "不能给自己下单");
                        return;
                    }
                    // Booking needs at least one departure time, which exists only after the
                    // GET_LINEACTI reply has filled listOutTime.
                    if (listOutTime.size() == 0) {
                        AbToastUtil.showToast(context, "该线路没有出团时间,不能进行预订");
                        return;
                    }
                    Intent intent = new Intent(this, OrderFromLineActivity.class);
                    intent.putExtra("lineId", lineId);
                    intent.putExtra("guideId", userId);
                    intent.putExtra("title", tvTitle.getText().toString());
                    startActivity(intent);
                }
                break;
            // 评论内容 (通过网页传过去)
            case R.id.route_detail_zixunbtn:
                // Builds a page address from website_url with the logged-in user id and the line
                // id appended as query values, and opens it in WebViewActivity2.
                StringBuilder strurl = new StringBuilder(String.valueOf(MyApplication.website_url));
                strurl.append("/content/guestbook!appQryGusetBook.action?");
                strurl.append("userId=").append(MyApplication.userid);
                strurl.append("&lineIds=").append(lineId);
                Intent itt = new Intent(context, WebViewActivity2.class);
                itt.putExtra("title", "涂鸦墙");
                itt.putExtra("url", strurl.toString());
                startActivity(itt);
                break;
            default:
                break;
        }
    }

    // 请求分页评论
    private void getComment() {
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_COMMENT_LIST");
        // 评论所属的内容类型
        params.put("type", "1");
        params.put("contentId", lineId);
        params.put("pageNo", "" + currentPage);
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

            // 获取数据失败
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // onFinish dismisses the dialog as well; checking isShowing first keeps both paths
                // from dismissing it twice.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                AbToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i(TAG, "返回的json为==》》" + content);
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = content;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts a comment with the rating and the logged-in user id. Only when the server's retCode is
     * "0" is the current comment page reloaded, and the server's retMsg is shown either way.
     */
    private void comment(String content) {
        if ("".equals(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "ADD_COMMENT");
        params.put("type", "1");
        params.put("contentId", lineId);
        // The float rating is truncated to an int, so 4.5 stars are sent as "4" and half a star as
        // "0".
        params.put("score", (int) currentrat + "");
        params.put("commentContent", content);
        params.put("openId", MyApplication.userid);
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

            // 获取数据失败
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                AbToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // A body that is not JSON is only logged: no toast and no reload.
                    JSONObject json = new JSONObject(content);
                    if ("0".equals(json.optString("retCode"))) {
                        getComment();
                    }
                    AbToastUtil.showToast(context, json.optString("retMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gives focus to the route image at the top of the page, the same steps initView applies to
     * the header layout.
     */
    public void setFocus() {
        ImgRouteIv.setFocusable(true);
        ImgRouteIv.setFocusableInTouchMode(true);
        ImgRouteIv.requestFocus();
        ImgRouteIv.requestFocusFromTouch();
    }

    /**
     * On ACTION_MOVE it records whether the scroll view is at the very bottom; on ACTION_UP it
     * loads the next comment page if it was at the bottom and the comment tab is showing.
     * Returning false leaves the touch to the ScrollView, so normal scrolling still works.
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    // 在底部松手时加载下一页评论
                    if (isFooter && commentLayout.getVisibility() == View.VISIBLE) {
                        // Example: with currentPage 2 and totalPageNo 3, the page becomes 3 and is
                        // fetched; at 3 of 3 only the "no more data" toast is shown.
                        if (currentPage < totalPageNo) {
                            currentPage = currentPage + 1;
                            getComment();
                        } else {
                            AbToastUtil.showToast(context, "没有更多数据了");
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 判断视图是否在底部
                    int scrollY = view.getScrollY();
                    int height = view.getHeight();
                    int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                    isFooter = ((scrollY + height) == scrollViewMeasuredHeight);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Written on each ACTION_MOVE and read on ACTION_UP in TouchListenerImpl; it starts false, so
     * no page is loaded before the first move.
     */
    private boolean isFooter;

    /**
     * Stores lineId next to the state saved by SaveInstanceStateUtil, so getIntentData can read
     * both back from the bundle when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SaveInstanceStateUtil.saveInstanceState(outState);
        outState.putString("lineId", lineId);
    }
}
