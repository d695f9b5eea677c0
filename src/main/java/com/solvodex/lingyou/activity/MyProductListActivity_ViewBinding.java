/*
 * Connects MyProductListActivity's annotated fields to the views in its layout and routes taps on
 * the back image and the add button to HandClick. HandClick then tells them apart by view id.
 * unbind clears every field and both listeners, and it throws if called a second time.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;

public class MyProductListActivity_ViewBinding<T extends MyProductListActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind can remove exactly the listeners it
   * set; the non-clickable views need no such field.
   */
  private View view2131493048;

  private View view2131493418;

  @UiThread
  public MyProductListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mBackImg' and method 'HandClick'");
    target.mBackImg = Utils.castView(view, R.id.login_back_img, "field 'mBackImg'", ImageView.class);
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_my_prodect_search, "field 'mSearchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_my_prodect_add, "field 'mAddProdect' and method 'HandClick'");
    target.mAddProdect = Utils.castView(view, R.id.tv_my_prodect_add, "field 'mAddProdect'", TextView.class);
    view2131493418 = view;
    // Same debouncing route as the back image: a quick double tap on add starts AddNewShopActivity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mPageTabs = Utils.findRequiredViewAsType(source, R.id.my_prodect_page_tabs, "field 'mPageTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_my_prodect_page, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so a second call throws here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImg = null;
    target.mBackTv = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mSearchView = null;
    target.mAddProdect = null;
    target.mPageTabs = null;
    target.mViewPager = null;

    // Removing the listeners means a tap that arrives after unbind can no longer call HandClick on
    // the released activity.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493418.setOnClickListener(null);
    view2131493418 = null;

    this.target = null;
  }
}
