/*
 * Binds the fragment's refresh layout, recycler view and upload status text to their view ids when
 * the fragment's view is inflated. unbind nulls those fields again.
 */
package com.solvodex.lingyou.live.backlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;

public class LocalSmallVideoFragment_ViewBinding<T extends LocalSmallVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LocalSmallVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, and
    // the field name appears in the error message.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.comm_fresh_root, "field 'xRefreshView'", HnSwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.comm_recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvUploadStatus = Utils.findRequiredViewAsType(source, R.id.tv_local_video_upload, "field 'mTvUploadStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRefreshView = null;
    target.mRecyclerview = null;
    target.mTvUploadStatus = null;

    this.target = null;
  }
}
