/*
 * Binds ServiceTimeSubsidiaryActivity's annotated fields to views found in a source view and
 * routes the back image's clicks to HandClick; unbind undoes both. The constructor is the only
 * place here that sets the fields, and unbind can succeed once.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class ServiceTimeSubsidiaryActivity_ViewBinding<T extends ServiceTimeSubsidiaryActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still remove the back image's click listener after the activity's field
     * has been cleared.
     */
    private View view2131493048;

    @UiThread
    public ServiceTimeSubsidiaryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field and method in the message;
        // the one view serves as both the field and the click source.
        view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mBackImg' and method 'HandClick'");
        target.mBackImg = Utils.castView(view, R.id.login_back_img, "field 'mBackImg'", ImageView.class);
        view2131493048 = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap calls HandClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.HandClick(clickedView);
            }
        });
        target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.verticalswiperefreshlayout, "field 'mSwipeRefreshView'", VerticalSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackImg = null;
        target.mBackTv = null;
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mRecyclerview = null;
        target.mSwipeRefreshView = null;

        view2131493048.setOnClickListener(null);
        view2131493048 = null;

        this.target = null;
    }
}
