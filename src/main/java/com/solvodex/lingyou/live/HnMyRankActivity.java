/*
 * Shows the user's level page as web content. getInitData sends the intent's user id to
 * /app/1/level, and on success the returned "d" string is loaded as a URL into the embedded web
 * view, with the wide viewport and JavaScript turned on. A failed request toasts the server
 * message and shows the error panel. succeedView and errorView switch between the web view and the
 * error panel and hide the loading panel in both cases. Both back controls finish the screen
 * through AppManager.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnUserRankMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnWebViewWithProgress;
import com.orhanobut.logger.Logger;

/**
 * 我的等级
 */
public class HnMyRankActivity extends BaseActivity {

    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.detail_webview)
    HnWebViewWithProgress mDetailWebview;

    @Override
    public int getContextViewId() {
        return R.layout.activity_myrank;
    }

    @Override
    public void getInitView() {
        // Title comes from a string resource; the register link in the shared header is hidden.
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.mine_my_grade));
        mLogintGoregiterTv.setVisibility(View.GONE);
    }

    /**
     * The level request runs only when HNUtil.isNotEmpty(userId) returns true. Otherwise the error
     * panel shows and nothing is loaded.
     */
    @Override
    public void getInitData() {
        Intent intent = getIntent();
        String userId = intent.getStringExtra(Constants.Intent.USER_ID);
        if (HNUtil.isNotEmpty(userId)) {
            executeNet(userId);
        } else {
            errorView();
        }
    }

    /**
     * Sends only "uid"; the response's "d" field is treated as the page address.
     */
    private void executeNet(String userId) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", userId);

        CommonUtil.request(HnUiUtils.getContext(), "/app/1/level", param, "我的等级", new HNResponseHandler<HnUserRankMode>(this, HnUserRankMode.class) {
            @Override
            public void hnSuccess(String response) {
                // The page loads only when HNUtil.isNotEmpty on "d" returns true and the web view is
                // still bound. Otherwise no panel is switched.
                if (HNUtil.isNotEmpty(model.getD())) {
                    if (mDetailWebview != null) {
                        Logger.d("--我的等级连接--" + model.getD());
                        succeedView();
                        // Wide viewport and JavaScript are set before loadUrl so the first load of
                        // the page uses them.
                        WebView webView = mDetailWebview.getWebView();
                        webView.getSettings().setUseWideViewPort(true);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl(model.getD());
                    }

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The message shown is the one passed to hnErr, not a fixed string.
                HnToast.showToastShort(msg);
                errorView();
            }
        });
    }

    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;

        }
    }

    /**
     * Loading and error panels are hidden and the web view is shown; a NullPointerException after
     * unbind is logged instead of thrown.
     */
    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mDetailWebview.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }

    }

    /**
     * Reverse of succeedView: the web view is hidden and the error panel shown; the loading panel
     * is hidden in both.
     */
    @Override
    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mDetailWebview.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }

    }


}
