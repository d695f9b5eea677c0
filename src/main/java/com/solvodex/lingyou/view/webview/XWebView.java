/*
 * Sets up a WebView that runs page script with storage, caching and wide-viewport layout, and
 * exposes a Java object to that script under the name "android". Each call made from the page
 * lands in the inner JStoAndroid object, which passes its arguments unchanged to a single
 * JstoAndroidListener held by the view. That listener is the only state the bridge shares with the
 * host. It can be set at any time after construction, and calls that arrive while it is null are
 * dropped without error.
 */
package com.solvodex.lingyou.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class XWebView extends WebView {
    /**
     * Every bridge method reads this afresh at call time, so replacing it or setting it to null
     * takes effect from the next call the page makes.
     */
    private JstoAndroidListener jsliListener;
    private WebSettings webSettings;

    public void setJstoAndroidListener(JstoAndroidListener jsliListener) {
        this.jsliListener = jsliListener;
    }

    /**
     * Mirrors the JStoAndroid methods name for name and argument for argument, so a new page call
     * needs a method here and a matching annotated method there. Amounts, ids and phone numbers
     * arrive as the raw strings the page passed, so any parsing or checking is up to the
     * implementation.
     */
    public interface JstoAndroidListener {
        void chat(String userId, String orderId);

        void call(String telephoneNumber);

        void bindWx(String userId);

        void pay(String visitorId, String guideId, String amount, String customId, String orderId);

        void editTrip(String customId);

        void userAuth();

        void login(String userId, String mobile, String password, String userTyp);

        void payProduct(String userId, String orderId, String amount, String productId);

        void tripCustom();

        void share(String url, String title, String summary);

        void app_login();

        void recordVideo();

        void app_recharge(final String money);

        void app_share(String title,String content,String url);

        void confirmLine(String pId, String pName);

        void couponList();

        void goComment(String orderNo,int type);

        void commonPay(String userId, String orderId, String amount,String productId,String payType);

        void queryExpress(String expressId);

        void enterUserHome(String userId);

        void contactSeller(String userId,String content,String shopName,String shopId);
        void enterStore();
    }

    /**
     * All three constructors call initView after super, so the bridge and settings are in place
     * whether the view is inflated from layout XML or built in code.
     */
    public XWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XWebView(Context context) {
        super(context);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        webSettings = getSettings();
        // Registered before any page loads, so script on the first page can already reach
        // window.android; the name must match what the pages call.
        addJavascriptInterface(new JStoAndroid(), "android");
        //                 设置WebView编码方式
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The later setUseWideViewPort(true) call in this method is the one that takes effect.
        webSettings.setUseWideViewPort(false);
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 页面支持js
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);

        // Together with the database and DOM storage switches below, this lets pages keep data
        // locally across loads; LOAD_DEFAULT uses cached responses while they are still valid and
        // otherwise fetches from the network.
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Points the application cache at the app's private cache directory, so its contents go
        // when that directory is cleared.
        String appCacheDir = getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        // 设置优先级，最大
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 如果页面可以缩放，这个就是页面缩放至WebView屏幕能全部显示的比例
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        // Below API 19 (KitKat) images are not fetched automatically, so page images load there
        // only if this setting is turned on elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // android4.4版本，图片自动加载
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            // android4.4以下版本，图片不自动加载
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    private class JStoAndroid {
        @JavascriptInterface
        public void chat(String userId, String orderId) {
            // Covers the gap between page load and setJstoAndroidListener; each method below uses
            // the same check and silently ignores the call when no listener is set.
            if (null != jsliListener) {
                jsliListener.chat(userId, orderId);
            }
        }

        @JavascriptInterface
        public void call(String telephoneNumber) {
            if (null != jsliListener) {
                jsliListener.call(telephoneNumber);
            }
        }

        @JavascriptInterface
        public void bindWx(String userId) {
            if (null != jsliListener) {
                jsliListener.bindWx(userId);
            }
        }

        @JavascriptInterface
        public void pay(String visitorId, String guideId, String amount, String customId, String orderId) {
            if (null != jsliListener) {
                jsliListener.pay(visitorId, guideId, amount, customId, orderId);
            }
        }

        @JavascriptInterface
        public void editTrip(String customId) {
            if (null != jsliListener) {
                jsliListener.editTrip(customId);
            }
        }

        @JavascriptInterface
        public void userAuth() {
            if (null != jsliListener) {
                jsliListener.userAuth();
            }
        }

        @JavascriptInterface
        public void login(String userId, String mobile, String password, String userTyp) {
            if (null != jsliListener) {
                jsliListener.login(userId, mobile, password, userTyp);
            }
        }

        @JavascriptInterface
        public void payProduct(String userId, String orderId, String amount, String productId) {
            if (null != jsliListener) {
                jsliListener.payProduct(userId, orderId, amount, productId);
            }
        }

        @JavascriptInterface
        public void tripCustom() {
            if (null != jsliListener) {
                jsliListener.tripCustom();
            }
        }

        @JavascriptInterface
        public void share(String url, String title, String summary) {
            if (null != jsliListener) {
                jsliListener.share(url, title, summary);
            }
        }

        @JavascriptInterface
        public void app_login() {
            if (null != jsliListener) {
                jsliListener.app_login();
            }
        }

        @JavascriptInterface
        public void recordVideo() {
            if (null != jsliListener) {
                jsliListener.recordVideo();
            }
        }

        @JavascriptInterface
        public void app_recharge(final String money) {
            if (null != jsliListener) {
                jsliListener.app_recharge(money);
            }
        }

        @JavascriptInterface
        public void app_share(final String title,final String content,final String url) {
            if (null != jsliListener) {
                jsliListener.app_share(title,content,url);

            }
        }

        @JavascriptInterface
        public void confirmLine(final String pId, final String pName) {
            if (null != jsliListener) {
                jsliListener.confirmLine(pId, pName);
            }
        }

        @JavascriptInterface
        public void couponList() {
            if (null != jsliListener) {
                jsliListener.couponList();
            }
        }

        /**
         * The bridge converts the page's numeric argument to the int that is passed on as type.
         */
        @JavascriptInterface
        public void goComment(final String orderNo,final int type) {
            if (null != jsliListener) {
                jsliListener.goComment(orderNo,type);
            }
        }
        @JavascriptInterface
        public void commonPay(String userId, String orderId, String amount,  String productId, String payType) {
            if (null != jsliListener) {
                jsliListener.commonPay(userId,orderId,amount,productId,payType);
            }
        }

        @JavascriptInterface
        public void queryExpress(final String expressId) {
            if (null != jsliListener) {
                jsliListener.queryExpress(expressId);
            }
        }
        @JavascriptInterface
        public void enterUserHome(final String userId) {
            if (null != jsliListener) {
                jsliListener.enterUserHome(userId);
            }
        }
        @JavascriptInterface
        public void contactSeller(String userId,String content,String shopName,String shopId) {
            if (null != jsliListener) {
                jsliListener.contactSeller(userId,content,shopName,shopId);
            }
        }
        @JavascriptInterface
        public void enterStore() {
            if (null != jsliListener) {
                jsliListener.enterStore();
            }
        }
    }
}
