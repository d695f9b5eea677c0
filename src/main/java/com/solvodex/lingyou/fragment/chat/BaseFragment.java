/*
 * Gives each page fragment a fixed order. initView supplies the root view, and initData runs once
 * the activity is created. After that, loadDataOnce runs whenever the page becomes visible while
 * its view exists.
 */
package com.solvodex.lingyou.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvodex.lingyou.bean.protocal.response.ChatRequirement;

/**
 * 页面 fragment 的基类：根 view 来自 initView，view 建好后调 initData，每次页面显示给用户时调 loadDataOnce
 *（子类自己防止重复首次加载）。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 由承载需求各页的 activity 实现，接收加载好的需求
     */
    public interface DataCallBack {
        void setData(ChatRequirement.ResultBean param);
    }

    protected Activity mActivity;

    /**
     * 在 onActivityCreated 与 onDestroyView 之间为 true，loadDataOnce 不会在没有 view 时运行
     */
    private boolean mViewReady;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so subclasses can use it in initView, which runs after attach.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not passed on; initView builds the view by itself.
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before the ready flag is set and before loadDataOnce, so loading can rely
        // on what initData set up.
        initData();
        mViewReady = true;
        // Covers a page that was marked visible before its view existed, when setUserVisibleHint
        // skipped the load because the flag was still false.
        if (getUserVisibleHint()) {
            loadDataOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewReady) {
            loadDataOnce();
        }
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        super.onDestroyView();
    }

    protected abstract View initView();

    public void initData() {
    }

    public void loadDataOnce() {
    }
}
