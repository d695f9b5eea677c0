/*
 * Hosts an XWebView page that talks to the native app through the XWebView.JstoAndroidListener
 * bridge. The page can ask the app to log in, pay, share, chat, call, record video, pick files or
 * open other screens. initParms decides the URL and title from Operation parameters, or from a
 * push notification payload, and registers the refresh receiver. initView builds the views and the
 * ToolLoadView helper. doBusiness then loads the page and registers the close receiver, so the
 * three must run in that order. UIWebViewClient records main-frame failures in isError, and
 * UIWebChromeClient reads that flag once progress reaches 100. Two broadcast receivers live until
 * onDestroy unregisters them: one reloads the page and one closes the activity.
 */
package com.solvodex.lingyou.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.ProvideTravelActivity;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.UpdateUserInfo;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.live.RechargeOrMyAccountActivity2;
import com.solvodex.lingyou.live.StartLiveActivity;
import com.solvodex.lingyou.live.bean.CommonEventBean;
import com.solvodex.lingyou.live.bean.WebSelectLineProductEvent;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.recorder.RecoderSmallVideoActivity2;
import com.solvodex.lingyou.share.ShareDialog;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.MyUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolNetwork;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.loadingview.ToolLoadView;
import com.solvodex.lingyou.view.webview.XWebView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.solvodex.lingyou.wxapi.WXPayEntryActivity;
import com.orhanobut.logger.Logger;
import com.qd.recorder.utils.ToolSaveData;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Bridge callbacks from the page arrive through the listener methods below. Several of them move
 * their UI work onto the UI thread with runOnUiThread or View.post.
 */
