/*
 * Binds the tab strip, pager and loading view of VolunteerActivityCommentActivity from a source
 * view and routes clicks on the header's left area to onViewClicked. unbind clears those fields
 * and removes that listener, and it can succeed once.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;

public class VolunteerActivityCommentActivity_ViewBinding<T extends VolunteerActivityCommentActivity> implements Unbinder {
    protected T target;

    /**
     * Header-left view, kept only so unbind can detach its click listener; no field of the
     * activity holds it.
     */
    private View view2131493813;

    @UiThread
    public VolunteerActivityCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mPageIndex = Utils.findRequiredViewAsType(source, R.id.volunteer_activity_comment_page_index, "field 'mPageIndex'", PagerSlidingTabStrip.class);
        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.vp_activity_comment_list, "field 'mViewPage'", ViewPager.class);
        // The loading view is taken as a plain View with no cast, matching the activity field's
        // type.
        target.mLoadingView = Utils.findRequiredView(source, R.id.ll_loading_root, "field 'mLoadingView'");
        view = Utils.findRequiredView(source, R.id.ll_header_left_root, "method 'onViewClicked'");
        view2131493813 = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap closes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPageIndex = null;
        target.mViewPage = null;
        target.mLoadingView = null;

        view2131493813.setOnClickListener(null);
        view2131493813 = null;

        this.target = null;
    }
}
