/*
 * ButterKnife view binding for HomeLineSearchActivity. The constructor finds each required view in
 * the source view, assigns it to the activity's package-private fields, and attaches the click
 * handler for the close text. unbind reverses all of this and cannot be called twice.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.girdview.MyGridView;

public class HomeLineSearchActivity_ViewBinding<T extends HomeLineSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View view2131493321;

    @UiThread
    public HomeLineSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if the id is missing from the layout, naming the field in
        // the message, so a layout mismatch fails at bind time rather than later.
        target.mEtSearchKey = Utils.findRequiredViewAsType(source, R.id.et_home_line_search, "field 'mEtSearchKey'", EditText.class);
        target.mTagsSpilt = Utils.findRequiredView(source, R.id.home_search_line_tags_spilt, "field 'mTagsSpilt'");
        target.mTagList = Utils.findRequiredViewAsType(source, R.id.home_line_search_tags_list, "field 'mTagList'", MyGridView.class);
        target.mStoneTagList = Utils.findRequiredViewAsType(source, R.id.home_line_search_stone_tags_list, "field 'mStoneTagList'", MyGridView.class);
        target.mTagRoot = Utils.findRequiredViewAsType(source, R.id.ll_home_search_line_tags_root, "field 'mTagRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_home_line_search, "method 'onViewClicked'");
        view2131493321 = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
        // the current one, so a fast double tap runs onViewClicked only once.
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
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtSearchKey = null;
        target.mTagsSpilt = null;
        target.mTagList = null;
        target.mStoneTagList = null;
        target.mTagRoot = null;

        view2131493321.setOnClickListener(null);
        view2131493321 = null;

        this.target = null;
    }
}
