/*
 * Base class for ViewPager pages that load their data lazily, calling fetchData once per created
 * view at the first moment the page is both created and visible to the user. onCreateView inflates
 * getContentViewId, binds views and runs initView before that check. setUserVisibleHint repeats
 * the check when the page is swiped into view. onDestroyView marks the view gone and releases the
 * bindings, so a recreated view fetches again.
 */
package com.solvodex.lingyou.live.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ViewPager 中的一页，第一次显示时加载一次数据
 */
public abstract class HnViewPagerBaseFragment extends Fragment {

    protected Activity mActivity;
    private Unbinder unbinder;
    /**
     * True between onCreateView and onDestroyView; fetching is allowed only while it is true.
     */
    private boolean viewReady;
    /**
     * Set when fetchData runs for the current view, so repeated visibility changes do not reload
     * it.
     */
    private boolean dataFetched;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView gets the inflater and container, not the inflated view; subclasses reach their
        // views through the fields bound on the line above.
        initView(inflater, container, savedInstanceState);
        viewReady = true;
        // Reset for each new view, so a page whose view was destroyed and recreated loads again.
        dataFetched = false;
        fetchIfVisible();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; then viewReady is false and the fetch waits
        // until onCreateView runs.
        fetchIfVisible();
    }

    private void fetchIfVisible() {
        if (viewReady && !dataFetched && getUserVisibleHint()) {
            // The flag is set before fetchData, so a fetchData that changes the visibility hint
            // cannot start a second load.
            dataFetched = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        // The null check and reset make a second onDestroyView harmless to the unbinder.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getContentViewId();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void fetchData();
}
