/*
 * FrameLayout holding a WebView that fills it and a horizontal ProgressBar added after it, so the
 * bar is drawn over the page's top edge. The WebChromeClient's progress callback moves the bar and
 * hides it at 100. Callers reach the page through getWebView.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的 WebView，页面加载完后隐藏进度条
 */
public class HnWebViewWithProgress extends FrameLayout {

    private WebView webView;
    private ProgressBar progressBar;

    public HnWebViewWithProgress(Context context) {
        super(context);
        init(context);
    }

    public HnWebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar height is 6 pixels, not dp, so it looks thinner on denser screens.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any value under 100 makes the bar visible again, so a new page load brings it
                // back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }
}
