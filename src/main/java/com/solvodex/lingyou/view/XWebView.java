/*
 * A WebView that shows a progress dialog while a page loads and reports the result through an
 * OnErrorCallBack. onPageStarted resets the load state and shows the dialog. Whichever of
 * onPageFinished or onProgressChanged first sees progress ≥ 100 closes the dialog and signals
 * showOkView or showErrorView. onReceivedError signals an error at once. The three fields
 * progress, loadOver and errorHappen link these callbacks, and loadOver makes the completion block
 * run once per page start.
 */
package com.solvodex.lingyou.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.solvodex.lingyou.util.DeviceUtil;
import com.solvodex.lingyou.util.OnErrorCallBack;
import com.solvodex.lingyou.util.ProgressBarUtil;

/**
 * 描述：自定义WebView
 */
public class XWebView extends WebView {
	private Context context;
	private Dialog dialog;
	/**
	 * Reset to 0 at page start and incremented at completion. Completion with count 1 means
	 * success unless an error was flagged, and any higher count reports an error.
	 */
	private int pageCount = 0;
	private String TAG = "XWebView";
	private ZoomButtonsController zoomController = null;
	/**
	 * Set by onReceivedError. The next completion clears it instead of calling showOkView.
	 */
	private boolean errorHappen = false;
	private int progress = 0;
	/**
	 * Guards the completion block so onPageFinished and onProgressChanged don't both report the
	 * same load.
	 */
	private boolean loadOver = false;
	 
	public XWebView(Context context) {
		super(context);
		this.context = context;
		dialog = ProgressBarUtil.getProgressBar(context);
		initView();
	}

	public XWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dialog = ProgressBarUtil.getProgressBar(context);
		initView();
	}

	public XWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		dialog = ProgressBarUtil.getProgressBar(context);
		initView();
	}
	
	
	private OnErrorCallBack listtener;
	public void setOnErrorListener(OnErrorCallBack listtener){
		this.listtener = listtener;
	}
	

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initView() {
		// From Honeycomb on, pinch zoom is kept but the on-screen buttons are hidden. Older
		// versions fetch the zoom controller by reflection so it can be hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.getSettings().setBuiltInZoomControls(true);
			this.getSettings().setDisplayZoomControls(false);
		} else {
			getControlls();
		}
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		 
		this.setBackgroundColor(Color.parseColor("#f1f2f5"));
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setMinimumFontSize(15);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Network images are blocked until progress reaches 100, where onProgressChanged unblocks
		// them.
		webSettings.setBlockNetworkImage(true);
		setFocusable(true);
		setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		requestFocus();
		requestFocusFromTouch();
		setHorizontalScrollBarEnabled(false);//水平不显示
		setVerticalScrollBarEnabled(false); //垂直不显示
		
		
		

		this.setWebViewClient(new WebViewClient() {
			// tel: links drop their 4-character prefix and are dialed, so "tel:12345" dials
			// "12345". Other URLs switch on wide viewport and zoom and load in this view.
			// Returning true stops WebView handling the URL itself.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e(TAG, "shouldOverrideUrlLoading()");
				if (url.startsWith("tel:")) {
					DeviceUtil.getInstance().makeCall(url.substring(4));
				} else {
					webSettings.setUseWideViewPort(true);
					webSettings.setSupportZoom(true);
					view.loadUrl(url);
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				Log.e(TAG, "onPageFinished(url," + url + ")");
				// Completion needs both a full progress report and no earlier completion since the
				// last onPageStarted.
				if (!loadOver && progress >= 100) {
					loadOver = true;
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					pageCount++;
					if (pageCount == 1) {
						if(errorHappen){
							errorHappen = false;
						}else{
							if(listtener!=null)
								listtener.showOkView();
						}
					}else{
						if(listtener!=null)
							listtener.showErrorView();
					}
				}
			};

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.e(TAG, "onPageStarted(url," + url + ")");
				webSettings
						.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				webSettings.setLoadWithOverviewMode(true);
				
				// Clearing the counters here lets the next completion report this page.
				pageCount = 0;
				loadOver = false;
				dialog.show();
			}
			
			// Reports the error straight away, and errorHappen stops the later completion from
			// calling showOkView.
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				Log.e(TAG, "onReceivedError(errorCode,"+errorCode+" description,"+description+" failingUrl,"+failingUrl+")");
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				errorHappen = true;
				if(listtener!=null)
					listtener.showErrorView();
			};

		});

		this.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				Log.e(TAG, "onProgressChanged("+newProgress+")");
				progress = newProgress;
				// Reaching 100 also releases the image block set in initView.
				if (newProgress >= 100) {
					webSettings.setBlockNetworkImage(false);
					if (!loadOver && progress >= 100) {
						loadOver = true;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						
						pageCount++;
						if (pageCount == 1) {
							if(errorHappen){
								errorHappen = false;
							}else{
								if(listtener!=null)
									listtener.showOkView();
							}
						}else{
							if(listtener!=null)
								listtener.showErrorView();
						}
					}
				}
			}
		});
		
		
		if (zoomController != null) {
			zoomController.setVisible(false);
		}
	}

	/**
	 * An empty or null URL loads nothing and reports an error instead.
	 */
	public void loadURL(String url) {
		Log.e(TAG, "loadURL("+url+")");
		if (!TextUtils.isEmpty(url)) {
			this.loadUrl(url);
		} else {
			if(listtener!=null){
				listtener.showErrorView();
			}
		}
	}

	/**
	 * Any reflection failure is printed and leaves zoomController null, so the visibility calls
	 * are skipped.
	 */
	private void getControlls() {
		try {
			Class<?> webview = Class.forName("android.webkit.WebView");
			zoomController = (ZoomButtonsController) webview.getMethod(
					"getZoomButtonsController").invoke(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 删除webview的数据库缓存
	 */
	public void clearWebViewCache(){
		// Deletes the app's databases with these two names through the Context.
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}
	 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (zoomController != null) {
			zoomController.setVisible(false);
		}
		return true;
	}
	
}