public class WebViewActivity2 extends BaseActivity implements
        View.OnClickListener, XWebView.JstoAndroidListener {
    /**
     * Created in registerBroadcast as a MyHandler. It turns REFRESH_PAGE broadcasts into
     * REFRESH_PAGE_MSG messages that reload the page.
     */
    private Handler mHandler;
    /**
     * Broadcast action sent by updateUserInfo after a successful binding. This activity's own
     * receiver also listens for it and reloads the page.
     */
    public static final String REFRESH_PAGE = "refresh_page";
    public static final int REFRESH_PAGE_MSG = 10232;

    private ImageButton backButon;
    private ImageView btn_call;
    private ImageButton btn_close;
    /**
     * Only the exact string "callPhone" makes the call button visible in initView.
     */
    private String callPhone;
    private View mShareView;
    private Dialog progressDialog3;
    ShareDialog shareDialog;
    /**
     * When this is "0", showShareBtn hides the share button even if the page supplied a share URL.
     */
    private String haveShare;
    private String title;
    private Toolbar mToolbar;
    private ToolLoadView helper;
    /**
     * Set in initParms, loaded by loadWebView, and used as the fallback share URL in
     * showShareDialog.
     */
    protected String linkURL;

    /**
     * Filled by share() when the page calls it, read by showShareBtn and showShareDialog, and
     * cleared in onDestroy.
     */
    String mShareUrl, mShareTitle, mShareContent;
    private String userId;
    /**
     * True when the main-frame load failed or hit an SSL error. Each onPageStarted resets it, and
     * onProgressChanged checks it at 100 to show the error view.
     */
    private boolean isError = false;
    public static final int GET_UID = 100;

    private Context mContext;

    private TextView middle_title;
    private XWebView mWebView;
    /**
     * Refresh receiver, created lazily in registerBroadcast and unregistered in onDestroy only
     * when non-null.
     */
    private BroadcastReceiver receiver;

    /**
     * Appends paramName=value to a URL, choosing the separator from the part that will carry the
     * query. For example, "a.html" becomes "a.html?client=app" and "a.html?x=1" becomes
     * "a.html?x=1&client=app". Neither the name nor the value is URL-encoded.
     */
    public String getUrl(String url, String paramName, String value) {
        String url_ = url;
        // When a '#' is present, only the text from the first '#' onward is checked for '?'. So
        // "p?x=1#/list" becomes "p?x=1#/list?client=app", and "p/#/list?id=1" becomes
        // "p/#/list?id=1&client=app".
        if (url_.contains("#")) {
            String spNewUrl = url_.substring(url_.indexOf("#"), url_.length());
            if (spNewUrl.contains("?")) {
                url_ += "&" + paramName + "=" + value;
            } else {
                url_ += "?" + paramName + "=" + value;
            }
        } else {
            if (url_.contains("?")) {
                url_ += "&" + paramName + "=" + value;
            } else {
                url_ += "?" + paramName + "=" + value;
            }
        }
        return url_;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_webview2;
    }

    /**
     * Runs before initView, which reads linkURL, title and callPhone set here. A push notification
     * payload can overwrite the URL and title taken from the parameters.
     */
    @Override
    public void initParms(Bundle parms) {
        // Registered first so that REFRESH_PAGE broadcasts are received for the whole lifetime of
        // the activity, until onDestroy.
        registerBroadcast();
        // 获取参数校验
        haveShare = (String) getOperation()
                .getParameter("haveShare ");
        callPhone = (String) getOperation().getParameter("callPhone");
        // Every URL passed as a parameter gets client=app appended through getUrl. When no url
        // parameter exists, linkURL stays null unless a push payload below sets it.
        Object url = getOperation().getParameter("url");
        if (null != url) {
            linkURL = url.toString();
            linkURL = getUrl(linkURL, "client", "app");
        }
        Object t = getOperation().getParameter("title");
        if (null != t) {
            title = t.toString();
        }
        // A non-null result means the activity was opened by tapping a notification from the XG
        // push client.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null)//判断是否来自信鸽的打开方式
        {

            // The custom content must be a JSON object with a msgType key. Each recognised msgType
            // chooses a page path and title built from MyApplication.BASE_WEBVIEW_URL. An
            // unrecognised msgType keeps the values taken from the parameters.
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                // Every branch reads all of its keys before assigning anything. A missing key
                // makes get() return null, and toString then throws NullPointerException; the
                // catch below leaves title and linkURL exactly as they were.
                try {
                    JSONObject jsonObject = JSONObject.parseObject(customContent);
                    String msgType = jsonObject.get("msgType").toString();
                    if (msgType.equals("1002") || msgType.equals("1003")) {  //管家专区-我的订单-待施行
                        String userId = jsonObject.get("userId").toString();
                        title = "我的订单";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "order_list.html?id=" + userId;
                    } else if (msgType.equals("1004") || msgType.equals("1005")) { //管家专区-我的接单-进行中
                        String userId = jsonObject.get("userId").toString();
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "guide/order_list.html?id=" + userId;
                        title = "我的接单";
                    } else if (msgType.equals("2100")) { //订单详情
                        String orderNo = jsonObject.get("orderNo").toString();
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/activity/orderDetail.html?orderNo=" + orderNo;
                        title = "订单详情";
                    } else if (msgType.equals("3001")) {  //下单成功
                        String userId = jsonObject.get("userId").toString();
                        title = "商品订单";
                        // The product URLs put client=app directly into their fragment query,
                        // because getUrl is not applied to URLs chosen here.
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/guideOrderList?userId=" + userId + "&client=app&type=pro";
                    } else if (msgType.equals("3002")) {  //支付完成
                        String userId = jsonObject.get("userId").toString();
                        title = "商品订单支付完成";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/guideOrderList?userId=" + userId + "&client=app&type=pro";
                    } else if (msgType.equals("3003")) {  //退款申请
                        String userId = jsonObject.get("userId").toString();
                        title = "商品订单退款";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/guideOrderList?userId=" + userId + "&client=app&type=pro";
                    } else if (msgType.equals("3004")) { //评价
                        String userId = jsonObject.get("userId").toString();
                        title = "商品评价";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/guideOrderList?userId=" + userId + "&client=app&type=pro";
                    } else if (msgType.equals("3005")) { //发货提醒
                        String userId = jsonObject.get("userId").toString();
                        title = "发货提醒";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/guideOrderList?userId=" + userId + "&client=app&type=pro";
                    } else if (msgType.equals("3006")) {  //商品审核
                        String userId = jsonObject.get("userId").toString();
                        String productId = jsonObject.get("id").toString();
                        title = "商品审核";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/goods?id=" + productId + "&userId=" + userId + "&client=app";
                    } else if (msgType.equals("3007")) {  //商品退款处理提醒
                        String userId = jsonObject.get("userId").toString();
                        title = "商品退款处理提醒";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/guideOrderList?userId=" + userId + "&client=app&type=pro";
                    } else if (msgType.equals("3008")) {  //发货通知
                        String userId = jsonObject.get("userId").toString();
                        String orderNo = jsonObject.get("orderNo").toString();
                        title = "发货通知";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/proOrderDetail?orderno=" + orderNo + "&userId=" + userId + "&client=app";
                    } else if (msgType.equals("3009")) {  //同意退款
                        String userId = jsonObject.get("userId").toString();
                        String orderNo = jsonObject.get("orderNo").toString();
                        title = "同意退款";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/proOrderDetail?orderno=" + orderNo + "&userId=" + userId + "&client=app";
                    } else if (msgType.equals("3010")) {  //拒绝退款
                        String userId = jsonObject.get("userId").toString();
                        String orderNo = jsonObject.get("orderNo").toString();
                        title = "拒绝退款";
                        linkURL = MyApplication.BASE_WEBVIEW_URL + "/product/#/proOrderDetail?orderno=" + orderNo + "&userId=" + userId + "&client=app";
                    }
                    // Logged only when the payload parsed without an exception.
                    Logger.d("param" + customContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Runs after initParms, because the share button visibility depends on linkURL, and before
     * doBusiness, which uses helper.
     */
    @Override
    public void initView(View view) {
        mContext = this;
        hiddeTitleBar();
        middle_title = (TextView) findViewById(R.id.middle_title);
        mShareView = findViewById(R.id.my_btn_share);
        mShareView.setOnClickListener(this);

        // The share button is hidden by default and only shown again for the cases checked below.
        mShareView = findViewById(R.id.my_btn_share);
        mShareView.setOnClickListener(this);
        mShareView.setVisibility(View.GONE);

        // && binds tighter than ||. The button shows when linkURL contains "beGuide.html", or when
        // a share URL is already known.
        if (!TextUtils.isEmpty(linkURL) && linkURL.contains("beGuide.html") ||
                !TextUtils.isEmpty(mShareUrl)) {
            mShareView.setVisibility(View.VISIBLE);
        }
        // The close button finishes the activity directly, bypassing the page history that Back
        // walks through.
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        btn_close.setVisibility(View.VISIBLE);
        btn_call = (ImageView) findViewById(R.id.btn_call);
        btn_call.setOnClickListener(this);
        if ("callPhone".equals(callPhone)) {
            btn_call.setVisibility(View.VISIBLE);
        }
        // Registering this activity as the listener is what routes the page's JavaScript calls to
        // the bridge methods below.
        mWebView = (XWebView) findViewById(R.id.webview);
        mWebView.setJstoAndroidListener(this);
        // 判断是否加载网页失败：

        isError = false;
        // Wraps the WebView so a loading view or an error view can replace it. Later,
        // onPageFinished calls restore() to bring the page back.
        helper = new ToolLoadView(mWebView);
        initAppBar();
    }

    /**
     * The toolbar navigation icon behaves like the Back key in onKeyDown: it steps back through
     * WebView history first and finishes only when there is none.
     */
    private void initAppBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    WebViewActivity2.this.finish();
                }
            }
        });
    }

    /**
     * Configures the WebView and then loads linkURL. The clients are attached before loadUrl, so
     * the first page's start, finish and error callbacks are all observed.
     */
    public void loadWebView() {
        // 启用脚本
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBuiltInZoomControls(false);
        mWebView.setWebChromeClient(new UIWebChromeClient());
        mWebView.setWebViewClient(new UIWebViewClient());


        // Downloads are not handled in the app. Each download URL is handed to whichever app
        // resolves ACTION_VIEW for it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mWebView.loadUrl(linkURL);
    }

    @Override
    public void doBusiness(final Context mContext) {
        this.mContext = mContext;
        progressDialog3 = ProgressBarUtil.showDialog(mContext, R.string.wxLogining);
        // With no network the page is never loaded. The error view instead offers a button that
        // opens the system settings screen.
        if (ToolHttp.checkNetwork()) {//联网
            helper.showLoading("请稍后...");
            loadWebView();
        } else {
            helper.showError("网络异常，请检查网络设置", "设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(settingsIntent);
                }
            });
        }
        // Registered on both network paths. onDestroy unregisters receiver2 without a null or
        // registration check, so doBusiness must have run before the activity is destroyed.
        registBroadcast();
    }

    public void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("closeWebViewActivity");
        registerReceiver(receiver2, filter);
    }

    /**
     * Lets any sender close this activity by broadcasting the "closeWebViewActivity" action.
     */
    private BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("closeWebViewActivity".equals(intent.getAction())) {
                finish();
            }
        }
    };


    /**
     * Called after every page finish and waits 2000 ms, giving the page time to call share()
     * first. The handler uses the looper of the calling UI thread, so runOnUiThread runs its task
     * immediately. The hide check comes last, so haveShare "0" always wins over a known share URL.
     */
    private void showShareBtn() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WebViewActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mShareUrl) && mShareView != null) {
                            mShareView.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(haveShare)) {
                            mShareView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dials the number from the customer_telephone string resource, not a number from the
            // page. ACTION_DIAL only opens the dialer and places no call itself.
            case R.id.btn_call:
                Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getResources().getString(R.string.customer_telephone)));
                phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneCallIntent);
                break;
            case R.id.my_btn_share:
                showShareDialog();
                break;
            case R.id.btn_close:
                finish();
                break;
            default:

                break;
        }
    }


    /**
     * Only stores the share data. The button becomes visible at the next showShareBtn run, and the
     * data is used when the user taps it.
     */
    @Override
    public void share(String url, final String title, String summary) {
        mShareUrl = url;
        mShareTitle = title;
        mShareContent = summary;

    }

    /**
     * When no user is logged in, the login screen is started for a result (request code 0) instead
     * of the recharge screen. Its result is handled in onActivityResult.
     */
    @Override
    public void app_recharge(String money) {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(this, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            Intent mIntent = new Intent(mContext, RechargeOrMyAccountActivity2.class);
            mIntent.putExtra(Constants.Intent.USER_HEADIMG, MyApplication.headImageUrl);
            mIntent.putExtra(Constants.Intent.USER_MONEY, money);
            startActivity(mIntent);
        }
    }

    @Override
    public void app_login() {
        // After a login started here, onActivityResult passes the returned GET_UID extra to the
        // same callbackUserInfo JavaScript function.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(this, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The id is spliced into the script without quotes, so the page receives it as
                    // a JavaScript literal, for example callbackUserInfo(123).
                    mWebView.loadUrl("javascript:callbackUserInfo(" + MyApplication.userId + ")");
                }
            });

        }
    }

    @Override
    public void recordVideo() {
        // Unlike app_login, the login screen is started without a request for a result here. The
        // user has to trigger the recording request again after logging in.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(this, WXEntryActivity.class);
            startActivity(intent);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    permissCheck();
                }
            });
        }
    }

    private void jumpToSmallVideoRecoder() {
        Intent intent = new Intent(mContext, RecoderSmallVideoActivity2.class);
        startActivity(intent);
    }

    /**
     * RxPermissions emits one Boolean, which is true only when both CAMERA and RECORD_AUDIO are
     * granted. Any denial leads to the settings prompt instead of the recorder.
     */
    private void permissCheck() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) { // 在android 6.0之前会默认返回true
                            // 已经获取权限
                            jumpToSmallVideoRecoder();
                        } else {
                            // 未获取权限
                            suggestSetPermissions();
                        }
                    }
                });
    }

    /**
     * The dialog is built once and reused on later denials. Its positive button opens this app's
     * details page in the system settings, where permissions can be granted.
     */
    private void suggestSetPermissions() {
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setTitle("温馨提示")
                    .setMessage("获取授权失败，将影响您的使用！")
                    .setPositiveButton("去授权", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("不了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
        }
        mMaterialDialog.show();
    }

    /**
     * Shares exactly what the page passes in, independent of the mShareUrl, mShareTitle and
     * mShareContent stored by share().
     */
    @Override
    public void app_share(String title, String content, String url) {
        shareDialog = new ShareDialog(this, url, title, content, "15");
        shareDialog.setUrl(url);
        if (shareDialog != null) {
            shareDialog.showDialog();
        }
    }

    /**
     * Reports the selected product line to EventBus subscribers, marked with both the
     * StartLiveActivity and LiveProductSelectActivity type ids, and then closes this page.
     */
    @Override
    public void confirmLine(String pId, String pName) {
        CommonEventBean eventBean = new CommonEventBean();
        eventBean.setName(pName);
        eventBean.setId(pId);
        eventBean.setType(StartLiveActivity.PRODUCT_SELECT_EVENT_ID);
        WebSelectLineProductEvent event = new WebSelectLineProductEvent();
        event.setType(LiveProductSelectActivity.WEB_SELECT_LINE_PRODUCT);
        event.setItem(eventBean);
        EventBus.getDefault().post(event);
        finish();

    }

    @Override
    public void couponList() { //跳转到我的优惠券
        // Opens the coupon list and finishes this page, so Back from the coupons does not return
        // here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //跳转到优惠券列表
                Intent intent = new Intent(mContext, DiscountCouponActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    /**
     * Prefers the share data supplied by the page. Without it, the current linkURL is shared with
     * fixed invitation text.
     */
    private void showShareDialog() {
        if (!TextUtils.isEmpty(mShareUrl)) {
            shareDialog = new ShareDialog(this, mShareUrl, mShareTitle, mShareContent, "15");
            shareDialog.setUrl(mShareUrl);
        } else {
            shareDialog = new ShareDialog(this, linkURL,
                    "领游，诚邀你成为服务者带领大家边玩边赚钱",
                    "共享单车，共享住宿已经out，现在流行共享旅行！", "15");
            shareDialog.setUrl(linkURL);
        }
        if (shareDialog != null) {
            shareDialog.showDialog();
        }
    }


    /**
     * Tears down the WebView and then unregisters both receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.reload();
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling the field makes MyHandler skip any REFRESH_PAGE_MSG still queued after
            // destruction.
            mWebView = null;
        }

        mShareUrl = "";

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // receiver2 is unregistered unconditionally, which needs the registration done in
        // doBusiness.
        unregisterReceiver(receiver2);
    }

    @Override
    public void chat(String userId, String orderId) {
        // Both the logged-in user id and the target userId must be non-empty. Otherwise the login
        // screen opens with request code 1.
        if (TextUtils.isEmpty(MyApplication.userId) || TextUtils.isEmpty(userId)) {
            Operation moneyOper = new Operation(this);
            moneyOper.forward(WXEntryActivity.class, 1);
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("orderNo", orderId);
            startActivity(intent);
        }
    }

    @Override
    public void call(String telephoneNumber) {
        // The number comes from the page and is only placed into the dialer, not dialled.
        ToolLog.e("js传递的电话号码:", telephoneNumber);
        Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNumber));
        phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneCallIntent);
    }

    /**
     * 微信支付
     */
    @Override
    public void pay(String visitorId, String guideId, String amount, String customId, String orderId) {
        // The order parameters are queued on the shared Operation before forward hands them to
        // WXPayEntryActivity, and the page then finishes. payType is added as the Integer 4 here,
        // while payProduct and commonPay add a String. A logged-out user is sent to login and this
        // page stays open.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            getOperation().addParameter("visitorId", visitorId);
            getOperation().addParameter("guideId", guideId);
            getOperation().addParameter("amount", amount);
            getOperation().addParameter("customId", customId);
            getOperation().addParameter("orderId", orderId);
            getOperation().addParameter("payType", 4);
            getOperation().forward(WXPayEntryActivity.class, 1);
            finish();
        } else {
            getOperation().forward(WXEntryActivity.class, 1);
        }
    }

    @Override
    public void bindWx(String userId) {
        // The userId argument is not read. updateUserInfo binds the account to
        // MyApplication.userId instead.
        if (ToolPhone.isWeixinAvilible(mContext)) {
            wxLoginAuthorization(SHARE_MEDIA.WEIXIN);
        } else {
            Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the profile of the SHARE_MEDIA.WEIXIN account through UMShareAPI. Its completion
     * triggers updateUserInfo. UMShareAPI only receives the authorization result because
     * onActivityResult forwards every result to it.
     */
    private void wxLoginAuthorization(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, "onComplete 授权完成");
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String accessToken = map.get("access_token");
                String refreshToken = map.get("refresh_token");
                String expiresIn = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                // The gender text is mapped to the server codes: "男" becomes "0" and "女" becomes
                // "1". Any other value, including null, is sent unchanged.
                if ("男".equals(gender)) {
                    gender = "0";
                } else if ("女".equals(gender)) {
                    gender = "1";
                }
                updateUserInfo(openid, iconurl, name, gender, unionid);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "onError 授权失败");
                // progressDialog3 is shown only by updateUserInfo, so on this path the dismiss
                // finds it not yet shown.
                progressDialog3.dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "onCancel 授权取消");
            }
        });
    }

    /**
     * Sends a USER_MODIFY request that attaches the authorized account's openid, unionid, name,
     * icon and sex to MyApplication.userId. progressDialog3 stays visible until one of the two
     * callbacks dismisses it.
     */
    public void updateUserInfo(String openId, String icon, String wxName, String sex, String unionid) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "USER_MODIFY");
        params.put("userLogin", openId);
        params.put("id", MyApplication.userId);
        params.put("wxName", wxName);
        params.put("icon", icon);
        params.put("sex", sex);
        params.put("unionid", unionid);
        progressDialog3.show();
        Call<UpdateUserInfo> call = DataEngine.getServiceApiByClass(UserNetWorkService.class)
                .updateUserInfo2(params);
        call.enqueue(new retrofit2.Callback<UpdateUserInfo>() {
            @Override
            public void onResponse(Call<UpdateUserInfo> call, final Response<UpdateUserInfo> response) {
                UpdateUserInfo u = response.body();
                // A body with retCode "0" counts as success. Besides reloading this page directly,
                // it broadcasts REFRESH_PAGE so that other screens, and this activity's own
                // receiver, refresh too.
                if (u != null && "0".equals(u.getRetCode())) {
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    // 刷新当前页面
                    Intent backHomePublishReq = new Intent(REFRESH_PAGE);
                    sendBroadcast(backHomePublishReq);
                    mWebView.reload();
                    progressDialog3.dismiss();
                } else {
                    if (u != null) {
                        Toast.makeText(mContext, u.getRetMsg(), Toast.LENGTH_SHORT).show();
                    }
                    progressDialog3.dismiss();
                }
                // Every server response, success or an error retCode, closes the page. A transport
                // failure in onFailure only dismisses the dialog and keeps the page open.
                finish();
            }

            @Override
            public void onFailure(Call<UpdateUserInfo> call, Throwable t) {
                ToolLog.e("返回修改用户信息数据错误:", t.getMessage());
                progressDialog3.dismiss();
            }
        });
    }

    @Override
    public void editTrip(String customId) {
        // TextUtils.isEmpty already covers both null and "". Only a non-empty id opens
        // ProvideTravelActivity.
        if (!"".equals(customId) && !TextUtils.isEmpty(customId)) {
            Intent intent = new Intent(mContext, ProvideTravelActivity.class);
            intent.putExtra("customer_id_param", customId);
            startActivity(intent);
        }
    }

    @Override
    public void userAuth() {
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            // Logged-in users go to the guide application screen. Everyone else goes to login,
            // both with request code 1.
            getOperation().forward(BeCameGuideActivity.class, 1);
        } else {
            getOperation().forward(WXEntryActivity.class, 1);
        }
    }

    @Override
    public void login(String userId, String mobile, String password, String userType) {
        // Only mobile and password are sent, together with the device model and OS version. The
        // userId and userType arguments are not read, and network errors are ignored.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "USER_LOGIN");
        params.put("userLogin", mobile);
        params.put("password", password);
        params.put("os", "1");
        params.put("model", android.os.Build.MODEL);
        params.put("version", android.os.Build.VERSION.RELEASE);
        params.put("loginIp", "");
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                dealLoginResult(result);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 处理登录结果
     *
     * @param result 登录结果json
     */
    public void dealLoginResult(String result) {
        // The result must parse to a JSON object, or the cast fails. On retCode "0" the user data
        // is stored through MyUtil.saveUserInfo; on any other code the memory cache is cleared
        // only when the device is offline.
        final JSONObject jsonObject = (JSONObject) JSON.parse(result);
        final String retCode = (String) jsonObject.get("retCode");
        if ("0".equals(retCode)) {
            MyUtil.saveUserInfo(this, jsonObject, 1);
        } else {
            if (!ToolNetwork.isNetworkConnected(this)) {
                MyUtil.clearMemoryCache();
            }
        }
    }

    /**
     * 商品购买微信支付
     */
    @Override
    public void payProduct(String userId, String orderId, String amount, String productId) {
        // Unlike pay, there is no login check. The product order is forwarded with payType "5" and
        // empty guideId and customId, and this page finishes.
        getOperation().addParameter("visitorId", userId);
        getOperation().addParameter("guideId", "");
        getOperation().addParameter("amount", amount);
        getOperation().addParameter("customId", "");
        getOperation().addParameter("orderId", orderId);
        getOperation().addParameter("payType", "5");
        getOperation().addParameter("productId", productId);
        getOperation().forward(WXPayEntryActivity.class, 1);
        finish();
    }

    @Override
    public void goComment(String orderNo, int type) {
        // Type 0 opens the route review and type 1 the shop review. Any other type does nothing.
        if (type == 0) {
            Intent intent = new Intent(this, RouteEvaluateActivity.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(this, ShopEvaluateActivity.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
        }
    }

    @Override
    public void tripCustom() {
        // finish() only schedules the close, so the broadcast below is still sent. It tells the
        // trip-custom screens to refresh.
        finish();
        // 通知行程定制模块刷新
        Intent backHomePublishReq = new Intent("ON_RECEIVER_PUBLISH_REQUIRE");
        sendBroadcast(backHomePublishReq);
    }

    @Override
    public void commonPay(String userId, String orderId, String amount, String productId, String payType) {
        // Like payProduct, except that the caller chooses payType. The value is passed through
        // unchanged as a String.
        getOperation().addParameter("visitorId", userId);
        getOperation().addParameter("guideId", "");
        getOperation().addParameter("amount", amount);
        getOperation().addParameter("customId", "");
        getOperation().addParameter("orderId", orderId);
        getOperation().addParameter("payType", payType);
        getOperation().addParameter("productId", productId);
        getOperation().forward(WXPayEntryActivity.class, 1);
        finish();

    }

    @Override
    public void queryExpress(String expressId) {
        // Copies the tracking number to the clipboard, so the user can paste it on the tracking
        // website that the browser opens next. An empty id does nothing.
        if (!TextUtils.isEmpty(expressId)) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(expressId);
            Toast.makeText(WebViewActivity2.this, "快递单号复制成功", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://www.kuaidi100.com/");
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * 进入用户主页
     *
     * @param userId
     */
    @Override
    public void enterUserHome(String userId) {
        // An empty id only shows a toast. Otherwise PersonalHomeActivity opens with index 2.
        if (TextUtils.isEmpty(userId)) {
            ToolToast.showLong("查看的用户不存在");
        } else {
            Intent intent = new Intent(this, PersonalHomeActivity.class);
            intent.putExtra("personal_user_id_param", userId);
            intent.putExtra("personal_user_index", 2);
            startActivity(intent);
        }
    }

    @Override
    public void contactSeller(String userId, String content, String shopName, String shopId) {
        // The message content and shop details are saved through ToolSaveData for the chat screen
        // to read. The seller id is prefixed for the chat system, so "123" becomes "Ly_123".
        if (TextUtils.isEmpty(MyApplication.userId) || TextUtils.isEmpty(userId)) {
            Operation moneyOper = new Operation(this);
            moneyOper.forward(WXEntryActivity.class, 1);
        } else {
            ToolSaveData.saveData(this, "content", content);
            ToolSaveData.saveData(this, "shopId", shopId);
            ToolSaveData.saveData(this, "shopName", shopName);
            Intent intent = new Intent(this, ChatActivity.class);
            userId = "Ly_" + userId;
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    @Override
    public void enterStore() {
        // Opens the mall screen without finishing this page.
        Intent intent = new Intent(this, TravelMallActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                this.finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Left empty, so the system default back handling never finishes the activity. Back navigation
     * is handled only in onKeyDown and the toolbar listener.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Does nothing until initAppBar has set mToolbar. The title text is set through post on the
     * title view.
     */
    private void setToolbarTitle(final String title) {
        if (mToolbar != null) {
            middle_title.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d("post======" + title);
                    middle_title.setText(title);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UMShareAPI gets every result first, which is needed for wxLoginAuthorization to
        // complete.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // When MyApplication.share is "1", the flag is cleared and the rest of the handling is
        // skipped, including any pending file-chooser callback.
        if ("1".equals(MyApplication.share)) {
            MyApplication.share = "";
        } else {
            // With RESULT_OK and non-null data, the GET_UID extra is passed to the page's
            // callbackUserInfo for any request code. RESULT_OK with null data returns before the
            // file-chooser step below.
            switch (resultCode) {
                case RESULT_OK:
                    if (data != null) {
                        String uid = data.getStringExtra("GET_UID");
                        mWebView.loadUrl("javascript:callbackUserInfo(" + uid + ")");
                    } else {
                        return;
                    }

                    break;
                default:
                    break;
            }

            // Reached for non-OK results, or for OK results that carry data. The picked file is
            // resolved to a path. A missing path or file passes null to the callback, and an
            // existing file passes a one-element array holding its file Uri.
            if (requestCode == FILECHOOSER_RESULTCODE && null != mUploadMsgForAndroid5) {
                String sourcePath = FileUtil.retrievePath(this, mSourceIntent, data);
                if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                    mUploadMsgForAndroid5.onReceiveValue(null);
                    mUploadMsgForAndroid5 = null;
                } else {
                    Uri uri = Uri.fromFile(new File(sourcePath));
                    mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                }
            }
        }
    }

    /**
     * Kept from openImageChooserActivity so that FileUtil.retrievePath can resolve the result
     * against the intent that was launched.
     */
    private Intent mSourceIntent;
    /**
     * Request code that connects openImageChooserActivity to the file-chooser branch in
     * onActivityResult.
     */
    static final int FILECHOOSER_RESULTCODE = 1022;

    /**
     * Keeps all navigation inside this WebView and records whether the main page failed to load.
     */
    class UIWebViewClient extends WebViewClient {

        /**
         * Every navigation request is loaded in this same view, and returning true stops the
         * default handling. Links with other schemes are therefore passed to loadUrl as well.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            Logger.d("shouldOverrideUrlLoading:", request.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.loadUrl(request.getUrl().toString());
            } else {
                webView.loadUrl(request.toString());
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("网页加载开始的地址是:", url);
            // 每次加载重新判断是否失败，刷新成功后不再显示错误页
            isError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d("网页加载结束的地址是:", url);
            helper.restore();
            if (null != view.getTitle()) {
                Logger.d("onPageFinished====" + view.getTitle());
                middle_title.setText(view.getTitle());
            }
            showShareBtn();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时取消加载
            super.onReceivedSslError(view, handler, error);
            isError = true;

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of images and other subresources are ignored. Only main-frame errors mark
            // the page as failed.
            ToolLog.e(TAG, "onReceivedError--->");
            // 只有网页本身加载失败才算失败，图片等资源出错不算
            if (request.isForMainFrame()) {
                isError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // A main-frame HTTP error status, for example a 404 on the page itself, also marks the
            // load as failed.
            if (request.isForMainFrame()) {
                isError = true;
            }

        }
    }


    // 对话框
    MaterialDialog mMaterialDialog;
    /**
     * Pending callback from onShowFileChooser. onActivityResult consumes it once the picker
     * returns.
     */
    ValueCallback<Uri[]> mUploadMsgForAndroid5;

    /**
     * Shows the load error, updates the title and opens the image picker when the page asks for a
     * file.
     */
    class UIWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // For example, a main-frame 404 sets isError, so at progress 100 the error view
            // replaces the page. Tapping refresh reloads, and onPageStarted clears the flag for
            // the new attempt.
            if (newProgress == 100 && isError) {
                helper.showError("加载网页失败", "刷新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                    }
                });
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles also arrive from here, set through setToolbarTitle; onPageFinished can set
            // the same title view again.
            super.onReceivedTitle(view, title);
            Logger.d("onReceivedTitle=====" + title);
            setToolbarTitle(title);
        }

        // For Android  >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true accepts the WebView contract to deliver a result through
            // filePathCallback later. onActivityResult does this after the picker started here
            // returns.
            mUploadMsgForAndroid5 = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }


    /**
     * The intent from FileUtil.choosePicture is stored before launch so that onActivityResult can
     * read it.
     */
    private void openImageChooserActivity() {
        mSourceIntent = FileUtil.choosePicture();
        startActivityForResult(mSourceIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive.
     */
    public static class MyHandler extends Handler {
        private WeakReference<WebViewActivity2> mWeakReference;

        public MyHandler(WebViewActivity2 activity) {
            mWeakReference = new WeakReference<WebViewActivity2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is null once the activity has been collected, and mWebView is null
            // after onDestroy. Both cases skip the reload.
            final WebViewActivity2 activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case REFRESH_PAGE_MSG:
                        if (activity.mWebView != null) {
                            activity.mWebView.reload();
                        }
                        break;
                }
            }
        }
    }

    /**
     * The handler and receiver are created only once, but registerReceiver runs on every call.
     * initParms calls it once, matching the single unregister in onDestroy.
     */
    public void registerBroadcast() {
        if (mHandler == null) {
            mHandler = new MyHandler(WebViewActivity2.this);
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (REFRESH_PAGE.equals(intent.getAction())) {
                        // The reload goes through the handler rather than being done here. The
                        // handler was created with the looper of the thread that ran initParms.
                        mHandler.sendEmptyMessage(REFRESH_PAGE_MSG);
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_PAGE);
        registerReceiver(receiver, filter);
    }
}
