/*
 * Connects RouteEvaluateActivity's view fields to views found by id in the given source. It routes
 * clicks on the submit, video and image controls to the activity's onViewClicked. The constructor
 * fills the fields and keeps each clickable view in its own field. unbind nulls the activity
 * fields, removes each listener and drops the stored views. unbind can run only once per binding.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvodex.lingyou.view.girdview.MyGridView;

/**
 * 按 id 绑定 RouteEvaluateActivity 的视图并把点击交给它的处理方法，unbind() 逐项撤销
 */
public class RouteEvaluateActivity_ViewBinding<T extends RouteEvaluateActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are stored separately so unbind can remove their listeners. selectImage has no
   * activity field, so this is the only way to reach it.
   */
  private View view_submit_btn;

  private View view_deleteVideo;

  private View view_selectVideo;

  private View view_videoPlayer;

  private View view_selectImage;

  @UiThread
  public RouteEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a click listener.
    View view;
    target.tvShowNumber = Utils.findRequiredViewAsType(source, R.id.tv_showNumber, "field 'tvShowNumber'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'gridView2'", MyGridView.class);
    // findRequiredView throws with a message naming the field and method if the id is not in
    // source.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    // castView checks that the found view is a Button before it is stored.
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view_submit_btn = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after an accepted click. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which must tell them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deleteVideo, "field 'deleteVideo' and method 'onViewClicked'");
    target.deleteVideo = Utils.castView(view, R.id.deleteVideo, "field 'deleteVideo'", ImageView.class);
    view_deleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectVideo, "field 'selectVideo' and method 'onViewClicked'");
    target.selectVideo = Utils.castView(view, R.id.selectVideo, "field 'selectVideo'", ImageView.class);
    view_selectVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoPlayer, "field 'videoPlayer' and method 'onViewClicked'");
    target.videoPlayer = Utils.castView(view, R.id.videoPlayer, "field 'videoPlayer'", ImageView.class);
    view_videoPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // selectImage is bound for its click only, and the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.selectImage, "method 'onViewClicked'");
    view_selectImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShowNumber = null;
    target.tvContent = null;
    target.gridView = null;
    target.gridView2 = null;
    target.submitBtn = null;
    target.imgVideo = null;
    target.deleteVideo = null;
    target.selectVideo = null;
    target.videoPlayer = null;

    // Removing the listeners stops the detached views from calling back into the activity.
    view_submit_btn.setOnClickListener(null);
    view_submit_btn = null;
    view_deleteVideo.setOnClickListener(null);
    view_deleteVideo = null;
    view_selectVideo.setOnClickListener(null);
    view_selectVideo = null;
    view_videoPlayer.setOnClickListener(null);
    view_videoPlayer = null;
    view_selectImage.setOnClickListener(null);
    view_selectImage = null;

    this.target = null;
  }
}
