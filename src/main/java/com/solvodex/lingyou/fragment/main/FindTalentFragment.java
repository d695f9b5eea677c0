/*
 * Shows a web page in a WebView with a loading view on top. initData configures the WebView, and
 * the first visible loadDataOnce shows the loading view and starts the page load. The
 * page-finished callback then hides the loading view.
 */
package com.solvodex.lingyou.fragment.main;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.fragment.chat.BaseFragment;

/**
 * 找达人（网页版）：在 WebView 里显示达人页，加载完前显示加载 view；网页通过 JavaScript2Web 回调。
 */
public class FindTalentFragment extends BaseFragment {

    @BindView(R.id.wv_main_fragment_fin_talent)
    WebView mWebView;
    @BindView(R.id.loadding_view)
    View mLoadView;

    private boolean isLoad;

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.main_fragment_find_talent, null);
        // Binding must happen here because initData, which runs afterwards, uses mWebView and
        // mLoadView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages reach the JavaScript2Web object under the name "android".
        mWebView.addJavascriptInterface(new JavaScript2Web(mActivity), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoadView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void loadDataOnce() {
        if (!isLoad) {
            // Set before loading, so becoming visible again never starts another load, even if the
            // first one failed.
            isLoad = true;
            mLoadView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(MyApplication.BASE_WEBVIEW_URL + "text/beGuide.html");
        }
    }
}
