/*
 * Builds the two tabs of the profile pager. Titles come from the my_information string array,
 * which needs at least two entries. Each tab gets a bundle with a TAB_TYPE byte: 0 for
 * MyInformationFragment and 1 for EmploymentInformationFragment.
 */
package com.solvodex.lingyou.activity.meui;

import android.os.Bundle;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.adapter.ViewPageFragmentAdapter;
import com.solvodex.lingyou.base.fragments.BaseViewPagerFragment;

public class MyInformationViewPagerFragment extends BaseViewPagerFragment {

	public static final String TAB_TYPE = "tab_type";

	public static final byte TYPE_MYINFORMATION = 0;
	public static final byte TYPE_EMPLYMENTINFORMATION = 1;

	/**
	 * Used by MyDataActivity; no arguments are set, since the tabs carry their own bundles.
	 */
	public static MyInformationViewPagerFragment newInstance() {
		return new MyInformationViewPagerFragment();
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		String[] title = getResources().getStringArray(R.array.my_information);
		Bundle myInformationdBundle=new Bundle();
		// MyInformationFragment reads this value back with getByte under the same key in onCreate.
		myInformationdBundle.putByte(TAB_TYPE,TYPE_MYINFORMATION);
		adapter.addTab(title[0], "myInformation",MyInformationFragment.class, myInformationdBundle);
				
		Bundle employmentInformationBundle=new Bundle();
		employmentInformationBundle.putByte(TAB_TYPE, TYPE_EMPLYMENTINFORMATION);
		adapter.addTab(title[1], "employmentInformation",EmploymentInformationFragment.class, employmentInformationBundle);
	}

}
