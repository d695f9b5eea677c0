/*
 * Fills the fragment's three view fields from the inflated layout by id and clears them again on
 * unbind. Each lookup fails if its view is missing or has the wrong type. Once unbind has run, a
 * second call throws.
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

public class PublishSmallVideoFragment_ViewBinding<T extends PublishSmallVideoFragment>implements Unbinder {
  protected T target;

  @UiThread
  public PublishSmallVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.comm_fresh_root, "field 'xRefreshView'", HnSwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.comm_recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvUploadStatus = Utils.findRequiredViewAsType(source, R.id.tv_local_video_upload, "field 'mTvUploadStatus'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRefreshView = null;
    target.mRecyclerview = null;
    target.mTvUploadStatus = null;

    this.target = null;
  }
}
