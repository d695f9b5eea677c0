/*
 * Binds the activity's annotated fields to their views found in source, and wires the back image
 * and the search text to HandClick through ButterKnife's debouncing listeners. The constructor
 * must finish before the activity uses any bound field. unbind reverses the binding: it nulls
 * every field, detaches both click listeners and drops the target. Because the target is dropped,
 * a second unbind throws IllegalStateException.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.scrollable.ScrollableLayout;

public class TravelMallActivity_ViewBinding<T extends TravelMallActivity> implements Unbinder {
    /**
     * The target is null after unbind, which unbind uses to detect a repeated call.
     */
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from this view.
     */
    private View loginBackImgView;
    private View tvProductSearchView;

    @UiThread
    public TravelMallActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The message names both the
        // field and the method bound to the view.
        view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mBackImg' and method 'HandClick'");
        target.mBackImg = Utils.castView(view, R.id.login_back_img, "field 'mBackImg'", ImageView.class);
        loginBackImgView =view;
        // ButterKnife's debouncing listener drops taps that follow too soon after the last one, so
        // a quick double tap does not open the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.HandClick(clickedView);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
        target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
        target.adLayout = Utils.findRequiredViewAsType(source, R.id.rl_shopping_ad, "field 'adLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_product_search, "field 'mSearchView' and method 'HandClick'");
        target.mSearchView = Utils.castView(view, R.id.tv_product_search, "field 'mSearchView'", TextView.class);
        tvProductSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.HandClick(clickedView);
            }
        });
        target.mSearchViewContainer = Utils.findRequiredViewAsType(source, R.id.rl_product_search, "field 'mSearchViewContainer'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollableLayout'", ScrollableLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackImg = null;
        target.mTitle = null;
        target.mRightTv = null;
        target.mBackTv = null;
        target.mBanner = null;
        target.adLayout = null;
        target.mSearchView = null;
        target.mSearchViewContainer = null;
        target.mRecyclerView = null;
        target.scrollableLayout = null;
        target.mSwipeRefreshLayout = null;

        // The click listeners are removed here because the views may outlive the binding and would
        // otherwise still call HandClick on the target.
        loginBackImgView.setOnClickListener(null);
        loginBackImgView = null;
        tvProductSearchView.setOnClickListener(null);
        tvProductSearchView = null;

        this.target = null;
    }
}
