/*
 * Base for fragments whose view comes from initView, is bound with ButterKnife, and is then filled
 * by initData and initEvent once the host activity is created. Messages sent to handler reach
 * handleMsg through a handler that holds the fragment only weakly, and pending messages are
 * cleared in onDestroy. For request errors, loginErr does nothing by default while costErr shows
 * the message as an alert.
 */
package com.solvodex.lingyou.live.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.utils.HNUtil;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 直播间 Fragment 的基类：initView 生成视图后绑定，宿主 Activity 就绪后执行 initData、initEvent；发给 handler 的消息交给 handleMsg
 */
public abstract class BaseFragment extends Fragment implements OnRequestErrCallBack {

    /**
     * Each instance gets its own handler with a weak back-reference; subclasses post to it and
     * override handleMsg to receive messages.
     */
    protected Handler handler = new IHandler(this);
    protected Activity act;
    private Unbinder unbinder;

    static class IHandler extends Handler {
        private WeakReference<BaseFragment> fragment;

        IHandler(BaseFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been garbage-collected, the message is dropped instead
            // of being delivered.
            BaseFragment f = fragment.get();
            if (f != null) {
                f.handleMsg(msg);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // act is only set here, so it stays null until the view has been created for the first
        // time.
        act = getActivity();
        View view = initView(inflater);
        // Binding has to come after initView because it needs the inflated view; the returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so bound views are ready when initData and initEvent use
        // them.
        initData();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so handleMsg is not called
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    public abstract View initView(LayoutInflater inflater);

    protected abstract void initData();

    protected abstract void initEvent();

    public void handleMsg(Message message) {
    }

    public void alert(String msg) {
        // No dialog is opened when the fragment is detached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            HNUtil.alert(getActivity(), msg).show();
        }
    }

    @Override
    public void loginErr(int errCode, String msg) {
    }

    @Override
    public void costErr(int errCode, String msg) {
        alert(msg);
    }
}
