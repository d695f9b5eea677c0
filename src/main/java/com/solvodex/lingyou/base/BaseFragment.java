/*
 * Base for fragments: onCreateView calls initParams with the arguments, inflates bindLayout and
 * passes that view to initView. doBusiness runs later, in onActivityCreated, once the host
 * activity exists.
 */
package com.solvodex.lingyou.base;

import android.os.Bundle;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类: 子类给出布局(bindLayout), 依次经过 initParams(参数) -> initView(视图)
 * -> doBusiness(业务)。
 */
public abstract class BaseFragment extends Fragment {

	/** 日志标签: 类名 */
	protected final String TAG = getClass().getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments is null when the fragment was created without arguments.
		initParams(getArguments());
		// attachToRoot is false because the fragment manager adds the view itself.
		View view = inflater.inflate(bindLayout(), container, false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		doBusiness(getActivity());
	}

	public abstract int bindLayout();

	public abstract void initParams(Bundle params);

	public abstract void initView(View view);

	public abstract void doBusiness(Context mContext);
}
