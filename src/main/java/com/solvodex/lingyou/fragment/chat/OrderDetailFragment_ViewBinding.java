/*
 * Connects OrderDetailFragment's view fields to the inflated layout and later releases them. The
 * constructor looks up each view by id in source and assigns it directly into the target's
 * package-visible fields. unbind then sets every one of those fields back to null, so the fragment
 * no longer holds the view tree.
 */
package com.solvodex.lingyou.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class OrderDetailFragment_ViewBinding<T extends OrderDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a TextView, and the
    // quoted field name goes into its message.
    target.mTvDingZhiDetail = Utils.findRequiredViewAsType(source, R.id.tv_requirement_dingzhi_detail, "field 'mTvDingZhiDetail'", TextView.class);
    target.mTvDingZhiTotal = Utils.findRequiredViewAsType(source, R.id.tv_requirement_dingzhi_total, "field 'mTvDingZhiTotal'", TextView.class);
    target.mTvPeiTongDetail = Utils.findRequiredViewAsType(source, R.id.tv_requirement_peitong_detail, "field 'mTvPeiTongDetail'", TextView.class);
    target.mTvPeiTongTotal = Utils.findRequiredViewAsType(source, R.id.tv_requirement_peitong_total, "field 'mTvPeiTongTotal'", TextView.class);
    target.mTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_requirement_total, "field 'mTvOrderTotal'", TextView.class);
    target.mPeiTongLine = Utils.findRequiredView(source, R.id.ll_pengtong_fei_line, "field 'mPeiTongLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDingZhiDetail = null;
    target.mTvDingZhiTotal = null;
    target.mTvPeiTongDetail = null;
    target.mTvPeiTongTotal = null;
    target.mTvOrderTotal = null;
    target.mPeiTongLine = null;

    this.target = null;
  }
}
