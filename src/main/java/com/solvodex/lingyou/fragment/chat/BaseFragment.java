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
 * Base of the page fragments: the root view comes from initView, initData runs once the view
 * exists, and loadDataOnce runs whenever the page is shown to the user (subclasses guard their
 * own first load).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Implemented by the activity that hosts the requirement pages, which receives the loaded
     * requirement.
     */
    public interface DataCallBack {
        void setData(ChatRequirement.ResultBean param);
    }

    protected Activity mActivity;

    /**
     * True between onActivityCreated and onDestroyView, so loadDataOnce never runs without views.
     */
    private boolean mViewReady;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        mViewReady = true;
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
