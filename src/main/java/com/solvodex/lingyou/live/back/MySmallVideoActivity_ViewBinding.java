/*
 * Binds the header titles, their underlines and the ViewPager of a MySmallVideoActivity layout
 * into its fields. It routes clicks on the back image and both title containers to
 * handlerHeaderClick, which tells them apart by id. The three clickable views are kept privately
 * so unbind can detach their listeners; unbind then nulls the five target fields and the target
 * itself, and throws if called twice.
 */
package com.solvodex.lingyou.live.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class MySmallVideoActivity_ViewBinding<T extends MySmallVideoActivity> implements Unbinder {
    protected T target;

    private View view2131493048;

    private View view2131493921;

    private View view2131493924;

    @UiThread
    public MySmallVideoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_back_title, "field 'mHeaderLeft'", TextView.class);
        target.mHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_local_video_title, "field 'mHeaderRight'", TextView.class);
        // The underlines are bound as plain View, so the layout may use any view type for them.
        target.mHeaderLeft_underLine = Utils.findRequiredView(source, R.id.tv_back_title_underline, "field 'mHeaderLeft_underLine'");
        target.mHeaderRight_underLine = Utils.findRequiredView(source, R.id.tv_local_video_underline, "field 'mHeaderRight_underLine'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_videos, "field 'mViewPager'", ViewPager.class);
        // Bound only for the click; the activity has no field for these three views, so the
        // private fields are their only references here.
        view = Utils.findRequiredView(source, R.id.login_back_img, "method 'handlerHeaderClick'");
        view2131493048 = view;
        // Each debouncing listener ignores repeat clicks until the main thread re-enables it, then
        // forwards the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handlerHeaderClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back_title_root, "method 'handlerHeaderClick'");
        view2131493921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handlerHeaderClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_local_video_title_root, "method 'handlerHeaderClick'");
        view2131493924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handlerHeaderClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeaderLeft = null;
        target.mHeaderRight = null;
        target.mHeaderLeft_underLine = null;
        target.mHeaderRight_underLine = null;
        target.mViewPager = null;

        // The listeners are detached so the views stop referencing the activity through the
        // anonymous listeners.
        view2131493048.setOnClickListener(null);
        view2131493048 = null;
        view2131493921.setOnClickListener(null);
        view2131493921 = null;
        view2131493924.setOnClickListener(null);
        view2131493924 = null;

        this.target = null;
    }
}
