/*
 * Attaches the fragment's web view and loading view by resource id on construction and clears both
 * fields again on unbind.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class FindTalentFragment_ViewBinding<T extends FindTalentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindTalentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_main_fragment_fin_talent, "field 'mWebView'", WebView.class);
    target.mLoadView = Utils.findRequiredView(source, R.id.loadding_view, "field 'mLoadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mLoadView = null;

    this.target = null;
  }
}
