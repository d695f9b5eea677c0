/*
 * Inflates a layout holding a ViewPager, then in onViewCreated builds a tab adapter over the child
 * fragment manager and the host activity, hands it to the subclass through onSetupTabAdapter, and
 * only afterwards attaches it to the pager. Subclasses therefore add every page inside that hook,
 * so the pages are present before the pager first sees the adapter.
 */
package com.solvodex.lingyou.base.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.adapter.ViewPageFragmentAdapter;

/**
 * 带标签页的Fragment基类: 子类在 onSetupTabAdapter 中添加标签页。
 */
public abstract class BaseViewPagerFragment extends Fragment {

	protected ViewPager mViewPager;
	protected ViewPageFragmentAdapter mTabsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.base_viewpage_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mViewPager = (ViewPager) view.findViewById(R.id.base_view_pager);
		mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), getActivity());
		onSetupTabAdapter(mTabsAdapter);
		mViewPager.setAdapter(mTabsAdapter);
	}

	protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
